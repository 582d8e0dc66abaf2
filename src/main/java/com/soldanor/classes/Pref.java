package com.soldanor.classes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Session values kept in SharedPreferences. A missing key reads as "".
 */
public class Pref {

    private final SharedPreferences preferences;

    public Pref(Context context) {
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

    public void setIsChecked(boolean isChecked) {
        preferences.edit().putBoolean("isChecked", isChecked).apply();
    }

    public boolean getIsRouteStarted() {
        return preferences.getBoolean("isRouteStarted", false);
    }

    public void setIsRouteStarted(boolean isRouteStarted) {
        preferences.edit().putBoolean("isRouteStarted", isRouteStarted).apply();
    }
}
