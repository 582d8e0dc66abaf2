/*
 * Runs the checkout step of a visit: it reads the route-plan flag, job id and pending amount from
 * the launching intent, loads checkout purposes from the web service into the spinner and shows a
 * running timer since the stored check-in. The timer is a Runnable re-posted on a Handler each
 * second; onResume starts it from the check-in time in default shared preferences, and onPause or
 * next stops it and stores the elapsed milliseconds under "time". next needs remarks, puts purpose
 * and remarks on the application object and opens the visit result screen. skip posts a skip
 * checkout and returns to the master screen on success.
 */
package com.soldanor.cic;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.soldanor.cic.models.PurposeListResponse;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.teamconnector.BaseActivity;
import com.soldanor.teamconnector.MasterActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.utils.GPSTracker;
import com.soldanor.utils.TeamConnectorApplication;
import com.soldanor.utils.Utility;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckOutActivity extends BaseActivity {

    @InjectView(R.id.processSpinner)
    Spinner processSpinner;
    @InjectView(R.id.remarksInput)
    EditText remarksInput;

    @InjectView(R.id.skip)
    TextView skip;

    @InjectView(com.peltaro.R.id.time)
    TextView time;
    /**
     * Gates the timer Runnable's re-posting; saveTimer clears it to end the tick chain.
     */
    private Boolean isThreadRunning = false;
    @InjectView(R.id.date)
    TextView date;
    private long startTime = 0L;
    /**
     * Handler() binds to the looper of the thread that creates the activity, so each tick runs
     * there and can update the time view.
     */
    private Handler customHandler = new Handler();
    /**
     * Stays null until getPurposeList gets a status 1 response; AddProcess needs it set.
     */
    private List<String> purposeList;

    private GPSTracker gpsTracker;
    long timeInMilliseconds = 0L;
    /**
     * Only ever 0 here; both elapsed sums still add it as an offset.
     */
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    /**
     * Reset to 0 by retreiveTime, so the shown time is just the span since check-in.
     */
    long storeTime = 0L;
    int secs = 0;


    /**
     * Null unless the JobId extra is present; it is sent with a skip and forwarded on route plans.
     */
    private String jobId;
    private boolean isRoutePlan = false;
    /**
     * Stays empty when the extra is missing and is forwarded to VisitResultActivity either way.
     */
    private String pending_amount = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);
        prepareKnives();

        setTopBarText("Checkout");
        setupBack();
        gpsTracker = new GPSTracker(this);
        final Intent intent=getIntent();
        if(intent!=null){
            // This flag picks which stored check-in key the timer reads, whether skip is shown and
            // whether JobId is forwarded.
            if(getIntent().hasExtra("isRoutePlan")) {
                isRoutePlan = getIntent().getBooleanExtra("isRoutePlan", false);
            }
            if(getIntent().hasExtra("JobId")) {
                jobId = getIntent().getStringExtra("JobId");
            }
            if(getIntent().hasExtra("pending_amount")) {
                pending_amount = getIntent().getStringExtra("pending_amount");
            }
        }
        // Day, short month name in the device locale and four-digit year, joined by dashes.
        String date_n = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(Calendar.getInstance().getTime());
        date.setText(date_n);
        getPurposeList();
        // Replaced by retreiveTime in onResume, which runs after onCreate and before the first
        // tick.
        startTime = SystemClock.uptimeMillis();
        skip.setVisibility(isRoutePlan?View.VISIBLE:View.GONE);
        skip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                skipCheckout();

            }
        });

    }

    /**
     * Runs only after purposeList is assigned, since ArrayAdapter is built directly over that
     * list.
     */
    public void AddProcess() {

        ArrayAdapter<String> aa = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, purposeList);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        processSpinner.setAdapter(aa);
        processSpinner.setEnabled(true);
        processSpinner.setFocusable(true);
        // Selections need no handling here; saveData reads the selected item when next is pressed.
        processSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }



    @Override
    protected void onResume() {
        super.onResume();
        retreiveTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer stops while paused; onResume counts from the check-in again.
        saveTimer();
    }

    // Stops the timer and stores the total elapsed time
    public void saveTimer(){
        isThreadRunning = false;
        // Drops any pending tick so no update fires after the timer stops.
        customHandler.removeCallbacks(updateTimerThread);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        timeInMilliseconds = SystemClock.elapsedRealtime()
                - startTime;

        updatedTime = timeSwapBuff + timeInMilliseconds + storeTime;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("time", updatedTime);
        // commit writes synchronously, so the value is stored before the activity moves on.
        editor.commit();
    }

    // Resumes the timer from the check-in moment, a route stop's Start (clock since boot, deep sleep included)
    public void retreiveTime(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        storeTime = 0;
        // With no stored check-in the default is now, so the timer starts from zero.
        startTime = prefs.getLong(isRoutePlan ? "routeCheckInTime" : "checkInTime", SystemClock.elapsedRealtime());
        isThreadRunning = true;
        // A zero delay shows the time at once; the Runnable then re-posts itself.
        customHandler.postDelayed(updateTimerThread, 0);
    }


    /**
     * Re-posts itself once a second while isThreadRunning.
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            // Example: check-in stored at 1,000,000 and now 1,125,000 gives 125,000 ms; secs
            // becomes 125, mins 2, then secs 5.
            timeInMilliseconds = SystemClock.elapsedRealtime() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds + storeTime ;

            secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;

            time.setText(Utility.getUpdatedTime(updatedTime));

            // Checked after the update, so a tick already running when saveTimer clears the flag
            // still draws once but does not re-post.
            if(isThreadRunning)
            customHandler.postDelayed(this, 1000);
        }

    };

    public void showAlertDiaplg(String message) {
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        // Shown at the top of the screen, offset 130 pixels down.
        toast.setGravity(Gravity.TOP, 0, 130);
        toast.show();
    }

    public void next(View view) {
        // Any non-empty text passes, whitespace included; otherwise only a toast appears and the
        // screen stays.
        if (remarksInput.getText().toString().length() > 0) {
            saveData();
            // Stops the timer and stores the elapsed time before leaving; onPause will store it
            // again.
            saveTimer();

            // Only route plans forward JobId; both branches pass pending_amount.
            if(isRoutePlan){
                ArrayList<BasicNameValuePair> data = new ArrayList<>();
                data.add(new BasicNameValuePair("JobId", jobId));
                data.add(new BasicNameValuePair("pending_amount", pending_amount));
                _commonFunction.showIntent(VisitResultActivity.class,data,true);
            }
            else{
                ArrayList<BasicNameValuePair> data = new ArrayList<>();
                data.add(new BasicNameValuePair("pending_amount", pending_amount));
                _commonFunction.showIntent(VisitResultActivity.class,data,true);

            }

        } else {
            showAlertDiaplg("Please provide remarks");
        }

    }
    /**
     * The purpose is empty when the purpose list never loaded (no network). Values go on the
     * application object, not into extras.
     */
    public void saveData() {
        TeamConnectorApplication context = (TeamConnectorApplication) getApplicationContext();
        context.purposeString = processSpinner.getSelectedItem() == null ? "" : processSpinner.getSelectedItem().toString();
        context.remarksString = remarksInput.getText().toString();
    }

    private void skipCheckout()
    {
        // Employee id comes from the session value stored under MainUserID.
        String sharemployeeid = _commonFunction.getPrefInstance().getSession("MainUserID");

        HashMap<String, PostObject> postValues = new HashMap<>();
        PostObject videocallid = getPostObject("CHECKOUTWITHSKIP", false);
        PostObject videoCallid = getPostObject(jobId, false);
        PostObject empsharee = getPostObject(sharemployeeid, false);
        // Position is read from GPSTracker at the moment skip is pressed.
        PostObject lat = getPostObject(String.valueOf(gpsTracker.getLatitude()), false);
        PostObject longi = getPostObject(String.valueOf(gpsTracker.getLongitude()), false);
        postValues.put("op", videocallid);
        postValues.put("JobID", videoCallid);
        postValues.put("EmployeeID", empsharee);
        postValues.put("Latitude", lat);
        postValues.put("Longitude", longi);
        postTowebservice(new AsyncTaskListener() {
            @Override
            public void onTaskPreExecute() {
                showProgressMessage("TeamConnector", "Loading...");
            }

            @Override
            public void onTaskCompleted(String result) {
                hideProgressDialog();
                try {

                    JSONObject object=new JSONObject(result);
                    // Only status "1" navigates; any other status leaves the user here with no
                    // message, and a missing Status key throws JSONException, which is only
                    // logged.
                    if(object.getString("Status").equalsIgnoreCase("1"))
                    {
                        Intent intent = new Intent(getApplicationContext(), MasterActivity.class);
                        intent.putExtra("fragment", "salestracker");
                        // CLEAR_TOP closes any activities above an existing MasterActivity in the
                        // task, this checkout screen among them.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, postValues);
    }

    private void getPurposeList(){

        HashMap<String, PostObject> postValues = new HashMap<>();
        postValues.put("op",getPostObject("SALESCHECKOUTPURPOSEDROPDOWN",false));


        postTowebservice(new AsyncTaskListener() {
            @Override
            public void onTaskPreExecute() {
                showProgressMessage("TeamConnector","Loading...");
            }

            @Override
            public void onTaskCompleted(String result) {

                hideProgressDialog();
                Gson gson = new GsonBuilder().create();
                PurposeListResponse purposeListResponse;
                try {
                    // On a parse failure the response becomes null, so the check below fails and
                    // the spinner stays unfilled.
                    purposeListResponse = gson.fromJson(result, PurposeListResponse.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    purposeListResponse = null;
                }

                // With status 1 but no PurposeLst, the list stays empty and AddProcess still runs,
                // leaving an empty spinner.
                if(purposeListResponse!=null && purposeListResponse.getStatus()==1){

                    purposeList=new ArrayList<>();
                    if(purposeListResponse.getPurposeLst()!=null){

                        for(PurposeListResponse.PurposeLstBean purpose:purposeListResponse.getPurposeLst()){
                            purposeList.add(purpose.getValue());
                        }


                    AddProcess();}
                }


            }
        },postValues);


    }









}
