/*
 * Shows one stop of a multi-job route and lets the worker move it through its states. onCreate
 * reads the stop list, index, route name, date and id from the launching intent, fills the labels
 * for the stop at position and requests the map; onMapReady then draws a line between the stop and
 * the device. Clicks arrive at onViewClicked. Start, Completed and Failed post a status change to
 * the web service; on success, the local status and buttons are updated and the whole route is
 * fetched again. A successful reload marks the screen as edited, which makes Back reopen the route
 * map with the fresh data.
 */
package com.soldanor.teamconnector;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.cic.AddReportActivity;
import com.soldanor.cic.CheckOutActivity;
import com.soldanor.cic.LiveTrackingMapsActivity;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.customobjects.RouteDetailsModel;
import com.soldanor.utils.GPSTracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for the top bar, the back button, the progress dialog, getPostObject,
 * postTowebservice and the stored session.
 */
public class RouteDetailsTaskActivity extends BaseActivity implements OnMapReadyCallback {


    @InjectView(R.id.tv_plan_name)
    TextView tv_plan_name;
    @InjectView(R.id.tv_date)
    TextView tv_date;
    @InjectView(R.id.tv_job_name)
    TextView tv_job_name;
    @InjectView(R.id.tv_job_type)
    TextView tv_job_type;
    @InjectView(R.id.tv_pickup_address)
    TextView tv_pickup_address;
    @InjectView(R.id.tv_task_no)
    TextView tv_task_no;
    @InjectView(R.id.tv_job_type_date_time)
    TextView tv_job_type_date_time;
    @InjectView(R.id.tv_pickup_date)
    TextView tv_pickup_date;
    @InjectView(R.id.tv_pickup_time)
    TextView tv_pickup_time;
    @InjectView(R.id.complete_failed_layer)
    LinearLayout complete_failed_layer;
    @InjectView(R.id.start_job_layer)
    RelativeLayout start_job_layer;
    @InjectView(R.id.skip_revisit_layer)
    LinearLayout skip_revisit_layer;

    private GoogleMap googleMap;

    /**
     * All stops of the route as passed in the intent. position indexes into this list, and
     * jobRouteTrackingModel is the element at that index, so the two must always change together,
     * as the skip case does.
     */
    private List<RouteDetailsModel.RouteTrackerDetailsBean.MultipleJobRouteTrackerLatlngBean> multipleJobAttachedWithRoute;
    private RouteDetailsModel.RouteTrackerDetailsBean.MultipleJobRouteTrackerLatlngBean jobRouteTrackingModel;
    /**
     * Index of the shown stop. getInt yields 0 when the extra is absent, so the first stop is
     * shown by default.
     */
    private int position;
    private Gson mGson;
    private String routeId;

    /**
     * Route returned by the latest successful reload. It stays null until then and is handed to
     * the route map on Back.
     */
    private RouteDetailsModel mRouteDetailsModel;

    private GPSTracker gpsTracker;

