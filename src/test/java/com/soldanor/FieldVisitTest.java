/*
 * Robolectric tests drive the field-visit screens (job map and list, adding a job location,
 * check-in and check-out, position posts, routes and geofence alerts) against a local backend
 * server, simulated GPS fixes and a switchable network. tracker() is the usual entry point: it
 * signs in, builds MasterActivity into the shared `shown` controller and waits for the job list,
 * which backToTracker() and the geofence test then reuse. The list helpers skip the header row, so
 * a title's index plus one is its list position. Results are checked on the screens, in the
 * device's Realm cache and in the server's tables through stored() and job(). companySets()
 * replaces `server` with one built from an edited seed.
 */
package com.soldanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import backend.BackendServer;
import com.soldanor.cic.AddNewLocationActivity;
import com.soldanor.cic.CheckOutActivity;
import com.soldanor.cic.CustomerdetailActivity;
import com.soldanor.cic.HomeActivity;
import com.soldanor.cic.JobDetailsActivity;
import com.soldanor.cic.LiveTrackingMapsActivity;
import com.soldanor.cic.PopUpMapActivity;
import com.soldanor.cic.VisitResultActivity;
import com.soldanor.cic.ZoomImageActivity;
import com.soldanor.cic.models.Job;
import com.soldanor.realmdb.CheckInModel;
import com.soldanor.realmdb.SalesTrackRealmObj;
import com.soldanor.service.DownloadStaticDataService;
import com.soldanor.service.LocationAlertIntentService;
import com.soldanor.service.SendLocationService;
import com.soldanor.teamconnector.LoginActivity;
import com.soldanor.teamconnector.MasterActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.teamconnector.RouteDetailsActivity;
import io.realm.Realm;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Field visits: the job map and list, adding a job location, checking in, the job's extras. */
public class FieldVisitTest extends AppTest {

    /** The device stands here (or moves here); GPSTracker reads it from the location manager. */
    private static void standAt(double lat, double lng) {
        // Both the wall-clock time and the elapsed-realtime stamp are set to now, so the fix
        // carries the current time on either clock.
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        // The shadow LocationManager takes the fix as the GPS provider's latest and hands it to
        // registered listeners; idling then runs any work those listeners posted.
        shadowOf((LocationManager) system(Context.LOCATION_SERVICE)).simulateLocation(l);
        Screens.idle();
    }

    /**
     * Looks the service up on the Robolectric application, so every caller shares the same
     * shadowed managers.
     */
    private static Object system(String name) {
        return RuntimeEnvironment.getApplication().getSystemService(name);
    }

    /**
     * The active network as first seen, kept so online(true) can put it back; null until online()
     * is first called.
     */
    private NetworkInfo network;

    private static ConnectivityManager cm() {
        return (ConnectivityManager) system(Context.CONNECTIVITY_SERVICE);
    }

    private void online(boolean on) {
        // Captured lazily on the first call, before anything has been switched off, so even a
        // first call of online(false) saves the real network.
        if (network == null) network = cm().getActiveNetworkInfo();
        // With null set, getActiveNetworkInfo() returns null, which openJob reads as offline and
        // so skips waiting for the job details.
        shadowOf(cm()).setActiveNetworkInfo(on ? network : null);
    }

    /** The company's administrator changes a setting, and data as pairs of old and new text: the stand-in restarts on its port with them. */
    private void companySets(String key, String value, String... data) throws Exception {
        // The seed is read from disk on every call, so each call starts from the unedited file and
        // earlier calls' edits are not kept.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8);
        // Pairs are applied in order and each replaces every occurrence of its old text; an odd
        // number of data strings throws ArrayIndexOutOfBoundsException at data[i + 1].
        for (int i = 0; i < data.length; i += 2) seed = seed.replace(data[i], data[i + 1]);
        server.stop();
        // Only the exact text "key": "0" with one space is switched; for example
        // ("IsShowTodaysDate", "1") turns "IsShowTodaysDate": "0" into "IsShowTodaysDate": "1". A
        // key spelt or spaced differently leaves the seed unchanged, with no error.
        server = new BackendServer(seed.replace("\"" + key + "\": \"0\"", "\"" + key + "\": \"" + value + "\""));
        server.start(Integer.parseInt(domain.replaceAll(".*:(\\d+)/.*", "$1")));
    }

