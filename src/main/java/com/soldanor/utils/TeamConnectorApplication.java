package com.soldanor.utils;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.soldanor.classes.JSONParser;
import com.soldanor.classes.Pref;
import com.soldanor.cic.models.Job;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * The application: initialises Realm and holds the sales-tracker screens' shared state.
 */
public class TeamConnectorApplication extends Application {

    /** The job the user works on, and the last job list loaded. */
    public Job job;
    public List<Job> jobList = new ArrayList<Job>();

    public boolean isCheckedIn = false;
    public boolean hascheckedin = false;
    /** Only the first no-job alert opens the map screen. */
    public boolean isFirstTime = true;
    public boolean isAudioused = false;
    public boolean isVideoused = false;
    /** 1 when the map popup was cancelled; the location screen resets it to 0. */
    public int isCancel = 0;

    /** Position found for a typed address. */
    public double latitude;
    public double longitude;

    public String purposeString = "";
    public String remarksString = "";

    public String companyID = "";
    public String empCode = "";

    /** Hears each new fix while the user is checked in to a job, whatever screen is open. */
    private GPSTracker tracker;

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        // A new process: the address and token of a saved session, before the first post
        JSONParser.resetWebserviceURL(this);
        // A log-out ends the check-in's positions, as it closes the screens: none is posted until
        // someone checks in (the next sign-in's check-in lookup restores a check-in the server has)
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                new Pref(context).setIsChecked(false);
            }
        }, new IntentFilter("com.soldanor.teamconnector.ACTION_LOGOUT"));
    }

    /** Keeps a tracker from check-in to check-out (Pref.setIsChecked). */
    public void track(boolean checkedIn) {
        if (checkedIn && tracker == null) {
            tracker = new GPSTracker(this);
        } else if (!checkedIn && tracker != null) {
            tracker.stop();
            tracker = null;
        }
    }

    /** Reloads the company and employee ids from the session. */
    public void getFromMemory() {
        Pref pref = new Pref(this);
        companyID = pref.getSession("CompanyID");
        empCode = pref.getSession("MainUserID");
    }

    /** Forgets the ids held in memory (logout). */
    public void flusFromMemory() {
        companyID = "";
        empCode = "";
    }
}
