// Stand-in for Play services' GoogleCloudMessaging: one instance per process whose registration token is made on this device.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private static GoogleCloudMessaging instance;

    private final String token = UUID.randomUUID().toString();

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }

    /** Gives this process's token for the given senders. IOException is declared as in the real API. */
    public String register(String... senderIds) throws IOException {
        return token;
    }
}
