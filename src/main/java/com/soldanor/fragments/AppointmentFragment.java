/*
 * Shows a paged list of the user's appointments, filtered by a three-entry spinner. A spinner
 * choice, a pull-to-refresh or a scroll to the end each call LoadTasks, which builds the post
 * parameters and sends them through postLatest. tasksListener parses the JSON reply, appends the
 * rows to alltasks and switches between the list and the empty label. BaseFragment's loadingMore
 * flag gates scroll loads, and startIndex tracks the page. onResume reads session values
 * (DELETE_CLICKED, TASK_COMPLETED, POSITION) and Constants.isSaveClicked to patch or reload the
 * list.
 */
package com.soldanor.fragments;

import android.os.Bundle;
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

public class AppointmentFragment extends BaseFragment {

	/**
	 * The same list object is handed to TaskAdapter, and every change here is followed by
	 * notifyDataSetChanged.
	 */
	public ArrayList<TaskObject> alltasks = new ArrayList<TaskObject>();

	@InjectView(R.id.contact_listview)
	PullToRefreshListView contact_listview;
	@InjectView(R.id.task_dropdown)
	Spinner task_dropdown;

	TaskAdapter adapter;

	CommonFunction _commonFunction;

	/**
	 * Index order matters: the spinner position picks both the operation in onItemSelected and
	 * isOverDue in LoadTasks.
	 */
	String[] overduetype = new String[3];
	/**
	 * Last operation sent; refresh, scroll loads and the reload after a save repeat it.
	 */
	String current_operation = "MYTASKAPPOINTMENTLIST";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		_commonFunction = new CommonFunction(getActivity());

		View tasks_rootview = inflater.inflate(R.layout.fragment_appointment,
				null);
		ButterKnife.inject(this, tasks_rootview);

		// Must run before addFooterView, because loadMoreView is null until it is inflated.
		setLoadMoreView();
		setupNoRecords(tasks_rootview);
		// Blocks scroll loads until the first reply arrives, since only tasksListener sets it
		// false.
		loadingMore = true;

		// Adding the footer before setAdapter and removing it right after lets the later
		// addFooterView calls in LoadTasks work on platform versions that accept footers only when
		// one was added before the adapter was set.
		contact_listview.addFooterView(loadMoreView);
		adapter = new TaskAdapter(getActivity(), alltasks, this);
		contact_listview.setAdapter(adapter);
		contact_listview.setOnScrollListener(this);
		contact_listview.removeFooterView(loadMoreView);

		setListListener();
		overduetype[0] = "My Appt";
		overduetype[1] = "Overdue Appt";
		overduetype[2] = "Today's Appt";

		setSpinnerTextValue(task_dropdown, overduetype);

		// Clears any completion result left from before this fragment existed, so onResume does
		// not apply it to a row.
		_commonFunction.getPrefInstance().setSession("TASK_COMPLETED", "");

