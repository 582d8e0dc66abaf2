/*
 * Lets a user create or edit a task or an appointment and send it to a web service. onCreate reads
 * the task id and type from the intent and fills the fixed spinners. setListeners then starts a
 * chain: the TASKDDL reply fills the assignee spinner and calls getTaskDetails, and in edit mode
 * that reply fills the form and makes saveoperation an update. The related record is chosen in a
 * search popup whose replies fill RelatedTo. Recipients come back from NotifyListActivity through
 * session preferences into notifyArray, and saveFileInfo validates the form and posts all of it to
 * _newTaskListener.
 */
package com.soldanor.teamconnector;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SearchView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.customviews.MultiSpinner;
import com.soldanor.utils.Constants;

import java.util.Calendar;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses inherited helpers (getPostObject, postTowebservice, the progress dialog and
 * _commonFunction) that are not declared here. The lint suppression covers inflating the popup
 * layout with a null parent in OpenPopupRelated.
 */
@SuppressLint("InflateParams")
public class AddNewTaskActivity extends BaseActivity {

    /**
     * These fields are set by AddNewTaskActivity$$ViewInjector.inject and nulled by its reset.
     */
    @InjectView(R.id.UserName_AddNewTaskActivity)
    HelveticaNueTextView textView_username;
    @InjectView(R.id.multi_spinner_notify_to)
    MultiSpinner multi_spinner_notify_to;
    @InjectView(R.id.DueDate_AddNewAppointment)
    HelveticaNueTextView textView_dueDate;
    @InjectView(R.id.DueDateTime_AddNewAppointment)
    HelveticaNueTextView textView_dueDate_time;
    @InjectView(R.id.CompletionDate_AddNewAppointment)
    HelveticaNueTextView textView_completion_date;
    @InjectView(R.id.CompletionDateTime_AddNewAppointment)
    HelveticaNueTextView textView_completion_date_time;
    @InjectView(R.id.RelatedTo_AddNewAppointment)
    Spinner spinner_related_to;
    @InjectView(R.id.AssignTo_AddNewAppointment)
    Spinner spinner_assign_to;
    @InjectView(R.id.PopUpReminder_AddNewAppointment)
    Spinner spinner_popup_reminder;
    @InjectView(R.id.RelatedTo_AddNewAppointment_values)
    Spinner RelatedTo_AddNewAppointment_values;
    @InjectView(R.id.notify_text)
    TextView notify_text;
    @InjectView(R.id.select_related_values)
    TextView select_related_values;
    @InjectView(R.id.task_status)
    Spinner task_status;
    @InjectView(R.id.heading_label_status)
    TextView heading_label_status;
    @InjectView(R.id.related_to_customername)
    TextView related_to_customername;
    @InjectView(R.id.heading_label_title)
    TextView heading_label_title;
    @InjectView(R.id.heading_label_duedate)
    TextView heading_label_duedate;
    @InjectView(R.id.heading_label_completeddate)
    TextView heading_label_completeddate;
    @InjectView(R.id.heading_label_note)
    TextView heading_label_note;
    @InjectView(R.id.heading_label_assignto)
    TextView heading_label_assignto;
    @InjectView(R.id.heading_label_related_to)
    TextView heading_label_related_to;
    @InjectView(R.id.task_title)
    EditText task_title;
    @InjectView(R.id.task_notes)
    EditText task_notes;
    @InjectView(R.id.send_notification_personally)
    CheckBox send_notification_personally;
    @InjectView(R.id.send_me_a_copy)
    CheckBox send_me_a_copy;

