/*
 * Shows a paged, pull-to-refresh list of opportunities from a server, as either the recent list or
 * a keyword search. Every load goes through LoadOpportunities, which builds the POST parameters
 * and passes them to postLatest. myleadListener parses the reply, appends rows to allopportunities
 * and switches between the list and the empty-state view. Refresh, search, the recent view and a
 * save seen in onResume all clear the list and reset the start index before reloading, while
 * scrolling to the end fetches the next page. The add-new button waits, polling, until a broadcast
 * from the download service marks the opportunity data as available.
 */
package com.soldanor.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.adapter.OpportunityAdapter;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.PostObject;
import com.soldanor.customobjects.OpportunityObject;
import com.soldanor.service.DownloadDynamicDataService;
import com.soldanor.teamconnector.AddNewOpportunityActivity;
import com.soldanor.teamconnector.OpportunityDetailsActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.utils.Constants;
import com.markupartist.android.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class OpportunityFragment extends BaseFragment {

	@InjectView(R.id.opportunity_listview)
	PullToRefreshListView opportunity_listview;
	public OpportunityAdapter adapter;
	CommonFunction _commonFunction;
	String searchKey = "";
	public ArrayList<OpportunityObject> allopportunities = new ArrayList<OpportunityObject>();
	/**
	 * Holds "OPPORTUNITYLIST" or "OPPORTUNITYSEARCH"; refresh, paging and resume reuse it, so they
	 * stay in the same mode.
	 */
	String current_operation = "OPPORTUNITYLIST";
	/**
	 * Only opportunityReceiver sets this, and nothing here clears it, so after one download
	 * broadcast add-new opens at its first check.
	 */
	boolean isOpportunityFileAvailable = false;

	Runnable addNewRunnable;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		_commonFunction = new CommonFunction(getActivity());

		View view = inflater.inflate(R.layout.fragment_opportunities, null);

		ButterKnife.inject(this, view);

		setLoadMoreView();
		setupNoRecords(view);

		// Set before the scroll listener is attached so that an early onScroll call does not
		// request a page before the delayed first load runs.
		loadingMore = true;
		opportunity_listview.addFooterView(loadMoreView);
		adapter = new OpportunityAdapter(getActivity(), allopportunities);

		opportunity_listview.setAdapter(adapter);
		opportunity_listview.setOnScrollListener(this);

		setListListener();

		// Load the first page shortly after the view is created
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// LoadOpportunities adds the footer itself, so the one added in onCreateView is
				// removed first.
				opportunity_listview.removeFooterView(loadMoreView);
				LoadOpportunities(current_operation, false);
			}
		}, 200);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// POSITION is the row index saved on item click, so a delete made on the details screen
		// removes that row locally without a reload; a non-numeric POSITION makes parseInt throw.
		if (_commonFunction.getPrefInstance().getSession("DELETE_CLICKED").equalsIgnoreCase("true")) {
			_commonFunction.getPrefInstance().setSession("DELETE_CLICKED", "false");
			Constants.isSaveClicked = false;

			allopportunities.remove(Integer.parseInt(_commonFunction.getPrefInstance().getSession("POSITION")));
			adapter.notifyDataSetChanged();
		} else if (Constants.isSaveClicked && !fresh) {

			// After a save, the list reloads from the first page in the current mode; search mode
			// passes true.
			resetStartIndex();
			Constants.isSaveClicked = false;
			allopportunities.clear();

			if (current_operation.equals("OPPORTUNITYSEARCH")) {
				LoadOpportunities(current_operation, true);
			} else {
				LoadOpportunities(current_operation, false);
			}

		}

		// Starts the download service and registers the receiver on every resume; onPause
		// unregisters it, so each register has a matching unregister.
		setOpportunityReceiver();
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().getApplicationContext().unregisterReceiver(opportunityReceiver);
	}

	@Override
	public void onDestroy() {
		// Drops any pending add-new poll so that the runnable cannot open an activity after the
		// fragment is destroyed.
		addNewHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * The request always sends op, userid, start_indx and toprows. A search adds searchkey,
	 * otherwise isRecent is set to 1. In the customer section, refid also carries the UserID
	 * session value, and a lead's list (the "reltype" extra) adds reltype 2.
	 */
	public void LoadOpportunities(String current_operation, boolean fromSearch) {

		this.current_operation = current_operation;
		// The footer serves as the loading indicator, and loadingMore blocks onScroll until the
		// reply arrives.
		opportunity_listview.addFooterView(loadMoreView);
		loadingMore = true;

		HashMap<String, PostObject> map = new HashMap<String, PostObject>();
		PostObject postObject = getPostObject(this.current_operation, false);

		Log.e("userid", _commonFunction.getPrefInstance().getSession("MainUserID"));

		PostObject postObject1 = getPostObject(_commonFunction.getPrefInstance().getSession("MainUserID"), false);

		map.put("op", postObject);
		map.put("userid", postObject1);
		// The start index and row count select the page; onScroll increments startIndex before
		// each further page.
		map.put("start_indx", getStartIndexPOObject());
		map.put("toprows", getRowsLimitPOObject());

		if (this.current_operation.equalsIgnoreCase("OPPORTUNITYSEARCH"))
			map.put("searchkey", getPostObject(searchKey, false));
		else
			map.put("isRecent", getPostObject("1", false));

		if (Constants.isCustomerSection) {
			map.put("refid", getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false));
			if (getActivity().getIntent().hasExtra("reltype")) map.put("reltype", getPostObject("2", false));
		}

		postLatest(myleadListener, map, opportunity_listview);

	}

	AsyncTaskListener myleadListener = new AsyncTaskListener() {

		@Override
		public void onTaskPreExecute() {

		}

		@Override
		public void onTaskCompleted(String response) {

			// Clears the in-flight flag and footer before parsing; a failed parse sets the flag
			// again, so paging stops until the next explicit load.
			loadingMore = false;
			opportunity_listview.removeFooterView(loadMoreView);
			try {
				JSONObject object = new JSONObject(response);

				// Each row with Status 1 becomes an OpportunityObject appended to the list, so
				// pages build up until a reset clears the list.
				if (object.getInt("Status") == 1) {

					JSONArray jsonArray = object.getJSONArray("OpportunityList");

					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject jsonObject = jsonArray.getJSONObject(i);
						OpportunityObject opportunityobject = new OpportunityObject();

						opportunityobject.setName(filterJsonValue(jsonObject, "Name"));
						opportunityobject.setOpportunityID(jsonObject.getInt("OppertunityID"));
						opportunityobject.setLead(filterJsonValue(jsonObject, "Lead"));
						opportunityobject.setOwner_name(filterJsonValue(jsonObject, "OwnerName"));

						allopportunities.add(opportunityobject);

					}
					adapter.notifyDataSetChanged();
				} else {
					// A non-1 status leaves loadingMore set, so scrolling stops requesting pages
					// until the next explicit load.
					loadingMore = true;
					adapter.notifyDataSetChanged();
				}

				// Shows the no-records view instead of the list only when nothing at all has
				// loaded.
				if (allopportunities.size() == 0) {
					no_records.setVisibility(View.VISIBLE);
					opportunity_listview.setVisibility(View.GONE);
				} else {
					no_records.setVisibility(View.GONE);
					opportunity_listview.setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {
				loadingMore = true;
				adapter.notifyDataSetChanged();
				no_records.setVisibility(allopportunities.size() == 0 ? View.VISIBLE : View.GONE);
				opportunity_listview.setVisibility(allopportunities.size() == 0 ? View.GONE : View.VISIBLE);
			}

			// Runs on every path, so the pull-to-refresh spinner always stops.
			opportunity_listview.onRefreshComplete();

		}
	};

	public void setListListener() {
		opportunity_listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {

				// A pull restarts at the first page of whichever mode is active.
				resetStartIndex();
				allopportunities.clear();

				if (current_operation.equals("OPPORTUNITYSEARCH")) {
					LoadOpportunities(current_operation, true);
				} else {
					LoadOpportunities(current_operation, false);
				}

			}
		});

		opportunity_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition, long itemId) {
				// This range also excludes the footer past the last row; for example, with 5 rows,
				// itemPosition 3 selects index 2.
				if (itemPosition > 0 && itemPosition <= allopportunities.size()) {
					// The pull-to-refresh header occupies the first row
					int position = itemPosition - 1;

					// The saved index lets onResume remove this row if the details screen reports
					// a delete.
					_commonFunction.getPrefInstance().setSession("POSITION", position + "");
					_commonFunction.getPrefInstance().setSession("OPPORTUNITY_ID", allopportunities.get(position).getOpportunityID() + "");
					_commonFunction.showIntent(OpportunityDetailsActivity.class);

				}

			}
		});

	}

	@OnClick(R.id.addNew)
	public void onAddNewFile() {

		// Wait until the opportunity data has been downloaded before opening the form
		addNewRunnable = new Runnable() {

			public void run() {
				// The first check runs about 1 ms after posting, and later checks run every 1000
				// ms; the progress dialog stays up until the data is available.
				if (isOpportunityFileAvailable) {
					hideProgressDialog();
					addNewHandler.removeCallbacks(addNewRunnable);

					ArrayList<BasicNameValuePair> bundle = new ArrayList<BasicNameValuePair>();
					bundle.add(new BasicNameValuePair("oppur_id", ""));
					// The reltype extra defaults to 1 when the host activity's intent lacks it.
					bundle.add(new BasicNameValuePair("reltype", "" + getActivity().getIntent().getIntExtra("reltype", 1)));
					_commonFunction.showIntent(AddNewOpportunityActivity.class, bundle, true);
				} else {
					addNewHandler.postDelayed(addNewRunnable, 1000);
				}
			}
		};
		addNewHandler.postDelayed(addNewRunnable, 1);

		// The runnable was posted to the same thread, so this dialog is shown before the first
		// check runs.
		showProgressMessage("TeamConnector", "Just a moment....");
	}

	@OnClick(R.id.recentOppportunity_linear_layout)
	public void recent_1ayout() {
		loadRecentOpportuniy();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// This fires when the last item is on screen; for example, first 10 + visible 8 == total
		// 18. totalItemCount counts the header and footer too, and loadingMore prevents a second
		// request while one is pending.
		if (firstVisibleItem + visibleItemCount == totalItemCount && !loadingMore) {
			startIndex++;
			LoadOpportunities(current_operation, false);

		}
	}

	/**
	 * Switches back to the recent list and starts again from the first page.
	 */
	public void loadRecentOpportuniy() {

		current_operation = "OPPORTUNITYLIST";
		allopportunities.clear();
		adapter.notifyDataSetChanged();
		resetStartIndex();
		LoadOpportunities(current_operation, false);

	}

	/**
	 * A non-empty key switches to search mode and stores the key that LoadOpportunities sends; an
	 * empty key falls back to the recent list.
	 */
	public void searchContacts(String searchKey) {

		if (searchKey.length() > 0) {
			current_operation = "OPPORTUNITYSEARCH";
			this.searchKey = searchKey;
			allopportunities.clear();
			adapter.notifyDataSetChanged();
			resetStartIndex();
			LoadOpportunities(current_operation, true);
		} else {

			loadRecentOpportuniy();

		}

	}

	/**
	 * The service is started on each resume; the receiver listens on the application context for
	 * the broadcast that marks the opportunity data as downloaded.
	 */
	public void setOpportunityReceiver() {
		Intent i = new Intent(getActivity().getApplicationContext(), DownloadDynamicDataService.class);
		getActivity().getApplicationContext().startService(i);
		IntentFilter intentFilter = new IntentFilter("com.soldanor.teamconnector.OPPORTUNITY_DOWNLOAD");
		getActivity().getApplicationContext().registerReceiver(opportunityReceiver, intentFilter);

	}

	/**
	 * Created with the fragment, so it posts to that thread's looper; add-new polling uses it, and
	 * onDestroy clears it.
	 */
	Handler addNewHandler = new Handler();

	BroadcastReceiver opportunityReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase("com.soldanor.teamconnector.OPPORTUNITY_DOWNLOAD")) {
				isOpportunityFileAvailable = true;
			}

		}
	};
}
