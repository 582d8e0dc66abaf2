/*
 * Shows one route plan: the route ID arrives as an intent extra, and each onResume posts a
 * GETMULTIPLEJOBROUTETRACKING request whose JSON reply Gson parses into mRouteDetailsModel and the
 * list behind the adapter. The start view switches the plan between started and completed through
 * an UPDATEROUTEPLANSTATUSFORMULTIPLEJOB request that carries the current GPS position. Its reply
 * listener updates the label, the model's status and a shared preference flag. The map view hands
 * the loaded model to RouteDetailsMapActivity. After a successful status change, back navigation
 * reopens MasterActivity instead of taking the default back action.
 */
package com.soldanor.teamconnector;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.adapter.RouteDetailsAdapter;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.customobjects.RouteDetailsModel;
import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.utils.GPSTracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteDetailsActivity extends BaseActivity {
    @InjectView(R.id.tv_plan_name)
    HelveticaNueTextView tvPlanName;
    @InjectView(R.id.iv_start)
    TextView ivStart;
    @InjectView(R.id.list_route)
    ListView listRoute;
    @InjectView(R.id.tv_date)
    HelveticaNueTextView tvDate;
    /**
     * The list is shared with the adapter and is cleared and refilled in place, never replaced, so
     * the adapter created in initialize keeps showing the current rows.
     */
    private List<RouteDetailsModel.RouteTrackerDetailsBean.MultipleJobRouteTrackerLatlngBean> multipleJobAttachedWithRoutelist = new ArrayList<>();
    private Gson mGson;
    /**
     * Stays empty if the activity is started without extras.
     */
    private String routeId = "";
    /**
     * Set only after a successful status change, so onBackPressed knows to reopen the master
     * screen.
     */
    private boolean needBackRefresh = false;
    /**
     * Null until the first successful load; the start branch of onClick checks for this before
     * reading the status.
     */
    private RouteDetailsModel mRouteDetailsModel;
    private GPSTracker gpsTracker;
    private RouteDetailsAdapter mRouteDetailsAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_details);
        ButterKnife.inject(this);
        mGson = new GsonBuilder().create();
        prepareKnives();
        setTopBarText("Route Details");
        setupBack();

        // The tracker is created up front because startEndRoutePlan reads its coordinates at click
        // time.
        gpsTracker = new GPSTracker(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            routeId = bundle.getString("KeyRouteId", "");
        }
        // Must run after ButterKnife.inject, because listRoute has to be bound before the adapter
        // is attached.
        initialize();
    }

    private void initialize() {
        mRouteDetailsAdapter = new RouteDetailsAdapter(this, multipleJobAttachedWithRoutelist);
        listRoute.setAdapter(mRouteDetailsAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the activity comes to the foreground, including the first start, so
        // the status and stops shown are current.
        loadRouteDetails();
    }

    private void loadRouteDetails() {
        HashMap<String, PostObject> postValues = new HashMap<String, PostObject>();
        PostObject obj_action = getPostObject("GETMULTIPLEJOBROUTETRACKING", false);
        PostObject obj_route_id = getPostObject(routeId, false);
        postValues.put("op", obj_action);
        postValues.put("RouteID", obj_route_id);
        postTowebservice(loadRouteDetailsListener, postValues);
    }

    @OnClick({R.id.iv_start, R.id.iv_map})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_start:
                // Status "0" or "2" means the plan can be started and "1" means it can be ended;
                // these match the labels set in loadRouteDetailsListener. For example, status "2"
                // with no route flagged as started sends "Start".
                if (mRouteDetailsModel != null && !TextUtils.isEmpty(mRouteDetailsModel.getRoutePlanStatus())) {
                    if (mRouteDetailsModel.getRoutePlanStatus().equals("0") || mRouteDetailsModel.getRoutePlanStatus().equals("2")) {
                        // The preference flag is set by changeRoutePlanListener, so a second route
                        // cannot be started while one is flagged as running.
                        if (!(_commonFunction.getPrefInstance().getIsRouteStarted())) {
                            startEndRoutePlan("Start");
                        } else {
                            showAlertDiaplg("You have already started a route");
                        }
                    } else if (mRouteDetailsModel.getRoutePlanStatus().equals("1")) {
                        startEndRoutePlan("Completed");
                    }
                }
                break;
            case R.id.iv_map:
                Intent intent = new Intent(this, RouteDetailsMapActivity.class);
                // The model travels as a Serializable extra; the map screen reads it back with
                // getSerializable.
                intent.putExtra("RouteDetailsModel", mRouteDetailsModel);
                intent.putExtra("RouteID", routeId);
                startActivity(intent);
                break;
        }
    }

    private void startEndRoutePlan(String status) {
        HashMap<String, PostObject> postValues = new HashMap<String, PostObject>();
        PostObject obj_action = getPostObject("UPDATEROUTEPLANSTATUSFORMULTIPLEJOB", false);
        PostObject obj_route_id = getPostObject(routeId, false);
        PostObject obj_status = getPostObject(status, false);
        // Latitude and longitude are read from the tracker when the button is pressed and sent as
        // strings.
        PostObject obj_latitude = getPostObject(String.valueOf(gpsTracker.getLatitude()), false);
        PostObject obj_longitude = getPostObject(String.valueOf(gpsTracker.getLongitude()), false);
        postValues.put("op", obj_action);
        postValues.put("RouteID", obj_route_id);
        postValues.put("Status", obj_status);
        postValues.put("Latitude", obj_latitude);
        postValues.put("Longitude", obj_longitude);
        postTowebservice(changeRoutePlanListener, postValues);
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
                JSONObject jsonObj = new JSONObject(result);
                // If Status is missing, getString throws JSONException, which the catch below
                // logs, leaving the screen unchanged.
                String status = jsonObj.getString("Status");
                if (status.equalsIgnoreCase("1")) {
                    // The whole reply is parsed a second time with Gson into the typed model.
                    mRouteDetailsModel = mGson.fromJson(result, RouteDetailsModel.class);
                    // Clearing before addAll stops rows from an earlier onResume load from being
                    // duplicated.
                    multipleJobAttachedWithRoutelist.clear();
                    multipleJobAttachedWithRoutelist.addAll(mRouteDetailsModel.getRouteTrackerDetails().getMultipleJobRouteTrackerLatlng());
                    tvPlanName.setText(mRouteDetailsModel.getRouteName());
                    String date = mRouteDetailsModel.getRouteDate();
                    tvDate.setText(date);
                    mRouteDetailsAdapter.notifyDataSetChanged();

                    // Any status other than "0", "1" or "2" leaves the button label as it was.
                    if (!TextUtils.isEmpty(mRouteDetailsModel.getRoutePlanStatus())) {
                        if (mRouteDetailsModel.getRoutePlanStatus().equals("0") || mRouteDetailsModel.getRoutePlanStatus().equals("2")) {
                            ivStart.setText("Start");
                        } else if (mRouteDetailsModel.getRoutePlanStatus().equals("1")) {
                            ivStart.setText("End");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };


    AsyncTaskListener changeRoutePlanListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {

            showProgressMessage("TeamConnector", "Loading...");

        }

        @Override
        public void onTaskCompleted(String result) {
            hideProgressDialog();
            try {
                JSONObject jsonObj = new JSONObject(result);
                String status = jsonObj.getString("Status");
                if (status.equalsIgnoreCase("1")) {
                    // Transitions: "0" or "2" become "1" (label End, flag true), and "1" becomes
                    // "2" (label Start, flag false), so an ended plan can be started again.
                    if (mRouteDetailsModel.getRoutePlanStatus().equals("0") || mRouteDetailsModel.getRoutePlanStatus().equals("2")) {
                        ivStart.setText("End");
                        mRouteDetailsModel.setRoutePlanStatus("1");
                        _commonFunction.getPrefInstance().setIsRouteStarted(true);
                    } else if (mRouteDetailsModel.getRoutePlanStatus().equals("1")) {
                        ivStart.setText("Start");
                        mRouteDetailsModel.setRoutePlanStatus("2");
                        _commonFunction.getPrefInstance().setIsRouteStarted(false);
                    }
                    needBackRefresh = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    @Override
    public void onBackPressed() {
        if (needBackRefresh) {
            Intent i = new Intent(getApplicationContext(), MasterActivity.class);
            i.putExtra("fragment", "salestracker");
            // With FLAG_ACTIVITY_CLEAR_TOP, an existing MasterActivity is brought forward and the
            // activities above it are finished; the extra asks it for the "salestracker" fragment.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else
            super.onBackPressed();
    }

    /**
     * The toast shows at the top of the screen, offset 130 pixels down.
     */
    public void showAlertDiaplg(String message) {
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, 130);
        toast.show();
    }
}
