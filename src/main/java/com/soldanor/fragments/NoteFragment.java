/*
 * Shows a paged list of notes for a contact or lead, with recent and search modes and a details
 * screen per note. LoadNotes builds each request from session values and the host activity's
 * intent, shows the footer, sets loadingMore and posts the request. myleadListener appends the
 * returned notes to allNotes and stops paging on an empty, failed or unreadable page. onScroll
 * asks for the next page while loadingMore is false, repeating the current operation. onResume
 * makes the first load and also applies deletions and saves signalled through session values and
 * Constants.isSaveClicked.
 */
package com.soldanor.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldanor.adapter.NoteAdapter;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.PostObject;
import com.soldanor.customobjects.NotesObject;
import com.soldanor.teamconnector.NoteDetailsActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists notes for the session's CUSTOMER_ID (a lead's list: LEAD_ID), using the load-more footer
 * from the base fragment.
 */
public class NoteFragment extends BaseFragment
{
CommonFunction _commonFunction;
ListView note_listview;
/**
 * Static, so the class holds the adapter of the most recently created view, and each onCreateView
 * replaces it.
 */
public static NoteAdapter adapter;
public ArrayList<NotesObject> allNotes = new ArrayList<NotesObject>();
/**
 * NOTELISTSEARCH marks search mode; onResume, onScroll and getNotes test for it to decide whether
 * searchkey is sent.
 */
String current_operation = "NOTELIST";
String searchKey = "";

public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
{
	_commonFunction = new CommonFunction(getActivity());

	View view = inflater.inflate(R.layout.fragment_note,null);
	ButterKnife.inject(this, view);
	// Looked up directly rather than injected, and must be set before the footer, adapter and
	// listeners are attached.
	note_listview = (ListView) view.findViewById(R.id.notes_listview);
	setLoadMoreView();
	setupNoRecords(view);
	note_listview.addFooterView(loadMoreView);
	adapter = new NoteAdapter(getActivity(), allNotes);
	note_listview.setAdapter(adapter);
	note_listview.setOnScrollListener(this);
	setListListener();
	// onCreateView starts no load itself; the first onResume does it.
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
		// POSITION comes from the item click listener, where it is already the list index because
		// this list has no header.
		allNotes.remove(Integer.parseInt(_commonFunction.getPrefInstance().getSession("POSITION")));
		adapter.notifyDataSetChanged();
	}
	else if(Constants.isSaveClicked || fresh)
	{
		// A list made fresh leaves the flag to the list behind.
		Constants.isSaveClicked &= fresh;
		// After the &= above, a saved list that is not fresh has its flag cleared, while a fresh
		// one keeps the flag's value; in both cases the list restarts from its first page.
		resetStartIndex();
		allNotes.clear();
		// A search is reloaded with its key, and any other operation is reloaded without one.
		if(current_operation.equals("NOTELISTSEARCH"))
		{
			LoadNotes(current_operation,true);
		}
		else
			{
			LoadNotes(current_operation,false);
		}
	}
}

