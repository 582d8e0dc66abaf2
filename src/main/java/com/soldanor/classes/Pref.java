/*
 * Reads and writes session values in the private SharedPreferences file "SETTINGS": strings by
 * key, plus the isChecked and isRouteStarted flags, which read as false until set. Writes use
 * apply, so a read right after a write sees the new value while the disk write finishes in the
 * background.
 */
package com.soldanor.classes;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldanor.utils.TeamConnectorApplication;

/**
 * Session values kept in SharedPreferences. A missing key reads as "".
 */
public class Pref {

    private final Context context;
    private final SharedPreferences preferences;

    public Pref(Context context) {
        // The application context is kept so that setIsChecked can cast it to
        // TeamConnectorApplication; this also means a passed-in Activity is not held.
        this.context = context.getApplicationContext();
        preferences = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
    }

    public String getSession(String key) {
        return preferences.getString(key, "");
    }

    public void setSession(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getIsChecked() {
        return preferences.getBoolean("isChecked", false);
    }

    /** A check-in (true) starts the application's position tracker, a check-out (false) stops it. */
    public void setIsChecked(boolean isChecked) {
        preferences.edit().putBoolean("isChecked", isChecked).apply();
        ((TeamConnectorApplication) context).track(isChecked);
    }

    public boolean getIsRouteStarted() {
        return preferences.getBoolean("isRouteStarted", false);
    }

    public void setIsRouteStarted(boolean isRouteStarted) {
        preferences.edit().putBoolean("isRouteStarted", isRouteStarted).apply();
    }
}
