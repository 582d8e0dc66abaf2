package com.soldanor.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * Hands every received broadcast to TCIntentService, holding a wake lock while the service starts.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Explicitly specify that TCIntentService will handle the intent.
        ComponentName comp = new ComponentName(context.getPackageName(),
                TCIntentService.class.getName());
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (intent.setComponent(comp)));
        // Marks the broadcast as handled with RESULT_OK.
        setResultCode(Activity.RESULT_OK);
    }

}
