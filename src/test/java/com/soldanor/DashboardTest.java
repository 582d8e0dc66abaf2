/*
 * Tests the main screen after sign-in: each dashboard tile and side-menu entry against the
 * fragment it puts in frame_content, the switch to a company whose settings limit the menus, the
 * terms and help pages, and the log-out of an employee and of a customer. The log-out tests first
 * create cache files, a geofence or a notification that is never tapped. They then check that the
 * log-out removes each of them, that the employee is marked offline or the customer's token is
 * sent, and that the next start through SplashActivity lands on LoginActivity.
 */
package com.soldanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingEvent;
import com.soldanor.service.GeofenceAlert;
import com.soldanor.service.LocationAlertIntentService;
import com.soldanor.service.SendLocationService;
import com.soldanor.service.TCIntentService;
import com.soldanor.teamconnector.AllowActivity;
import com.soldanor.teamconnector.DashboardActivity;
import com.soldanor.teamconnector.LeadDetailsActivity;
import com.soldanor.teamconnector.LoginActivity;
import com.soldanor.teamconnector.MasterActivity;
import com.soldanor.teamconnector.QuickeditLeadActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.teamconnector.SplashActivity;
import com.soldanor.teamconnector.WebviewActivity;
import com.soldanor.utils.Constants;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The dashboard and its company switch, settings, help, and the log-out of both kinds of user. */
public class DashboardTest extends AppTest {

    private MasterActivity dashboard() {
        signedIn();
        return Screens.open(MasterActivity.class);
    }

