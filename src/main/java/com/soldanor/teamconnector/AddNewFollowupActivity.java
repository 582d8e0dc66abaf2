/*
 * A screen that adds a new followup or edits an existing one, chosen by the "taskid" intent extra.
 * In edit mode onCreate calls getTaskDetails, which switches saveoperation to the update operation
 * and posts a details request. taskDetailsListener then fills the title, note, date and time
 * fields. Date and time pickers write MM/d/yyyy text and formatted time text into the two text
 * views, and convert that text back when a picker reopens. The save button posts every field with
 * saveoperation, and _newTaskListener reports the result and leaves the screen on success.
 */
package com.soldanor.teamconnector;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.utils.Constants;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class AddNewFollowupActivity extends BaseActivity{

    @InjectView(R.id.next_step_title) EditText next_step_title;
    @InjectView(R.id.DueDate_AddNewAppointment) HelveticaNueTextView textView_dueDate;
    @InjectView(R.id.DueDateTime_AddNewAppointment) HelveticaNueTextView textView_dueDate_time;
    @InjectView(R.id.task_notes) EditText task_notes;

    /**
     * These are set from the intent extras in onCreate and are read by getTaskDetails and
     * saveFileInfo. Being static, they are shared by every instance of this activity.
     */
    private static String TASKID = "";
    private static String TASKTYPE = "";

    /**
     * Stays at the add operation unless getTaskDetails runs. Both saveFileInfo and
     * _newTaskListener branch on this value.
     */
    String saveoperation = "ADDTASKAPPOINTMENT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnewfollowup);
        // This runs after setContentView, so the layout's views exist when it is called.
        prepareKnives();

        // A missing extra defaults to 0, so the string becomes "0", which onCreate treats as add
        // mode.
        TASKID = Integer.toString(getIntent().getIntExtra("taskid",0));
        TASKTYPE = Integer.toString(getIntent().getIntExtra("tasktype",0));

        // To Check weather need to modify On the Top Bar
        int getTaskID = getIntent().getIntExtra("taskid", 0);
        // The top bar text is changed only for task type "3". Other types keep whatever text the
        // layout or base class set.
        if(TASKTYPE.equalsIgnoreCase("3")){
            if(getTaskID > 0){
                setTopBarText("Edit Followup");
            }else{
                setTopBarText("Add Followup");
            }
        }


        // GET Followup information if exists
        if(getIntent().getIntExtra("taskid",0) > 0){
            // A task id above 0 means an existing followup is being edited, so its details are
            // loaded from the server.
            getTaskDetails();
        }

    }

    @OnClick(R.id.DueDateTime_AddNewAppointment)
    public void setTime(View view){
        showTimePicker(textView_dueDate_time);
    }

    @OnClick(R.id.DueDate_AddNewAppointment)
    public void setDate(View view) {
        showDatePicker(textView_dueDate);
    }

    @OnClick(R.id.cancel)
    public void cancel(){
        onBackPressed();
    }

    /**
     * These hold the picker's starting values and are shared by both pickers. Each picker resets
     * its own fields before opening.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    private void showDatePicker(final HelveticaNueTextView textView){

        final Calendar c = Calendar.getInstance();
        // Empty text opens the picker on today's date. Otherwise the picker opens on the date
        // already shown.
        if(textView.getText().toString().length() == 0){
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);

        }else{
            // Expects the MM/d/yyyy form that onDateSet writes. For "03/7/" followed by a year,
            // mMonth becomes 2, because Calendar months start at 0, and mDay becomes 7.
            String[] dateToShow = textView.getText().toString().split("/");
            mYear = Integer.parseInt(dateToShow[2]);
            mMonth = Integer.parseInt(dateToShow[0])-1;
            mDay = Integer.parseInt(dateToShow[1]);
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picker gives 0-based months, so 1 is added back. Single digits are padded,
                // so month index 2 becomes "03". The day is written without padding.
                String toSet = Integer.toString(month+1);
                if(toSet.length() == 1){
                    toSet = "0" + toSet;
                }
                textView.setText(toSet+"/"+day+"/"+year);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Empty text starts the picker at the current hour and minute. Otherwise the shown text is
     * converted to 24-hour "H:MM" first, because the picker takes hours from 0 to 23.
     */
    private void showTimePicker(final HelveticaNueTextView textView) {
        final Calendar c = Calendar.getInstance();
        if(textView.getText().toString().length() == 0){
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);

        }else{
            String[] dateToShow = formatTimeToShowInPicker(textView.getText().toString()).split(":");
            mHour = Integer.parseInt(dateToShow[0].trim());
            mMinute = Integer.parseInt(dateToShow[1].trim());
        }

        // The false argument turns off 24-hour display, so the dialog shows AM/PM. mHour must
        // still be given as a 0 to 23 value.
        TimePickerDialog timePickerDialog1 = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker mTimePicker, int hours, int minutes) {
                // The picker's hour (0 to 23) and minute are joined as "hours:minutes" and passed
                // to getTimeFormatted. The result then becomes the text that
                // formatTimeToShowInPicker parses on the next open.
                textView.setText(_commonFunction.getTimeFormatted(hours + ":" + minutes));
            }
        }, mHour, mMinute, false);
        timePickerDialog1.show();
    }

    /**
     * This method handles properly setting the time of the event in the time picker.
     * */
    private String formatTimeToShowInPicker(String timeToFormat){
        // Assumes any AM/PM marker is the last two characters. "9:30 AM" becomes "9:30" and
        // "12:05 AM" "0:05".
        String formattedTime = timeToFormat.trim();
        if(formattedTime.contains("AM")){
            String[] getTimeArray = formattedTime.substring(0,formattedTime.length()-2).split(":");
            return Integer.parseInt(getTimeArray[0].trim()) % 12 + ":" + getTimeArray[1].trim();
        }else if(formattedTime.contains("PM")){
            String[] getTimeArray = formattedTime.substring(0,formattedTime.length()-2).split(":");
            // "3:15 PM" gives 3 + 12, returning "15:15"; "12:30 PM" stays at 12.
            int hoursIncremented = Integer.parseInt(getTimeArray[0].trim()) % 12 + 12;
            return hoursIncremented + ":" +getTimeArray[1].trim();
        }else{
            // Text without an AM or PM marker is returned unchanged, on the assumption that it is
            // already "H:MM".
            return timeToFormat.trim();
        }
    }

    // Fetch the details of the existing followup being edited
    private  void getTaskDetails(){
        Log.e("TT","" + getIntent().getIntExtra("taskid",0));
        // This is set before the request is sent, so a later save sends an update even if the
        // details have not arrived yet.
        saveoperation = "UPDATETASKAPPOINTMENT";
        HashMap<String, PostObject> params = new HashMap<String, PostObject>();
        PostObject op = getPostObject("TASKAPPOINTMENTDETAILS", false);
        PostObject postID = getPostObject(TASKID, false);
        // This carries TASKTYPE under the "tasktype" key, next to the task id and the details
        // operation name.
        PostObject postHIDECOMPLETED = getPostObject(TASKTYPE, false);
        params.put("op",op);
        params.put("taskid",postID);
        params.put("tasktype", postHIDECOMPLETED);
        postTowebservice(taskDetailsListener, params);
    }

    /**
     * Each callback runs on the screen that made the request, so it shows and hides this
     * activity's progress dialog.
     */
    AsyncTaskListener taskDetailsListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
            showProgressMessage("MyTeamConnector","Please wait... just a moment..");
        }

        @Override
        public void onTaskCompleted(String result) {
            hideProgressDialog();
            try{
                JSONObject jsonObject = new JSONObject(result);
                // Fields are filled only when Status is 1. A parse error or missing key shows a
                // message and closes the screen.
                if(jsonObject.getInt("Status") == 1){
                    next_step_title.setText(jsonObject.getString("Title"));
                    task_notes.setText(jsonObject.getString("Note"));
                    // The date and time go through filterJsonValue before display, unlike the
                    // title and note, which are set straight from the JSON.
                    textView_dueDate.setText(filterJsonValue(jsonObject,"DueDate"));
                    textView_dueDate_time.setText(filterJsonValue(jsonObject,"DueTime"));
                }
            }catch(Exception e){
                _commonFunction.showToastMessageShort("Unable to load followup details");
                onBackPressed();
            }
        }
    };


    /**
     * Builds the full parameter map from the current field texts and posts it. The date and time
     * are sent exactly as shown in the text views.
     */
    @OnClick(R.id.save)
    public void saveFileInfo(){
        try{
            HashMap<String, PostObject> params = new HashMap<String, PostObject>();
            // Main post Object
            PostObject op = getPostObject(saveoperation,false);
            PostObject post_userid = getPostObject(_commonFunction.getPrefInstance().getSession("MainUserID"),false);
            PostObject post_tasktype = getPostObject(TASKTYPE,false);
            PostObject post_reltype = getPostObject(_commonFunction.getPrefInstance().getSession("RELTYPE"),false);
            PostObject post_refid = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"),false);
            PostObject post_Title = getPostObject(next_step_title.getText().toString(),false);
            PostObject post_note = getPostObject(task_notes.getText().toString(),false);
            PostObject post_startdate = getPostObject(textView_dueDate.getText().toString(),false);
            PostObject post_time = getPostObject(textView_dueDate_time.getText().toString(),false);
            // A single empty-valued object is reused for the four optional fields below.
            PostObject post_blank = getPostObject("",false);
            // Only an update sends the task id and a taskStatus of "1". An add leaves both keys
            // out.
            if(saveoperation.equalsIgnoreCase("UPDATETASKAPPOINTMENT")){
                PostObject post_taskid = getPostObject(TASKID, false);
                params.put("taskid",post_taskid);
                PostObject post_taskStatus = getPostObject("1", false);
                params.put("taskStatus",post_taskStatus);
            }
            params.put("op",op);
            params.put("userid",post_userid);
            params.put("tasktype",post_tasktype);
            params.put("reltype",post_reltype);
            params.put("refid",post_refid);
            params.put("title",post_Title);
            params.put("note",post_note);
            params.put("startdate",post_startdate);
            params.put("starttime",post_time);
            // The end date and end time reuse the start values, so each followup is saved as a
            // single point in time.
            params.put("enddate",post_startdate);
            params.put("endtime",post_time);
            // The followup is assigned to the same MainUserID that is sent as userid. The refid
            // comes from the separate "UserID" session value.
            params.put("assignto",post_userid);
            params.put("sendperosnal",post_blank);
            params.put("sendcopy",post_blank);

            params.put("remindertime",post_blank);
            params.put("notifyto",post_blank);


            // The keys go into a HashMap, so their order here has no effect on the request.
            postTowebservice(_newTaskListener, params);
        }catch(Exception e){
        }

    }

    AsyncTaskListener _newTaskListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
            showProgressMessage("TeamConnector", "Please wait.. saving...");
        }

        @Override
        public void onTaskCompleted(String result) {
            hideProgressDialog();
            Log.e("RESULT", result);
            try{
                JSONObject jsonObject = new JSONObject(result);
                Log.e("result",result);
                // Success is read only from Status being 1. The toast text depends on
                // saveoperation, which was set before the request.
                if(jsonObject.getInt("Status") == 1){
                    if(saveoperation.equalsIgnoreCase("UPDATETASKAPPOINTMENT")){
                        _commonFunction.showToastMessageShort("Followup Updated !");
                    }else{
                        _commonFunction.showToastMessageShort("New Followup Added !");
                    }
                    // The static flag is set before leaving, so it is already true when the
                    // previous screen resumes.
                    Constants.isSaveClicked = true;
                    onBackPressed();
                }else{
                    // On a non-1 status the server's Message is shown and the screen stays open,
                    // so the user can retry.
                    _commonFunction.showToastMessageShort(jsonObject.getString("Message"));
                }
            }catch(Exception e){
                // Unlike a failed details load, a parse error here keeps the screen open with the
                // entered data.
                _commonFunction.showToastMessageShort("Unable to save followup");
            }
        }
    };


}
