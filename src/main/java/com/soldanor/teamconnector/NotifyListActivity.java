/*
 * Lets the user pick notify recipients from a paged list and returns the choice through the
 * session. onCreate first seeds the list with entries passed as a JSON string in the NOTIFIES
 * extra, marked selected, then requests pages with op TASKNOTIFYTO; notifyListener appends entries
 * whose keyID was not among the seeded ones. onScroll asks for the next page when the last row
 * shows and loadingMore is false. selectNotify writes the checked entries to the session as
 * NOTIFYARRAY JSON and NOTIFYNAME text, then finishes with RESULT_OK.
 */
package com.soldanor.teamconnector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.adapter.NotifyAdapter;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.customobjects.NotifyObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotifyListActivity extends BaseActivity implements AbsListView.OnScrollListener{
	
	NotifyAdapter notify_adapter;
	@InjectView(R.id.listview_share)
	ListView listview_share;
	
	
	@InjectView(R.id.select_notifybtn)
	TextView select_notifybtn;
	/**
	 * Backs the adapter; entry positions match list rows, so selectNotify reads entries by checked
	 * row position.
	 */
	ArrayList<NotifyObject> notifyList = new ArrayList<NotifyObject>();
	
	/**
	 * Count of seeded entries, which sit at rows 0 to selectedLength-1 and get checked by the
	 * delayed pass in onCreate.
	 */
	int selectedLength=0;
	/**
	 * Keyids of the seeded entries, used to drop duplicates from server pages; empty means nothing
	 * is dropped.
	 */
	String[] editedSelectedID = {};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notelist);
		prepareKnives();
		setupBack();
		setTopBarText("Notify List");
		setLoadMoreView();
		//SET LOAD MORE VIEW
		listview_share.addFooterView(loadMoreView);
		// Raised until the first page arrives, so onScroll cannot start a second request
		// meanwhile.
		loadingMore=true;
		select_notifybtn.setVisibility(View.VISIBLE);
		
		Bundle notesBundledata=getIntent().getExtras();
		if (notesBundledata != null && notesBundledata.getString("NOTIFIES", "") != null) {
			 String selectedNotorNot = getIntent().getExtras().getString("NOTIFIES", "");
			 // An empty NOTIFIES value means nothing is preselected.
			 if(selectedNotorNot.length() > 0){
				//PARSE JSON STRING
					try {
						JSONArray notifyTo = new JSONArray(selectedNotorNot);
						editedSelectedID=new String[notifyTo.length()];
							for (int i = 0; i <notifyTo.length(); i++) {
								NotifyObject custObj = new NotifyObject();
								custObj.setKeyID(notifyTo.getJSONObject(i).getString("keyid"));
								custObj.setNAME(notifyTo.getJSONObject(i).getString("Name"));
								custObj.setSelected(true);
								notifyList.add(custObj);
								editedSelectedID[i]=notifyTo.getJSONObject(i).getString("keyid");
							}
						selectedLength=notifyTo.length();
					} catch (JSONException e) {
						e.printStackTrace();
					}
			 }
		}
		
		
		notify_adapter = new NotifyAdapter(getApplicationContext(), notifyList);
		listview_share.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listview_share.setAdapter(notify_adapter);
        
        listview_share.setOnScrollListener(this);
        
        
        LoadNotifyList();
        // After 500 ms, checks the first selectedLength rows so the seeded entries show as
        // selected.
        new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				for(int i = 0; i < selectedLength; i++){
					listview_share.setItemChecked(i, true);
				}
			}
		}, 500);
		
	}
	
