/*
 * Robolectric tests that drive the app's screens against the test server at `domain`, using
 * helpers from the base class and from Screens. A push broadcast is followed through
 * TCIntentService into a notification. For the Digi ID log-in, the test plays the Digi ID app:
 * askDigiId opens the nonce screen and answerDigiId posts an answer to the callback that nonce
 * names, so the two run in that order on the same screen. The remaining tests cover the job lists
 * and the map: a server-side child job in the sub-tracker, and HomeActivity's pull-to-refresh list
 * and map, which openHome reaches after signing in.
 */
package com.soldanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.TextView;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.markupartist.android.widget.PullToRefreshListView;
import com.soldanor.cic.CustomerdetailActivity;
import com.soldanor.cic.HomeActivity;
import com.soldanor.cic.HomeMapActivity;
import com.soldanor.cic.SubSaleTrackerActivity;
import com.soldanor.cic.models.Job;
import com.soldanor.service.TCIntentService;
import com.soldanor.teamconnector.ActivationRequiredActivity;
import com.soldanor.teamconnector.CompanylistActivity;
import com.soldanor.teamconnector.DigiIdLoginActivity;
import com.soldanor.teamconnector.LoginActivity;
import com.soldanor.teamconnector.MasterActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.teamconnector.SplashActivity;
import com.soldanor.utils.TeamConnectorApplication;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Push messages, the Digi ID log-in, and the old cic job list with its map. */
public class PushAndDigiIdTest extends AppTest {

    @Test
    public void pushMessageShowsANotificationThatOpensTheApp() {
        Screens.open(LoginActivity.class);
        // The broadcast is sent only once the session holds a non-empty push token, so
        // registration has finished before the message arrives.
        Screens.waitFor(() -> !session().getSession("pushtoken").isEmpty(), "the push registration");
        Application app = RuntimeEnvironment.getApplication();
        // This is the intent a GCM receiver listens for, with the app's package as its category.
        // The message text rides in the "message" extra, and null means no receiver permission is
        // required.
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("message", "New job assigned"), null);
        Screens.idle();
        // Robolectric records started services without running them, so the test takes the
        // recorded intent and runs TCIntentService's handler itself on the next line.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(TCIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(TCIntentService.class, service).create().handleIntent();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under the ID constant the service itself declares.
        Notification n = shadowOf(nm).getNotification(TCIntentService.NOTIFICATION_ID);
        assertEquals("My Teamconnector", shadowOf(n).getContentTitle());
        assertEquals(SplashActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Asks for a Digi ID log-in: the nonce screen opens and hands the nonce to the Digi ID app. */
    private DigiIdLoginActivity askDigiId(LoginActivity login) {
        // Typing the domain first keeps the tap from stopping at the blank-domain toast that
        // digiIdNeedsADomain checks.
        type(login, R.id.customdomain, domain);
        // No click() here: its flush would run LoginActivity's 30 s poll timer to its end.
        login.findViewById(R.id.login_digid_btn).performClick();
        waitForNext(login);
        DigiIdLoginActivity digi = Screens.follow(login, DigiIdLoginActivity.class);
        String nonce = ((TextView) digi.findViewById(R.id.digi_id_nonce)).getText().toString();
        digi.findViewById(R.id.open_digi_id).performClick();
        // The intent to the Digi ID app must carry the same nonce shown on screen as its digiid:
        // data URI.
        Intent toApp = shadowOf(digi).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, toApp.getAction());
        assertEquals(nonce, toApp.getDataString());
        assertEquals("digiid", toApp.getData().getScheme());
        return digi;
    }

    /** Answers as the Digi ID app does: a post to the callback that the nonce on the screen names. */
    private static void answerDigiId(DigiIdLoginActivity digi, String answer) throws Exception {
        String nonce = ((TextView) digi.findViewById(R.id.digi_id_nonce)).getText().toString();
        HttpURLConnection c = (HttpURLConnection) new URL(nonce.replace("digiid://", "http://")).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(answer.getBytes());
        // Reading the response sends the request and waits for the server to take it; closing the
        // stream releases the connection.
        c.getInputStream().close();
    }

