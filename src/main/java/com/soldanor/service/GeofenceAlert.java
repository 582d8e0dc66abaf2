/*
 * Registers and removes geofences through Play services for one context. addLocationAlert turns a
 * point and a key into a 100-meter circle that never expires and fires on enter and dwell. It
 * registers that circle with a PendingIntent aimed at LocationAlertIntentService, provided
 * fine-location permission is granted. removeLocationAlert drops every geofence registered with
 * that same PendingIntent, and outcomes are reported only through the log.
 */
package com.soldanor.service;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GeofenceAlert {
    private static final int LOC_PERM_REQ_CODE = 1;
    private static final int GEOFENCE_EXPIRATION = 6000;
    private static final int GEOFENCE_RADIUS = 100;
    private Context mContext;
    private GeofencingClient geofencingClient;

    public GeofenceAlert(Context mContext) {
        this.mContext = mContext;
        geofencingClient = LocationServices.getGeofencingClient(mContext);
    }

    public void addLocationAlert(double lat, double lng, String key) {

        Geofence geofence = getGeofence(lat, lng, key);

        // Without fine-location permission the method returns silently: nothing is registered and
        // nothing is logged.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Registration is asynchronous. The listener only logs the result, so callers get no
        // success signal.
        geofencingClient.addGeofences(getGeofencingRequest(geofence), getGeofencePendingIntent())
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if(task.isSuccessful()){
                            Log.e("Geofence add", "Location alter has been added");
                        }else{
                            Log.e("Geofence add", "Location could not be added");
                        }
                    }
                });
    }

    public void removeLocationAlert() {

        // Removal matches by PendingIntent, not by key, so all alerts added through this class are
        // removed at once.
        geofencingClient.removeGeofences(getGeofencePendingIntent())
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if(task.isSuccessful()){
                            Log.e("Geofence remove", "Location alters have been removed");
                        }else{
                            Log.e("Geofence remove", "Location alters could not be removed");
                        }
                    }
                });
    }

    /**
     * The same target, request code 0 and FLAG_UPDATE_CURRENT return the same PendingIntent on
     * every call, which is what lets removeLocationAlert match the one used when adding.
     */
    private PendingIntent getGeofencePendingIntent(){
        Intent intent = new Intent(mContext, LocationAlertIntentService.class);
        return PendingIntent.getService(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private GeofencingRequest getGeofencingRequest(Geofence geofence){
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        // With a dwell initial trigger, a device already inside the circle is reported only after
        // the loitering delay, not at the moment of registration.
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_DWELL);
        builder.addGeofence(geofence);
        return builder.build();
    }

    /**
     * key becomes the request ID, so adding again with the same key replaces the earlier geofence.
     * The radius is in meters, and a loitering delay of 10000 ms means dwell fires after 10
     * seconds inside.
     */
    private Geofence getGeofence(double lat, double lng, String key){
        return new Geofence.Builder().setRequestId(key)
                .setCircularRegion(lat, lng, GEOFENCE_RADIUS)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER |
                        Geofence.GEOFENCE_TRANSITION_DWELL)
                .setLoiteringDelay(10000).build();

    }
}
