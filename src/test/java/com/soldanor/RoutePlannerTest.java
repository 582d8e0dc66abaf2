/*
 * Robolectric tests that drive the route planner against the test server. Each test reaches its
 * screen through helpers that chain the dashboard, the planner list, the route details, the
 * started map and a stop. They then check both what the screens show and what the server's
 * "routes" and "jobs" records hold. Every step opens a screen with Screens.follow, so clicks must
 * come in order: a screen can be followed only after the one before it started it. Stop status is
 * read back from the first route record by JobIDAttachedWithRoute. Timed checks advance the main
 * looper's clock with Screens.idleFor instead of waiting in real time.
 */
package com.soldanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.soldanor.cic.CheckOutActivity;
import com.soldanor.cic.CustomerdetailActivity;
import com.soldanor.cic.VisitResultActivity;
import com.soldanor.cic.models.Job;
import com.soldanor.service.DownloadStaticDataService;
import com.soldanor.teamconnector.MasterActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.teamconnector.ReVisitActivity;
import com.soldanor.teamconnector.RouteDetailsActivity;
import com.soldanor.teamconnector.RouteDetailsMapActivity;
import com.soldanor.teamconnector.RouteDetailsTaskActivity;
import com.woxthebox.draglistview.DragListView;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Route planner: routes by date and by search, start and end a route, work its stops, re-order them. */
public class RoutePlannerTest extends AppTest {

    /** Alex's dashboard, loaded. */
    private MasterActivity dashboard() {
        signedIn();
        MasterActivity master = Screens.open(MasterActivity.class);
        // The dashboard counts as loaded only when the session holds a non-empty company list and
        // the latest dialog has closed, so later clicks do not land under a loading dialog.
        Screens.waitFor(() -> !session().getSession("CompanyList").isEmpty() && !ShadowDialog.getLatestDialog().isShowing(), "the dashboard");
        return master;
    }

    /** The side menu's route planner with the seeded route ("Cafe run", today, pickup then drop) listed. */
    private MasterActivity planner() {
        MasterActivity master = dashboard();
        click(master, R.id.routeplanner);
        // Lets the menu's delayed work run before polling for the seeded route's title.
        Screens.idleFor(500);
        Screens.waitFor(() -> Screens.texts(master).contains("Cafe run"), "the route list");
        return master;
    }

