/*
 * Each check method pairs a request code with the permissions it needs. The shared check asks for
 * the whole set as soon as one of them is missing. A false return means at least one is not yet
 * held, and the caller should retry after onRequestPermissionsResult reports the matching code.
 */
package com.soldanor.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks: each returns true when granted; otherwise it asks for the
 * permission (the activity's onRequestPermissionsResult gets the request code) and returns false.
 */
public class PermissionCheck {

    /**
     * Each code is distinct, so the activity can tell which check a result belongs to.
     */
    public static final int REQUEST_READ_PHONE_STATE = 111;
    public static final int REQUEST_READ_EXTERNAL_STORAGE = 222;
    public static final int REQUEST_CAMERA = 333;
    public static final int REQUEST_RECORD_AUDIO = 444;

    private final Activity mActivity;

    public PermissionCheck(Activity activity) {
        mActivity = activity;
    }

    public boolean checkCameraPermission() {
        // Both permissions are requested under one code; the check returns true only when both are
        // already held.
        return check(REQUEST_CAMERA, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean checkReadExternalStoragePermission() {
        return check(REQUEST_READ_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public boolean checkReadPhoneStatePermission() {
        return check(REQUEST_READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
    }

    public boolean checkRecordAudioPermission() {
        return check(REQUEST_RECORD_AUDIO, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Tells the user location is off and offers the location settings. */
    public void ShowLocationDialog() {
        new AlertDialog.Builder(mActivity)
                .setTitle("Location disabled")
                .setMessage("Location services are turned off. Please enable GPS or network location.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system location settings; nothing here notices when the user
                        // comes back, so callers must check location again themselves.
                        mActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private boolean check(int requestCode, String... permissions) {
        for (String permission : permissions) {
            // On the first missing permission the whole list is requested, including any already
            // granted, and the loop stops.
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mActivity, permissions, requestCode);
                return false;
            }
        }
        // Reached only when every listed permission is held; nothing is requested then.
        return true;
    }
}
