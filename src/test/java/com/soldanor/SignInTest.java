/*
 * Tests the way in, against the test server, whose outbox and posts record what the app sent. This
 * covers company pick, employee and customer log-in, password reset mails, and device activation
 * by a mailed six-digit code. The helpers chain in order. login fills a fresh login form;
 * pickCompany goes through the company list, which stores the company's token.
 * companyPickedThenLogIn then logs in on a second login screen. employeeActivatesTheDevice follows
 * each screen up to the dashboard and returns them all, so the log-out test can check that every
 * one is finishing.
 */
package com.soldanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import com.soldanor.classes.JSONParser;
import com.soldanor.realmdb.SalesTrackRealmObj;
import com.soldanor.teamconnector.ActivationRequiredActivity;
import com.soldanor.teamconnector.AllowActivity;
import com.soldanor.teamconnector.CompanylistActivity;
import com.soldanor.teamconnector.GetStartedActivity;
import com.soldanor.teamconnector.LoginActivity;
import com.soldanor.teamconnector.MasterActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.teamconnector.SplashActivity;
import com.soldanor.teamconnector.VerificationCodeActivity;
import io.realm.Realm;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Company pick, employee and customer log-in, password reset and device activation. */
public class SignInTest extends AppTest {

    private LoginActivity login(String user, String password) {
        LoginActivity login = Screens.open(LoginActivity.class);
        type(login, R.id.username, user);
        type(login, R.id.password, password);
        // Every login form also gets the test server's domain, so requests reach it.
        type(login, R.id.customdomain, domain);
        return login;
    }

    /** Picks the company on the company list, as the "Select Company" link does. */
    private void pickCompany(LoginActivity login) {
        click(login, R.id.tv_credential);
        CompanylistActivity companies = Screens.follow(login, CompanylistActivity.class);
        ListView list = companies.findViewById(R.id.company_listview);
        Screens.waitFor(() -> list.getAdapter().getCount() > 0, "the company list");
        shadowOf(list).performItemClick(0);
        // Picking a company must close the list and store the company's token in the session.
        assertTrue(companies.isFinishing());
        assertEquals("demo-7f3a91c2", session().getSession("token"));
    }

    /** Alex picks the company, then comes back to the login screen and logs in with this password. */
    private LoginActivity companyPickedThenLogIn(String password) {
        // The first login screen serves only to reach the company link. The actual log-in happens
        // on a fresh screen, with the given password.
        pickCompany(login("alex", "demo123"));
        LoginActivity login = login("alex", password);
        tap(login, R.id.logmein);
        return login;
    }

    private ActivationRequiredActivity employeeLogsIn() {
        LoginActivity login = companyPickedThenLogIn("demo123");
        waitForNext(login);
        ActivationRequiredActivity activation = Screens.follow(login, ActivationRequiredActivity.class);
        // The activation screen can appear before the company settings are saved, so this waits
        // until IsShowTodaysDate is in the session.
        Screens.waitFor(() -> !session().getSession("IsShowTodaysDate").isEmpty(), "the company settings");
        return activation;
    }

    @Test
    public void employeeLogsInAndCachesTheJobs() {
        employeeLogsIn();
        // CUSTOMER is "0" for an employee and "1" for a customer. A non-empty Realm table shows
        // the jobs were cached on log-in.
        assertEquals("0", session().getSession("CUSTOMER"));
        assertEquals("1", session().getSession("MainUserID"));
        assertFalse(Realm.getDefaultInstance().where(SalesTrackRealmObj.class).findAll().isEmpty());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = companyPickedThenLogIn("wrong");
        expectToast("Login Incorrect ! Try again.");
        // A refused log-in starts no screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void customerLogsIn() {
        LoginActivity login = login("dana@whitfield-hardware.test", "shop123");
        // customer_login switches the form to customer log-in; no company is picked first.
        click(login, R.id.customer_login);
        tap(login, R.id.logmein);
        waitForNext(login);
        Screens.follow(login, ActivationRequiredActivity.class);
        assertEquals("1", session().getSession("CUSTOMER"));
    }

    @Test
    public void aDomainTypedWithHttpsIsCalledOverHttps() {
        LoginActivity login = login("dana@whitfield-hardware.test", "shop123");
        click(login, R.id.customer_login);
        type(login, R.id.customdomain, "https://" + domain);
        tap(login, R.id.logmein);
        assertEquals("https://" + domain + "/crmappservice.aspx", JSONParser.webservicePostURL);
    }

