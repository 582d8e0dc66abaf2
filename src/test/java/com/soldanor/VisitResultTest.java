/*
 * Drives the sales tracker's field visits: opening a job, reporting a problem, checking in and
 * out, and filling a visit result with a signature, photos, audio or video before submitting it.
 * Each test checks the server's jobs, problems and uploads tables and the app's Realm queues.
 * online(false) clears the active network, stops the test server and broadcasts a connectivity
 * change; online(true) restores both. Queued visits and files then go out through the
 * IntentServices the app starts, which the tests run themselves with run(). The tracker and the
 * job details controllers are fields, so tests can pause, resume and hand new intents to them.
 */
package com.soldanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.IntentService;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.soldanor.cic.AddReportActivity;
import com.soldanor.cic.AudioRecordActivity;
import com.soldanor.cic.CheckOutActivity;
import com.soldanor.cic.CustomerdetailActivity;
import com.soldanor.cic.VideoRecoderActivity;
import com.soldanor.cic.VisitResultActivity;
import com.soldanor.cic.models.Job;
import com.soldanor.realmdb.FileUploaderRealmObj;
import com.soldanor.realmdb.VRSubmitDataRealmObj;
import com.soldanor.service.DownloadStaticDataService;
import com.soldanor.service.PostVisitResultData;
import com.soldanor.service.PostVisitResultFile;
import com.soldanor.service.SendLocationService;
import com.soldanor.teamconnector.MasterActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.utils.Constants;
import com.soldanor.utils.TeamConnectorApplication;
import io.realm.Realm;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Field visits: reporting a problem, checking out, the visit result with its media, the offline sync. */
public class VisitResultTest extends AppTest {

    /**
     * The tracker's main screen, resumed or given a new intent when a later screen returns to it.
     */
    private ActivityController<MasterActivity> shown;
    /**
     * The job details screen that tapJob opened last; each tap replaces it.
     */
    private ActivityController<CustomerdetailActivity> jobShown;
    /**
     * The network info present before the first switch-off, kept so online(true) can restore it.
     */
    private NetworkInfo network;

