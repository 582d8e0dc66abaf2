/*
 * Shows task rows from a shared ArrayList, filling in the title, assignee and formatted start
 * date, and colouring the date by whether the task is still pending. The checkbox posts a
 * COMPLETETASK request through baseFragment with status 3 or 1 and sets the local status to match.
 * A single listener shows a progress dialog while the request runs; when it finishes, the listener
 * removes the affected row in overdue mode and refreshes the list. Tapping a row saves its
 * position in preferences and opens TaskDetailsActivity with the task's fields. completeTask
 * stores the row it acts on in operatedPosition, and the listener reads it when the response comes
 * back.
 */
package com.soldanor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.PostObject;
import com.soldanor.customobjects.DotsProgressBar;
import com.soldanor.customobjects.TaskObject;
import com.soldanor.fragments.BaseFragment;
import com.soldanor.teamconnector.R;
import com.soldanor.teamconnector.TaskDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class TaskAdapter extends ArrayAdapter<TaskObject>{
	
	private LayoutInflater inflater;
	public Context mctx;
	public ArrayList<TaskObject> alltasks;
	public BaseFragment baseFragment;
	/**
	 * When true, the row whose request has just completed is removed from the list, whatever
	 * status was sent.
	 */
	boolean isOverdue=false;
	ProgressDialog progress;
	/**
	 * -1 means no request has been sent yet; after that it holds the last row passed to
	 * completeTask.
	 */
	int operatedPosition=-1;
	CommonFunction _commonFunction;
	
	public void setOverdue(boolean bool)
	{
		this.isOverdue=bool;
	}
	
	public TaskAdapter(Context context,ArrayList<TaskObject> alltasks,BaseFragment baseFragment) {
		// ArrayAdapter receives the same list object, so its count follows alltasks, and removals
		// show after notifyDataSetChanged.
		super(context, R.layout.item_task,alltasks);
		this.mctx=context;
		this.alltasks=alltasks;
		this.baseFragment=baseFragment;
		this.inflater=(LayoutInflater)mctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_commonFunction=new CommonFunction(mctx);
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		
		final ViewHolder holder;
		if (view == null) {
            view = inflater.inflate(R.layout.item_task, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

		holder.taskText.setText(alltasks.get(position).getTitle());
		holder.assign_to.setText(alltasks.get(position).getAssignTo());
		holder.task_date.setText(_commonFunction.getDateFormatted(alltasks.get(position).getStartDate()));
		
		// The dots progress bar is hidden on every bind and never shown here.
		holder.DotsProgressBar.setVisibility(View.GONE);
		
		// Status 1 counts as open: the box is unchecked and the date is coloured by due time. Any
		// other status shows a checked box and a navy date.
		if(alltasks.get(position).getTaskStatus()==1)
		{
			holder.task_done.setChecked(false);
			// The date is read as year/month/day and the time as hour:minute, so a time of "14:30"
			// sets hour 14 and minute 30.
			String date[]=alltasks.get(position).getStartDate().split("/");
			String time[]=alltasks.get(position).getStartTime().split(":");
			
			if(date.length>=3)
			{
				Calendar cal = Calendar.getInstance();
				try{
				cal.set(Calendar.YEAR, Integer.parseInt(date[0]));
				// Calendar months are zero-based, so a month part of "06" becomes 5.
				cal.set(Calendar.MONTH, Integer.parseInt(date[1])-1);
				cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(date[2]));
				if(time.length>0)
				{
				   cal.set(Calendar.HOUR_OF_DAY,Integer.parseInt(time[0]));
				   cal.set(Calendar.MINUTE,Integer.parseInt(time[1]));
				}
				}catch(Exception ex){}
				
				// isTaskRealPending is given the status and the due time in milliseconds; when it
				// returns true, the date is shown in red.
				if(_commonFunction.isTaskRealPending(alltasks.get(position).getTaskStatus(), cal.getTimeInMillis()))
				{
					holder.task_date.setTextColor(Color.parseColor("#"+Integer.toHexString(ContextCompat.getColor(mctx, R.color.red))));
				}
				else
				{
					holder.task_date.setTextColor(Color.parseColor("#"+Integer.toHexString(ContextCompat.getColor(mctx, R.color.navy_blue))));
				}
			}
			else
			{
				// A start date with fewer than three slash-separated parts is always shown in red.
				holder.task_date.setTextColor(Color.parseColor("#"+Integer.toHexString(ContextCompat.getColor(mctx, R.color.red))));
			}
			
		}
		else
		{
			holder.task_done.setChecked(true);
			holder.task_date.setTextColor(Color.parseColor("#"+Integer.toHexString(ContextCompat.getColor(mctx, R.color.navy_blue))));
		}
		
		// A fresh listener is attached on each bind, so a recycled row acts on its current
		// position and not on an older one.
		holder.task_done.setOnClickListener(new TaskCompleteListener(position,holder));
		holder.parent_relativelayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// HERE TASK DETAIL PAGE SHOULD COME.
				_commonFunction.getPrefInstance().setSession("POSITION", "" + position);
				Intent details_intent=new Intent(mctx,TaskDetailsActivity.class);
				details_intent.putExtra("taskid", alltasks.get(position).getAppointmentTaskID());
				details_intent.putExtra("tasktype", alltasks.get(position).getTaskType());
				details_intent.putExtra("tasktext", alltasks.get(position).getTitle());
				details_intent.putExtra("taskassignto", alltasks.get(position).getAssignTo());
				details_intent.putExtra("taskdate", alltasks.get(position).getStartDate());
				details_intent.putExtra("taskstatus", alltasks.get(position).getTaskStatus());
				mctx.startActivity(details_intent);
				((Activity) mctx).overridePendingTransition(R.anim.activity_righttoleft, R.anim.activity_lefttoright);
			}
		});
		
		return view;
	}
	
	class TaskCompleteListener implements View.OnClickListener
	{
		int position;
		ViewHolder holder;
		public TaskCompleteListener(int position,ViewHolder holder)
		{
			this.position=position;
			this.holder=holder;
		}
		
		public void onClick(View view) {
				// By the time onClick runs, the checkbox has already toggled, so isChecked gives
				// the new state.
				if(((CheckBox) view).isChecked())
				{
					completeTask(position,3);
					Log.e("CHECKED", "TRUE");
					// The local status changes as soon as the request is posted, without waiting
					// for the server's response.
					alltasks.get(position).setTaskStatus(3);
				}
				else
				{
					completeTask(position,1);
					Log.e("CHECKED", "FALSE");
					alltasks.get(position).setTaskStatus(1);
				}
		}
	}
	
	/**
	 * A single listener instance serves every checkbox; it reads the shared progress and
	 * operatedPosition fields.
	 */
	AsyncTaskListener completeTaskListener=new AsyncTaskListener() {
		
		@Override
		public void onTaskPreExecute() {
			progress = ProgressDialog.show(mctx, "TeamConnector", "Just a moment...");
		}
		
		@Override
		public void onTaskCompleted(String response) {
			progress.dismiss();
			if(isOverdue && operatedPosition>-1)
			    alltasks.remove(operatedPosition);
			TaskAdapter.this.notifyDataSetChanged();
		}
	};

	@SuppressLint("SimpleDateFormat")
	private void completeTask(int position,int taskStatus) {
		operatedPosition=position;
		HashMap<String, PostObject> params=new HashMap<String, PostObject>();
		
		PostObject op_object=baseFragment.getPostObject("COMPLETETASK",false);
		PostObject userid_object=baseFragment.getPostObject(_commonFunction.getPrefInstance().getSession("UserID"),false);
		PostObject tasktype_object=baseFragment.getPostObject(String.valueOf(alltasks.get(position).getTaskType()),false);
		PostObject status_object=baseFragment.getPostObject(String.valueOf(taskStatus),false);
		PostObject taskid_object=baseFragment.getPostObject(String.valueOf(alltasks.get(position).getAppointmentTaskID()),false);
		
		Calendar calendar=Calendar.getInstance();
		SimpleDateFormat date_format=new SimpleDateFormat("MM/dd/yyyy");
		SimpleDateFormat time_format=new SimpleDateFormat("HH:mm");
		
		PostObject completeddate_object=baseFragment.getPostObject(date_format.format(calendar.getTime()),false);
		PostObject completedtime_object=baseFragment.getPostObject(time_format.format(calendar.getTime()),false);
		params.put("op", op_object);
		params.put("userid", userid_object);
		params.put("tasktype", tasktype_object);
		params.put("status", status_object);
		params.put("taskid", taskid_object);
		params.put("completedate", completeddate_object);
		params.put("completetime", completedtime_object);
		// The response is delivered to completeTaskListener, which dismisses the dialog and
		// refreshes the list.
		baseFragment.postTowebservice(completeTaskListener, params);
	}

	static class ViewHolder {
	    @InjectView(R.id.contact_name) TextView taskText;
	    @InjectView(R.id.company_name) TextView assign_to;
	    @InjectView(R.id.task_date) TextView task_date;
	    @InjectView(R.id.task_done) CheckBox task_done;
	    @InjectView(R.id.ParentRelativeLayout_ItemTask) LinearLayout parent_relativelayout;
	    @InjectView(R.id.dotsProgressBar) DotsProgressBar DotsProgressBar;

	    public ViewHolder(View view) {
	        // ButterKnife fills each @InjectView field from the row view, failing if any of the
	        // six ids is missing from the item_task layout.
	        ButterKnife.inject(this, view);
	    }
	  }
}
