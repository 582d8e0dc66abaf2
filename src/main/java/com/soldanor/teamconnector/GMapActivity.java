/*
 * Shows a map marker for a place taken from session preferences. onCreate builds a
 * "CITY,STATE,COUNTRY" string, shows it in a toast, starts LoadMarker to geocode it and requests
 * the map asynchronously. The geocoding and the map can finish in either order, so setMarker is
 * called from both onPostExecute and onMapReady and draws only once map, lat and lng are all set.
 * setLatLongFromAddress runs on a background thread and writes lat and lng, which setMarker later
 * reads on the main thread.
 */
package com.soldanor.teamconnector;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.soldanor.classes.CommonFunction;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GMapActivity extends BaseActivity implements OnMapReadyCallback {

    CommonFunction _commonFunction;
    private GoogleMap map;
    private MarkerOptions markerOptions = new MarkerOptions();
    /**
     * Boxed so that null means not yet geocoded. They stay null when the lookup fails, and
     * setMarker then draws nothing.
     */
    Double lat, lng;
    String address = "", title = "";
    int zoom = 17;
    /**
     * An AsyncTask can be executed only once, so this single instance is started just once, in
     * onCreate.
     */
    private LoadMarker loadMarker = new LoadMarker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gmap);
        prepareKnives();
        setTopBarText("Map");
        setupBack();
        _commonFunction = new CommonFunction(GMapActivity.this);
        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        address = _commonFunction.getPrefInstance().getSession("ADDRESS");
        // Joins three session values with commas: "Austin", "TX" and "USA" give "Austin,TX,USA".
        // Empty values keep their commas, so all three empty give ",,".
        address = _commonFunction.getPrefInstance().getSession("CITY") + "," +
                _commonFunction.getPrefInstance().getSession("STATE") + "," +
                _commonFunction.getPrefInstance().getSession("COUNTRY");
        title = _commonFunction.getPrefInstance().getSession("TITLE");
        _commonFunction.showToastMessage(address, _commonFunction.TOAST_LENGTH_LONG);
        // The thread pool keeps the blocking HTTP call off the main thread and out of the queue of
        // the serial default executor.
        loadMarker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, address);
    }

    public void setMarker() {


        if (map != null && lat != null && lng != null) {

            LatLng latLng = new LatLng(lat, lng);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.info_map));
            // Each call adds one more marker, titled with the address string, then animates the
            // camera to that point at the zoom level.
            map.addMarker(markerOptions.position(latLng).title(address));
            CameraUpdate cu = CameraUpdateFactory
                    .newLatLngZoom(latLng, zoom);
            map.animateCamera(cu);

        }

    }

    public void setLatLongFromAddress(String location)
            throws UnsupportedEncodingException, MalformedURLException, URISyntaxException {
        // The geocode.base system property can replace the base URL. The location is appended
        // unescaped; for example "New York,NY,USA" is escaped only by the URI step below, where
        // the space becomes %20.
        String url = System.getProperty("geocode.base", "http://maps.google.com/maps/api/geocode/json") + "?sensor=false&address=";

        url = url + location;
        Log.e("SAFEURL", url);
        URL httpUrl = new URL(url);
        // The multi-argument URI constructor quotes illegal characters in the query
        URI uri = new URI(httpUrl.getProtocol(), httpUrl.getAuthority(),
                httpUrl.getPath(), httpUrl.getQuery(), null);

        String safeUrl = uri.toString();

        HttpGet httpGet = new HttpGet(safeUrl);

        HttpClient client = new DefaultHttpClient();
        HttpResponse response;
        StringBuilder stringBuilder = new StringBuilder();

        try {
            // An IOException leaves stringBuilder with whatever was read, possibly nothing. That
            // text then fails JSON parsing below, and lat and lng are left unchanged.
            response = client.execute(httpGet);
            HttpEntity entity = response.getEntity();
            InputStream stream = entity.getContent();
            int b;
            while ((b = stream.read()) != -1) {
                stringBuilder.append((char) b);
            }
            stream.close();
        } catch (IOException e) {
        } finally {
            // Runs whether or not the request succeeded, releasing the client's connections.
            client.getConnectionManager().shutdown();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(stringBuilder.toString());

            // Only the first result is used. An empty results array or a missing key throws
            // JSONException, which is caught below.
            lng = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
                    .getJSONObject("geometry").getJSONObject("location")
                    .getDouble("lng");

            lat = ((JSONArray) jsonObject.get("results")).getJSONObject(0)
                    .getJSONObject("geometry").getJSONObject("location")
                    .getDouble("lat");

            Log.d("latitude", "" + lat);
            Log.d("longitude", "" + lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // Only once onPostExecute has run, so the marker is added once.
        if (loadMarker.getStatus() == AsyncTask.Status.FINISHED) setMarker();
    }

    /**
     * doInBackground returns an empty string. The geocoded point travels through the lat and lng
     * fields instead.
     */
    class LoadMarker extends AsyncTask<String, Long, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after doInBackground returns, so setMarker sees the values
            // written there.
            setMarker();
        }

        @Override
        protected String doInBackground(String... location) {
            try {
                // Only the first argument is geocoded. If it throws, the exception is logged and
                // the task still finishes with lat and lng left as they were.
                setLatLongFromAddress(location[0]);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            return "";
        }
    }
}
