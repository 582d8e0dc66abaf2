/*
 * Lets the user create a new opportunity or edit an existing one, then posts the form to the web
 * service. onCreate fills the spinners and their parallel name/ID lists from JSON strings in
 * getViews, picks add or edit mode from the "oppur_id" extra, and in edit mode asks for details
 * that opportunityListener writes into the form. The lead/contact comes from a search popup whose
 * results arrive in relatedListener, and its ID is held in __leadContact instead of being read
 * from a view. Saving validates, builds a parameter map with values mapped from spinner positions,
 * and posts it. isLoading and stagenote are shared between the load callback and the stage
 * listener.
 */
package com.soldanor.teamconnector;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.utils.Constants;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses the lint warning for inflating layouts with a null parent, as OpenPopupLeadName and
 * the stage listener do.
 */
@SuppressLint("InflateParams")
public class AddNewOpportunityActivity extends BaseActivity {

    /**
     * The annotated fields are set by AddNewOpportunityActivity$$ViewInjector.inject from these
     * ids.
     */
    @InjectView(R.id.NextStepDate_AddNewOppurActivity)
    HelveticaNueTextView textView_nextstep_date;
    @InjectView(R.id.CloseDate_AddNewOppurActivity)
    HelveticaNueTextView textView_close_date;
    @InjectView(R.id.TypeSpinner_AddNewOppurActivity)
    Spinner spinner_type;
    @InjectView(R.id.LeadSource_AddNewOppurActivity)
    Spinner spinner_lead_source;
    @InjectView(R.id.Owner_AddNewOppurActivity)
    Spinner spinner_owner;
    @InjectView(R.id.Stage_AddNewOppurActivity)
    Spinner spinner_stage;
    @InjectView(R.id.Tags_AddNewOpportunityActivity)
    Spinner spinner_tags;
    @InjectView(R.id.LeadName_AddNewOpportunityActivity)
    Spinner spinner_lead_contact;
    @InjectView(R.id.select_lead_name)
    TextView select_lead_name;
    @InjectView(R.id.currency)
    Spinner currency;
    @InjectView(R.id.lead_contact_customername)
    TextView lead_contact_customername;
    @InjectView(R.id.heading_label_opportunity_name)
    TextView heading_label_opportunity_name;
    @InjectView(R.id.heading_label_opportunity_type)
    TextView heading_label_opportunity_type;
    @InjectView(R.id.heading_label_leadorcontact)
    TextView heading_label_leadorcontact;
    @InjectView(R.id.heading_label_owner)
    TextView heading_label_owner;
    @InjectView(R.id.heading_label_closedate)
    TextView heading_label_closedate;
    @InjectView(R.id.heading_label_stage)
    TextView heading_label_stage;

    /**
     * These are views of the lead/contact search popup. They are reassigned each time
     * OpenPopupLeadName inflates a new popup, so relatedListener updates the most recently built
     * one.
     */
    TextView no_records_related;
    ProgressBar progress_spinner_related;
    ListView searchResult;
    SearchView searchView;
    AlertDialog relatedtoDialog;

    /**
     * Currency spinner positions index CurrencyArray directly. LeadsContactJsonArray holds the
     * last search result, and list row positions index into it.
     */
    JSONArray LeadSource, CurrencyArray, LeadOwner, LeadsContactJsonArray;
    /**
     * __leadContact is the ID sent as leadcontact. It stays empty until a search row is picked,
     * loaded details supply one, or the customer section sets it. While it is empty, saving is
     * blocked.
     */
    String __leadContact = "";

