/*
 * Each test signs in through AppTest, opens the Files list with files(), then walks the screens
 * with Screens.follow and Screens.waitFor, checking the screens' texts and the BackendServer's
 * "files" records. The helpers build on one another in order: files() comes first, details() opens
 * its first row and waits for the download, and moreInfo() opens that row's info. The camera is
 * played by takePhoto, which writes a small PNG where the screen asked and answers OK. The
 * MasterActivity controller kept in shown lets a test return to the open list by delivering the
 * next screen's intent to it.
 */
package com.soldanor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import com.markupartist.android.widget.PullToRefreshListView;
import com.soldanor.customobjects.ShareListObject;
import com.soldanor.fragments.FileFragment;
import com.soldanor.teamconnector.AddNewFileActivity;
import com.soldanor.teamconnector.ContactDetailsActivity;
import com.soldanor.teamconnector.FileDetailsActivity;
import com.soldanor.teamconnector.FileMoreInfoActivity;
import com.soldanor.teamconnector.MasterActivity;
import com.soldanor.teamconnector.QuickeditForContactActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.teamconnector.ShareFileActivity;
import com.soldanor.utils.Constants;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Files: list and search, details and download, versions, upload, share, edit, delete. */
public class FilesTest extends AppTest {

    /**
     * Set only by files(); tests that go back to the list drive this controller's pause, stop,
     * newIntent, restart and resume.
     */
    private ActivityController<MasterActivity> shown;

    /** The side menu's Files entry, with the first page of rows in. */
    private MasterActivity files() {
        // The session and token must be in place before MasterActivity starts, or its requests
        // would not reach the server.
        signedIn();
        // setup() runs create, start and resume, so the dashboard begins loading at once.
        shown = Robolectric.buildActivity(MasterActivity.class).setup();
        MasterActivity master = shown.get();
        // The dashboard counts as loaded once the session holds a CompanyList and the latest
        // dialog no longer shows.
        Screens.waitFor(() -> !session().getSession("CompanyList").isEmpty() && !ShadowDialog.getLatestDialog().isShowing(), "the dashboard");
        click(master, R.id.fileBar);
        Screens.idleFor(500);
        // "Shop floor plan" is the server's first file, file(0), so its row means the first page
        // has arrived.
        Screens.waitFor(() -> Screens.texts(master).contains("Shop floor plan"), "the file list");
        return master;
    }

    /** Taps the file's row and waits for its download. */
    private FileDetailsActivity details(MasterActivity master) {
        // Position 1, because position 0 of the list is its header row.
        shadowOf((ListView) master.findViewById(R.id.contact_listview)).performItemClick(1);
        FileDetailsActivity d = Screens.follow(master, FileDetailsActivity.class);
        // The details screen downloads the file on opening; DownloadFileFromURL shows this toast
        // only when the download returned a path.
        toast("File downloaded");
        return d;
    }

    /** Waits for this toast, shown since the last one waited for: the screens show others around it. */
    private static void toast(String text) {
        // showedToast matches any toast since the last reset, and the reset makes the next wait
        // see only later toasts.
        Screens.waitFor(() -> ShadowToast.showedToast(text), text);
        ShadowToast.reset();
    }

    private FileMoreInfoActivity moreInfo(FileDetailsActivity d) {
        click(d, R.id.more_info);
        FileMoreInfoActivity info = Screens.follow(d, FileMoreInfoActivity.class);
        // The version rows carry text starting "Version 1, ", so their presence means the info
        // reply is shown.
        Screens.waitFor(() -> Screens.texts(info).contains("Version 1, "), "the file info");
        return info;
    }

    /** Picks an item of the latest dialog: the upload source, edit or delete. */
    private static void pick(int item) {
        // The item index is the position in the dialog's list; the callers' comments give each
        // index's meaning.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        Screens.idle();
    }