    /**
     * Becomes true once a route reload succeeds. It decides whether Back opens the route map or
     * just closes this screen.
     */
    private boolean isEdited = false;
    /**
     * Set to "Completed" only after a successful Completed update, and nothing shown clears it.
     * loadRouteDetails checks it to decide whether to open the check-out screen.
     */
    private String complete_status;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_details_task);
        // Must follow setContentView so the annotated views exist when they are looked up.
        ButterKnife.inject(this);
        setTopBarText("Route Details");
        setupBack();

        mGson = new GsonBuilder().create();

        gpsTracker = new GPSTracker(this);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // The list travels as a Serializable extra. Without extras, both the list and
            // jobRouteTrackingModel stay null, and populateView then leaves the job labels
            // unchanged.
            multipleJobAttachedWithRoute = (List<RouteDetailsModel.RouteTrackerDetailsBean.MultipleJobRouteTrackerLatlngBean>) bundle.getSerializable("JobRouteTrackingList");
            String routeName = bundle.getString("RouteName");
            String routeDate = bundle.getString("RouteDate");
            position = bundle.getInt("position");
            routeId = bundle.getString("RouteID");
            tv_plan_name.setText(routeName);
            tv_date.setText(routeDate);
        }

        if (multipleJobAttachedWithRoute != null) {
            jobRouteTrackingModel = multipleJobAttachedWithRoute.get(position);
        }

        populateView();
        // On a fresh create, googleMap is still null here. The map arrives asynchronously in
        // onMapReady, so initMap and drawPolyline wait until then.
        if (googleMap == null) {
            MapFragment mapFragment = (MapFragment) getFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Chooses labels by getIsPickLocation: "1" shows the pickup wording, date and time window; any
     * other value shows the drop ones. For example, drop times "10:00" and "12:00" appear as
     * "10:00 to 12:00".
     */
    private void populateView() {
        if (jobRouteTrackingModel != null) {
            tv_job_name.setText(jobRouteTrackingModel.getJobDescription());
            tv_pickup_address.setText(jobRouteTrackingModel.getLocation());
            tv_task_no.setText("Task " + jobRouteTrackingModel.getSequenceNo());
            tv_job_type.setText(jobRouteTrackingModel.getIsPickLocation().equals("1") ? "Pickup Location" : "Drop Location");
            tv_job_type_date_time.setText(jobRouteTrackingModel.getIsPickLocation().equals("1") ? "Pickup Date & Time" : "Drop Date & Time");
            if (jobRouteTrackingModel.getIsPickLocation().equals("1")) {
                tv_pickup_date.setText(jobRouteTrackingModel.getPickupDate());
                tv_pickup_time.setText(jobRouteTrackingModel.getPickupTimeFrom() + " to " + jobRouteTrackingModel.getPickupTimeTo());
            } else {
                tv_pickup_date.setText(jobRouteTrackingModel.getDropDate());
                tv_pickup_time.setText(jobRouteTrackingModel.getDropTimeFrom() + " to " + jobRouteTrackingModel.getDropTimeTo());
            }
            updateStatusUI();
        }
    }

    private void updateStatusUI() {
        // Status codes: 0 shows Start plus skip/revisit; 1 shows Completed/Failed plus
        // skip/revisit; 2 and 3 hide all three groups. The task number is coloured light blue,
        // orange, green or red for 0 to 3; any other value keeps its current colour.
        start_job_layer.setVisibility(jobRouteTrackingModel.getJobRouteStatus() == 0 ? View.VISIBLE : View.GONE);
        complete_failed_layer.setVisibility(jobRouteTrackingModel.getJobRouteStatus() == 1 ? View.VISIBLE : View.GONE);
        skip_revisit_layer.setVisibility(jobRouteTrackingModel.getJobRouteStatus() == 0 || jobRouteTrackingModel.getJobRouteStatus() == 1 ? View.VISIBLE : View.GONE);
        if (jobRouteTrackingModel.getJobRouteStatus() == 0) {
            tv_task_no.setBackgroundColor(ContextCompat.getColor(this, R.color.colorLightBlue));
        } else if (jobRouteTrackingModel.getJobRouteStatus() == 1) {
            tv_task_no.setBackgroundColor(ContextCompat.getColor(this, R.color.colorOrange));
        } else if (jobRouteTrackingModel.getJobRouteStatus() == 2) {
            tv_task_no.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGreen));
        } else if (jobRouteTrackingModel.getJobRouteStatus() == 3) {
            tv_task_no.setBackgroundColor(ContextCompat.getColor(this, R.color.red));
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        initMap();
        drawPolyline();

    }

    private void initMap() {

        // setMyLocationEnabled needs a location permission. Either fine or coarse access is enough
        // to continue; with neither, the method returns and the map keeps its default controls.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setRotateGesturesEnabled(true);
        googleMap.getUiSettings().setScrollGesturesEnabled(true);
        googleMap.getUiSettings().setTiltGesturesEnabled(true);
    }


    // Draws a line from the current job's location to the device's current location
    private void drawPolyline() {
        if (jobRouteTrackingModel == null) {
            return;
        }

        // Geodesic makes the segment follow the earth's curvature, which matters at the wide zoom
        // used below.
        PolylineOptions rectOptions = new PolylineOptions()
                .width(5)
                .color(Color.BLUE)
                .geodesic(true);

        LatLng latLng = new LatLng(jobRouteTrackingModel.getLatitude(), jobRouteTrackingModel.getLongitude());

        rectOptions.add(latLng);
        // The device position is read from gpsTracker at draw time, so each redraw uses the latest
        // fix.
        rectOptions.add(new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude()));

        googleMap.addPolyline(rectOptions);
        // Zoom level 3 is a wide, continent-scale view centred on the stop, not on the device.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 3));

    }

    /**
     * Converts a "yyyy-MM-dd HH:mm:ss" string into "dd-MM-yyyy" in the default locale. A null or
     * empty input returns "" before any parsing.
     */
    private String getFormattedDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date mDate = null;
        try {
            mDate = sd.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(mDate);
    }


    @OnClick({R.id.btn_live_tracking, R.id.tv_completed, R.id.tv_failed, R.id.start_job_layer, R.id.tv_skip, R.id.tv_revisit, R.id.btn_report_prob})
    public void onViewClicked(View view) {
        // Each case matches one of the ids in the @OnClick list. The status buttons share
        // changeJobStatus and differ only in the status word they send.
        switch (view.getId()) {
            case R.id.btn_live_tracking:
                if (jobRouteTrackingModel != null) {
                    Intent intent = new Intent(this, LiveTrackingMapsActivity.class);
                    intent.putExtra("jobId", jobRouteTrackingModel.getJobID());
                    intent.putExtra("latitude", jobRouteTrackingModel.getLatitude());
                    intent.putExtra("longitude", jobRouteTrackingModel.getLongitude());
                    startActivity(intent);
                }
                break;
            case R.id.start_job_layer:
                changeJobStatus("Start");
                break;
            case R.id.tv_completed:
                changeJobStatus("Completed");
                break;
            case R.id.tv_failed:
                changeJobStatus("Failed");
                break;
            case R.id.tv_skip:
                // Moves only while a later stop exists. With three stops, position 1 advances to
                // 2; at position 2, 3 is not below 3, so nothing happens.
                if (multipleJobAttachedWithRoute != null && position + 1 < multipleJobAttachedWithRoute.size()) {
                    position++;
                    jobRouteTrackingModel = multipleJobAttachedWithRoute.get(position);
                    populateView();
                    // Clearing removes the previous stop's line before the new one is drawn.
                    googleMap.clear();
                    drawPolyline();
                }
                break;
            case R.id.tv_revisit:
                // Passes the whole list and the route id, but not the current position.
                Intent intent = new Intent(this, ReVisitActivity.class);
                intent.putExtra("JobRouteTrackingList", (Serializable) multipleJobAttachedWithRoute);
                intent.putExtra("RouteID", routeId);
                startActivity(intent);
                break;
            case R.id.btn_report_prob:
                Bundle bundle = new Bundle();
                intent = new Intent(this, AddReportActivity.class);
                // The report screen receives only the job id, under the key "job_Id".
                bundle.putString("job_Id", jobRouteTrackingModel.getJobID());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }


    /**
     * Posts a form whose "Status" value is the word from the button, sent as given.
     * MultipleJobTrackerID comes from the list element at position, the same element as
     * jobRouteTrackingModel, so the job and tracker ids describe one stop.
     */
    private void changeJobStatus(final String status) {
        HashMap<String, PostObject> objectHashMap = new HashMap<>();
        PostObject op_type = getPostObject("UPDATEDMULTIPLEJOBROUTEPLAN", false);
        PostObject _routeId = getPostObject(routeId, false);
        PostObject _joId = getPostObject(jobRouteTrackingModel.getJobID(), false);
        PostObject _status = getPostObject(status, false);
        PostObject _lat = getPostObject(String.valueOf(gpsTracker.getLatitude()), false);
        PostObject _lng = getPostObject(String.valueOf(gpsTracker.getLongitude()), false);
        PostObject _tracker = getPostObject(multipleJobAttachedWithRoute.get(position).getJobIDAttachedWithRoute(), false);
        // The employee id is taken from the stored session under "MainUserID".
        PostObject _userId = getPostObject(_commonFunction.getPrefInstance().getSession("MainUserID"), false);

        objectHashMap.put("op", op_type);
        objectHashMap.put("RouteID", _routeId);
        objectHashMap.put("JobID", _joId);
        objectHashMap.put("Status", _status);
        objectHashMap.put("Latitude", _lat);
        objectHashMap.put("Longitude", _lng);
        objectHashMap.put("MultipleJobTrackerID", _tracker);
        objectHashMap.put("EmployeeID", _userId);

        postTowebservice(new AsyncTaskListener() {
            @Override
            public void onTaskPreExecute() {
                // The progress dialog shown before the request is closed first thing when the
                // result arrives.
                showProgressMessage("TeamConnector", "Loading...");
            }

            @Override
            public void onTaskCompleted(String result) {
                hideProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only a "Status" equal to "1", ignoring case, counts as success; any other
                    // value changes nothing. Invalid JSON or a missing key throws JSONException,
                    // which is printed, and the state is left as it was.
                    if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
                        // Maps Start to 1, Completed to 2 and Failed to 3. updateStatusUI then
                        // swaps the visible buttons; after 2 or 3, no action buttons remain.
                        if (status.equals("Start")) {
                            jobRouteTrackingModel.setJobRouteStatus(1);
                            // The Start is the stop's check-in: the stop's check-out counts from it,
                            // a job's check-out from the job's own check-in.
                            PreferenceManager.getDefaultSharedPreferences(RouteDetailsTaskActivity.this).edit().putLong("routeCheckInTime", SystemClock.elapsedRealtime()).commit();
                            updateStatusUI();
                        } else if (status.equals("Completed")) {
                            complete_status = "Completed";
                            jobRouteTrackingModel.setJobRouteStatus(2);
                            updateStatusUI();
                        } else if (status.equals("Failed")) {
                            jobRouteTrackingModel.setJobRouteStatus(3);
                            updateStatusUI();
                        }
                        // Any successful change triggers a full reload so the route data passed
                        // back on Back reflects it.
                        loadRouteDetails();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, objectHashMap);
    }


    /**
     * Asks for the whole route by id. The answer is handled by loadRouteDetailsListener, which
     * shares the progress dialog behaviour.
     */
    private void loadRouteDetails() {
        HashMap<String, PostObject> objectHashMap = new HashMap<>();
        PostObject op_type = getPostObject("GETMULTIPLEJOBROUTETRACKING", false);
        PostObject _routeId = getPostObject(routeId, false);

        objectHashMap.put("op", op_type);
        objectHashMap.put("RouteID", _routeId);

        postTowebservice(loadRouteDetailsListener, objectHashMap);
    }

    AsyncTaskListener loadRouteDetailsListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
            showProgressMessage("TeamConnector", "Loading...");
        }

        @Override
        public void onTaskCompleted(String result) {
            hideProgressDialog();
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
                    // The full response is parsed into RouteDetailsModel with the same Gson
                    // instance created in onCreate.
                    mRouteDetailsModel = mGson.fromJson(result, RouteDetailsModel.class);
                    isEdited = true;
                    // Opens check-out only for a drop stop ("0") once complete_status is set. For
                    // example, completing a stop with getIsPickLocation "1" reloads the route but
                    // opens nothing.
                    if (!TextUtils.isEmpty(complete_status) && jobRouteTrackingModel.getIsPickLocation().equals("0")) {
                        Intent intent = new Intent(RouteDetailsTaskActivity.this, CheckOutActivity.class);
                        intent.putExtra("isRoutePlan", true);
                        intent.putExtra("JobId", jobRouteTrackingModel.getJobID());
                        startActivity(intent);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    public void onBackPressed() {
        // Without a successful reload, Back behaves normally. After one, it opens the route map
        // with the refreshed model instead.
        if (isEdited) {
            Intent intent = new Intent(RouteDetailsTaskActivity.this, RouteDetailsMapActivity.class);
            intent.putExtra("RouteDetailsModel", mRouteDetailsModel);
            intent.putExtra("RouteID", routeId);
            // CLEAR_TOP brings an existing RouteDetailsMapActivity forward and closes the
            // activities above it, including this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }
}