    /**
     * Set by tracker(); it stays null in tests that never call it, so backToTracker() and
     * geofenceNotificationOpensTheJob depend on tracker() running first.
     */
    private ActivityController<MasterActivity> shown;

    /** The user comes back to the tracker from the screen it opened. */
    private void backToTracker() {
        // Runs onPause then onResume, so whatever the tracker does on resume runs again, as when a
        // child screen closes.
        shown.pause().resume();
    }

    /** Signs alex in and opens the sales tracker from the side menu. */
    private MasterActivity tracker() {
        signedIn();
        // setup() takes the activity through create, start, resume and visible.
        shown = Robolectric.buildActivity(MasterActivity.class).setup();
        MasterActivity master = shown.get();
        // Expects a dialog to have been shown; getLatestDialog() returning null here would throw
        // instead of waiting.
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), "the dashboard's loading");
        click(master, R.id.salesTrakerbar);
        // Advances the looper clock 800 ms so work that the click posted with a delay has run.
        Screens.idleFor(800);
        // A size above zero needs at least one row past the header.
        Screens.waitFor(() -> jobs(master).size() > 0, "the job list");
        return master;
    }

    /** The list's rows, below its header. */
    private static List<Job> jobs(Activity master) {
        return jobs((ListView) master.findViewById(R.id.list));
    }

    private static List<Job> jobs(ListView list) {
        List<Job> out = new ArrayList<>();
        // Position 0 is the header, so the loop starts at 1, and the adapter's count includes the
        // header: a count of 5 gives rows 1 to 4, four jobs. A null adapter or a header alone
        // gives an empty list.
        for (int i = 1; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) out.add((Job) list.getItemAtPosition(i));
        return out;
    }

    private static List<String> titles(Activity master) {
        return titles((ListView) master.findViewById(R.id.list));
    }

    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        // Titles come in row order, which is why titles(...).indexOf(title) + 1 is that job's list
        // position.
        for (Job j : jobs(list)) out.add(j.getJobTitle());
        return out;
    }

    private static GoogleMap map(FragmentActivity screen) {
        // A one-element array lets the callback lambda hand the map out.
        GoogleMap[] map = new GoogleMap[1];
        // A fragment tagged "map" is preferred; otherwise the one in the R.id.map slot is used.
        Fragment f = screen.getSupportFragmentManager().findFragmentByTag("map");
        ((SupportMapFragment) (f != null ? f : screen.getSupportFragmentManager().findFragmentById(R.id.map))).getMapAsync(m -> map[0] = m);
        // Idling runs the getMapAsync callback; if it has not run by then, null is returned.
        Screens.idle();
        return map[0];
    }

    /** The user drags the map to a place; the tracker keeps markers for the jobs in view. */
    private static GoogleMap panTo(FragmentActivity screen, double lat, double lng) {
        GoogleMap map = map(screen);
        // Centres on the point at zoom 12 and idles, so the tracker has reacted to the camera
        // change before its markers are read.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 12));
        Screens.idle();
        return map;
    }

    /** Taps the job's row (online, waits for the job's details). */
    private CustomerdetailActivity openJob(MasterActivity master, String title) {
        // A title not in the list gives indexOf -1, so position 0, the header, is clicked.
        shadowOf((ListView) master.findViewById(R.id.list)).performItemClick(titles(master).indexOf(title) + 1);
        CustomerdetailActivity job = Screens.follow(master, CustomerdetailActivity.class);
        // Only when a network is active does it wait for the details; offline the screen is
        // returned as first built.
        return cm().getActiveNetworkInfo() != null ? details(job) : job;
    }

    private static CustomerdetailActivity details(CustomerdetailActivity job) {
        TextView total = job.findViewById(R.id.job_total_amount);
        // The details count as loaded once the total amount text is non-empty.
        Screens.waitFor(() -> total.getText().length() > 0, "the job details");
        return job;
    }

    /** What the server stores in a table. */
    private JSONArray stored(String table) {
        try {
            // The checked exception is rethrown as AssertionError so stored() can be called inside
            // waitFor lambdas and fails the test.
            return server.records(table);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private JSONObject job(int id) {
        // Assumes the jobs table holds jobs in id order from 1, so id 7 is index 6; optJSONObject
        // returns null past the end, and a getter on that result then throws.
        return stored("jobs").optJSONObject(id - 1);
    }

    @Test
    public void jobListSearchAndFilter() throws Exception {
        // With today's-date display on, the filter dialog below is expected to open with today's
        // date as its from date.
        companySets("IsShowTodaysDate", "1");
        MasterActivity master = tracker();
        Screens.show(master, "sales-tracker");
        assertTrue(titles(master).containsAll(List.of("Spring order delivery", "Drill demo", "Glove restock", "Cafe run")));
        List<String> snippets = new ArrayList<>();
        // Only the jobs in view near this Dallas point keep markers; the expected list fixes both
        // which jobs and their order.
        for (Marker m : panTo(master, 32.78, -96.80).getMarkers()) snippets.add(m.getSnippet());
        assertEquals(List.of("#ID2 Marco Ruiz", "#ID6 Marco Ruiz"), snippets);
        List<String> fences = new ArrayList<>();
        for (Geofence g : GeofencingClient.getRegisteredGeofences()) fences.add(g.getRequestId());
        // containsAll passes even when more fences are registered than these ids.
        assertTrue(fences.containsAll(List.of("1", "2", "3", "5", "101")));
        // Six tracker rows are expected in the Realm cache once the list has loaded.
        assertEquals(6, Realm.getDefaultInstance().where(SalesTrackRealmObj.class).findAll().size());

        EditText search = master.findViewById(R.id.commonsearch);
        search.setText("ruiz");
        // Acts as the keyboard's search key; "ruiz" matches two jobs, and the cancelled visit is
        // among them.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> titles(master).equals(List.of("Drill demo", "Cancelled site visit")), "the found jobs");
        search.setText("");

        click(master, R.id.iv_filter);
        android.app.Dialog filter = ShadowDialog.getLatestDialog();
        // Uses the default locale; the dialog's from date must match this yyyy-MM-dd text exactly.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, ((EditText) filter.findViewById(R.id.edt_from_date)).getText().toString());
        ((EditText) filter.findViewById(R.id.edt_title)).setText("glove");
        filter.findViewById(R.id.btn_done).performClick();
        Screens.waitFor(() -> titles(master).equals(List.of("Glove restock")), "the filtered jobs");
        // The map is read again after filtering, so a stale marker left from before the filter
        // would fail this check.
        assertEquals(List.of("#ID3 Tom Becker"), markers(map(master))); // the map too shows only the filtered job
    }

    @Test
    public void jobsShowFromTheCacheOffline() {
        // The markers are captured online first, to be compared against the offline screen.
        List<String> markers = markers(map(tracker()));
        online(false);
        // A fresh MasterActivity is built after the network is cut, so its jobs and markers can
        // only come from the cache.
        MasterActivity again = Screens.open(MasterActivity.class);
        click(again, R.id.salesTrakerbar);
        Screens.idle();
        assertTrue(titles(again).contains("Drill demo"));
        // the map shows the cached jobs as it showed them online
        assertEquals(markers, markers(map(again)));
        online(true);
    }

    /** The map's markers, by their snippets. */
    private static List<String> markers(GoogleMap map) {
        List<String> out = new ArrayList<>();
        for (Marker m : map.getMarkers()) out.add(m.getSnippet());
        return out;
    }

    /** Offline, the route row of the jobs that the log-in cached opens its route. */
    @Test
    public void routeFromTheLogInCacheOffline() {
        signedIn();
        // With REMEMBER_USERNAME set to "1", tapping log-in works without typing; this log-in is
        // what fills the cache read offline below.
        session().setSession("REMEMBER_USERNAME", "1");
        LoginActivity login = Screens.open(LoginActivity.class);
        tap(login, R.id.logmein);
        waitForNext(login);
        online(false);
        MasterActivity master = Screens.open(MasterActivity.class);
        click(master, R.id.salesTrakerbar);
        shadowOf((ListView) master.findViewById(R.id.list)).performItemClick(titles(master).indexOf("Cafe run") + 1);
        // Only the start intent is checked; the route screen itself is never built.
        assertEquals(RouteDetailsActivity.class.getName(), shadowOf(master).getNextStartedActivity().getComponent().getClassName());
        online(true);
    }

    @Test
    public void addJobLocation() throws Exception {
        MasterActivity master = tracker();
        click(master, R.id.addNew);
        AddNewLocationActivity add = Screens.follow(master, AddNewLocationActivity.class);
        click(add, R.id.select_related_values);
        android.app.Dialog pick = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.widget.SearchView) pick.findViewById(R.id.searchView)).setQuery("ruiz", false);
        ListView found = pick.findViewById(R.id.searchResult);
        Screens.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1, "the found contact");
        shadowOf(found).performItemClick(0);
        EditText address = add.findViewById(R.id.cus_add);
        Screens.waitFor(() -> address.getText().length() > 0, "the contact's details");
        // The address comes from the picked contact and is expected in "city, state, country, zip"
        // order.
        assertEquals("Dallas, Texas, United States, 75202", address.getText().toString());
        click(add, R.id.addChkBtn);
        // The check button opens the pop-up map; it is followed so its screen is built before
        // typing goes on.
        waitForNext(add);
        Screens.follow(add, PopUpMapActivity.class);

        type(add, R.id.additionals, "Show the new saw range");
        click(add, R.id.save);
        Screens.waitFor(add::isFinishing, "the saved job");
        assertEquals("You have successfully added a new job location", ShadowToast.getTextOfLatestToast());
        // Six jobs are seeded, so the new location is expected as job 7.
        JSONObject added = job(7);
        assertEquals("Ruiz Builders", added.getString("CustomerCompany"));
        assertEquals(32.7767, added.getDouble("Latitude"), 1e-6);

        backToTracker();
        // The resume reload is expected to bring in the seventh row.
        Screens.waitFor(() -> titles(master).size() == 7, "the new job in the list");
    }

    @Test
    public void checkInOnline() throws Exception {
        // Standing near the marked job makes the stored check-in latitude "32.781", a string with
        // no trailing zero.
        standAt(32.7810, -96.7985);
        MasterActivity master = tracker();
        GoogleMap map = panTo(master, 32.78, -96.80);
        // The first marker in view is tapped through its info window; the checks below show that
        // it opens job 2.
        map.performInfoWindowClick(map.getMarkers().get(0));
        CustomerdetailActivity job = details(Screens.follow(master, CustomerdetailActivity.class));
        Screens.show(job, "job-details");
        assertTrue(Screens.texts(job).containsAll(List.of("Pending amount", "Total amount", "Paid amount")));
        click(job, R.id.checkBtn);
        Screens.waitFor(() -> session().getIsChecked(), "the check-in");
        // Status changes from the seeded 1 to 2 on the server, and the session keeps the job id as
        // the string "2".
        assertEquals(2, job(2).getInt("Status"));
        assertEquals("32.781", job(2).getString("CheckInLatitude"));
        assertEquals("2", session().getSession("Key_JobId"));
    }

    /** On a phone the job screen scrolls down to its check-in button. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void checkInButtonScrollsIntoAPhoneWindow() {
        CustomerdetailActivity job = openJob(tracker(), "Drill demo");
        assertTrue(Screens.scrolledIntoWindow(job.findViewById(R.id.checkBtn)));
    }

    /** A deleted job, and a second job while one is checked in. */
    @Test
    public void refusedCheckIns() throws Exception {
        MasterActivity master = tracker();
        click(openJob(master, "Cancelled site visit"), R.id.checkBtn);
        // The refusal is a plain dialog, so its text sits in the framework's android.R.id.message
        // view.
        TextView refusal = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("This job has been deleted. You can't check in to this job.", refusal.getText().toString());

        click(openJob(master, "Drill demo"), R.id.checkBtn);
        Screens.waitFor(() -> session().getIsChecked(), "the first check-in");
        // The first row's Job object is held so an identity comparison (!=) can show that the
        // resume built a new list, not merely that rows exist.
        Job shown = jobs(master).get(0);
        backToTracker();
        Screens.waitFor(() -> !jobs(master).isEmpty() && jobs(master).get(0) != shown, "the reloaded list");
        // Clearing old toasts makes expectToast see only the refusal that follows.
        ShadowToast.reset();
        click(openJob(master, "Glove restock"), R.id.checkBtn);
        expectToast("You have pending Check In to check out");
        // Neither job's server Status moves off 1, so the refused check-in reached nothing on the
        // server.
        assertEquals(1, job(6).getInt("Status"));
        assertEquals(1, job(3).getInt("Status"));
    }

    /** Offline: the check-in is kept on the device and a second one refused; back online it is sent and live positions follow. */
    @Test
    public void checkInOfflineThenReplay() throws Exception {
        standAt(30.2747, -97.7404);
        MasterActivity master = tracker();
        online(false);
        CustomerdetailActivity job = openJob(master, "Spring order delivery");
        click(job, R.id.checkBtn);
        // Offline, the check-in only changes the cached tracker row, whose status is the string
        // "2".
        assertEquals("2", Realm.getDefaultInstance().where(SalesTrackRealmObj.class).equalTo("JobID", "1").findFirst().getStatus());
        // Built like a push-notification tap: MasterActivity opened on job 3's details with
        // ISFROMPUSH set.
        Intent alert = new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class)
                .putExtra("fragment", "jobdetails").putExtra("JobId", "3").putExtra("ISFROMPUSH", true);
        MasterActivity fromAlert = Screens.open(MasterActivity.class, alert);
        ShadowToast.reset();
        click(Screens.follow(fromAlert, CustomerdetailActivity.class), R.id.checkBtn);
        expectToast("You have pending Check In to check out");
        // Exactly one queued check-in: the refused second attempt added nothing to the queue.
        assertEquals(1, Realm.getDefaultInstance().where(CheckInModel.class).findAll().size());

        online(true);
        backToTracker();
        // Coming back online and resuming the tracker replays the queue; it counts as done once
        // the queue is empty and the server shows status 2.
        Screens.waitFor(() -> Realm.getDefaultInstance().where(CheckInModel.class).findAll().isEmpty(), "the replay");
        Screens.waitFor(() -> job(1).optInt("Status") == 2, "the check-in");
        standAt(30.2801, -97.7422);
        // The check-in asked for a location-service start; running it posts the position of the
        // fix just simulated.
        sendLocation(job);
        Screens.waitFor(() -> stored("tracking").toString().contains("30.2801"), "the live position");

        // The next start asks the server which job the employee is checked in to.
        Screens.open(MasterActivity.class);
        Screens.idleFor(600);
        // The reopened tracker is expected to set Key_JobId from the server's answer, "1".
        Screens.waitFor(() -> session().getSession("Key_JobId").equals("1"), "the checked-in job");
    }

    /** Runs the one SendLocationService start that the app asked for, as the system would. */
    private static void sendLocation(Activity from) {
        List<Intent> starts = locationStarts(from);
        // Exactly one start must be queued since the last drain; zero or two fail the test here.
        assertEquals("SendLocationService starts", 1, starts.size());
        // Runs onStartCommand directly with the queued intent, flags 0 and start id 1.
        Robolectric.buildService(SendLocationService.class, starts.get(0)).get().onStartCommand(starts.get(0), 0, 1);
    }

    /** The SendLocationService starts that the app asked for since the last look. */
    private static List<Intent> locationStarts(Activity from) {
        List<Intent> starts = new ArrayList<>();
        // getNextStartedService removes each intent it returns, so this drains the queue: starts
        // of other services are dropped, and a later call sees only newer starts.
        for (Intent i; (i = shadowOf(from).getNextStartedService()) != null; )
            if (i.getComponent().getClassName().equals(SendLocationService.class.getName())) starts.add(i);
        return starts;
    }

    /** Taps the job's row; the screen it opens is created, its map not yet asked for. */
    private ActivityController<CustomerdetailActivity> created(MasterActivity master, String title) {
        shadowOf((ListView) master.findViewById(R.id.list)).performItemClick(titles(master).indexOf(title) + 1);
        // Only create() runs, so the caller decides when start and resume, and with them the map
        // request, happen.
        return Robolectric.buildActivity(CustomerdetailActivity.class, shadowOf(master).getNextStartedActivity()).create();
    }

    private static void clickText(Activity screen, String text) {
        // Every touchable TextView whose text matches is clicked, not only the first.
        for (android.view.View v : screen.getWindow().getDecorView().getTouchables())
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) v.performClick();
        Screens.idle();
    }

    /**
     * Checked in, each new position is posted once with the job screen left, until the check-out.
     * The job reopened gets its details before its map: both are shown, the details and the points.
     */
    @Test
    public void positionsFromCheckInToCheckOut() throws Exception {
        standAt(32.7810, -96.7985);
        MasterActivity master = tracker();
        // Runs the static-data download synchronously, as the log-in would, before any job is
        // opened.
        Robolectric.buildIntentService(DownloadStaticDataService.class).handleIntent(); // as the log-in starts it
        ActivityController<CustomerdetailActivity> job = created(master, "Drill demo").start().resume();
        click(details(job.get()), R.id.checkBtn);
        Screens.waitFor(() -> session().getIsChecked(), "the check-in");
        // The job screen is destroyed so the positions below come while only the tracker is alive.
        job.pause().stop().destroy(); // Back to the tracker
        backToTracker();
        // The reload must show Drill demo with status 2 before positions are sent.
        Screens.waitFor(() -> !jobs(master).isEmpty() && jobs(master).get(titles(master).indexOf("Drill demo")).getStatus() == 2, "the reloaded list");
        // Drains starts from the check-in so the loop counts only those caused by each move.
        locationStarts(master);
        for (String lat : new String[]{"32.79", "32.8"}) {
            // A minute of looper time passes before each move.
            Screens.idleFor(60000); // a fix a minute
            standAt(Double.parseDouble(lat), -96.7985);
            sendLocation(master);
            // The trailing comma in the match keeps "32.8" from being satisfied by a longer number
            // such as 32.81.
            Screens.waitFor(() -> stored("tracking").toString().contains("\"Latitude\":" + lat + ","), "the position at " + lat);
        }

        job = created(master, "Drill demo"); // the job again: its details come before its map
        // Details are awaited before start and resume, so they are in before the map is requested.
        details(job.get());
        job.start().resume();
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) job.get().getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        Screens.idle();
        // One polyline whose three points are the check-in fix and the two fixes sent above.
        assertEquals(3, map[0].getPolylines().get(0).getPoints().size()); // the check-in and the two positions

        click(job.get(), R.id.checkBtn);
        CheckOutActivity out = Screens.follow(job.get(), CheckOutActivity.class);
        Spinner purposes = out.findViewById(R.id.processSpinner);
        // The purposes spinner counts as loaded once it has an adapter.
        Screens.waitFor(() -> purposes.getAdapter() != null, "the purposes");
        assertTrue(Screens.texts(out).containsAll(List.of("Purpose", "Time since check-in", "Date")));
        type(out, R.id.remarksInput, "Showed the drills");
        clickText(out, "Next");
        clickText(Screens.follow(out, VisitResultActivity.class), "Submit");
        // Submitting the visit result ends the check-in in the session.
        Screens.waitFor(() -> !session().getIsChecked(), "the check-out");
        // After the check-out, a further move must post nothing.
        noPositionPostedOnAMove(master, 32.81, -96.7985);
    }

    /** A minute later the device moves: no position is posted. */
    private static void noPositionPostedOnAMove(Activity from, double lat, double lng) {
        // Clears earlier starts, waits a minute, moves, and then requires that no location-service
        // start was queued.
        locationStarts(from);
        Screens.idleFor(60000);
        standAt(lat, lng);
        assertEquals(List.of(), locationStarts(from));
    }

    /** The log-out ends alex's check-in: no position is posted for it, nor for jamie after her log-in. */
    @Test
    public void noPositionsAfterALogOut() throws Exception {
        standAt(32.7810, -96.7985);
        MasterActivity master = tracker();
        click(openJob(master, "Drill demo"), R.id.checkBtn);
        Screens.waitFor(() -> session().getIsChecked(), "the check-in");
        click(master, R.id.logoutbar);
        // The log-out finishes the tracker; the finished activity is still used below to read
        // started services.
        Screens.waitFor(master::isFinishing, "the log-out");
        LoginActivity login = Screens.open(LoginActivity.class);
        type(login, R.id.username, "jamie");
        type(login, R.id.password, "demo456");
        type(login, R.id.customdomain, domain);
        tap(login, R.id.logmein);
        waitForNext(login);
        // The login's next screen is an activation step; MasterActivity is opened directly to get
        // past it.
        Screens.open(MasterActivity.class); // past the activation
        Screens.idleFor(600);
        // The posts list is copied before streaming so entries the server adds meanwhile do not
        // disturb the check; it looks for a check-in lookup with UserID "2".
        Screens.waitFor(() -> new ArrayList<>(server.posts).stream().anyMatch(p -> "GETCHECKEDINJOBIDBYUSERID".equals(p.get("op")) && "2".equals(p.get("UserID"))), "jamie's check-in lookup");
        noPositionPostedOnAMove(master, 29.6148, -95.0248);
    }

    @Test
    public void liveTrackingAndPastResults() throws Exception {
        standAt(34.0410, -118.2470);
        MasterActivity master = tracker();
        CustomerdetailActivity job = openJob(master, "Espresso machine follow-up");
        // performClick is used rather than the click helper, so nothing idles and the check-in
        // reply has not yet arrived.
        job.findViewById(R.id.checkBtn).performClick();
        // The service starts at once, as on a device, before the check-in reply is in.
        sendLocation(job);
        // The first post carries AssigneeID "1" even though the check-in reply came later.
        Screens.waitFor(() -> stored("tracking").toString().contains("\"AssigneeID\":\"1\""), "the live position");
        Screens.waitFor(() -> session().getIsChecked(), "the check-in");
        standAt(34.0520, -118.2440); // one new position, one post
        sendLocation(job);
        Screens.waitFor(() -> stored("tracking").toString().contains("34.052"), "the second position");

        LocationManager lm = (LocationManager) system(Context.LOCATION_SERVICE);
        // Listener count before the live map opens, compared after it is destroyed.
        int listening = shadowOf(lm).getLocationUpdateListeners().size();
        click(job, R.id.btn_live_tracking);
        Intent next = shadowOf(job).getNextStartedActivity();
        assertEquals(LiveTrackingMapsActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LiveTrackingMapsActivity> live = Robolectric.buildActivity(LiveTrackingMapsActivity.class, next).setup();
        Screens.waitFor(() -> !map(live.get()).getMarkers().isEmpty(), "the live marker");
        // The live marker sits at the last fix sent, 34.052.
        assertEquals(34.052, map(live.get()).getMarkers().get(0).getPosition().latitude, 1e-6);
        live.pause().stop().destroy();
        // the live map's position updates end with it
        assertEquals(listening, shadowOf(lm).getLocationUpdateListeners().size());

        android.view.ViewGroup attachments = job.findViewById(R.id.ll_attachments);
        android.widget.ImageView thumbnail = attachments.getChildAt(0).findViewById(R.id.iv_files);
        Screens.waitFor(() -> thumbnail.getDrawable() != null, "the attachment");
        // The thumbnail must take less than half of the window's width.
        assertTrue(thumbnail.getWidth() < job.getWindow().getDecorView().getWidth() / 2); // a thumbnail in its row
        thumbnail.performClick();
        android.widget.ImageView zoom = ShadowDialog.getLatestDialog().findViewById(R.id.zoom_image_view);
        // The zoom dialog must both load the picture and lay it out with a non-zero height.
        Screens.waitFor(() -> zoom.getDrawable() != null && zoom.getHeight() > 0, "the zoomed picture");

        // A visited job's "more" button opens the past results.
        assertTrue(job.findViewById(R.id.moreBtn).isShown());
        job.findViewById(R.id.moreBtn).performClick();
        JobDetailsActivity past = Screens.follow(job, JobDetailsActivity.class);
        TextView purpose = past.findViewById(R.id.purposeTxt);
        Screens.waitFor(() -> purpose.getText().length() > 0, "the past results");
        // The past results carry the purpose "Sales visit".
        assertEquals("Sales visit", purpose.getText().toString());
        assertTrue(Screens.texts(past).containsAll(List.of("Purpose", "Closed a sale", "Total sales", "Total collection", "Remarks")));
        android.view.ViewGroup images = past.findViewById(R.id.image_layout);
        images.getChildAt(0).performClick();
        // Tapping the first image opens the full-screen image screen.
        Screens.follow(past, ZoomImageActivity.class);
    }

    /**
     * A started route's row in the "Job list" reads as the tracker's does and opens the route. The route
     * ended there, a job in the "Job list" is checked in.
     */
    @Test
    public void startedRouteInTheJobList() throws Exception {
        MasterActivity master = tracker();
        shadowOf((ListView) master.findViewById(R.id.list)).performItemClick(titles(master).indexOf("Cafe run") + 1);
        RouteDetailsActivity route = Screens.follow(master, RouteDetailsActivity.class);
        // "Start" on screen marks the route as not started; after the tap it reads "End".
        Screens.waitFor(() -> Screens.texts(route).contains("Start"), "the route");
        click(route, R.id.iv_start);
        Screens.waitFor(() -> Screens.texts(route).contains("End"), "the started route");
        HomeActivity home = Screens.open(HomeActivity.class);
        ListView list = home.getListView();
        Screens.waitFor(() -> list.getAdapter() != null && titles(list).contains("Cafe run"), "the job list");
        // A row is built straight from the adapter at index + 1 to read its status label without
        // scrolling.
        View row = list.getAdapter().getView(titles(list).indexOf("Cafe run") + 1, null, list);
        assertEquals("Visiting", ((TextView) row.findViewById(R.id.status)).getText().toString());
        shadowOf(list).performItemClick(titles(list).indexOf("Cafe run") + 1);
        RouteDetailsActivity again = Screens.follow(home, RouteDetailsActivity.class);
        Screens.waitFor(() -> Screens.texts(again).contains("End"), "the started route");
        click(again, R.id.iv_start);
        // Tapping iv_start on a started route ends it, and the screen reads "Start" again.
        Screens.waitFor(() -> Screens.texts(again).contains("Start"), "the ended route");

        home = Screens.open(HomeActivity.class);
        ListView jobs = home.getListView();
        Screens.waitFor(() -> jobs.getAdapter() != null && titles(jobs).contains("Glove restock"), "the job list");
        shadowOf(jobs).performItemClick(titles(jobs).indexOf("Glove restock") + 1);
        // With the route ended, a check-in from the Job list is accepted and job 3's Status
        // becomes 2.
        click(details(Screens.follow(home, CustomerdetailActivity.class)), R.id.checkBtn);
        Screens.waitFor(() -> session().getIsChecked(), "the check-in");
        assertEquals(2, job(3).getInt("Status"));
    }

    /** Where the company checks in today's jobs only, the "Job list" shows no Check in on a job of two days ago, as the tracker does. */
    @Test
    public void jobListChecksInTodaysJobsOnly() throws Exception {
        // Every occurrence of "@ymd 16:00:00" in the seed becomes "@ymd-2 16:00:00", which the
        // trailing comment ties to Glove restock, and today's-only check-in is switched on.
        companySets("IsCheckInJobForTodaysDate", "1", "@ymd 16:00:00", "@ymd-2 16:00:00"); // Glove restock
        signedIn();
        HomeActivity home = Screens.open(HomeActivity.class);
        ListView jobs = home.getListView();
        Screens.waitFor(() -> jobs.getAdapter() != null && titles(jobs).contains("Glove restock"), "the job list");
        shadowOf(jobs).performItemClick(titles(jobs).indexOf("Glove restock") + 1);
        // The older job's check-in button is GONE, while today's Drill demo keeps a VISIBLE one.
        assertEquals(View.GONE, details(Screens.follow(home, CustomerdetailActivity.class)).findViewById(R.id.checkBtn).getVisibility());
        shadowOf(jobs).performItemClick(titles(jobs).indexOf("Drill demo") + 1);
        assertEquals(View.VISIBLE, details(Screens.follow(home, CustomerdetailActivity.class)).findViewById(R.id.checkBtn).getVisibility());
    }

    /** Alerts for jobs 2 and then 6, the first left untapped: the tap on the tracker opens job 6. */
    @Test
    public void geofenceNotificationOpensTheJob() throws Exception {
        tracker();
        // Each id gets its own enter transition, handled synchronously: first 2, then 6.
        for (String id : new String[]{"2", "6"})
            Robolectric.buildIntentService(LocationAlertIntentService.class, new Intent(RuntimeEnvironment.getApplication(), LocationAlertIntentService.class)
                    .putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER)
                    .putExtra(GeofencingEvent.EXTRA_REQUEST_IDS, new String[]{id})).create().handleIntent();
        NotificationManager nm = (NotificationManager) system(Context.NOTIFICATION_SERVICE);
        // The first notification listed is taken; its text must be the check-in prompt.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Please check in here", shadowOf(n).getContentText().toString());

        // The notification's saved intent goes to the already running tracker through onNewIntent,
        // as a tap on it would.
        shown.newIntent(shadowOf(n.contentIntent).getSavedIntent());
        CustomerdetailActivity job = details(Screens.follow(shown.get(), CustomerdetailActivity.class));
        // The opened job's title is expected to be "Cancelled site visit".
        assertEquals("Cancelled site visit", ((TextView) job.findViewById(R.id.job_title)).getText().toString());
    }
}
