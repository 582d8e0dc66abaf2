/*
 * Shows a loaded route on a map. The RouteDetailsModel and route ID come from the intent extras, a
 * horizontal RecyclerView lists the route's job stops, and a MapFragment delivers the GoogleMap
 * asynchronously to onMapReady. When the map arrives, the stops are joined by a blue geodesic
 * polyline and each one gets a marker coloured by its job status. When the list's scroll state
 * changes, the map recentres on the first visible stop, but only once googleMap has been set.
 */
package com.soldanor.teamconnector;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.soldanor.adapter.RouteDetailsTaskAdapter;
import com.soldanor.customobjects.RouteDetailsModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

public class RouteDetailsMapActivity extends BaseActivity implements OnMapReadyCallback {
    @InjectView(R.id.tv_plan_name)
    TextView tv_plan_name;
    @InjectView(R.id.tv_date)
    TextView tv_date;
    @InjectView(R.id.task_rv)
    RecyclerView task_rv;
    /**
     * Null until onMapReady runs; the scroll listener checks this before moving the camera.
     */
    private GoogleMap googleMap;
    private RouteDetailsModel mRouteDetailsModel;
    private String routeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_details_map);
        ButterKnife.inject(this);
        setTopBarText("Route Details");
        setupBack();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The model was serialized by RouteDetailsActivity and can be null, which is why later
            // steps check it.
            mRouteDetailsModel = (RouteDetailsModel) bundle.getSerializable("RouteDetailsModel");
            routeId = bundle.getString("RouteID");
        }
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        task_rv.setLayoutManager(mLayoutManager);

        task_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // findFirstVisibleItemPosition returns -1 when no item is visible, hence the >= 0
                // check below.
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                if (mRouteDetailsModel != null && mRouteDetailsModel.getRouteTrackerDetails() != null) {
                    if (firstVisibleItemPosition >= 0 && googleMap != null) {
                        // The adapter is built from this same stop list, so the adapter position
                        // indexes it directly; zoom 12 is closer than the zoom 8 used when the
                        // route is first drawn.
                        LatLng latLng = new LatLng(mRouteDetailsModel.getRouteTrackerDetails().getMultipleJobRouteTrackerLatlng().get(firstVisibleItemPosition).getLatitude(), mRouteDetailsModel.getRouteTrackerDetails().getMultipleJobRouteTrackerLatlng().get(firstVisibleItemPosition).getLongitude());
                        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        if (mRouteDetailsModel != null) {
            tv_plan_name.setText(mRouteDetailsModel.getRouteName());
            tv_date.setText(mRouteDetailsModel.getRouteDate());
            // The adapter gets the date as the text view now shows it, along with the route ID and
            // plan status.
            RouteDetailsTaskAdapter routeDetailsTaskAdapter = new RouteDetailsTaskAdapter(this, mRouteDetailsModel.getRouteTrackerDetails().getMultipleJobRouteTrackerLatlng(),
                    mRouteDetailsModel.getRouteName(), tv_date.getText().toString(), routeId, mRouteDetailsModel.getRoutePlanStatus());
            task_rv.setAdapter(routeDetailsTaskAdapter);
        }
        // googleMap is still null at this point in onCreate, so the map is requested here and
        // onMapReady receives it later.
        if (googleMap == null)
            ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Runs before drawing; if location permission is missing it returns early, but the route
        // is still drawn.
        initMap();
        if (mRouteDetailsModel != null && mRouteDetailsModel.getRouteTrackerDetails() != null) {
            drawPolyline(mRouteDetailsModel.getRouteTrackerDetails().getMultipleJobRouteTrackerLatlng());
        }
    }

    private void initMap() {
        // Returns only when both fine and coarse location are denied, leaving the my-location
        // layer off and the UI settings at their defaults.
        if (ActivityCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setRotateGesturesEnabled(true);
        googleMap.getUiSettings().setScrollGesturesEnabled(true);
        googleMap.getUiSettings().setTiltGesturesEnabled(true);
    }

    private void drawPolyline(List<RouteDetailsModel.RouteTrackerDetailsBean.MultipleJobRouteTrackerLatlngBean> routePositionList) {
        if (routePositionList == null)
            return;
        // Line width is 5 pixels, and geodesic segments follow the Earth's curvature between
        // stops.
        PolylineOptions options = new PolylineOptions().width(5).color(Color.BLUE).geodesic(true);
        // Only the first stop is kept here and used to centre the camera; with three stops, the
        // camera is centred on stop 0 at zoom 8.
        LatLng latLng = null;
        for (int i = 0; i < routePositionList.size(); i++) {
            if (i == 0) {
                latLng = new LatLng(routePositionList.get(i).getLatitude(), routePositionList.get(i).getLongitude());
                options.add(latLng);
                addMarker(routePositionList.get(i).getJobRouteStatus(), latLng);
            } else {
                LatLng coords = new LatLng(routePositionList.get(i).getLatitude(), routePositionList.get(i).getLongitude());
                options.add(coords);
                addMarker(routePositionList.get(i).getJobRouteStatus(), coords);
            }
        }
        googleMap.addPolyline(options);
        // An empty list leaves latLng null, so the polyline is empty and the camera stays where it
        // is.
        if (latLng != null)
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 8));
    }

    /**
     * Status 0 is blue, 1 yellow, 2 green and 3 red; any other value gets no marker, although its
     * point is still part of the polyline.
     */
    private void addMarker(int jobRouteStatus, LatLng latLng) {
        if (jobRouteStatus == 0) {
            googleMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.blue_location)));
        } else if (jobRouteStatus == 1) {
            googleMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.yellow_location)));
        } else if (jobRouteStatus == 2) {
            googleMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.green_location)));
        } else if (jobRouteStatus == 3) {
            googleMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.red_location)));
        }
    }

}
