/*
 * Shows the signed-in employee's jobs as a pull-to-refresh list beside a map with status-specific
 * markers. Each onResume checks the session, empties the list and starts LocationList, which posts
 * a JOBLIST request on a background thread and hands the JSON reply to populateJobs on the UI
 * thread. populateJobs fills jobList (the shown rows) and tempList (the full copy that Search and
 * Cancel filter from), rebuilds the adapter and resets the map. The map arrives asynchronously
 * through onMapReady, and addItemsToMap then adds or removes markers on each camera move. Before
 * opening another screen, saveTimerDetails writes the check-in timer to SharedPreferences.
 */
package com.soldanor.cic;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import com.soldanor.cic.adapter.JobAdapter;
import com.soldanor.cic.models.Job;
import com.soldanor.classes.CommonFunction;
import com.soldanor.teamconnector.R;
import com.soldanor.teamconnector.RouteDetailsActivity;
import com.soldanor.teamconnector.SplashActivity;
import com.soldanor.utils.Constants;
import com.soldanor.utils.TeamConnectorApplication;
import com.soldanor.utils.Utility;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.markupartist.android.widget.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({ "UseSparseArrays", "DefaultLocale" })
public class HomeActivity extends ListActivity implements OnMapReadyCallback{

	// Null until onMapReady delivers it; resetMap sets it back to null and requests a new one.
	private GoogleMap googleMap;
	ProgressDialog progressDialog = null;
	JobAdapter jobAdapter;
	private String resultString = "";
	// Recomputed by populateJobs on each load; hascheckedin is copied into the application object
	// when a row is tapped.
	boolean hasassigned = false;
	boolean hascheckedin = false;
	
	int isSearch = 0;
	
	// timer
	private Boolean isThreadRunning = false;
	// Uptime in milliseconds when retreiveTime started the timer; elapsed time is measured from
	// it.
	private long startTime = 0L;
	private Handler customHandler = new Handler();
	
	long timeInMilliseconds = 0L;
	long timeSwapBuff = 0L;
	long updatedTime = 0L;
	// Total milliseconds read from the "time" preference, added to the current run's elapsed time.
	long storeTime = 0L;
	// Seconds within the current minute, 0 to 59, after the modulo in updateTimerThread.
	int secs = 0;
	
	
	
	private HashMap<Integer, Marker> visibleMarkers = new HashMap<Integer, Marker>();
	// Marker now drawn for each JobID; addItemsToMap uses it to avoid adding a job twice and to
	// remove markers that leave the screen.
	private HashMap<Integer, Marker> courseMarkers = new HashMap<Integer, Marker>();
	
	List<Job> jobList = new ArrayList<Job>();
	// Holds the same Job objects as jobList after a load, so filtering jobList copies no jobs.
	List<Job> tempList = new ArrayList<Job>();
	
