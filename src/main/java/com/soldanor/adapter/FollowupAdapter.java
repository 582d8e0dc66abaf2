/*
 * Lists follow-up tasks, with the title, the assignee and the formatted start date on each row,
 * and lets the user open a task or toggle whether it is done. Tapping a row saves its position in
 * the session and starts FollowupDetailsActivity with the task's fields as extras. Toggling the
 * checkbox goes through TaskCompleteListener to completeTask, which posts a COMPLETETASK request
 * through the BaseFragment with completeTaskListener as the callback. That callback dismisses the
 * progress dialog, may remove the row just acted on and redraws the list; progress,
 * operatedPosition and isOverdue carry state from the request to its callback.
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
import com.soldanor.teamconnector.FollowupDetailsActivity;
import com.soldanor.teamconnector.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class FollowupAdapter extends ArrayAdapter<TaskObject> {

    /**
     * Created in onTaskPreExecute and dismissed in onTaskCompleted, so those callbacks must arrive
     * in that order.
     */
    ProgressDialog progress;
    /**
     * Set through setOverdue; when true, each finished completion request removes the row at
     * operatedPosition.
     */
    boolean isOverdue = false;
    /**
     * -1 means no row has been acted on yet; completeTask stores the row index here for the
     * callback to use.
     */
    int operatedPosition = -1;

    public Context mctx;
    public ArrayList<TaskObject> alltasks;
    CommonFunction _commonFunction;
    public BaseFragment baseFragment;

    private LayoutInflater inflater;

    public FollowupAdapter(Context context, ArrayList<TaskObject> alltasks, BaseFragment baseFragment) {
        super(context, R.layout.item_task, alltasks);
        this.mctx = context;
        this.alltasks = alltasks;
        this.baseFragment = baseFragment;
        this.inflater = (LayoutInflater )mctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _commonFunction = new CommonFunction(mctx);
    }

    public void setOverdue(boolean isOver) {
        isOverdue = isOver;
    }

    @Override
    public View getView(final int position,  View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_task, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
             holder = (ViewHolder)convertView.getTag();
        }

        // Both views are hidden on every bind, recycled rows included; the checkbox's checked
        // state is still set below.
        holder.task_done.setVisibility(View.GONE);
        holder.taskText.setText(alltasks.get(position).getTitle());
        holder.assign_to.setText(alltasks.get(position).getAssignTo());
        holder.task_date.setText(_commonFunction.getDateFormatted(alltasks.get(position).getStartDate()));
        holder.DotsProgressBar.setVisibility(View.GONE);

        // Status 1 gets an unchecked box and an attempt to build the start time; any other status
        // checks the box.
        if(alltasks.get(position).getTaskStatus() == 1){

            holder.task_done.setChecked(false);
            String taskstartdate = alltasks.get(position).getStartDate();
            String taskstarttime = alltasks.get(position).getStartTime();

            // The date is read as year/month/day and the time as hour:minute; e.g. month text "3"
            // becomes Calendar index 2, since Calendar months start at 0, and "14:30" sets hour
            // 14, minute 30.
            String[] arrdate = taskstartdate.split("/");
            String[] arrtime = taskstarttime.split(":");

            // With fewer than three date parts no calendar is built, and the date gets the
            // navy_blue color directly.
            if(arrdate.length >= 3){
                // Starts from the current time, so any field not overwritten keeps its present
                // value.
                Calendar cal = Calendar.getInstance();
                // A bad number, or a time with no ':' so that arrtime[1] does not exist, lands in
                // the empty catch; the fields set before it stay and the rest keep the current
                // time.
                try{
                    cal.set(Calendar.YEAR, Integer.parseInt(arrdate[0]));
                    cal.set(Calendar.MONTH, Integer.parseInt(arrdate[1])-1);
                    cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(arrdate[2]));

                    if(arrtime.length > 0) {
                        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(arrtime[0]));
                        cal.set(Calendar.MINUTE, Integer.parseInt(arrtime[1]));
                    }
                }catch (Exception e){}


                // This local, not the field of the same name, takes the isTaskRealPending result
                // for the status and the start time in milliseconds.
                boolean isOverdue = _commonFunction.isTaskRealPending(alltasks.get(position).getTaskStatus(), cal.getTimeInMillis());

                if(isOverdue){
                    // The color resource becomes an int, then a hex string with '#' in front, then
                    // is parsed back; e.g. 0xFF112233 gives "#ff112233", which parseColor reads as
                    // AARRGGBB.
                    holder.task_date.setTextColor(Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(mctx, R.color.navy_blue))));
                }else{
                    holder.task_date.setTextColor(Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(mctx, R.color.navy_blue))));
                }
            } else {
                holder.task_date.setTextColor(Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(mctx, R.color.navy_blue))));
            }

        }else{
            holder.task_done.setChecked(true);
            holder.task_date.setTextColor(Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(mctx, R.color.navy_blue))));
        }

        // A new listener on each bind captures this row's position, so a recycled checkbox acts on
        // the task it now shows.
        holder.task_done.setOnClickListener(new TaskCompleteListener(position,holder));

        // Also captures the position; it is stored in the session as text under POSITION before
        // the details screen opens.
        holder.parent_relativelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _commonFunction.getPrefInstance().setSession("POSITION", position + "");
                Intent intent = new Intent(mctx, FollowupDetailsActivity.class);
                intent.putExtra("taskid", alltasks.get(position).getAppointmentTaskID());
                intent.putExtra("tasktype", alltasks.get(position).getTaskType());
                intent.putExtra("tasktext", alltasks.get(position).getTitle());
                intent.putExtra("taskassignto", alltasks.get(position).getAssignTo());
                intent.putExtra("taskdate", alltasks.get(position).getStartDate());
                intent.putExtra("taskstatus", alltasks.get(position).getTaskStatus());

                // mctx is cast to Activity for the transition just after this call, so the adapter
                // must be built with an Activity context.
                mctx.startActivity(intent);
                ((Activity) mctx).overridePendingTransition(R.anim.activity_righttoleft, R.anim.activity_lefttoright);

            }
        });

        return  convertView;
    }

    /**
     * Reads the checkbox after the click has toggled it: checked sends status 3 and unchecked
     * sends status 1. The task's status in the list is updated right after the request is started,
     * without waiting for the reply.
     */
    class TaskCompleteListener implements View.OnClickListener {
        int position;
        ViewHolder holder;
        public TaskCompleteListener(int pos,ViewHolder ho) {
            position = pos;
            holder = ho;
        }
        @Override
        public void onClick(View v) {


                CheckBox cb = (CheckBox) v ;
                if (cb.isChecked()) {
                    completeTask(position,3);
                    Log.e("CHECKED","TRUE");
                    alltasks.get(position).setTaskStatus(3);
                }else{

                    completeTask(position,1);
                    Log.e("CHECKED","FALSE");
                    alltasks.get(position).setTaskStatus(1);
                }

        }
    }

    /**
     * ButterKnife.inject fills these fields from the annotated ids, several of which differ from
     * the field names.
     */
    static class ViewHolder {

        @InjectView(R.id.ParentRelativeLayout_ItemTask)
        LinearLayout parent_relativelayout;
        @InjectView(R.id.contact_name)
        TextView taskText;
        @InjectView(R.id.company_name)
        TextView assign_to;
        @InjectView(R.id.task_date)
        TextView task_date;
        @InjectView(R.id.task_done)
        CheckBox task_done;
        @InjectView(R.id.dotsProgressBar)
        DotsProgressBar DotsProgressBar;

        public ViewHolder(View view){
            ButterKnife.inject(this, view);
        }
    }

    /**
     * One listener serves every completeTask call. Before the request it shows a blocking progress
     * dialog; on completion it dismisses the dialog, ignores the result text, removes the operated
     * row if isOverdue is set, and redraws the list.
     */
    AsyncTaskListener completeTaskListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {

            progress = ProgressDialog.show(mctx, "TeamConnector", "Just a moment...");
        }

        @Override
        public void onTaskCompleted(String Result) {
            progress.dismiss();
            // Uses the index stored by the latest completeTask; e.g. toggling row 4 with isOverdue
            // set removes index 4, and the rows below move up one place.
            if(isOverdue && operatedPosition > -1){
                alltasks.remove(operatedPosition);

            }
            notifyDataSetChanged();
        }
    };


    @SuppressLint("SimpleDateFormat")
    private void completeTask(int position,int status) {
        operatedPosition = position;
        HashMap<String,PostObject> map = new HashMap<String,PostObject>();
        PostObject OP = baseFragment.getPostObject("COMPLETETASK", false);
        PostObject UserID = baseFragment.getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
        PostObject TaskType = baseFragment.getPostObject(String.valueOf(alltasks.get(position).getTaskType()), false);
        PostObject Status = baseFragment.getPostObject(String.valueOf(status), false);
        PostObject Taskid = baseFragment.getPostObject(String.valueOf(alltasks.get(position).getAppointmentTaskID()), false);

        Calendar c = Calendar.getInstance();

        // Month/day/year and 24-hour time; e.g. month 3, day 5 gives "03/05/" plus the four-digit
        // year, and 9:05 PM gives "21:05".
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat df1 = new SimpleDateFormat("HH:mm");

        PostObject CompleteDate = baseFragment.getPostObject(df.format(c.getTime()), false);
        PostObject CompleteTime = baseFragment.getPostObject(df1.format(c.getTime()), false);

        map.put("op", OP);
        map.put("userid", UserID);
        map.put("tasktype", TaskType);
        map.put("status", Status);
        map.put("taskid", Taskid);
        map.put("completedate", CompleteDate);
        map.put("completetime", CompleteTime);
        // Passes the map and completeTaskListener to the fragment, and that listener then drives
        // the dialog and the list refresh.
        baseFragment.postTowebservice(completeTaskListener,map);
    }


}
