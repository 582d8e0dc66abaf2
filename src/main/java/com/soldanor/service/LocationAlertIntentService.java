/*
 * Turns geofencing events into job alerts. An event with an error is logged with a readable
 * message and dropped. An enter or dwell transition takes a request id from the triggering
 * geofences and posts a notification. Tapping that notification opens MasterActivity on the job
 * details screen for that id. The geocoding helpers turn a "lat-lng" request id into address text,
 * and fall back to the raw id when no address is found.
 */
package com.soldanor.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.peltaro.R;
import com.soldanor.teamconnector.MasterActivity;
import com.soldanor.utils.Utility;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationAlertIntentService extends IntentService {
    /**
     * Serves both as the worker thread name passed to IntentService and as the log tag.
     */
    private static final String IDENTIFIER = "LocationAlertIS";

    public LocationAlertIntentService() {
        super(IDENTIFIER);
    }



    @Override
    protected void onHandleIntent(Intent intent) {
        // Reads the event that the location service stored in the intent extras.
        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);

        // An errored event carries no usable transition, so the code only logs the mapped message
        // and posts nothing.
        if(geofencingEvent.hasError()){
            String errorMsg = getErrorString(geofencingEvent.getErrorCode());
            Log.e(IDENTIFIER, errorMsg+"");
            return;
        }

        Log.i(IDENTIFIER, geofencingEvent.toString()+"");
        int geoFenceTransition = geofencingEvent.getGeofenceTransition();
        // Starts empty, so an event with an empty trigger list still posts a notification, with an
        // empty job id.
        String reqId="";
        // Exit and any other transition fall through without a notification.
        if(geoFenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ||
                geoFenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL ){
            List<Geofence> triggeredGeofences = geofencingEvent.getTriggeringGeofences();
            // only the request id of the last triggered geofence is used
            for (Geofence event : triggeredGeofences) {
                 reqId = event.getRequestId();
            }

            // The title and content arguments are passed empty; notifyLocationAlert builds its own
            // text.
            notifyLocationAlert("", "", reqId);
        }
    }

    /**
     * Resolves each geofence id to a place name and joins the names in trigger order, for example
     * "placeA, placeB" for two fences.
     */
    private String getGeofenceTransitionInfo(List<Geofence> triggeredGeofences){
        List<String> locations = new ArrayList<>();
        for (Geofence event : triggeredGeofences) {
            String locationName = getLocationName(event.getRequestId());
            locations.add(locationName);
        }

        return TextUtils.join(", ", locations);
    }

    /**
     * For example, "12.5-77.6" splits into two parts and goes to the geocoder. "-12.5-77.6" splits
     * into three parts ("", "12.5", "77.6") and comes back unchanged as the id.
     */
    private String getLocationName(String requestId){
        String locationName = null;
        // request id is expected in the form "lat-lng"
        String[] latlngs = requestId.split("-");
        // Only an id with exactly two parts is geocoded; otherwise locationName stays null and the
        // fallback applies.
        if(latlngs!= null && latlngs.length == 2){
            locationName = getLocationNameGeocoder(Utility.getDoubleValue(latlngs[0]),
                    Utility.getDoubleValue(latlngs[1]));
        }
        if(locationName != null){
            return locationName;
        }

        return requestId;
    }

    /**
     * Asks for at most one address. Any exception is logged and treated as no result, so the
     * method returns null and the caller uses the raw id.
     */
    private String getLocationNameGeocoder(double lat, double lng){
        Geocoder geocoder= new Geocoder(this, Locale.getDefault());
        List<Address> addressList= null;
        try {
            addressList = geocoder.getFromLocation( lat,  lng, 1);
        } catch (Exception e) {
            Log.e("", "Error in getting location name for the location");
        }

        if(addressList==null || addressList.size() ==0){
            Log.d("", "no location name");
            return null;
        }
        Address addressLoc = addressList.get(0);
        List<String> addressArr = new ArrayList<>();

        for (int i = 0; i <= addressLoc.getMaxAddressLineIndex(); i++) {
            addressArr.add(addressLoc.getAddressLine(i));
        }

        return TextUtils.join(System.getProperty("line.separator"), addressArr);
    }

    /**
     * The pending intent's extras mark the launch as coming from a push and ask for the job
     * details fragment for jobid.
     */
    private void notifyLocationAlert(String tile, String content, String jobid){


        Bundle info = new Bundle();
        info.putString("JobId", jobid);
        info.putBoolean("ISFROMPUSH", true);
        info.putString("fragment", "jobdetails");
        Intent intent = new Intent(this, MasterActivity.class);
        intent.putExtras(info);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once. CLEAR_TOP reuses an existing
        // MasterActivity and closes the activities above it. The job's own request code keeps an
        // untapped earlier alert's extras out of this one.
        PendingIntent pI = PendingIntent.getActivity(this, jobid.hashCode(),
                intent,
                PendingIntent.FLAG_ONE_SHOT);

        // The launcher drawable doubles as the large icon.
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_launcher);

        NotificationCompat.Builder mNotifyBuilder;
        NotificationManager mNotificationManager;
        String title="";
        String description="";

        title="MyTeamConnector";
        description="Please check in here";
        mNotifyBuilder = new NotificationCompat.Builder(this).setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(icon)
                .setContentTitle(title)
                .setContentText(description)
                .setContentIntent(pI);

        // Tapping the notification removes it as well as firing the one-shot intent.
        mNotifyBuilder.setAutoCancel(true);


        // Pass the Notification to the NotificationManager:
        mNotificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every alert uses the same fixed id, so a new alert replaces the one already shown. Two
        // fences entered in turn leave only the latest job visible.
        mNotificationManager.notify(14042008, mNotifyBuilder.build());


    }

    /**
     * Maps three known status codes to messages; any other code yields "geofence error".
     */
    private String getErrorString(int errorCode) {
        switch (errorCode) {
            case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                return "Geofence not available";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                return "geofence too many_geofences";
            case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                return "geofence too many pending_intents";
            default:
                return "geofence error";
        }
    }

    /**
     * Labels the three transition types; any other value yields "location transition".
     */
    private String getTransitionString(int transitionType) {

        switch (transitionType) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                return "location entered";
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                return "location exited";
            case Geofence.GEOFENCE_TRANSITION_DWELL:
                return "dwell at location";
            default:
                return "location transition";
        }
    }
}
