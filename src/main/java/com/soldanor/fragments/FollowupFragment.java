/*
 * Shows follow-up tasks in a paged, pull-to-refresh list, with a two-entry spinner that chooses
 * between the user's follow-ups and today's. Spinner selection and pull-to-refresh both clear
 * alltasks, reset the start index and call LoadTasks, which posts a request built from
 * current_operation and session values. tasksListener parses each returned row into a TaskObject,
 * appends it, and updates loadingMore and the empty-state view. onScroll advances startIndex for
 * the next page while loadingMore is false. onCreateView sends no request itself.
 */
package com.soldanor.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.adapter.FollowupAdapter;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.PostObject;
import com.soldanor.customobjects.TaskObject;
import com.soldanor.teamconnector.AddNewFollowupActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.utils.Constants;
import com.markupartist.android.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class FollowupFragment extends BaseFragment {
	@InjectView(R.id.contact_listview) PullToRefreshListView contact_listview; 
	@InjectView(R.id.task_dropdown) Spinner task_dropdown;
	public ArrayList<TaskObject> alltasks = new ArrayList<TaskObject>();
	public FollowupAdapter adapter;
	CommonFunction _commonFunction;
	/**
	 * These are the spinner labels; their order matches the positions onItemSelected checks.
	 */
	String[] overduetype = new String[2];
	String current_operation = "MYTASKAPPOINTMENTLIST";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		_commonFunction = new CommonFunction(getActivity());
		View view = inflater.inflate(R.layout.fragment_followup, null);
		ButterKnife.inject(this, view);

		setLoadMoreView();
		setupNoRecords(view);
		// loadingMore starts true, so onScroll, registered below, cannot request a page before a
		// load runs.
		loadingMore = true;
		contact_listview.addFooterView(loadMoreView);

		adapter = new FollowupAdapter(getActivity(), alltasks,this);
		contact_listview.setAdapter(adapter);
		contact_listview.setOnScrollListener(this);
		// The footer is attached only while the adapter is set and is removed right after;
		// LoadTasks adds it back.
		contact_listview.removeFooterView(loadMoreView);
		
		setListListener();
		
		overduetype[0] = "My FollowUp";
		overduetype[1] = "Today's FollowUp";

		setSpinnerTextValue(task_dropdown, overduetype);
		// TASK_COMPLETED is reset to an empty string each time the view is built.
		_commonFunction.getPrefInstance().setSession("TASK_COMPLETED", "");
		return view;
	}

	private void LoadTasks(String current_operation) {
		this.current_operation = current_operation;
		contact_listview.addFooterView(loadMoreView);
		loadingMore = true;
		Log.e("UID", _commonFunction.getPrefInstance().getSession("MainUserID"));
		HashMap<String, PostObject> postvalue = new HashMap<String, PostObject>();

		PostObject POS_OP = getPostObject(this.current_operation, false);
		PostObject POS_UserID = getPostObject(_commonFunction.getPrefInstance().getSession("MainUserID"),false);
		// tasktype "3" matches the value onAddNewFile passes to AddNewFollowupActivity.
		PostObject POS_TaskType = getPostObject("3",false);
		
		// Customer requests add the session's RELTYPE as reltype and its UserID as refid, while
		// userid stays MainUserID.
		if(Constants.isCustomerSection){
			PostObject POS_CUSUserID = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"),false);
			PostObject POS_RELType = getPostObject(_commonFunction.getPrefInstance().getSession("RELTYPE"),false);
			postvalue.put("reltype", POS_RELType);
			postvalue.put("refid", POS_CUSUserID);

		}

		postvalue.put("op", POS_OP);
		postvalue.put("userid", POS_UserID);
		postvalue.put("start_indx", getStartIndexPOObject());
		// This request names the row limit top_rows and sends isOverDue as "0".
		postvalue.put("top_rows", getRowsLimitPOObject());
		postvalue.put("tasktype", POS_TaskType);
		postvalue.put("isOverDue", getPostObject("0", false));

		this.postLatest(tasksListener, postvalue, contact_listview);
	}
	
	public void setListListener(){
		task_dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				alltasks.clear();
				adapter.notifyDataSetChanged();
				resetStartIndex();
				// Position 1 loads today's follow-ups. Position 0, and any other position, loads
				// the full list; every branch turns overdue display off.
				if(position == 1){
					adapter.setOverdue(false);
					LoadTasks("TODAYSTASKAPPOINTMENTFOLLOWUP");
				}
				else if(position == 0){
					adapter.setOverdue(false);
					LoadTasks("MYTASKAPPOINTMENTLIST");
				}else{
					adapter.setOverdue(false);
					LoadTasks("MYTASKAPPOINTMENTLIST");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		contact_listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				Log.e("onRefresh","onRefresh");
				// A refresh repeats current_operation from the first page.
				alltasks.clear();
				adapter.notifyDataSetChanged();
				resetStartIndex();
				LoadTasks(current_operation);
			}
		});
		
	}

	AsyncTaskListener tasksListener = new AsyncTaskListener() {

		@Override
		public void onTaskPreExecute() {
		}

		@Override
		public void onTaskCompleted(String result) {

			contact_listview.removeFooterView(loadMoreView);

			try {
				JSONObject mainObject = new JSONObject(result);

				int Status = mainObject.getInt("Status");

				if (Status == 1) {
					JSONArray taskList = mainObject.getJSONArray("TaskAppointList");
					Log.e("TASKLENGTH",taskList.length()+"");
					for (int i = 0; i < taskList.length(); i++) {
						// Each row has its own try, so a malformed row is skipped and the rest of
						// the page still loads.
						try {
						JSONObject jsonObject = taskList.getJSONObject(i);
						TaskObject taskObject = new TaskObject();
						taskObject.setAppointmentTaskID(Integer.valueOf(filterJsonValue(jsonObject,"AppointmentTaskID")));
						// An empty AssignTo falls back to CreatedBy.
						taskObject.setAssignTo(filterJsonValue(jsonObject, "AssignTo").length() == 0? filterJsonValue(jsonObject, "CreatedBy"): filterJsonValue(jsonObject, "AssignTo"));
						taskObject.setCreatedBy(filterJsonValue(jsonObject,"CreatedBy"));
						taskObject.setStartDate(filterJsonValue(jsonObject,"StartDate"));
						taskObject.setStartTime(filterJsonValue(jsonObject,"StartTime"));
						taskObject.setTitle(filterJsonValue(jsonObject,"Title"));
						taskObject.setTaskStatus(Integer.valueOf(filterJsonValue(jsonObject,"TaskStatus")));
						// Every parsed row gets task type 2, whatever tasktype was requested.
						taskObject.setTaskType(2);

						alltasks.add(taskObject);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					adapter.notifyDataSetChanged();
					// A non-empty page reopens paging. An empty page or a Status other than 1
					// closes it, so onScroll stops requesting.
					loadingMore = false;
					if(taskList.length() == 0){
						loadingMore = true;
					}
				} else {
					loadingMore = true;
				}

				if (alltasks.size() == 0) {
					no_records.setVisibility(View.VISIBLE);
					contact_listview.setVisibility(View.GONE);
					} else {
						no_records.setVisibility(View.GONE);
						contact_listview.setVisibility(View.VISIBLE);
					}
			} catch (Exception e) {
				// After a parse failure, the adapter and empty-state view are still refreshed from
				// whatever rows were added.
				e.printStackTrace();
				adapter.notifyDataSetChanged();
				no_records.setVisibility(alltasks.size() == 0 ? View.VISIBLE : View.GONE);
				contact_listview.setVisibility(alltasks.size() == 0 ? View.GONE : View.VISIBLE);
			}
			contact_listview.onRefreshComplete();
		}
	};

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// Unlike the file list, there is no check for all rows fitting on screen. The request
		// fires whenever the end is visible and no load is pending, for example first 4 plus 6
		// visible equals 10 total.
		if (firstVisibleItem + visibleItemCount == totalItemCount	&& !loadingMore) {
			startIndex += 1;
			LoadTasks(current_operation);
		}
	}

	/**
	 * Opens the add screen with tasktype 3, the same type LoadTasks requests.
	 */
	@OnClick(R.id.addNew) public void onAddNewFile() {
		ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("tasktype","3"));
		
		_commonFunction.showIntent(AddNewFollowupActivity.class,pairs,true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A delete on the details screen removes the row at POSITION, as the task list does.
		if(_commonFunction.getPrefInstance().getSession("DELETE_CLICKED").equalsIgnoreCase("true")){
			_commonFunction.getPrefInstance().setSession("DELETE_CLICKED", "false");
			// isSaveClicked is cleared here as well, so a save flagged earlier does not cause a
			// reload on a later resume.
			Constants.isSaveClicked = false;
			alltasks.remove(Integer.parseInt(_commonFunction.getPrefInstance().getSession("POSITION")));
			adapter.notifyDataSetChanged();
		}else if(Constants.isSaveClicked && !fresh){
			Constants.isSaveClicked = false;
			resetStartIndex();
			alltasks.clear();
			LoadTasks(current_operation);
		}
	}
}
