/*
 * Static helpers that run the app's activities under Robolectric. open builds an activity and
 * takes it through setup; follow opens whichever activity another one started last and checks its
 * class. waitFor polls a condition against a wall-clock limit while draining the main looper,
 * because server replies come back on real threads and post to that looper. texts walks the
 * visible view tree to give the strings that tests assert on, and show prints a screen and renders
 * it to a PNG.
 */
package com.soldanor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Drives the app's screens under Robolectric: opens, follows, waits, prints and draws them. */
public final class Screens {
    private Screens() {
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through its start-up lifecycle until it is resumed and
        // visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Opens the screen that {@code from} started last, asserting it is of the given class. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so a later follow from the same
        // screen sees the screen started after it, or fails on null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", next);
        assertTrue("expected " + expected.getSimpleName() + " but got " + next.getComponent(),
                next.getComponent().getClassName().equals(expected.getName()));
        return open(expected, next);
    }

    /** Runs the main looper until the condition holds: replies come on real threads. */
    public static void waitFor(BooleanSupplier done, String what) {
        // The 15-second limit is wall-clock time, not looper time. Polls 20 ms apart give
        // background threads time to deliver their replies.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle runs whatever the reply that met the condition posted next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Advances the main looper's clock by millis, running every delayed task that falls due,
        // so timers elapse without real waiting.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The texts a user sees on the screen, top to bottom. */
    public static List<String> texts(Activity screen) {
        List<String> out = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), out);
        return out;
    }

    /** Scrolls the view's screen as far as it takes to show the view: true when it then lies whole within the window. */
    public static boolean scrolledIntoWindow(View v) {
        // Asks the parents to scroll the view's whole rectangle into view immediately. A view with
        // zero height, or one only partly visible afterwards, gives false.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle();
        Rect shown = new Rect();
        return v.getHeight() > 0 && v.getGlobalVisibleRect(shown) && shown.height() == v.getHeight() && shown.width() == v.getWidth();
    }

    private static void collect(View v, List<String> out) {
        // Views that are not VISIBLE are skipped along with all their children, and children are
        // visited in order, depth first.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence h = ((TextView) v).getHint();
            if (t != null && t.length() > 0) out.add(t.toString());
            else if (h != null && h.length() > 0) out.add("[" + h + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Prints the screen (class and texts) and draws it to target/screens/NAME.png. */
    public static void show(Activity screen, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen " + screen.getClass().getSimpleName() + ": " + texts(screen));
        View root = screen.getWindow().getDecorView();
        // Size is kept at least 1 by 1, since Bitmap.createBitmap rejects a zero size when the
        // root has not been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        // Creates target/screens on first use.
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Also runs the tasks queued on Robolectric's foreground scheduler, not only the looper's.
        Robolectric.flushForegroundThreadScheduler();
    }

    public static Duration seconds(long s) {
        return Duration.ofSeconds(s);
    }
}
