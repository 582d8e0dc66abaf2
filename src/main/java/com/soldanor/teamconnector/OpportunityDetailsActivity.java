/*
 * Shows one opportunity, fetched from the web service by the id stored in the session under
 * OPPORTUNITY_ID, and lets the user edit or delete it. onCreate sets the layout, injected views
 * and a quick-edit variant chosen by section and RELTYPE, then raises the shared isSaveClicked
 * flag, which onResume reads to decide whether to fetch. The fetch posts OPPORTUNITYDETAILS and
 * opportunityListener copies the reply into the screen's TextViews. The edit image opens a menu:
 * edit starts AddNewOpportunityActivity with the id, while delete asks for confirmation, posts
 * DELETEOPPORTUNITY, and DeleteLeadListener leaves the screen when the server reports success.
 */
package com.soldanor.teamconnector;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class OpportunityDetailsActivity extends BaseActivity {

    /**
     * Set by the injector rather than looked up in onTaskCompleted like the other views, and
     * written only when the reply has a non-empty Amount.
     */
    @InjectView(R.id.Amount_OpporDetailsActivity)
    TextView Amount_OpporDetailsActivity;
    /**
     * False until the first load, whose flag onCreate raised.
     */
    boolean loaded;
    /**
     * Handles the OPPORTUNITYDETAILS reply. Fields are filled only when "Status" is 1, and any
     * other status leaves the screen as it was. A parse or view error is printed and reported to
     * the user, so a malformed reply leaves fields empty instead of crashing.
     */
    AsyncTaskListener opportunityListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {
            showProgressMessage("TeamConnector", "Loading...");
        }

        @Override
        public void onTaskCompleted(String data) {
            // Hidden before parsing, so the dialog closes on every reply, including a non-1 status
            // or one that fails to parse.
            hideProgressDialog();
            try {
                // A reply that is not JSON, or lacks an integer Status, throws here and goes
                // straight to the catch block with no field changed.
                JSONObject rootObj = new JSONObject(data);
                if (rootObj.getInt("Status") == 1) {
                    TextView opportunityName = (TextView) findViewById(R.id.opportunityname_OppurDetailsActivity);
                    opportunityName.setText(filterJsonValue(rootObj, "OppName"));
                    TextView CampaignSource = (TextView) findViewById(R.id.CampaignSource_OppurDetailsActivity);
                    CampaignSource.setText(filterJsonValue(rootObj, "CampaignSource"));
                    TextView Note = (TextView) findViewById(R.id.Note_OppurDetailsActivity);
                    Note.setText(filterJsonValue(rootObj, "note"));
                    // The session's date format decides below whether the first two parts of
                    // CloseDate are swapped.
                    String dateFormat = _commonFunction.getPrefInstance().getSession("DateFormat");
                    String date = filterJsonValue(rootObj, "CloseDate");
                    // In this format the first two "/"-separated parts are swapped, so "a/b/c" is
                    // shown as "b/a/c". A value with fewer than three parts is shown as it is.
                    if (dateFormat.equals("DD/MM/YYYY") && date.split("/").length >= 3) {
                        String[] dateStr = date.split("/");
                        ((TextView) findViewById(R.id.CloseDate_OpporDetailsActivity)).setText(dateStr[1] + "/" + dateStr[0] + "/" + dateStr[2]);
                    } else {
                        ((TextView) findViewById(R.id.CloseDate_OpporDetailsActivity)).setText(date);
                    }
                    // Worked example: "45" becomes "45.00" and is shown as "45.00 %"; an empty
                    // value stays empty and shows " %". A value Float.parseFloat cannot read
                    // throws, so the fields after this point stay unfilled and the error toast
                    // appears.
                    String probability = filterJsonValue(rootObj, "Probability");
                    Log.e("Format", probability);
                    if (probability.length() > 0) {
                        // Locale.ENGLISH keeps a dot as the decimal separator on any device, so
                        // "0.5" always shows as "0.50".
                        probability = String.format(Locale.ENGLISH, "%.2f", Float.parseFloat(probability));
                    }
                    Log.e("Format", probability);
                    ((TextView) findViewById(R.id.Probability_OpporDetailsActivity)).setText(probability + " %");
                    // With an empty Amount the view keeps its previous text; otherwise currency
                    // name and amount are joined by one space, e.g. "USD" and "100" give "USD
                    // 100".
                    if (filterJsonValue(rootObj, "Amount").length() > 0) {
                        Amount_OpporDetailsActivity.setText((filterJsonValue(rootObj, "CurrencyName") + " " + filterJsonValue(rootObj, "Amount")));
                    }
                    TextView LeadContact = (TextView) findViewById(R.id.LeadContact_OpporDetailsActivity);
                    LeadContact.setText(filterJsonValue(rootObj, "LeadContactName"));
                    TextView LeadSource = (TextView) findViewById(R.id.LeadSource_OpporDetailsActivity);
                    LeadSource.setText(filterJsonValue(rootObj, "LeadSource"));
                    TextView OwnerName = (TextView) findViewById(R.id.OwnerName_OpporDetailsActivity);
                    OwnerName.setText(filterJsonValue(rootObj, "OwnerName"));
                    TextView Stage = (TextView) findViewById(R.id.Stage_OpporDetailsActivity);
                    Stage.setText(filterJsonValue(rootObj, "Stage"));
                    TextView NextStep = (TextView) findViewById(R.id.NextStep_OppurDetailsActivity);
                    NextStep.setText(filterJsonValue(rootObj, "NextStep"));
                    TextView NextStepDate = (TextView) findViewById(R.id.NextStepDate_OppurDetailsActivity);
                    NextStepDate.setText(filterJsonValue(rootObj, "NextStepDate"));
                    TextView NextStepNotes = (TextView) findViewById(R.id.NextStepNotes_OppurDetailsActivity);
                    NextStepNotes.setText(filterJsonValue(rootObj, "NextStepNote"));
                    TextView Tags = (TextView) findViewById(R.id.Tags_OppurDetailsActivity);
                    Tags.setText(filterJsonValue(rootObj, "TagName"));
                    // Saved only after every field above was set without throwing, so a reply that
                    // fails part way leaves the previous session value in place.
                    _commonFunction.getPrefInstance().setSession("OPPORTUNITY_TASKID", filterJsonValue(rootObj, "AppTaskID"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                _commonFunction.showToastMessageShort("Unable to load opportunity details.");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opportunity_details);
        prepareKnives();
        // Outside the customer section the plain quick edit is set up; inside it RELTYPE "1" picks
        // the contact variant, "2" the leads variant, and any other value sets up none.
        if (!Constants.isCustomerSection) {
            setupQuickEdit();
        } else {
            if (_commonFunction.getPrefInstance().getSession("RELTYPE").equalsIgnoreCase("1")) {
                setupQuickEditForContact();
            } else if (_commonFunction.getPrefInstance().getSession("RELTYPE").equalsIgnoreCase("2")) {
                setupQuickEditForLeads();
            }
        }
        setTopBarText("Opportunity Details");
        setupBack();
        // Raised here so the onResume that follows this onCreate fetches the details.
        Constants.isSaveClicked = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load lowers the flag onCreate raised. Setting it to true again before this
        // screen resumes makes it refetch and leaves it raised, so the list behind reloads too.
        if (Constants.isSaveClicked) {
            // Trace: on the first resume loaded is false, so the flag drops to false and loaded
            // becomes true; on a later resume after something set the flag true, it stays true
            // because loaded is now true.
            Constants.isSaveClicked = loaded;
            loaded = true;
            LoadIndividualOpportunity();
        }
    }

    private void LoadIndividualOpportunity() {
        // Sends three values: op names the operation, and opportunityid and userid are read from
        // the session at call time, so the id in the session when the request is built decides
        // which record loads.
        HashMap<String, PostObject> listhashmap = new HashMap<String, PostObject>();
        PostObject op = getPostObject("OPPORTUNITYDETAILS", false);
        PostObject opportunityID = getPostObject(_commonFunction.getPrefInstance().getSession("OPPORTUNITY_ID"), false);
        PostObject userID = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
        listhashmap.put("op", op);
        listhashmap.put("opportunityid", opportunityID);
        listhashmap.put("userid", userID);
        postTowebservice(opportunityListener, listhashmap);
    }

    /**
     * Non-cancelable list dialog: item 0 calls editOppur, item 1 opens a second Yes/No dialog
     * where only Yes calls deleteOppur, and Cancel or No close without action.
     */
    @OnClick(R.id.EditImage_OppurDetailsActivity)
    public void editOrDeleteOppur() {
        String[] options = {
                "Edit Opportunity",
                "Delete Opportunity"
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(OpportunityDetailsActivity.this);
        builder.setTitle("Teamconnector:Opportunity");
        // With setCancelable(false) the back key and a tap outside do not dismiss the menu; only
        // an item or Cancel closes it.
        builder.setCancelable(false);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        editOppur();
                        break;
                    case 1:
                        AlertDialog.Builder builder = new AlertDialog.Builder(OpportunityDetailsActivity.this);
                        builder.setTitle("TeamConnector:Delete");
                        builder.setMessage("Are you sure you want to delete this opportunity?");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteOppur();
                            }
                        });
                        builder.setNegativeButton("No", null);
                        builder.show();
                        break;
                    default:
                        break;
                }
            }
        });
        builder.setNeutralButton("Cancel", null);
        builder.show();
    }

    /**
     * Two-button variant of the menu: Edit calls editOppur and Delete opens a Yes/No dialog titled
     * for deletion.
     */
    public void showAlert() {
        new AlertDialog.Builder(this)
                .setTitle("Please Select An Option")
                .setPositiveButton("Edit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        editOppur();
                    }
                })
                .setNegativeButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(OpportunityDetailsActivity.this);
                        builder.setTitle("TeamConnector:Delete");
                        builder.setMessage("Are you sure you want to delete this opportunity?");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.setNegativeButton("No", null);
                        builder.show();
                    }
                })
                .show();
    }

    /**
     * Same three parameters as the load request, with op DELETEOPPORTUNITY, and the reply goes to
     * DeleteLeadListener.
     */
    public void deleteOppur() {
        HashMap<String, PostObject> listhashmap = new HashMap<String, PostObject>();
        PostObject op = getPostObject("DELETEOPPORTUNITY", false);
        PostObject opportunityID = getPostObject(_commonFunction.getPrefInstance().getSession("OPPORTUNITY_ID"), false);
        PostObject userID = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
        listhashmap.put("op", op);
        listhashmap.put("opportunityid", opportunityID);
        listhashmap.put("userid", userID);
        postTowebservice(DeleteLeadListener, listhashmap);
    }

    /**
     * On status 1 it shows the server message, sets DELETE_CLICKED in the session, then leaves the
     * screen. Any other status keeps the user here without feedback; an unparsable reply keeps
     * the user here and shows an error message.
     */
    AsyncTaskListener DeleteLeadListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {
            showProgressMessage("TeamConnector", "Deleting...");
        }

        @Override
        public void onTaskCompleted(String data) {
            // Closed first so the progress dialog never stays up, whatever the reply holds.
            hideProgressDialog();
            try {
                JSONObject responseDeleteLead = new JSONObject(data);
                if (responseDeleteLead.getInt("Status") == 1) {

                    _commonFunction.showToastMessageShort(responseDeleteLead.getString("Message"));
                    // Written before onBackPressed so the flag is already in the session by the
                    // time this screen closes.
                    _commonFunction.getPrefInstance().setSession("DELETE_CLICKED","true");
                    onBackPressed();
                }
            } catch (Exception ex) {
                _commonFunction.showToastMessageShort("Unable to delete opportunity.");
            }
        }
    };

    /**
     * Passes the current session id under oppur_id, the key QuickeditActivity fills with an empty
     * string when it opens the same screen to add a new opportunity.
     */
    public void editOppur() {
        String OpporID = _commonFunction.getPrefInstance().getSession("OPPORTUNITY_ID");
        ArrayList<BasicNameValuePair> extras = new ArrayList<BasicNameValuePair>();
        extras.add(new BasicNameValuePair("oppur_id", OpporID));
        _commonFunction.showIntent(AddNewOpportunityActivity.class, extras, true);
    }
}