    private static void pickDate(MasterActivity master, Calendar day) {
        click(master, R.id.iv_cal);
        // The calendar icon is expected to raise a DatePickerDialog as the latest dialog; the cast
        // fails the test if anything else shows.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so the month is passed
        // unchanged; pressing the positive button confirms the date as a user would.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    /**
     * Adds whole days to now, rolling over month and year ends: day(1) is tomorrow at the current
     * time of day, and day(0) is today.
     */
    private static Calendar day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, fromToday);
        return c;
    }

    private static boolean listed(MasterActivity master) {
        // Both conditions are required, so a state that hides the list view does not count as
        // listed even if the title text is still somewhere on screen.
        return master.findViewById(R.id.route_listview).isShown() && Screens.texts(master).contains("Cafe run");
    }

    private JSONObject route() throws Exception {
        // The seeded route is the server's first route record; tests read its RoutePlanStatus and
        // Stops after each action.
        return server.records("routes").getJSONObject(0);
    }

    /** The route's screen from its row in the list. */
    private RouteDetailsActivity details() {
        MasterActivity master = planner();
        // The route is clicked at position 1; row() below likewise never matches position 0 in the
        // sales tracker list.
        shadowOf((ListView) master.findViewById(R.id.route_listview)).performItemClick(1);
        RouteDetailsActivity d = Screens.follow(master, RouteDetailsActivity.class);
        // "Start" showing means the details have loaded and the route is not yet started.
        Screens.waitFor(() -> Screens.texts(d).contains("Start"), "the route");
        return d;
    }

    /** The map of a started route. */
    private RouteDetailsMapActivity startedMap() {
        return startedMap(details());
    }

    private static RouteDetailsMapActivity startedMap(RouteDetailsActivity d) {
        // iv_start toggles the route; waiting for its "End" label confirms the start reached the
        // server before the map is opened from iv_map.
        click(d, R.id.iv_start);
        Screens.waitFor(() -> Screens.texts(d).contains("End"), "the started route");
        click(d, R.id.iv_map);
        return Screens.follow(d, RouteDetailsMapActivity.class);
    }

    private static String at(LatLng p) {
        // Uses Java's double formatting with no rounding, so the assertions compare exact
        // coordinates: a point at latitude 30.266 and longitude -97.741 gives "30.266,-97.741".
        return p.latitude + "," + p.longitude;
    }

    private static GoogleMap map(Activity screen) {
        // getMapAsync delivers the map through the main looper, so a one-element array carries it
        // out of the lambda while waitFor idles the looper until it arrives.
        GoogleMap[] got = new GoogleMap[1];
        ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> got[0] = m);
        Screens.waitFor(() -> got[0] != null, "the map");
        return got[0];
    }

    /** Taps the n-th stop on the route map. */
    private static RouteDetailsTaskActivity stop(RouteDetailsMapActivity map, int n) {
        RecyclerView rows = map.findViewById(R.id.task_rv);
        // findViewHolderForAdapterPosition returns a holder only for a row that is laid out, so n
        // must be a row already on screen.
        rows.findViewHolderForAdapterPosition(n).itemView.performClick();
        return Screens.follow(map, RouteDetailsTaskActivity.class);
    }

    private int stopStatus(int tracker) {
        try {
            // Scans Stops for the matching JobIDAttachedWithRoute and returns its JobRouteStatus,
            // or -1 when no stop matches. JSON errors become AssertionError so the method can run
            // inside a waitFor lambda, which cannot throw checked exceptions.
            JSONArray stops = route().getJSONArray("Stops");
            for (int i = 0; i < stops.length(); i++)
                if (stops.getJSONObject(i).getInt("JobIDAttachedWithRoute") == tracker) return stops.getJSONObject(i).getInt("JobRouteStatus");
            return -1;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the server holds the stop's new status and its reply is handled. */
    private void waitForStop(int tracker, int status) {
        Screens.waitFor(() -> stopStatus(tracker) == status, "stop " + tracker + " at status " + status);
        // The server may already hold the new status before the app has handled its reply; this
        // second wait keeps the next tap off the progress dialog.
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), "the reply");
    }

    @Test
    public void listByDate() {
        MasterActivity master = planner();
        // Moving to tomorrow first empties the list, so the return to today proves that picking a
        // date reloads the list.
        pickDate(master, day(1));
        Screens.waitFor(() -> master.findViewById(R.id.no_records).isShown(), "no route tomorrow");
        pickDate(master, day(0));
        Screens.waitFor(() -> listed(master), "today's route");
        // Today's date must appear in dd/MM/yyyy form on the list screen.
        assertTrue(Screens.texts(master).contains(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(day(0).getTime())));
    }

    @Test
    public void search() {
        MasterActivity master = planner();
        pickDate(master, day(1));
        Screens.waitFor(() -> master.findViewById(R.id.no_records).isShown(), "no route tomorrow");
        Calendar today = day(0);
        EditText box = master.findViewById(R.id.commonsearch);
        // Typed as day-month-year with only the month zero-padded; Calendar months start at 0,
        // hence +1. Day 5 of month index 2 gives "5-03-" followed by the four-digit year.
        box.setText(String.format(Locale.US, "%d-%02d-%d", today.get(Calendar.DAY_OF_MONTH), today.get(Calendar.MONTH) + 1, today.get(Calendar.YEAR)));
        // Firing IME_ACTION_SEARCH stands in for the keyboard's search key, which is what triggers
        // the search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.waitFor(() -> listed(master), "today's route");
    }

    @Test
    public void startAndEnd() throws Exception {
        RouteDetailsActivity d = details();
        List<String> texts = Screens.texts(d);
        // Both stops are listed with their labels: the pickup address with "Pickup Location" and
        // the drop address with "Drop Location".
        assertTrue(texts.contains("Austin Main warehouse, 300 E 5th St, Austin, TX") && texts.contains("Pickup Location")
                && texts.contains("88 Embarcadero, San Francisco, CA 94105") && texts.contains("Drop Location"));
        click(d, R.id.iv_start);
        Screens.waitFor(() -> Screens.texts(d).contains("End"), "the started route");
        // After Start the server record's RoutePlanStatus is "1" and the session marks a route as
        // started; untouched it is "0", as the next tests show.
        assertEquals("1", route().getString("RoutePlanStatus"));
        assertTrue(session().getIsRouteStarted());

        click(d, R.id.iv_map);
        RouteDetailsMapActivity m = Screens.follow(d, RouteDetailsMapActivity.class);
        GoogleMap g = map(m);
        // The route's first polyline runs from the pickup point to the drop point, one marker per
        // stop.
        List<LatLng> line = g.getPolylines().get(0).getPoints();
        assertEquals(2, g.getMarkers().size());
        assertEquals("30.266,-97.741", at(line.get(0)));
        assertEquals("37.7955,-122.3937", at(line.get(1)));

        // The same iv_start button ends a started route, which sets RoutePlanStatus to "2" and
        // clears the session flag.
        click(d, R.id.iv_start);
        Screens.waitFor(() -> Screens.texts(d).contains("Start"), "the ended route");
        assertEquals("2", route().getString("RoutePlanStatus"));
        assertFalse(session().getIsRouteStarted());
    }

    @Test
    public void oneRouteAtATime() throws Exception {
        RouteDetailsActivity d = details();
        // The session flag is set directly as if another route were running: Start must refuse
        // with a toast and leave the server record at "0".
        session().setIsRouteStarted(true);
        click(d, R.id.iv_start);
        expectToast("You have already started a route");
        assertEquals("0", route().getString("RoutePlanStatus"));
    }

    /** The route's screen opened as the network drops: Start, with no route loaded, starts nothing. */
    @Test
    public void startWithTheRouteNotLoaded() throws Exception {
        MasterActivity master = planner();
        // The server is stopped after the list has loaded but before the details load, so the
        // details screen opens with no route data.
        server.stop();
        shadowOf((ListView) master.findViewById(R.id.route_listview)).performItemClick(1);
        RouteDetailsActivity d = Screens.follow(master, RouteDetailsActivity.class);
        // Waits for the failed load's dialog to close before pressing Start.
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), "the failed load");
        click(d, R.id.iv_start);
        assertEquals("0", route().getString("RoutePlanStatus"));
        assertFalse(session().getIsRouteStarted());
    }

    /** Skips the pickup, starts and completes the drop: the check-out follows, timed from the Start. */
    @Test
    public void workStops() throws Exception {
        // Stop 0 is the pickup, so skipping it moves the task screen on to the drop.
        RouteDetailsTaskActivity task = stop(startedMap(), 0);
        Robolectric.buildIntentService(DownloadStaticDataService.class).handleIntent(); // as the log-in starts it
        GoogleMap g = map(task);
        assertTrue(Screens.texts(task).containsAll(Arrays.asList("Pickup Location", "Pickup Date & Time")));
        click(task, R.id.tv_skip);
        assertTrue(Screens.texts(task).containsAll(Arrays.asList("Drop Location", "Drop Date & Time")));
        // After the skip, the task map's line starts at the drop's coordinates.
        assertEquals("37.7955,-122.3937", at(g.getPolylines().get(0).getPoints().get(0)));
        assertFalse(task.findViewById(R.id.tv_completed).isShown());
        click(task, R.id.start_job_layer);
        // Tracker 2 is the drop stop's JobIDAttachedWithRoute. Status 1 means started, and only
        // then is "completed" shown.
        waitForStop(2, 1);
        assertTrue(task.findViewById(R.id.tv_completed).isShown());
        // 131000 ms is 2 min 11 s of looper time. With the replies' seconds added, the check-out
        // clock reads "00:02:1x", and the visit's TimeDuration is "2", in whole minutes.
        Screens.idleFor(131000); // at the stop
        click(task, R.id.tv_completed);
        waitForNext(task);
        assertEquals(2, stopStatus(2));
        // peek leaves the intent queued, so checkOut() can still follow it.
        Intent checkOut = shadowOf(task).peekNextStartedActivity();
        assertEquals(CheckOutActivity.class.getName(), checkOut.getComponent().getClassName());
        assertTrue(checkOut.getBooleanExtra("isRoutePlan", false));
        assertEquals("4", checkOut.getStringExtra("JobId"));
        CheckOutActivity out = checkOut(task);
        String clock = ((TextView) out.findViewById(R.id.time)).getText().toString();
        assertTrue(clock, clock.startsWith("00:02:1")); // the taps' replies take seconds
        submitVisit(out);
        assertEquals("2", server.records("jobs").getJSONObject(3).getJSONObject("Visit").getString("TimeDuration"));
    }

    /** Checked in at a job six minutes, the user starts a stop a minute: the job's check-out counts from its own check-in. */
    @Test
    public void stopStartLeavesTheJobsClock() throws Exception {
        MasterActivity master = dashboard();
        // A job is checked in for six minutes, then a route stop is started and a further minute
        // passes. The job's TimeDuration of "7" shows the job's clock still runs from its own
        // check-in (6 + 1 minutes).
        Robolectric.buildIntentService(DownloadStaticDataService.class).handleIntent(); // as the log-in starts it
        click(master, R.id.salesTrakerbar);
        Screens.idleFor(800);
        ListView jobs = master.findViewById(R.id.list);
        Screens.waitFor(() -> row(jobs, "Drill demo") > 0, "the job list");
        shadowOf(jobs).performItemClick(row(jobs, "Drill demo"));
        CustomerdetailActivity job = Screens.follow(master, CustomerdetailActivity.class);
        TextView total = job.findViewById(R.id.job_total_amount);
        Screens.waitFor(() -> total.getText().length() > 0, "the job details");
        click(job, R.id.checkBtn);
        Screens.waitFor(() -> session().getIsChecked(), "the check-in");
        Screens.idleFor(360000);
        // The route appears as a row in the same sales tracker list, and clicking it opens the
        // route details, which startedMap then starts.
        shadowOf(jobs).performItemClick(row(jobs, "Cafe run"));
        RouteDetailsTaskActivity task = stop(startedMap(Screens.follow(master, RouteDetailsActivity.class)), 0);
        click(task, R.id.start_job_layer);
        waitForStop(1, 1);
        Screens.idleFor(60000);
        // The job is still checked in, so its check button now leads to check-out.
        click(job, R.id.checkBtn);
        submitVisit(checkOut(job));
        assertEquals("7", server.records("jobs").getJSONObject(1).getJSONObject("Visit").getString("TimeDuration"));
    }

    private static CheckOutActivity checkOut(Activity from) {
        CheckOutActivity out = Screens.follow(from, CheckOutActivity.class);
        Spinner purposes = out.findViewById(R.id.processSpinner);
        // The purposes spinner gets its adapter once its data has loaded; waiting for it makes
        // sure the check-out form is ready before remarks are typed.
        Screens.waitFor(() -> purposes.getAdapter() != null, "the purposes");
        return out;
    }

    private static void submitVisit(CheckOutActivity out) {
        // Fills the remarks, presses Next to reach the visit result screen, then submits it.
        type(out, R.id.remarksInput, "Delivered");
        clickText(out, "Next");
        VisitResultActivity visit = Screens.follow(out, VisitResultActivity.class);
        clickText(visit, "Submit");
        waitForNext(visit);
    }

    private static void clickText(Activity screen, String text) {
        // Clicks every touchable TextView whose text matches exactly, so several matches are each
        // clicked; nothing is clicked when none match.
        for (View v : screen.getWindow().getDecorView().getTouchables())
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) v.performClick();
        // Idles so the work posted by the click runs before the caller continues.
        Screens.idle();
    }

    /** Starts and fails the pickup: back on the map its marker is red. */
    @Test
    public void failStop() {
        // Tracker 1 is the pickup. After the fail, its status is 3 and neither fail nor skip is
        // offered again.
        RouteDetailsTaskActivity task = stop(startedMap(), 0);
        click(task, R.id.start_job_layer);
        waitForStop(1, 1);
        click(task, R.id.tv_failed);
        waitForStop(1, 3);
        assertFalse(task.findViewById(R.id.tv_failed).isShown() || task.findViewById(R.id.tv_skip).isShown());
        // Back returns to the map, whose new instance is followed. The failed pickup's marker is
        // red and the untouched drop's marker is blue.
        task.onBackPressed();
        GoogleMap g = map(Screens.follow(task, RouteDetailsMapActivity.class));
        assertEquals(R.drawable.red_location, g.getMarkers().get(0).getIcon().resourceId);
        assertEquals(R.drawable.blue_location, g.getMarkers().get(1).getIcon().resourceId);
    }

    @Test
    public void reorder() throws Exception {
        RouteDetailsTaskActivity task = stop(startedMap(), 0);
        click(task, R.id.tv_revisit);
        ReVisitActivity revisit = Screens.follow(task, ReVisitActivity.class);
        DragListView list = revisit.findViewById(R.id.drag_list_view);
        // changeItemPosition moves only the adapter's data. The private drag listener is fetched
        // by reflection and its onItemDragEnded(1, 0) is called by hand, because no real drag
        // gesture runs in the test.
        list.getAdapter().changeItemPosition(1, 0);   // the drop stop dragged above the pickup, as the drag ends
        Field listener = DragListView.class.getDeclaredField("mDragListListener");
        listener.setAccessible(true);
        ((DragListView.DragListListener) listener.get(list)).onItemDragEnded(1, 0);
        click(revisit, R.id.tv_update);
        expectToast("The route order has been updated");
        waitForNext(revisit);
        RouteDetailsMapActivity m = Screens.follow(revisit, RouteDetailsMapActivity.class);
        List<LatLng> line = map(m).getPolylines().get(0).getPoints();
        // After the update the map's line starts at the drop.
        assertEquals("37.7955,-122.3937", at(line.get(0)));
        List<String> order = new ArrayList<>();
        JSONArray stops = route().getJSONArray("Stops");
        for (int i = 0; i < stops.length(); i++) order.add(stops.getJSONObject(i).getInt("SequenceNo") + ":" + stops.getJSONObject(i).getString("IsPickLocation"));
        // On the server the drop now has SequenceNo 2 with IsPickLocation "0", and the pickup has
        // SequenceNo 3 with "1".
        assertTrue(order.toString(), order.contains("2:0") && order.contains("3:1"));
    }

    /** The sales tracker's row for the job or route (0: none yet). */
    private static int row(ListView jobs, String title) {
        // Starts at position 1, so position 0 never matches and 0 means no row yet. A null adapter
        // also returns 0, so waitFor can poll before the list loads.
        for (int i = 1; jobs.getAdapter() != null && i < jobs.getAdapter().getCount(); i++)
            if (title.equals(((Job) jobs.getAdapter().getItem(i)).getJobTitle())) return i;
        return 0;
    }

    @Test
    public void routeJobInSalesTracker() {
        MasterActivity master = dashboard();
        click(master, R.id.salesTrakerbar);
        Screens.idleFor(800);
        ListView jobs = master.findViewById(R.id.list);
        // The route is listed as a Job row in the sales tracker, and clicking that row opens the
        // route's details.
        Screens.waitFor(() -> row(jobs, "Cafe run") > 0, "the route job");
        int row = row(jobs, "Cafe run");
        shadowOf(jobs).performItemClick(row);
        RouteDetailsActivity d = Screens.follow(master, RouteDetailsActivity.class);
        Screens.waitFor(() -> Screens.texts(d).contains("Cafe run"), "the route");
    }
}
