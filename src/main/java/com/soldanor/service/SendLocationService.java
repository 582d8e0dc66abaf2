/*
 * Receives latitude and longitude as string extras on each start command and, when both are
 * non-empty, posts them with the stored job and assignee ids to the web service through
 * AsyncTaskMain on the thread pool. The request map is built from PostObject values made by
 * getPostObject. The service cannot be bound, asks the system to recreate it after it is killed,
 * and sends a broadcast with a restart action when its task is removed.
 */
package com.soldanor.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.AsyncTaskMain;
import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.PostObject;

import java.util.HashMap;

import org.json.JSONObject;

public class SendLocationService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY restarts can deliver a null intent, so the extras are read only when an
        // intent is present.
        if (intent != null) {

            String latitude = intent.getStringExtra("Latitude");
            String longitude = intent.getStringExtra("Longitude");

            // A start that lacks either coordinate sends nothing, and the service still stays
            // sticky.
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                sendLocationToServer(latitude, longitude);
            }

        }

        return START_STICKY;
    }

    private void sendLocationToServer(String latitude, String longitude) {

        // Job and assignee ids are read from the session at send time, so each post uses whatever
        // job is stored at that moment.
        String jobId = new CommonFunction(SendLocationService.this).getPrefInstance().getSession("Key_JobId");
        String assigneeId = new CommonFunction(SendLocationService.this).getPrefInstance().getSession("Key_AssigneeID");

        HashMap<String, PostObject> postHashMap = new HashMap<>();

        // "op" selects the server operation, and every value here is a plain string rather than a
        // file.
        postHashMap.put("op", getPostObject("INSERTJOBLIVETRACKINGINFO", false));
        postHashMap.put("JobID", getPostObject(jobId, false));
        postHashMap.put("Latitude", getPostObject(latitude, false));
        postHashMap.put("Longitude", getPostObject(longitude, false));
        postHashMap.put("AssigneeID", getPostObject(assigneeId, false));
        postHashMap.put("DeviceType", getPostObject("android", false));

        //sending data using background thread, handled in AsyncTaskMain
        postTowebservice(new AsyncTaskListener() {
            @Override
            public void onTaskCompleted(String result) {
                try {
                    new JSONObject(result).getInt("Status");
                } catch (Exception e) {
                }
            }

            @Override
            public void onTaskPreExecute() {

            }
        }, postHashMap);
    }

    public void postTowebservice(AsyncTaskListener listener,
                                 HashMap<String, PostObject> urlParameters) {
        // THREAD_POOL_EXECUTOR lets several location posts run in parallel instead of queuing on
        // AsyncTask's serial default executor.
        new AsyncTaskMain(listener, urlParameters, this)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    public PostObject getPostObject(String value, boolean isFile) {
        PostObject postobject = new PostObject();
        postobject.setFile(isFile);
        // Only file entries get a file url, but the string value is set in both cases, so a file
        // entry carries its path twice.
        if (isFile) {
            postobject.setFile_url(value);
        }
        postobject.setString_value(value);
        return postobject;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // The intent carries only an action, so it reaches whichever registered receiver filters
        // on that action.
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.mtc.restartlocation");
        sendBroadcast(broadcastIntent);
    }

}