    /**
     * The name and ID lists are parallel: a spinner position i in a name list maps to index i of
     * the matching ID list. Tags follow the same rule.
     */
    private ArrayList<String> TagNameList = new ArrayList<String>();
    private ArrayList<String> TagIdList = new ArrayList<String>();
    /**
     * The lead source lists start with a placeholder at index 0 whose ID is "0".
     */
    private ArrayList<String> LeadSourceNameList = new ArrayList<String>();
    private ArrayList<String> LeadSourceIdList = new ArrayList<String>();
    private ArrayList<String> OwnerNameList = new ArrayList<String>();
    private ArrayList<String> OwnerIdList = new ArrayList<String>();
    /**
     * StageNameList mirrors Constants.STAGE_LIST so that a stage name from the server can be
     * turned into a spinner position.
     */
    private ArrayList<String> StageNameList = new ArrayList<String>();
    /**
     * OPPUR_ID holds the "oppur_id" extra as text. "0" means add mode and any other value means
     * edit mode. Being static, it is shared by every instance of this activity.
     */
    private static String OPPUR_ID = "";
    /**
     * Year, zero-based month and day that seed the next date picker.
     */
    private int mYear, mMonth, mDay;

    /**
     * Handles the save reply. Only a JSON body whose Status reads "1" shows the toast, sets
     * Constants.isSaveClicked and leaves the screen. A null result, another status or unparsable
     * JSON keeps the form open with no message.
     */
    AsyncTaskListener addOrEditAsyncListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
            showProgressMessage("TeamConnector - Saving",
                    "Please wait while saving data...");
        }

        @Override
        public void onTaskCompleted(String result) {
            hideProgressDialog();
            if (result != null) {
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getString("Status").equals("1")) {
                        _commonFunction
                                .showToastMessageShort("Opportunity Information Saved");
                        // The flag is set before onBackPressed, so it is already true when this
                        // screen closes.
                        Constants.isSaveClicked = true;
                        onBackPressed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    };


    /**
     * True from the start of a details load until 200 ms after its fields are filled, or until the
     * load fails. While it is
     * true, the stage listener does not open the "Closed Loss" dialog for a stage that came from
     * the server.
     */
    boolean isLoading = false;

    /**
     * Fills the form from the OPPORTUNITYDETAILS reply. Lead source, owner, stage and tag spinners
     * are positioned by looking up the server's display name in the matching name list.
     */
    AsyncTaskListener opportunityListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {
            // isLoading is raised before the request is sent, so the stage selections made while
            // the form is filled do not open the Closed Loss dialog.
            isLoading = true;
            showProgressMessage("TeamConnector", "Loading...");
        }

        @Override
        public void onTaskCompleted(String result) {
            hideProgressDialog();
            try {
                JSONObject json = new JSONObject(result);
                // Status is read as an int here, while the save handler compares it as a string.
                if (json.getInt("Status") == 1) {
                    ((EditText) findViewById(R.id.OpportunityName_AddNewOpportunityActivity)).setText(filterJsonValue(json, "OppName"));
                    ((EditText) findViewById(R.id.CampaignSource_AddNewOpportunityActivity)).setText(filterJsonValue(json, "CampaignSource"));
                    ((EditText) findViewById(R.id.Notes1_AddNewOpportunityActivity)).setText(filterJsonValue(json, "note"));
                    ((TextView) findViewById(R.id.CloseDate_AddNewOppurActivity)).setText(filterJsonValue(json, "CloseDate"));
                    ((EditText) findViewById(R.id.Probability_AddNewOpportunityActivity)).setText(filterJsonValue(json, "Probability"));
                    ((EditText) findViewById(R.id.Amount_AddNewOpportunityActivity)).setText(filterJsonValue(json, "Amount"));

                    ((Spinner) findViewById(R.id.TypeSpinner_AddNewOppurActivity)).setSelection(Integer
                            .parseInt(filterJsonValue(json, "Type")) - 1);

                    // Formatting with Locale.ENGLISH always uses a dot as the decimal separator.
                    // For example, "45" becomes "45.00". An empty value is kept as it is.
                    String prob = filterJsonValue(json, "Probability");
                    if (prob.length() > 0) {
                        prob = String
                                .format(Locale.ENGLISH, "%.2f",
                                        Float.parseFloat(prob));
                    }
                    ((EditText) findViewById(R.id.Probability_AddNewOpportunityActivity)).setText(prob);
                    select_lead_name.setText(filterJsonValue(json, "LeadContactName"));
                    // Only the ID is kept for saving; the name goes into select_lead_name for
                    // display.
                    __leadContact = filterJsonValue(json, "LeadContact");


                    ((Spinner) findViewById(R.id.LeadSource_AddNewOppurActivity)).setSelection(LeadSourceNameList
                            .indexOf(filterJsonValue(json, "LeadSource")));

                    ((Spinner) findViewById(R.id.Owner_AddNewOppurActivity)).setSelection(OwnerNameList
                            .indexOf(filterJsonValue(json, "OwnerName")));

                    ((Spinner) findViewById(R.id.Stage_AddNewOppurActivity)).setSelection(StageNameList
                            .indexOf(filterJsonValue(json, "Stage")));
                    ((EditText) findViewById(R.id.NextStep_AddNewOpportunityActivity)).setText(filterJsonValue(json, "NextStep"));
                    ((TextView) findViewById(R.id.NextStepDate_AddNewOppurActivity)).setText(filterJsonValue(json, "NextStepDate"));
                    ((EditText) findViewById(R.id.Notes2_AddNewOpportunityActivity)).setText(filterJsonValue(json, "NextStepNote"));

                    ((Spinner) findViewById(R.id.Tags_AddNewOpportunityActivity)).setSelection(TagNameList.indexOf(filterJsonValue(json, "TagName")));

                    // isLoading is cleared after a delay instead of at once, because Spinner
                    // reports a setSelection change to onItemSelected on a later pass. Clearing it
                    // immediately could let the stage set above open the Closed Loss dialog.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isLoading = false;
                        }
                    }, 200);
                } else {
                    isLoading = false;
                }
            } catch (Exception e) {
                // Any failure, such as a non-numeric Type, still clears isLoading so that later
                // user stage choices behave normally.
                Log.e("OpportunityDetails", "Load failed", e);
                isLoading = false;
            }
        }
    };

    /**
     * Holds the last query that passed the length check. LoadSearchResult reads it instead of
     * taking a parameter.
     */
    String searchTerm = "";

    /**
     * Searches while the user types, but only once the text is longer than two characters. For
     * example, "ab" sends nothing and "abc" sends a request. Submitting does nothing extra, and
     * returning false leaves the default handling to SearchView.
     */
    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            if (newText.length() > 2) {
                searchTerm = newText;
                LoadSearchResult();
            }
            return false;
        }
    };


    /**
     * Shows the OPPORTUNITYLEADCONTACT results. The list shows each entry's NAME in array order,
     * and the no-records label appears only when the array is empty. On a parse error, only the
     * progress bar is hidden.
     */
    AsyncTaskListener relatedListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {
            progress_spinner_related.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTaskCompleted(String result) {
            progress_spinner_related.setVisibility(View.GONE);
            try {
                JSONObject json = new JSONObject(result);
                // The array is replaced before the adapter is built, so the row positions the
                // click handler receives match the names shown.
                LeadsContactJsonArray = json.getJSONArray("LeadContact");
                String[] rel = new String[LeadsContactJsonArray.length()];
                for (int i = 0; i < LeadsContactJsonArray.length(); i++) {
                    rel[i] = LeadsContactJsonArray.getJSONObject(i).getString("NAME");

                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddNewOpportunityActivity.this, R.layout.item_related, rel);
                adapter.setDropDownViewResource(R.layout.item_related);
                searchResult.setAdapter(adapter);
                if (rel.length > 0) {
                    no_records_related.setVisibility(View.GONE);
                } else {
                    no_records_related.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }
        }
    };


    /**
     * Order matters here: the layout is set first, then the views are injected, then getViews uses
     * the injected spinners, and only after that are edit-mode loading and the customer-section
     * overrides applied.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnewoppurtunity);
        prepareKnives();
        getViews();

        // A missing extra defaults to 0, which becomes "0", the add-mode marker. The details
        // request itself sends the OPPORTUNITY_ID session value, not OPPUR_ID.
        OPPUR_ID = getIntent().getIntExtra("oppur_id", 0) + "";

        if (!OPPUR_ID.equals("0")) {
            setTopBarText("Edit Opportunity");
            LoadIndividualOpportunity();
        } else {
            setTopBarText("Add Opportunity");
        }

        // In the customer section, the lead/contact is fixed to the session user with a "-C"
        // suffix ("-L" from a lead's list: the "reltype" extra, 2). The search selector is hidden
        // and the customer name is shown instead.
        if (Constants.isCustomerSection) {
            __leadContact = _commonFunction.getPrefInstance().getSession("UserID") + (getIntent().getIntExtra("reltype", 1) == 2 ? "-L" : "-C");
            select_lead_name.setVisibility(View.GONE);
            spinner_lead_contact.setVisibility(View.GONE);
            lead_contact_customername.setText(_commonFunction.getPrefInstance().getSession("CUSTOMER_NAME"));
            lead_contact_customername.setVisibility(View.VISIBLE);
        }
        setMandatoryFields(heading_label_opportunity_name, heading_label_opportunity_type, heading_label_leadorcontact, heading_label_owner, heading_label_closedate, heading_label_stage);
        // When it arrives, the reply to this request moves the currency spinner to the account's
        // default, replacing the USD choice made in getViews.
        getCurrency();
    }

    /**
     * Posts only when every check in isCheckingSuccess passes; otherwise its toast has already
     * explained the problem.
     */
    @OnClick(R.id.save)
    public void saveFileInfo() {
        if (isCheckingSuccess()) {
            addOrEditOpportunity();
        }
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        onBackPressed();
    }

    /**
     * One handler serves both date fields and picks the target text view from the clicked view's
     * id.
     */
    @OnClick({R.id.NextStepDate_AddNewOppurActivity, R.id.CloseDate_AddNewOppurActivity})
    public void setDate(View v) {

        switch (v.getId()) {
            case R.id.NextStepDate_AddNewOppurActivity:
                showDatePicker(textView_nextstep_date);
                break;
            case R.id.CloseDate_AddNewOppurActivity:
                showDatePicker(textView_close_date);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the spinners and parallel lists. Lead source, owner and currency load only when the
     * dropdown JSON is non-empty, and a JSON error skips the rest of that block. Tags, stages and
     * types are filled either way, and the stage listener is attached last.
     */
    private void getViews() {
        String dropdownContents = "", leadSourceJsonString = "";
        dropdownContents = getDropDownContents();
        leadSourceJsonString = getLeadSourceContents();
        JSONObject json, leadSourceJson;

        Log.e("JSONSTRING", dropdownContents);

        if (dropdownContents.length() > 0) {
            try {
                json = new JSONObject(dropdownContents);
                leadSourceJson = new JSONObject(leadSourceJsonString);
                // Lead sources come from their own JSON string, separate from owners and
                // currencies.
                LeadSource = leadSourceJson.getJSONArray("LeadSource");
                LeadOwner = json.getJSONArray("LeadOwner");
                CurrencyArray = json.getJSONArray("CurrencyList");

                // The placeholder at position 0, with ID "0", is rejected by isCheckingSuccess, so
                // a real source must be chosen.
                LeadSourceNameList.add("Select Opportunity Source");
                LeadSourceIdList.add("0");
                String[] leadSourceArray = new String[LeadSource.length()];
                for (int i = 0; i < LeadSource.length(); i++) {
                    leadSourceArray[i] = LeadSource.getJSONObject(i).getString("CampaignName");
                    LeadSourceNameList.add(LeadSource.getJSONObject(i).getString("CampaignName"));
                    LeadSourceIdList.add(LeadSource.getJSONObject(i).getString("CampaignID"));
                }
                setSpinnerTextValue(spinner_lead_source, LeadSourceNameList);

                // The default owner is the entry whose EmployeeID matches the MainUserID session
                // value, compared without regard to case. With no match the choice stays at 0, and
                // with several matches the last one wins.
                int selPos = 0;
                String[] leadOwerArray = new String[LeadOwner.length()];
                for (int i = 0; i < LeadOwner.length(); i++) {
                    leadOwerArray[i] = LeadOwner.getJSONObject(i).getString("Name");
                    OwnerNameList.add(LeadOwner.getJSONObject(i).getString("Name"));
                    OwnerIdList.add(LeadOwner.getJSONObject(i).getString("EmployeeID"));
                    if (_commonFunction.getPrefInstance().getSession("MainUserID").equalsIgnoreCase(LeadOwner.getJSONObject(i).getString("EmployeeID")))
                        selPos = i;
                }
                setSpinnerTextValue(spinner_owner, OwnerNameList);
                spinner_owner.setSelection(selPos);


                selPos = 0;
                String[] currencyArr = new String[CurrencyArray.length()];
                for (int i = 0; i < currencyArr.length; i++) {

                    currencyArr[i] = CurrencyArray.getJSONObject(i).getString("CurrencyName");

                    // USD is preselected until the base currency reply arrives. If several names
                    // match, the last one wins.
                    if (currencyArr[i].equalsIgnoreCase("USD")) {
                        selPos = i;
                    }
                }
                setSpinnerTextValue(currency, currencyArr);
                currency.setSelection(selPos);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String opportunityJsonString = getOpportunityContents();
        try {
            JSONObject opportunityJson = new JSONObject(opportunityJsonString);
            JSONArray opportunityArray = opportunityJson.getJSONArray("OpportunityTags");
            int r = opportunityArray.length();
            for (int i = 0; i < r; i++) {
                TagNameList.add(opportunityArray.getJSONObject(i).getString("OppertunityTag"));
                TagIdList.add(opportunityArray.getJSONObject(i).getString("OppertunityTagID"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // A copy of STAGE_LIST as a list, used for indexOf lookups when details load.
        for (int i = 0; i < Constants.STAGE_LIST.length; i++)
            StageNameList.add(Constants.STAGE_LIST[i]);

        setSpinnerTextValue(spinner_type, Constants.OPPORTUNITY_TYPE);
        setSpinnerTextValue(spinner_stage, Constants.STAGE_LIST);
        setSpinnerTextValue(spinner_tags, TagNameList);

        // The listener is attached after the adapter is set. The spinner's first reported
        // selection is position 0, which does not open the dialog.
        setStageListener();
    }

    /**
     * Seeds the picker from the field's month/day/year text, or from today when the field is
     * empty. The chosen date is written back in the same order. The month is padded to two digits
     * but the day is not, so month 3 and day 7 give "03/7/" followed by the year.
     */
    private void showDatePicker(final HelveticaNueTextView textView) {
        final Calendar c = Calendar.getInstance();
        if (textView.getText().toString().length() == 0) {
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
        } else {
            // Parsing expects exactly three slash-separated numbers. The month is stored
            // zero-based for DatePickerDialog, so "03" becomes 2.
            String[] datedet = textView.getText().toString().split("/");
            mYear = Integer.parseInt(datedet[2]);
            mMonth = Integer.parseInt(datedet[0]) - 1;
            mDay = Integer.parseInt(datedet[1]);
        }

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear arrives zero-based, so adding 1 restores the calendar month.
                        String mon = Integer.toString(monthOfYear + 1);
                        if (mon.length() == 1) {
                            mon = "0" + mon;
                        }
                        textView.setText(mon + "/" + dayOfMonth
                                + "/" + year);
                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.show();
    }


    /**
     * Both overloads use the same item and dropdown layouts, so every spinner looks the same
     * whatever its data source.
     */
    private void setSpinnerTextValue(Spinner s, String[] arr) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(adapter);
    }

    private void setSpinnerTextValue(Spinner s, ArrayList<String> arr) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(adapter);
    }

    /**
     * Checks run in order and stop at the first failure with its toast: the name is not empty, the
     * source is not the placeholder, the close date is set, and the lead/contact ID is set.
     */
    private boolean isCheckingSuccess() {
        if (isEditTextEmpty(((EditText) findViewById(R.id.OpportunityName_AddNewOpportunityActivity)))) {
            _commonFunction.showToastMessageShort("Please provide Opportunity Name!");
            return false;
        } else if (spinner_lead_source.getSelectedItemPosition() == 0) {
            _commonFunction.showToastMessageShort("Please select Opportunity Source!");
            return false;
        } else if (textView_close_date.getText().toString().length() == 0) {
            _commonFunction.showToastMessageShort("Please provide Closing Date!");
            return false;
        } else if (__leadContact.length() == 0) {
            _commonFunction.showToastMessageShort("Please provide lead/contact name!");
            return false;
        }
        return true;
    }

    /**
     * Edit mode adds the opportunity id and the OPPORTUNITY_TASKID session value; both modes send
     * the rest. Type and stageid are positions plus 1, so the third stage sends stageid 3.
     * leadsource and stage send the selected names, not IDs.
     */
    private void addOrEditOpportunity() {
        HashMap<String, PostObject> hashMap = new HashMap<String, PostObject>();
        if (!OPPUR_ID.equals("0")) {
            hashMap.put("op", getPostObject("UPDATEOPPORTUNITY", false));
            hashMap.put("opportunityid", getPostObject(OPPUR_ID, false));
            hashMap.put("taskid", getPostObject(_commonFunction.getPrefInstance().getSession("OPPORTUNITY_TASKID"), false));
        } else {
            hashMap.put("op", getPostObject("ADDOPPORTUNITY", false));
        }
        hashMap.put("userid", getPostObject(_commonFunction.getPrefInstance().getSession("MainUserID"), false));
        hashMap.put("oppname", getPostObject(((EditText) findViewById(R.id.OpportunityName_AddNewOpportunityActivity)).getText().toString(), false));
        hashMap.put("type", getPostObject((spinner_type.getSelectedItemPosition() + 1) + "", false));
        hashMap.put("leadcontact", getPostObject(__leadContact, false));
        hashMap.put("campsource", getPostObject(((EditText) findViewById(R.id.CampaignSource_AddNewOpportunityActivity)).getText().toString(), false));
        hashMap.put("leadsource", getPostObject(spinner_lead_source.getSelectedItem().toString(), false));
        hashMap.put("note", getPostObject(((EditText) findViewById(R.id.Notes1_AddNewOpportunityActivity)).getText().toString(), false));
        // Taking the owner ID by position depends on OwnerIdList having the same order as the
        // owner spinner's names.
        hashMap.put("owner", getPostObject(OwnerIdList.get(spinner_owner.getSelectedItemPosition()), false));
        hashMap.put("closedate", getPostObject(textView_close_date.getText().toString(), false));
        hashMap.put("stage", getPostObject(spinner_stage.getSelectedItem().toString(), false));
        hashMap.put("stageid", getPostObject(String.valueOf(spinner_stage.getSelectedItemPosition() + 1), false));

        // stagenote is empty unless Ok was pressed in the Closed Loss dialog after the latest
        // stage change.
        hashMap.put("stagenote", getPostObject(stagenote, false));
        // currencyID is left out of the request if the lookup throws, for example when
        // CurrencyArray was never loaded.
        try {
            hashMap.put("currencyID", getPostObject(CurrencyArray.getJSONObject(currency.getSelectedItemPosition()).getString("CurrencyID"), false));
        } catch (Exception e) {

        }
        hashMap.put("probability", getPostObject(((EditText) findViewById(R.id.Probability_AddNewOpportunityActivity)).getText().toString(), false));
        hashMap.put("amt", getPostObject(((EditText) findViewById(R.id.Amount_AddNewOpportunityActivity)).getText().toString(), false));
        hashMap.put("nextstep", getPostObject(((EditText) findViewById(R.id.NextStep_AddNewOpportunityActivity)).getText().toString(), false));
        hashMap.put("nextstepdate", getPostObject(textView_nextstep_date.getText().toString(), false));
        Log.e("notes2Text", ((EditText) findViewById(R.id.Notes2_AddNewOpportunityActivity)).getText().toString());
        hashMap.put("nextnote", getPostObject(((EditText) findViewById(R.id.Notes2_AddNewOpportunityActivity)).getText().toString(), false));
        // With no tags loaded, an empty value is sent instead of indexing into an empty list.
        if (TagIdList.size() > 0) {
            hashMap.put("tags", getPostObject(TagIdList.get(spinner_tags.getSelectedItemPosition()), false));
        } else {
            hashMap.put("tags", getPostObject("", false));
        }

        postTowebservice(addOrEditAsyncListener, hashMap);
    }

    /**
     * Requests the details using the OPPORTUNITY_ID session value; opportunityListener fills the
     * form when the reply returns.
     */
    private void LoadIndividualOpportunity() {
        HashMap<String, PostObject> hashParamObject = new HashMap<String, PostObject>();
        PostObject txtPOpearion = getPostObject("OPPORTUNITYDETAILS", false);
        PostObject txtPEmpId = getPostObject(_commonFunction.getPrefInstance().getSession("OPPORTUNITY_ID"), false);

        hashParamObject.put("op", txtPOpearion);
        hashParamObject.put("opportunityid", txtPEmpId);
        postTowebservice(opportunityListener, hashParamObject);
    }

    @OnClick(R.id.select_lead_name)
    public void selectRelated() {
        OpenPopupLeadName();
    }

    /**
     * Builds a new popup on every call, replacing the popup view fields and relatedtoDialog.
     * Picking a row copies its NAME into the lead name view and its ID into __leadContact, then
     * closes the dialog. Cancel closes it without changing anything.
     */
    public void OpenPopupLeadName() {
        AlertDialog.Builder relatedtoBuilder = new AlertDialog.Builder(this);
        RelativeLayout relatedtoPopup;
        relatedtoPopup = (RelativeLayout) getLayoutInflater().inflate(R.layout.popup_relatedto, null);
        searchResult = (ListView) relatedtoPopup.findViewById(R.id.searchResult);
        searchView = (SearchView) relatedtoPopup.findViewById(R.id.searchView);
        no_records_related = (TextView) relatedtoPopup.findViewById(R.id.no_records_related);
        progress_spinner_related = (ProgressBar) relatedtoPopup.findViewById(R.id.progress_spinner_related);

        setupSearchView(searchView);
        searchView.setOnQueryTextListener(queryTextListener);

        searchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
                try {
                    // pos indexes LeadsContactJsonArray directly because the adapter was built
                    // from it in the same order.
                    select_lead_name.setText(LeadsContactJsonArray.getJSONObject(pos).getString("NAME"));
                    __leadContact = LeadsContactJsonArray.getJSONObject(pos).getString("ID");
                    Log.e("__leadContact", __leadContact);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dismiss call sits outside the try, so the popup closes even when reading the
                // row fails.
                relatedtoDialog.dismiss();
            }
        });

        relatedtoBuilder.setView(relatedtoPopup);
        relatedtoBuilder.setNeutralButton("Cancel", null);

        relatedtoDialog = relatedtoBuilder.create();
        // The animation style is set on the window before show so that it applies to this dialog's
        // appearance.
        relatedtoDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        relatedtoDialog.show();

    }

    /**
     * Sends searchTerm with the MainUserID session value; relatedListener shows the matches.
     */
    public void LoadSearchResult() {
        HashMap<String, PostObject> hashParamObject = new HashMap<String, PostObject>();
        PostObject txtPOpearion = getPostObject("OPPORTUNITYLEADCONTACT", false);
        PostObject txtPEmpId = getPostObject(_commonFunction.getPrefInstance().getSession("MainUserID"), false);
        PostObject txtPsearchTerm = getPostObject(searchTerm, false);

        hashParamObject.put("op", txtPOpearion);
        hashParamObject.put("userid", txtPEmpId);
        hashParamObject.put("searchKey", txtPsearchTerm);
        postTowebservice(relatedListener, hashParamObject);
    }


    /**
     * Reads the account's default CurrencyID, stores the service access and secret keys in the
     * session, then selects the currency with the matching CurrencyID. The loop stops at the first
     * match, and with no match position 0 is selected. Any error leaves the earlier USD choice.
     */
    AsyncTaskListener baseCurrencyListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {
        }

        @Override
        public void onTaskCompleted(String result) {
            try {
                JSONObject json = new JSONObject(result);

                int defaultId = json.getInt("CurrencyID");
                String accessKey = json.getString("ServiceAccessKey");
                String secKey = json.getString("ServiceSecretKey");

                _commonFunction.getPrefInstance().setSession("ServiceAccessKey", accessKey);
                _commonFunction.getPrefInstance().setSession("ServiceSecretKey", secKey);

                String[] currencyArr = new String[CurrencyArray.length()];
                int selPos = 0;
                for (int i = 0; i < currencyArr.length; i++) {
                    currencyArr[i] = CurrencyArray.getJSONObject(i).getString("CurrencyName");
                    if (CurrencyArray.getJSONObject(i).getInt("CurrencyID") == defaultId) {
                        selPos = i;
                        break;
                    }
                }

                currency.setSelection(selPos);

            } catch (Exception e) {

            }
        }
    };


    /**
     * Requests the base currency; baseCurrencyListener handles the reply.
     */
    public void getCurrency() {
        HashMap<String, PostObject> hashParamObject = new HashMap<String, PostObject>();
        PostObject txtPOpearion = getPostObject("GETBASECURRENCYNEW", false);
        hashParamObject.put("op", txtPOpearion);
        postTowebservice(baseCurrencyListener, hashParamObject);
    }

    /**
     * Stage change listener that asks for a reason when the "Closed Loss" stage is selected
     * */
    private String stagenote = "";

    /**
     * Every selection clears stagenote first, so an earlier reason is dropped once another stage
     * is picked. Position 9 opens the reason dialog unless a load is in progress.
     */
    private void setStageListener() {
        spinner_stage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                stagenote = "";
                if (position == 9 && !isLoading) {
                    final RelativeLayout relatedtoPopup = (RelativeLayout) getLayoutInflater().inflate(R.layout.dialog_closed_loss, null);
                    final EditText stnoteView = (EditText) relatedtoPopup.findViewById(R.id.stagenote);
                    TextView t = (TextView) relatedtoPopup.findViewById(R.id.heading_label_closedloss);
                    t.setText("Reason for \"Closed Loss\": ");
                    stnoteView.setText(stagenote);

                    AlertDialog.Builder relatedtoBuilder = new AlertDialog.Builder(AddNewOpportunityActivity.this);
                    relatedtoBuilder.setTitle("MyTeamConnector");
                    relatedtoBuilder.setView(relatedtoPopup);
                    relatedtoBuilder.setNeutralButton("Ok",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    stagenote = stnoteView.getText().toString();
                                }
                            });
                    // The dialog cannot be cancelled, so Ok is the only way to close it, and Ok
                    // stores the typed reason.
                    relatedtoBuilder.setCancelable(false);
                    relatedtoBuilder.show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }
}
