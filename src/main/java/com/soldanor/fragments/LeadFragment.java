/*
 * Shows a paged list of leads from the server, with open, recent and search modes,
 * pull-to-refresh, paging on scroll and a details screen per lead. Every load goes through
 * LoadLeads, which records the operation, shows the load-more footer, sets loadingMore and posts
 * the request. myleadListener then appends the returned rows to allleads and removes the footer.
 * loadingMore is the shared gate: onScroll asks for a page only while it is false, and an empty,
 * failed or unreadable response sets it back to true so paging stops. Deletions and saves
 * signalled through session values and Constants.isSaveClicked are applied in onResume.
 */
package com.soldanor.fragments;

import android.annotation.SuppressLint;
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

import com.soldanor.adapter.LeadsAdapter;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.PostObject;
import com.soldanor.customobjects.LeadObject;
import com.soldanor.teamconnector.AddNewLeadsActivity;
import com.soldanor.teamconnector.LeadDetailsActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.utils.Constants;
import com.markupartist.android.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class LeadFragment extends BaseFragment
{
CommonFunction _commonFunction;
public LeadsAdapter adapter;
/**
 * The adapter reads this list, so every change must be followed by notifyDataSetChanged for the
 * rows shown to match it.
 */
public ArrayList<LeadObject> allleads = new ArrayList<LeadObject>();
@InjectView(R.id.contact_listview)PullToRefreshListView lead_listview;

String searchKey = "";
/**
 * LoadLeads overwrites this value, so onScroll pages whichever operation was loaded last.
 */
String current_operation = "LEADLIST";
/**
 * Picks the request flags: true sends isopen 1 and isrecent 0, and false sends the reverse.
 */
boolean isOpen = false;

public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
{
	_commonFunction = new CommonFunction(getActivity());

	View view = inflater.inflate(R.layout.fragment_lead,null);
	ButterKnife.inject(this,view);
	setLoadMoreView();
	setupNoRecords(view);
	lead_listview.addFooterView(loadMoreView);
	adapter = new LeadsAdapter(getActivity(), allleads);
	lead_listview.setAdapter(adapter);
	lead_listview.setOnScrollListener(this);
	// Set before the delayed load so that onScroll cannot start a page request during the 500 ms
	// wait.
	loadingMore = true;
	new Handler().postDelayed(new Runnable()
	{
	@Override
	public void run()
	{
		// The footer is removed here because LoadLeads adds it again.
		lead_listview.removeFooterView(loadMoreView);
		LoadLeads(current_operation);
	}
	}, 500);
	setListListener();
	return view;
}

@Override
public void onResume()
{
	super.onResume();
	if(_commonFunction.getPrefInstance().getSession("DELETE_CLICKED").equalsIgnoreCase("true"))
	{
		_commonFunction.getPrefInstance().setSession("DELETE_CLICKED", "false");
		Constants.isSaveClicked = false;
		// POSITION is the zero-based index stored by the item click listener, and a value that is
		// not an integer makes parseInt throw.
		allleads.remove(Integer.parseInt(_commonFunction.getPrefInstance().getSession("POSITION")));
		adapter.notifyDataSetChanged();
	}
	else if(Constants.isSaveClicked && !fresh)
	{
		// Reached only when a save was flagged and the fragment is not fresh, so the list reloads
		// from its first page.
		resetStartIndex();
		Constants.isSaveClicked = false;
		allleads.clear();
		LoadLeads(current_operation);
	}
}

public void loadOpenLeads()
{
	// Both loaders send LEADLIST and differ only in isOpen; clearing and notifying first empties
	// the screen before the new first page arrives.
	current_operation = "LEADLIST";
	isOpen = true;
	allleads.clear();
	adapter.notifyDataSetChanged();
	resetStartIndex();
	LoadLeads(current_operation);
}

public void loadRecentLeads()
{
	current_operation = "LEADLIST";
	isOpen = false;
	allleads.clear();
	adapter.notifyDataSetChanged();
	resetStartIndex();
	LoadLeads(current_operation);
}

@OnClick(R.id.recent_linear_layout)
public void recent_1ayout()
{
	loadRecentLeads();
}

@OnClick(R.id.openleads_bar)public void openmycontacts()
{
	loadOpenLeads();
}


public void searchLeads(String searchKey)
{
	// A null key throws here, while an empty key falls back to the recent list and drops any
	// previous search.
	if(searchKey.length()>0)
	{
		current_operation = "SEARCHLEAD";
		this.searchKey = searchKey;
		allleads.clear();
		adapter.notifyDataSetChanged();
		resetStartIndex();
		LoadLeads(current_operation);
	}
	else
	{
		loadRecentLeads();
	}
}

public void LoadLeads(String current_operation)
{
	this.current_operation = current_operation;
	// The footer serves as a loading indicator until myleadListener removes it, and loadingMore
	// blocks onScroll from starting another request meanwhile.
	lead_listview.addFooterView(loadMoreView);
	loadingMore = true;
	HashMap<String, PostObject> map = new HashMap<String, PostObject>();
	PostObject opObject = getPostObject(this.current_operation, false);
	PostObject userIdObject = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"),false);
	PostObject recentObject;
	PostObject isOpenObject;
	if(isOpen)
	{
		isOpenObject = getPostObject("1",false);
		recentObject = getPostObject("0",false);
	}
	else
	{
		isOpenObject = getPostObject("0",false);
		recentObject = getPostObject("1",false);
	}
	
	map.put("op", opObject);
	map.put("userid", userIdObject);
	map.put("start_indx", getStartIndexPOObject());
	map.put("top_rows", getRowsLimitPOObject());
	map.put("isrecent", recentObject);
	map.put("isopen", isOpenObject);
	Log.e("TOPROWS_KEY", "10");
	Log.e("STARTINDEX_KEY", ""+startIndex);
	if(current_operation.equalsIgnoreCase("SEARCHLEAD"))
	{
		map.put("searchkey", getPostObject(this.searchKey,false));
	}
	postLatest(myleadListener, map, lead_listview);
}

AsyncTaskListener myleadListener = new AsyncTaskListener()
{
	
	@Override
	public void onTaskPreExecute()
	{
		
	}
	@Override
	public void onTaskCompleted(String result)
	{
		loadingMore = false;
		lead_listview.removeFooterView(loadMoreView);
		try
		{
			JSONObject jobj = new JSONObject(result);
			// Status 1 carries a LeadList array; any other status stops paging and leaves the list
			// unchanged.
			if(jobj.getInt("Status")==1)
			{
				JSONArray jarray = jobj.getJSONArray("LeadList");
				for(int i=0;i<jarray.length();i++)
				{
					JSONObject jc = jarray.getJSONObject(i);
					LeadObject obj = new LeadObject();
					obj.setCompany(filterJsonValue(jc,"Company"));
					// getInt throws when LeadID is absent or not numeric, sending the rest of the
					// response to the catch block while rows added so far stay in the list.
					obj.setLeadID(jc.getInt("LeadID"));
					obj.setEmail(filterJsonValue(jc,"Email"));
					obj.setFirstName(filterJsonValue(jc,"FirstName"));
					obj.setLastName(filterJsonValue(jc,"LastName"));
					allleads.add(obj);
				}
				adapter.notifyDataSetChanged();
				// An empty page means there are no further rows, so paging stops until a reset
				// reload.
				if(jarray.length()==0)
				{
					loadingMore = true;
				}
				if(allleads.size()==0)
				{
					_commonFunction.showToastMessageShort("No records found !");
				}
			}
			else
			{
				loadingMore = true;
			}
			if(allleads.size()==0)
			{
				no_records.setVisibility(View.VISIBLE);
				lead_listview.setVisibility(View.GONE);
			}
			else
			{
				no_records.setVisibility(View.GONE);
				lead_listview.setVisibility(View.VISIBLE);
			}
		}
		catch(Exception ex)
		{
			Log.e("LEADLIST", "Unable to read lead list", ex);
			// An unreadable response also stops paging until the next explicit load.
			loadingMore = true;
			adapter.notifyDataSetChanged();
			no_records.setVisibility(allleads.size()==0 ? View.VISIBLE : View.GONE);
			lead_listview.setVisibility(allleads.size()==0 ? View.GONE : View.VISIBLE);
		}
		// Runs on every outcome so the pull-to-refresh header leaves its refreshing state.
		lead_listview.onRefreshComplete();

	}
};
@OnClick(R.id.addNew)
public void onAddNewFile()
{
	ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
	list.add(new BasicNameValuePair("lead_id",""));
	_commonFunction.showIntent(AddNewLeadsActivity.class,list,true);
}

public void setListListener()
{
	lead_listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
	{
		
		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int index, long id)
		{
		// With three leads, positions 1 to 3 map to indices 0 to 2, and position 0 or any footer
		// position past 3 is ignored.
		if(index>0 && index<=allleads.size())
		{
		index = index - 1;//The pull-to-refresh header occupies the first list position
		// onResume reads POSITION back to remove this row when DELETE_CLICKED is set.
		_commonFunction.getPrefInstance().setSession("POSITION",""+ index );
		_commonFunction.getPrefInstance().setSession("LEAD_ID",""+allleads.get(index).getLeadID());
		// Stored as first name, a space, last name, then the company in brackets, as in "First
		// Last( Company )".
		_commonFunction.getPrefInstance().setSession("CUSTOMER_NAME",""+allleads.get(index).getFirstName()+" "+allleads.get(index).getLastName()+"( "+allleads.get(index).getCompany()+" )");
		_commonFunction.showIntent(LeadDetailsActivity.class);
		}
		}
	});
	
	lead_listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener()
	{
		@Override
		public void onRefresh()
		{
			// Refresh keeps the open or recent mode but always reloads LEADLIST, so an active
			// search is left.
			allleads.clear();
			if(isOpen)
			{
				loadOpenLeads();
			}
			else
			{
				loadRecentLeads();
			}
		}
	});
}

@Override
public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
{
	// True when the last adapter row is in view; for example, first 5 plus visible 6 equals a
	// total of 11.
	if (firstVisibleItem + visibleItemCount == totalItemCount)
	{
		if(!loadingMore)
		{
		if(totalItemCount>0)
		{
		startIndex=startIndex+1;
		LoadLeads(current_operation);
		Log.e("RUNNING","1");
		}
		}
	}
}

@Override
public void onScrollStateChanged(AbsListView view, int scrollState)
{
	
}


}
