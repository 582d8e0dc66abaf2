/*
 * Shows a paged task list read as JSON from a server, with a three-entry spinner choosing which
 * list to request. Spinner selection, pull-to-refresh and scrolling to the bottom each call
 * LoadTasks, which builds the request parameters and posts them with tasksListener.
 * onTaskCompleted then parses the reply into alltasks and refreshes the shared adapter.
 * loadingMore gates paging: LoadTasks sets it true, and only a successful non-empty page sets it
 * false, so scrolling cannot post another page while one is pending. onResume applies edits made
 * elsewhere, read from the session keys DELETE_CLICKED, TASK_COMPLETED and POSITION and from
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
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.adapter.TaskAdapter;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.PostObject;
import com.soldanor.customobjects.TaskObject;
import com.soldanor.teamconnector.AddNewTaskActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.utils.Constants;
import com.markupartist.android.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TaskFragment extends BaseFragment {
	/**
	 * Static, so each onCreateView replaces the adapter seen by every TaskFragment instance.
	 */
	public static TaskAdapter adapter;
	public ArrayList<TaskObject> alltasks = new ArrayList<TaskObject>();
	@InjectView(R.id.contact_listview)
	PullToRefreshListView contact_listview;
	@InjectView(R.id.task_dropdown)
	Spinner task_dropdown;
	String[] overduetype = new String[3];
	/**
	 * Opcode of the latest request; refresh, scroll paging and the reload after a save all reuse
	 * it.
	 */
	String current_operation = "MYTASKAPPOINTMENTLIST";
	CommonFunction _commonFunction;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		_commonFunction = new CommonFunction(getActivity());
		View view = inflater.inflate(R.layout.fragment_task, null);
		ButterKnife.inject(this, view);
		setLoadMoreView();
		setupNoRecords(view);
		// Set before the scroll listener is attached so onScroll cannot start a page load during
		// setup.
		loadingMore = true;
		// On older Android versions footers can only be added before setAdapter; attaching one
		// first makes the list wrap its adapter, so LoadTasks can add the footer again later.
		contact_listview.addFooterView(loadMoreView);
		adapter = new TaskAdapter(getActivity(), alltasks, this);
		contact_listview.setAdapter(adapter);
		contact_listview.setOnScrollListener(this);
		contact_listview.removeFooterView(loadMoreView);
		setListListener();
		// Label order matters: positions 0, 1 and 2 drive the branch in onItemSelected and the
		// isOverDue value in LoadTasks.
		overduetype[0] = "My Tasks";
		overduetype[1] = "Overdue Tasks";
		overduetype[2] = "Today's Task";
		// No load starts here; the first request comes from the spinner reporting its initial
		// selection to the listener set in setListListener.
		setSpinnerTextValue(task_dropdown, overduetype);
		// Clears any TASK_COMPLETED value left from before, so onResume does not apply it to this
		// fresh list.
		_commonFunction.getPrefInstance().setSession("TASK_COMPLETED",
				"");
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A delete removes the row at POSITION locally instead of reloading, and isSaveClicked is
		// cleared so the same resume does not also reload. POSITION must parse as an int and index
		// alltasks, or parseInt or remove throws.
		if (_commonFunction.getPrefInstance()
				.getSession("DELETE_CLICKED").equalsIgnoreCase("true")) {
			_commonFunction.getPrefInstance().setSession(
					"DELETE_CLICKED", "false");
			Constants.isSaveClicked = false;
			alltasks.remove(Integer.parseInt(_commonFunction.getPrefInstance()
					.getSession("POSITION")));
			adapter.notifyDataSetChanged();
		} else {
			// After a save the list is rebuilt from the first page with the current opcode; the
			// reloaded rows carry their status, so a Done result is spent without applying it.
			if (Constants.isSaveClicked && !fresh) {
				Constants.isSaveClicked = false;
				_commonFunction.getPrefInstance().setSession("TASK_COMPLETED", "");
				alltasks.clear();
				adapter.notifyDataSetChanged();
				resetStartIndex();
				LoadTasks(current_operation);
			}
			// TASK_COMPLETED "true" marks the row done (status 3) and "false" marks it 1; an empty
			// value changes nothing. The key is cleared before the change so each result is
			// applied once.
			if (_commonFunction.getPrefInstance()
					.getSession("TASK_COMPLETED")
					.equalsIgnoreCase("true")) {
				_commonFunction.getPrefInstance().setSession(
						"TASK_COMPLETED", "");
				int position = Integer.parseInt(_commonFunction
						.getPrefInstance().getSession("POSITION"));
				alltasks.get(position).setTaskStatus(3);
				adapter.notifyDataSetChanged();
			} else if (_commonFunction.getPrefInstance()
					.getSession("TASK_COMPLETED")
					.equalsIgnoreCase("false")) {
				_commonFunction.getPrefInstance().setSession(
						"TASK_COMPLETED", "");
				int position = Integer.parseInt(_commonFunction
						.getPrefInstance().getSession("POSITION"));
				alltasks.get(position).setTaskStatus(1);
				adapter.notifyDataSetChanged();
			}
		}
	}

	AsyncTaskListener tasksListener = new AsyncTaskListener() {

		@Override
		public void onTaskPreExecute() {
		}

		@Override
		public void onTaskCompleted(String Result) {
			contact_listview.removeFooterView(loadMoreView);
			try {
				JSONObject jresponse = new JSONObject(Result);
				// Any Status other than 1 leaves loadingMore true, so scrolling stops requesting
				// pages until a refresh or a new spinner choice.
				if (jresponse.getInt("Status") == 1) {
					JSONArray tasks = jresponse.getJSONArray("TaskAppointList");
					Log.e("TASKLENGTH", "" + tasks.length());
					for (int i = 0; i < tasks.length(); i++) {
						JSONObject taskobj = tasks.getJSONObject(i);
						TaskObject _taskObject = new TaskObject();
						// A non-numeric ID or status makes Integer.valueOf throw. The catch below
						// keeps rows already added, and loadingMore stays true from LoadTasks, so
						// paging ends.
						_taskObject.setAppointmentTaskID(Integer.valueOf(filterJsonValue(taskobj,"AppointmentTaskID")));
						// An empty AssignTo falls back to CreatedBy: AssignTo "" with CreatedBy
						// "12" gives "12".
						_taskObject.setAssignTo(filterJsonValue(taskobj,"AssignTo").length() == 0 ? filterJsonValue(taskobj,"CreatedBy") : filterJsonValue(taskobj, "AssignTo"));
						_taskObject.setCreatedBy(filterJsonValue(taskobj,"CreatedBy"));
						_taskObject.setStartDate(filterJsonValue(taskobj,"StartDate"));
						_taskObject.setStartTime(filterJsonValue(taskobj,"StartTime"));
						_taskObject.setTitle(filterJsonValue(taskobj,"Title"));
						_taskObject.setTaskStatus(Integer.valueOf(filterJsonValue(taskobj, "TaskStatus")));
						// Type 2 matches the tasktype "2" sent by LoadTasks.
						_taskObject.setTaskType(2);
						alltasks.add(_taskObject);
					}
					adapter.notifyDataSetChanged();
					loadingMore = false;
					// an empty page means there is nothing more to load
					if (tasks.length() == 0) {
						loadingMore = true;
					}
				} else {
					loadingMore = true;
				}

				// The empty-state view replaces the list only when no rows have loaded at all,
				// counting earlier pages.
				if (alltasks.size() == 0) {
					no_records.setVisibility(View.VISIBLE);
					contact_listview.setVisibility(View.GONE);
				} else {
					no_records.setVisibility(View.GONE);
					contact_listview.setVisibility(View.VISIBLE);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				adapter.notifyDataSetChanged();
				// After a parse failure the no-records view is only ever hidden, never shown, so
				// an empty list keeps whatever state it had.
				if (alltasks.size() > 0) {
					no_records.setVisibility(View.GONE);
					contact_listview.setVisibility(View.VISIBLE);
				}
			}
			// Reached on every path, including parse failures, so the pull-to-refresh state always
			// ends.
			contact_listview.onRefreshComplete();
		}
	};

	/**
	 * Sets loadingMore before posting, so repeated onScroll calls while this request is pending do
	 * not post another page.
	 */
	private void LoadTasks(String opcode) {
		current_operation = opcode;
		contact_listview.addFooterView(loadMoreView);
		loadingMore = true;
		Log.e("UID", _commonFunction.getPrefInstance().getSession("MainUserID"));
		HashMap<String, PostObject> hashMap = new HashMap<String, PostObject>();
		PostObject po_op = getPostObject(current_operation, false);
		PostObject po_userid = getPostObject(_commonFunction.getPrefInstance()
				.getSession("MainUserID"), false);
		PostObject fileType = getPostObject("2", false);
		// Customer screens also send the stored UserID as refid with reltype 1 (a lead's list: the
		// "reltype" extra, 2), alongside MainUserID.
		if (Constants.isCustomerSection) {
			PostObject po_refid = getPostObject(_commonFunction
					.getPrefInstance().getSession("UserID"), false);
			PostObject postObject1 = getPostObject("" + getActivity().getIntent().getIntExtra("reltype", 1), false);
			hashMap.put("refid", po_refid);
			hashMap.put("reltype", postObject1);
		}
		hashMap.put("op", po_op);
		hashMap.put("userid", po_userid);
		// Paging values come from base-class helpers; callers reset or advance startIndex before
		// calling this.
		hashMap.put("start_indx", getStartIndexPOObject());
		hashMap.put("top_rows", getRowsLimitPOObject());
		hashMap.put("tasktype", fileType);
		// only the "Overdue Tasks" entry asks for overdue items
		hashMap.put(
				"isOverDue",
				task_dropdown.getSelectedItemPosition() != 0
						&& task_dropdown.getSelectedItemPosition() != 2 ? getPostObject(
						"1", false) : getPostObject("0", false));
		postLatest(tasksListener, hashMap, contact_listview);
	}

	/**
	 * Opens AddNewTaskActivity with tasktype 2 and the reltype this screen was started with (1
	 * when the intent has none); a reported save rebuilds the list in onResume.
	 */
	@OnClick(R.id.addNew)
	public void onAddNewFile() {
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(new BasicNameValuePair("tasktype", "2"));
		list.add(new BasicNameValuePair("reltype", "" + getActivity().getIntent().getIntExtra("reltype", 1)));
		_commonFunction.showIntent(AddNewTaskActivity.class, list, true);
	}

	public void setListListener() {
		task_dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Each selection clears the rows and the start index first, so the new list begins
				// at its first page.
				alltasks.clear();
				adapter.notifyDataSetChanged();
				resetStartIndex();
				// Positions 0 and 1 send the same opcode; they differ only in the adapter's
				// overdue flag and in the isOverDue parameter that LoadTasks derives from this
				// same position.
				if (position == 2) {
					adapter.setOverdue(false);
					LoadTasks("TODAYSTASKAPPOINTMENTFOLLOWUP");
				} else if (position == 1) {
					adapter.setOverdue(true);
					LoadTasks("MYTASKAPPOINTMENTLIST");
				} else if (position == 0) {
					adapter.setOverdue(false);
					LoadTasks("MYTASKAPPOINTMENTLIST");
				} else {
					adapter.setOverdue(false);
					LoadTasks("MYTASKAPPOINTMENTLIST");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		contact_listview
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {
						Log.e("onRefresh", "onRefresh");
						alltasks.clear();
						adapter.notifyDataSetChanged();
						resetStartIndex();
						LoadTasks(current_operation);
					}
				});
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires when the last item, footer included, is on screen and no request is pending. For
		// example, first 5 + visible 10 = total 15 loads the next page with startIndex one higher.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount
				&& loadingMore == false) {
			startIndex = startIndex + 1;
			LoadTasks(current_operation);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
