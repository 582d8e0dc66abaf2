/*
 * Shows one lead fetched from the web service and offers actions on it: dial, email, map, edit and
 * delete. onCreate raises a shared flag so that onResume posts a LEADDETAILS request for the lead
 * id held in the session. leadListener parses the reply, fills the text views, and keeps the phone
 * numbers and the email address that callNow and sendEmail read later. The edit/delete menu either
 * opens the lead form with the same id or posts DELETELEAD, and that request's listener marks the
 * deletion in the session and leaves the screen.
 */
package com.soldanor.teamconnector;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Lead Details Screen.
 */
public class LeadDetailsActivity extends BaseActivity {
	@InjectView(R.id.lead_notes) TextView lead_notes;
	@InjectView(R.id.fullname) TextView fullname;
	@InjectView(R.id.designation) TextView designation;
	@InjectView(R.id.account_big_name) TextView account_big_name;
	@InjectView(R.id.account_big_desgnation) TextView account_big_desgnation;
	@InjectView(R.id.fullname_1) TextView fullname_1;
	@InjectView(R.id.companyname) TextView companyname;
	@InjectView(R.id.jobtitle) TextView jobtitle;
	@InjectView(R.id.leadsources) TextView leadsources;
	@InjectView(R.id.leadstatus) TextView leadstatus;
	@InjectView(R.id.leadcategory) TextView leadcategory;
	@InjectView(R.id.rank) TextView rank;
	@InjectView(R.id.owner) TextView owner;
	@InjectView(R.id.billing_street_1) TextView billing_street_1;
	@InjectView(R.id.billing_street_2) TextView billing_street_2;
	@InjectView(R.id.billing_country_name) TextView billing_country_name;
	@InjectView(R.id.billing_state) TextView billing_state;
	@InjectView(R.id.billing_city) TextView billing_city;
	@InjectView(R.id.billing_postalcode) TextView billing_postalcode;

	@InjectView(R.id.fax_phone1) TextView fax_phone1;
	@InjectView(R.id.fax_phone2) TextView fax_phone2;
	@InjectView(R.id.fax_email) TextView fax_email;
	@InjectView(R.id.fax_web) TextView fax_web;
	