    /** The dashboard's tile views, first to last. */
    private static List<View> tiles(MasterActivity master) {
        // Only laid-out positions have view holders, so each position is scrolled to and the
        // looper run before its holder is read. An unbound position would give null here.
        RecyclerView grid = master.findViewById(R.id.rv_item);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            Screens.idle();
            out.add(grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.btn_item));
        }
        return out;
    }

    /**
     * The tags name the tiles, so comparing them with a string-array resource checks which tiles
     * are shown and in what order.
     */
    private static List<Object> tags(MasterActivity master) {
        List<Object> out = new ArrayList<>();
        for (View v : tiles(master)) out.add(v.getTag());
        return out;
    }

    private static String shown(MasterActivity master) {
        // Reports the fragment in frame_content by its simple class name, the form the test tables
        // use.
        Fragment f = master.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        return f.getClass().getSimpleName();
    }

    @Test
    public void tilesAndSideMenuOpenTheirScreens() throws Exception {
        MasterActivity master = dashboard();
        Screens.show(master, "dashboard");
        assertEquals(Arrays.asList(master.getResources().getStringArray(R.array.dashboard_all_item)), tags(master));
        // Each row holds a tile tag, the side-menu view id, and the fragment both must open. The
        // route planner's tag is empty, so no tile is matched for it and only its side-menu entry
        // is checked.
        Object[][] screens = {{"leads", R.id.leadBar, "LeadFragment"}, {"quick_lead", R.id.quick_leadBar, "QuickAddLeadFragment"},
            {"contacts", R.id.contactbar, "ContactsFragment"}, {"sales_tracker", R.id.salesTrakerbar, "SalesTrackerFragment"},
            {"opportunities", R.id.opportunityBar, "OpportunityFragment"}, {"task", R.id.taskBar, "TaskFragment"},
            {"appointment", R.id.appointmentBar, "AppointmentFragment"}, {"file", R.id.fileBar, "FileFragment"},
            {"quotation", R.id.quotationbar, "QuotationFragment"}, {"orders", R.id.orderbar, "OrderFragment"},
            {"stock", R.id.stockbar, "StockAvailabilityFragment"}, {"settings", R.id.settingsbar, "SettingsFragment"},
            {"help", R.id.helpBar, "HelpFragment"}, {"", R.id.routeplanner, "RoutePlannerFragment"}};
        for (Object[] s : screens) {
            click(master, (int) s[1]);
            assertEquals(s[2], shown(master));
            // Returning to the dashboard between the two ways keeps the tile check from passing on
            // the fragment the side menu left.
            click(master, R.id.dashboardBar);
            assertEquals("DashboardFragment", shown(master));
            for (View tile : tiles(master)) if (tile.getTag().equals(s[0])) tile.performClick();
            Screens.idle();
            if (!s[0].equals("")) assertEquals(s[2], shown(master));
        }
    }

    @Test
    public void switchToTheSalesTrackerOnlyCompanyRefiltersTheMenus() {
        MasterActivity master = dashboard();
        Spinner companies = master.findViewById(R.id.company_spinner);
        // There are two companies. Selecting the second switches both the stored session and
        // Constants.TOKEN to that company's token, and applies its settings.
        Screens.waitFor(() -> companies.getCount() == 2, "the company list");
        companies.setSelection(1);
        Screens.waitFor(() -> session().getSession("isShowSalesTrackerMenuOnly").equals("1"), "the company's settings");
        assertEquals("field-4b1d0e57", session().getSession("token"));
        assertEquals("field-4b1d0e57", Constants.TOKEN);
        // The tiles become the sales-tracker set with orders. The menus listed below are hidden
        // with GONE, not INVISIBLE, and four stay visible.
        assertEquals(Arrays.asList(master.getResources().getStringArray(R.array.dashboard_sales_tracker_item_with_order)), tags(master));
        for (int id : new int[]{R.id.leadBar, R.id.quick_leadBar, R.id.opportunityBar, R.id.taskBar, R.id.appointmentBar,
            R.id.fileBar, R.id.quotationbar, R.id.stockbar}) assertEquals(View.GONE, master.findViewById(id).getVisibility());
        for (int id : new int[]{R.id.contactbar, R.id.salesTrakerbar, R.id.orderbar, R.id.routeplanner})
            assertEquals(View.VISIBLE, master.findViewById(id).getVisibility());
    }

    @Test
    public void settingsOpenTheTermsAndHelpShowsTheFeatures() {
        MasterActivity master = dashboard();
        click(master, R.id.settingsbar);
        // The terms open in their own WebviewActivity from a bundled asset, while help loads its
        // page in the main screen's WebView.
        click(master, R.id.Eula_SettingsActivity);
        WebviewActivity terms = Screens.follow(master, WebviewActivity.class);
        WebView page = terms.findViewById(R.id.mWebView_WebviewActivity);
        assertEquals("file:///android_asset/index.html", shadowOf(page).getLastLoadedUrl());
        click(master, R.id.helpBar);
        WebView help = master.findViewById(R.id.mWebView);
        assertEquals("file:///android_asset/product_features.html", shadowOf(help).getLastLoadedUrl());
    }

    private static String[] cacheFiles() throws Exception {
        // Empty files at the cache paths the log-out must remove. createNewFile returning true
        // also shows none was left behind, since AppTest empties the app folder before each test;
        // mkdirs creates the folder they go in.
        String[] paths = {Constants.CountryListFilePath, Constants.OpportunityFilePath, Constants.LeadSourceFilePath,
            Constants.ShareListFilePath, Constants.NotesListFilePath};
        new File(Constants.CRM_FILE_PATH).mkdirs();
        for (String p : paths) assertTrue(new File(p).createNewFile());
        return paths;
    }

    private static NotificationManager alerts() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** After the log-out no alert is left to tap, and the next start shows the login screen. */
    private static void nextStartShowsLogin() {
        // Every notification must be gone and LOGGEDIN stored as FALSE.
        assertTrue(shadowOf(alerts()).getAllNotifications().isEmpty());
        assertEquals("FALSE", session().getSession("LOGGEDIN"));
        SplashActivity splash = Screens.open(SplashActivity.class);
        // Four seconds pass so the splash screen's delayed start runs; follow then requires
        // LoginActivity.
        Screens.idleFor(4000);
        Screens.follow(splash, LoginActivity.class);
    }

    @Test
    public void employeeLogsOut() throws Exception {
        // Alex is checked in to job 1 (the visit screens' CHECKINNEW), so the start finds it and tracks him.
        HttpURLConnection checkIn = (HttpURLConnection) new URL("http://" + domain + "/crmappservice.aspx?op=CHECKINNEW&JobID=1").openConnection();
        // The check-in goes straight to the server as a POST and must be accepted before the app
        // starts.
        checkIn.setRequestMethod("POST");
        assertEquals(200, checkIn.getResponseCode());
        String[] files = cacheFiles();
        // Registers job 1's fence. The log-out must leave none registered.
        new GeofenceAlert(RuntimeEnvironment.getApplication()).addLocationAlert(30.2672, -97.7431, "1");
        assertFalse(GeofencingClient.getRegisteredGeofences().isEmpty());
        MasterActivity master = dashboard();
        Screens.idleFor(500);
        // MasterActivity's start finds the check-in: the session must be marked checked in, with
        // job 1.
        Screens.waitFor(() -> session().getIsChecked(), "the checked-in job");
        assertEquals("1", session().getSession("Key_JobId"));
        // He passes job 1's fence: its alert is shown, and left untapped.
        Robolectric.buildIntentService(LocationAlertIntentService.class, new Intent(RuntimeEnvironment.getApplication(), LocationAlertIntentService.class)
                .putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra(GeofencingEvent.EXTRA_REQUEST_IDS, new String[]{"1"})).create().handleIntent();
        // Exactly one notification is posted for the fence that was entered.
        assertEquals(1, shadowOf(alerts()).size());

        // The phone permission withdrawn in the settings: from Android O the log-out sends ANDROID_ID, which needs none.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        List<View> tiles = tiles(master);
        // The last tile is the log-out.
        tiles.get(tiles.size() - 1).performClick();
        Screens.waitFor(master::isFinishing, "the log-out");
        // The server's first employee record must end with Online false.
        assertFalse(server.records("employees").getJSONObject(0).getBoolean("Online"));
        for (String f : files) assertFalse(f, new File(f).exists());
        assertTrue(GeofencingClient.getRegisteredGeofences().isEmpty());
        // The location service must be recorded as stopped.
        assertEquals(SendLocationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        nextStartShowsLogin();
    }

    /** Back on the main screen from a lead's related list, the log-out is still alex's. */
    @Test
    public void employeeLogsOutAfterALeadsRelatedList() throws Exception {
        signedIn();
        ActivityController<MasterActivity> main = Robolectric.buildActivity(MasterActivity.class).setup();
        click(main.get(), R.id.leadBar);
        LeadDetailsActivity ken = LeadsTest.details(main.get(), LeadsTest.leads(main.get()), "Ken Oduya");
        click(ken, R.id.quickedit);
        QuickeditLeadActivity menu = Screens.follow(ken, QuickeditLeadActivity.class);
        LeadsTest.clickText(menu, "Appointments");
        // The related list's back icon, the menu's close and the lead's goback lead back to the
        // first main screen. Pause and resume bring it to the front before the side menu's
        // log-out.
        click(Screens.follow(menu, MasterActivity.class), R.id.app_back_icon);
        click(menu, R.id.closeBtn);
        click(ken, R.id.goback);
        main.pause().resume();
        click(main.get(), R.id.logoutbar);
        Screens.waitFor(main.get()::isFinishing, "the log-out");
        // optBoolean defaults to true, so a missing Online flag fails the check as well as a true
        // one.
        assertFalse(server.records("employees").getJSONObject(0).optBoolean("Online", true));
    }

    @Test
    public void customerLogsOut() throws Exception {
        signedIn();
        session().setSession("CUSTOMER", "1"); // dana, CustomerID 1, as the customer log-in leaves it
        String[] files = cacheFiles();
        newProcess(); // a restart: the log-out is the first post, and still carries the token
        AllowActivity allow = Screens.open(AllowActivity.class);
        // For a customer, allowing on AllowActivity leads to DashboardActivity, not
        // MasterActivity.
        click(allow, R.id.allow_btn);
        DashboardActivity home = Screens.follow(allow, DashboardActivity.class);
        // A push message's alert, left untapped.
        Robolectric.buildIntentService(TCIntentService.class, new Intent(RuntimeEnvironment.getApplication(), TCIntentService.class)).create().handleIntent();
        // The push service posts exactly one notification.
        assertEquals(1, shadowOf(alerts()).size());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE); // withdrawn, as in employeeLogsOut
        click(home, R.id.iv_logout);
        Screens.waitFor(home::isFinishing, "the log-out");
        assertTrue(allow.isFinishing()); // no screen of the way in is left under the dashboard
        // The last post is the log-out. Its token must still be the one signedIn stored, even
        // though newProcess emptied Constants.TOKEN.
        assertEquals("demo-7f3a91c2", server.posts.get(server.posts.size() - 1).get("token"));
        for (String f : files) assertFalse(f, new File(f).exists());
        nextStartShowsLogin();
    }
}