	// Short toast placed near the top of the screen, 130 pixels down.
	public void showAlertDiaplg(String msg) {
		Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);       
		toast.setGravity(Gravity.TOP, 0, 130);
		toast.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_home);
		Utility.setupUIKeyboardListner(findViewById(R.id.parent), this);
		Utility.HideKeyboardOnStart(this);

		
		
		TeamConnectorApplication ta = (TeamConnectorApplication) getApplicationContext();
		ta.getFromMemory();
		
		((PullToRefreshListView) getListView()).setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
            	// An AsyncTask runs only once, so each pull creates a new LocationList.
            	new LocationList().execute("");
            }
		});
        
		getListView().setFastScrollEnabled(true);
		
	}

	
	// Saves the timer first, while isCheckedIn still says whether it is running, and only then
	// clears the flag.
	public void logout(View v) {
		
		saveTimerDetails();
		
		TeamConnectorApplication ta = (TeamConnectorApplication) getApplicationContext();
		ta.flusFromMemory();
		ta.isCheckedIn = false;
		
	}
	
	@Override
	public void onMapReady(GoogleMap gmap) {
		googleMap = gmap;
		googleMap.setOnMapClickListener(new MapClick());
		setupMap();
	}
	
	// Optional text fields that are null become "N/A" and null coordinates 0.0.
	// AssignedEmployeeID, JobID, Status and SalesCollection are read unconditionally; if one is
	// missing or not numeric the exception lands in the empty catch below, skipping the adapter
	// and map update for this load.
	public void populateJobs(JSONArray jobjA) {
		try {
			
			// Clearing first makes a reload replace the lists instead of appending to them.
			jobList.clear();
			tempList.clear();
			hasassigned = false;
			hascheckedin = false;
			
			int len = jobjA.length();
			
			for(int i=0; i<len; i++) {
				
				JSONObject jobj = jobjA.getJSONObject(i);
				
				Job job = new Job();
				
				job.setAssignedEmployeeID( Integer.parseInt(jobj.getString("AssignedEmployeeID")) );
				job.setJobID( Integer.parseInt(jobj.getString("JobID")) );
				
				if(!jobj.isNull("JobTitle")) {
					job.setJobTitle( jobj.getString("JobTitle") );
				} else {
					job.setJobTitle( "N/A" );
				}
				
				if(!jobj.isNull("AssignmentDate")) {
					job.setAssignmentDate( new CommonFunction(this).parseDateToddMMyyyy(jobj.getString("AssignmentDate")) );
				} else {
					job.setAssignmentDate( "N/A" );
				}

				job.setStatus( Integer.parseInt(jobj.getString("Status")) );
				
				if(!jobj.isNull("JobDescription")) {
					job.setJobDescription( jobj.getString("JobDescription") );
				} else {
					job.setJobDescription( "N/A" );
				}

				if(!jobj.isNull("CustomerName")) {
					job.setCustomerName( jobj.getString("CustomerName") );
				} else {
					job.setCustomerName( "N/A" );
				}
				
				if(!jobj.isNull("CustomerInfo")) {
					job.setCustomerInfo( jobj.getString("CustomerInfo") );
				} else {
					job.setCustomerInfo( "N/A" );
				}

				if(!jobj.isNull("CustomerLocation")) {
					job.setCustomerLocation( jobj.getString("CustomerLocation") );
				} else {
					job.setCustomerLocation( "N/A" );
				}

				if(!jobj.isNull("CustomerContact")) {
					job.setCustomerContact( jobj.getString("CustomerContact") );
				} else {
					job.setCustomerContact( "N/A" );
				}

				if(!jobj.isNull("Latitude")) {
					job.setLatitude( Utility.getDoubleValue(jobj.getString("Latitude")) );
				} else {
					job.setLatitude( 0.0 );
				}

				if(!jobj.isNull("Longitude")) {
					job.setLongitude( Utility.getDoubleValue(jobj.getString("Longitude")) );
				} else {
					job.setLongitude( 0.0 );
				}

				if(!jobj.isNull("CustomerEmail")) {
					job.setCustomerEmail( jobj.getString("CustomerEmail") );
				} else {
					job.setCustomerEmail( "N/A" );
				}

				if(!jobj.isNull("CustomerCompany")) {
					job.setCustomerCompany( jobj.getString("CustomerCompany") );
				} else {
					job.setCustomerCompany( "N/A" );
				}
				
				// The adapter labels route rows by their own statuses.
				if(!jobj.isNull("IsRoute")) {
					job.setIsRoute( jobj.getInt("IsRoute") );
				}

				job.setSalesCollection(jobj.getInt("SalesCollection"));
				
				jobList.add(job);
				tempList.add(job);
				
				// These flags are reset at the start of each load and set here when a job matches.
				if(job.getStatus() == 1) {
					hasassigned = true;
				}

				// Route rows never set the checked-in flag, even at status 2, as in the tracker.
				if(job.getStatus() == 2 && job.getIsRoute() == 0) {
					hascheckedin = true;
				}				
				
			}
			
			
			// A new adapter over jobList on each load; Search and Cancel later change jobList in
			// place and only notify this adapter.
			jobAdapter = new JobAdapter(HomeActivity.this, jobList);
			setListAdapter(jobAdapter);
			
			((PullToRefreshListView) getListView()).onRefreshComplete();
			
			// Markers are drawn anew for the loaded jobs, so none keeps an old job or status.
			googleMap.clear();
			// The keys must go with the cleared map, or addItemsToMap would think these JobIDs
			// still have markers and never redraw them.
			courseMarkers.clear();
			// Re-registers the camera listener, which is what adds markers for the new jobs.
			MapSettings();
			
			// Centres on the first job at zoom 5; with an empty array get(0) throws into the catch
			// and the camera stays where it was.
			Job job1 = jobList.get(0);
			
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
					job1.getLatitude(), job1.getLongitude()), 5));

			// Zoom in, animating the camera.
			googleMap.animateCamera(CameraUpdateFactory.zoomTo(5), 2000, null);

			
		} catch(Exception e) {
		}
		
	}
	
	
	// List positions are one ahead of jobList indexes: position 1 is jobList index 0.
	@Override
    public void onListItemClick(ListView l, View v, int position, long id) {

		// Persists the running timer before another activity takes over.
		saveTimerDetails();
		
		// A route's row opens the route, as in the tracker.
		if(jobList.get(position-1).getIsRoute() != 0) {
			startActivity(new Intent(this, RouteDetailsActivity.class).putExtra("KeyRouteId", String.valueOf(jobList.get(position-1).getJobID())));
			return;
		}
		
		// A status 3 job is passed on without touching isCheckedIn; in the other branch a status 2
		// job also marks the app as checked in.
		if(jobList.get(position-1).getStatus() == 3) {
			
			// if job is done earlier
			TeamConnectorApplication ta = (TeamConnectorApplication) getApplicationContext();
			ta.job = jobList.get(position-1);
			ta.hascheckedin = hascheckedin;
			startActivity(new Intent(this, CustomerdetailActivity.class));
			
		} else {
			TeamConnectorApplication ta = (TeamConnectorApplication) getApplicationContext();
			ta.job = jobList.get(position-1);
			if(ta.job.getStatus() == 2) {
				ta.isCheckedIn = true;
			}
			// Tells the next screen whether any non-route job in this load is at status 2.
			ta.hascheckedin = hascheckedin;
			
			startActivity(new Intent(this, CustomerdetailActivity.class));
		}

    }
	
	// Informational dialog whose OK button only closes it.
	public void ShowAlert() {

		AlertDialog.Builder alertWindow = new AlertDialog.Builder(HomeActivity.this);
		alertWindow.setTitle("Alert !");
		
		alertWindow
				.setMessage("You already checked out from this job")
				.setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
							}
						});

		AlertDialog ALERT = alertWindow.create();
		ALERT.show();
	}

	// Shown when a successful reply has no ListLocations.
	public void ShowNoWorkAlert() {
		
		AlertDialog.Builder alertWindow = new AlertDialog.Builder(HomeActivity.this);
		alertWindow.setTitle("Alert !");
		
		alertWindow
				.setMessage("There is no job for you.")
				.setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								
								TeamConnectorApplication ta = (TeamConnectorApplication) getApplicationContext();
								
								// Only the first time does OK open the map screen; isFirstTime is
								// then cleared, so later empty loads just close the dialog.
								if(ta.isFirstTime) {
									saveTimerDetails();
										
									Intent route_jobs = new Intent(HomeActivity.this, HomeMapActivity.class);
									ta.isFirstTime = false;
									// jobList was emptied in onResume and this load filled
									// nothing, so the map screen gets an empty list.
									ta.jobList = jobList;
									startActivity(route_jobs);
								}
								
							}
						});

		AlertDialog ALERT = alertWindow.create();
		ALERT.show();
	}
	
	
	

	/**
	 * function to load map. If map is not created it will create it for you
	 * */
	public void initilizeMap() {
		// Only requests a map when none is held; the result comes later through onMapReady.
		if (googleMap == null) {
			((MapFragment) getFragmentManager().findFragmentById(R.id.map))
					.getMapAsync(this);
		}
	}

	// Runs from onMapReady; with no jobs yet, populateJobs sets up the map when they load.
	private void setupMap() {
		// With no jobs yet, nothing is drawn here.
		if (!jobList.isEmpty()) {
			// check if map is created successfully or not
			if (googleMap == null) {
				showAlertDiaplg("Problem in map loading");
			} else {
				googleMap.clear();
				googleMap.setOnMapClickListener(new MapClick());

				MapSettings();
				
				Job job = jobList.get(0);
				
				googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
						job.getLatitude(), job.getLongitude()), 5));

				// Zoom in, animating the camera.
				googleMap.animateCamera(CameraUpdateFactory.zoomTo(5), 2000, null);

			}
		}
	}

	// Any tap on the map opens the full-screen map with tempList, so a search filter on the list
	// does not reach it.
	class MapClick implements GoogleMap.OnMapClickListener {

		@Override
		public void onMapClick(LatLng arg0) {

			saveTimerDetails();

			Intent route_jobs = new Intent(HomeActivity.this, HomeMapActivity.class);
			
			TeamConnectorApplication ta = (TeamConnectorApplication) getApplicationContext();
			ta.jobList = tempList;
			
			startActivity(route_jobs);
			
		}
		
		
		
	}

	
	// The constructor builds the HTTP client on the calling thread, doInBackground sends the
	// request and stores the body in _data, and onPostExecute parses it on the UI thread.
	class LocationList extends AsyncTask<String, Long, Void> {

		DefaultHttpClient mHttpClient;
		String _data;

		public LocationList() {
			serverCommunication();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Kept in the activity field so onPostExecute can dismiss it.
			progressDialog = ProgressDialog.show(HomeActivity.this, "", "loading, Please wait..", true);
		}

		@Override
		protected void onPostExecute(Void result) {

			// _data stays null if the request failed, so the JSONObject constructor below throws
			// and the catch shows "Json error".
			resultString = _data;

			Log.e("ERROR", ""+resultString);
			
			progressDialog.dismiss();
			((PullToRefreshListView) getListView()).onRefreshComplete();

			try {
				JSONObject root = new JSONObject(resultString);
				// Status 1 is success: a null ListLocations shows the no-work alert, otherwise the
				// jobs load; any other status shows the server's Message.
				int status = root.getInt("Status");
				if (status == 1) {

					if(root.isNull("ListLocations")) {
						ShowNoWorkAlert();
					} else {
						JSONArray listLocations = root.getJSONArray("ListLocations");
						populateJobs(listLocations);
					}
				} else {
					showAlertDiaplg(root.getString("Message"));
				}
			}

			catch (Exception e) {
				showAlertDiaplg("Json error");
			}
			
		}

		@Override
		protected Void doInBackground(String... params) {

			String URL = Constant.URL;
			
			TeamConnectorApplication ta = (TeamConnectorApplication) getApplicationContext();
			ta.getFromMemory();
			
			try {
				CommonFunction commonMethod = new CommonFunction(HomeActivity.this);
				HttpPost post = new HttpPost(URL);
				
				MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
				// User ID taken from the stored session and sent with the company and employee
				// codes as form fields.
				String mainId = commonMethod.getPrefInstance().getSession("MainUserID");
				
				entity.addPart("token", new StringBody(Constants.TOKEN));
				entity.addPart("userid", new StringBody(mainId));
				entity.addPart("op", new StringBody("JOBLIST"));
				entity.addPart("CompanyID", new StringBody(ta.companyID));
				entity.addPart("EmployeeID", new StringBody(ta.empCode));

				post.setEntity(entity);
				
				// The handler writes the body into _data before execute returns, so it is set when
				// onPostExecute runs.
				mHttpClient.execute(post, new WebserviceResponseHandler());

				Log.e("post", post.toString());
				
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.e("CLIENTPROTOCOLEXCEPTION", "TRUE");
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("IOEXCEPTION", "TRUE");
			} finally {
				// Runs on success and failure; the client is not reused, since each task builds
				// its own in the constructor.
				mHttpClient.getConnectionManager().shutdown();
			}
			return null;

		}
		
		public void serverCommunication() {

			HttpParams params = new BasicHttpParams();
			params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			mHttpClient = new DefaultHttpClient(params);

		}

		
		/**
		 * Reads the whole response body as a string and returns nothing; the caller uses only the
		 * _data side effect.
		 */
		private class WebserviceResponseHandler implements ResponseHandler {
			
			@Override
			public Object handleResponse(HttpResponse response) throws ClientProtocolException, IOException {

				String responseData = EntityUtils.toString(response.getEntity());
				_data = responseData;
				return null;
			}
			
		}

		
	}

	// The camera listener set here is what draws markers, as addItemsToMap runs on each camera
	// change.
	public void MapSettings() {

		
		googleMap.setOnCameraChangeListener(getCameraChangeListener());
		googleMap.setMyLocationEnabled(false);
		googleMap.getUiSettings().setZoomControlsEnabled(true);
		googleMap.getUiSettings().setZoomGesturesEnabled(true);
		googleMap.getUiSettings().setCompassEnabled(true);
		googleMap.getUiSettings().setMyLocationButtonEnabled(true);
		googleMap.getUiSettings().setRotateGesturesEnabled(true);
		googleMap.getUiSettings().setScrollGesturesEnabled(true);
		googleMap.getUiSettings().setTiltGesturesEnabled(true);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The job list is a signed-in employee's (as SplashActivity reads the session): anyone
		// else, also after a log-out, goes to the app's start and its log-in.
		CommonFunction commonMethod = new CommonFunction(this);
		if(!commonMethod.getPrefInstance().getSession("LOGGEDIN").equalsIgnoreCase("TRUE")
				|| commonMethod.getPrefInstance().getSession("CUSTOMER").equals("1")) {
			commonMethod.showIntent(SplashActivity.class);
			finish();
			return;
		}

		// A checked-in state restarts the timer from the stored total.
		TeamConnectorApplication ta = (TeamConnectorApplication) getApplicationContext();
		
		if(ta.isCheckedIn) {
			retreiveTime();
		}
		
		// Empties the rows at once so stale jobs do not show while the new load runs.
		jobList.clear();
		if (jobAdapter != null) {
			jobAdapter.notifyDataSetChanged();
		}
		
		new LocationList().execute("");
		
		try {
			initilizeMap();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	// Each camera move rechecks jobList, so panning or zooming adds markers that come into view.
	public GoogleMap.OnCameraChangeListener getCameraChangeListener() {

		return new GoogleMap.OnCameraChangeListener() {
			
			@Override
			public void onCameraChange(CameraPosition position) {
				addItemsToMap(jobList);
			}
		};
		
	}


	// Only jobs in jobList are considered. Example: a job inside the visible bounds with no entry
	// in courseMarkers gets a marker; after a pan moves it outside, its marker is removed from the
	// map and the entry deleted.
	private void addItemsToMap(List<Job> courses) {
		
		if (this.googleMap != null) {
			//This is the current user-viewable region of the map
			LatLngBounds bounds = googleMap.getProjection().getVisibleRegion().latLngBounds;

			//Loop through all the items that are available to be placed on the map
			for (Job course: courses) {
				//If the item is within the visible geometry of the map...
				if (bounds.contains(new LatLng(course.getLatitude(), course.getLongitude()))) {
					
					//If the course is not yet on the map, add its marker
					if (!courseMarkers.containsKey(course.getJobID())) {
						MarkerOptions marker = getMarkerForItem(course);
						// A null options object is not stored, so that job is checked again on
						// every camera change.
						if (marker != null)
							courseMarkers.put(course.getJobID(), googleMap.addMarker(marker));
					}
				} else {
					//If the marker is off screen...
					//Check to see if the marker is on the map and it does not need to be
					if (courseMarkers.containsKey(course.getJobID())) {
						courseMarkers.get(course.getJobID()).remove();
						courseMarkers.remove(course.getJobID());
					}
				}
			}
		}
		
	}


	// Only statuses 1 to 4 have an icon. Any other status (a route row not started) returns null
	// and gets no marker.
	private MarkerOptions getMarkerForItem(Job course) {

		if (course.getStatus() == 1) {
			return getStatusMarkar(course, R.drawable.assigned);
		} else if (course.getStatus() == 2) {
			return getStatusMarkar(course, R.drawable.icontwo);
		} else if (course.getStatus() == 4) {
			return getStatusMarkar(course, R.drawable.icon_visit_action);
		} else if (course.getStatus() == 3) {
			return getStatusMarkar(course, R.drawable.iconthree);
		}

		return null;
	}

	// Places the given drawable resource as the marker icon at the job's coordinates.
	public MarkerOptions getStatusMarkar(Job course, int drawable) {

		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(new LatLng(course.getLatitude(), course.getLongitude()))
				.icon(BitmapDescriptorFactory.fromResource(drawable));

		return markerOptions;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the timer loop without saving; the saved total comes only from saveTimer.
		customHandler.removeCallbacks(updateTimerThread);
	}

	// Recomputes the total time on each run. Example: storeTime 90000 and 5000 ms since startTime
	// give updatedTime 95000, secs 95 % 60 = 35. While isThreadRunning is true it reposts itself
	// with no delay.
	private Runnable updateTimerThread = new Runnable() {

		public void run() {

			timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

			updatedTime = timeSwapBuff + timeInMilliseconds + storeTime;

			secs = (int) (updatedTime / 1000);
			secs = secs % 60;
			
			if(isThreadRunning) {
				customHandler.postDelayed(this, 0);
			}

		}

	};

	// Stops the loop, then stores the stored total plus this run's elapsed time under "time".
	// Example: storeTime 60000, timeSwapBuff 0, 30000 ms elapsed stores 90000.
	public void saveTimer() {

		isThreadRunning = false;
		customHandler.removeCallbacks(updateTimerThread);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
		updatedTime = timeSwapBuff + timeInMilliseconds + storeTime;
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong("time", updatedTime);
		editor.commit();
		
	}

	// Loads the stored total and starts a new run from now, so time before this point is counted
	// only once through storeTime.
	public void retreiveTime() {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		storeTime = prefs.getLong("time", 0);
		
		startTime = SystemClock.uptimeMillis();
		isThreadRunning = true;
		customHandler.postDelayed(updateTimerThread, 0);
		
	}

	// Saves only when checked in, so no timer value is written for other users.
	public void saveTimerDetails() {

		TeamConnectorApplication ta = (TeamConnectorApplication) getApplicationContext();

		if(ta.isCheckedIn) {
			saveTimer();
		}
		
	}
	
	// Keeps the jobs whose company name starts with str, ignoring case; an empty str keeps every
	// job. jobAdapter must exist, so a load must have finished.
	@SuppressLint("DefaultLocale")
	public void Search(String str) {

		jobList.clear();
		
		int len = tempList.size();
		for(int i=0; i<len; i++) {
			Job job = tempList.get(i);
			if(job.getCustomerCompany().toLowerCase().startsWith(str.toLowerCase())) {
				jobList.add(job);
			}

		}
		
		jobAdapter.notifyDataSetChanged();
			
	}

	// Restores all loaded jobs after a search, in their original order.
	public void Cancel(View v) {
		
		jobList.clear();
		
		for(int i=0; i<tempList.size(); i++) {
			jobList.add(tempList.get(i));
		}
		
		jobAdapter.notifyDataSetChanged();
		
	}
	
	// Drops all marker bookkeeping and asks for a fresh map, which arrives through onMapReady.
	public void resetMap() {
		
		visibleMarkers.clear();
		courseMarkers.clear();
		googleMap = null;
		initilizeMap();
		
	}	

	public void NewLoc(View v) {

		startActivity( new Intent(HomeActivity.this, AddNewLocationActivity.class) );
		
	}	
	
	// Returning true marks every touch that reaches the activity as handled.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
	
}
