/*
 * Lets the user add a new note or edit an existing one for the current customer or lead, then
 * posts it to a web service. onCreate fills four spinner lists from the notes content JSON, and
 * for an existing note it requests the details, which noteListener then selects by name. Saving
 * validates the form, turns each spinner position into the id at the same index of its paired id
 * list, and posts. A JSON reply to the save closes the screen. Every lookup depends on each name
 * list and its id list staying in step index by index.
 */
package com.soldanor.teamconnector;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.utils.Constants;
import com.soldanor.utils.MultiSelectionSpinner;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNewNotesActivity extends BaseActivity {
	@InjectView(R.id.AssignToSpinner_AddNewNoteActivity)
	Spinner assignTo;
	@InjectView(R.id.TemplateSpinner_AddNewNoteActivity)
	Spinner template;
	@InjectView(R.id.TypeSpinner_AddNewNoteActivity)Spinner type;
	@InjectView(R.id.NotifySpinner_AddNewNoteActivity)
	MultiSelectionSpinner notifyTo;
	@InjectView(R.id.heading_label_assignto) TextView heading_label_assignto ;
	@InjectView(R.id.heading_label_notify) TextView heading_label_notify ;
	@InjectView(R.id.heading_label_title) TextView heading_label_title ;
	@InjectView(R.id.heading_label_notes) TextView heading_label_notes ;
	@InjectView(R.id.heading_label_template) TextView heading_label_template ;
	@InjectView(R.id.heading_label_type) TextView heading_label_type ;
	
	/**
	 * Any save reply that parses as a JSON object counts as success: it shows a toast, raises
	 * Constants.isSaveClicked and leaves the screen. A null or unparsable result only hides the
	 * progress dialog and keeps the form open.
	 */
	AsyncTaskListener addOrEditNoteAsyncListener = new AsyncTaskListener() {
		@Override
		public void onTaskPreExecute() {
			showProgressMessage("TeamConnector", "Saving...");
		}
		
		@Override
		public void onTaskCompleted(String result) {
			hideProgressDialog();
			if (result != null) {
				try {
					JSONObject root = new JSONObject(result);
					Log.e("result", root+"");
					_commonFunction.showToastMessageShort("Notes Information Saved");
					Constants.isSaveClicked=true;
					onBackPressed();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
		}
	}; 
	/**
	 * Holds the note id from the launching intent as text, and "0" means add mode. Because it is
	 * static, each onCreate overwrites it for every instance.
	 */
	private static String NOTE_ID = "";
	/**
	 * Each name list pairs with the id list after it: the spinner shows the names, and position i
	 * sends id i.
	 */
	private ArrayList<String> assignToNameList= new ArrayList<String>();
	private ArrayList<String> assignToIdList= new ArrayList<String>();
	private ArrayList<String> templateNameList= new ArrayList<String>();
	private ArrayList<String> templateIdList= new ArrayList<String>();
	private ArrayList<String> typeNameList= new ArrayList<String>();
	private ArrayList<String> typeIdList= new ArrayList<String>();
	private ArrayList<String> notifyToNameList= new ArrayList<String>();
	private ArrayList<String> notifyToIdList= new ArrayList<String>();
	/**
	 * Index of the main user in the assign-to and notify lists. It stays 0 when no entry matches,
	 * and if the id occurs twice the later index wins.
	 */
	int assignto_selfindex=0;
	int notifyti_selfindex=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addnewnotes);
		prepareKnives();
		// getViews reads the annotated spinner fields, so they must already be bound when it runs.
		getViews();
		// A missing note_id extra defaults to 0, which gives "0" and add mode; note_id 15 becomes
		// "15" and edit mode.
		NOTE_ID = "" +getIntent().getIntExtra("note_id", 0);
		if (!NOTE_ID.equals("0")) {
			setTopBarText("Edit Notes");
			LoadIndividualNotes();
		} else {
			setTopBarText("Add Notes");
			// Add mode fills the relation label from the session at once, while edit mode fills it
			// when the details reply arrives.
			TextView Name = (TextView) findViewById(R.id.RelationToTextView_AddNewNoteActivity);
			Name.setText(_commonFunction.getPrefInstance().getSession("CUSTOMER_NAME"));
		}
		setMandatoryFields(heading_label_assignto,heading_label_notify,heading_label_title,heading_label_notes,heading_label_type);
	}
	
	/**
	 * The request is sent only after validation passes; otherwise a toast has already named the
	 * missing field.
	 */
	@OnClick(R.id.save)
	public void saveFileInfo(){
		if(isCheckingSuccess()){
			addOrEditNote();
		}
	}
	/**
	 * Builds the field map for one add or edit request. In edit mode a local NOTE_ID shadows the
	 * static field, and the note id sent is the session value NOTE_ID, not the intent extra.
	 */
	private void addOrEditNote() {

		final HashMap<String, PostObject> postValue = new HashMap<String, PostObject>();
		if (NOTE_ID.equals("0")) {
			PostObject OP = getPostObject("ADDNOTE", false);
			postValue.put("op", OP);

		} else {
			PostObject OP = getPostObject("EDITNOTE", false);
			postValue.put("op", OP);
			PostObject NOTE_ID= getPostObject(_commonFunction.getPrefInstance().getSession("NOTE_ID"), false);
			postValue.put("noteid", NOTE_ID);
		}
		PostObject UserID = getPostObject( _commonFunction.getPrefInstance().getSession("UserID"), false);
		postValue.put("userid", UserID);
		// The spinner position indexes the paired id list directly: with AssignTo entries A (id 4)
		// and B (id 9), choosing B gives position 1 and sends "9".
		PostObject AssignTo = getPostObject(assignToIdList.get(assignTo.getSelectedItemPosition()), false);
		postValue.put("assignTo", AssignTo);
		// With no templates the template spinner is empty, so "0" is sent instead of indexing an
		// empty list.
		PostObject Template = getPostObject( (templateIdList.size()>0) ? templateIdList.get(template.getSelectedItemPosition()) :"0", false);
		postValue.put("template", Template);
		EditText Title = (EditText) findViewById(R.id.TitleEditText_AddNewNoteActivity);
		PostObject Title_ = getPostObject(Title.getText().toString(), false);
		postValue.put("title", Title_);
		EditText Notes = (EditText) findViewById(R.id.Notes_AddNewNoteActivity);
		PostObject Notes_ = getPostObject(Notes.getText().toString(), false);
		postValue.put("note", Notes_);
		// Position 0 is the placeholder with id "0", which validation has already rejected. With
		// NoteType [Call id 3], picking Call gives position 1 and sends "3".
		PostObject Type = getPostObject( typeIdList.get(type.getSelectedItemPosition()), false);
		postValue.put("notetype", Type);
		// A lead's list (the "reltype" extra, 2) stores the note as LEAD_ID's, of type 2.
		boolean lead = getIntent().getIntExtra("reltype", 1) == 2;
		PostObject CustType = getPostObject( lead ? "2" : "1", false);
		postValue.put("custtype", CustType);
		PostObject CustID = getPostObject( _commonFunction.getPrefInstance().getSession(lead ? "LEAD_ID" : "CUSTOMER_ID"), false);
		postValue.put("custid", CustID);
		CheckBox Send = (CheckBox) findViewById(R.id.send_me_a_copy_AddNewNoteActivity);
		if (Send.isChecked()) {
			PostObject Send_ = getPostObject("1", false);
			postValue.put("issendcopy", Send_);
		}else{
			PostObject Send_ = getPostObject("0", false);
			postValue.put("issendcopy", Send_);
		}
		
		// Map the selected notify names to their employee ids, comma separated
		String notifyToString = notifyTo.getSelectedItemsAsString();
		// Suppose "Ann, Bob" is selected, with Ann at index 0 (id 7) and Bob at index 2 (id 9).
		// The text splits on the comma, is trimmed to Ann and Bob, and builds "7,9". A single name
		// with no comma maps straight to its id.
		StringBuilder notifylisttemp = new StringBuilder();
		if(notifyToString.contains(",")){
			String[] notifyToStringArray = notifyToString.split(",");
			for(int i=0;i<notifyToStringArray.length;i++){
				if(i==0){
					notifylisttemp.append(notifyToIdList.get(notifyToNameList.indexOf(notifyToStringArray[i].trim())));
				} else {
					notifylisttemp.append(","+notifyToIdList.get(notifyToNameList.indexOf(notifyToStringArray[i].trim())));
				}
			}
		} else {
			notifylisttemp.append(notifyToIdList.get(notifyToNameList.indexOf(notifyToString.trim())));
		}
		PostObject NotifyList = getPostObject( Base64.encodeToString(notifylisttemp.toString().getBytes(), Base64.DEFAULT), false);
		postValue.put("notifylist", NotifyList);
		postTowebservice(addOrEditNoteAsyncListener, postValue);
	}
	
	/**
	 * Checks title, note, type and notify in that order. The first failure shows its own toast and
	 * stops, so one tap reports at most one missing field.
	 */
	private boolean isCheckingSuccess() {
		if( isEditTextEmpty((EditText) findViewById(R.id.TitleEditText_AddNewNoteActivity))) {
			_commonFunction.showToastMessageShort("Please provide Title!");
			return false;
		} else if( isEditTextEmpty((EditText) findViewById(R.id.Notes_AddNewNoteActivity))) {
			_commonFunction.showToastMessageShort("Please provide Note!");
			return false;
		} else if( type.getSelectedItemPosition()==0) {
			_commonFunction.showToastMessageShort("Please select Type!");
			return false;
		} else if( notifyTo.getSelectedItemsAsString().trim().length()==0) {
			_commonFunction.showToastMessageShort("Please select Notify!");
			return false;
		} else {
			return true;
		}
	}
	@OnClick(R.id.cancel)
	public void cancel(){
		onBackPressed();
	}
	/**
	 * Rebuilds all eight lists from the notes content JSON and binds them to the spinners,
	 * clearing them first so a repeated call adds no duplicates. An empty result skips parsing and
	 * leaves every list empty. A JSON error stops at the failing key and keeps whatever was added
	 * before it.
	 */
	private void getViews() {
		assignToNameList.clear();
		assignToIdList.clear();
		templateNameList.clear();
		templateIdList.clear();
		typeNameList.clear();
		typeIdList.clear();
		notifyToNameList.clear();
		notifyToIdList.clear();
		String result = getNotesContents();
		if (result.length() > 0) {
			JSONObject jObj = null;
			try {
				jObj = new JSONObject(result);
				JSONArray jarray = jObj.getJSONArray("AssignTo");
				int len =  jarray.length();
				for (int i = 0; i < len ; i++) {
					assignToNameList.add(jarray.getJSONObject(i).getString("Name"));
					assignToIdList.add(jarray.getJSONObject(i).getString("EmployeeID"));
					if(_commonFunction.getPrefInstance().getSession("MainUserID").equalsIgnoreCase(jarray.getJSONObject(i).getString("EmployeeID"))){
						assignto_selfindex = i;
					}
				}
				
				jarray = jObj.getJSONArray("Template");
				len =  jarray.length();
				for (int i = 0; i < len ; i++) {
					templateNameList.add(jarray.getJSONObject(i).getString("EmailTemplateName"));
					templateIdList.add(jarray.getJSONObject(i).getString("EmailTemplateID"));
				}
				
				jarray = jObj.getJSONArray("NoteType");
				// The placeholder sits at index 0 of both lists, so NoteType entries move one
				// position higher in each and spinner position i still matches id i.
				typeNameList.add("--Select Type--");
				typeIdList.add("0");
				len =  jarray.length();
				for (int i = 0; i < len ; i++) {
					typeNameList.add(jarray.getJSONObject(i).getString("NoteTypeTitle"));
					typeIdList.add(jarray.getJSONObject(i).getString("NoteTypeID"));
				}
				
				jarray = jObj.getJSONArray("NotifyList");
				len =  jarray.length();
				for (int i = 0; i < len ; i++) {
					notifyToNameList.add(jarray.getJSONObject(i).getString("FullName"));
					notifyToIdList.add(jarray.getJSONObject(i).getString("EmployeeID"));
					if(_commonFunction.getPrefInstance().getSession("MainUserID").equalsIgnoreCase(jarray.getJSONObject(i).getString("EmployeeID"))){
						notifyti_selfindex = i;
					}
				}
			} catch (JSONException e) {
			}
		}
		
		setSpinnerTextValue(assignTo, assignToNameList);
		setSpinnerTextValue(template, templateNameList);
		setSpinnerTextValue(type, typeNameList);
		// The notify spinner first selects the first name and then the user's own index. Both
		// selections, and the assign-to selection, run only when their list is non-empty.
		notifyTo.setItems(notifyToNameList);
		if(notifyToNameList.size()>0){
			notifyTo.setSelection(new String[] { notifyToNameList.get(0)});
		}
			if(assignToIdList.size()>0){
				assignTo.setSelection(assignto_selfindex);
			}
		
			if(notifyToIdList.size()>0){
				notifyTo.setSelection(notifyti_selfindex);
			}
	}
	/**
	 * This runs after getViews has filled the lists. Selections are matched by display name, so a
	 * missing assignee gives index -1 and a missing template or type the first entry; duplicate
	 * names resolve to the first match.
	 */
	AsyncTaskListener noteListener = new AsyncTaskListener() {

		public void onTaskCompleted(String result) {
			hideProgressDialog();
			JSONObject jObj = null;
			try {
				jObj = new JSONObject(result);
				Log.e("notesdetails", jObj+"");
				// Only status 1 fills the form; any other status keeps the defaults from getViews.
				// A null or malformed reply, or a missing key, is caught and reported with a
				// toast.
				if(jObj.getInt("status") == 1){
					TextView Name = (TextView) findViewById(R.id.RelationToTextView_AddNewNoteActivity);
					Name.setText(_commonFunction.getPrefInstance().getSession("CUSTOMER_NAME"));
					assignTo.setSelection((assignToNameList.indexOf(filterJsonValue(jObj , "AssignToName"))));
					template.setSelection(Math.max(0, templateNameList.indexOf(filterJsonValue(jObj , "TemplateName"))));
					EditText Title = (EditText) findViewById(R.id.TitleEditText_AddNewNoteActivity);
					Title.setText(filterJsonValue(jObj , "Title"));
					EditText Notes = (EditText) findViewById(R.id.Notes_AddNewNoteActivity);
					Notes.setText(filterJsonValue(jObj , "Note"));
					type.setSelection(Math.max(0, typeNameList.indexOf(filterJsonValue(jObj , "NoteTypeName"))));
					assignTo.setSelection((assignToNameList.indexOf(filterJsonValue(jObj , "AssignToName"))));
					// Every NotifyName is gathered so all saved recipients are selected in one
					// call.
					JSONArray jarray = jObj.getJSONArray("NotifyList");
					ArrayList<String> list_ = new ArrayList<String>();
					int len =  jarray.length();
					for (int i = 0; i < len ; i++) {
						list_.add(jarray.getJSONObject(i).getString("NotifyName"));
					}
					notifyTo.setSelection(list_);
					// An isSendCopy of 0 clears the box, and any other value checks it.
					if(jObj.getInt("isSendCopy") == 0){
						CheckBox Send = (CheckBox) findViewById(R.id.send_me_a_copy_AddNewNoteActivity);
						Send.setChecked(false);
					} else {
						CheckBox Send = (CheckBox) findViewById(R.id.send_me_a_copy_AddNewNoteActivity);
						Send.setChecked(true);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				_commonFunction.showToastMessageShort("Unable to load note details");
			}
		}

		public void onTaskPreExecute() {
			showProgressMessage("TeamConnector", "Loading...");
		}
	};
	
	/**
	 * Requests one note's details using the session NOTE_ID, and the reply goes to noteListener to
	 * fill the form.
	 */
	private void LoadIndividualNotes() {

		final HashMap<String, PostObject> postValue = new HashMap<String, PostObject>();
		PostObject OP = getPostObject("NOTEDETAILS", false);
		PostObject NOTE_ID= getPostObject(_commonFunction.getPrefInstance().getSession("NOTE_ID"), false);
		postValue.put("op", OP);
		postValue.put("noteid", NOTE_ID);
		postTowebservice(noteListener,postValue);
	}
	
	/**
	 * Spinner positions equal the list indexes, which is what the id lookups on save rely on.
	 */
	private void setSpinnerTextValue(Spinner spinner,
			ArrayList<String> spinnerIdList) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, spinnerIdList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}
	
}