    /** Plays the camera: writes a photo where the request asks and answers OK. */
    private static void takePhoto(Activity screen, String path) throws Exception {
        // Only peeked, so the request stays queued; receiveResult needs this intent to route the
        // answer.
        Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result Intent is empty: the screen reads the photo from the path it asked for.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent());
        Screens.idle();
    }

    private JSONObject file(int i) throws Exception {
        // Index 0 is the seeded file; a file made during the test is at index 1.
        return server.records("files").getJSONObject(i);
    }

    @Test
    public void listAndSearch() {
        MasterActivity master = files();
        EditText search = master.findViewById(R.id.commonsearch);
        search.setText("invoice");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No file matches "invoice", so the no-records view is shown.
        Screens.waitFor(() -> master.findViewById(R.id.no_records).isShown(), "no match");
        search.setText("floor");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> Screens.texts(master).contains("Shop floor plan"), "the match");
        search.setText("");
        // An empty search term asks for all files again.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // back to all files
        FileFragment f = (FileFragment) master.getSupportFragmentManager().findFragmentByTag("file");
        ListView list = master.findViewById(R.id.contact_listview);
        // The list is taken as reloaded once the loading footer is gone.
        Screens.waitFor(() -> list.getFooterViewsCount() == 0, "the file list"); // the loading row goes with the reply
        // After the empty search the fragment holds one file, the seeded one.
        assertEquals(1, f.allfiles.size());
    }

    @Test
    public void detailsDownloadAndVersions() throws Exception {
        FileDetailsActivity d = details(files());
        // The download writes the file under CRM_FILE_PATH as doc1_v1.png.
        File got = new File(Constants.CRM_FILE_PATH + "doc1_v1.png");
        try (InputStream in = new URL(session().getSession("IMAGE_URL")).openStream()) {
            // The cached bytes must equal those served at the image URL kept in the session.
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(got.toPath()));
        }
        // onPostExecute sets the bar to 100 on success.
        assertEquals(100, ((ProgressBar) d.findViewById(R.id.progressbar)).getProgress());
        ImageView preview = d.findViewById(R.id.file_image);
        // The preview loads on another thread, so the test waits until its bitmap equals the
        // downloaded file decoded.
        Screens.waitFor(() -> preview.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) preview.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeFile(got.getPath())), "the preview");
        // The download was given an extension, so it also started an ACTION_VIEW; png maps to the
        // MIME type image/png.
        Intent open = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("image/png", open.getType());

        FileMoreInfoActivity info = moreInfo(d);
        assertTrue(Screens.texts(info).containsAll(Arrays.asList("Layout of the Whitfield Hardware shop", "Dana Whitfield")));
        ((ViewGroup) info.findViewById(R.id.linear_versions)).getChildAt(0).performClick();
        FileDetailsActivity version = Screens.follow(info, FileDetailsActivity.class);
        // A version's details hide More info, and the document id stored in the session is "1".
        assertEquals(View.GONE, version.findViewById(R.id.more_info).getVisibility());
        assertEquals("1", session().getSession("DOCUMENT_ID"));
    }

    /** The Add file button, the camera, then the name-and-description screen. */
    private AddNewFileActivity newFile(MasterActivity master) throws Exception {
        click(master, R.id.addnewfile);
        // Item 1 of the upload-source dialog is the camera.
        pick(1);
        // The fragment's camera request writes to filepath_temp.
        takePhoto(master, FileFragment.filepath_temp);
        return Screens.follow(master, AddNewFileActivity.class);
    }

    @Test
    public void uploadFromTheCamera() throws Exception {
        MasterActivity master = files();
        AddNewFileActivity add = newFile(master);
        type(add, R.id.ImgName_AddNewFileActivity, "Counter photo");
        type(add, R.id.ImgDesc_AddNewFileActivity, "Front counter");
        click(add, R.id.save);
        // The save answers with this toast and then closes the add screen.
        toast("File Information Saved");
        assertTrue(add.isFinishing());
        assertEquals("Front counter", file(1).getString("FileDesc"));
        // The stored name of the upload ends in ".jpg".
        assertTrue(file(1).getJSONArray("Versions").getJSONObject(0).getString("FileAwsName").endsWith(".jpg"));
        ((PullToRefreshListView) master.findViewById(R.id.contact_listview)).refresh();
        Screens.waitFor(() -> Screens.texts(master).contains("Counter photo"), "the new row");
    }

    @Test
    public void emptyDescriptionIsRefused() throws Exception {
        AddNewFileActivity add = newFile(files());
        type(add, R.id.ImgName_AddNewFileActivity, "Counter photo");
        click(add, R.id.save);
        expectToast("Please provide all the informations!");
        // The refused save sends nothing: the server still has only the seeded file.
        assertEquals(1, server.records("files").length());
    }

    @Test
    public void shareWithAContactWhoThenSeesIt() throws Exception {
        FileDetailsActivity d = details(files());
        click(d, R.id.fileShare);
        ShareFileActivity share = Screens.follow(d, ShareFileActivity.class);
        ListView people = share.findViewById(R.id.listview_share);
        // The people have arrived once the adapter holds more rows than its footers.
        Screens.waitFor(() -> people.getAdapter().getCount() > people.getFooterViewsCount(), "the people");
        click(share, R.id.share);
        // Sharing with nobody selected is refused with this toast.
        toast("Please select at least one contact for sharing");
        // The row is found by name, since its position depends on the list's header and order.
        for (int i = 0; i < people.getAdapter().getCount(); i++)
            if (people.getItemAtPosition(i) instanceof ShareListObject && ((ShareListObject) people.getItemAtPosition(i)).getNAME().equals("Marco Ruiz"))
                shadowOf(people).performItemClick(i);
        click(share, R.id.share);
        toast("File shared to selected contacts.");
        assertTrue(share.isFinishing());
        assertTrue(file(0).getJSONArray("Shared").toString().contains("Marco Ruiz"));

        // With UserID 2 the next requests are Marco's, and his file list must include the shared
        // file.
        session().setSession("UserID", "2");
        MasterActivity marco = Screens.open(MasterActivity.class, new Intent(d, MasterActivity.class).putExtra("fragment", "file"));
        Screens.idleFor(500);
        Screens.waitFor(() -> Screens.texts(marco).contains("Shop floor plan"), "Marco's files");
    }

    /** More info's Edit, "add a new version", and the image source picked (0 gallery, 1 camera). */
    private AddNewFileActivity newVersion(int source) {
        FileMoreInfoActivity info = moreInfo(details(files()));
        click(info, R.id.file_edit);
        // Item 0 of the edit dialog opens the edit screen; item 1 deletes.
        pick(0);
        AddNewFileActivity edit = Screens.follow(info, AddNewFileActivity.class);
        // The edit screen comes filled with the file's current name.
        assertEquals("Shop floor plan", ((EditText) edit.findViewById(R.id.ImgName_AddNewFileActivity)).getText().toString());
        // This radio chooses "add a new version", which opens the source dialog picked next.
        click(edit, R.id.radgroup_3);
        pick(source);
        return edit;
    }

    @Test
    public void editRenamesAndAddsAVersion() throws Exception {
        AddNewFileActivity edit = newVersion(1);
        type(edit, R.id.ImgName_AddNewFileActivity, "Shop floor plan, refit");
        type(edit, R.id.ImgDesc_AddNewFileActivity, "Layout after the refit");
        // A new version's camera request writes to filepath, not filepath_temp.
        takePhoto(edit, FileFragment.filepath);
        click(edit, R.id.save);
        toast("File Information Saved");
        assertEquals("Layout after the refit", file(0).getString("FileDesc"));
        // The version is added beside the first, giving two versions.
        assertEquals(2, file(0).getJSONArray("Versions").length());
        // The edit screen's next intent leads back to the list, so it is delivered to the master
        // screen still open.
        shown.pause().stop().newIntent(shadowOf(edit).getNextStartedActivity()).restart().resume(); // back to the open list
        Screens.waitFor(() -> Screens.texts(shown.get()).contains("Shop floor plan, refit"), "the new name");
    }

    @Test
    public void anEditStaysAnEditWhenTheScreenTurns() throws Exception {
        FileMoreInfoActivity info = moreInfo(details(files()));
        click(info, R.id.file_edit);
        pick(0);
        // recreate() rebuilds the screen as a rotation does; the test then checks the save still
        // edits the file.
        AddNewFileActivity edit = Robolectric.buildActivity(AddNewFileActivity.class, shadowOf(info).getNextStartedActivity()).setup().recreate().get();
        type(edit, R.id.ImgDesc_AddNewFileActivity, "Layout after the refit");
        click(edit, R.id.save);
        toast("File Information Saved");
        // One record, with a new description: the save updated file 0 instead of adding a file.
        assertEquals(1, server.records("files").length());
        assertEquals("Layout after the refit", file(0).getString("FileDesc"));
    }

    @Test
    public void aContactsQuickMenuStoresAFileAsTheEmployees() throws Exception {
        signedIn();
        MasterActivity master = Screens.open(MasterActivity.class);
        click(master, R.id.contactbar);
        Screens.idleFor(500);
        ListView contacts = master.findViewById(R.id.contact_listview);
        Screens.waitFor(() -> contacts.getAdapter().getCount() > 4, "the contacts");
        shadowOf(contacts).performItemClick(2); // Marco Ruiz, contact 2, after the header and Dana
        ContactDetailsActivity marco = Screens.follow(master, ContactDetailsActivity.class);
        click(marco, R.id.quickedit);
        QuickeditForContactActivity menu = Screens.follow(marco, QuickeditForContactActivity.class);
        // Going into the contact's tasks and back checks the menu still acts on the contact.
        LeadsTest.clickText(menu, "Tasks"); // his tasks, then back to the menu
        LeadsTest.clickText(menu, "Add file");
        AddNewFileActivity add = Screens.follow(menu, AddNewFileActivity.class);
        pick(1);
        takePhoto(add, FileFragment.filepath);
        type(add, R.id.ImgName_AddNewFileActivity, "Site photo");
        type(add, R.id.ImgDesc_AddNewFileActivity, "Ruiz Builders yard");
        click(add, R.id.save);
        toast("File Information Saved");
        // The owner is the signed-in employee, MainUserID 1, not the contact, whose id is 2.
        assertEquals("1", file(1).getString("OwnerID"));
    }

    @Test
    public void aVersionPickedFromTheGallery() throws Exception {
        AddNewFileActivity edit = newVersion(0);
        ContentValues photo = new ContentValues(); // the gallery's row for the picked image, and the image
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_0007.png");
        // The inserted row gives the content Uri that the gallery would return.
        Uri image = edit.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The image bytes are written behind that Uri so the upload can read them.
        try (OutputStream out = edit.getContentResolver().openOutputStream(image)) {
            png.writeTo(out);
        }
        // The gallery's answer carries the picked image's Uri as its data.
        shadowOf(edit).receiveResult(shadowOf(edit).peekNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(image));
        toast("Image Selected !");
        click(edit, R.id.save);
        toast("File Information Saved");
        assertEquals(2, file(0).getJSONArray("Versions").length());
        // The second version's size equals the PNG's byte count, so the picked image's bytes were
        // the ones uploaded.
        assertEquals(png.size(), file(0).getJSONArray("Versions").getJSONObject(1).getInt("Size"));
    }

    @Test
    public void deleteAfterConfirming() throws Exception {
        FileMoreInfoActivity info = moreInfo(details(files()));
        click(info, R.id.file_edit);
        // Item 1 of the edit dialog asks for deletion, and its confirming dialog opens next.
        pick(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("File deleted !");
        // The confirmed delete leaves the server with no files.
        assertEquals(0, server.records("files").length());
        // back to the open file list, which drops the row
        Intent back = shadowOf(info).getNextStartedActivity();
        // The queue is cleared so the check after resume sees only screens started by the list
        // itself.
        shadowOf(info).clearNextStartedActivities();
        shown.pause().stop().newIntent(back).restart().resume();
        Screens.idle();
        // Handling the returning intent must not start another screen, and the deleted row must be
        // gone.
        assertNull(shadowOf(shown.get()).getNextStartedActivity());
        assertFalse(Screens.texts(shown.get()).contains("Shop floor plan"));
    }
}