		return tasks_rootview;
	}

	/**
	 * Sends one page: start_indx is the page number from startIndex, top_rows is 10 and tasktype
	 * is "1". For example, after two scroll loads the request carries start_indx 3.
	 */
	private void LoadTasks(String operationtype) {
		current_operation = operationtype;

		contact_listview.addFooterView(loadMoreView);
		loadingMore = true;
		HashMap<String, PostObject> _params = new HashMap<String, PostObject>();
		PostObject operation = getPostObject(current_operation, false);
		PostObject userid = getPostObject(_commonFunction.getPrefInstance()
				.getSession("MainUserID"), false);
		PostObject tasktype = getPostObject("1", false);


		// Customer mode also sends the logged-in UserID as reference with relation type 1 (a lead's
		// list: the "reltype" extra, 2).
		if (Constants.isCustomerSection) {
			PostObject referenceid = getPostObject(_commonFunction
					.getPrefInstance().getSession("UserID"), false);
			PostObject relationid = getPostObject("" + getActivity().getIntent().getIntExtra("reltype", 1), false);
			_params.put("refid", referenceid);
			_params.put("reltype", relationid);
		}


		_params.put("op", operation);
		_params.put("userid", userid);
		_params.put("start_indx", getStartIndexPOObject());
		_params.put("top_rows", getRowsLimitPOObject());
		_params.put("tasktype", tasktype);

		// Positions 0 and 1 both send MYTASKAPPOINTMENTLIST, so isOverDue "1" is the only thing
		// that sets the Overdue entry apart.
		if (task_dropdown.getSelectedItemPosition() == 0
				|| task_dropdown.getSelectedItemPosition() == 2) {
			_params.put("isOverDue", getPostObject("0", false));
		} else {
			_params.put("isOverDue", getPostObject("1", false));
		}

		// postLatest drops replies to older requests, so a late reply for an earlier spinner
		// choice is not appended to the new list.
		postLatest(tasksListener, _params, contact_listview);
	}

	/**
	 * Opens AddNewTaskActivity with tasktype 1 and the host intent's reltype extra, which defaults
	 * to 1.
	 */
	@OnClick(R.id.addNew)
	public void onAddNewFile() {
		ArrayList<BasicNameValuePair> params;
				params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("tasktype", "1"));
				params.add(new BasicNameValuePair("reltype", "" + getActivity().getIntent().getIntExtra("reltype", 1)));
				_commonFunction.showIntent(AddNewTaskActivity.class, params, true);
	}

	/**
	 * Reaches this listener only through postLatest, so it only ever sees the reply to the newest
	 * request.
	 */
	AsyncTaskListener tasksListener = new AsyncTaskListener() {

		@Override
		public void onTaskPreExecute() {
		}

		@Override
		public void onTaskCompleted(String result) {
			// Allows the next scroll load; set back to true below when the server returns no more
			// rows, a failure status or a response that cannot be read.
			loadingMore = false;
			contact_listview.removeFooterView(loadMoreView);

			try {
				JSONObject jsonObject = new JSONObject(result);

				// Any status other than 1 stops further scroll loads but keeps the rows already
				// shown.
				if (jsonObject.getInt("Status") == 1) {
					JSONArray jsonArray_task = jsonObject
							.getJSONArray("TaskAppointList");
					for (int i = 0; i < jsonArray_task.length(); i++) {
						JSONObject childJSONObject = jsonArray_task
								.getJSONObject(i);

						TaskObject tasks = new TaskObject();
						// A null AppointmentTaskID or TaskStatus becomes "" and throws
						// NumberFormatException; that row is then skipped and the rest are kept.
						try {
							tasks.setAppointmentTaskID(Integer
									.valueOf(filterJsonValue(childJSONObject,
											"AppointmentTaskID")));
							tasks.setTaskStatus(Integer.valueOf(filterJsonValue(childJSONObject, "TaskStatus")));
						} catch (NumberFormatException rowEx) {
							rowEx.printStackTrace();
							continue;
						}
						// An empty AssignTo falls back to CreatedBy. For example, AssignTo "" with
						// CreatedBy "X" stores "X".
						tasks.setAssignTo(filterJsonValue(childJSONObject,
								"AssignTo").length() == 0 ? filterJsonValue(
								childJSONObject, "CreatedBy") : filterJsonValue(
								childJSONObject, "AssignTo"));
						tasks.setCreatedBy(filterJsonValue(childJSONObject,
								"CreatedBy"));
						tasks.setStartDate(filterJsonValue(childJSONObject,
								"StartDate"));
						tasks.setStartTime(filterJsonValue(childJSONObject,
								"StartTime"));
						tasks.setTitle(filterJsonValue(childJSONObject, "Title"));
						// Fixed at 1 to match the tasktype "1" sent in LoadTasks.
						tasks.setTaskType(1);

						alltasks.add(tasks);
					}
					adapter.notifyDataSetChanged();

					// Only an empty page ends paging. A short page, such as 4 of 10 rows, leaves
					// loadingMore false, so the next scroll to the end asks for one more page and
					// gets the empty reply.
					if (jsonArray_task.length() == 0) {
						loadingMore = true;
					}
				} else {
					loadingMore = true;
				}

				// Decided on the whole list rather than this page, so an empty later page still
				// shows the rows already loaded.
				if (alltasks.size() == 0) {
					// Show no tasks label
					no_records.setVisibility(View.VISIBLE);
					contact_listview.setVisibility(View.GONE);

				} else {
					// Remove no tasks label
					no_records.setVisibility(View.GONE);
					contact_listview.setVisibility(View.VISIBLE);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
				adapter.notifyDataSetChanged();
				loadingMore = true;
				no_records.setVisibility(alltasks.size() == 0 ? View.VISIBLE : View.GONE);
				contact_listview.setVisibility(alltasks.size() == 0 ? View.GONE : View.VISIBLE);
			}

			// Runs on every path, failure included, so the pull-to-refresh indicator always ends.
			contact_listview.onRefreshComplete();

		}
	};

	public void setListListener() {
		contact_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});

		contact_listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Starts again from page 1 with the same operation and filter.
				alltasks.clear();
				adapter.notifyDataSetChanged();

				resetStartIndex();

				LoadTasks(current_operation);
			}
		});

		task_dropdown
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Each choice empties the list and restarts at page 1. Position 2 uses the
						// today operation, and position 1 turns on the adapter's overdue marking.
						alltasks.clear();
						adapter.notifyDataSetChanged();

						resetStartIndex();

						if (position == 2) {
							adapter.setOverdue(false);
							LoadTasks("TODAYSTASKAPPOINTMENTFOLLOWUP");
						} else if (position == 1) {
							adapter.setOverdue(true);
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
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// True when the last visible item is the last item. For example, first 0 plus 8 visible
		// equals a total of 8. While the whole list fits on screen, this holds on every scroll
		// callback once loadingMore is false.
		if ((firstVisibleItem + visibleItemCount == totalItemCount)
				&& !loadingMore) {
			// Counts pages, not rows, so the second request sends 2.
			startIndex++;
			LoadTasks(current_operation);
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// Removes the row at the POSITION session index. That value must parse as an int and index
		// the list as it stands.
		if (_commonFunction.getPrefInstance().getSession("DELETE_CLICKED")
				.equalsIgnoreCase("true")) {
			_commonFunction.getPrefInstance().setSession("DELETE_CLICKED",
					"false");
			// Clearing this flag keeps the delete from also setting off the reload below.
			Constants.isSaveClicked = false;
			alltasks.remove(Integer.parseInt(_commonFunction.getPrefInstance()
					.getSession("POSITION")));
			adapter.notifyDataSetChanged();
			if (alltasks.size() == 0) {
				no_records.setVisibility(View.VISIBLE);
				contact_listview.setVisibility(View.GONE);
			}
		} else {
			// After a save elsewhere, reloads from page 1 with the current operation; the reloaded
			// rows carry their status, so a Done result is spent without applying it.
			if (Constants.isSaveClicked && !fresh) {
				Constants.isSaveClicked = false;
				_commonFunction.getPrefInstance().setSession("TASK_COMPLETED", "");
				alltasks.clear();
				adapter.notifyDataSetChanged();
				resetStartIndex();
				LoadTasks(current_operation);

			}
			// Only "true" or "false" changes a row, and any other value leaves the list alone.
			// POSITION must still point at the same row, because this branch does not reload.
			if (_commonFunction.getPrefInstance().getSession("TASK_COMPLETED")
					.equalsIgnoreCase("true")) {
				_commonFunction.getPrefInstance().setSession("TASK_COMPLETED", "");
				int position = Integer.parseInt(_commonFunction.getPrefInstance()
						.getSession("POSITION"));
				alltasks.get(position).setTaskStatus(3);
				adapter.notifyDataSetChanged();
			} else if (_commonFunction.getPrefInstance().getSession("TASK_COMPLETED")
					.equalsIgnoreCase("false")) {
				_commonFunction.getPrefInstance().setSession("TASK_COMPLETED", "");
				int position = Integer.parseInt(_commonFunction.getPrefInstance()
						.getSession("POSITION"));
				alltasks.get(position).setTaskStatus(1);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
