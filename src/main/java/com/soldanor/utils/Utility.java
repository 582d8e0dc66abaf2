package com.soldanor.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Locale;

/**
 * Static helpers shared by the sales-tracker screens.
 */
public class Utility {

    /** Parses a number typed or received as text; blank or invalid text counts as 0. */
    public static double getDoubleValue(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** Formats an elapsed time in milliseconds as hh:mm:ss, e.g. 120500 gives "00:02:00". */
    public static String getUpdatedTime(long elapsedMillis) {
        long secs = elapsedMillis / 1000;
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", secs / 3600, (secs / 60) % 60, secs % 60);
    }

    /** Touching anything but a text field under root hides the soft keyboard. */
    public static void setupUIKeyboardListner(View root, final Activity activity) {
        if (root == null) {
            return;
        }
        if (!(root instanceof EditText)) {
            root.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    View focus = activity.getCurrentFocus();
                    if (focus != null) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                    return false;
                }
            });
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupUIKeyboardListner(group.getChildAt(i), activity);
            }
        }
    }

    /** Keeps the keyboard closed when the screen opens. */
    public static void HideKeyboardOnStart(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /** Shows the message as a short toast near the top of the screen. */
    public static void showAlertDiaplg(Context context, String message) {
        Toast toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, 130);
        toast.show();
    }
}
