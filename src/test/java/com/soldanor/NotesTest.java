/*
 * Robolectric tests that drive a contact's notes screens and check what the app stored by reading
 * the test server's records. Most tests start from contactNotes, which signs in, runs the
 * static-data download synchronously, puts the chosen customer in the session and opens
 * MasterActivity on its notes tab. The other helpers then wait for texts on screen, follow started
 * activities and read a note back by its NoteID. The controller of the notes tab is kept in a
 * field so that a test can pause and resume it, which makes the tab load its list again.
 */
package com.soldanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import com.soldanor.customobjects.NotesObject;
import com.soldanor.service.DownloadStaticDataService;
import com.soldanor.teamconnector.AddNewContactActivity;
import com.soldanor.teamconnector.AddNewNotesActivity;
import com.soldanor.teamconnector.AddNewTaskActivity;
import com.soldanor.teamconnector.MasterActivity;
import com.soldanor.teamconnector.NoteDetailsActivity;
import com.soldanor.teamconnector.QuickeditActivity;
import com.soldanor.teamconnector.R;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A contact's notes: list, search, details, add, edit, delete; and the quick-add menu. */
public class NotesTest extends AppTest {
    /** The notes tab, left open under the screens it starts. */
    private ActivityController<MasterActivity> shown;

    /**
     * A contact's notes, as its details page's notes tab opens them after the contact list
     * (which starts the list download) picked the contact.
     */
    private MasterActivity contactNotes() {
        signedIn();
        // handleIntent runs the download service's work in the test thread, so whatever it stores
        // is in place before the notes tab is built.
        Robolectric.buildIntentService(DownloadStaticDataService.class).create().handleIntent();
        // The tab takes its contact from these two session keys, and the CustID "1" asserted for a
        // new note comes from this id.
        session().setSession("CUSTOMER_ID", "1");
        session().setSession("CUSTOMER_NAME", "Dana Whitfield( Whitfield Hardware )");
        // The "fragment" extra set to "notes" is what selects the notes tab of MasterActivity.
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class).putExtra("fragment", "notes");
        // setup takes the activity through create, start and resume, so the tab's first load
        // starts here.
        shown = Robolectric.buildActivity(MasterActivity.class, tab).setup();
        return shown.get();
    }

    /**
     * Waits on the texts of every view on screen rather than on the list's adapter, then returns
     * the list. The parameter named shown hides the field of that name inside this method.
     */
    static ListView notes(Activity master, String shown) {
        ListView list = master.findViewById(R.id.notes_listview);
        Screens.waitFor(() -> Screens.texts(master).contains(shown), shown);
        return list;
    }

    /**
     * Returns null when the server holds no note with that id, and the refusal and delete tests
     * assert exactly that.
     */
    private JSONObject note(Object id) {
        return TasksTest.record(this, "notes", "NoteID", id);
    }

    private NoteDetailsActivity details() {
        MasterActivity master = contactNotes();
        // Row 0 is the contact's seeded note, and clicking it opens the note details screen.
        shadowOf(notes(master, "Dana wants delivery before the 15th.")).performItemClick(0);
        NoteDetailsActivity details = Screens.follow(master, NoteDetailsActivity.class);
        Screens.waitFor(() -> Screens.texts(details).contains("Call with Dana"), "the note");
        return details;
    }

    /** Adds a note through the side menu's "Add note", saved with the first type. */
    static void addNote(Activity list, String title, String text) {
        // The menu entry is found by its exact label anywhere under the window's decor view.
        byText(list.getWindow().getDecorView(), "Add note").performClick();
        AddNewNotesActivity add = Screens.follow(list, AddNewNotesActivity.class);
        type(add, R.id.TitleEditText_AddNewNoteActivity, title);
        type(add, R.id.Notes_AddNewNoteActivity, text);
        ((Spinner) add.findViewById(R.id.TypeSpinner_AddNewNoteActivity)).setSelection(1);
        click(add, R.id.save);
        expectToast("Notes Information Saved");
    }

    /**
     * Depth-first search that checks a view before its children, and the children in index order.
     * It returns the first TextView whose text equals the given one exactly, or null if there is
     * none.
     */
    static View byText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void notesAreSearched() {
        MasterActivity master = contactNotes();
        notes(master, "Dana wants delivery before the 15th.");
        EditText search = master.findViewById(R.id.commonsearch);
        search.setText("invoice");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No stored note contains "invoice", so the list gives way to the no-records view.
        Screens.waitFor(() -> master.findViewById(R.id.no_records).getVisibility() == View.VISIBLE, "no match");
        click(master, R.id.recentOppportunity_linear_layout); // back to the recent notes
        notes(master, "Dana wants delivery before the 15th.");
        search.setText("delivery");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        notes(master, "Dana wants delivery before the 15th.");
    }

    /** The contact's "Add note" form with a title, text and the first note type. */
    private AddNewNotesActivity noteForm() {
        // Same steps as addNote up to the save, stopping there so that each test can change the
        // form before saving.
        MasterActivity master = contactNotes();
        byText(master.getWindow().getDecorView(), "Add note").performClick();
        AddNewNotesActivity add = Screens.follow(master, AddNewNotesActivity.class);
        type(add, R.id.TitleEditText_AddNewNoteActivity, "Visit report");
        type(add, R.id.Notes_AddNewNoteActivity, "Shelves need restocking");
        ((Spinner) add.findViewById(R.id.TypeSpinner_AddNewNoteActivity)).setSelection(1);
        return add;
    }

    @Test
    public void noteIsAddedForAContact() {
        AddNewNotesActivity add = noteForm();
        ((Spinner) add.findViewById(R.id.TemplateSpinner_AddNewNoteActivity)).setSelection(1);
        click(add, R.id.save);
        expectToast("Notes Information Saved");
        // The seeded note has id 1, so the first added note is read back as id 2.
        JSONObject n = note(2);
        assertEquals("Visit report", n.optString("Title"));
        assertEquals("1", n.optString("CustID"));
        assertEquals("1", n.optString("NoteTypeID"));
        assertEquals("2", n.optString("TemplateID"));
        // With the notify picker left alone, the note goes out with the signed-in employee's id
        // and no other.
        assertEquals("[\"1\"]", n.optJSONArray("NotifyIDs").toString());
    }

    @Test
    public void noteWithoutNotifyIsRefused() {
        AddNewNotesActivity add = noteForm();
        click(add, R.id.NotifySpinner_AddNewNoteActivity);
        TasksTest.choose(0); // unticks the signed-in employee, the only one ticked
        click(add, R.id.save);
        assertEquals("Please select Notify!", ShadowToast.getTextOfLatestToast());
        assertNull(note(2));
    }

    @Test
    public void noteIsEditedThenDeleted() {
        NoteDetailsActivity details = details();
        assertTrue(Screens.texts(details).contains("Jamie Lee"));
        click(details, R.id.more_info);
        // In the more-info menu, item 0 edits the note and item 1 deletes it.
        TasksTest.choose(0);
        AddNewNotesActivity edit = Screens.follow(details, AddNewNotesActivity.class);
        TextView title = edit.findViewById(R.id.TitleEditText_AddNewNoteActivity);
        // Waits until the form has loaded the stored title, so the title typed next is the one
        // that gets saved.
        Screens.waitFor(() -> title.getText().length() > 0, "the note");
        type(edit, R.id.TitleEditText_AddNewNoteActivity, "Call with Dana, again");
        click(edit, R.id.save);
        expectToast("Notes Information Saved");
        assertEquals("Call with Dana, again", note(1).optString("Title"));
        // Clears the save toast so that the delete check below sees only a toast raised after this
        // point.
        ShadowToast.reset();
        click(details, R.id.more_info);
        TasksTest.choose(1);
        expectToast("Note deleted successfully");
        assertNull(note(1));
    }

    @Test
    public void quickEditOpensTheAddScreens() {
        NoteDetailsActivity details = details();
        click(details, R.id.quickedit_NoteDetails);
        QuickeditActivity quick = Screens.follow(details, QuickeditActivity.class);
        byText(quick.getWindow().getDecorView(), "Add contact").performClick();
        assertEquals(AddNewContactActivity.class.getName(), shadowOf(quick).getNextStartedActivity().getComponent().getClassName());
        byText(quick.getWindow().getDecorView(), "Add appointment").performClick();
        AddNewTaskActivity add = Screens.follow(quick, AddNewTaskActivity.class);
        assertTrue(Screens.texts(add).contains("Add Appointment"));
    }

    /** A note stored on the server as the web service's other clients add it. */
    private void addNote(String custType, String text) throws Exception {
        // Posts straight to the app's web service at the test server's domain instead of going
        // through the screens. The body is form fields with the values written as given.
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + domain + "/crmappservice.aspx").openConnection();
        c.setDoOutput(true);
        // custtype "1" files the note under contact 1 and "2" under a lead, and the list test
        // below must leave out the lead's note.
        c.getOutputStream().write(("op=ADDNOTE&userid=1&assignTo=1&notetype=1&custid=1&custtype=" + custType + "&note=" + text).getBytes());
        // Reading the response stream sends the request and waits for the server's answer before
        // the test goes on.
        c.getInputStream().close();
    }

    /**
     * Keeps only the adapter's NotesObject items, so no other kind of row is counted.
     */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItem(i) instanceof NotesObject) out.add(((NotesObject) list.getAdapter().getItem(i)).getNote());
        return out;
    }

    @Test
    public void contactsNotesPageOnWithoutTheLeadsNote() throws Exception {
        addNote("2", "Lead Olivia's note");
        // Eleven notes, Visit 0 to Visit 10, plus the seeded note make twelve for the contact. The
        // first page of ten holds Visit 10 down to Visit 1, and the second page brings Visit 0 and
        // the seeded note.
        for (int i = 0; i <= 10; i++) addNote("1", "Visit " + i);
        MasterActivity master = contactNotes();
        ListView list = notes(master, "Visit 10");
        // Selecting the last row scrolls the list to its end, which asks for the next page.
        list.setSelection(list.getCount() - 1);
        Screens.waitFor(() -> rows(list).contains("Dana wants delivery before the 15th."), "the second page");
        assertEquals("Visit 10", rows(list).get(0));
        assertFalse(rows(list).contains("Lead Olivia's note"));

        // A search pages on through its matches only, and a note added meanwhile reloads the search.
        EditText search = master.findViewById(R.id.commonsearch);
        search.setText("visit");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // "visit" matches the eleven visits and nothing else, so its first page again has ten
        // rows.
        Screens.waitFor(() -> rows(list).size() == 10, "the search");
        list.setSelection(list.getCount() - 1);
        Screens.waitFor(() -> rows(list).contains("Visit 0"), "the search's second page");
        // The search's later pages hold only matches, so the seeded note never joins them.
        assertFalse(rows(list).contains("Dana wants delivery before the 15th."));
        addNote(master, "Stock check", "Shelves need restocking");
        shown.pause().resume();
        // The new note lacks "visit", so after the reload Visit 10 still heads the first page.
        Screens.waitFor(() -> rows(list).size() == 10, "the search again");
        assertEquals("Visit 10", rows(list).get(0));

        // Refresh reloads the search; an emptied box pages through all notes.
        click(master, R.id.fileicon);
        Screens.waitFor(() -> rows(list).size() == 10, "the search refreshed");
        assertFalse(rows(list).contains("Shelves need restocking"));
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty query lists every note again, now including the one just added.
        Screens.waitFor(() -> rows(list).contains("Shelves need restocking"), "all notes");
        list.setSelection(list.getCount() - 1);
        Screens.waitFor(() -> rows(list).contains("Dana wants delivery before the 15th."), "all notes' second page");
    }
}
