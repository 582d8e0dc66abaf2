/*
 * Shows one task or appointment fetched from the web service and lets the user edit it, delete it
 * or mark it done. The record is picked by the taskid and tasktype intent extras. onResume calls
 * getTaskDetails while Constants.isSaveClicked is raised; that posts TASKAPPOINTMENTDETAILSNEW,
 * and taskDetailsListener fills the screen from the reply. The checkbox posts COMPLETETASKNEW
 * through completeTask only when taskLoading is false, and taskLoading is lowered only after a
 * full parse. Deletion runs from TaskEdit's dialog to deleteTask, which leaves the screen on
 * Status 1. Outcomes are written to the session as DELETE_CLICKED and TASK_COMPLETED.
 */
package com.soldanor.teamconnector;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetailsActivity extends BaseActivity
{

	@InjectView(R.id.task_date) TextView task_date;
	@InjectView(R.id.job_status) TextView job_status;
	@InjectView(R.id.btnCallRelTo) ImageView btnCallRelTo;
	@InjectView(R.id.btnMailRelTo) ImageView btnMailRelTo;
	@InjectView(R.id.task_done) CheckBox task_done;
		
	/**
	 * Holds TaskStatus from the reply and indexes Constants.TASK_STATUS_TYPE one-based: 1 reads
	 * entry 0, and 3 means done and checks the box.
	 */
	public int TASK_STATUS = 1;
	/**
	 * True while details are loading. It stops the checkbox listener from posting when the reply
	 * sets the box, and it mutes completeTaskListener.
	 */
	boolean taskLoading = true;
	/**
	 * These stay empty until a reply carries RelatedToPhone or RelatedToEmail. While empty, the
	 * call and mail buttons show an alert instead.
	 */
	String relatedto_phoneno = "";
	String relatedto_email = "";
	/**
	 * False until the first load, whose flag onCreate raised.
	 */
	boolean loaded;
	
	/**
	 * Each instance keeps its own ids, set in onCreate.
	 */
	private String TASKID = "";
	private String TASKTYPE = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_details);

		// Runs after setContentView so the layout's views exist. The listeners set further down
		// use btnMailRelTo and btnCallRelTo.
		prepareKnives();

		// In the customer section, RELTYPE "1" selects the contact quick edit and "2" selects the
		// leads one. Any other value sets up none.
		if (!Constants.isCustomerSection) {
			TaskDetailsActivity.this.setupQuickEdit();
		} else {
			if (_commonFunction.getPrefInstance().getSession("RELTYPE").equalsIgnoreCase("1")) {
				setupQuickEditForContact();
			} else if (_commonFunction.getPrefInstance().getSession("RELTYPE").equalsIgnoreCase("2")) {
				setupQuickEditForLeads();
			}
		}

		// A missing extra falls back to 0, so TASKID becomes "0".
		TASKID   = Integer.toString(getIntent().getIntExtra("taskid", 0));
		TASKTYPE = Integer.toString(getIntent().getIntExtra("tasktype", 0));
		
		// Only tasktype 2 is titled as a task. Any other value, including a missing "0", is shown
		// as an appointment.
		if (TASKTYPE.equalsIgnoreCase("2")) {
			setTopBarText("Task Details");
		} else {
			setTopBarText("Appointment Details");
		}		
		
		setupBack();

		((TextView) findViewById(R.id.contact_name)).setText( getIntent().getStringExtra("tasktext") );
		((TextView) findViewById(R.id.company_name)).setText( getIntent().getStringExtra("taskassignto") );

		((TextView) findViewById(R.id.task_date)).setText(_commonFunction.getDateFormatted(getIntent().getStringExtra("taskdate")));
		// Raising the flag makes the coming onResume load the details.
		Constants.isSaveClicked = true;

		btnMailRelTo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (relatedto_email.length() > 0) {
					String[] TO = { relatedto_email };
					// The address goes in EXTRA_EMAIL. The chooser offers apps that handle
					// message/rfc822, and a failure to start it shows a toast.
					Intent emailIntent = new Intent(Intent.ACTION_SEND);
					emailIntent.setData(Uri.parse("mailto:" + relatedto_email));
					emailIntent.setType("message/rfc822");
					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, TO);
					emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"");
					emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
					try {
						startActivity(Intent.createChooser(emailIntent, "Send Email"));
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(TaskDetailsActivity.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
					}
				} else {
					showAlertMessage("TeamConnector:Failure", "No EmailID");
				}
			}
		});
		btnCallRelTo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (relatedto_phoneno.length() > 0) {
					Intent phone_intent = new Intent(Intent.ACTION_CALL);
					phone_intent.setData(Uri.parse("tel:" + relatedto_phoneno));
					try {
						// Without the CALL_PHONE permission the click does nothing: there is no
						// prompt and no message.
						if (ActivityCompat.checkSelfPermission(TaskDetailsActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
							return;
						}
						startActivity(phone_intent);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(TaskDetailsActivity.this,"Call faild, please try again later.",Toast.LENGTH_SHORT).show();
					}
				} else {
					showAlertMessage("TeamConnector:Failure", "No Phone Number");
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first load lowers the flag onCreate raised; a reload after an edit leaves the edit's
		// flag raised, so the list behind reloads too.
		if (Constants.isSaveClicked) {
			Constants.isSaveClicked = loaded;
			loaded = true;
			getTaskDetails();
		}
	}

	@OnClick(R.id.taskedit)
	public void TaskEdit() {
		String[] actions;
		
		if (TASKTYPE.equalsIgnoreCase("2")) {
			actions = new String[]{ "Edit Task" , "Delete Task" };
		} else {
			actions = new String[]{ "Edit Appointment" , "Delete Appointment" };
		}

		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setTitle("Teamconnector:Task");
		// The back key cannot dismiss this dialog; only Cancel or picking an item closes it.
		builder1.setCancelable(false);
		builder1.setItems(actions, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Item 0 opens the editor with both ids. Item 1 asks for confirmation before
				// deleting.
				switch (which) {
					case 0:{
						ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
						params.add(new BasicNameValuePair("taskid", TASKID));
						params.add(new BasicNameValuePair("tasktype", TASKTYPE));
						_commonFunction.showIntent(AddNewTaskActivity.class, params, true);
						} break;
					case 1: {
						AlertDialog.Builder builder1 = new AlertDialog.Builder(TaskDetailsActivity.this);
						builder1.setTitle("TeamConnector:Delete");
						builder1.setMessage("Are you sure you want to delete this task?");
						// Yes posts DELETETASKAPPOINTMENT with the session UserID. No only closes
						// the dialog.
						builder1.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								HashMap<String, PostObject> postParams = new HashMap<String, PostObject>();
								PostObject post_op = getPostObject("DELETETASKAPPOINTMENT", false);
								PostObject post_userid = getPostObject( _commonFunction.getPrefInstance().getSession("UserID"), false );
								PostObject post_taskid = getPostObject( TASKID, false );
								PostObject post_tasktype = getPostObject(TASKTYPE, false);

								postParams.put("op", post_op);
								postParams.put("taskid", post_taskid);
								postParams.put("tasktype", post_tasktype);
								postParams.put("userid", post_userid);
								postTowebservice(deleteTask, postParams);
							}
						});
						builder1.setNegativeButton("No", null);
						builder1.show();
						} break;
				}
			}
		});
		builder1.setNeutralButton("Cancel", null);
		builder1.show();
	}

	/**
	 * The progress dialog opens before the delete post and closes on every reply, whether it
	 * succeeds or fails.
	 */
	AsyncTaskListener deleteTask = new AsyncTaskListener() {
		@Override
		public void onTaskPreExecute() {
			showProgressMessage("TeamConnector", "Deleting task... please wait...");
		}

		@Override
		public void onTaskCompleted(String result) {
			hideProgressDialog();
			try {
				JSONObject json = new JSONObject(result);
				// Only Status 1 counts as success. DELETE_CLICKED is stored before the screen
				// closes. An unparseable reply shows a failure message and the screen stays open.
				if (json.getInt("Status") == 1) {
					_commonFunction.showToastMessageShort("Deleted");
					_commonFunction.getPrefInstance().setSession("DELETE_CLICKED","true");
					TaskDetailsActivity.this.onBackPressed();
				} else {
					_commonFunction.showToastMessageShort("Failed due to server problem! Try again later.");
				}
			} catch (JSONException e) {
				_commonFunction.showToastMessageShort("Failed due to server problem! Try again later.");
			}
		}
	};			
	
	
	AsyncTaskListener taskDetailsListener = new AsyncTaskListener() {
		@Override
		public void onTaskPreExecute() {
			// Raised again on every reload, so checkbox changes made by the reply are not posted
			// back.
			taskLoading = true;
			showProgressMessage("TeamConnector", "Loading...");
		}

		@Override
		public void onTaskCompleted(String result) {
			hideProgressDialog();

			try {
				JSONObject json = new JSONObject(result);
				Log.e("result", "" + json);

				((TextView) findViewById(R.id.TitleText_TaskDetailsActivity))
						.setText(json.getString("Title"));
				((TextView) findViewById(R.id.RelatedToText_TaskDetailsActivity))
						.setText(json.getString("RelationName"));
				// A blank or whitespace-only RelationName falls back to the session Username. The
				// same rule applies to company_name further down.
				if (json.getString("RelationName").trim().length() == 0){
					((TextView) findViewById(R.id.RelatedToText_TaskDetailsActivity))
					.setText(_commonFunction.getPrefInstance().getSession( "Username" ) );
				}
				
				
				String dateFormat = _commonFunction.getPrefInstance().getSession("DateFormat");
				String due_date = json.getString("DueDate");
				String completion_date = json.getString("CompletionDate");
				// Dates arrive month first; the Calendar parse below reads items[0] as the month.
				// For DD/MM/YYYY the first two parts are swapped. Each date is swapped
				// only when it has three parts, so an empty value is shown as it is.
				if (dateFormat.equals("DD/MM/YYYY")) {
					// With parts a/b/c the shown text becomes b/a/c. The original due_date from
					// the reply is still used for the pending check below.
					String arrDue[] = due_date.split("/");
					if (arrDue.length >= 3) {
						due_date = arrDue[1] + "/" + arrDue[0] + "/" + arrDue[2];
					}
					((TextView) findViewById(R.id.DueDateText_TaskDetailsActivity))
							.setText(due_date);
					String arrCom[] = completion_date.split("/");
					if (arrCom.length >= 3) {
						completion_date = arrCom[1] + "/" + arrCom[0] + "/" + arrCom[2];
					}
					((TextView) findViewById(R.id.CompletionDateText_TaskDetailsActivity))
							.setText(completion_date);
				} else {
					((TextView) findViewById(R.id.DueDateText_TaskDetailsActivity))
							.setText(due_date);
					((TextView) findViewById(R.id.CompletionDateText_TaskDetailsActivity))
							.setText(completion_date);
				}
				((TextView) findViewById(R.id.DueTimeText_TaskDetailsActivity))
						.setText(json.getString("DueTime"));
				((TextView) findViewById(R.id.CompletionTimeText_TaskDetailsActivity))
						.setText(json.getString("CompletionTime"));
				((TextView) findViewById(R.id.AssignToText_TaskDetailsActivity))
						.setText(json.getString("AssignToName"));
				((TextView) findViewById(R.id.company_name))
						.setText(json.getString("RelationName"));
				if (json.getString("RelationName").trim().length() == 0){
					((TextView) findViewById(R.id.company_name))
					.setText(_commonFunction.getPrefInstance().getSession( "Username" ) );
				}
				
				// Each field is optional, and an absent key keeps the previous value.
				if (json.has("RelatedToPhone")) {
					relatedto_phoneno = json.getString("RelatedToPhone").trim();
				}
				if (json.has("RelatedToEmail")) {
					relatedto_email = json.getString("RelatedToEmail").trim();
				}
				
				// Setting the checkbox here fires its listener. taskLoading is still true at this
				// point, so nothing is posted.
				TASK_STATUS = json.getInt("TaskStatus");
				job_status.setText(Constants.TASK_STATUS_TYPE[TASK_STATUS-1]);
				Log.e("TASK_STAUS", TASK_STATUS + "");
				if(TASK_STATUS==3) {
					task_done.setChecked(true);
					// The resolved colour is turned into a hex string and parsed back. For an
					// opaque colour that gives eight digits, which parseColor reads as AARRGGBB.
					task_date.setTextColor(Color.parseColor("#"+Integer.toHexString(ContextCompat.getColor(TaskDetailsActivity.this, R.color.navy_blue))));
				}
				else {
					task_done.setChecked(false);
					String taskdate = json.getString("DueDate");
					String tasktime  = json.getString("DueTime");

					// DueTime is read as "h:mm AM" or "h:mm PM". For example, "2:30 PM" sets HOUR
					// 2, MINUTE 30 and AM_PM PM. Seconds come from the current time.
					String[] items = taskdate.split("/");
					String[] hours = tasktime.split(":");
					
					Log.e("SPLIT HOURS LENGTH", ""+ hours.length + " " + hours.toString());

					if (items.length>=3) {
						Calendar cal = Calendar.getInstance();
		
						try
						{
							cal.set(Calendar.YEAR, Integer.parseInt(items[2]));
							cal.set(Calendar.MONTH,Integer.parseInt(items[0]) - 1);
							cal.set(Calendar.DAY_OF_MONTH,Integer.parseInt(items[1]));
							
							// A time without ':' or without the AM/PM part throws further on. That
							// exception is caught, so the date stays set and the time keeps the
							// fields from now that were not yet replaced.
							if(hours.length>0)
							{
								cal.set(Calendar.HOUR,Integer.parseInt(hours[0]));
								String[] min = hours[1].split(" ");
								cal.set(Calendar.MINUTE,Integer.parseInt(min[0]));
								
								if(min[1].equalsIgnoreCase("PM")) {
									cal.set(Calendar.AM_PM, Calendar.PM);
								} else {
									cal.set(Calendar.AM_PM, Calendar.AM);
								}
							}
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
		
						// The date turns red when isTaskRealPending reports this status and due
						// moment as pending, and navy blue otherwise.
						if (_commonFunction.isTaskRealPending(TASK_STATUS,cal.getTimeInMillis())) {
							task_date.setTextColor(Color.parseColor("#"+Integer.toHexString(ContextCompat.getColor(TaskDetailsActivity.this, R.color.red))));
						}
						else{
							task_date.setTextColor(Color.parseColor("#"+Integer.toHexString(ContextCompat.getColor(TaskDetailsActivity.this, R.color.navy_blue))));
						}
					}else {
						// A due date without three slash-separated parts is always shown red.
						task_date.setTextColor(Color.parseColor("#"+Integer.toHexString(ContextCompat.getColor(TaskDetailsActivity.this, R.color.red))));						
					}
				}

				JSONArray notifyTo = json.getJSONArray("NotifyTo");
				int jsonArrSize = notifyTo.length();
				StringBuilder sb = new StringBuilder();

				// Names are joined with " , ", so two entries A and B give "A , B". An empty array
				// leaves the text empty.
				for (int i = 0; i < jsonArrSize; i++) {
					if (i == 0) {
						sb.append(notifyTo.getJSONObject(i).getString("Name"));
					} else {
						sb.append(" , "
								+ notifyTo.getJSONObject(i).getString("Name"));
					}
				}

				((TextView) findViewById(R.id.NotifyToText_TaskDetailsActivity))
						.setText(sb.toString());

				((TextView) findViewById(R.id.PopUpText_TaskDetailsActivity))
						.setText(json.getString("PopupReminder") + " minutes");

				((TextView) findViewById(R.id.NoteText_TaskDetailsActivity))
						.setText(json.getString("Note"));

				// This is reached only when every key parsed. A JSONException before it leaves
				// taskLoading true, so checkbox changes are ignored until a reload succeeds.
				taskLoading = false;
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	};

	/**
	 * Each call posts a fresh request and installs a new checkbox listener, replacing the one from
	 * the earlier call.
	 */
	private void getTaskDetails() {
		taskLoading = true;
		HashMap<String, PostObject> postParams = new HashMap<String, PostObject>();
		PostObject post_op = getPostObject("TASKAPPOINTMENTDETAILSNEW", false);
		PostObject post_taskid = getPostObject( TASKID, false );
		PostObject post_tasktype = getPostObject(TASKTYPE, false);

		postParams.put("op", post_op);
		postParams.put("taskid", post_taskid);
		postParams.put("tasktype", post_tasktype);
		postTowebservice(taskDetailsListener, postParams);

		task_done.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				// Checking the box sends status 3 (done), and unchecking sends 1.
				if (!taskLoading) {
					if(isChecked)
						completeTask(3);
					else
						completeTask(1);
				}
			}
		});
	}

	/**
	 * Posts COMPLETETASKNEW with the session UserID, TASKTYPE, the chosen status and TASKID. The
	 * reply is handled by completeTaskListener.
	 */
	@SuppressLint("SimpleDateFormat")
	public void completeTask(int status) {
		
		HashMap<String, PostObject> postParams = new HashMap<String, PostObject>();
		PostObject post_op = getPostObject("COMPLETETASKNEW", false);
		PostObject post_userid = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
		PostObject post_opptype = getPostObject(TASKTYPE, false);
		PostObject post_opportunitystatus = getPostObject(String.valueOf(status), false);
		PostObject post_leadid = getPostObject(String.valueOf(TASKID), false);		

		Calendar cal = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
		SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

		PostObject post_completeddate = getPostObject(dateFormat.format(cal.getTime()), false);
		PostObject post_completedtime = getPostObject(timeFormat.format(cal.getTime()), false);
		
		postParams.put("op", post_op);
		postParams.put("userid", post_userid);
		postParams.put("tasktype", post_opptype);
		postParams.put("status", post_opportunitystatus);
		postParams.put("taskid", post_leadid);
		postTowebservice(completeTaskListener, postParams);
	}

	// COMPLETE TASK LISTENER
	String __changedDate = "";
	String __changedTime = "";
	AsyncTaskListener completeTaskListener = new AsyncTaskListener() {
		@Override
		public void onTaskPreExecute() {
			// While details are loading, neither the progress dialog nor the reply handling runs.
			if (!taskLoading) {
				showProgressMessage("TeamConnector", "Just a moment... ");
			}
		}

		@Override
		public void onTaskCompleted(String result) {
			if (!taskLoading) {
				hideProgressDialog();
				try {
					JSONObject json = new JSONObject(result);
					// The server's Message is shown whatever the outcome. A reply without Message
					// falls to the catch and leaves the colour unchanged.
					_commonFunction.showToastMessageShort(json.getString("Message"));

					// The colour and TASK_COMPLETED follow the checkbox, not the server reply. A
					// parse error shows a failure message.
					if(task_done.isChecked()) {
						task_date.setTextColor(Color.parseColor("#"+Integer.toHexString(ContextCompat.getColor(TaskDetailsActivity.this, R.color.navy_blue))));
						_commonFunction.getPrefInstance().setSession("TASK_COMPLETED","true");
					}
					else {
						task_date.setTextColor(Color.parseColor("#"+Integer.toHexString(ContextCompat.getColor(TaskDetailsActivity.this, R.color.red))));
						_commonFunction.getPrefInstance().setSession("TASK_COMPLETED","false");
					}
				} catch (Exception e) {
					_commonFunction.showToastMessageShort("Failed due to server problem! Try again later.");
				}
			}
		}
	};
}
