/*
 * Shows a paged, multi-select list of contacts from the web service and posts the chosen contacts'
 * IDs to share the current document. onCreate sets up the list with a loading footer and asks for
 * the first page. shareListener appends each returned page to sharelist and clears loadingMore,
 * and onScroll checks that flag before moving startIndex on and asking for the next page.
 * shareFile turns the checked rows into a "|"-joined, Base64-encoded ID string and posts it with
 * the user and document IDs taken from the session. shareFileListener closes the screen once the
 * server reports Status 1.
 */
package com.soldanor.teamconnector;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.adapter.ShareFileListAdapter;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.customobjects.ShareListObject;
import com.soldanor.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareFileActivity extends BaseActivity implements AbsListView.OnScrollListener{
	
	@InjectView(R.id.listview_share)ListView listview_share;
	@InjectView(R.id.share)TextView share;
	
	ShareFileListAdapter adapter;
	/**
	 * Pages are appended in order, so element i here is the row at position i in the list view,
	 * ahead of any footer.
	 */
	ArrayList<ShareListObject> sharelist = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sharelist);
		prepareKnives();
		setupBack();
		setTopBarText("File Share");
		setLoadMoreView();
		
		// The footer is added before setAdapter, and loadingMore starts as true so onScroll cannot
		// ask for a page before the first one has arrived.
		listview_share.addFooterView(loadMoreView);
		loadingMore = true;
		
		adapter = new ShareFileListAdapter(ShareFileActivity.this, sharelist);
		// Multiple choice mode makes getCheckedItemPositions keep a checked state for each row,
		// which shareFile reads.
		listview_share.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listview_share.setAdapter(adapter);
		listview_share.setOnScrollListener(this);
		
		LoadFileShareList();
		share.setVisibility(View.VISIBLE);
	}
	
	@Override
	@OnClick(R.id.share)
	public void shareFile() {
		SparseBooleanArray checkedPositions = listview_share.getCheckedItemPositions();
		ArrayList<String> pipeIds = new ArrayList<>();
		// Collects the ID of each checked row in list order, mapping position i to sharelist
		// element i.
		for(int i=0;i<listview_share.getCount();i++){
			if(checkedPositions.get(i)){
				pipeIds.add(sharelist.get(i).getID());
			}
		}
		
		//convert to string array
		String[] ids = new String[pipeIds.size()];
		for(int i=0;i<pipeIds.size();i++){
			ids[i] = pipeIds.get(i);
		}
		
		// With nothing checked, only a toast is shown and no request is posted.
		if(ids.length == 0){
			//TOAST THAT AT LEAST ONE SHOULD BE SELECTED.
			_commonFunction.showToastMessageShort("Please select at least one contact for sharing");
			return;
		}
		Log.e("PIPEIDS", StringUtils.join(ids, "|"));
		
		// For example, checked IDs "12" and "40" give "12|40", which is then Base64-encoded into
		// the shareids value.
		String sharePipeIds = StringUtils.join(ids, "|");
		
		HashMap<String, PostObject> params = new HashMap<>();
		// op selects the server operation. The user and document IDs are read from the session
		// preferences.
		PostObject op = getPostObject("FILESHARE", false);
		PostObject userId = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
		PostObject docId = getPostObject(_commonFunction.getPrefInstance().getSession("DOCUMENT_ID"), false);
		PostObject shareId = getPostObject(Base64.encodeToString(sharePipeIds.toString().getBytes(), Base64.DEFAULT), false);
		
		params.put("op", op);
		params.put("userid", userId);
		params.put("docid", docId);
		params.put("shareids", shareId);
		postTowebservice(shareFileListener, params);
	}
	
	/**
	 * Sets loadingMore before posting, so further scrolling to the bottom asks for no other page
	 * until shareListener handles this reply.
	 */
	private void LoadFileShareList(){
		loadingMore = true;
		HashMap<String , PostObject> params = new HashMap<>();
		PostObject op = getPostObject("FILESHARELIST", false);
		PostObject userId = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
		
		params.put("op", op);
		params.put("userid", userId);
		params.put("start_indx", getStartIndexPOObject());
		params.put("top_rows", getRowsLimitPOObject());
		postTowebservice(shareListener, params);
	}
	
	
	/**
	 * Runs getShareListContents off the main thread and passes its string to shareListener, so the
	 * content is handled the same way as a server reply.
	 */
	class ShareTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			return getShareListContents();
		}
		
		@Override
		protected void onPreExecute() {
			shareListener.onTaskPreExecute();
		}
		
		@Override
		protected void onPostExecute(String result) {
			shareListener.onTaskCompleted(result);
		}
	}
	
	@Override
	public void onBackPressed() {
		finish();
		// Called after finish so the activity closes with these animations.
		overridePendingTransition(R.anim.activity_backtoptobottom, R.anim.activity_backbottomtotop);
	}
	
	private AsyncTaskListener shareFileListener = new AsyncTaskListener() {
		
		@Override
		public void onTaskPreExecute() {
			// The progress dialog stays up until onTaskCompleted hides it, which happens first,
			// before the reply is parsed.
			showProgressMessage("TeamCOnnected", "Sharing... just a moment");
		}
		
		@Override
		public void onTaskCompleted(String result) {
			hideProgressDialog();
			try{
				JSONObject oJsonObject = new JSONObject(result);
				int status = oJsonObject.getInt("Status");
				if(status == 1){
					_commonFunction.showToastMessageShort("File shared to selected contacts.");
					// Leaves through onBackPressed so a successful share uses the same closing
					// animation. Any other Status only shows a toast. Unparseable JSON also
					// shows a toast.
					onBackPressed();
				}else{
					_commonFunction.showToastMessageShort("Something went wrong at the server.");
				}
			}catch(JSONException e){
				_commonFunction.showToastMessageShort("Something went wrong at the server.");
			}
		}
	};
	
	private AsyncTaskListener shareListener = new AsyncTaskListener() {
        
		@Override
		public void onTaskPreExecute() {
			// The footer is added only if it is absent. onCreate adds it for the first page, and
			// each completed load removes it.
			if(listview_share.getFooterViewsCount() == 0){
				listview_share.addFooterView(loadMoreView);
			}
		}
		
		@Override
		public void onTaskCompleted(String result) {
			// The footer is removed whatever the outcome. On a failure or a Status other than 1,
			// loadingMore stays true and no further page is asked for.
			listview_share.removeFooterView(loadMoreView);
			
			try{
				JSONObject oJsonObject = new JSONObject(result);
				int STATUS = oJsonObject.getInt("Status");
				if(STATUS == 1){
					String filename = Constants.ShareListFilePath;
					// The raw reply is stored under Constants.ShareListFilePath before its entries
					// are parsed.
					saveData(result, filename);
					
					// Each entry needs "ID" and "Name". If either is missing, a JSONException goes
					// to the catch, so the entries added so far stay in sharelist but the adapter
					// is not notified and loadingMore stays true.
					JSONArray sharelistarray = oJsonObject.getJSONArray("ShareList");
					String[] shareids = new String[sharelistarray.length()];
					
					for(int i=0;i<sharelistarray.length();i++){
						JSONObject shareobject = sharelistarray.getJSONObject(i);
						ShareListObject listobject = new ShareListObject();
						listobject.setID(shareobject.getString("ID"));
						listobject.setNAME(shareobject.getString("Name"));
						
						sharelist.add(listobject);
						shareids[i] = shareobject.getString("Name");
					}
					adapter.notifyDataSetChanged();
					
					// For example, a page of 10 entries clears loadingMore so the next scroll to
					// the bottom loads more. An empty page sets it back to true, which ends
					// paging.
					loadingMore = false;
					if(sharelistarray.length() == 0){
						loadingMore = true;
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// totalItemCount counts the footer too. For example, firstVisibleItem 0 with 8 visible of
		// 8 total means the bottom row is showing.
		if((firstVisibleItem + visibleItemCount) == totalItemCount){
			if(loadingMore == false){
				// startIndex is the page number, as in the other lists.
				startIndex++;
				LoadFileShareList();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	
}
