// Stand-in for Play services' GeofencingClient: keeps this process's geofences (by request id, with the PendingIntent they fire) instead of handing them to the system.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeofencingClient {
    private static final Map<String, Geofence> GEOFENCES = new LinkedHashMap<>();
    private static final Map<String, PendingIntent> INTENTS = new LinkedHashMap<>();

    GeofencingClient() {
    }

    /** Adding a request id again replaces its earlier geofence. */
    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        synchronized (GEOFENCES) {
            for (Geofence geofence : request.getGeofences()) {
                GEOFENCES.put(geofence.getRequestId(), geofence);
                INTENTS.put(geofence.getRequestId(), pendingIntent);
            }
        }
        return new Task<>(true);
    }

    /** Removes every geofence added with this PendingIntent. */
    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        synchronized (GEOFENCES) {
            INTENTS.values().removeIf(pendingIntent::equals);
            GEOFENCES.keySet().retainAll(INTENTS.keySet());
        }
        return new Task<>(true);
    }

    /** Test hook: the geofences now registered, in the order they were added. */
    public static List<Geofence> getRegisteredGeofences() {
        synchronized (GEOFENCES) {
            return new ArrayList<>(GEOFENCES.values());
        }
    }
}