    /** Signs alex in (with the lists the log-in downloads) and opens the sales tracker. */
    private MasterActivity tracker() {
        signedIn();
        // Runs the static-data download on the test thread, so the cached lists exist before any
        // screen reads them.
        Robolectric.buildIntentService(DownloadStaticDataService.class).handleIntent();
        shown = Robolectric.buildActivity(MasterActivity.class).setup();
        MasterActivity master = shown.get();
        // The dashboard's loading dialog must have appeared; the wait passes once it no longer
        // shows.
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), "the dashboard's loading");
        click(master, R.id.salesTrakerbar);
        Screens.idleFor(800);
        Screens.waitFor(() -> job(master, "Drill demo") != null, "the job list");
        return master;
    }

    /**
     * Starts at position 1, so row 0 is never matched. Returns null while the list has no adapter
     * or no job has the title, which lets waits poll it.
     */
    private static Job job(Activity master, String title) {
        ListView list = master.findViewById(R.id.list);
        for (int i = 1; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
            if (((Job) list.getItemAtPosition(i)).getJobTitle().equals(title)) return (Job) list.getItemAtPosition(i);
        return null;
    }

    /** The status the job list shows on the row of this job or route. */
    private static String label(MasterActivity master, String title) {
        // Steps from row 1 until the item is the same Job object that job() returns, so the job
        // must be listed. The status text is read from a freshly built row view, so this works for
        // rows that are not on screen.
        ListView list = master.findViewById(R.id.list);
        int row = 1;
        while (list.getItemAtPosition(row) != job(master, title)) row++;
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.status)).getText().toString();
    }

    /** Taps the job's row and waits for its details. */
    private CustomerdetailActivity openJob(MasterActivity master, String title) {
        // The job's total amount being filled in is taken as the sign that the details have
        // loaded.
        CustomerdetailActivity job = tapJob(master, title);
        TextView total = job.findViewById(R.id.job_total_amount);
        Screens.waitFor(() -> total.getText().length() > 0, "the job details");
        return job;
    }

    private CustomerdetailActivity tapJob(MasterActivity master, String title) {
        // Same row search as label. The details screen is built from the intent the tracker queued
        // and kept in jobShown.
        ListView list = master.findViewById(R.id.list);
        int row = 1;
        while (list.getItemAtPosition(row) != job(master, title)) row++;
        shadowOf(list).performItemClick(row);
        jobShown = Robolectric.buildActivity(CustomerdetailActivity.class, shadowOf(master).getNextStartedActivity()).setup();
        return jobShown.get();
    }

    /** Checks in to the job, then taps the button again to check out. */
    private CheckOutActivity checkOut(MasterActivity master, String title) {
        // The first tap checks in, confirmed by the session's checked flag; the second tap opens
        // the check-out screen.
        CustomerdetailActivity job = openJob(master, title);
        click(job, R.id.checkBtn);
        Screens.waitFor(() -> session().getIsChecked(), "the check-in");
        click(job, R.id.checkBtn);
        return checkOutScreen(job);
    }

    /**
     * The purpose spinner gets its adapter only once the purposes have loaded.
     */
    private static CheckOutActivity checkOutScreen(Activity from) {
        CheckOutActivity out = Screens.follow(from, CheckOutActivity.class);
        Spinner purpose = out.findViewById(R.id.processSpinner);
        Screens.waitFor(() -> purpose.getAdapter() != null, "the purposes");
        return out;
    }

    private static ActivityController<VisitResultActivity> visitResult(CheckOutActivity out, String purpose, String remarks) {
        // Selects the purpose by its text. With no match, as with the empty purpose used offline,
        // the selection is left as it is.
        Spinner purposes = out.findViewById(R.id.processSpinner);
        for (int i = 0; i < purposes.getCount(); i++) if (purposes.getItemAtPosition(i).equals(purpose)) purposes.setSelection(i);
        type(out, R.id.remarksInput, remarks);
        clickText(out, "Next");
        // Asserts that Next started the visit result screen, then builds that screen from the same
        // intent.
        Intent next = shadowOf(out).getNextStartedActivity();
        assertEquals(VisitResultActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<VisitResultActivity> visit = Robolectric.buildActivity(VisitResultActivity.class, next).setup();
        Screens.idle();
        return visit;
    }

    /**
     * Clicks every touchable TextView whose text equals the words. Buttons and CheckBoxes are
     * TextViews, so labelled buttons and tick boxes are reached too.
     */
    private static void clickText(Activity screen, String text) {
        for (View v : screen.getWindow().getDecorView().getTouchables())
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) v.performClick();
        Screens.idle();
    }

    /** The camera app writes its picture where the screen asked and returns. */
    private static void takePhoto(VisitResultActivity visit) throws Exception {
        // Option 1 of the image dialog is the one that starts the camera; snap asserts that the
        // intent is an image capture.
        clickText(visit, "Add Image");
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(options.getListView()).performItemClick(1);
        Intent camera = shadowOf(visit).getNextStartedActivityForResult().intent;
        snap(camera);
        // The result carries no data intent; the screen reads the picture from the file it named.
        shadowOf(visit).receiveResult(camera, Activity.RESULT_OK, null);
        yes(); // keep a copy on the device
    }

    private static void snap(Intent camera) throws Exception {
        // Writes a 320 by 240 blue PNG into the upload folder, under the file name at the end of
        // the output URI the screen gave the camera.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream os = new FileOutputStream(new File(Constants.CRM_UPLOAD_PATH, out.getLastPathSegment()))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    private static void yes() {
        // Confirms the latest dialog with its positive button and lets the resulting work run.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    /** A stroke on the signature pad, then save. */
    private static void signAndSeeStroke(VisitResultActivity visit) {
        sign(visit);
        // The signature image shown after saving must have a black pixel at (20, 20).
        Bitmap signed = ((BitmapDrawable) ((ImageView) visit.findViewById(R.id.signature)).getDrawable()).getBitmap();
        assertEquals(Color.BLACK, signed.getPixel(20, 20));
    }

    private static ConnectivityManager cm() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The device loses or finds its network, the server with it; the system tells the registered receivers, and each one registered later. */
    private void online(boolean on) throws Exception {
        // Remembers the real network info only once, before it is first cleared, so each later
        // call restores the same one.
        if (network == null) network = cm().getActiveNetworkInfo();
        shadowOf(cm()).setActiveNetworkInfo(on ? network : null);
        // The port is the digits between a colon and the slash after them; a domain ending in
        // :5123/api/ gives 5123. Without such digits the text is left unchanged and parseInt
        // throws.
        if (on) server.start(Integer.parseInt(domain.replaceAll(".*:(\\d+)/.*", "$1")));
        else server.stop();
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.idle();
    }

    /** Runs a service the app started, as the system would. */
    private static void run(Class<? extends IntentService> service) {
        // Takes started services in order and discards those of other classes until it meets the
        // requested one; a discarded one can't be run later. Fails when none was started. The
        // service is then created and handles that same intent on the test thread.
        Intent i;
        do i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (i != null && !i.getComponent().getClassName().equals(service.getName()));
        assertNotNull(service.getSimpleName() + " was not started", i);
        Robolectric.buildIntentService(service, i).create().handleIntent();
    }

    private JSONObject stored(String table, int id) throws Exception {
        // Rows of the jobs table are matched on JobID and rows of every other table on
        // UploadedItemID. optInt gives 0 for a missing key.
        JSONArray rows = server.records(table);
        for (int i = 0; i < rows.length(); i++) if (rows.getJSONObject(i).optInt(table.equals("jobs") ? "JobID" : "UploadedItemID") == id) return rows.getJSONObject(i);
        return null;
    }

    /** The kinds of the files the server holds for the job, sorted. */
    private List<String> uploads(int job) throws Exception {
        // Sorting makes the check order-free: an audio file and an image for job 2 give [AUDIO,
        // IMAGE] whichever arrived first.
        List<String> out = new ArrayList<>();
        JSONArray rows = server.records("uploads");
        for (int i = 0; i < rows.length(); i++) if (rows.getJSONObject(i).optInt("JobID") == job) out.add(rows.getJSONObject(i).getString("FileType"));
        Collections.sort(out);
        return out;
    }

    @Test
    public void reportAProblem() throws Exception {
        CustomerdetailActivity job = openJob(tracker(), "Drill demo");
        click(job, R.id.iv_report);
        AddReportActivity report = Screens.follow(job, AddReportActivity.class);
        Spinner types = report.findViewById(R.id.spinner_report);
        // Five problem types must load before the form is used.
        Screens.waitFor(() -> types.getAdapter() != null && types.getCount() == 5, "the problem types");
        // The empty-state text shows while no report exists yet.
        assertTrue(report.findViewById(R.id.tv_not_found).isShown());
        // Entry 4 reveals the field for a typed-in type and is stored as ProblemTypeID 4.
        types.setSelection(4);
        Screens.idle();
        assertTrue(report.findViewById(R.id.ll_others).isShown());
        type(report, R.id.edt_otherreport, "Gate locked");
        type(report, R.id.edt_commets, "Came back at noon");
        click(report, R.id.iv_new);
        RecyclerView reports = report.findViewById(R.id.recy_report);
        Screens.waitFor(() -> reports.getAdapter().getItemCount() == 1, "the reports list");
        Screens.show(report, "report-problem");
        assertTrue(Screens.texts(report).containsAll(List.of("Gate locked", "Came back at noon")));
        JSONObject stored = server.records("problems").getJSONObject(0);
        // The report is filed against the job's id, 2 for "Drill demo".
        assertEquals("2", stored.getString("JobID"));
        assertEquals("4", stored.getString("ProblemTypeID"));
    }

    /** Without a type, and with "Other" but nothing typed, the report is refused before any post. */
    @Test
    public void reportNeedsATypeAndComments() throws Exception {
        CustomerdetailActivity job = openJob(tracker(), "Drill demo");
        click(job, R.id.iv_report);
        AddReportActivity report = Screens.follow(job, AddReportActivity.class);
        Spinner types = report.findViewById(R.id.spinner_report);
        Screens.waitFor(() -> types.getAdapter() != null && types.getCount() == 5, "the problem types");
        type(report, R.id.edt_commets, "Came back at noon");
        click(report, R.id.iv_new);
        // The refusal appears as the latest dialog's message, read by message().
        assertEquals("Please select report type", message());
        types.setSelection(4);
        Screens.idle();
        click(report, R.id.iv_new);
        assertEquals("Please enter report type", message());
        // Neither refused tap reached the server.
        assertEquals(0, server.records("problems").length());
    }

    /** Without a network the problem types can't load: a report is refused as without a type. */
    @Test
    public void reportWithoutTheTypesIsRefused() throws Exception {
        CustomerdetailActivity job = openJob(tracker(), "Drill demo");
        // Going offline after the job is open leaves the report screen unable to load its types,
        // so no type can be selected.
        online(false);
        click(job, R.id.iv_report);
        AddReportActivity report = Screens.follow(job, AddReportActivity.class);
        type(report, R.id.edt_otherreport, "Gate locked");
        type(report, R.id.edt_commets, "Came back at noon");
        click(report, R.id.iv_new);
        assertEquals("Please select report type", message());
    }

    private static String message() {
        // Reads the message text of the latest dialog, where the report screen shows its refusals.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void checkOut() throws Exception {
        CheckOutActivity out = checkOut(tracker(), "Drill demo");
        Screens.show(out, "check-out");
        // A job's check-out hides the skip button; only the route stop in the next test shows it.
        assertEquals(View.GONE, out.findViewById(R.id.skip).getVisibility());
        clickText(out, "Next");
        // Next with no remarks is refused, and no screen follows.
        expectToast("Please provide remarks");
        VisitResultActivity visit = visitResult(out, "Delivery", "Left the demo unit").get();
        TeamConnectorApplication app = (TeamConnectorApplication) RuntimeEnvironment.getApplication();
        // The chosen purpose and remarks are held on the application object, where the later
        // screens read them.
        assertEquals("Delivery", app.purposeString);
        assertEquals("Left the demo unit", app.remarksString);
        // The total sales start at 0.00 for this job.
        assertEquals("0.00", ((TextView) visit.findViewById(R.id.total_sales)).getText().toString());
        assertTrue(Screens.texts(visit).containsAll(List.of("Total sales", "Total collection")));
    }

    /** A route stop's check-out may be skipped. */
    @Test
    public void routeStopSkipsCheckOut() throws Exception {
        MasterActivity master = tracker();
        // as RouteDetailsTaskActivity opens it when a drop stop is completed
        master.startActivity(new Intent(master, CheckOutActivity.class).putExtra("isRoutePlan", true).putExtra("JobId", "4"));
        CheckOutActivity out = checkOutScreen(master);
        click(out, R.id.skip);
        waitForNext(out);
        Intent back = shadowOf(out).getNextStartedActivity();
        assertEquals(MasterActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("salestracker", back.getStringExtra("fragment"));
        // Skipping still sets the stop's job 4 to status 3 on the server.
        assertEquals(3, stored("jobs", 4).getInt("Status"));
    }

    @Test
    public void visitResultOnline() throws Exception {
        MasterActivity master = tracker();
        ActivityController<VisitResultActivity> controller = visitResult(checkOut(master, "Spring order delivery"), "Delivery", "Order handed over");
        VisitResultActivity visit = controller.get();
        // The collection field comes filled with 150.00 for this job before anything is typed.
        assertEquals("150.00", ((TextView) visit.findViewById(R.id.total_collection)).getText().toString());
        click(visit, R.id.salesBtn); // the tick box, as its words below
        clickText(visit, "Collected funds");
        ((Spinner) visit.findViewById(R.id.currency_sales)).setSelection(1);
        type(visit, R.id.signatory_name, "Dana Whitfield");
        signAndSeeStroke(visit);
        takePhoto(visit);
        takePhoto(visit);
        ViewGroup photos = visit.findViewById(R.id.image_layout);
        // Online, each photo uploads at once and adds a view to the image layout.
        Screens.waitFor(() -> photos.getChildCount() == 2, "the uploaded photos");
        assertEquals("File uploaded successfully", ShadowToast.getTextOfLatestToast());
        // the first photo's delete button
        ((ViewGroup) ((ViewGroup) photos.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        yes();
        // The delete hides the first photo's view rather than removing it, so the layout still has
        // two children.
        Screens.waitFor(() -> photos.getChildAt(0).getVisibility() == View.GONE, "the deleted photo");
        Screens.show(visit, "visit-result");

        ShadowToast.reset();
        // Forgetting the earlier toasts lets only the submit's own toast match.
        clickText(visit, "Submit");
        expectToast("The visit result has been saved");
        Intent back = shadowOf(visit).getNextStartedActivity();
        assertEquals("salestracker", back.getStringExtra("fragment"));
        // Submitting stops the location service that runs during the visit.
        assertEquals(SendLocationService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        JSONObject job = stored("jobs", 1), result = job.getJSONObject("Visit");
        assertEquals(3, job.getInt("Status"));
        assertEquals("Delivery", result.getString("Purpose"));
        assertEquals(List.of("Yes", "Yes"), List.of(result.getString("ClosedSales"), result.getString("CollectedFunds")));
        assertEquals("2", result.getString("SalesCurrencyID"));
        assertEquals("Dana Whitfield", result.getString("SignatoryName"));
        assertTrue(result.has("SignatureURL"));
        // Only one IMAGE is left on the server for job 1: the deleted photo's upload was removed
        // as well.
        assertEquals(List.of("IMAGE"), uploads(1));

        // the open tracker gets the intent (singleTop) and shows the list again, not a job
        shadowOf(master).clearNextStartedActivities();
        // newIntent hands the back intent to the existing tracker; the assertion checks it starts
        // no further screen.
        shown.newIntent(back);
        assertNull(shadowOf(master).getNextStartedActivity());
        Screens.idleFor(800);
        // The reloaded list shows the job with status 3.
        Screens.waitFor(() -> job(master, "Spring order delivery") != null && job(master, "Spring order delivery").getStatus() == 3, "the job's new status");
    }

    /** Memory runs low while the camera app is in front: the system recreates the visit result, and the photo still comes in. */
    @Test
    public void photoAfterTheScreenIsRecreated() throws Exception {
        ActivityController<VisitResultActivity> controller = visitResult(checkOut(tracker(), "Spring order delivery"), "Delivery", "Order handed over");
        clickText(controller.get(), "Add Image");
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        // Keeps the request code, because the recreated screen can only receive the result through
        // it.
        ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        // recreate destroys and rebuilds the visit result, as the system does after reclaiming it;
        // the picture file is written only afterwards.
        VisitResultActivity visit = controller.recreate().get();
        snap(camera.intent);
        // callOnActivityResult delivers straight to the new instance with the original request
        // code.
        shadowOf(visit).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        yes();
        ViewGroup photos = visit.findViewById(R.id.image_layout);
        Screens.waitFor(() -> photos.getChildCount() == 1, "the uploaded photo");
        assertNotNull(((BitmapDrawable) ((ImageView) photos.findViewById(R.id.capture_image)).getDrawable()).getBitmap()); // the camera's picture
        // The photo taken before the recreation is uploaded for job 1.
        assertEquals(List.of("IMAGE"), uploads(1));
    }

    /** The cached lists are not downloaded yet: the visit goes out online, and is queued whole offline, without currencies. */
    @Test
    public void visitWithoutTheDownloadedCurrencies() throws Exception {
        MasterActivity master = tracker();
        // Deleting the cached country list file leaves the currency spinner without entries.
        new File(Constants.CountryListFilePath).delete();
        VisitResultActivity visit = visitResult(checkOut(master, "Spring order delivery"), "Delivery", "Order handed over").get();
        clickText(visit, "Submit");
        expectToast("The visit result has been saved");
        // Online, the missing currency is sent as an empty SalesCurrencyID.
        assertEquals("", stored("jobs", 1).getJSONObject("Visit").getString("SalesCurrencyID"));

        CustomerdetailActivity job = openJob(master, "Drill demo");
        online(false);
        // The empty purpose matches no entry, since offline the purposes never load.
        visit = visitResult(checkOutOffline(job), "", "Showed the drills").get();
        type(visit, R.id.signatory_name, "Marco Ruiz");
        clickText(visit, "Submit");
        expectToast("Data stored successfully. it will upload when Network available.");
        VRSubmitDataRealmObj queued = Realm.getDefaultInstance().where(VRSubmitDataRealmObj.class).findFirst();
        // Offline, the whole visit waits in the Realm queue with an empty currency id.
        assertEquals(List.of("Marco Ruiz", ""), List.of(queued.getSignatoryName(), queued.getSalesCurrencyID()));
    }

    /** A photo queued offline and deleted once the network is back leaves the queue, and the server's files stay. */
    @Test
    public void queuedPhotoDeletedOnline() throws Exception {
        CustomerdetailActivity job = openJob(tracker(), "Drill demo");
        online(false);
        VisitResultActivity visit = visitResult(checkOutOffline(job), "", "Showed the drills").get();
        // Offline the photo can't upload, so it waits in Realm's upload queue.
        takePhoto(visit);
        // Back online, the queued photo is uploaded before the delete below.
        online(true);
        ViewGroup photos = visit.findViewById(R.id.image_layout);
        ((ViewGroup) ((ViewGroup) photos.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        yes();
        assertEquals(View.GONE, photos.getChildAt(0).getVisibility());
        // The delete removes the photo from the upload queue, while the server's uploads for id 5
        // still hold one IMAGE.
        assertTrue(Realm.getDefaultInstance().where(FileUploaderRealmObj.class).findAll().isEmpty());
        assertEquals(List.of("IMAGE"), uploads(5));
    }

    /**
     * The visit clock counts from the check-in on the job, check-out and visit result screens: through
     * the job reopened twice from the tracker, the check-out screen and the camera app in front. The
     * check-out posts the visit's whole minutes: 100 + 20 + 5 + 60 + 120 + 60 s give 6. Taps by
     * performClick: click()'s flush would move the test's clock.
     */
    @Test
    public void visitClockAndDuration() throws Exception {
        MasterActivity master = tracker();
        CustomerdetailActivity job = openJob(master, "Drill demo");
        Screens.idleFor(10000); // reading the job
        job.findViewById(R.id.checkBtn).performClick();
        Screens.waitFor(() -> session().getIsChecked(), "the check-in");
        // The clock starts at zero at check-in; the 10 s spent reading the job before it don't
        // count.
        assertEquals("00:00:00", clock(job));
        for (int i = 0; i < 2; i++) { // back to the tracker, and the job again
            Screens.idleFor(50000);
            // Destroys the details as leaving them would and resumes the tracker, which must list
            // the job as checked in, status 2.
            jobShown.pause().stop().destroy();
            shown.pause().resume();
            Screens.waitFor(() -> job(master, "Drill demo") != null && job(master, "Drill demo").getStatus() == 2, "the checked-in job");
            job = tapJob(master, "Drill demo");
        }
        // Two rounds of 50 s give 100 s, shown as 00:01:40.
        assertEquals("00:01:40", clock(job));
        job.findViewById(R.id.checkBtn).performClick();
        jobShown.pause();
        // Built by hand from the tapped button's intent, so the details can be paused under it and
        // resumed after.
        ActivityController<CheckOutActivity> out = Robolectric.buildActivity(CheckOutActivity.class, shadowOf(job).getNextStartedActivity()).setup();
        Screens.idleFor(20000);
        out.pause(); // Back to the job
        jobShown.resume();
        Screens.idleFor(5000);
        // 100 + 20 + 5 = 125 s, shown as 00:02:05: the time on the check-out screen counts too.
        assertEquals("00:02:05", clock(job));

        job.findViewById(R.id.checkBtn).performClick();
        ActivityController<VisitResultActivity> visit = visitResult(checkOutScreen(job), "Sales visit", "Timed");
        // 60 s on the result, 120 s with it paused and 60 s more all count, bringing the visit to
        // 365 s.
        Screens.idleFor(60000);
        visit.pause(); // the camera app in front
        Screens.idleFor(120000);
        visit.resume();
        Screens.idleFor(60000);
        ShadowToast.reset();
        clickText(visit.get(), "Submit");
        expectToast("The visit result has been saved");
        // 365 s holds 6 whole minutes, and the seconds beyond are dropped.
        assertEquals("6", stored("jobs", 2).getJSONObject("Visit").getString("TimeDuration"));
    }

    private static String clock(CustomerdetailActivity job) {
        // Reads the clock text as hours:minutes:seconds.
        return ((TextView) job.findViewById(R.id.clock)).getText().toString();
    }

    /** Add Video: the recorder screen has the camera app film into the upload folder; back on the result the video is uploaded. */
    @Test
    public void visitResultVideo() throws Exception {
        ActivityController<VisitResultActivity> controller = visitResult(checkOut(tracker(), "Drill demo"), "Sales visit", "Filmed the demo");
        VisitResultActivity visit = controller.get();
        clickText(visit, "Add Video");
        // The recorder screen is built from the intent the visit result queued, and starts the
        // camera for a result at once.
        VideoRecoderActivity recorder = Screens.open(VideoRecoderActivity.class, shadowOf(visit).getNextStartedActivity());
        Intent camera = shadowOf(recorder).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a small file where the camera was told to save the video.
        java.nio.file.Files.write(new File(Constants.CRM_UPLOAD_PATH, out.getLastPathSegment()).toPath(), new byte[]{1, 2, 3});
        shadowOf(recorder).receiveResult(camera, Activity.RESULT_OK, null);
        // The recorder finishes as soon as the camera returns.
        assertTrue(recorder.isFinishing());
        // Pausing and resuming the visit result lets it pick up the recording; the dialog that
        // follows is confirmed.
        controller.pause().resume();
        yes();
        ViewGroup videos = visit.findViewById(R.id.video_layout);
        Screens.waitFor(() -> videos.getChildCount() == 1, "the uploaded video");
        // The video is uploaded for job 2, "Drill demo".
        assertEquals(List.of("VIDEO"), uploads(2));
    }

    /** Checks in to the open job without a network (unless checked in) and taps the button again: the purposes can't load. */
    private static CheckOutActivity checkOutOffline(CustomerdetailActivity job) {
        // Taps check-in only when not already checked in, then asserts that the check-in holds
        // without a network.
        if (!session().getIsChecked()) click(job, R.id.checkBtn);
        assertTrue(session().getIsChecked());
        click(job, R.id.checkBtn);
        CheckOutActivity out = Screens.follow(job, CheckOutActivity.class);
        // Waits for the loading dialog to close after the failed load; the purpose spinner stays
        // empty.
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), "the purposes' failed load");
        assertEquals(0, ((Spinner) out.findViewById(R.id.processSpinner)).getCount());
        return out;
    }

    /** A visit at "Drill demo" queued offline (checked in with or without a network), the network back while the tasks are open. */
    private MasterActivity visitQueuedOnTheTasks(boolean checkedInOnline) throws Exception {
        MasterActivity master = tracker();
        CustomerdetailActivity job = openJob(master, "Drill demo");
        // With checkedInOnline false nothing is tapped, so the wait passes at once and the
        // check-in happens offline inside checkOutOffline.
        if (checkedInOnline) click(job, R.id.checkBtn);
        Screens.waitFor(() -> session().getIsChecked() == checkedInOnline, "the check-in");
        online(false);
        VisitResultActivity visit = visitResult(checkOutOffline(job), "", "Showed the drills").get();
        clickText(visit, "Submit");
        expectToast("Data stored successfully. it will upload when Network available.");
        shown.newIntent(shadowOf(visit).getNextStartedActivity()); // back on the tracker
        Screens.idleFor(800);
        // Opens the tasks offline, then restores the network and taps the tasks again, so the
        // connection returns while the tasks, not the tracker, are shown.
        click(master, R.id.taskBar);
        online(true);
        click(master, R.id.taskBar);
        // A task row showing proves the tasks loaded from the server again.
        TasksTest.row(master, R.id.contact_listview, "Send price list to Dana");
        // Clears the services started so far, so run() only finds those that later tracker
        // openings start.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        return master;
    }

    /** A visit queued offline, the network back while the tasks are open: the tracker, opened again, sends it once. */
    @Test
    public void queuedVisitSentWhenTheTrackerOpensOnline() throws Exception {
        MasterActivity master = visitQueuedOnTheTasks(false);
        for (int open = 0; open < 2; open++) { // each opening of the tracker hears the connection, before its list loads
            click(master, R.id.salesTrakerbar);
            // Each opening starts the post service, which is run in turn; the visit must still be
            // sent only once.
            run(PostVisitResultData.class);
            Screens.idleFor(800);
        }
        Screens.waitFor(() -> job(master, "Drill demo") != null && job(master, "Drill demo").getStatus() == 4, "the sent visit's status");
        // Sending the queued visit clears the session's check-in.
        assertFalse(session().getIsChecked());
        List<String> sent = new ArrayList<>();
        for (Map<String, String> post : server.posts) if ("REMOTESAVE".equals(post.get("op"))) sent.add(post.get("JobID"));
        // Only one remote save was posted, for job 2.
        assertEquals(List.of("2"), sent);
        // The Realm queue of visits is empty after the send.
        assertTrue(Realm.getDefaultInstance().where(VRSubmitDataRealmObj.class).findAll().isEmpty());
    }

    /**
     * On a slow network the tracker's list is due before the queued visit is tried: the list comes
     * after it. The network lost again, it is the device's; the visit sent, it is the server's, and
     * another job can be checked in.
     */
    @Test
    public void trackerListComesAfterTheQueuedVisit() throws Exception {
        MasterActivity master = visitQueuedOnTheTasks(true);
        // Offline again before the post service runs: the list is built from the device and labels
        // the queued visit "Visit + Action", and the check-in is cleared.
        trackerBeforeTheVisitIsSent(master);
        online(false);
        run(PostVisitResultData.class);
        Screens.waitFor(() -> job(master, "Drill demo") != null, "the list from the device");
        assertEquals("Visit + Action", label(master, "Drill demo"));
        assertFalse(session().getIsChecked());

        click(master, R.id.taskBar);
        online(true);
        // Online, the service sends the visit, and the server's list shows the job with status 4.
        trackerBeforeTheVisitIsSent(master);
        run(PostVisitResultData.class);
        Screens.waitFor(() -> job(master, "Drill demo") != null && job(master, "Drill demo").getStatus() == 4, "the sent visit's status");
        assertFalse(session().getIsChecked());
        // A check-in on another job now goes through: the server stores status 2 for job 1.
        click(openJob(master, "Spring order delivery"), R.id.checkBtn);
        Screens.waitFor(() -> session().getIsChecked(), "the check-in elsewhere");
        assertEquals(2, stored("jobs", 1).getInt("Status"));
    }

    /** Opens the tracker: its list is due, and the reply of any load it made is in, before the visit is tried. */
    private static void trackerBeforeTheVisitIsSent(MasterActivity master) {
        click(master, R.id.salesTrakerbar);
        // idleFor lets the tracker's list fall due; the wait needs a dialog to have appeared and
        // passes once it no longer shows.
        Screens.idleFor(800);
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), "any load's reply");
    }

    /**
     * Two visits without a network, from the check-in to Submit, each with its own values and files.
     * When the network returns, each is sent once as itself, and each file goes up once with its visit.
     */
    @Test
    public void offlineVisitsSyncedWhenTheNetworkReturns() throws Exception {
        MasterActivity master = tracker();
        assertEquals("No Action", label(master, "Cafe run")); // the route is not started
        CustomerdetailActivity job = openJob(master, "Drill demo");
        online(false);
        ActivityController<VisitResultActivity> controller = visitResult(checkOutOffline(job), "", "Showed the drills");
        VisitResultActivity visit = controller.get();
        // Ticks "Built a relationship", sent as BuiltRelationship Yes below.
        clickText(visit, "Built a relationship");
        type(visit, R.id.signatory_name, "Marco Ruiz");
        takePhoto(visit);
        clickText(visit, "Add Audio");
        Intent rec = shadowOf(visit).getNextStartedActivity();
        AudioRecordActivity audio = Screens.open(AudioRecordActivity.class, rec);
        clickText(audio, "Stop Audio"); // nothing to stop yet
        clickText(audio, "Start Audio");
        // what the microphone recorder writes
        java.nio.file.Files.write(new File(Constants.CRM_UPLOAD_PATH + rec.getStringExtra("audio_file_name")).toPath(), new byte[]{1, 2, 3});
        clickText(audio, "Stop Audio");
        clickText(audio, "Use");
        // The 100 s spent in the recorder and the 60 s after it give this visit 160 s, which is
        // sent as TimeDuration 2.
        controller.pause();
        Screens.idleFor(100000); // in the recorder
        controller.resume();
        yes();
        Realm realm = Realm.getDefaultInstance();
        // The photo and the audio each wait in the upload queue: two entries.
        assertEquals(2, realm.where(FileUploaderRealmObj.class).findAll().size());
        Screens.idleFor(60000);
        ShadowToast.reset();
        clickText(visit, "Submit");
        expectToast("Data stored successfully. it will upload when Network available.");
        assertFalse(session().getIsChecked()); // the next job may be checked in

        // tapJob rather than openJob: offline the job's total amount may not fill in.
        visit = visitResult(checkOutOffline(tapJob(master, "Spring order delivery")), "", "Order handed over").get();
        clickText(visit, "Closed a sale");
        clickText(visit, "Collected funds");
        ((Spinner) visit.findViewById(R.id.currency_sales)).setSelection(1);
        type(visit, R.id.total_sales, "80.00");
        type(visit, R.id.total_collection, "150.00");
        type(visit, R.id.signatory_name, "Dana Whitfield");
        takePhoto(visit);
        // 240 s on the result give this visit a TimeDuration of 4 whole minutes.
        Screens.idleFor(240000);
        ShadowToast.reset();
        clickText(visit, "Submit");
        expectToast("Data stored successfully. it will upload when Network available.");
        // Both visits wait in the Realm queue.
        assertEquals(2, realm.where(VRSubmitDataRealmObj.class).findAll().size());
        // No file of job 2 has reached the server yet.
        assertEquals(List.of(), uploads(2));
        // The tracker's list, rebuilt from the device, holds new Job objects, so a changed
        // reference shows that the list was reloaded.
        Job checkedIn = job(master, "Drill demo");
        shown.newIntent(shadowOf(visit).getNextStartedActivity()); // back on the tracker, its list from the device
        Screens.idleFor(800);
        Screens.waitFor(() -> job(master, "Drill demo") != null && job(master, "Drill demo") != checkedIn, "the job list");
        assertEquals(List.of("Visit + Action", "Visit + Action"), List.of(label(master, "Drill demo"), label(master, "Spring order delivery")));

        online(true);
        // A single run of the post service sends both queued visits, in the order they were
        // queued: job 2, then job 1.
        run(PostVisitResultData.class);
        Screens.waitFor(() -> realm.where(VRSubmitDataRealmObj.class).findAll().isEmpty(), "the visit results sent");
        List<String> sent = new ArrayList<>();
        for (Map<String, String> post : server.posts) if ("REMOTESAVE".equals(post.get("op"))) sent.add(post.get("JobID"));
        assertEquals(List.of("2", "1"), sent);
        JSONObject a = stored("jobs", 2).getJSONObject("Visit"), b = stored("jobs", 1).getJSONObject("Visit");
        // The first visit was sent with an empty purpose, ClosedSales No, SalesCurrencyID 1 from
        // the untouched spinner and TimeDuration 2 from 160 s.
        assertEquals(List.of("", "Showed the drills", "No", "Yes", "Marco Ruiz", "1", "2"), List.of(a.getString("Purpose"), a.getString("AddRemarks"),
                a.getString("ClosedSales"), a.getString("BuiltRelationship"), a.getString("SignatoryName"), a.getString("SalesCurrencyID"), a.getString("TimeDuration")));
        // The second visit keeps its own values: currency entry 1 as id 2, 240 s as TimeDuration
        // 4, and the typed total sales.
        assertEquals(List.of("Order handed over", "Yes", "No", "Dana Whitfield", "2", "4", "80.00"), List.of(b.getString("AddRemarks"), b.getString("ClosedSales"),
                b.getString("BuiltRelationship"), b.getString("SignatoryName"), b.getString("SalesCurrencyID"), b.getString("TimeDuration"), b.getString("TotalSales")));
        assertEquals(200.0, stored("jobs", 1).getDouble("PaidAmount"), 0.001); // 50 paid before, 150 now
        // Each run takes the next file-upload service that was started.
        run(PostVisitResultFile.class);
        run(PostVisitResultFile.class);
        Screens.waitFor(() -> realm.where(FileUploaderRealmObj.class).findAll().isEmpty(), "the files sent");
        // Once the queue is empty, waits one more second of wall-clock time, so any upload still
        // in flight is stored before the server's tables are read.
        long settled = System.currentTimeMillis() + 1000;
        Screens.waitFor(() -> System.currentTimeMillis() > settled, "any upload still on its way");
        // Each file went up once and under its own visit: audio and image for job 2, one image for
        // job 1.
        assertEquals(List.of("AUDIO", "IMAGE"), uploads(2));
        assertEquals(List.of("IMAGE"), uploads(1));

        // the list from the server labels the sent visits as the device did
        Job before = job(master, "Drill demo");
        click(master, R.id.salesTrakerbar);
        Screens.idleFor(800);
        // A changed Job reference shows that the list was reloaded, this time from the server.
        Screens.waitFor(() -> job(master, "Drill demo") != null && job(master, "Drill demo") != before, "the job list");
        assertEquals(List.of("Visit + Action", "Visit + Action"), List.of(label(master, "Drill demo"), label(master, "Spring order delivery")));
    }
}