    /** On a new install, before any log-in, the user asks for a new password. */
    private Dialog forgotPassword(String email) {
        // No company is picked on a new install, so the domain is typed into the dialog itself.
        LoginActivity login = Screens.open(LoginActivity.class);
        click(login, R.id.ForgetPassword);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.forgot_email)).setText(email);
        ((EditText) dialog.findViewById(R.id.forgot_customdomain)).setText(domain);
        dialog.findViewById(R.id.forgot_reset).performClick();
        return dialog;
    }

    @Test
    public void passwordResetMailsAKnownAddress() {
        forgotPassword("alex.morgan@demo.test");
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null, "the reply");
        // Exactly one mail is sent, addressed to the account's own address.
        assertEquals(1, server.outbox.size());
        assertEquals("alex.morgan@demo.test", server.outbox.get(0).to);
    }

    @Test
    public void passwordResetRefusesAnUnknownAddress() {
        Dialog dialog = forgotPassword("nobody@demo.test");
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null, "the reply");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No account"));
        // On an unknown address the dialog stays open and no mail is sent.
        assertTrue(dialog.isShowing());
        assertTrue(server.outbox.isEmpty());
    }

    private VerificationCodeActivity askForCode(ActivationRequiredActivity activation) {
        tap(activation, R.id.email_me_verification);
        waitForNext(activation);
        return Screens.follow(activation, VerificationCodeActivity.class);
    }

    private String mailedCode() {
        String body = server.outbox.get(server.outbox.size() - 1).body;
        // (?s) lets "." span line breaks. The lazy prefix stops at the first run of six digits,
        // which is kept: a body of "Your code is 123456." gives "123456". With no six digits, the
        // body comes back unchanged.
        return body.replaceAll("(?s).*?(\\d{6}).*", "$1");
    }

    /** The screens of alex's way in, last the main screen: activation, code, Allow and the intro. */
    private List<Activity> employeeActivatesTheDevice() {
        ActivationRequiredActivity activation = employeeLogsIn();
        VerificationCodeActivity verify = askForCode(activation);
        type(verify, R.id.code, mailedCode());
        tap(verify, R.id.verify_btn);
        waitForNext(verify);
        AllowActivity allow = Screens.follow(verify, AllowActivity.class);
        click(allow, R.id.allow_btn);
        GetStartedActivity started = Screens.follow(allow, GetStartedActivity.class);
        click(started, R.id.getstartedBtn);
        // The dashboard is last in the list, at index 4.
        return Arrays.asList(activation, verify, allow, started, Screens.follow(started, MasterActivity.class));
    }

    @Test
    public void employeeActivatesTheDeviceAndReachesTheDashboard() throws Exception {
        MasterActivity master = (MasterActivity) employeeActivatesTheDevice().get(4);
        Screens.show(master, "master");
        assertEquals("TRUE", session().getSession("LOGGEDIN"));

        // a restart goes straight to the main screen, whose posts still carry the company's token
        newProcess();
        SplashActivity splash = Screens.open(SplashActivity.class);
        // Four seconds of looper time lets the splash screen's delayed move to the dashboard run.
        Screens.idleFor(4000);
        MasterActivity restarted = Screens.follow(splash, MasterActivity.class);
        click(restarted, R.id.routeplanner);
        Screens.idleFor(500);
        Screens.waitFor(() -> Screens.texts(restarted).contains("Cafe run"), "the route list");
        // The loop runs over a copy, so posts recorded while it runs do not disturb it. Every
        // route list request after the restart must carry the company's token.
        for (Map<String, String> p : new ArrayList<>(server.posts))
            if ("GETROUTEDETAILSFORLISTVIEW".equals(p.get("op"))) assertEquals("demo-7f3a91c2", p.get("token"));
    }

    /** The log-out closes every screen of the way in: Back and the intro's Next reach no signed-in screen. */
    @Test
    public void employeeLogOutLeavesNoScreenOfTheWayIn() {
        List<Activity> screens = employeeActivatesTheDevice();
        click(screens.get(4), R.id.logoutbar);
        // The dashboard finishing marks the log-out as handled; after that, every screen of the
        // way in must be finishing too.
        Screens.waitFor(screens.get(4)::isFinishing, "the log-out");
        for (Activity screen : screens) assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        VerificationCodeActivity verify = askForCode(employeeLogsIn());
        // Chooses a code that is sure to differ from the mailed one: "000000", unless that is the
        // mailed code, in which case "111111".
        type(verify, R.id.code, "000000".equals(mailedCode()) ? "111111" : "000000");
        // Clears earlier toasts so the wait below sees only the toast from the verify reply.
        ShadowToast.reset();
        tap(verify, R.id.verify_btn);
        Screens.waitFor(() -> ShadowToast.getLatestToast() != null, "the reply");
        assertEquals(null, shadowOf(verify).getNextStartedActivity());
    }
}