    /**
     * Scratch values for the two pickers. Each picker call overwrites them, from the clicked
     * view's text or from the current time, before it opens its dialog.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    /**
     * Request code for NotifyListActivity. onActivityResult reacts only to this code.
     */
    static final int NOTIFY_RESULT_CODE = 1;
    /**
     * Static, so all instances of this activity share it. onCreate overwrites it from the intent,
     * and it becomes "0" when the extra is absent.
     */
    private static String TASKID = "";
    private static String TASKTYPE = "";
    /**
     * Sent as op on save. getTaskDetails switches it to UPDATETASKAPPOINTMENT for an existing id,
     * and that value also adds taskid and taskStatus to the request.
     */
    String saveoperation = "ADDTASKAPPOINTMENT";
    boolean[] notifySelected;
    JSONArray notifyTo;
    /**
     * Recipients as objects with keyid and Name. The details reply appends to it, a
     * NotifyListActivity result replaces it, and saveFileInfo sends it Base64-encoded.
     */
    JSONArray notifyArray = new JSONArray();
    /**
     * Id of the related record, sent as refid. "0" goes with spinner position 0, the user's own
     * record.
     */
    String RelatedCustomer = "0";
    /**
     * Set when the details request starts and cleared 500 ms after a successful reply. While it is
     * set, the related-to listener takes its reset branch.
     */
    boolean isTaskLoading = false;
    /**
     * False for appointments. getViews reads it to choose which list fills the related-to spinner.
     */
    boolean isTaskArea = true;
    /**
     * Position of the current user in assignTo. It stays 0 when no EmployeeID matches MainUserID.
     */
    int assignto_selfindex = 0;
    /**
     * Assignee objects with Name and EmployeeID from the TASKDDL reply. Spinner positions index
     * into this array, so it must be loaded before a save can send an assignee.
     */
    JSONArray assignTo;
    /**
     * Search results with Name and CustomerID. The popup list is built from this array in the same
     * order, so a clicked position indexes it directly.
     */
    JSONArray RelatedTo;
    Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnewtask);
        prepareKnives();

        // Tasks start with the current user's name, capitalised word by word, as the related-to
        // value. The appointment branch below clears it.
        select_related_values.setText(WordUtils.capitalizeFully(_commonFunction.getPrefInstance().getSession("Username")));
        textView_username.setText(WordUtils.capitalizeFully(_commonFunction.getPrefInstance().getSession("Username")));
        // A missing extra reads as 0, so a new entry gets TASKID "0" and a missing type gives
        // TASKTYPE "0".
        TASKID = Integer.toString(getIntent().getIntExtra("taskid", 0));
        TASKTYPE = Integer.toString(getIntent().getIntExtra("tasktype", 0));
        int taskid = getIntent().getIntExtra("taskid", 0);

        // Type "2" is a task and "1" an appointment. Any other value sets no title and leaves
        // isTaskArea true. A positive taskid means edit mode, which shows the status spinner and
        // its label.
        if (TASKTYPE.equalsIgnoreCase("2")) {
            if (taskid > 0) {
                setTopBarText("Edit Task");
                task_status.setVisibility(View.VISIBLE);
                heading_label_status.setVisibility(View.VISIBLE);
                // The dialog stays up until taskDetailsListener hides it after the details arrive,
                // or until the assignee reply fails.
                showProgressMessage("TeamConnector", "Please wait...Loading details");

            } else {
                setTopBarText("Add Task");
            }
        } else if (TASKTYPE.equalsIgnoreCase("1")) {
            select_related_values.setText("");
            if (taskid > 0) {
                task_status.setVisibility(View.VISIBLE);
                heading_label_status.setVisibility(View.VISIBLE);
                showProgressMessage("TeamConnector", "Please wait...Loading details");
                setTopBarText("Edit Appointment");
            } else {
                setTopBarText("Add Appointment");
            }
            isTaskArea = false;
        }
        // Must come after the type branch, since getViews reads isTaskArea to choose the
        // related-to list.
        getViews();
        setMandatoryFields(heading_label_title, heading_label_duedate, heading_label_note, heading_label_assignto, heading_label_completeddate, heading_label_related_to);
        if(Constants.isCustomerSection)
        {
            // Inside a customer section the related record is fixed to the session's UserID, a
            // contact (a lead from a lead's list: the "reltype" extra, 2), and the chooser is
            // hidden.
            RelatedCustomer = _commonFunction.getPrefInstance().getSession("UserID");
            spinner_related_to.setSelection(getIntent().getIntExtra("reltype", 1));
            spinner_related_to.setVisibility(View.GONE);
            select_related_values.setVisibility(View.GONE);
            select_related_values.setText(_commonFunction.getPrefInstance().getSession("CUSTOMER_NAME"));
            related_to_customername.setText(_commonFunction.getPrefInstance().getSession("CUSTOMER_NAME"));
            related_to_customername.setVisibility(View.VISIBLE);
        }
        // Registers the related-to listener and then sends the assignee request, whose reply
        // triggers the details request.
        setListeners();
    }


    /**
     * Returns true only when the completion moment is strictly later than the due moment, so equal
     * moments return false. Dates are read as month/day/year. A missing due time counts as 00:00
     * and a missing completion time as 23:59. Example: due 03/7/2024 at 10:30 AM becomes 10:30,
     * and completion 03/7/2024 with no time becomes 23:59, so the result is true. Each date text
     * must hold three numeric parts, or parsing throws.
     */
    public boolean compareDueCompletionDate() {

        String DueDate = textView_dueDate.getText().toString().trim();
        String CompletionDate = textView_completion_date.getText().toString().trim();

        String[] DueDateArray = DueDate.split("/");
        int DueMonth = Integer.valueOf(Integer.parseInt(DueDateArray[0]));
        int DueYear = Integer.valueOf(Integer.parseInt(DueDateArray[2]));
        int DueDay = Integer.valueOf(Integer.parseInt(DueDateArray[1]));

        int DueHour = 00, DueMins = 00;

        if (textView_dueDate_time.getText().toString().length() > 0) {

            // formatTimeToShowInPicker turns "02:05 PM" into "14:05" before the split.
            String[] TimeArray = formatTimeToShowInPicker(textView_dueDate_time.getText().toString()).split(":");
            DueHour = Integer.valueOf(Integer.parseInt(TimeArray[0].trim()));
            DueMins = Integer.valueOf(Integer.parseInt(TimeArray[1].trim()));
        }

        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the minus one. Seconds and milliseconds are left
        // as they were in the current time.
        calendar.set(DueYear, (DueMonth - 1), DueDay, DueHour, DueMins);

        long dueDateTimeStamp = calendar.getTimeInMillis();

        String[] CompletionDateArray = CompletionDate.split("/");
        int CompMonth = Integer.valueOf(Integer.parseInt(CompletionDateArray[0]));
        int CompYear = Integer.valueOf(Integer.parseInt(CompletionDateArray[2]));
        int CompDay = Integer.valueOf(Integer.parseInt(CompletionDateArray[1]));

        int CompHour = 23, CompMins = 59;

        if (textView_completion_date_time.getText().toString().length() > 0) {

            String[] CompTimeArray = formatTimeToShowInPicker(textView_completion_date_time.getText().toString()).split(":");
            CompHour = Integer.valueOf(Integer.parseInt(CompTimeArray[0].trim()));
            CompMins = Integer.valueOf(Integer.parseInt(CompTimeArray[1].trim()));
        }

        Calendar calendar_comp = Calendar.getInstance();
        calendar_comp.set(CompYear, (CompMonth - 1), CompDay, CompHour, CompMins);

        long completionDateTimeStamp = calendar_comp.getTimeInMillis();

        if (completionDateTimeStamp > dueDateTimeStamp) {
            return true;
        }

        return false;
    }


    /**
     * Checks, in this order, the title, related-to name, due date, due time, completion date, date
     * order and notes, and stops at the first failure with a toast. Only after all checks pass
     * does it build the request. Values are sent exactly as shown on screen.
     */
    @OnClick(R.id.save)
    public void saveFileInfo() {
        if (task_title.getText().toString().trim().length() == 0) {
            _commonFunction.showToastMessageShort("Title cannot be blank !");
            return;
        }
        if (select_related_values.getText().toString().trim().length() == 0) {
            _commonFunction.showToastMessageShort("Related To cannot be blank !");
            return;
        }
        if (textView_dueDate.getText().toString().trim().length() == 0) {
            _commonFunction.showToastMessageShort("Due Date cannot be blank !");
            return;
        }
        if (textView_dueDate_time.getText().toString().trim().length() == 0) {
            _commonFunction.showToastMessageShort("Due Time cannot be blank !");
            return;
        }

        if (textView_completion_date.getText().toString().trim().length() == 0) {
            _commonFunction.showToastMessageShort("Completion Date cannot be blank !");
            return;
        }

        if (!compareDueCompletionDate()) {
            _commonFunction.showToastMessageShort("Completion Date should be greater than Due Date !");
            return;
        }


        if (task_notes.getText().toString().trim().length() == 0) {
            _commonFunction.showToastMessageShort("Notes cannot be blank !");
            return;
        }


        try {
            // The reminder is sent as position + 1, so the first entry sends "1".
            // taskDetailsListener reverses this with value - 1.
            String reminder = String.valueOf((spinner_popup_reminder.getSelectedItemPosition() + 1));
            HashMap<String, PostObject> CredentialsMap = new HashMap<String, PostObject>();
            PostObject perOperation = getPostObject(saveoperation, false);
            PostObject perMainUserID = getPostObject(_commonFunction.getPrefInstance().getSession("MainUserID"), false);
            PostObject peTaskType = getPostObject(TASKTYPE, false);
            // The related type is sent as the raw spinner position, and taskDetailsListener
            // selects the same position back.
            PostObject peRelType = getPostObject(String.valueOf(spinner_related_to.getSelectedItemPosition()), false);
            PostObject perRelatID = getPostObject(RelatedCustomer, false);
            PostObject perTitle = getPostObject(task_title.getText().toString(), false);
            PostObject perNote = getPostObject(task_notes.getText().toString(), false);
            // Sends the EmployeeID of the selected assignee. If the assignee list never loaded,
            // assignTo is null, the catch below ends the save and nothing is sent.
            PostObject perAssignTo = getPostObject(assignTo.getJSONObject(spinner_assign_to.getSelectedItemPosition()).getString("EmployeeID"), false);
            PostObject perStartDate = getPostObject(textView_dueDate.getText().toString(), false);
            PostObject perStartTime = getPostObject(textView_dueDate_time.getText().toString(), false);
            PostObject perEndDate = getPostObject(textView_completion_date.getText().toString(), false);


            // A blank completion time is written into the view as 11:59 PM, which matches the
            // 23:59 default in compareDueCompletionDate. The text stays on screen even if the
            // request then fails.
            if (textView_completion_date_time.getText().toString().trim().length() == 0) {
                textView_completion_date_time.setText("11:59 PM");
            }
            PostObject perEndTime = getPostObject(textView_completion_date_time.getText().toString(), false);
            PostObject perSendPerosnal = getPostObject(send_notification_personally.isChecked() ? "1" : "0", false);
            PostObject perSendCopy = getPostObject(send_me_a_copy.isChecked() ? "1" : "0", false);
            PostObject perReminderTime = getPostObject(reminder, false);
            // The recipient list is sent as its JSON text, encoded to bytes in the platform
            // charset and then to Base64.
            PostObject perNotityTo = getPostObject(Base64.encodeToString(notifyArray.toString().getBytes(), Base64.DEFAULT), false);

            if (saveoperation.equalsIgnoreCase("UPDATETASKAPPOINTMENT")) {
                PostObject taskid = getPostObject(TASKID, false);
                CredentialsMap.put("taskid", taskid);
                // Status is position + 1, the inverse of how the details reply's TaskStatus
                // selects the spinner.
                int TaskStatusValue = task_status.getSelectedItemPosition() + 1;
                PostObject taskStatus = getPostObject(String.valueOf(TaskStatusValue), false);
                CredentialsMap.put("taskStatus", taskStatus);
            }

            CredentialsMap.put("op", perOperation);
            CredentialsMap.put("userid", perMainUserID);
            CredentialsMap.put("tasktype", peTaskType);
            CredentialsMap.put("reltype", peRelType);
            CredentialsMap.put("refid", perRelatID);
            CredentialsMap.put("title", perTitle);
            CredentialsMap.put("note", perNote);
            CredentialsMap.put("assignto", perAssignTo);
            CredentialsMap.put("startdate", perStartDate);
            CredentialsMap.put("starttime", perStartTime);
            CredentialsMap.put("enddate", perEndDate);
            CredentialsMap.put("endtime", perEndTime);
            CredentialsMap.put("sendperosnal", perSendPerosnal);
            CredentialsMap.put("sendcopy", perSendCopy);
            CredentialsMap.put("remindertime", perReminderTime);
            CredentialsMap.put("notifyto", perNotityTo);
            // _newTaskListener shows the saving dialog and handles the reply.
            postTowebservice(_newTaskListener, CredentialsMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        //go back
        onBackPressed();
    }

    /**
     * Both date views share this handler, and the view's id decides which text view the picker
     * writes into.
     */
    @OnClick({R.id.DueDate_AddNewAppointment, R.id.CompletionDate_AddNewAppointment})
    public void setDate(View view) {
        switch (view.getId()) {
            case R.id.DueDate_AddNewAppointment:
                showDatePicker(textView_dueDate);
                break;
            case R.id.CompletionDate_AddNewAppointment:
                showDatePicker(textView_completion_date);
                break;
        }
    }

    @OnClick({R.id.DueDateTime_AddNewAppointment, R.id.CompletionDateTime_AddNewAppointment})
    public void setTime(View view) {
        switch (view.getId()) {
            case R.id.DueDateTime_AddNewAppointment:
                showTimePicker(textView_dueDate_time);
                break;
            case R.id.CompletionDateTime_AddNewAppointment:
                showTimePicker(textView_completion_date_time);
                break;
        }
    }


    /**
     * Fills the status, related-to and reminder spinners from fixed lists. The assignee spinner is
     * filled later from the server.
     */
    private void getViews() {
        setSpinnerTextValue(task_status, Constants.TASK_STATUS_TYPE);
        if (isTaskArea) {
            setSpinnerTextValue(spinner_related_to, Constants.RELATED_TYPE);
        } else {
            setSpinnerTextValue(spinner_related_to, Constants.RELATED_TYPE_APPOINTMENT);
        }

        setSpinnerNumValue(spinner_popup_reminder);
    }


    /**
     * Opens on the view's current date, read as month/day/year, or on today when the view is
     * empty. The month is written zero-padded, while day and year are not: picking March 7, 2024
     * gives monthOfYear 2 and the text "03/7/2024".
     */
    private void showDatePicker(final HelveticaNueTextView textView) {

        final Calendar c = Calendar.getInstance();
        if (textView.getText().toString().length() == 0) {

            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
        } else {
            String Appointment_Completion_Date = textView.getText().toString();
            String[] Appointment_Completion_Date_Array = Appointment_Completion_Date.split("/");
            // DatePickerDialog months are zero-based, so the shown month is reduced by one.
            mMonth = Integer.valueOf(Integer.parseInt(Appointment_Completion_Date_Array[0]) - 1);
            mYear = Integer.valueOf(Integer.parseInt(Appointment_Completion_Date_Array[2]));
            mDay = Integer.valueOf(Integer.parseInt(Appointment_Completion_Date_Array[1]));
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        String Month = Integer.toString(monthOfYear + 1);
                        if (Month.length() == 1) {
                            Month = "0" + Month;
                        }
                        // Display Selected date in textbox
                        textView.setText(Month
                                + "/" + dayOfMonth + "/" + year);

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Opens a 12-hour picker on the view's time, converted to 24-hour form, or on the current time
     * when the view is empty. The chosen hour and minute are joined unpadded, so 14 and 5 give
     * "14:5", before getTimeFormatted produces the text shown.
     */
    private void showTimePicker(final HelveticaNueTextView textView2) {

        final Calendar c = Calendar.getInstance();
        if (textView2.getText().toString().length() == 0) {
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);
        } else {

            String[] TimeArray = formatTimeToShowInPicker(textView2.getText().toString()).split(":");
            mHour = Integer.valueOf(Integer.parseInt(TimeArray[0].trim()));
            mMinute = Integer.valueOf(Integer.parseInt(TimeArray[1].trim()));
        }

        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String Time = hourOfDay + ":" + minute;
                Time = _commonFunction.getTimeFormatted(Time);
                textView2.setText(Time);
            }
        }, mHour, mMinute, false);
        timePickerDialog.show();
    }

    /**
     * Gives the spinner an adapter over the given strings, using the platform spinner layouts.
     */
    private void setSpinnerTextValue(Spinner spinner, String[] textValues) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, textValues);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    private void setSpinnerNumValue(Spinner spinner) {
        // Entries come from Constants.getReminderMinutes(), and saveFileInfo sends the chosen
        // position plus one.
        ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, Constants.getReminderMinutes());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    public void setListeners() {


        spinner_related_to.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The assignee spinner is enabled while a related type past the first is chosen.
                // Position 0 resets everything to the user's own record.
                spinner_assign_to.setEnabled(true);

                // While details are loading, even a non-zero position takes the reset branch, so
                // applying the saved relation type does not open the search popup.
                if ((position > 0) && (!isTaskLoading)) {
                    selectRelated();

                } else {
                    RelatedCustomer = "0";
                    select_related_values.setText(WordUtils.capitalizeFully(_commonFunction.getPrefInstance().getSession("Username")));
                    spinner_assign_to.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The assignee request goes out once the listener is in place, and its reply then requests
        // the task details.
        LoadAssignNotify();

    }

    /**
     * Requests the TASKDDL lists for the main user. _loadAssignListener reads AssignTo from the
     * reply.
     */
    public void LoadAssignNotify() {
        HashMap<String, PostObject> CredentialsMap = new HashMap<String, PostObject>();
        PostObject perOperation = getPostObject("TASKDDL", false);
        Log.e("MainUserID", _commonFunction.getPrefInstance().getSession("MainUserID"));
        PostObject perMainUserID = getPostObject(_commonFunction.getPrefInstance().getSession("MainUserID"), false);

        CredentialsMap.put("op", perOperation);
        CredentialsMap.put("userid", perMainUserID);
        postTowebservice(_loadAssignListener, CredentialsMap);
    }

    /**
     * Runs only in edit mode. It sets saveoperation to UPDATETASKAPPOINTMENT before asking for
     * TASKAPPOINTMENTDETAILS, so a later save is an update even if the details never arrive. The
     * taskid key carries TASKID.
     */
    private void getTaskDetails() {
        int taskid = getIntent().getIntExtra("taskid", 0);
        if (taskid > 0) {
            Log.e("TT", "" + getIntent().getIntExtra("taskid", 0));
            saveoperation = "UPDATETASKAPPOINTMENT";
            HashMap<String, PostObject> CredentialsMap = new HashMap<String, PostObject>();
            PostObject perOperation = getPostObject("TASKAPPOINTMENTDETAILS", false);
            PostObject peTaskType = getPostObject(TASKID, false);
            PostObject perTaskType = getPostObject(TASKTYPE, false);
            CredentialsMap.put("op", perOperation);
            CredentialsMap.put("taskid", peTaskType);
            CredentialsMap.put("tasktype", perTaskType);
            postTowebservice(taskDetailsListener, CredentialsMap);
        }
    }

    /**
     * Keeps the latest selection array handed back by the multi-spinner.
     */
    MultiSpinner.MultiSpinnerListener notfylistlistener = new MultiSpinner.MultiSpinnerListener() {
        @Override
        public void onItemsSelected(boolean[] selected) {
            notifySelected = selected;
        }
    };

    // web-service
    AsyncTaskListener _newTaskListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {
            showProgressMessage("TeamConnector", "Please wait.. saving...");
        }

        // Status 1 means success; anything else shows the server's Message. A reply that is not
        // JSON shows a failure message.
        @Override
        public void onTaskCompleted(String res) {
            hideProgressDialog();
            Log.e("RESULT", res);
            try {
                JSONObject result = new JSONObject(res);
                Log.e("result", res);
                // The toast wording depends on both the operation and TASKTYPE, where "2" means a
                // task.
                if (result.getInt("Status") == 1) {
                    if (saveoperation.equalsIgnoreCase("UPDATETASKAPPOINTMENT")) {
                        if (TASKTYPE.equalsIgnoreCase("2")) {
                            _commonFunction.showToastMessageShort("Task Updated !");
                        } else {
                            _commonFunction.showToastMessageShort("Appointment Updated !");
                        }
                    } else {
                        if (TASKTYPE.equalsIgnoreCase("2")) {
                            _commonFunction.showToastMessageShort("New Task Added !");
                        } else {
                            _commonFunction.showToastMessageShort("New Appointment Added !");
                        }
                    }

                    // Sets the static flag in Constants, which outlives this activity, and then
                    // leaves the screen.
                    Constants.isSaveClicked = true;
                    onBackPressed();
                } else {
                    _commonFunction.showToastMessageShort(result.getString("Message"));
                }
            } catch (Exception ex) {
                _commonFunction.showToastMessageShort("Unable to confirm the save, please check and try again !");
            }
        }
    };

    AsyncTaskListener _loadAssignListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {

        }

        @Override
        public void onTaskCompleted(String res) {
            try {
                JSONObject result = new JSONObject(res);
                Log.e("result", res);
                // Fills the assignee names and records the index whose EmployeeID equals
                // MainUserID, ignoring case. If several entries match, the last one wins.
                assignTo = result.getJSONArray("AssignTo");
                String[] assignTo_array = new String[assignTo.length()];
                for (int i = 0; i < assignTo.length(); i++) {
                    JSONObject jsonObject = assignTo.getJSONObject(i);
                    assignTo_array[i] = jsonObject.getString("Name");
                    if (_commonFunction.getPrefInstance().getSession("MainUserID").equalsIgnoreCase(jsonObject.getString("EmployeeID")))
                        assignto_selfindex = i;
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddNewTaskActivity.this, android.R.layout.simple_spinner_item, assignTo_array);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner_assign_to.setAdapter(adapter);
                // Selects the current user by default. An empty list leaves nothing selected.
                if (assignTo_array.length > 0) {
                    spinner_assign_to.setSelection(assignto_selfindex);
                    Log.e("ASSIGNTO_SELF", "" + assignto_selfindex);
                }
                // The details request is chained here, after assignTo is set, because
                // taskDetailsListener looks up the saved assignee in that array.
                getTaskDetails();
            } catch (Exception ex) {
                // Only the edit mode shows the loading dialog.
                if (getIntent().getIntExtra("taskid", 0) > 0) {
                    hideProgressDialog();
                }
                _commonFunction.showToastMessageShort("Unable to load details !");
            }

        }
    };


    AsyncTaskListener taskDetailsListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {
            // Set before the request runs so that the related-to listener stays in reset mode
            // while the saved selections are applied.
            isTaskLoading = true;
        }

        @Override
        public void onTaskCompleted(final String res) {
            // Hides the loading dialog opened in onCreate. A Status other than 1 leaves the form
            // unchanged and shows no message.
            hideProgressDialog();
            try {
                JSONObject result = new JSONObject(res);

                if (result.getInt("Status") == 1) {
                    // TaskStatus is 1-based and spinner positions are 0-based, so status 2 selects
                    // position 1.
                    task_status.setSelection(result.getInt("TaskStatus") - 1);
                    int RelationType = Integer.valueOf(filterJsonValue(result, "RelationType"));
                    // RelationType is used directly as the spinner position, the same value
                    // saveFileInfo sends as reltype.
                    spinner_related_to.setSelection(RelationType);
                    if (RelationType > 0)
                        spinner_assign_to.setEnabled(true);
                    task_title.setText(filterJsonValue(result, "Title"));
                    textView_dueDate.setText(filterJsonValue(result, "DueDate"));
                    textView_dueDate_time.setText(filterJsonValue(result, "DueTime"));
                    textView_completion_date.setText(filterJsonValue(result, "CompletionDate"));
                    textView_completion_date_time.setText(filterJsonValue(result, "CompletionTime"));
                    task_notes.setText(filterJsonValue(result, "Note"));

                    // SendPersonal and SendCopy check their box when the value is 1. Any other
                    // number clears it.
                    int intsendpersonal = Integer.valueOf(filterJsonValue(result, "SendPersonal"));
                    if (intsendpersonal == 1) {
                        send_notification_personally.setChecked(true);
                    } else {
                        send_notification_personally.setChecked(false);
                    }

                    int intsendcopy = Integer.valueOf(filterJsonValue(result, "SendCopy"));
                    if (intsendcopy == 1) {
                        send_me_a_copy.setChecked(true);
                    } else {
                        send_me_a_copy.setChecked(false);
                    }

                    // A PopupReminder of 0 or less keeps the current selection. A value of 3
                    // selects position 2.
                    int intRemiderTime = Integer.valueOf(filterJsonValue(result, "PopupReminder"));
                    if (intRemiderTime > 0) {
                        spinner_popup_reminder.setSelection(intRemiderTime - 1);
                    }

                    final JSONArray array = result.getJSONArray("NotifyTo");


                    // Selects the first assignee whose numeric EmployeeID equals AssignTo,
                    // replacing the current-user default. With no match, the default stays.
                    for (int i = 0; i < assignTo.length(); i++) {
                        JSONObject jsonObject = assignTo.getJSONObject(i);
                        int intValue = jsonObject.getInt("EmployeeID");
                        if (intValue == result.getInt("AssignTo")) {
                            spinner_assign_to.setSelection(i);
                            break;
                        }
                    }
                    // Marks each multi-spinner item whose keyID matches a keyid in the reply,
                    // comparing text and ignoring case.
                    if (notifyTo != null) {
                        for (int i = 0; i < notifyTo.length(); i++) {
                            for (int j = 0; j < array.length(); j++) {
                                if (notifyTo.getJSONObject(i).getString("keyID").equalsIgnoreCase(array.getJSONObject(j).getString("keyid"))) {
                                    multi_spinner_notify_to.setBooleanonItems(i, true);
                                }
                            }
                            multi_spinner_notify_to.onCancel(null);
                        }
                    }
                    // Each reply entry is appended to notifyArray as keyid and Name. The names are
                    // shown joined by commas with no space, for example "A,B".
                    String[] notifyArray_Str = new String[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        notifyArray_Str[i] = array.getJSONObject(i).getString("Name");
                        JSONObject object = new JSONObject();
                        object.put("keyid", array.getJSONObject(i).getString("keyid"));
                        object.put("Name", array.getJSONObject(i).getString("Name"));
                        notifyArray.put(object);
                    }
                    notify_text.setText(StringUtils.join(notifyArray_Str, ","));
                    // RelationID is parsed as an int, so "0042" is stored in RelatedCustomer as
                    // "42".
                    final int RelatedID = Integer.parseInt(result.getString("RelationID"));
                    final String RelatedName = result.getString("RelationName");

                    RelatedCustomer = String.valueOf(RelatedID);
                    // An empty RelationName falls back to the user's name.
                    if (result.getString("RelationName").length() > 0) {
                        TextView textView = (TextView) findViewById(R.id.select_related_values);
                        textView.setText(result.getString("RelationName"));

                        // The 200 ms delay sets the name and id after the related-to listener's
                        // reset has run.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                select_related_values.setText(RelatedName);
                                RelatedCustomer = String.valueOf(RelatedID);

                                if (RelationType > 0)
                                    spinner_assign_to.setEnabled(true);
                            }
                        }, 200);
                    } else {
                        select_related_values.setText(WordUtils.capitalizeFully(_commonFunction.getPrefInstance().getSession("Username")));
                    }
                    // Clears the loading flag after 500 ms, later than the 200 ms restore above.
                    // Listener calls caused by these selections therefore still skip the popup.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            isTaskLoading = false;
                        }
                    }, 500);

                }
            } catch (Exception ex) {
                // A missing key or a bad number lands here. Fields set before the failure stay
                // filled.
                ex.printStackTrace();
                _commonFunction.showToastMessageShort("Unable to load details !");
            }

        }
    };
    Handler handler = new Handler();
    String searchTerm = "";
    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }
        @Override
        public boolean onQueryTextChange(String newText) {
            // Searches only from three characters upward, so "abc" searches but "ab" does not.
            // Each further change sends a new request using the related type selected at that
            // moment.
            if (newText.length() > 2) {

                    searchTerm = newText;
                    LoadRelated(spinner_related_to.getSelectedItemPosition());


            }

            return false;
        }
    };

    AsyncTaskListener relatedListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {
            // Uses the popup views bound in OpenPopupRelated, so the popup must have been opened
            // before any search runs.
            progress_spinner_related.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTaskCompleted(String res) {
            progress_spinner_related.setVisibility(View.GONE);
            // A reply that is not valid JSON is ignored. The previous list stays, and the progress
            // spinner is already hidden.
            try {
                JSONObject result = new JSONObject(res);
                // Replaces RelatedTo with the new results, and the list shows their names in the
                // same order.
                RelatedTo = result.getJSONArray("RelatedTo");
                String[] RelatedTo_array = new String[RelatedTo.length()];
                for (int i = 0; i < RelatedTo.length(); i++) {
                    RelatedTo_array[i] = RelatedTo.getJSONObject(i).getString("Name");
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddNewTaskActivity.this, R.layout.item_related, RelatedTo_array);
                adapter.setDropDownViewResource(R.layout.item_related);
                searchResult.setAdapter(adapter);
                // Shows the no-records label when no names came back.
                if (RelatedTo_array.length > 0) {
                    no_records_related.setVisibility(View.GONE);
                } else {
                    no_records_related.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {

            }
        }
    };

    /**
     * Sends the relation type (the spinner position), the main user and the current searchTerm as
     * a TASKRELATEDTO request. relatedListener fills the popup list from the reply.
     */
    private void LoadRelated(int RelationType) {
        HashMap<String, PostObject> CredentialsMap = new HashMap<String, PostObject>();
        PostObject perOperation = getPostObject("TASKRELATEDTO", false);
        PostObject perRelationType = getPostObject(String.valueOf(RelationType), false);
        PostObject perMainUserID = getPostObject(_commonFunction.getPrefInstance().getSession("MainUserID"), false);
        PostObject perSearchKey = getPostObject(this.searchTerm, false);

        CredentialsMap.put("op", perOperation);
        CredentialsMap.put("reltype", perRelationType);
        CredentialsMap.put("userid", perMainUserID);
        CredentialsMap.put("searchKey", perSearchKey);
        postTowebservice(relatedListener, CredentialsMap);


    }


    /**
     * Turns "h:mm AM" or "h:mm PM" into 24-hour "H:mm", taking the suffix to be the last two
     * characters. Text without AM or PM is returned trimmed. Examples: "12:30 AM" gives "0:30",
     * "12:15 PM" stays "12:15", and "9:05 PM" gives "21:05".
     */
    private String formatTimeToShowInPicker(String time) {
        time = time.trim();
        String[] TimeArray = null;
        String FormattedTime;
        if (time.contains("AM")) {
            TimeArray = time.substring(0, time.length() - 2).split(":");
            FormattedTime = Integer.parseInt(TimeArray[0].trim()) % 12 + ":" + TimeArray[1].trim();
        } else if (time.contains("PM")) {
            time = time.substring(0, time.length() - 2);
            TimeArray = time.split(":");
            int hours = Integer.parseInt(TimeArray[0].trim());
            hours = hours % 12 + 12;
            FormattedTime = hours + ":" + TimeArray[1].trim();
        } else {
            FormattedTime = time.trim();
        }
        return FormattedTime;
    }

    /**
     * Opens the recipient chooser with the current list as JSON text under NOTIFIES. The result
     * comes back to onActivityResult under NOTIFY_RESULT_CODE.
     */
    @OnClick(R.id.select_notify)
    public void selectNotify() {
        Intent contactSelect = new Intent(
                getApplicationContext(), NotifyListActivity.class);
        contactSelect.putExtra("NOTIFIES", notifyArray.toString());
        startActivityForResult(contactSelect, NOTIFY_RESULT_CODE);
        overridePendingTransition(R.anim.activity_bottomtotop, R.anim.activity_toptobottom);
    }

    // on Activity result;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chosen names and list are read from session preferences,
        // not from the intent. If the stored list is not valid JSON, the label still updates but
        // notifyArray keeps its old value.
        if (requestCode == NOTIFY_RESULT_CODE) {
            // A cancelled result leaves both the label and the list untouched.
            if(resultCode == Activity.RESULT_OK){
                notify_text.setText(_commonFunction.getPrefInstance().getSession("NOTIFYNAME"));
                try {
                    notifyArray = new JSONArray(_commonFunction.getPrefInstance().getSession("NOTIFYARRAY"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @OnClick(R.id.select_related_values)
    public void selectRelated() {

        // Position 0 stands for the user's own record, so there is nothing to search for.
        if(spinner_related_to.getSelectedItemPosition() > 0) {
            OpenPopupRelated();
        }

    }

    /**
     * Views of the related-to popup. They are rebound on each OpenPopupRelated call and used by
     * the search listeners.
     */
    SearchView searchView;
    TextView no_records_related;
    ListView searchResult;
    AlertDialog relatedtoDialog;
    ProgressBar progress_spinner_related;

    /**
     * Builds a new popup on each call: it binds the popup's views and hooks up the search box. A
     * row click copies that row's Name to the related-to label and its CustomerID into
     * RelatedCustomer, then dismisses the dialog.
     */
    public void OpenPopupRelated() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddNewTaskActivity.this);
        RelativeLayout popuprelatedto = (RelativeLayout) getLayoutInflater().inflate(R.layout.popup_relatedto, null);

        searchResult = (ListView) popuprelatedto.findViewById(R.id.searchResult);
        searchView = (SearchView) popuprelatedto.findViewById(R.id.searchView);
        no_records_related = (TextView) popuprelatedto.findViewById(R.id.no_records_related);
        progress_spinner_related = (ProgressBar) popuprelatedto.findViewById(R.id.progress_spinner_related);
        searchView.setOnQueryTextListener(queryTextListener);
        setupSearchView(searchView);

        searchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                try {

                    TextView textView = (TextView) findViewById(R.id.select_related_values);
                    textView.setText(RelatedTo.getJSONObject(position).getString("Name"));
                    // CustomerID is read as text and later sent as refid unchanged.
                    RelatedCustomer = RelatedTo.getJSONObject(position).getString("CustomerID");
                    Log.e("RelatedCustomer", RelatedCustomer);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Dismisses even when the row lookup fails, leaving the previous name and id in
                // place.
                relatedtoDialog.dismiss();
            }

        });
        builder.setView(popuprelatedto);
        // A null listener on Cancel just lets the dialog close.
        builder.setNeutralButton("Cancel", null);
        relatedtoDialog = builder.create();
        // The animation style is set on the window attributes before show.
        WindowManager.LayoutParams wmlp = relatedtoDialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.dialog_animation;
        relatedtoDialog.show();
    }

}
