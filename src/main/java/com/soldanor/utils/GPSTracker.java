package com.soldanor.utils;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.soldanor.classes.Pref;
import com.soldanor.service.SendLocationService;

/**
 * The device location from the LocationManager: the newest last-known fix of its providers,
 * kept current by location updates. Usable right after construction; 0.0 when no fix. While the
 * user is checked in to a job, each new fix goes to SendLocationService once, however many
 * trackers (and providers) hear it. A screen's tracker stops its updates when the screen ends;
 * the application's lives from check-in to check-out, whatever screen is open.
 */
public class GPSTracker implements LocationListener {

    private static final long MIN_TIME_MS = 60 * 1000;
    private static final float MIN_DISTANCE_M = 10;

    private final Context mContext;
    private Location location;
    private double latitude;
    private double longitude;
    /** The fix last sent to SendLocationService, by any tracker. */
    private static Location posted;

    public GPSTracker(Context context) {
        mContext = context;
        getLocation();
        if (context instanceof LifecycleOwner)
            ((LifecycleOwner) context).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY)
                    stop();
            });
    }

    /** Ends this tracker's location updates. */
    public void stop() {
        ((LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
    }

    /** Registers for updates on every provider (a disabled one gives no fix) and returns the newest known fix, or null. */
    public Location getLocation() {
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : lm.getAllProviders()) {
                lm.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
                Location last = lm.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    setLocation(last);
                }
            }
        } catch (SecurityException e) {
            // No location permission: keep what is known.
        }
        return location;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    private void setLocation(Location l) {
        location = l;
        latitude = l.getLatitude();
        longitude = l.getLongitude();
    }

    @Override
    public void onLocationChanged(Location l) {
        setLocation(l);
        Pref pref = new Pref(mContext);
        if (posted != null && posted.getTime() == l.getTime() && posted.getLatitude() == latitude && posted.getLongitude() == longitude)
            return;
        if (pref.getIsChecked() && !pref.getSession("Key_JobId").isEmpty()) {
            posted = l;
            mContext.startService(new Intent(mContext, SendLocationService.class)
                    .putExtra("Latitude", String.valueOf(latitude)).putExtra("Longitude", String.valueOf(longitude)));
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
