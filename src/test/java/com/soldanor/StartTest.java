/*
 * Drives a first launch through the splash, terms and login screens. It then launches again to
 * check that the accepted terms are not shown a second time. Each step waits for the screen that
 * the previous one started.
 */
package com.soldanor;

import static org.junit.Assert.assertTrue;

import com.soldanor.teamconnector.LoginActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.teamconnector.SplashActivity;
import com.soldanor.teamconnector.TermsActivity;
import org.junit.Test;

/**
 * The start: the backend stand-in on a free loopback port; the launcher shows the terms once,
 * accepting them opens the login screen.
 */
public class StartTest extends AppTest {
    @Test
    public void freshStartShowsTermsThenLogin() throws Exception {
        System.out.println("backend: type " + domain + " as the domain; employee alex / demo123,"
                + " customer dana@whitfield-hardware.test / shop123");
        // Clearing the terms flag makes the launcher route to the terms screen, as the follow
        // below expects.
        session().setSession("TERMSACCEPTED", "");
        SplashActivity splash = Screens.open(SplashActivity.class);
        Screens.show(splash, "1-splash");
        // Lets the splash's delay run out before looking for the screen it started.
        Screens.idleFor(4000);
        TermsActivity terms = Screens.follow(splash, TermsActivity.class);
        Screens.show(terms, "2-terms");
        tap(terms, R.id.accpt_btn);
        LoginActivity login = Screens.follow(terms, LoginActivity.class);
        Screens.show(login, "3-login");
        assertTrue(login.findViewById(R.id.username).isShown());

        // A second launch, with the terms now accepted, must go straight to login.
        SplashActivity again = Screens.open(SplashActivity.class);
        Screens.idleFor(4000);
        Screens.follow(again, LoginActivity.class);
    }
}
