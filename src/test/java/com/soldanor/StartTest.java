package com.soldanor;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.soldanor.teamconnector.LoginActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.teamconnector.SplashActivity;
import com.soldanor.teamconnector.TermsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: the launcher shows the terms once; accepting them opens the login screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void freshStartShowsTermsThenLogin() throws Exception {
        SplashActivity splash = Screens.open(SplashActivity.class);
        Screens.show(splash, "1-splash");
        Screens.idleFor(4000);
        TermsActivity terms = Screens.follow(splash, TermsActivity.class);
        Screens.show(terms, "2-terms");
        tap(terms.findViewById(R.id.accpt_btn));
        LoginActivity login = Screens.follow(terms, LoginActivity.class);
        Screens.show(login, "3-login");
        assertTrue(login.findViewById(R.id.username).isShown());

        SplashActivity again = Screens.open(SplashActivity.class);
        Screens.idleFor(4000);
        Screens.follow(again, LoginActivity.class);
    }
}