private AsyncTaskListener notifyListener = new AsyncTaskListener() {
		
		@Override
		public void onTaskPreExecute() {
			// Puts back the footer that the previous reply removed, so it shows during every page
			// load.
			if (listview_share.getFooterViewsCount() == 0)
				listview_share.addFooterView(loadMoreView);
		}
		
		@Override
	 	public void onTaskCompleted(String response) {
		// Removed on every reply, whatever the status or parse result.
		listview_share.removeFooterView(loadMoreView);
		
		try {
			JSONObject jObj=new JSONObject(response);
			if(jObj.getInt("Status")==1){
				JSONArray notifyTo= jObj.getJSONArray("NotifyTo");
				String[] names = new String[notifyTo.length()];
					for (int i = 0; i <notifyTo.length(); i++) {
						JSONObject obj = notifyTo.getJSONObject(i);
						// Server entries whose keyID matches a seeded keyid are skipped, so a
						// preselected person appears once.
						if (!Arrays.asList(editedSelectedID).contains(obj.getString("keyID"))){
						NotifyObject notify = new NotifyObject();
						notify.setCustomerID(obj.getInt("CustomerID"));
						notify.setNAME(obj.getString("NAME"));
						notify.setKeyID(obj.getString("keyID"));
						notify.setRefType(obj.getInt("RefType"));
						notifyList.add(notify);
						names[i] = obj.getString("NAME");
						}
					}
				
					notify_adapter.notifyDataSetChanged();
					// Only a Status 1 reply clears loadingMore, and an empty page raises it again;
					// either way paging then stops for good.
					loadingMore=false;
					if(notifyTo.length()==0)
						loadingMore=true;	
				}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
};

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		
		 // Fires when the last row is visible, for example firstVisibleItem 3 plus
		 // visibleItemCount 7 equals totalItemCount 10.
		 if(firstVisibleItem+visibleItemCount==totalItemCount && !loadingMore){
			 startIndex++;
			 LoadNotifyList();
		   }
	}

	private void LoadNotifyList()
	{
		// Raised before posting so scroll events during the request do not start another one.
		loadingMore=true;
		HashMap<String, PostObject> paramsNotes = new HashMap<String, PostObject>();
		PostObject po_op = getPostObject("TASKNOTIFYTO", false);
        PostObject po_leadid = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
        paramsNotes.put("op", po_op);
        paramsNotes.put("userid", po_leadid);
        paramsNotes.put("start_indx", getStartIndexPOObject());
		paramsNotes.put("top_rows", getRowsLimitPOObject());
        postTowebservice(notifyListener,paramsNotes);
	  }
	
	
	@Override public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.activity_backtoptobottom,R.anim.activity_backbottomtotop);
	}
	
	@OnClick(R.id.select_notifybtn)
	public void selectNotify(){
		int count = listview_share.getCount();
		int checked=0;
		SparseBooleanArray positionCheckArray = listview_share.getCheckedItemPositions();
		JSONArray selectedItems=new JSONArray();
		try {
			ArrayList<String> list = new ArrayList<String>();
				for(int i = 0; i < count; i++){
					// Positions never checked read as false.
					if(positionCheckArray.get(i)){
						checked=1;
						JSONObject jsonObj=new JSONObject();
						jsonObj.put("keyid", notifyList.get(i).getKeyID());
						jsonObj.put("Name", notifyList.get(i).getNAME());
						selectedItems.put(jsonObj);
						Log.e("SELECTED CUSTOMER ID", notifyList.get(i).getCustomerID()+"");
						list.add(notifyList.get(i).getNAME());
					}
				}
					//SAVE IN SESSION
					_commonFunction.getPrefInstance().setSession("NOTIFYARRAY",selectedItems.toString());

					String[] values = new String[list.size()];
					for (int i = 0; i < list.size(); i++) {
						values[i] = list.get(i);
					}
				// Names are joined with "," and no spaces, so A and B give "A,B".
				_commonFunction.getPrefInstance().setSession("NOTIFYNAME", StringUtils.join(values, ","));
				Log.e("NOTIFYSTRING", list.toString());
				// With nothing checked a toast is shown and the screen stays, though the two
				// session keys were already set to an empty array and an empty string.
				if(checked==0){
					_commonFunction.showToastMessageShort("Please select atleast 1 Notify To ");
				}else{
					Intent i=new Intent();
					// The result carries no extras; the chosen entries are passed only through the
					// session keys written above.
					setResult(Activity.RESULT_OK, i);
					finish();
				}
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