public void LoadNotes(String current_operation,boolean isSearch)
{
	this.current_operation = current_operation;
	// Removing before adding keeps a single footer even when an earlier load left it attached.
	note_listview.removeFooterView(loadMoreView);
	note_listview.addFooterView(loadMoreView);
	loadingMore = true;
	HashMap<String, PostObject> map = new HashMap<String, PostObject>();
	PostObject opObject = getPostObject(this.current_operation, false);
	PostObject userIdObject = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"),false);
	// A lead's list (the "reltype" extra) asks for the notes of LEAD_ID, of type 2; a contact's
	// for those of CUSTOMER_ID, of type 1.
	boolean lead = getActivity().getIntent().hasExtra("reltype");
	PostObject customerIdObject = getPostObject(_commonFunction.getPrefInstance().getSession(lead ? "LEAD_ID" : "CUSTOMER_ID"),false);
	Log.e("UserID", _commonFunction.getPrefInstance().getSession("UserID"));
	// Logs CUSTOMER_ID even when a lead's LEAD_ID was the value sent.
	Log.e("CUSTOMER_ID", _commonFunction.getPrefInstance().getSession("CUSTOMER_ID"));
	map.put("op", opObject);
	map.put("userid", userIdObject);
	map.put("customerid", customerIdObject);
	map.put("custtype", getPostObject(lead ? "2" : "1",false));
	map.put("start_indx", getStartIndexPOObject());
	// This request uses the toprows key, where the lead list sends top_rows.
	map.put("toprows", getRowsLimitPOObject());
	
	if(isSearch)
	{
		map.put("searchkey", getPostObject(this.searchKey,false));
	}
	else
	{
		// isRecent 0 is sent only with requests that are not searches.
		map.put("isRecent", getPostObject("0",false));
	}
	
	postLatest(myleadListener, map, null);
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
		note_listview.removeFooterView(loadMoreView);
		try
		{
			JSONObject jobj = new JSONObject(result);
			// Any status other than 1 stops paging and only redraws the list.
			if(jobj.getInt("Status")==1)
			{
				// Each successful response is appended: a fresh load clears the list first.
				JSONArray jarray = jobj.getJSONArray("NotesLists");
				for(int i=0;i<jarray.length();i++)
				{
					JSONObject jc = jarray.getJSONObject(i);
					NotesObject obj = new NotesObject();
					obj.setNote(filterJsonValue(jc,"Note"));
					obj.setNOTEID(jc.getInt("NoteID"));
					obj.setAssignedName(filterJsonValue(jc,"AssignedName"));
					obj.setASSIGNEMPLOYEEID(jc.getInt("AssignEmployeeID"));
					allNotes.add(obj);
				}
				adapter.notifyDataSetChanged();
				// An empty page stops paging and shows the server's Message, and a missing Message
				// throws into the catch block.
				if(jarray.length()==0)
				{
					loadingMore = true;
					_commonFunction.showToastMessageShort(jobj.getString("Message"));
				}
				
			}
			else
			{
				loadingMore = true;
				adapter.notifyDataSetChanged();
			}
			if(allNotes.size()==0)
			{
				no_records.setVisibility(View.VISIBLE);
				note_listview.setVisibility(View.GONE);
			}
			else
			{
				no_records.setVisibility(View.GONE);
				note_listview.setVisibility(View.VISIBLE);
			}
		}
		catch(Exception ex)
		{
			Log.e("NoteFragment", "Could not read notes", ex);
			loadingMore = true;
			adapter.notifyDataSetChanged();
			// This path shows the empty view when no notes remain but never hides it.
			if(allNotes.size()==0)
			{
				no_records.setVisibility(View.VISIBLE);
				note_listview.setVisibility(View.GONE);
			}
		}
	}
};

public void setListListener()
{
	note_listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int index, long id)
		{
			// With no header before the rows, index maps straight into allNotes, and footer
			// positions at or past its size are ignored.
			if(index<allNotes.size())
			{
				_commonFunction.getPrefInstance().setSession("POSITION",""+ index );
				_commonFunction.getPrefInstance().setSession("NOTE_ID",""+allNotes.get(index).getNOTEID());
				ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
				// reltype is forwarded as text and defaults to 1 when the host intent lacks it; an
				// int extra of 2 becomes "2".
				pairs.add(new BasicNameValuePair("reltype", "" + getActivity().getIntent().getIntExtra("reltype", 1)));
				_commonFunction.showIntent(NoteDetailsActivity.class, pairs, true);
			}
		}
	});
}

@OnClick(R.id.recentOppportunity_linear_layout)
public void recent_1ayout()
{
	loadRecentNote();
}

@Override
public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
{
	// Fires whenever the last adapter row is in view; with no empty-list check here, loadingMore
	// alone gates the request.
	if (firstVisibleItem + visibleItemCount == totalItemCount) 
	{
		if(!loadingMore)
		{
			// The next page of a search sends its searchkey too.
			startIndex=startIndex+1;
			LoadNotes(current_operation,current_operation.equals("NOTELISTSEARCH"));
		}
	}
}
@Override
public void onScrollStateChanged(AbsListView view, int scrollState)
{
	
}

public void loadRecentNote()
{
	// Leaves search mode by loading NOTELIST without searchkey from the first page.
	current_operation = "NOTELIST";
	allNotes.clear();
	adapter.notifyDataSetChanged();
	resetStartIndex();
	LoadNotes(current_operation, false);
}

public void searchNote(String searchKey)
{
	// An empty key lists all notes, as Recent notes does.
	if(searchKey.length()>0)
	{
		current_operation = "NOTELISTSEARCH";
		this.searchKey = searchKey;
		allNotes.clear();
		adapter.notifyDataSetChanged();
		resetStartIndex();
		LoadNotes(current_operation,true);
	}
	else
	{
		loadRecentNote();
	}
}

@OnClick(R.id.fileicon)
public void getNotes()
{
	// The cleared rows are redrawn only when the response calls notifyDataSetChanged.
	resetStartIndex();
	allNotes.clear();
	// A search is reloaded with its searchkey.
	LoadNotes(current_operation,current_operation.equals("NOTELISTSEARCH"));
}

@OnClick(R.id.recentNotes_linear_layout)
public void getRXNotes()
{
	// The recent-notes bar repeats the file icon's reload and keeps the current mode.
	getNotes();
}
}
