/*
 * Shows the user's jobs as a list under a sliding panel and as markers on a Google map. With a
 * network they come from the web service; without one they come from a Realm copy. LoadSales posts
 * the filters, and the response passes through populateJobs and addDataToList into jobList, with
 * each job also copied to Realm and given a geofence alert. Check-ins queued in Realm are posted
 * by CustomerCheckOut from onResume. A broadcast sent after queued visits are tried triggers a
 * reload. Camera moves redraw only the markers inside the visible region.
 */
package com.soldanor.cic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.cic.adapter.JobAdapter;
import com.soldanor.cic.models.Job;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.JSONParser;
import com.soldanor.classes.PostObject;
import com.soldanor.customviews.SlidingUpPanelLayout;
import com.soldanor.fragments.BaseFragment;
import com.soldanor.realmdb.CheckInModel;
import com.soldanor.realmdb.RealmController;
import com.soldanor.realmdb.SalesTrackRealmObj;
import com.soldanor.realmdb.VRSubmitDataRealmObj;
import com.soldanor.service.CheckNetwokrAvailable;
import com.soldanor.service.GeofenceAlert;
import com.soldanor.teamconnector.MasterActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.teamconnector.RouteDetailsActivity;
import com.soldanor.utils.Constants;
import com.soldanor.utils.PermissionCheck;
import com.soldanor.utils.TeamConnectorApplication;
import com.soldanor.utils.Utility;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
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
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public class SalesTrackerFragment extends BaseFragment implements SlidingUpPanelLayout.PanelSlideListener, OnMapReadyCallback
{
	CommonFunction _commonFunction;

	public EditText commonsearch_salest;

	@InjectView(R.id.list)
	ListView mListView;
	@InjectView(R.id.slidingLayout)
	SlidingUpPanelLayout mSlidingUpPanelLayout;

	@InjectView(R.id.transparentView)
	View mTransparentView;

	/**
	 * List header that keeps the first rows below the map area; collapseMap and expandMap switch
	 * its space child on and off.
	 */
	View mTransparentHeaderView;

	View mSpaceView;

	GoogleMap mMap;

	SupportMapFragment mMapFragment;

	JobAdapter jobAdapter;

	/**
	 * Backs both the adapter and the map markers, and holds only top-level jobs; tempList receives
	 * the same rows and is cleared at the same points.
	 */
	List<Job> jobList = new ArrayList<Job>();

	List<Job> tempList = new ArrayList<Job>();

	private HashMap<Integer, Marker> visibleMarkers = new HashMap<Integer, Marker>();
	/**
	 * Markers now on the map, keyed by job id, so addItemsToMap adds at most one marker per id and
	 * can remove it again.
	 */
	private HashMap<Integer, Marker> courseMarkers = new HashMap<Integer, Marker>();

	/**
	 * Both dates are sent only when neither is empty.
	 */
	private String startdate, enddate;

	private String title;

	/**
	 * Sent as a filter only when above 0, so the default 0 means no status filter.
	 */
	private int statusid;

	/**
	 * Set when any loaded job has status 1, and reset before each rebuild of the list.
	 */
	boolean hasassigned = false;

	private GeofenceAlert mGeofenceAlert;

	private CheckNetwokrAvailable checkNetwokrAvailable;

	/**
	 * Job ids whose check-in post is in flight. onResume skips ids already here, so resuming
	 * during an upload does not post the same check-in twice. onPostExecute removes the id again.
	 */
	private HashSet<String> pendingCheckins = new HashSet<String>();

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Created here; registered in onCreateView and unregistered in onDestroyView, so each
		// register has exactly one matching unregister.
		checkNetwokrAvailable = new CheckNetwokrAvailable();
	}

	/**
	 * PostVisitResultData has tried the visits queued offline: the list is loaded after them, sent or
	 * not, as a sent check-in reloads it; without a network it comes from the device.
	 */
	private BroadcastReceiver visitsSent = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (isNetworkAvailable())
			{
				// setUpMapIfNeeded asks for the map only while mMap is null, so repeated
				// broadcasts do not request it again.
				setUpMapIfNeeded();
				jobList.clear();
				LoadSales(current_operation);
			} else
			{
				fetchOfflineData();
			}
		}
	};


	@Override
	public void onDestroyView()
	{
		// Both receivers were registered together in onCreateView under a non-null activity, so
		// they are unregistered together here.
		if (checkNetwokrAvailable != null && getActivity() != null)
		{
			getActivity().unregisterReceiver(checkNetwokrAvailable);
			getActivity().unregisterReceiver(visitsSent);
		}
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The fragment instance survives configuration changes, so fields such as jobList, the
		// filters and pendingCheckins outlive the rebuilt view.
		setRetainInstance(true);
		_commonFunction = new CommonFunction(getActivity());
		View rootView = inflater.inflate(R.layout.fragment_salestrackernew, null);
		// Must run before the view fields below are used, because it fills mListView,
		// mSlidingUpPanelLayout and mTransparentView and wires the click handlers.
		ButterKnife.inject(this, rootView);

		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		if (getActivity() != null)
		{
			getActivity().registerReceiver(checkNetwokrAvailable, filter);
			getActivity().registerReceiver(visitsSent, new IntentFilter("com.soldanor.teamconnector.ACTION_VISITS_SENT"));
		}

		// removeLocationAlert is called here before any job loading starts, ahead of the
		// addLocationAlert call made for each job.
		mGeofenceAlert = new GeofenceAlert(getActivity());
		mGeofenceAlert.removeLocationAlert();

		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mListView.setVerticalScrollBarEnabled(false);

		mSlidingUpPanelLayout.setEnableDragViewTouchEvents(true);

		// One pixel value sets the collapsed panel height and the offset given for the scrollable
		// list, so the two stay aligned.
		int mapHeight = getResources().getDimensionPixelSize(R.dimen.map_height);

		mSlidingUpPanelLayout.setPanelHeight(mapHeight);
		mSlidingUpPanelLayout.setScrollableView(mListView, mapHeight);
		mSlidingUpPanelLayout.setPanelSlideListener(this);

		lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		realm = RealmController.with(this).getRealm();
		gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		// The dialog appears only when both the GPS and the network provider are off; either one
		// being enabled is enough to skip it.
		if (!gps_enabled && !network_enabled)
		{
			new PermissionCheck(getActivity()).ShowLocationDialog();
		}

		mTransparentHeaderView = LayoutInflater.from(getActivity())
				.inflate(R.layout.transparent_header_view, null, false);
		mSpaceView = mTransparentHeaderView.findViewById(R.id.space);

		// The header takes list position 0, which is why the click handler below subtracts 1. It
		// is added before setAdapter, which older Android list views require.
		mListView.addHeaderView(mTransparentHeaderView);

		jobAdapter = new JobAdapter(getActivity(), jobList);

		mListView.setAdapter(jobAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{

				// Stores the elapsed timer value only while the application object's isCheckedIn
				// is set.
				saveTimerDetails();

				final int currentPos = position - 1;//decreasing position by 1 since the listview header is not taken into account.

				try
				{
					// A tap on the header gives index -1, and get throws; the catch below absorbs
					// that, so nothing opens.
					final Job job = jobList.get(currentPos);
					// A non-route job with child rows in Realm (ParentJobId equal to this job's
					// id) opens SubSaleTrackerActivity. Any other non-route job is placed on the
					// application object and opens CustomerdetailActivity. A route job (IsRoute
					// not 0) opens RouteDetailsActivity with its id.
					if (job.getIsRoute() == 0)
					{
						RealmResults<SalesTrackRealmObj> realmResults = realm.where(SalesTrackRealmObj.class).equalTo("ParentJobId", job.getJobID()).findAll();
						if (realmResults.size() > 0)
						{
							Bundle b = new Bundle();
							b.putString("ParentJobId", String.valueOf(job.getJobID()));
                            b.putString("JobTitle", String.valueOf(job.getJobTitle()));
							Intent intent = new Intent(getActivity(), SubSaleTrackerActivity.class);
							intent.putExtras(b);
							getActivity().startActivity(intent);
						} else
						{
							// Status 3 copies only the job and hascheckedin. Other statuses also
							// set isCheckedIn when the status is 2; this code only sets that flag
							// and never resets it.
							if (job.getStatus() == 3)
							{
								final TeamConnectorApplication app = (TeamConnectorApplication) getActivity().getApplicationContext();

								app.job = jobList.get(currentPos);

								app.hascheckedin = hascheckedin;

							} else
							{

								final TeamConnectorApplication app = (TeamConnectorApplication) getActivity().getApplicationContext();

								app.job = jobList.get(currentPos);

								if (app.job.getStatus() == 2)

									app.isCheckedIn = true;

								app.hascheckedin = hascheckedin;

							}

							_commonFunction.showIntent(CustomerdetailActivity.class);

						}
					} else
					{
						Bundle b = new Bundle();
						Intent intent = new Intent(getActivity(), RouteDetailsActivity.class);

						b.putString("KeyRouteId", String.valueOf(job.getJobID()));
						intent.putExtras(b);
						startActivity(intent);
					}
				} catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		});

		// Starting state: the header space is shown and the transparent view is gone, until the
		// panel callbacks swap them.
		collapseMap();

		// The map fragment fills mapContainer; the GoogleMap itself arrives later through
		// getMapAsync in setUpMapIfNeeded.
		mMapFragment = SupportMapFragment.newInstance();

		FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

		fragmentTransaction.replace(R.id.mapContainer, mMapFragment, "map");

		fragmentTransaction.commit();

        // Cleared here so that the reload in onResume happens only for a save flagged after this
        // view was created.
        Constants.isSaveClicked = false;
        if (isNetworkAvailable())
        {
            // Runs after 700 ms, and only while no check-in or visit result is waiting in Realm.
            // When a check-in is waiting, onResume sends it and reloads the jobs on success; when a
            // visit result is, visitsSent reloads them once PostVisitResultData has tried it.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    if (getCheckinList().size() == 0 && realm.where(VRSubmitDataRealmObj.class).findAll().size() == 0)
                    {
                        // Applies only when the IsShowTodaysDate session value is "1" and the host
                        // is MasterActivity. Both dates then become the same yyyy-MM-dd string, so
                        // LoadSales sends a one-day range.
                        if (!(TextUtils.isEmpty(_commonFunction.getPrefInstance().getSession("IsShowTodaysDate"))) && _commonFunction.getPrefInstance().getSession("IsShowTodaysDate").equals("1") && getActivity() instanceof MasterActivity)
                        {
                            Date c = Calendar.getInstance().getTime();
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                            String formattedDate = df.format(c);
                            ((MasterActivity) getActivity()).setSalesTrackerFromDate(formattedDate);
                            ((MasterActivity) getActivity()).setSalesTrackerToDate(formattedDate);
                            startdate = formattedDate;
                            enddate = formattedDate;
                        }
                        setUpMapIfNeeded();

                        jobList.clear();
                        LoadSales(current_operation);
                    }
                }
            }, 700);
        } else
        {
            fetchOfflineData();
        }

		return rootView;
	}

	@OnClick(R.id.addNew)
	public void onAddNewSales()
	{
        if (isNetworkAvailable()) {
            _commonFunction.showIntent(AddNewLocationActivity.class);
        }
        else {
            _commonFunction.showToastMessageLong("Network Not Available");
        }
	}

	/**
	 * Receives the job list response. With Status 1 it fills the list from ListLocations and
	 * collapses the pane. With any other status it still loads ListLocations when present, then
	 * points the camera at the last known location. A parse error is swallowed.
	 */
	AsyncTaskListener _salesListener = new AsyncTaskListener()
	{

		@Override
		public void onTaskPreExecute()
		{
			showProgressMessage("TeamConnector", "Please wait... just a moment...");
		}

		@Override
		public void onTaskCompleted(String responseJSON)
		{

			// Hidden before parsing so the dialog closes even when the response is not valid JSON.
			hideProgressDialog();

			try
			{
				JSONObject jsonObject = new JSONObject(responseJSON);

				int status = jsonObject.getInt("Status");

				if (status == 1)
				{

					if (!jsonObject.isNull("ListLocations"))
					{
						// getting listlocation

						JSONArray locationsJSONArray = jsonObject.getJSONArray("ListLocations");

						populateJobs(locationsJSONArray);

						mSlidingUpPanelLayout.collapsePane();

					}

				} else
				{

					if (!jsonObject.isNull("ListLocations"))
					{
						// getting listlocation

						JSONArray locationsJSONArray = jsonObject.getJSONArray("ListLocations");

						populateJobs(locationsJSONArray);
					}

					// The update places the camera at zoom 14 on the device's position, and the
					// animation then zooms out to 5 over 2000 ms.
					CameraUpdate update = getLastKnownLocation();

					if (update != null)
					{
						mMap.moveCamera(update);
						mMap.animateCamera(CameraUpdateFactory.zoomTo(5), 2000, null);
					}

				}

			} catch (Exception exp)
			{
			}

		}

	};

	/**
	 * Builds the form fields for the job list request and sends them with postTowebservice, with
	 * _salesListener as the callback. Filters are added only when set; op, userid from the
	 * MainUserID session, start_indx and toprows of 200 are always sent.
	 */
	private void LoadSales(String method)
	{

		final TeamConnectorApplication app = (TeamConnectorApplication) getActivity().getApplicationContext();

		app.getFromMemory();

		HashMap<String, PostObject> hashMapPOobject = new HashMap<String, PostObject>();

		// op is taken from current_operation here, before the reset below, so that reset affects
		// the next request.
		PostObject postObject = getPostObject(current_operation, false);

		if (!(TextUtils.isEmpty(searchKey)))
		{

			hashMapPOobject.put("searchkey", getPostObject(searchKey, false));
		} else
		{
			current_operation = "JOBLIST";
		}

		if (!(TextUtils.isEmpty(title)))
		{

			hashMapPOobject.put("title", getPostObject(title, false));
		}

		// For example, a start date with an empty end date sends neither date.
		if (!(TextUtils.isEmpty(startdate)) && !(TextUtils.isEmpty(enddate)))
		{
			hashMapPOobject.put("startdate", getPostObject(startdate, false));
			hashMapPOobject.put("enddate", getPostObject(enddate, false));
		}
		if (statusid > 0)
		{
			hashMapPOobject.put("statusid", getPostObject(String.valueOf(statusid), false));
		}

		PostObject employeeId = getPostObject(_commonFunction.getPrefInstance().getSession("MainUserID"), false);
		PostObject toprows = getPostObject("200", false);

		hashMapPOobject.put("op", postObject);
		hashMapPOobject.put("userid", employeeId);
		hashMapPOobject.put("start_indx", getStartIndexPOObject());
		hashMapPOobject.put("toprows", toprows);

		postTowebservice(_salesListener, hashMapPOobject);

	}

	/**
	 * Resets the lists, the flags and the markers, then adds each top-level job and each entry of
	 * its Childs. For example, job 7 with two Childs adds one row to jobList but three Realm
	 * objects, two of them with ParentJobId 7. Each added job, child entries included, also gets a
	 * geofence alert.
	 */
	public void populateJobs(JSONArray jsonarray)
	{
		try
		{
			jobList.clear();
			tempList.clear();
			hasassigned = false;
			hascheckedin = false;
			clearMarkers();

			for (int i = 0, l = jsonarray.length(); i < l; i++)
			{
				JSONObject job = jsonarray.getJSONObject(i);

				addDataToList(job, "0");

				if (job.has("Childs"))
				{

					JSONArray childjsonarray = job.getJSONArray("Childs");
					for (int j = 0; j < childjsonarray.length(); j++)
					{
						JSONObject routeJob = childjsonarray.getJSONObject(j);

						addDataToList(routeJob, job.getString("JobID"));

					}
				}

			}

			// Without a map yet, onMapReady applies the map settings when the map arrives online.
			if (mMap != null)
				MapSettings();

            if (salesTrackRealmObjsList != null)
            {
                storeOffile(salesTrackRealmObjsList);
            }

			// Notified once after the whole list is rebuilt, not once per row.
			jobAdapter.notifyDataSetChanged();

			// The camera goes to the first job at zoom 5, or to the last known location when the
			// list is empty.
			if (jobList.size() > 0)
			{
				Job a = jobList.get(0);
				Log.e("latlng", a.getLatitude() + "  " + a.getLongitude());
				mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(a.getLatitude(), a.getLongitude()), 5));
				mMap.animateCamera(CameraUpdateFactory.zoomTo(5), 2000, null);

			} else
			{
				CameraUpdate cu = getLastKnownLocation();

				if (cu != null)
				{
					mMap.moveCamera(cu);
					mMap.animateCamera(CameraUpdateFactory.zoomTo(5), 2000, null);
					_commonFunction.showToastMessageShort("Current Location loaded");
				} else
				{
					_commonFunction.showToastMessageShort("Couldn't find current location");
				}

			}

		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

    /**
     * Realm copies built by addDataToList, which storeOffile writes after each parse.
     */
    ArrayList<SalesTrackRealmObj> salesTrackRealmObjsList = new ArrayList<SalesTrackRealmObj>();

	/**
	 * pId is "0" for a top-level row and the parent's JobID otherwise; it is parsed into
	 * ParentJobId. A missing or non-numeric JobID, AssignedEmployeeID, Status or SalesCollection
	 * throws before the job is added anywhere, and the catch drops only that row.
	 */
	private void addDataToList(JSONObject a, String pId)
	{

		Job j = new Job();

		try
		{

			j.setAssignedEmployeeID(Integer.parseInt(a.getString("AssignedEmployeeID")));
			j.setJobID(Integer.parseInt(a.getString("JobID")));

			// Missing text fields become "N/A", missing coordinates become 0, and missing DropDate
			// and PickupDate become empty strings.
			if (!a.isNull("JobTitle"))

				j.setJobTitle(a.getString("JobTitle"));
			else

				j.setJobTitle("N/A");

			if (!a.isNull("AssignmentDate"))
				j.setAssignmentDate(_commonFunction.parseDateToddMMyyyy(a.getString("AssignmentDate")));
			else

				j.setAssignmentDate("N/A");

			j.setStatus(Integer.parseInt(a.getString("Status")));
			if (!a.isNull("JobDescription"))

				j.setJobDescription(a.getString("JobDescription"));

			else
				j.setJobDescription("N/A");

			if (!a.isNull("CustomerName"))

				j.setCustomerName(a.getString("CustomerName"));
			else
				j.setCustomerName("N/A");
			if (!a.isNull("CustomerInfo"))

				j.setCustomerInfo(a.getString("CustomerInfo"));
			else
				j.setCustomerInfo("N/A");

			if (!a.isNull("JobLocation"))

				j.setCustomerLocation(a.getString("JobLocation"));

			else
				j.setCustomerLocation("N/A");

			if (!a.isNull("CustomerContact"))
				j.setCustomerContact(a.getString("CustomerContact"));
			else
				j.setCustomerContact("N/A");

			if (!a.isNull("Latitude"))
				j.setLatitude(Utility.getDoubleValue(a.getString("Latitude")));
			else
				j.setLatitude(0);
			if (!a.isNull("Longitude"))
				j.setLongitude(Utility.getDoubleValue(a.getString("Longitude")));
			else
				j.setLongitude(0);

			if (!a.isNull("CustomerEmail"))
				j.setCustomerEmail(a.getString("CustomerEmail"));
			else
				j.setCustomerEmail("N/A");

			if (!a.isNull("CustomerCompany"))

				j.setCustomerCompany(a.getString("CustomerCompany"));

			else
				j.setCustomerCompany("N/A");

			if (!a.isNull("IsRoute"))

				j.setIsRoute(a.getInt("IsRoute"));
			else

				j.setIsRoute(0);

			j.setSalesCollection(a.getInt("SalesCollection"));

			if (!a.isNull("DropDate"))
				j.setDropDate(a.getString("DropDate"));
			else
				j.setDropDate("");

			if (!a.isNull("PickupDate"))

				j.setPickupDate(a.getString("PickupDate"));
			else

				j.setPickupDate("");

			// Only top-level rows reach the list and the map. Child rows still get a geofence
			// alert and a Realm copy below.
			if (pId.equals("0"))
			{
				jobList.add(j);
				tempList.add(j);

			}

			/** ADDING LAT_LNG TO ALERT GEOFENCE **/
			mGeofenceAlert.addLocationAlert(j.getLatitude(), j.getLongitude(), a.getString("JobID"));

			if (j.getStatus() == 1)

				hasassigned = true;

			// Route jobs with status 2 do not count. A match also sets the IsChecked preference,
			// which this code only ever sets to true.
			if (j.getStatus() == 2 && j.getIsRoute() == 0)
			{
				hascheckedin = true;

				_commonFunction.getPrefInstance().setIsChecked(true);
			}


            // The Realm copy keeps numbers as strings, which fetchOfflineData parses back. The
            // check-in and check-out fields hold "NA" placeholders.
            final SalesTrackRealmObj realmObj = new SalesTrackRealmObj();
            realmObj.setJobID(String.valueOf(j.getJobID()));
            realmObj.setParentJobId(Integer.parseInt(pId));
            realmObj.setJobTitle(j.getJobTitle());
            realmObj.setJobDescription(j.getJobDescription());
            realmObj.setJobLocation(j.getCustomerLocation());
            realmObj.setAssignedEmployeeID(String.valueOf(j.getAssignedEmployeeID()));
            realmObj.setAssignmentDate(j.getAssignmentDate());
            realmObj.setStatus(String.valueOf(j.getStatus()));
            realmObj.setCustomerName(j.getCustomerName());
            realmObj.setCustomerInfo(j.getCustomerInfo());
            realmObj.setCustomerContact(j.getCustomerContact());
            realmObj.setLatitude(String.valueOf(j.getLatitude()));
            realmObj.setLongitude(String.valueOf(j.getLongitude()));
            realmObj.setCustomerEmail(j.getCustomerEmail());
            realmObj.setCustomerCompany(j.getCustomerCompany());
            realmObj.setSalesCollection(String.valueOf(j.getSalesCollection()));
            realmObj.setCustomerID("NA");
            realmObj.setIsCheckIn("NA");
            realmObj.setCheckinDateTime("NA");
            realmObj.setPurposeVisit("NA");
            realmObj.setAdditionalRemarks("NA");
            realmObj.setIsClosedSales("NA");
            realmObj.setIsCollectedSales("NA");
            realmObj.setIsBuiltRelationship("NA");
            realmObj.setIsCreatedAwarness("NA");
            realmObj.setTotalSales("NA");
            realmObj.setTotalSalesCurrency("NA");
            realmObj.setTotalCollection("NA");
            realmObj.setTotalCollectionCurrency("NA");
            realmObj.setImagesCheckout("NA");
            realmObj.setVideosCheckout("NA");
            realmObj.setAudiosCheckout("NA");
            realmObj.setSignatureCheckout("NA");
            realmObj.setCheckOutDateTime("NA");
            realmObj.setIsRoute(j.getIsRoute());
            salesTrackRealmObjsList.add(realmObj);


        } catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	/**
	 * Each camera change redraws markers for the visible region, and tapping an info window opens
	 * the matching job.
	 */
	public void MapSettings()
	{

		mMap.setOnCameraChangeListener(getCameraChangeListener());

		mMap.setOnInfoWindowClickListener(new MapEvent());

	}

	public GoogleMap.OnCameraChangeListener getCameraChangeListener()
	{
		return new GoogleMap.OnCameraChangeListener()
		{
			@Override
			public void onCameraChange(CameraPosition position)
			{
				addItemsToMap(jobList); 
			}
		};
	}

	/**
	 * Adds a marker for each job inside the visible bounds that has none yet and removes the
	 * markers of jobs that left the bounds. The map therefore carries markers only for visible
	 * jobs, and jobs sharing a JobID share one marker.
	 */
	private void addItemsToMap(List<Job> list)
	{
		if (mMap != null)
		{
			LatLngBounds bounds = mMap.getProjection().getVisibleRegion().latLngBounds;

			for (Job o : list)
			{

				if (bounds.contains(new LatLng(o.getLatitude(), o.getLongitude())))
				{
					if (!(courseMarkers.containsKey(o.getJobID())))
						courseMarkers.put(o.getJobID(), mMap.addMarker(getMarkerForItem(o)));
				} else
				{
					if (courseMarkers.containsKey(o.getJobID()))
					{
						courseMarkers.get(o.getJobID()).remove();
						courseMarkers.remove(o.getJobID());
					}
				}
			}
		}
	}

	/**
	 * Called before each rebuild so that markers of jobs no longer listed do not remain on the
	 * map.
	 */
	private void clearMarkers()
	{
		for (Marker m : courseMarkers.values())
			m.remove();
		courseMarkers.clear();
	}

	/**
	 * Chooses the icon by status: 0 and 1 use assigned, 2 uses icontwo, 3 uses iconthree, and 4
	 * uses iconthree when the isVisitActionGreen session value is "1", otherwise
	 * icon_visit_action. Any other status returns null.
	 */
	private MarkerOptions getMarkerForItem(Job j)
	{
		String isVisitActionGreen = _commonFunction.getPrefInstance().getSession("isVisitActionGreen");

		if (j.getStatus() == 1)
		{

			return getStatusMarkar(j, R.drawable.assigned);

		} else if (j.getStatus() == 2)
		{

			return getStatusMarkar(j, R.drawable.icontwo);

		} else if (j.getStatus() == 4)
		{
			if (isVisitActionGreen.equals("1"))
			{
				return getStatusMarkar(j, R.drawable.iconthree);
			} else
			{
				return getStatusMarkar(j, R.drawable.icon_visit_action);

			}

		} else if (j.getStatus() == 3)
		{

			return getStatusMarkar(j, R.drawable.iconthree);

		} else if (j.getStatus() == 0)
		{

			return getStatusMarkar(j, R.drawable.assigned);
		}

		return null;

	}

	public MarkerOptions getStatusMarkar(Job j, int iconID)
	{
		// For job 42 the snippet is "#ID42", a space and the customer name; MapEvent matches
		// markers back to jobs on this exact text.
		String str = "#ID" + j.getJobID() + " " + j.getCustomerName();

		return new MarkerOptions()
				.position(new LatLng(j.getLatitude(), j.getLongitude()))
				.title(j.getCustomerCompany())
				.snippet(str)
				.icon(BitmapDescriptorFactory.fromResource(iconID));
	}

	/**
	 * Rebuilds the snippet text for each job in jobList and opens CustomerdetailActivity for the
	 * first exact match. When two jobs share id and customer name, the earlier one wins.
	 */
	class MapEvent implements GoogleMap.OnInfoWindowClickListener
	{

		@Override
		public void onInfoWindowClick(Marker marker)
		{
			String customer = marker.getSnippet();

			int j = jobList.size();

			for (int i = 0; i < j; i++)
			{
				Job o = jobList.get(i);

				StringBuilder strb = new StringBuilder();

				strb.append("#ID");
				strb.append(o.getJobID());
				strb.append(" ");
				strb.append(o.getCustomerName());

				if (strb.toString().compareTo(customer) == 0)
				{
					((TeamConnectorApplication) getActivity().getApplicationContext()).job = jobList.get(i);
					_commonFunction.showIntent(CustomerdetailActivity.class);

					break;
				}
			}
		}
	}

	@Override
	public void onPause()
	{
		// Stops the timer runnable from re-posting itself while the fragment is paused.
		customHandler.removeCallbacks(updateTimerThread);
		super.onPause();
	}

	@Override
	public void onPanelSlide(View panel, float slideOffset)
	{
	}

	/**
	 * Shows the transparent view, then centres on the first job at zoom 5 and animates in to zoom
	 * 14 over 1000 ms.
	 */
	@Override
	public void onPanelCollapsed(View panel)
	{
		expandMap();

		if (jobList.size() > 0)
		{
			Job a = jobList.get(0);
			Log.e("latlng", a.getLatitude() + "  " + a.getLongitude());
			mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(a.getLatitude(), a.getLongitude()), 5));
			mMap.animateCamera(CameraUpdateFactory.zoomTo(14), 1000, null);

		}

	}

	private void collapseMap()
	{
		mSpaceView.setVisibility(View.VISIBLE);
		mTransparentView.setVisibility(View.GONE);
	}

	private void expandMap()
	{
		mSpaceView.setVisibility(View.GONE);
		mTransparentView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Moves the camera so the first job sits 200 px below the centre of the screen. For example, a
	 * job drawn at (300, 800) makes the point (300, 600) the new camera target.
	 */
	@Override
	public void onPanelExpanded(View panel)
	{

		collapseMap();

		if (jobList.size() > 0)
		{
			Job a = jobList.get(0);

			Log.e("latlng", a.getLatitude() + "  " + a.getLongitude());

			LatLng latlang = new LatLng(a.getLatitude(), a.getLongitude());

			Point point = mMap.getProjection().toScreenLocation(latlang);

			point.set(point.x, point.y - 200);

			mMap.animateCamera(CameraUpdateFactory.newLatLng(mMap.getProjection().fromScreenLocation(point)));

		}

         Log.e("Panel", "Expanded");

	}

	@Override
	public void onPanelAnchored(View panel)
	{
	}

	@Override
	public void onResume()
	{
		super.onResume();

		final TeamConnectorApplication app = (TeamConnectorApplication) getActivity().getApplicationContext();

		boolean stopTimer = app.isCheckedIn;

        // Order matters. A pending save reloads first. Offline shows the Realm copy. Online sends
        // every waiting check-in not already being sent; each success handler deletes its row and
        // reloads the list.
        try
		{
			if (Constants.isSaveClicked)
			{
				Constants.isSaveClicked = false;
				LoadSales(current_operation);
			}

			if (!isNetworkAvailable())
			{
				fetchOfflineData();
				jobAdapter.notifyDataSetChanged();
			}
            // getCheckinList runs a fresh Realm query on each call, so rows deleted by an earlier
            // success are no longer sent.
            if (isNetworkAvailable() && getCheckinList().size() > 0)
            for (CheckInModel model : getCheckinList())
            {
                // HashSet.add returns false for an id already present. If onResume runs twice
                // before job 12's post finishes, the second pass skips "12".
                if (!pendingCheckins.add(String.valueOf(model.getJobID())))
                    continue;

              CustomerCheckOut customerCheckOut =  new CustomerCheckOut();
                // doInBackground reads the values by index in this order: user id, job id,
                // employee id, latitude, longitude.
                customerCheckOut.execute(new String[]{String.valueOf(model.getUserid()), String.valueOf(model.getJobID()),
                        String.valueOf(model.getEmployeeID()), String.valueOf(model.getLatitude()), String.valueOf(model.getLongitude())});
            }

		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Loads the saved "time" value (0 when absent), marks the current uptime as the start, and
	 * starts updateTimerThread.
	 */
	public void retreiveTime()
	{
		storeTime = PreferenceManager.getDefaultSharedPreferences(getActivity()).getLong("time", 0);
		startTime = SystemClock.uptimeMillis();
		isThreadRunning = true;
		customHandler.postDelayed(updateTimerThread, 0);

	}

	public void saveTimerDetails()
	{

		final TeamConnectorApplication app = (TeamConnectorApplication) getActivity().getApplicationContext();

		if (app.isCheckedIn)
		{
			saveTimer();
		}
	}

	/**
	 * Stops the runnable and saves the total as time since startTime plus timeSwapBuff plus the
	 * stored value. For example, 60000 ms stored and 5000 ms elapsed saves 65000 under "time".
	 */
	public void saveTimer()
	{
		isThreadRunning = false;

		customHandler.removeCallbacks(updateTimerThread);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

		timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

		updatedTime = timeSwapBuff + timeInMilliseconds + storeTime;

		SharedPreferences.Editor editor = prefs.edit();

		editor.putLong("time", updatedTime);
		// commit writes synchronously, so the value is stored before the tapped job's screen
		// starts.
		editor.commit();
	}

	private Boolean isThreadRunning = false;

	private long startTime = 0L;

	private Handler customHandler = new Handler();

	long timeInMilliseconds = 0L;
	long timeSwapBuff = 0L;
	long updatedTime = 0L;
	long storeTime = 0L;
	int secs = 0;

	/**
	 * Recomputes the total the same way saveTimer does and keeps secs as its seconds within the
	 * minute. For example, 125000 ms gives 125 s and secs 5. It re-posts itself while
	 * isThreadRunning is true.
	 */
	private Runnable updateTimerThread = new Runnable()
	{
		public void run()
		{

			timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
			updatedTime = timeSwapBuff + timeInMilliseconds + storeTime;
			secs = (int) (updatedTime / 1000);
			secs = secs % 60;

			if (isThreadRunning)

				customHandler.postDelayed(this, 0);
		}
	};

	LocationManager lm = null;

	boolean gps_enabled = false;
	boolean network_enabled = false;
	/**
	 * Sent as the op field by LoadSales; an empty searchKey sets it back to "JOBLIST".
	 */
	public String current_operation = "JOBLIST";

    /**
     * Stores all five filters together and reloads, so any filter passed as empty or 0 is dropped
     * from the next request.
     */
    public void searchTracker(String key, String jobtitle, String startdat, String enddat,
                              int statusID)
    {
        this.searchKey = key;
        this.title = jobtitle;
        this.startdate = startdat;
        this.enddate = enddat;
        this.statusid = statusID;

        jobList.clear();
        LoadSales(current_operation);
    }

	String searchKey = "";

	/**
	 * Clears only the search key, keeping the title, date and status filters. The cast requires a
	 * MasterActivity host.
	 */
	@OnClick(R.id.fileicon)
	public void getJobs()
	{
		((MasterActivity) getActivity()).clearSearchArea();
		searchKey = "";
		LoadSales(current_operation);
	}

	@OnClick(R.id.recentOppportunity_linear_layout)
	public void getallJobs()
	{
		getJobs();
	}

	/**
	 * Does nothing once mMap is set; until then it requests the map, and onMapReady receives it.
	 */
	@SuppressLint("MissingPermission")
	private void setUpMapIfNeeded()
	{
		if (mMap == null)
		{

			// The map arrives later through onMapReady, which applies the map settings.
			mMapFragment.getMapAsync(this);

		}
	}

	/**
	 * Keeps the map's built-in compass, zoom controls and my-location button off. It then enables
	 * the location layer and moves to the last known location only when a location permission is
	 * granted.
	 */
	@Override
	public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;

		mMap.getUiSettings().setCompassEnabled(false);

		mMap.getUiSettings().setZoomControlsEnabled(false);
		mMap.getUiSettings().setMyLocationButtonEnabled(false);

		// The location layer and the last known location throw a SecurityException without a
		// location permission.
		if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
		{
			mMap.setMyLocationEnabled(true);

			CameraUpdate cu = getLastKnownLocation();

			if (cu != null)
				mMap.moveCamera(cu);
		}

        // Offline, the cached jobs are read before the map comes: their markers are set up now.
        if (!isNetworkAvailable())
            setOfflineData();
        else
            MapSettings();
	}

	/**
	 * Uses the first provider, in getAllProviders order, that has a non-null last fix, not the
	 * most accurate one. It returns a camera at zoom 14 on that fix, or null when no provider has
	 * one.
	 */
	@SuppressLint("MissingPermission")
	private CameraUpdate getLastKnownLocation()
	{

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);

		Location location = null;

		for (String provider1 : lm.getAllProviders()) {
			location = lm.getLastKnownLocation(provider1);
			if (location != null)
				break;
		}

		if (location != null)
		{

			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(14).build();



			return CameraUpdateFactory.newCameraPosition(cameraPosition);

		}

		return null;

	}

	/**
	 * One Realm transaction per object. copyToRealmOrUpdate replaces a stored object with the same
	 * primary key instead of adding a second copy.
	 */
	private void storeOffile(ArrayList<SalesTrackRealmObj> salesTrackRealmObjsList)

    {

        for (final SalesTrackRealmObj b : salesTrackRealmObjsList)
        {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm)
                {
                    realm.copyToRealmOrUpdate(b);
                }
            });
        }

    }

	boolean hascheckedin = false;

	private Realm realm;

	/**
	 * Rebuilds jobList, the flags and the geofence alerts from the top-level Realm rows
	 * (ParentJobId 0), like populateJobs, but leaves the IsChecked preference alone. A row that
	 * fails to parse stops the loop, and the rows read before it stay in the list.
	 */
	private void fetchOfflineData()
	{

		try
		{
			RealmResults<SalesTrackRealmObj> realmResults = realm.where(SalesTrackRealmObj.class).equalTo("ParentJobId", 0).findAll();
			jobList.clear();
			tempList.clear();
			hasassigned = false;
			hascheckedin = false;
			clearMarkers();
			for (int i = 0; i < realmResults.size(); i++)
			{
				SalesTrackRealmObj realmObj = realmResults.get(i);
				realmResults.get(i).getJobID();
				Log.e("JobId", realmResults.get(i).getJobID());
				Job j = new Job();
				j.setAssignedEmployeeID(Integer.parseInt(realmObj.getAssignedEmployeeID()));
				j.setJobID(Integer.parseInt(realmObj.getJobID()));
				j.setJobTitle(realmObj.getJobTitle());
				j.setAssignmentDate(realmObj.getAssignmentDate());
				j.setStatus(Integer.parseInt(realmObj.getStatus()));
				j.setJobDescription(realmObj.getJobDescription());
				j.setCustomerName(realmObj.getCustomerName());
				j.setCustomerInfo(realmObj.getCustomerInfo());
				j.setCustomerLocation(realmObj.getJobLocation());
				j.setCustomerContact(realmObj.getCustomerContact());
				j.setLatitude(Utility.getDoubleValue(realmObj.getLatitude()));
				j.setLongitude(Utility.getDoubleValue(realmObj.getLongitude()));
				j.setCustomerEmail(realmObj.getCustomerEmail());
				j.setCustomerCompany(realmObj.getCustomerCompany());
				j.setSalesCollection(Integer.parseInt(realmObj.getSalesCollection()));
				j.setIsRoute(realmObj.getIsRoute());
				jobList.add(j);
				tempList.add(j);
				/** ADDING LAT_LNG TO ALERT GEOFENCE **/
				mGeofenceAlert.addLocationAlert(j.getLatitude(), j.getLongitude(), String.valueOf(j.getJobID()));
				if (j.getStatus() == 1)
					hasassigned = true;
				if (j.getStatus() == 2 && j.getIsRoute() == 0)
				{
					hascheckedin = true;
				}
			}

            setOfflineData();

        } catch (Exception ex)
		{
            Log.e("Offline data fetching ", "Crash");
			ex.printStackTrace();
		}
	}

	/**
	 * Uses mMap for map settings and the camera. Offline, onMapReady calls this again once mMap is
	 * assigned, so the camera step then runs on the real map.
	 */
	private void setOfflineData()
	{
        setUpMapIfNeeded();
        MapSettings();
        jobAdapter.notifyDataSetChanged();
        if (jobList.size() > 0)
        {
            Job a = jobList.get(0);
            Log.e("latlng", a.getLatitude() + "  " + a.getLongitude());
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(a.getLatitude(), a.getLongitude()), 5));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(5), 2000, null);

        } else
        {
            CameraUpdate cu = getLastKnownLocation();

            if (cu != null)
            {
                mMap.moveCamera(cu);
                mMap.animateCamera(CameraUpdateFactory.zoomTo(5), 2000, null);
                _commonFunction.showToastMessageShort("Current Location loaded");
            } else
            {
                _commonFunction.showToastMessageShort("Couldn't find current location");
            }

        }
	}

	/**
	 * Posts one queued check-in as a multipart form with op CHECKINNEW. The response body is
	 * captured into _data on the background thread. On the main thread, onPostExecute frees the
	 * pending id, and on Status 1 it deletes the queued row and reloads the jobs.
	 */
	class CustomerCheckOut extends AsyncTask<String, Long, Void>
	{
		DefaultHttpClient mHttpClient;

		String _data;

		int jobid;

		/**
		 * Each task builds its own HTTP 1.1 client here, and onPostExecute shuts it down.
		 */
		public CustomerCheckOut()
		{

			serverCommunication();
		}

		@Override
		protected void onPreExecute()
		{
		}

		@Override
		protected Void doInBackground(String... params)
		{

			String urldummy = JSONParser.HTTP_PROTOCOL + JSONParser.DOMAIN + JSONParser.COMPANYNAME + "/" + JSONParser.ASPFILE;

			try
			{

				String userid = params[0];
				String jobid = params[1];
				String employeeid = params[2];
				String latitude = params[3];
				String longitude = params[4];


				HttpPost httppost = new HttpPost(urldummy);

				MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

				TeamConnectorApplication app = (TeamConnectorApplication) getActivity().getApplicationContext();

				String employee_id = _commonFunction.getPrefInstance().getSession("MainUserID");

				mpEntity.addPart("token", new StringBody(Constants.TOKEN));
				mpEntity.addPart("userid", new StringBody(userid));
				mpEntity.addPart("Latitude", new StringBody(latitude));
				mpEntity.addPart("Longitude", new StringBody(longitude));
				mpEntity.addPart("op", new StringBody("CHECKINNEW"));
				mpEntity.addPart("JobID", new StringBody(jobid));
				// Kept on the task so onPostExecute can clear the pending id and delete the
				// matching Realm row.
				this.jobid = Integer.parseInt(jobid);
				mpEntity.addPart("EmployeeID", new StringBody(employeeid));

				httppost.setEntity(mpEntity);

				// The handler copies the whole body into _data. When the request fails, _data
				// stays null, the JSON parse in onPostExecute throws, and the queued row stays in
				// Realm for a later onResume.
				mHttpClient.execute(httppost, new WebserviceResponseHandler());
				Log.e("post", httppost.toString());

			} catch (ClientProtocolException e)
			{

				e.printStackTrace();

				Log.e("CLIENTPROTOCOLEXCEPTION", "TRUE");

			} catch (IOException e)
			{

				e.printStackTrace();

				Log.e("IOEXCEPTION", "TRUE");

			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			// Removed before the status check, so a later resume can retry even when this post
			// failed.
			pendingCheckins.remove(String.valueOf(jobid));
			mHttpClient.getConnectionManager().shutdown();

			String data = _data;

			Log.e("ERROR", data + "");

			try
			{

				JSONObject jobj = new JSONObject(data);
				int status = jobj.getInt("Status");
				if (status == 1)
				{

                    // Removing the sent check-in stops onResume from sending it again.
                    deleteCheckinData(jobid);

					setUpMapIfNeeded();
					jobList.clear();
					LoadSales(current_operation);
				}

			} catch (Exception exp)
			{

				showAlertDiaplg("Json error");
			}

		}

		public void serverCommunication()
		{
			HttpParams params = new BasicHttpParams();
			params.setParameter(org.apache.http.params.CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			mHttpClient = new DefaultHttpClient(params);
		}

		private class WebserviceResponseHandler implements ResponseHandler
		{

			@Override
			public Object handleResponse(HttpResponse response) throws ClientProtocolException, IOException
			{

				String responseData = EntityUtils.toString(response.getEntity());
				_data = responseData;
				return (null);
			}

		}

		private void showAlertDiaplg(String data)
		{
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

    /**
     * Deletes the first CheckInModel whose JobID matches, inside one transaction. It does nothing
     * when there is no match and removes only one row per call when several share the id.
     */
    private void deleteCheckinData(final int jobid)
    {
            realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm)
            {

                CheckInModel model =  realm.where(CheckInModel.class).equalTo("JobID", jobid).findFirst();
                if (model != null)
                {
                    model.deleteFromRealm();
                }
            }
        });

    }

    /**
     * Every queued check-in in Realm, read afresh on each call.
     */
    private List<CheckInModel> getCheckinList()
    {
        return realm.where(CheckInModel.class).findAll();
    }
}
