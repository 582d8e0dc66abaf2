package com.soldanor.classes;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Registers this device for push messages in the background and keeps the token in the session
 * as "pushtoken", which the customer verification and logout posts send.
 */
public class SalecrmGCM {

    // Placeholder like the service tokens in LoginActivity; the real GCM project number goes here.
    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    public SalecrmGCM(Context context) {
        final Context appContext = context.getApplicationContext();
        final Pref pref = new Pref(appContext);
        if (pref.getSession("pushtoken").length() > 0) {
            return;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String token = GoogleCloudMessaging.getInstance(appContext).register(SENDER_ID);
                    pref.setSession("pushtoken", token);
                } catch (Exception e) {
                    Log.e("SalecrmGCM", "registration failed", e);
                }
            }
        });
    }
}
