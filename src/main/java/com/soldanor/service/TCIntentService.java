package com.soldanor.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.peltaro.R;
import com.soldanor.teamconnector.SplashActivity;
import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a
 * partial wake lock for this service while the service does its work. When the
 * service is finished, it calls {@code completeWakefulIntent()} to release the
 * wake lock.
 */
public class TCIntentService extends IntentService {

    /**
     * Fixed ID, so each new notification replaces the previous one instead of stacking.
     */
    public static final int NOTIFICATION_ID = 1;
    /**
     * Default notification sound, resolved once per service instance.
     */
    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    private NotificationManager mNotificationManager;

    public TCIntentService() {
        super("TCIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        intent.getExtras();
        GoogleCloudMessaging.getInstance(this);
        // The text is fixed; the message payload is not shown.
        String messageType = "Got notification !!!! ";
        showstatusNotification(messageType);
        // Must stay last, so the wake lock is released only after the notification is posted.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    // Put the message into a notification and post it.
    private void showstatusNotification(String msg) {
        mNotificationManager = (NotificationManager)
                this.getSystemService(Context.NOTIFICATION_SERVICE);

        // Tapping opens the splash screen; setAutoCancel below removes the notification on that
        // tap.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, SplashActivity.class), 0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle("My Teamconnector")
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(msg))
                        .setContentText(msg);


        mBuilder.setContentIntent(contentIntent);

        mBuilder.setAutoCancel(true);


        mBuilder.setSound(soundUri);

        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
