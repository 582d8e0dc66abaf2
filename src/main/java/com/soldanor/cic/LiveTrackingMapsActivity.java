/*
 * Shows a job's live position on a map. Once the map is ready and a network is connected, it polls
 * the server every 20 seconds. The job id and fallback coordinates come from intent extras;
 * without a jobId extra, the application's current job supplies both. A reply with Status 1 clears
 * the map and places one marker at the first tracking entry. Any other status stops polling and
 * marks the device's GPS position and the job's location. onDestroy cancels the timer.
 */
package com.soldanor.cic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.teamconnector.BaseActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.utils.GPSTracker;
import com.soldanor.utils.TeamConnectorApplication;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveTrackingMapsActivity extends BaseActivity implements OnMapReadyCallback{

	private GoogleMap mMap;
	GPSTracker mGpsTracker;
	private double mLatitude;
	private double mLongitude;
	/**
	 * One timer serves the whole activity. A cancelled Timer cannot be scheduled again, so once
	 * stopped, polling does not resume in this instance.
	 */
	Timer mTimer = new Timer();
	TeamConnectorApplication delegate;
	private String jobId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_route_maps);
		if(getIntent().hasExtra("jobId")){
			// Without a jobId extra, jobId stays null and later requests use delegate.job instead.
			jobId = getIntent().getStringExtra("jobId");
		}
		if(getIntent().hasExtra("latitude")){
			mLatitude = getIntent().getDoubleExtra("latitude", 0.0);
		}
		if(getIntent().hasExtra("longitude")){
			mLongitude = getIntent().getDoubleExtra("longitude", 0.0);
		}
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		mapFragment.getMapAsync(this);
		
		mGpsTracker=new GPSTracker(LiveTrackingMapsActivity.this);
		delegate=(TeamConnectorApplication) getApplicationContext();
		findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap=googleMap;
		// If there is no network when the map becomes ready, polling never starts, and nothing
		// retries.
		if(isNetworkAvailable()){
			mapThread();
		}
	}
	
	// polls the live tracking info every 20 seconds
	private void mapThread() {
		// The first run happens at once (delay 0), and later runs follow every 20000 ms on the
		// timer's own thread.
		mTimer.scheduleAtFixedRate(new TimerTask() {
			
			@Override
			public void run() {
				getJobLiveTracking();
			}
		}, 0, 20*1000);
	}

	private void getJobLiveTracking() {
		HashMap<String, PostObject> obj = new HashMap<String, PostObject>();
		obj.put("op", getPostObject("GETJOBLIVETRACKINGINFO",false));
		// The jobId extra is preferred. If it is null or empty, the job id comes from
		// delegate.job.
		obj.put("JobID", !TextUtils.isEmpty(jobId)?getPostObject(jobId,false):getPostObject(String.valueOf(delegate.job.getJobID()),false));
		postTowebservice(new AsyncTaskListener() {
			
			@Override
			public void onTaskPreExecute() {
				
			}
			
			@Override
			public void onTaskCompleted(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if(jsonObject.getInt("Status") == 1){
						JSONArray livetrackingArray = jsonObject.getJSONArray("JobLiveTrackingList");
						// Only the first entry is used. An empty array throws here, the catch
						// below swallows it, and the map stays as it was for this poll.
						JSONObject obj = livetrackingArray.getJSONObject(0);
						double lat = obj.getDouble("CurrentLatitude");
						double lng = obj.getDouble("CurrentLongitude");
						updateLocationInMap(lat, lng);
					}else{
						// Cancelling stops later polls, but this callback still draws the fallback
						// markers.
						mTimer.cancel();
						showAlertMessage("Live tracking is not started");
						updateLocationInMap(mGpsTracker.getLatitude(),mGpsTracker.getLongitude(), R.drawable.green_location);
						// The job's location follows the same rule as the job id: extras when
						// jobId is set, otherwise delegate.job.
						if(TextUtils.isEmpty(jobId)){
							updateLocationInMap(delegate.job.getLatitude(), delegate.job.getLongitude(), R.drawable.icontwo);
						}else{
							updateLocationInMap(mLatitude, mLongitude, R.drawable.icontwo);
						}
					}
				} catch (Exception e) {
				}
			}
		}, obj);
	}

	/**
	 * Adds a marker without clearing the map, so the device and job markers both stay visible. The
	 * camera moves to the last one added, at zoom 16.
	 */
	private void updateLocationInMap(Double lat, Double lng, int resid1) {
		LatLng currLocation = new LatLng(lat, lng);
		mMap.addMarker(new MarkerOptions().position(currLocation)
				.icon(BitmapDescriptorFactory.fromResource(resid1)));
		mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currLocation, 16));
	}
	
	private void updateLocationInMap(Double lat, Double lng) {
		// Clearing first leaves only the most recent tracked position on the map.
		mMap.clear();
		LatLng currLocation = new LatLng(lat, lng);
		mMap.addMarker(new MarkerOptions().position(currLocation)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icontwo)));
		
		mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currLocation, 16));
	}
	
	//-------------------checking network connection----------------------------
	@Override
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any scheduled poll, so the timer thread no longer runs after the activity is gone.
		mTimer.cancel();
	}

}
