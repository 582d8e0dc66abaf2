package com.soldanor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import androidx.core.content.FileProvider;
import backend.BackendServer;
import com.soldanor.classes.JSONParser;
import com.soldanor.classes.Pref;
import com.soldanor.teamconnector.LoginActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.utils.Constants;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Base of the job tests: the backend stand-in on a loopback port, and the app's session. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected BackendServer server;
    /** What a user types in the login screen's domain field. */
    protected String domain;

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer();
        int port = server.start(0);
        domain = "127.0.0.1:" + port + "/demo";
        System.setProperty("s3.endpoint", "http://127.0.0.1:" + port);
        System.setProperty("geocode.base", "http://127.0.0.1:" + port + "/maps/api/geocode/json");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE);
        session().setSession("TERMSACCEPTED", "1");
        sameStorage();
        newProcess();
    }

    /** A new start of the app: its statics as a fresh process has them, and the application started. */
    protected static void newProcess() {
        Constants.TOKEN = Constants.SELECTEDCOMPANY = JSONParser.DOMAIN = JSONParser.COMPANYNAME = "";
        Constants.isCustomerSection = Constants.isSaveClicked = false;
        JSONParser.ASPFILE = "crmappservice.aspx";
        JSONParser.HTTP_PROTOCOL = "http://";
        RuntimeEnvironment.getApplication().onCreate();
    }

    /**
     * The app keeps its storage paths in statics made in the JVM's first test, and FileProvider its
     * roots, while each test gets a new external storage directory: make them agree again, and start
     * each test with the app's folder empty.
     */
    private static void sameStorage() throws Exception {
        File app = new File(Constants.CRM_FILE_PATH).getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(app.getParentFile().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        delete(app);
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * The session that the employee log-in and the device activation leave for alex (SignInTest
     * runs them through the screens), so a job's test can start where the user starts it.
     */
    protected void signedIn() {
        String[][] keys = {{"CUSTOMER", "0"}, {"MainUserID", "1"}, {"UserID", "1"}, {"Username", "alex"},
            {"FirstName", "Alex"}, {"LastName", "Morgan"}, {"EmailAddress", "alex.morgan@demo.test"},
            {"Password", "demo123"}, {"Domain", domain}, {"COMPNAME", "demo"}, {"CompanyName", "demo"},
            {"token", "demo-7f3a91c2"}, {"LOGGEDIN", "TRUE"}, {"SLIDE_SHOWING", "1"}, {"NETWORKAVAILABLE", "TRUE"}};
        for (String[] k : keys) session().setSession(k[0], k[1]);
        Constants.TOKEN = "demo-7f3a91c2";
        JSONParser.DOMAIN = domain.substring(0, domain.lastIndexOf('/') + 1);
        JSONParser.COMPANYNAME = "demo";
        JSONParser.resetWebserviceURL(RuntimeEnvironment.getApplication());
        LoginActivity login = Screens.open(LoginActivity.class);
        login.getCurrency();
        Screens.waitFor(() -> !session().getSession("IsShowTodaysDate").isEmpty(), "the company settings");
    }

    protected static Pref session() {
        return new Pref(RuntimeEnvironment.getApplication());
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Screens.idle();
    }

    /** A press and release, for the image buttons that act on touch. */
    protected static void tap(Activity screen, int id) {
        View v = screen.findViewById(id);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        Screens.idle();
    }

    /** Draws a stroke on the signature pad that the form's "add signature" opens, and saves it. */
    protected static void sign(Activity form) {
        click(form, R.id.addsignature);
        Dialog pad = ShadowDialog.getLatestDialog();
        View ink = pad.findViewById(R.id.ink);
        long t = SystemClock.uptimeMillis();
        ink.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        ink.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 80, 60, 0));
        ink.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 150, 40, 0));
        pad.findViewById(R.id.saveImgBtn).performClick();
        Screens.idle();
    }

    /** Waits for the toast a reply leads to: an earlier screen's toast may still be the latest. */
    protected static void expectToast(String text) {
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null && text.equals(ShadowToast.getTextOfLatestToast()), "the toast " + text);
    }

    /** Waits until the screen starts another one. */
    protected static void waitForNext(Activity screen) {
        Screens.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null, "the next screen");
    }
}
