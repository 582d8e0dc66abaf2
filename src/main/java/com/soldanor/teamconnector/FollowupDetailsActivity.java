/*
 * Shows one followup task fetched from the server and lets the user call or email its related
 * contact, edit it or delete it. onCreate reads the task id from the intent, fixes the task type
 * at "3", and raises Constants.isSaveClicked so that onResume calls getTaskDetails. The details
 * listener fills the text views and stores the phone and email that the two icon click handlers
 * read. TaskEdit offers edit, which opens AddNewFollowupActivity, or a confirmed delete whose
 * listener records DELETE_CLICKED and leaves the screen. completeTask posts a status change, and
 * its listener stays silent while taskLoading is true.
 */
package com.soldanor.teamconnector;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowupDetailsActivity extends BaseActivity {

    @InjectView(R.id.btnCallRelTo)
    ImageView btnCallRelTo;
    @InjectView(R.id.btnMailRelTo)
    ImageView btnMailRelTo;
    /**
     * Each instance of this activity keeps its own copy. onCreate sets both each time it runs,
     * and every request this screen sends reads them.
     */
    private String TASKID = "";
    private String TASKTYPE = "";
    public int TASK_STATUS = 1;
    /**
     * True from construction and again from each details request until its response has parsed.
     * While it is true, completeTaskListener shows no progress dialog and no result toast.
     */
    boolean taskLoading = true;
    /**
     * Filled from RelatedToEmail and RelatedToPhone of each parsed details response. While they
     * are empty, the icon handlers show a failure alert instead of starting an intent.
     */
    String relatedto_phoneno = "", relatedto_email = "";
    /**
     * False until the first load, whose flag onCreate raised.
     */
    boolean loaded;

    /**
     * Handles the delete response. A Status of 1 means success; any other status, or JSON that
     * does not parse, shows the same server-failure toast and keeps the screen open.
     */
    AsyncTaskListener deleteTask = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
            showProgressMessage("TeamConnector", "Deleting follow... please wait...");
        }

        @Override
        public void onTaskCompleted(String results) {
            hideProgressDialog();
            try {
                JSONObject jsonObject = new JSONObject(results);
                int status = jsonObject.getInt("Status");
                if (status == 1) {
                    _commonFunction.showToastMessageShort("Deleted");
                    // Set in session preferences before onBackPressed runs, so the value is
                    // already stored when this screen goes away.
                    _commonFunction.getPrefInstance().setSession("DELETE_CLICKED", "true");
                    onBackPressed();
                } else {
                    _commonFunction.showToastMessageShort("Failed due to server problem! Try again later.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                _commonFunction.showToastMessageShort("Failed due to server problem! Try again later.");
            }
        }
    };

    /**
     * Every field is read with getString, which throws JSONException for a missing key. The catch
     * then skips the remaining views and leaves taskLoading true, so completeTask stays silent
     * afterwards.
     */
    AsyncTaskListener taskDetailsListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
            taskLoading = true;
            showProgressMessage("TeamConnector", "Loading...");
        }

        @Override
        public void onTaskCompleted(String results) {
            hideProgressDialog();
            try {
                JSONObject jsonObject = new JSONObject(results);
                Log.e("result", "" + jsonObject);
                // Phone and email are read before any view is touched, so they are kept even if a
                // later key is missing.
                relatedto_email = jsonObject.getString("RelatedToEmail");
                relatedto_phoneno = jsonObject.getString("RelatedToPhone");
                TextView titleText = (TextView) findViewById(R.id.TitleText_TaskDetailsActivity);
                titleText.setText(jsonObject.getString("Title").toString());
                TextView relatedToText = (TextView) findViewById(R.id.RelatedToText_TaskDetailsActivity);
                relatedToText.setText(jsonObject.getString("RelationName").toString());
                TextView dueDateText = (TextView) findViewById(R.id.DueDateText_TaskDetailsActivity);
                dueDateText.setText(_commonFunction.getSpecialDateFormat(jsonObject.getString("DueDate")));
                TextView dueTimeText = (TextView) findViewById(R.id.DueTimeText_TaskDetailsActivity);
                dueTimeText.setText(jsonObject.getString("DueTime").toString());
                // A blank RelationName, such as "" or "   ", which trims to length 0, is replaced
                // by the session Username on the related-to line.
                if (jsonObject.getString("RelationName").trim().length() == 0) {
                    relatedToText = (TextView) findViewById(R.id.RelatedToText_TaskDetailsActivity);
                    relatedToText.setText(_commonFunction.getPrefInstance().getSession("Username"));
                }
                TextView noteText = (TextView) findViewById(R.id.NoteText_TaskDetailsActivity);
                noteText.setText(jsonObject.getString("Note").toString());
                // Reached only when every key above was present.
                taskLoading = false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    String __changedDate = "";
    String __changedTime = "";
    /**
     * Each callback checks taskLoading on its own. While a details load is pending, or its
     * response failed to parse, a completion runs with no dialog and no toast.
     */
    AsyncTaskListener completeTaskListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
            if (!taskLoading) {
                showProgressMessage("TeamConnector", "Just a moment... ");
            }
        }

        @Override
        public void onTaskCompleted(String results) {
            if (!taskLoading) {
                hideProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    // Only the server's Message is shown. If parsing fails, a generic failure toast appears.
                    _commonFunction.showToastMessageShort(jsonObject.getString("Message").toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    _commonFunction.showToastMessageShort("Failed due to server problem! Try again later.");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followup_details);
        prepareKnives();
        findViewById(R.id.followedit).setVisibility(View.VISIBLE);
        // A missing taskid extra defaults to 0, so TASKID becomes "0" and every request from this
        // screen then names task 0.
        TASKID = Integer.toString(getIntent().getIntExtra("taskid", 0));
        // This fixed type goes with every details, delete, complete and edit request sent from
        // this screen.
        TASKTYPE = "3";
        setTopBarText("Followup Details");
        setupBack();
        // Makes onResume() load the task details
        Constants.isSaveClicked = true;
        btnMailRelTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty until a details response has parsed, so a tap before loading shows the No
                // EmailID alert.
                if (relatedto_email.length() > 0) {

                    String recipient[] = {relatedto_email};
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setData(Uri.parse("mailto:" + relatedto_email));
                    // Intent.setType clears the data URI set just above, so the recipient reaches
                    // the mail app only through EXTRA_EMAIL.
                    intent.setType("message/rfc822");
                    intent.putExtra(Intent.EXTRA_EMAIL, recipient);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    try {
                        // The chooser lists apps that accept message/rfc822. If starting it
                        // throws, the catch shows the no-email-client toast.
                        startActivity(Intent.createChooser(
                                intent, "Send Email"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(FollowupDetailsActivity.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    showAlertMessage("TeamConnector:Failure", "No EmailID");
                }
            }
        });
        btnCallRelTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty number, including before details load, shows the No Phone Number alert.
                if (relatedto_phoneno.length() > 0) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + relatedto_phoneno));
                    try {
                        // Without a CALL_PHONE grant the tap returns with no call and no message.
                        // ACTION_CALL would otherwise throw a SecurityException.
                        if (ActivityCompat.checkSelfPermission(FollowupDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(callIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(FollowupDetailsActivity.this, "Call faild, please try again later.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showAlertMessage("TeamConnector:Failure", "No Phone Number");
                }
            }
        });

        //Quick edit purpose
        if (_commonFunction.getPrefInstance().getSession("RELTYPE").equalsIgnoreCase("1")) {
            // A RELTYPE of "1" sets up quick edit for contacts and "2" sets it up for leads. Any
            // other value, including an empty one, sets up neither.
            setupQuickEditForContact();
        } else {
            if (_commonFunction.getPrefInstance().getSession("RELTYPE").equalsIgnoreCase("2")) {
                setupQuickEditForLeads();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load lowers the flag onCreate raised. A later resume reloads only if an edit
        // raised it again, and leaves it raised, so the list behind reloads too.
        if (Constants.isSaveClicked) {
            Constants.isSaveClicked = loaded;
            loaded = true;
            getTaskDetails();
        }
    }

    /**
     * Also bound by the view injector. The dialog is not cancelable, so back or an outside touch
     * won't dismiss it; only an item or Cancel closes it.
     */
    @OnClick(R.id.followedit)
    public void TaskEdit() {
        String[] arrays = new String[2];
        arrays[0] = "Edit FollowUp";
        arrays[1] = "Delete FollowUp";

        AlertDialog.Builder builder = new AlertDialog.Builder(FollowupDetailsActivity.this);
        builder.setTitle("Teamconnector:FollowUp");
        builder.setCancelable(false);
        builder.setItems(arrays, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        ArrayList<BasicNameValuePair> cars1 = new ArrayList<BasicNameValuePair>();
                        cars1.add(new BasicNameValuePair("taskid", TASKID));
                        cars1.add(new BasicNameValuePair("tasktype", TASKTYPE));
                        // Opens AddNewFollowupActivity with this task's id and type passed as
                        // name-value pairs.
                        _commonFunction.showIntent(AddNewFollowupActivity.class, cars1, true);
                        break;
                    case 1:
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(FollowupDetailsActivity.this);
                        builder1.setTitle("TeamConnector:Delete");
                        builder1.setMessage("Are you sure you want to delete this followup?");
                        builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                HashMap<String, PostObject> followupMap = new HashMap<String, PostObject>();
                                // The delete request carries op, taskid, tasktype and the session
                                // UserID; its response goes to deleteTask.
                                PostObject op = getPostObject("DELETETASKAPPOINTMENT", false);
                                PostObject userID = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
                                PostObject taskID = getPostObject(TASKID, false);
                                PostObject taskType = getPostObject(TASKTYPE, false);
                                followupMap.put("op", op);
                                followupMap.put("taskid", taskID);
                                followupMap.put("tasktype", taskType);
                                followupMap.put("userid", userID);
                                postTowebservice(deleteTask, followupMap);
                            }
                        });
                        // A null listener means No only closes the confirmation and sends nothing.
                        builder1.setNegativeButton("No", null);
                        builder1.show();
                        break;

                }
            }
        });
        builder.setNeutralButton("Cancel", null);
        builder.show();
    }

    /**
     * Raises taskLoading before posting, so completeTask stays silent until this response parses.
     * Unlike delete and complete, this request carries no user id.
     */
    private void getTaskDetails() {

        taskLoading = true;
        HashMap<String, PostObject> followupMap = new HashMap<String, PostObject>();
        PostObject op = getPostObject("TASKAPPOINTMENTDETAILSNEW", false);
        PostObject taskID = getPostObject(TASKID, false);
        PostObject taskType = getPostObject(TASKTYPE, false);

        followupMap.put("op", op);
        followupMap.put("taskid", taskID);
        followupMap.put("tasktype", taskType);
        postTowebservice(taskDetailsListener, followupMap);
    }

    @SuppressLint("SimpleDateFormat")
    public void completeTask(int taskStatus) {
        HashMap<String, PostObject> followupMap = new HashMap<String, PostObject>();
        PostObject op = getPostObject("COMPLETETASKNEW", false);
        PostObject userID = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
        PostObject taskType = getPostObject(TASKTYPE, false);
        PostObject status = getPostObject(String.valueOf(taskStatus), false);
        PostObject taskID = getPostObject(String.valueOf(TASKID), false);

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat mdformat = new SimpleDateFormat("MM/dd/yyyy");
        SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm");
        PostObject dueDate = getPostObject(mdformat.format(cal.getTime()), false);
        PostObject dueTime = getPostObject(dateformat.format(cal.getTime()), false);

        followupMap.put("op", op);
        followupMap.put("userid", userID);
        followupMap.put("tasktype", taskType);
        followupMap.put("status", status);
        followupMap.put("taskid", taskID);
        postTowebservice(completeTaskListener, followupMap);
    }
}
