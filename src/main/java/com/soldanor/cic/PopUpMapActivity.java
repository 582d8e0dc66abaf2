/*
 * Shows a portrait popup without a title bar, holding a map with one marker at the latitude and
 * longitude stored in the application object. The map arrives asynchronously: onMapReady stores it
 * and calls initilizeMap. initilizeMap clears the map, turns on controls and gestures, centres at
 * zoom 5 and adds the marker. OK just finishes, while Cancel first sets the application's isCancel
 * field to 1.
 */
package com.soldanor.cic;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.soldanor.teamconnector.R;
import com.soldanor.utils.TeamConnectorApplication;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class PopUpMapActivity extends Activity implements OnMapReadyCallback {

	/**
	 * Stays null until onMapReady assigns it.
	 */
	private GoogleMap googleMap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_pop_up_map);
		MapFragment mapFragment = (MapFragment) getFragmentManager()
				.findFragmentById(R.id.map);
		mapFragment.getMapAsync(this);
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.pop_up_map, menu);
        return true;
    }
    //------------------------------ok click----------------------
    public void OkClick(View v)
    {
    	// Finishes without touching isCancel, so whatever value it already holds is left as it is.
    	finish();
    }
    
    //------------------------------cancel click----------------------
    public void Cancel(View v)
    {
    	TeamConnectorApplication delegate = (TeamConnectorApplication) getApplicationContext();
	    // Setting isCancel to 1 is the only difference between Cancel and OK.
	    delegate.isCancel = 1;
    	finish();
    }
    
    //---------------------map initalization-----------------------------------
    public void initilizeMap() 
    {
        // check if map is created successfully or not
    	if (googleMap == null) 
    	{
    		// googleMap is null only if this runs before onMapReady has assigned it.
    		showAlertDiaplg("Problem in map loading");
    	}else 
    		{
    			googleMap.clear();
    			// MapSettings needs a non-null googleMap, and it is called only from this branch.
    			MapSettings();
            
    			TeamConnectorApplication delegate = (TeamConnectorApplication) getApplicationContext();
            // latitude and longitude
    			double latitude = delegate.latitude;
    			double longitude = delegate.longitude;

    			// moveCamera jumps straight to the point at zoom 5. animateCamera then spends 2000
    			// ms reaching the same zoom level.
    			CameraUpdate center = CameraUpdateFactory.newLatLngZoom(
    			new LatLng(latitude, longitude), 5);

    			googleMap.moveCamera(center);

    			CameraUpdate zoom = CameraUpdateFactory.zoomTo(5);

    			googleMap.animateCamera(zoom, 2000, null);
    			MarkerOptions MarkerOption=new MarkerOptions().position(
    			new LatLng(latitude, longitude)).icon(	BitmapDescriptorFactory.fromResource(R.drawable.assigned));
    			googleMap.addMarker(MarkerOption);
    		}
    }
    //------------------------map settings-----------------------
    public void MapSettings()
    {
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
	}

	//----------------------------------toast message------------------------
	public void showAlertDiaplg(String errorMsg) 
	{
		// The application context is used, so the toast does not depend on this activity staying
		// open.
		Toast toast = Toast.makeText(getApplicationContext(), errorMsg,Toast.LENGTH_SHORT);
		// Shown near the top of the screen, 130 pixels down.
		toast.setGravity(Gravity.TOP, 0, 130);
		toast.show();
	}
	
	@Override
	public void onMapReady(GoogleMap googleMap) 
	{
		this.googleMap = googleMap;
		// Setup errors are only printed, and the popup stays open with whatever was drawn.
		try 
		{
			initilizeMap();
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

}
