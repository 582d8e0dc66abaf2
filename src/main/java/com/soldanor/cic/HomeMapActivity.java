/*
 * Shows the jobs held by the application object as status-coloured markers on a Google map and
 * opens a job's detail screen when its info window is tapped. onCreate copies the shared jobs into
 * jobList and tempList. onResume calls initilizeMap, which first requests the map asynchronously;
 * once onMapReady stores the map, it clears it, sets listeners and centres on the first job. Every
 * camera change runs addItemsToMap, which adds markers for jobs inside the visible bounds and
 * removes those outside, tracking them in courseMarkers by job ID. Search and Cancel rebuild
 * jobList from tempList and call resetMap to request the map again.
 */
package com.soldanor.cic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.cic.models.Job;
import com.soldanor.teamconnector.BaseActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.utils.TeamConnectorApplication;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class HomeMapActivity extends BaseActivity implements OnMapReadyCallback{
	@InjectView(R.id.cic_closeBtn) ImageView cic_closeBtn;
	ProgressDialog progressDialog = null;
	/**
	 * Jobs currently drawn on the map; Search narrows it and Cancel restores it from tempList.
	 */
	List<Job> jobList;
	private HashMap<Integer, Marker> visibleMarkers = new HashMap<Integer, Marker>();
	/**
	 * One marker per job ID for the jobs now shown on screen.
	 */
	private HashMap<Integer, Marker> courseMarkers = new HashMap<Integer, Marker>();
	
	private GoogleMap googleMap;
	
	public void showAlertDiaplg(String string)
	{
		// Shows the text as a short toast at the top of the screen, 130 pixels down.
		Toast toast=Toast.makeText(getApplicationContext(), string, Toast.LENGTH_SHORT);  
		toast.setGravity(Gravity.TOP, 0,130);  
		toast.show();
	}
	/**
	 * tempList keeps every job from the application; searchList holds the matches from the last
	 * Search.
	 */
	List<Job> tempList = new ArrayList<Job>();
	List<Job> searchList = new ArrayList<Job>();
	
	/**
	 * The injector makes this the close button's click handler, so the button behaves like the
	 * back key.
	 */
	@OnClick(R.id.cic_closeBtn) public void closeMap() {
		onBackPressed();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		jobList = new ArrayList<Job>();
        super.onCreate(savedInstanceState);
        
    	setContentView(R.layout.activity_home_map);
    	prepareKnives();
     	setTopBarText("Map");
		setupBack();
		cic_closeBtn.setVisibility(View.VISIBLE);
		
		TeamConnectorApplication app = ((TeamConnectorApplication) getApplicationContext());
        
        // Each job reference goes into both lists, so Search can filter jobList while tempList
        // still holds every job.
        for(int i=0;i<app.jobList.size();i++)
        {
        	Job job = app.jobList.get(i);
        	jobList.add(job);
        	tempList.add(job);
        }
        
    }
	
	public  void logout(View view){
		finish();
	}
	
	
	/**
	 * The dialog has a single Ok button, and setCancelable(false) keeps the back key from closing
	 * it.
	 */
	public void ShowAlert()
	{
		// Get the Alert Dialog Builder
		AlertDialog.Builder alertDialog =new AlertDialog.Builder(this);
		
		// Set the Alert title 
		alertDialog.setTitle("Alert !");
		
		// Set the message to display
		alertDialog.setMessage("You already checked out from this job")
		.setCancelable(false)
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				// Only dismisses the dialog
			}
		});
		
		AlertDialog alert=alertDialog.create();
		alert.show();
	}
	
	public void initilizeMap() {
		// Both marker maps are emptied because googleMap.clear below removes every marker; stale
		// entries would otherwise stop addItemsToMap from adding the markers again.
		visibleMarkers.clear();
		courseMarkers.clear();
		
		// getMapAsync hands the map over through onMapReady, which runs this again.
		if (googleMap == null) {
			((MapFragment) getFragmentManager().findFragmentById(
					R.id.map)).getMapAsync(this);

		} else {
			googleMap.clear();
			googleMap.setOnInfoWindowClickListener(new MapEvent());
			MapSettings();
			// Centres on the first job at zoom 5. With an empty jobList, get(0) throws, and
			// onResume or onMapReady catches the exception and prints it.
			Job j = jobList.get(0);
			googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
		               new LatLng(j.getLatitude(), j.getLongitude()),
		               5));
		    // moveCamera jumps at once, and animateCamera then eases to zoom 5 over 2000 ms.
		    googleMap.animateCamera(CameraUpdateFactory.zoomTo(5), 2000, null);
		}

	}

	public void MapSettings() {
		// The camera listener is registered before the permission check. Markers are still drawn
		// when neither location permission is granted; only the location layer and the UI controls
		// are skipped.
		googleMap.setOnCameraChangeListener(getCameraChangeListener());
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

			return;
		}
		googleMap.setMyLocationEnabled(true);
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
		// Errors from map setup are printed rather than left to end the activity.
		try {
			initilizeMap();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public GoogleMap.OnCameraChangeListener getCameraChangeListener() {
		return new GoogleMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition position) {
				// Each camera change repeats the bounds check over jobList, so the markers follow
				// panning and zooming.
				addItemsToMap(jobList);
			}
		};
	}

	/**
	 * Example: a job with ID 7 inside the bounds and not yet in courseMarkers gets a marker,
	 * stored under 7. Once it is panned out of view, its marker is removed and the entry dropped.
	 * Jobs whose status gives no options are never stored, so they are checked again on each
	 * camera change. Two jobs sharing an ID get one marker between them.
	 */
	private void addItemsToMap(List<Job> courseList) {
		if (googleMap!= null) {
			LatLngBounds bounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
			for (Job job : courseList) {
				if (bounds.contains(new LatLng(job.getLatitude(), job.getLongitude()))) {
					if (!courseMarkers.containsKey(job.getJobID())){
						MarkerOptions marker = getMarkerForItem(job);
						if (marker != null)
							courseMarkers.put(job.getJobID(), googleMap.addMarker(marker));
					}
				} else {
					if (courseMarkers.containsKey(job.getJobID())){
						courseMarkers.get(job.getJobID()).remove();
						courseMarkers.remove(job.getJobID());
					}
						
				}
			}
		}
	}

	// Picks the marker icon by job status: 1 assigned, 2 started, 4 action, 3 ended
	private MarkerOptions getMarkerForItem(Job job) {
		
		
		if(job.getStatus() == 1)
		{
			return getStatusMarkar(job, R.drawable.assigned);
		}
		else if(job.getStatus() == 2)
		{
			return getStatusMarkar(job, R.drawable.icontwo);
		}
		else if(job.getStatus() == 4)
		{
			return getStatusMarkar(job, R.drawable.icon_visit_action);
		}
		else if(job.getStatus() == 3)
		{
			return getStatusMarkar(job, R.drawable.iconthree);
		}
		
		// Any status other than 1 to 4 (a route row not started) yields null and no marker.
		return null;

	}
	
	/**
	 * The title and snippet set here fill the info window whose tap MapEvent handles.
	 */
	public MarkerOptions getStatusMarkar(Job j,int id)
	{
		
		return new MarkerOptions()
				.position(
						new LatLng(j.getLatitude(), j
								.getLongitude()))
				.title(j.getCustomerCompany())
				.snippet(j.getCustomerLocation())
				.icon(BitmapDescriptorFactory
						.fromResource(id));
	}
	

	/**
	 * Scans jobList for the job whose stored marker equals the tapped one, puts it in app.job and
	 * opens CustomerdetailActivity, stopping at the first match.
	 */
	class MapEvent implements GoogleMap.OnInfoWindowClickListener {
		@Override
		public void onInfoWindowClick(Marker mark) {
			// Markers are matched back to jobs through courseMarkers, which is keyed by job ID.
			int size = jobList.size();

			for (int i = 0; i < size; i++) {
				Job j = jobList
						.get(i);

				if (mark.equals(courseMarkers.get(j.getJobID()))) {
					// Status 3 opens the detail screen without touching either check-in flag.
					if (j.getStatus() == 3){
						TeamConnectorApplication app = ((TeamConnectorApplication) getApplicationContext());
						app.job = jobList.get(i);
						Intent intent = new Intent(
								HomeMapActivity.this,
								CustomerdetailActivity.class);
						startActivity(intent);
					}
						
					else {
						TeamConnectorApplication app = ((TeamConnectorApplication) getApplicationContext());
						app.job = jobList.get(i);
						
						// Status 2 sets isCheckedIn to true and other statuses leave it as it was;
						// hascheckedin is always set to false in this branch.
						if(app.job.getStatus() == 2)
							app.isCheckedIn = true;
						
						app.hascheckedin = false;
						
						Intent intent = new Intent(
								HomeMapActivity.this,
								CustomerdetailActivity.class);
						startActivity(intent);
					}

					break;
				}
			}
		}
	}

	@Override
	public void onMapReady(GoogleMap map) {
		// Storing the map first makes initilizeMap take its non-null branch.
		googleMap = map;
		try {
			initilizeMap();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Case-insensitive prefix match on customer company. Example: "ac" keeps "Acme" but drops
	 * "Bacon", and an empty string keeps every job.
	 */
	public void Search(String string)
	{
		searchList.clear();
		// jobList is refilled from tempList first, so each search starts from all jobs and not
		// from the previous result.
		jobList.clear();
		
		for(int i=0;i<tempList.size();i++)
		{
			jobList.add(tempList.get(i));
		}
		
		int size = jobList.size();
		for(int i=0;i<size;i++)
		{
			Job job = jobList.get(i);
			if(job.getCustomerCompany().toLowerCase().startsWith(string.toLowerCase()))
			{
				searchList.add(job);
			}
		}
		
		jobList.clear();
		for(int i=0;i<searchList.size();i++)
		{
			jobList.add(searchList.get(i));
		}
		
		resetMap();
	}
	
	public void Cancel(View v)
	{
		// Undoes any Search by restoring every job from tempList, then redraws.
		jobList.clear();
			
		for(int i=0;i<tempList.size();i++)
		{
			jobList.add(tempList.get(i));
		}
		
		resetMap();
	}
	
	public void resetMap()
	{
		visibleMarkers.clear();
		courseMarkers.clear();
		// Setting googleMap to null makes initilizeMap request the map again through getMapAsync,
		// so the redraw happens in onMapReady.
		googleMap = null;
		initilizeMap();
	}
	
	public void ShowStartDialog()
	{
		// Get the Alert Dialog Builder
		AlertDialog.Builder alertDialog =new AlertDialog.Builder(this);
		
		// Set the Alert title 
		alertDialog.setTitle("How To Add New Job Location");
		
		// Set the message to display
		alertDialog.setMessage("Please long press on the intended location to add a new job location.")
		.setCancelable(false)
		.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				// Only dismisses the dialog
			}
		});
		
		AlertDialog alert=alertDialog.create();
		alert.show();
	}
	
	public void NewLoc(View v)
	{
	        this.startActivity(new Intent(HomeMapActivity.this, AddNewLocationActivity.class));
	}
	
	/**
	 * On a long press, stores the pressed coordinates in the application object, drops a marker
	 * with the assigned icon there and opens AddNewLocationActivity.
	 */
	class MapClick implements GoogleMap.OnMapLongClickListener {
		@Override
		public void onMapLongClick(LatLng ll) {
			TeamConnectorApplication app = (TeamConnectorApplication) getApplicationContext(); 
			Intent intent = new Intent(HomeMapActivity.this,
					AddNewLocationActivity.class);
			app.latitude = ll.latitude;
			app.longitude = ll.longitude;
			googleMap.addMarker(new MarkerOptions()
			.position(new LatLng(app.latitude, app.longitude))
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.assigned)));
			startActivity(intent);
		}
	}
}