    @Test
    public void approvedDigiIdLogsTheEmployeeIn() throws Exception {
        LoginActivity login = Screens.open(LoginActivity.class);
        DigiIdLoginActivity digi = askDigiId(login);
        // A username in the answer approves the log-in for that user.
        answerDigiId(digi, "username=alex");
        waitForNext(login);
        Intent pick = shadowOf(login).peekNextStartedActivity();
        CompanylistActivity companies = Screens.follow(login, CompanylistActivity.class);
        assertTrue(digi.isFinishing());
        ListView list = companies.findViewById(R.id.company_listview);
        // The server offers this user two companies.
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        // Robolectric does not deliver activity results by itself, so the result code the company
        // screen set after the tap is handed back to the log-in screen here.
        shadowOf(login).receiveResult(pick, shadowOf(companies).getResultCode(), null);
        waitForNext(login);
        Screens.follow(login, ActivationRequiredActivity.class);
        // The user name and main user ID are in the session only after a company has been chosen.
        assertEquals("alex", session().getSession("Username"));
        assertEquals("1", session().getSession("MainUserID"));
    }

    @Test
    public void refusedDigiIdShowsTheServersMessage() throws Exception {
        LoginActivity login = Screens.open(LoginActivity.class);
        DigiIdLoginActivity digi = askDigiId(login);
        // A "refuse" answer makes the server refuse, and its message comes back as the toast.
        answerDigiId(digi, "refuse=1");
        expectToast("The Digi ID login was refused");
        assertTrue(digi.isFinishing());
        // A refused log-in starts no further screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    /** A Digi ID tap without a domain is refused, and the company list works afterwards. */
    @Test
    public void digiIdNeedsADomain() {
        LoginActivity login = Screens.open(LoginActivity.class);
        type(login, R.id.customdomain, "");
        click(login, R.id.login_digid_btn);
        assertEquals("Domain name cannot be blank !", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        // The same screen then takes the ordinary credential path, which shows the log-in still
        // works after the refusal.
        type(login, R.id.username, "alex");
        type(login, R.id.password, "demo123");
        type(login, R.id.customdomain, domain);
        click(login, R.id.tv_credential);
        ListView list = Screens.follow(login, CompanylistActivity.class).findViewById(R.id.company_listview);
        Screens.waitFor(() -> list.getAdapter().getCount() > 0, "the company list");
    }

    /** A job with child jobs opens the sub-tracker, which lists them. */
    @Test
    public void jobWithChildJobsListsThemInTheSubTracker() throws Exception {
        // a child job of "Glove restock" (job 3) on the server
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + domain + "/crmappservice.aspx").openConnection();
        c.setDoOutput(true);
        // The child job is added on the server before signing in, under ParentJobID 3, so the
        // tracker's first load already includes it.
        c.getOutputStream().write("op=ADDJOB&userid=1&ParentJobID=3&JobTitle=Glove+fitting&CustomerLocation=Houston".getBytes());
        c.getInputStream().close();
        signedIn();
        MasterActivity master = Screens.open(MasterActivity.class);
        // The dashboard shows a loading dialog, and tapping the tracker tab waits until that
        // dialog is hidden.
        Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), "the dashboard's loading");
        click(master, R.id.salesTrakerbar);
        Screens.idleFor(800);
        ListView list = master.findViewById(R.id.list);
        // Position 0 does not hold a Job, so a count above 1 means at least one job has loaded and
        // the search starts at row 1.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, "the job list");
        int row = 1;
        while (!((Job) list.getItemAtPosition(row)).getJobTitle().equals("Glove restock")) row++;
        shadowOf(list).performItemClick(row);
        SubSaleTrackerActivity sub = Screens.follow(master, SubSaleTrackerActivity.class);
        ListView kids = sub.findViewById(R.id.sub_job_list);
        // Only the one child job added above is listed.
        assertEquals(1, kids.getAdapter().getCount());
        assertEquals("Glove fitting", ((Job) kids.getItemAtPosition(0)).getJobTitle());
        assertTrue(Screens.texts(sub).contains("Glove restock"));
    }

    /** The old job list, which the launcher offers as "Job list". */
    private HomeActivity openHome() {
        signedIn();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        List<String> entries = new ArrayList<>();
        // Every launcher entry is collected as "label: class name" so that a failing check prints
        // them all.
        for (ResolveInfo r : pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0))
            entries.add(r.loadLabel(pm) + ": " + r.activityInfo.name);
        assertTrue(entries.toString(), entries.contains("Job list: " + HomeActivity.class.getName()));
        HomeActivity home = Screens.open(HomeActivity.class);
        ListView list = home.getListView();
        // Position 0 of the pull-to-refresh list is its header, so jobs start at position 1.
        Screens.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, "the jobs");
        return home;
    }

    @Test
    public void oldJobListShowsTheJobsAndRefreshes() {
        HomeActivity home = openHome();
        PullToRefreshListView list = (PullToRefreshListView) home.getListView();
        List<String> titles = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getCount(); i++) titles.add(((Job) list.getAdapter().getItem(i)).getJobTitle());
        assertTrue(titles.containsAll(Arrays.asList("Cafe run", "Spring order delivery", "Drill demo", "Glove restock")));
        // refresh() shows "Loading..." at once, and the header switches back to "Tap to refresh"
        // when the reload ends.
        list.refresh();
        assertTrue(Screens.texts(home).contains("Loading..."));
        Screens.waitFor(() -> Screens.texts(home).contains("Tap to refresh"), "the refreshed jobs");
        assertTrue(Screens.texts(home).containsAll(Arrays.asList("Bayview Cafe", "2 stops"))); // the route's row, as the tracker shows it
        shadowOf(list).performItemClick(1 + titles.indexOf("Drill demo"));
        // The tapped job is stored in the application's job field, which is where the detail
        // screen that opens next would find it.
        assertEquals("Drill demo", ((TeamConnectorApplication) home.getApplication()).job.getJobTitle());
        assertEquals(CustomerdetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Signed out, or signed in as a customer, the "Job list" entry opens the app's start, not the jobs. */
    @Test
    public void jobListEntryNeedsASignedInEmployee() {
        signedIn();
        // Each pair holds a LOGGEDIN value and a CUSTOMER value: first signed out, then signed in
        // as a customer.
        for (String[] s : new String[][]{{"FALSE", "0"}, {"TRUE", "1"}}) { // signed out; a customer
            session().setSession("LOGGEDIN", s[0]);
            session().setSession("CUSTOMER", s[1]);
            HomeActivity home = Screens.open(HomeActivity.class);
            // In both cases HomeActivity finishes at once and hands off to SplashActivity.
            assertTrue(home.isFinishing());
            Screens.follow(home, SplashActivity.class);
        }
    }

    private static GoogleMap map(Activity screen) {
        // The one-element array lets the callback lambda store the map. The callback fires while
        // Screens.idle() runs, so map[0] stays null if it never fires.
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        Screens.idle();
        return map[0];
    }

    @Test
    public void tapOnTheOldJobMapOpensItWithTheJobMarkers() {
        HomeActivity home = openHome();
        // The old list's small map already carries job markers before it is tapped.
        assertFalse(map(home).getMarkers().isEmpty());
        // Any click on the small map opens the full job map, so these coordinates need not match a
        // job.
        map(home).performMapClick(new LatLng(30.27, -97.74));
        HomeMapActivity jobMap = Screens.follow(home, HomeMapActivity.class);
        Screens.idle();
        List<Marker> markers = map(jobMap).getMarkers();
        // The first marker is titled after the job's customer and location.
        assertEquals("Bayview Cafe LA", markers.get(0).getTitle());
        map(jobMap).performInfoWindowClick(markers.get(0));
        // Clicking a marker's info window stores that marker's job on the application before the
        // detail screen opens.
        assertEquals("Espresso machine follow-up", ((TeamConnectorApplication) jobMap.getApplication()).job.getJobTitle());
        Screens.follow(jobMap, CustomerdetailActivity.class);
    }
}
