/*
 * Shows one note's details from the web service and offers edit, delete and quick-edit actions.
 * The note id comes from the session key NOTE_ID, which the load, edit and delete steps all read.
 * onResume posts a NOTEDETAILS request when Constants.isSaveClicked is raised, and
 * noteDetailsListener fills the text views from the JSON reply. The more_info button opens a
 * two-item dialog that either opens AddNewNotesActivity with the note id or posts DELETENOTE,
 * whose listener records DELETE_CLICKED in the session and leaves the screen when the reply
 * reports success.
 */
package com.soldanor.teamconnector;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoteDetailsActivity extends BaseActivity {
	/**
	 * Bound by the view injector; onCreate shows it with the edit drawable, and its clicks reach
	 * editOrDeleteNote.
	 */
	@InjectView(R.id.more_info)
	ImageView more_info;
	/**
	 * False until the first load, whose flag onCreate raised.
	 */
	boolean loaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_details);
		prepareKnives();
		
		setTopBarText("Note Details");
		setupBack();
		more_info.setVisibility(View.VISIBLE);
		more_info.setBackgroundResource(R.drawable.btnedit);
		// Setting the flag here makes the first onResume load the details and clear it, so later
		// resumes reload only if an edit sets it back to true; they leave it raised for the list.
		Constants.isSaveClicked=true;
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(Constants.isSaveClicked){
			Constants.isSaveClicked=loaded;
			loaded=true;
			//LOAD NOTE DETAILS
			getTaskDetails();
	    }
	}
	
	/**
	 * Sends op NOTEDETAILS with the session NOTE_ID as noteid; noteDetailsListener shows a
	 * progress dialog before the request and fills the screen from the reply.
	 */
	private void getTaskDetails() {
        HashMap<String, PostObject> paramsNotes = new HashMap<String, PostObject>();
        PostObject po_op = getPostObject("NOTEDETAILS", false);
        PostObject po_noteid = getPostObject(_commonFunction.getPrefInstance().getSession("NOTE_ID"), false);
        paramsNotes.put("op", po_op);
        paramsNotes.put("noteid", po_noteid);
        postTowebservice(noteDetailsListener, paramsNotes);
    }
    
	
	@OnClick(R.id.more_info)
	public void editOrDeleteNote(){
		showAlert();
	}
	
	/**
	 * Hands the note id and the reltype extra to AddNewNotesActivity; if this activity was started
	 * without reltype, the value 1 is sent, as the string "1".
	 */
	public void editNote(){
		ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("note_id", _commonFunction.getPrefInstance().getSession("NOTE_ID")));
		nameValuePairs.add(new BasicNameValuePair("reltype", "" + getIntent().getIntExtra("reltype", 1)));
		_commonFunction.showIntent(AddNewNotesActivity.class, nameValuePairs, true);
	}
	
	/**
	 * Dialog items map to actions by index: 0 edits and 1 deletes, so reordering lead_arr means
	 * reordering the switch too.
	 */
	public void showAlert(){
		String[] lead_arr={"Edit Note","Delete Note"};
		AlertDialog.Builder builder = new AlertDialog.Builder(NoteDetailsActivity.this);
		   builder.setTitle("Teamconnector:Note");
		   // Not cancelable, so a back press or an outside tap leaves it open; only an item or
		   // Cancel closes it.
		   builder.setCancelable(false);
		   builder.setItems(lead_arr, new DialogInterface.OnClickListener() {
		       public void onClick(DialogInterface dialog, int which) {
               switch (which) {
               case 0:
            	   editNote();
                   break;
               case 1:
            	   deleteNote();
                   break;
               }
		       }
		   });
		   // A null listener means Cancel just dismisses the dialog.
		   builder.setNeutralButton("Cancel", null);
		   builder.show();
	}
	
	/**
	 * Sends op DELETENOTE with the session NOTE_ID and UserID; the reply goes to
	 * DeleteLeadListener.
	 */
	public void deleteNote(){
		HashMap<String, PostObject> paramsNotes = new HashMap<String, PostObject>();
        PostObject po_op = getPostObject("DELETENOTE", false);
        PostObject po_noteID = getPostObject(_commonFunction.getPrefInstance().getSession("NOTE_ID"),false);
        PostObject po_userid = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
        paramsNotes.put("op", po_op);
        paramsNotes.put("noteid", po_noteID);
        paramsNotes.put("userid", po_userid);
        postTowebservice(DeleteLeadListener, paramsNotes);
	}
	
	@OnClick(R.id.quickedit_NoteDetails)
    public void openQuickedit() {
        Intent movetoQuickEdit = new Intent(getApplicationContext(), QuickeditActivity.class);
        startActivity(movetoQuickEdit);
        overridePendingTransition(R.anim.activity_bottomtotop, R.anim.activity_toptobottom);
    }
	
	/**
	 * Shows a progress message while the delete runs and hides it before reading the reply.
	 */
	AsyncTaskListener DeleteLeadListener = new AsyncTaskListener() {
		@Override
		public void onTaskPreExecute() {
			showProgressMessage("TeamConnector", "Deleting...");
		}
		
		@Override
		public void onTaskCompleted(String response) {
			hideProgressDialog();
			try {
				JSONObject jsonObject = new JSONObject(response);
				// Only Status 1 counts as deleted. Any other status, or a reply that fails to
				// parse, shows a failure message and the screen stays open.
				if (jsonObject.getInt("Status") == 1) {
					_commonFunction.showToastMessageShort(jsonObject.getString("Message"));
					// Records the delete in the session as the string "true" before the screen
					// closes.
					_commonFunction.getPrefInstance().setSession("DELETE_CLICKED", "true");
					onBackPressed();
				} else {
					_commonFunction.showToastMessageShort("Note could not be deleted");
				}
			} catch (Exception e) {
				_commonFunction.showToastMessageShort("Note could not be deleted");
			}
		}
	};
	
	/**
	 * Sets each text view from one reply key through filterJsonValue, then builds the notify line
	 * from the NotifyList array.
	 */
	AsyncTaskListener noteDetailsListener = new AsyncTaskListener() {
        @Override
        public void onTaskCompleted(String response) {
            hideProgressDialog();

            try {
                JSONObject jObj = new JSONObject(response);
                Log.e("result", "" + jObj);
            	TextView assignTo_tv=(TextView)findViewById(R.id.AssignTo_NoteDetailsActivity);
            	assignTo_tv.setText(filterJsonValue(jObj, "AssignToName"));
            	
            	TextView templateName_tv=(TextView)findViewById(R.id.Template_NoteDetailsActivity);
            	templateName_tv.setText(filterJsonValue(jObj, "TemplateName"));

            	TextView relationTo_tv=(TextView)findViewById(R.id.RelationTo_NoteDetailsActivity);
            	relationTo_tv.setText(filterJsonValue(jObj, "CustomerName"));

            	TextView title_tv=(TextView)findViewById(R.id.Title_NoteDetailsActivity);
            	title_tv.setText(filterJsonValue(jObj, "Title"));

            	TextView type_tv=(TextView)findViewById(R.id.Type_NoteDetailsActivity);
            	type_tv.setText(filterJsonValue(jObj, "NoteTypeName"));
            	
            	TextView Note_tv=(TextView)findViewById(R.id.Note_NoteDetailsActivity);
            	Note_tv.setText(filterJsonValue(jObj, "Note"));
            	
            	// getJSONArray throws if NotifyList is missing; the catch below then leaves the
            	// fields set above showing their values and the notify line unchanged.
            	JSONArray notifyTo=jObj.getJSONArray("NotifyList");
    			int notifiesLength= notifyTo.length();
    			StringBuilder notification = new StringBuilder();
    			for (int i = 0; i <notifiesLength; i++) {
    				// Names are joined with " , " and the first gets no separator, so names A, B
    				// and C give "A , B , C"; an empty array gives an empty line.
    				if (i == 0)
    					notification.append(notifyTo.getJSONObject(i).getString("NotifyName"));
    				else
    					notification.append(" , "+notifyTo.getJSONObject(i).getString("NotifyName"));
    			}
    			
    			TextView notifyList_tv=(TextView)findViewById(R.id.NotifyList_NoteDetailsActivity);
    			notifyList_tv.setText(notification.toString());
            	
                
            } catch (JSONException e) {
                // A reply that fails to parse is only logged; the progress dialog was already
                // hidden above.
                e.printStackTrace();
            }
        }

        @Override
        public void onTaskPreExecute() {
            showProgressMessage("TeamConnector", "Loading...");
        }
    };
}
