/*
 * Lets the user reorder a route's stops and send the new order to the web service. onCreate reads
 * the route id and the stop list from the intent extras and shows the stops in a vertical drag
 * list. Tapping update joins the list's current order into one string and posts it. When that post
 * returns Status 1, a second post fetches the route details, which Gson parses and hands to
 * RouteDetailsMapActivity. Both posts use routeId and show a progress dialog that their completion
 * handler hides.
 */
package com.soldanor.teamconnector;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.adapter.ReVisitItemAdapter;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.customobjects.RouteDetailsModel;
import com.soldanor.customobjects.RouteDetailsModel.RouteTrackerDetailsBean.MultipleJobRouteTrackerLatlngBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragListView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReVisitActivity extends BaseActivity {
	@InjectView(R.id.drag_list_view)
	DragListView mDragListView;
	private Gson mGson;
	/**
	 * The adapter gets this same list object, and onViewClicked reads it later, so the sequence
	 * follows whatever order the list holds when update is tapped.
	 */
	private List<MultipleJobRouteTrackerLatlngBean> multipleJobAttachedWithRoute;
	/**
	 * Sent with both requests and forwarded to the map screen. It stays null when the intent has
	 * no extras.
	 */
	private String routeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_re_visit);
		ButterKnife.inject(this);
		setTopBarText("");
		setupBack();
		mGson = new GsonBuilder().create();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			routeId = extras.getString("RouteID");
			multipleJobAttachedWithRoute = (List<MultipleJobRouteTrackerLatlngBean>) extras.getSerializable("JobRouteTrackingList");
		}

		setupListRecyclerView();
	}

	private void setupListRecyclerView() {
		mDragListView.setLayoutManager(new LinearLayoutManager(this));
		ReVisitItemAdapter listAdapter = new ReVisitItemAdapter(this, multipleJobAttachedWithRoute, R.layout.revisit_list_item, R.id.item_layout, true);
		mDragListView.setAdapter(listAdapter, true);
		mDragListView.setCanDragHorizontally(false);
		mDragListView.setCustomDragItem(new MyDragItem(this, R.layout.revisit_list_item));
		// Neither drag callback does anything; the order is read only when update is tapped.
		mDragListView.setDragListListener(new DragListView.DragListListenerAdapter() {
			@Override
			public void onItemDragStarted(int position) {
			}

			@Override
			public void onItemDragEnded(int fromPosition, int toPosition) {
			}

		});

	}

	/**
	 * Builds the floating view shown during a drag. It copies the task number, job name, job type
	 * and pickup address from the pressed row and paints the list background colour on it.
	 */
	private static class MyDragItem extends DragItem {

		MyDragItem(Context context, int layoutId) {
			super(context, layoutId);
		}

		@Override
		public void onBindDragView(View clickedView, View dragView) {
			CharSequence text = ((TextView) clickedView.findViewById(R.id.tv_task_no)).getText();
			((TextView) dragView.findViewById(R.id.tv_task_no)).setText(text);
			text = ((TextView) clickedView.findViewById(R.id.tv_job_name)).getText();
			((TextView) dragView.findViewById(R.id.tv_job_name)).setText(text);

			text = ((TextView) clickedView.findViewById(R.id.tv_job_type)).getText();
			((TextView) dragView.findViewById(R.id.tv_job_type)).setText(text);

			text = ((TextView) clickedView.findViewById(R.id.tv_pickup_address)).getText();
			((TextView) dragView.findViewById(R.id.tv_pickup_address)).setText(text);
			dragView.findViewById(R.id.item_layout).setBackgroundColor(dragView.getResources().getColor(R.color.list_item_background));
		}
	}

	@OnClick(R.id.tv_update)
	public void onViewClicked() {
		HashMap<String, PostObject> com = new HashMap<>();
		// Entries "sequence,lat,lng,jobId,isPick,status" joined by '|'; sequence numbers start at 2
		String sequence = "";
		// With no list, the empty sequence string is still posted along with the route id.
		if (multipleJobAttachedWithRoute != null) {
			for (MultipleJobRouteTrackerLatlngBean rtpd : multipleJobAttachedWithRoute) {
				// indexOf returns the first element equal to rtpd, so two equal entries would get
				// the same number. With distinct rows, three stops are numbered 2, 3 and 4.
				int i = multipleJobAttachedWithRoute.indexOf(rtpd) + 2;
				if (TextUtils.isEmpty(sequence)) {
					sequence = i + "," + rtpd.getLatitude() + "," + rtpd.getLongitude() + "," + rtpd.getJobID() + "," + rtpd.getIsPickLocation() + "," + rtpd.getJobRouteStatus();
				} else {
					sequence += "|" + i + "," + rtpd.getLatitude() + "," + rtpd.getLongitude() + "," + rtpd.getJobID() + "," + rtpd.getIsPickLocation() + "," + rtpd.getJobRouteStatus();
				}
			}
		}
		PostObject op2 = this.getPostObject("UPDATEROUTEPLANWHILEVISITING", false);

		PostObject routeID = this.getPostObject(routeId, false);

		PostObject SequenceString = this.getPostObject(sequence, false);
		com.put("op", op2);
		com.put("RouteID", routeID);
		com.put("SequenceString", SequenceString);
		this.postTowebservice(loadUpdateRouteListener, com);

	}

	AsyncTaskListener loadUpdateRouteListener = new AsyncTaskListener() {
		@Override
		public void onTaskPreExecute() {
			showProgressMessage("TeamConnector", "Please wait...");
		}

		@Override
		public void onTaskCompleted(String result) {
			// The dialog is hidden before parsing, so it closes even when the reply is not valid
			// JSON.
			hideProgressDialog();

			JSONObject jo;
			try {
				jo = new JSONObject(result);
				// Any other status, or a reply that fails to parse, ends with no message and no
				// reload.
				if (jo.getInt("Status") == 1) {
					Toast.makeText(ReVisitActivity.this, jo.getString("Message"), Toast.LENGTH_SHORT).show();
					loadRouteDetails();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	private void loadRouteDetails() {
		HashMap<String, PostObject> com = new HashMap<>();
		PostObject op2 = this.getPostObject("GETMULTIPLEJOBROUTETRACKING", false);

		PostObject routeID = this.getPostObject(routeId, false);
		com.put("op", op2);
		com.put("RouteID", routeID);
		this.postTowebservice(loadRouteDetailsListener, com);

	}

	AsyncTaskListener loadRouteDetailsListener = new AsyncTaskListener() {
		@Override
		public void onTaskPreExecute() {
			showProgressMessage("TeamConnector", "Loading...");
		}

		@Override
		public void onTaskCompleted(String result) {
			hideProgressDialog();

			JSONObject jObject;
			try {
				jObject = new JSONObject(result);
				// Here Status is read as a string and compared with "1" ignoring case; the update
				// reply reads it as an int.
				String status = jObject.getString("Status");
				if (status.equalsIgnoreCase("1")) {
					// The reply is parsed twice: once as a JSONObject to check Status, then in
					// full by Gson into RouteDetailsModel, which is passed on as an extra.
					RouteDetailsModel routeDetailsModel = mGson.fromJson(result, RouteDetailsModel.class);
					Intent intent = new Intent(ReVisitActivity.this, RouteDetailsMapActivity.class);
					intent.putExtra("RouteDetailsModel", routeDetailsModel);
					intent.putExtra("RouteID", routeId);
					// Because of CLEAR_TOP, if RouteDetailsMapActivity is already in the task, the
					// activities above it are closed before it gets this intent.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	};

}