	/**
	 * Stays empty until a load succeeds; sendEmail uses it as the only recipient.
	 */
	private String emailContactDetails="";
	/**
	 * Holds zero to two non-empty numbers from the last successful load, Phone first and then
	 * Phone2; callNow chooses its behaviour from the size of this list.
	 */
	ArrayList<String> phone_numbers=new ArrayList<String>();
	String address = "";
	/**
	 * False until the first load, whose flag onCreate raised.
	 */
	boolean loaded;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lead_detail);
		prepareKnives();
		setupQuickEditForLeads();
		setTopBarText("Lead Details");
		setupBack();
		// Raising the shared flag here is what makes the first onResume after creation fetch the
		// lead.
		Constants.isSaveClicked = true;
		
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads only when the shared flag is set, so returning to this screen doesn't refetch
		// each time. The first load lowers the flag onCreate raised; a reload after an edit leaves
		// it raised, so the list behind reloads too.
		if(Constants.isSaveClicked) {
			Constants.isSaveClicked = loaded;
			loaded = true;
			LoadIndividualLead();
		}
	}
	
	/**
	 * API call to get the lead Details..
	 */
	private void LoadIndividualLead() {
		// Sends op, naming the operation, and leadid, read from the session key LEAD_ID. The lead
		// shown is therefore whichever id the session holds when this runs, and the reply goes to
		// leadListener.
		HashMap<String, PostObject> _params = new HashMap<String, PostObject>();
		PostObject _objLEADDETAILS=getPostObject("LEADDETAILS",false);
		
		PostObject _objLeadID=getPostObject(_commonFunction.getPrefInstance().getSession("LEAD_ID"),false);
		
		_params.put("op", _objLEADDETAILS);
		_params.put("leadid", _objLeadID);
				
		postTowebservice(leadListener,_params);
	}
	/**
	 * API call Listener to get the lead details.
	 */
	AsyncTaskListener leadListener=new AsyncTaskListener() {
		
		@Override
		public void onTaskPreExecute() {
			showProgressMessage("TeamConnector","Just a moment...");
			
		}

		@Override
		public void onTaskCompleted(String result) {
			hideProgressDialog();
			try {
				JSONObject _object=new JSONObject(result);
				// Any Status other than 1 leaves the views, phone numbers and email from the
				// previous load unchanged and shows no message. A reply that is not valid JSON or
				// has no Status field throws, and the catch shows a toast.
				if(_object.getInt("Status")==1)
				{
					
					String fullName = filterJsonValue(_object,"Title")+" "
								+filterJsonValue(_object,"FirstName")+" "
								+filterJsonValue(_object,"LastName");
					// The visible name fields use first and last name only, so Title is dropped:
					// Mr, Jo, Ray displays as "Jo Ray".
					String lfullName = filterJsonValue(_object,"FirstName")+" "
								+filterJsonValue(_object,"LastName");
					fullname.setText(lfullName);
					designation.setText(filterJsonValue(_object,"JobTitle"));
					account_big_name.setText(lfullName);
					account_big_desgnation.setText(filterJsonValue(_object,"Company"));
					fullname_1.setText(filterJsonValue(_object,"FirstName")+" "+filterJsonValue(_object,"LastName"));
					companyname.setText(filterJsonValue(_object,"Company"));
					jobtitle.setText(filterJsonValue(_object,"JobTitle"));
					leadsources.setText(filterJsonValue(_object,"LeadSourceName"));
					leadstatus.setText(filterJsonValue(_object,"LeadStatus"));
					leadcategory.setText(filterJsonValue(_object,"CategoryName"));
					rank.setText(filterJsonValue(_object,"Rank"));
					owner.setText(filterJsonValue(_object,"OwnerName"));
					lead_notes.setText(filterJsonValue(_object,"Note"));
					
					billing_street_1.setText(filterJsonValue(_object,"Street1"));
					billing_street_2.setText(filterJsonValue(_object,"Street2"));
					billing_country_name.setText(filterJsonValue(_object,"Country"));
					billing_state.setText(filterJsonValue(_object,"State"));
					billing_city.setText(filterJsonValue(_object,"City"));
					billing_postalcode.setText(filterJsonValue(_object,"PostCode1"));
					
					// The address parts are also written to the session under COUNTRY, STATE and
					// CITY, so they outlive this screen and keep the values of the last successful
					// load.
					_commonFunction.getPrefInstance().setSession("COUNTRY", filterJsonValue(_object,"Country"));
					_commonFunction.getPrefInstance().setSession("STATE", filterJsonValue(_object,"State"));
					_commonFunction.getPrefInstance().setSession("CITY", filterJsonValue(_object,"City"));
					
					fax_phone1.setText(filterJsonValue(_object,"Phone"));
					fax_phone2.setText(filterJsonValue(_object,"Phone2"));

					// Drop numbers from an earlier load so a reload doesn't duplicate them
					phone_numbers.clear();
					// Only non-empty numbers are kept. For example, Phone "111" with an empty
					// Phone2 gives a one-element list, which callNow dials straight away without
					// showing a picker.
					if(!filterJsonValue(_object,"Phone").equals("")) {
						phone_numbers.add(filterJsonValue(_object,"Phone"));
					}
					if(!filterJsonValue(_object,"Phone2").equals("")){
						phone_numbers.add(filterJsonValue(_object,"Phone2"));
					}
					fax_email.setText(filterJsonValue(_object,"Email"));
					emailContactDetails = filterJsonValue(_object,"Email");
					fax_web.setText(filterJsonValue(_object,"Web"));
				
				}
			} catch (Exception e) {
				_commonFunction.showToastMessageShort("Unable to load lead details.");
			}
		}

		
	};


	
	/** Call Now Action. **/
	public void callNow(View v) {
				// With no numbers, either because no load has finished or because both fields were
				// empty, only a toast appears. Two numbers show a list whose item positions map
				// back into phone_numbers; exactly one number skips the list.
				if(phone_numbers.size()>0){
					if(phone_numbers.size()>1){
					
					String[] contactItems = new String[phone_numbers.size()];
					for (int i = 0; i < contactItems.length; i++) {
						contactItems[i] = phone_numbers.get(i);
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Call Now");
					builder.setItems(contactItems, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Reads phone_numbers at tap time, using the position of the tapped
							// item as the index.
							openCallIntent(phone_numbers.get(which));
							
						}
						
					});
					builder.setNeutralButton("Cancel", null);
					// Because the dialog is not cancelable, it closes only through an item or the
					// Cancel button, whose null listener just dismisses it.
					builder.setCancelable(false);
					builder.show();
				}
				else{
					openCallIntent(phone_numbers.get(0));
				}
			
			
		}
		else{
			_commonFunction.showToastMessageShort("No phone number found!");
		}
	}

	/** Point To Map Action. **/
	public void pointToMap(View v) {
		// Opens the map screen.
		_commonFunction.showIntent(GMapActivity.class);
	}
	
	/** Open Call Intent. **/
	public void openCallIntent(String phoneNumber) {
		// ACTION_DIAL opens the dialer with the number filled in, and the user still places the
		// call, so no call permission is needed.
		Intent callIntent = new Intent(Intent.ACTION_DIAL);
		callIntent.setData(Uri.parse("tel:" + phoneNumber));
		startActivity(callIntent);
	}

	/** Edit Button Action. **/
	@OnClick(R.id.EditImage_LeadDetailsActivity)
	public void editOrDeleteLead() {
		final String [] items = {"Edit Lead","Delete Lead"};
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("Teamconnector:Lead");
		dialog.setCancelable(false);
		dialog.setItems(items, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Positions follow the items array: 0 opens the edit form, and 1 posts the delete
				// request at once, with no confirmation step.
				switch (which) {
				case 0:
					editLead();
					break;
				case 1:
					deleteLead();
					break;
				default:
					break;
				}
			}
		});
		dialog.setNeutralButton("Cancel", null);
		dialog.show();
	}
	
	/**
	 * Offers the same edit and delete choices as editOrDeleteLead, but through positive and
	 * negative buttons instead of a list.
	 */
	public void showAlert(){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Please Select An Option")
		.setPositiveButton("Edit", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				editLead();
			}
		})
		.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteLead();
			}
		})
		.show();
	}

	/** Delete the lead. **/
	public void deleteLead(){
		// The delete request sends the same session lead id as loading, plus the session UserID,
		// alongside op DELETELEAD.
		HashMap<String, PostObject> _params = new HashMap<String, PostObject>();
		PostObject _objDELETELEAD=getPostObject("DELETELEAD",false);
		PostObject _objLEADID=getPostObject(_commonFunction.getPrefInstance().getSession("LEAD_ID"),false);
		PostObject _objUserID=getPostObject(_commonFunction.getPrefInstance().getSession("UserID"),false);

		_params.put("op", _objDELETELEAD);
		_params.put("leadid", _objLEADID);
		_params.put("userid", _objUserID);

		postTowebservice(DeleteLeadListener,_params);
	}
	
	/** API Call Listener to delete the lead. **/
	AsyncTaskListener DeleteLeadListener=new AsyncTaskListener() {
		
		@Override
		public void onTaskPreExecute() {
			showProgressMessage("TeamConnector", "Deleting...");
			
		}

		@Override
		public void onTaskCompleted(String result) {
			hideProgressDialog();
			try {
				JSONObject _object=new JSONObject(result);
				// On Status 1 the server's Message is shown as a toast, DELETE_CLICKED is stored
				// in the session as "true", and onBackPressed closes this screen. Any other status
				// shows nothing and leaves the screen open.
				if(_object.getInt("Status")==1)
				{
					_commonFunction.showToastMessageShort(_object.getString("Message"));
					_commonFunction.getPrefInstance().setSession("DELETE_CLICKED", "true");
					onBackPressed();
				}
			} catch (Exception e) {
				_commonFunction.showToastMessageShort("Unable to delete lead.");
			}
		}		
	};

	public void editLead(){
		Intent i = new Intent(this,AddNewLeadsActivity.class);
		// The form receives the lead id as the extra lead_id, taken from the same LEAD_ID session
		// value that loading uses.
		i.putExtra("lead_id", _commonFunction.getPrefInstance().getSession("LEAD_ID"));
		startActivity(i);
	}
	
	/**
	 * Send Email
	 */
	@OnClick(R.id.Email_LeadDetailsActivity)
	public void sendEmail() {
		// The single recipient is the email from the last load; the subject is fixed and the body
		// is empty.
		String[] TO = {emailContactDetails};

		Intent emailIntent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
		emailIntent.setType("message/rfc822");
		
		emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "My TeamConnector Android App");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "");

		// The chooser lets the user pick an app; if no app can handle the intent, the catch shows
		// a toast instead of letting the exception end the activity.
		try {
		    startActivity(Intent.createChooser(emailIntent, "Send email via..."));
		} catch (ActivityNotFoundException ex) {
		    Toast.makeText(this, "No email client installed.", Toast.LENGTH_SHORT).show();
		}
	}
	
}
