/*
 * Shows a form for adding a lead or, when the starting intent's "lead_id" extra is non-empty, for
 * editing that lead. Lookup lists come from the country-list file, from getLeadSourceContents and
 * from hard-coded values; several spinners are fed by a name list whose positions line up with a
 * parallel id list. Choosing a country asks the web service for its states, and choosing a state
 * asks for its cities. A shared static counter decides when the edited lead's state and city are
 * selected again. Save validates the form and then posts every field as ADDLEAD or UPDATELEAD; the
 * contact picker can prefill name, phones and email.
 */
package com.soldanor.teamconnector;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.utils.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNewLeadsActivity extends BaseActivity {
    /**
     * These are static, so all instances share them. onCreate overwrites LEAD_ID from the intent,
     * and an empty LEAD_ID selects add mode everywhere it is tested. CityID is written only by the
     * details reply; it holds the lead's "City" value, which is later matched against city names.
     */
    private static String CityID = "", LEAD_ID = "";
    @InjectView(R.id.InitialNameSpinner_AddNewLeadActivity)
    Spinner spinner_initial_name;
    @InjectView(R.id.LeadSourceSpinner_AddNewLeadActivity)
    Spinner spinner_lead_source;
    @InjectView(R.id.LeadStatusSpinner_AddNewLeadActivity)
    Spinner spinner_lead_status;
    @InjectView(R.id.LeadCategorySpinner_AddNewLeadActivity)
    Spinner spinner_lead_category;
    @InjectView(R.id.RankSpinner_AddNewLeadActivity)
    Spinner spinner_rank;
    @InjectView(R.id.OwnerSpinner_AddNewLeadActivity)
    Spinner spinner_owner;
    @InjectView(R.id.CountrySpinner_AddNewLeadActivity)
    Spinner spinner_country;
    @InjectView(R.id.StateSpinner_AddNewLeadActivity)
    Spinner spinner_state;
    @InjectView(R.id.CitySpinner_AddNewLeadActivity)
    Spinner CitySpinner_AddNewLeadActivity;
    @InjectView(R.id.Phone1Spinner_AddNewLeadActivity)
    Spinner spinner_phone1;
    @InjectView(R.id.Phone2Spinner_AddNewLeadActivity)
    Spinner spinner_phone2;
    @InjectView(R.id.heading_label_name)
    TextView heading_label_name;
    @InjectView(R.id.heading_label_companyname)
    TextView heading_label_companyname;
    @InjectView(R.id.heading_label_opporsource)
    TextView heading_label_opporsource;
    @InjectView(R.id.heading_label_leadstatus)
    TextView heading_label_leadstatus;
    @InjectView(R.id.heading_label_rank)
    TextView heading_label_rank;
    @InjectView(R.id.heading_label_owner)
    TextView heading_label_owner;
    @InjectView(R.id.heading_label_phone1)
    TextView heading_label_phone1;
    @InjectView(R.id.heading_label_email)
    TextView heading_label_email;
    @InjectView(R.id.Phone1EditText_AddNewLead)
    EditText Phone1EditText_AddNewLead;
    @InjectView(R.id.Email_AddNewLead)
    EditText Email_AddNewLead;
    @InjectView(R.id.lead_notes)
    EditText lead_notes;


    /**
     * Name and id lists are kept in step by index: position n in a name list feeds the spinner,
     * and position n in the paired id list is what gets posted. Only the country lists are cleared
     * in getViews; the state and city lists are refilled by each web-service reply.
     */
    private ArrayList<String> CountryNameList = new ArrayList<>();
    private ArrayList<String> CountryIdList = new ArrayList<>();
    private ArrayList<String> StateNameList = new ArrayList<>();
    private ArrayList<String> StateIdList = new ArrayList<>();
    private ArrayList<String> CityNameList = new ArrayList<>();
    private ArrayList<String> CityIdList = new ArrayList<>();
    private ArrayList<String> LeadCatNameList = new ArrayList<>();
    private ArrayList<String> LeadCatIdList = new ArrayList<>();
    private ArrayList<String> LeadSourceNameList = new ArrayList<>();
    private ArrayList<String> LeadSourceIdList = new ArrayList<>();
    private ArrayList<String> OwnerNameList = new ArrayList<>();
    private ArrayList<String> OwnerIdList = new ArrayList<>();
    /**
     * The edited lead's state name from the details reply; it is reset to an empty string in
     * getViews. The state reply looks it up in StateNameList to reselect the lead's state.
     */
    private static String StateID = "";


    /**
     * The spinner position of the session's base country. It is offset by one because position 0
     * of the country lists holds a blank entry.
     */
    int selectedItem_countrydefault = 0;
    /**
     * Counts state and city replies for the edit flow. It is -1 before the first state reply
     * arrives, and it is shared through the static field. See the state and city reply handlers
     * for how each value is reached.
     */
    private static int StateCount = -1;
    /**
     * Request codes that tell the contact-picker result and the contacts-permission result apart
     * from other results delivered to this activity.
     */
    private final int PICK_CONTACT = 100;
    private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 101;

    /**
     * Fixed choices for the spinners that have no id list. For these spinners, the selected text
     * itself is what gets posted.
     */
    private ArrayList<String> INITIALNAME_LIST = new ArrayList<>();
    private ArrayList<String> RANK_LIST = new ArrayList<>();
    private ArrayList<String> STATUS_LIST = new ArrayList<>();
    private ArrayList<String> PHONE_LIST = new ArrayList<>();
    /**
     * Position in OwnerNameList of the owner whose EmployeeID matches the session's MainUserID. It
     * stays 0 if none match.
     */
    int ownerselectedIndex = 0;

    /**
     * getViews must run before loadIndividualContact. The details reply selects spinners by
     * looking up server values in the lists that getViews fills, and getViews also resets
     * StateCount and StateID before any state reply can read them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnewleads);
        prepareKnives();
        LEAD_ID = getIntent().getStringExtra("lead_id");
        getViews();
        if (!LEAD_ID.equals(""))
        {
            setTopBarText("Edit Leads");
            loadIndividualContact();
        }
        else
            setTopBarText("Add Leads");

        setMandatoryFields(heading_label_name, heading_label_opporsource, heading_label_phone1, heading_label_email);
        setEditActions();

    }

    /* Load Individual Contact */
    AsyncTaskListener loadDetailsAsyncListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
            showProgressMessage("TeamConnector - Loading", "Please wait while loading details...");
        }

        // Runs on the details reply. Only a Status of "1" fills the form; any other status leaves
        // it as it was. A malformed reply is logged and otherwise ignored.
        @Override
        public void onTaskCompleted(String result) {
            hideProgressDialog();
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("Status").equals("1")) {
                    // Each spinner is selected by finding the server's text in the same list that
                    // feeds it. The match is exact, so a value that differs in spelling or case is
                    // not found in the list.
                    spinner_initial_name.setSelection(INITIALNAME_LIST.indexOf(filterJsonValue(jsonObject, "Title")));
                    ((EditText) findViewById(R.id.FirstName_AddNewLead)).setText(filterJsonValue(jsonObject, "FirstName"));
                    ((EditText) findViewById(R.id.LastName_AddNewLead)).setText(filterJsonValue(jsonObject, "LastName"));
                    ((EditText) findViewById(R.id.CompanyName_AddNewLead)).setText(filterJsonValue(jsonObject, "Company"));
                    ((EditText) findViewById(R.id.DesignationName_AddNewLead)).setText(filterJsonValue(jsonObject, "JobTitle"));
                    spinner_lead_source.setSelection(LeadSourceNameList.indexOf(filterJsonValue(jsonObject, "LeadSourceName")));
                    spinner_lead_category.setSelection(LeadCatNameList.indexOf(filterJsonValue(jsonObject, "CategoryName")));
                    spinner_lead_status.setSelection(STATUS_LIST.indexOf(filterJsonValue(jsonObject, "LeadStatus")));
                    spinner_rank.setSelection(RANK_LIST.indexOf(filterJsonValue(jsonObject, "Rank")));
                    spinner_owner.setSelection(OwnerNameList.indexOf(filterJsonValue(jsonObject, "OwnerName")));
                    lead_notes.setText(filterJsonValue(jsonObject, "Note"));
                    ((EditText) findViewById(R.id.Street1_AddNewLead)).setText(filterJsonValue(jsonObject, "Street1"));
                    ((EditText) findViewById(R.id.Street2_AddNewLead)).setText(filterJsonValue(jsonObject, "Street2"));
                    // State is read raw with getString, not through filterJsonValue. It is kept as
                    // a name, because the state and city handlers compare it with StateNameList
                    // entries.
                    StateID = jsonObject.getString("State");
                    CityID = filterJsonValue(jsonObject, "City");
                    // The country is trimmed before lookup, so surrounding spaces in the reply
                    // still match a name in CountryNameList.
                    int country = CountryNameList.indexOf(jsonObject.getString("Country").trim());
                    // States that came before the lead: its own country's are shown again with its
                    // state picked, and its cities follow; another country's reply is counted
                    // afresh.
                    if (StateCount >= 0 && country == spinner_country.getSelectedItemPosition()) {
                        setSpinnerTextValue(spinner_state, StateNameList);
                        spinner_state.setSelection(StateNameList.indexOf(StateID));
                        // Setting the counter to 1 matches the value a state reply leaves after it
                        // selects the lead's state. The next city reply then raises it to 2 and
                        // selects CityID.
                        StateCount = 1;
                    } else {
                        // Setting the counter to -1 makes the next state reply raise it to 0 and
                        // select StateID. Example: the lead's country sits at position 5 while
                        // position 3 is shown. The counter goes to -1, setSelection(5) triggers a
                        // new state request, and that reply selects the lead's state. If the
                        // default country's reply is still pending, that reply does the same.
                        StateCount = -1;
                    }
                    // When the position differs from the current one, the item-selected listener
                    // calls getstateList, which sends a fresh state request for the lead's
                    // country.
                    spinner_country.setSelection(country);
                    ((EditText) findViewById(R.id.City_AddNewLead)).setText(filterJsonValue(jsonObject, "City"));
                    ((EditText) findViewById(R.id.ZipCode1_AddNewLead)).setText(filterJsonValue(jsonObject, "PostCode1"));
                    ((EditText) findViewById(R.id.ZipCode2_AddNewLead)).setText(filterJsonValue(jsonObject, "PostCode2"));
                    spinner_phone1.setSelection(PHONE_LIST.indexOf(filterJsonValue(jsonObject, "PhoneType")));
                    spinner_phone2.setSelection(PHONE_LIST.indexOf(filterJsonValue(jsonObject, "PhoneType2")));
                    ((EditText) findViewById(R.id.Phone1EditText_AddNewLead)).setText(filterJsonValue(jsonObject, "Phone"));
                    ((EditText) findViewById(R.id.Phone2EditText_AddNewLead)).setText(filterJsonValue(jsonObject, "Phone2"));
                    ((EditText) findViewById(R.id.Email_AddNewLead)).setText(filterJsonValue(jsonObject, "Email"));
                    ((EditText) findViewById(R.id.Web_AddNewLead)).setText(filterJsonValue(jsonObject, "Web"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Sends op LEADDETAILS with the current LEAD_ID. loadDetailsAsyncListener shows the progress
     * message before the request and fills the form when the reply arrives.
     */
    private void loadIndividualContact() {
        HashMap<String, PostObject> _postData = new HashMap<String, PostObject>();
        PostObject _Postobject_op = getPostObject("LEADDETAILS", false),
                _Postobject_leadid = getPostObject(LEAD_ID, false);
        _postData.put("op", _Postobject_op);
        _postData.put("leadid", _Postobject_leadid);
        postTowebservice(loadDetailsAsyncListener, _postData);
    }

    /**
     * Nothing is sent unless every check in isCheckingSuccessfulForEdit passes. A failed check
     * shows its own toast and stops here.
     */
    @OnClick(R.id.save)
    public void saveFileInfo() {

        if (isCheckingSuccessfulForEdit())
            addOrEditLead();
    }

    /**
     * Clears the shared Constants.isSaveClicked flag before leaving. The save reply sets that flag
     * to true on success, so the screen we return to can tell whether a save happened.
     */
    @OnClick(R.id.cancel)
    public void cancel() {
        Constants.isSaveClicked = false;
        onBackPressed();
    }


    /**
     * The picker opens only when READ_CONTACTS is already granted. Otherwise the permission is
     * requested, and onRequestPermissionsResult opens the picker if the user grants it.
     */
    @OnClick(R.id.iv_search_contact)
    public void searchContact() {
        if (ContextCompat.checkSelfPermission(AddNewLeadsActivity.this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            Intent i = new Intent(
                    Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI);


            startActivityForResult(i, PICK_CONTACT);
        } else {

            ActivityCompat.requestPermissions(AddNewLeadsActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
        }
    }

    /**
     * Opens the contact picker right after the permission is granted. A denial, or an empty result
     * array from a cancelled request, does nothing, and the user must tap search again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == (MY_PERMISSIONS_REQUEST_READ_CONTACTS)) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);

                startActivityForResult(i, PICK_CONTACT);


            }
        }
    }


    /**
     * Handles only a successful pick with PICK_CONTACT; any other request code or result code is
     * ignored. The picked contact's row gives its id and display name, and phone and email rows
     * are then queried separately by that id.
     */
    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            // The name, phone and email fields are cleared first, so fields the picked contact has
            // no value for do not keep text from earlier input.
            if (reqCode == (PICK_CONTACT)) {
                ((EditText) findViewById(R.id.FirstName_AddNewLead)).setText("");
                ((EditText) findViewById(R.id.LastName_AddNewLead)).setText("");
                ((EditText) findViewById(R.id.Phone1EditText_AddNewLead)).setText("");
                ((EditText) findViewById(R.id.Phone2EditText_AddNewLead)).setText("");
                ((EditText) findViewById(R.id.Email_AddNewLead)).setText("");

                Cursor c = null;
                Cursor phones = null;
                Cursor emails = null;

                try {


                    Uri contactData = data.getData();

                    // A result with no contact URI leaves the just-cleared fields empty; the
                    // finally block still runs.
                    if (contactData == null) {

                        return;
                    }

                    c = getContentResolver().query(contactData, null, null, null, null);

                    // An empty cursor skips everything that follows. The outer finally closes the
                    // cursor either way.
                    if (c != null && c.moveToFirst()) {
                        String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        try {
                            String display_name = c.getString(c.getColumnIndex(
                                    ContactsContract.Contacts.DISPLAY_NAME));


                            Log.d("Name", display_name);
                            // The first space-separated word becomes the first name and the
                            // remaining words, joined by single spaces, become the last name.
                            // Example: "Ana Maria Lopez" gives "Ana" and "Maria Lopez". A name
                            // with no space goes wholly into the first-name field.
                            if (display_name.contains(" ")) {

                                    /* split the display name */
                                String[] split_name = display_name.split(" ");
                                if (split_name.length > 0)
                                    ((EditText) findViewById(R.id.FirstName_AddNewLead)).setText(split_name[0]);

                                if (split_name.length > 1) {
                                    String tempFirstName = "";

                                    // The last-name field is rewritten on every pass, so it ends
                                    // holding all the words from the second onward.
                                    for (int k = 1; k < split_name.length; k++) {
                                        if (TextUtils.isEmpty(tempFirstName))
                                            tempFirstName = split_name[k];
                                        else tempFirstName = tempFirstName + " " + split_name[k];
                                        ((EditText) findViewById(R.id.LastName_AddNewLead)).setText(tempFirstName);

                                    }
                                }

                            } else {
                                ((EditText) findViewById(R.id.FirstName_AddNewLead)).setText(display_name);
                            }
                        } catch (Exception w) {
                            w.printStackTrace();
                        }

                        String hasNumber = c.getString(c.getColumnIndex(
                                ContactsContract.Contacts.HAS_PHONE_NUMBER));

                        String num = "";
                        try {
                            // Phones are queried only when the contact reports HAS_PHONE_NUMBER as
                            // "1". Otherwise both phone fields stay empty.
                            if (hasNumber.equals("1")) {
                                phones = getContentResolver().query(
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                        new String[]{id},
                                        null
                                );

                                if (phones != null && phones.moveToFirst()) {
                                    // Every phone row is visited. Work numbers go to Phone 2 and
                                    // every other type goes to Phone 1, and each write replaces
                                    // the one before it. With two mobile numbers, the second one
                                    // read is the one left in Phone 1.
                                    do {
                                        num = phones.getString(phones.getColumnIndex(
                                                ContactsContract.CommonDataKinds.Phone.NUMBER
                                        ));
                                        int type = phones.getInt(phones.getColumnIndex(
                                                ContactsContract.CommonDataKinds.Phone.TYPE
                                        ));

                                        Log.d("before switch", "" + num);
                                        switch (type) {
                                            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                                                ((EditText) findViewById(R.id.Phone2EditText_AddNewLead)).setText(num);
                                                break;

                                            default:
                                                ((EditText) findViewById(R.id.Phone1EditText_AddNewLead)).setText(num);
                                                break;
                                        }
                                    }
                                    while (phones.moveToNext());

                                }
                            }
                        } catch (Exception q) {
                            q.printStackTrace();
                        } finally {
                            // Each sub-query closes its own cursor in its own finally block, so a
                            // failure while reading phones still lets the email query run.
                            if (phones != null) {
                                phones.close();
                            }
                        }

                        try {
                            emails = getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                                    new String[]{id},
                                    null
                            );
                            // Only the first email row is used, even when the contact has several.
                            if (emails != null && emails.moveToFirst()) {
                                String em = emails.getString(emails.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Email.DATA
                                ));
                                Log.d("Email", em);
                                ((EditText) findViewById(R.id.Email_AddNewLead)).setText(em);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (emails != null) {
                                emails.close();
                            }
                        }


                    }
                } catch (Exception e) {

                    e.printStackTrace();

                } finally {
                    // The contact row cursor is closed here, whether the method returned early,
                    // threw, or finished normally.
                    if (c != null) {
                        c.close();
                    }
                }


            }


        }

    }


    /**
     * Runs whenever the country spinner's selection changes, including the programmatic
     * setSelection calls in getViews and in the details reply. Position 0 is the blank entry, so
     * its empty id is the value sent in that case.
     */
    @OnItemSelected(R.id.CountrySpinner_AddNewLeadActivity)
    public void getstateList() {
        int countryIndex = spinner_country.getSelectedItemPosition();
        getStateDetails(CountryIdList.get(countryIndex));
    }

    /**
     * The guard matters because a failed state reply empties StateIdList but still shows a
     * one-entry blank spinner. Selecting that blank entry would otherwise index an empty list.
     */
    @OnItemSelected(R.id.StateSpinner_AddNewLeadActivity)
    public void getCityList() {

        if (StateIdList.size() > 0) {
            int stateIndex = spinner_state.getSelectedItemPosition();
            getCityDetails(StateIdList.get(stateIndex));
        }
    }

    /* Add or Edit Lead */
    AsyncTaskListener AddOrEditLeadAsyncListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
            showProgressMessage("TeamConnector", "Saving...");
        }

        // A null result, which postTowebservice may deliver on failure, leaves the form open with
        // no message. Status is read as an int here, while the other handlers compare it as a
        // string. On success the shared save flag is set before leaving, so the screen that
        // reopens can react.
        @Override
        public void onTaskCompleted(String result) {
            hideProgressDialog();
            if (result != null) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    Log.e("result", "" + jsonObject);

                    if (jsonObject.getInt("Status") == 1) {
                        _commonFunction.showToastMessageShort("Lead Information Saved");
                        Constants.isSaveClicked = true;
                        onBackPressed();
                    } else {
                        _commonFunction.showToastMessageShort(jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }
    };

    /**
     * The op and leadid keys are the only difference between add and edit. Every other field is
     * read from the form the same way in both modes. Every spinner must already have an adapter
     * with a selected item, because getSelectedItem is dereferenced without a check.
     */
    private void addOrEditLead() {
        HashMap<String, PostObject> _postData = new HashMap<String, PostObject>();
        if (!LEAD_ID.equals("")) {
            PostObject _Postobject_op = getPostObject("UPDATELEAD", false),
                    _Postobject_leadid = getPostObject(LEAD_ID, false);
            _postData.put("op", _Postobject_op);
            _postData.put("leadid", _Postobject_leadid);
        } else {
            PostObject _Postobject_op = getPostObject("ADDLEAD", false);
            _postData.put("op", _Postobject_op);
        }
        // Lead source sends both its text and the id at the same position. Category and owner map
        // the selected name back to its id through indexOf, so when names repeat, the id of the
        // first occurrence is sent. The category's "--Select Category--" entry maps to id "0".
        PostObject _Postobject_userid = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false),
                _Postobject_title = getPostObject(spinner_initial_name.getSelectedItem().toString(), false),
                _Postobject_firstname = getPostObject(((EditText) findViewById(R.id.FirstName_AddNewLead)).getText().toString(), false),
                _Postobject_lastname = getPostObject(((EditText) findViewById(R.id.LastName_AddNewLead)).getText().toString(), false),
                _Postobject_companyname = getPostObject(((EditText) findViewById(R.id.CompanyName_AddNewLead)).getText().toString(), false),
                _Postobject_jobtitle = getPostObject(((EditText) findViewById(R.id.DesignationName_AddNewLead)).getText().toString(), false),
                _Postobject_leadsource = getPostObject(spinner_lead_source.getSelectedItem().toString().trim(), false),
                _Postobject_leadsourceid = getPostObject(LeadSourceIdList.get(spinner_lead_source.getSelectedItemPosition()), false),
                _Postobject_leadstatus = getPostObject(spinner_lead_status.getSelectedItem().toString(), false),
                _Postobject_leadcategory = getPostObject((LeadCatNameList.size() > 0) ? LeadCatIdList.get(LeadCatNameList.indexOf(spinner_lead_category.getSelectedItem().toString())) : "", false),
                _Postobject_rank = getPostObject(spinner_rank.getSelectedItem().toString(), false),
                _Postobject_owner = getPostObject(OwnerIdList.get(OwnerNameList.indexOf(spinner_owner.getSelectedItem().toString())), false),
                _Postobject_note = getPostObject(lead_notes.getText().toString(), false),
                _Postobject_phonetype = getPostObject(spinner_phone1.getSelectedItem().toString(), false),
                _Postobject_phone = getPostObject(((EditText) findViewById(R.id.Phone1EditText_AddNewLead)).getText().toString(), false),
                _Postobject_phonetype2 = getPostObject(spinner_phone2.getSelectedItem().toString(), false),
                _Postobject_phone2 = getPostObject(((EditText) findViewById(R.id.Phone2EditText_AddNewLead)).getText().toString(), false),
                _Postobject_email = getPostObject(((EditText) findViewById(R.id.Email_AddNewLead)).getText().toString(), false),
                _Postobject_web = getPostObject(((EditText) findViewById(R.id.Web_AddNewLead)).getText().toString(), false),
                _Postobject_street1 = getPostObject(((EditText) findViewById(R.id.Street1_AddNewLead)).getText().toString(), false),
                _Postobject_street2 = getPostObject(((EditText) findViewById(R.id.Street2_AddNewLead)).getText().toString(), false);

        _postData.put("userid", _Postobject_userid);
        _postData.put("title", _Postobject_title);
        _postData.put("firstname", _Postobject_firstname);
        _postData.put("lastname", _Postobject_lastname);
        _postData.put("companyname", _Postobject_companyname);
        _postData.put("jobtitle", _Postobject_jobtitle);
        _postData.put("leadsource", _Postobject_leadsource);
        _postData.put("leadsourceid", _Postobject_leadsourceid);
        _postData.put("leadstatus", _Postobject_leadstatus);
        _postData.put("leadcategory", _Postobject_leadcategory);
        _postData.put("rank", _Postobject_rank);
        _postData.put("owner", _Postobject_owner);
        _postData.put("Note", _Postobject_note);
        _postData.put("phonetype", _Postobject_phonetype);
        _postData.put("phone", _Postobject_phone);
        _postData.put("phonetype2", _Postobject_phonetype2);
        _postData.put("phone2", _Postobject_phone2);
        _postData.put("email", _Postobject_email);
        _postData.put("web", _Postobject_web);
        _postData.put("street1", _Postobject_street1);
        _postData.put("street2", _Postobject_street2);
        // With no cities loaded, CityID is sent as "0" with an empty city. Otherwise the id at the
        // city spinner's position is sent, together with the free-text City field rather than the
        // spinner's label. If that lookup throws, neither key is added to the request.
        if (CityNameList.size() == 0) {
            _postData.put("CityID", getPostObject("0", false));
            _postData.put("city", getPostObject("", false));
        } else {
            try {
                _postData.put("CityID", getPostObject(CityIdList.get(CitySpinner_AddNewLeadActivity.getSelectedItemPosition()), false));
                _postData.put("city", getPostObject(((EditText) findViewById(R.id.City_AddNewLead)).getText().toString(), false));
            } catch (Exception e) {
            }
        }
        // Country position 0 is the blank entry and is sent as "0". Otherwise the selected name is
        // mapped back to its id. The state falls back to "0" only when no state names are loaded.
        PostObject _Postobject_postcode1 = getPostObject(((EditText) findViewById(R.id.ZipCode1_AddNewLead)).getText().toString(), false),
                _Postobject_postcode2 = getPostObject(((EditText) findViewById(R.id.ZipCode2_AddNewLead)).getText().toString(), false),
                _Postobject_country = (spinner_country.getSelectedItemPosition() == 0) ? getPostObject("0", false) :
                        getPostObject(CountryIdList.get(CountryNameList.indexOf(spinner_country.getSelectedItem().toString())), false),
                _Postobject_state = (StateNameList.size() == 0) ? getPostObject("0", false) :
                        getPostObject(StateIdList.get(StateNameList.indexOf(spinner_state.getSelectedItem().toString())), false);
        _postData.put("postcode1", _Postobject_postcode1);
        _postData.put("postcode2", _Postobject_postcode2);
        _postData.put("country", _Postobject_country);
        _postData.put("state", _Postobject_state);
        postTowebservice(AddOrEditLeadAsyncListener, _postData);
    }

    /* Get State List */
    AsyncTaskListener StateListAsyncListenerBilling = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {

        }

        // Refills the state lists and the state spinner from the reply's StateList. Setting a new
        // adapter can fire the state listener, which then requests cities for the selected state.
        @Override
        public void onTaskCompleted(String result) {
            if (result != null) {
                JSONObject jsonObject;
                try {

                    jsonObject = new JSONObject(result);
                    Log.e("result", "" + jsonObject);

                    if (jsonObject.getString("Status").equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("StateList");
                        StateNameList.clear();
                        StateIdList.clear();

                        for (int i = 0, count = jsonArray.length(); i < count; i++) {
                            JSONObject jsonobject = jsonArray.getJSONObject(i);
                            StateNameList.add(jsonobject.getString("StateName"));
                            StateIdList.add(jsonobject.getString("StateID"));
                        }
                        setSpinnerTextValue(spinner_state, StateNameList);
                        // StateCount starts at -1, so the first state reply after getViews brings
                        // it to 0. In edit mode, that reply alone also selects the lead's state
                        // and raises the count to 1, so the city reply that follows selects the
                        // lead's city. Later state replies find the count above 0 and leave the
                        // state selection to the user.
                        StateCount++;
                        if (StateCount == 0 && !LEAD_ID.equals("")) {
                            spinner_state.setSelection(StateNameList.indexOf(StateID));
                            StateCount++;
                        }

                    } else {
                        StateNameList.clear();
                        StateIdList.clear();
                        // A non-success status leaves a single blank entry, and no cities.
                        setSpinnerTextValue(spinner_state, new String[]{""});
                        CityNameList.clear();
                        CityIdList.clear();
                        setSpinnerTextValue(CitySpinner_AddNewLeadActivity, new String[]{""});
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Sends op STATELISTBYCOUNTRY. The reply goes to StateListAsyncListenerBilling, which replaces
     * the state lists and the state spinner.
     */
    private void getStateDetails(String countryCode) {
        HashMap<String, PostObject> _postData = new HashMap<String, PostObject>();

        PostObject _Postobject_op = getPostObject("STATELISTBYCOUNTRY", false),
                _Postobject_Country_id = getPostObject(countryCode, false);

        _postData.put("op", _Postobject_op);
        _postData.put("countryid", _Postobject_Country_id);
        postTowebservice(StateListAsyncListenerBilling, _postData);
    }

    /* Get City List */
    AsyncTaskListener cityListLlistener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {

        }

        // Mirrors the state handler for cities. A non-success status leaves one blank entry and
        // empty city lists, so a later save posts CityID "0".
        @Override
        public void onTaskCompleted(String result) {
            if (result != null) {
                JSONObject jsonObject;
                try {

                    jsonObject = new JSONObject(result);
                    Log.e("result", "" + jsonObject);

                    if (jsonObject.getString("Status").equals("1")) {
                        // The city reply's array is read from the "StateList" key too, and each
                        // entry is read for CityName and CityID.
                        JSONArray jsonArray = jsonObject.getJSONArray("StateList");
                        CityNameList.clear();
                        CityIdList.clear();
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonobject = jsonArray.getJSONObject(i);
                            CityNameList.add(jsonobject.getString("CityName"));
                            CityIdList.add(jsonobject.getString("CityID"));
                        }
                        setSpinnerTextValue(CitySpinner_AddNewLeadActivity, CityNameList);
                        // In edit mode, any city reply that lifts the count above 0 selects the
                        // city whose name equals CityID. Example: state reply leaves 1, city reply
                        // makes 2, selects the city, and ends at 3. In add mode the count only
                        // climbs and no city is forced.
                        StateCount++;
                        if (StateCount > 0 && !LEAD_ID.equals("")) {
                            CitySpinner_AddNewLeadActivity.setSelection(CityNameList.indexOf(CityID));
                            StateCount++;
                        }

                    } else {
                        CityNameList.clear();
                        CityIdList.clear();
                        setSpinnerTextValue(CitySpinner_AddNewLeadActivity, new String[]{""});
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Sends op CITYLISTBYSTATE with the state id. The reply is handled by cityListLlistener.
     */
    public void getCityDetails(String stateID) {
        HashMap<String, PostObject> _postData = new HashMap<String, PostObject>();

        PostObject _Postobject_op = getPostObject("CITYLISTBYSTATE", false),
                _Postobject_State_id = getPostObject(stateID, false);

        _postData.put("op", _Postobject_op);
        _postData.put("stateid", _Postobject_State_id);
        postTowebservice(cityListLlistener, _postData);
    }

    /**
     * Loads country, category and owner data from the JSON file at Constants.CountryListFilePath,
     * and lead sources from getLeadSourceContents. It then fills the fixed lists and gives every
     * spinner its adapter. A file, IO or JSON failure is logged, and everything loaded before it
     * is kept. The hard-coded lists and the adapters are set up after the try block, so they are
     * built in every case.
     */
    private void getViews() {
        {

            // The country lists start with a blank name and a blank id at position 0.
            // addOrEditLead posts that entry as "0".
            CountryNameList.clear();
            CountryIdList.clear();
            CountryNameList.add("");
            CountryIdList.add("");

           // These are reset here because they are static and may hold values from an earlier
           // screen; the next state reply relies on StateCount being -1.
           StateCount = -1;
           StateID = "";

            FileInputStream fis = null;
            File f = new File(Constants.CountryListFilePath);

            try {
                fis = new FileInputStream(f);
                FileChannel fc = fis.getChannel();
                // The whole file is mapped read-only and decoded with the platform's default
                // charset before it is parsed as one JSON object.
                MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                CharSequence cs = Charset.defaultCharset().decode(bb);


                JSONObject jsonObject = new JSONObject(cs.toString());

                JSONArray jsonArray = jsonObject.getJSONArray("CountryList");

                for (int i = 0, count = jsonArray.length(); i < count; i++) {
                    JSONObject jsonobject = jsonArray.getJSONObject(i);
                    CountryNameList.add(jsonobject.getString("CountryName"));
                    CountryIdList.add(jsonobject.getString("CountryID"));


                    int countrySelectedIndex = jsonobject.getInt("CountryID");
                    int baseCountryId = Integer.parseInt(_commonFunction.getPrefInstance().getSession("BaseCountryID"));
                    // i + 1 accounts for the blank entry at position 0. Example: if the base
                    // country is the third entry in the file (i = 2), the spinner position is 3.
                    if (jsonobject.getInt("CountryID") == Integer.parseInt(_commonFunction.getPrefInstance().getSession("BaseCountryID")))
                        selectedItem_countrydefault = i + 1;


                }

                String strLine = "";
                // Lead sources come from a separate source, but they are parsed inside the same
                // try block, so a failure there skips the category and owner lists too.
                strLine = getLeadSourceContents();
                JSONObject jsonObjectLead = new JSONObject(strLine);
                JSONArray jsonArrayLead = jsonObjectLead.getJSONArray("LeadSource");
                for (int i = 0, count = jsonArrayLead.length(); i < count; i++) {
                    JSONObject jsonobject = jsonArrayLead.getJSONObject(i);
                    LeadSourceNameList.add(jsonobject.getString("CampaignName"));
                    LeadSourceIdList.add(jsonobject.getString("CampaignID"));
                }

                //Category
                JSONArray CategoryjsonArray = jsonObject.getJSONArray("Category");
                // The prompt entry at position 0 maps to id "0", so a save without a chosen
                // category still finds an id.
                LeadCatNameList.add("--Select Category--");
                LeadCatIdList.add("0");
                for (int i = 0, count = CategoryjsonArray.length(); i < count; i++) {
                    JSONObject jsonobject = CategoryjsonArray.getJSONObject(i);
                    LeadCatNameList.add(jsonobject.getString("LeadCategory"));
                    LeadCatIdList.add(jsonobject.getString("LeadCategoryID"));
                }


                JSONArray leadOwnerArray = jsonObject.getJSONArray("LeadOwner");
                for (int i = 0, count = leadOwnerArray.length(); i < count; i++) {
                    JSONObject jsonobject = leadOwnerArray.getJSONObject(i);
                    OwnerNameList.add(jsonobject.getString("Name"));
                    OwnerIdList.add(jsonobject.getString("EmployeeID"));

                    // Owners have no blank entry, so i is the spinner position directly. The match
                    // on EmployeeID ignores case.
                    if (_commonFunction.getPrefInstance().getSession("MainUserID").equalsIgnoreCase(jsonobject.getString("EmployeeID")))
                        ownerselectedIndex = i;

                }


            }
            // catches exception if file not found
            catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            // catches exception for IO error
            catch (IOException ioe) {
                ioe.printStackTrace();
            }

            // catches exception for JSON error
            catch (JSONException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

            // These strings must match the server's values exactly, because the details reply
            // selects these spinners by indexOf on the text it receives.
            INITIALNAME_LIST.add("Mr");
            INITIALNAME_LIST.add("Mrs");
            INITIALNAME_LIST.add("Miss");
            INITIALNAME_LIST.add("Dr");

            STATUS_LIST.add("Open");
            STATUS_LIST.add("Contacted");
            STATUS_LIST.add("Qualified");
            STATUS_LIST.add("Unqualified");
            STATUS_LIST.add("Contact In Future");
            STATUS_LIST.add("Junk Lead");
            STATUS_LIST.add("Lost Lead");
            STATUS_LIST.add("Attempt to Contact");

            RANK_LIST.add("Acquired");
            RANK_LIST.add("Active");
            RANK_LIST.add("Market failed");
            RANK_LIST.add("Project Cancelled");
            RANK_LIST.add("Shut Down");

            PHONE_LIST.add("Work");
            PHONE_LIST.add("Home");
            PHONE_LIST.add("Others");

        setSpinnerTextValue(spinner_initial_name,INITIALNAME_LIST);
        setSpinnerTextValue(spinner_lead_source,LeadSourceNameList);
        setSpinnerTextValue(spinner_lead_status,STATUS_LIST);
        setSpinnerTextValue(spinner_lead_category,LeadCatNameList);
        setSpinnerTextValue(spinner_rank,RANK_LIST);
        setSpinnerTextValue(spinner_owner,OwnerNameList);
        // The owner must be selected after the adapter is set, because setting an adapter resets
        // the selection.
        spinner_owner.setSelection(ownerselectedIndex);
        setSpinnerTextValue(spinner_phone1,PHONE_LIST);
        setSpinnerTextValue(spinner_phone2,PHONE_LIST);
        // Phone 2 defaults to position 1 of PHONE_LIST, which is "Home".
        spinner_phone2.setSelection(1);
        setSpinnerTextValue(spinner_country,CountryNameList);
        // The country spinner is set last. Its item-selected listener turns this selection into
        // getstateList and the first state request, whose reply starts the StateCount sequence.
        spinner_country.setSelection(selectedItem_countrydefault);
    }

    /**
     * The array form is used for the one-entry blank lists shown after a failed state or city
     * reply. It otherwise builds the same adapter as the list form.
     */
    private void setSpinnerTextValue(Spinner target_spinner, String[] strArray) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, strArray);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        target_spinner.setAdapter(dataAdapter);
    }

    /**
     * The adapter is built over the list passed in, so later changes to that list appear only
     * after this method runs again with it.
     */
    private void setSpinnerTextValue(Spinner target_spinner, ArrayList<String> strArray) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, strArray);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        target_spinner.setAdapter(dataAdapter);
    }


    private boolean isCheckingSuccessfulForEdit() {
        // Last name and a lead source are required, and at least one of Phone 1 or Email is
        // required. Phone 2 does not satisfy that rule. The email format is checked only when an
        // email is present.
        if (isEditTextEmpty((EditText) findViewById(R.id.LastName_AddNewLead))) {
            _commonFunction.showToastMessage("Please enter LastName", Toast.LENGTH_SHORT);
            return false;
        }
        // getSelectedItem returns null when the lead source adapter is empty, for example when no
        // lead sources were loaded.
        if (spinner_lead_source.getSelectedItem() == null) {
            _commonFunction.showToastMessage("Please select Lead Source", Toast.LENGTH_SHORT);
            return false;
        }
        if (isEditTextEmpty(Phone1EditText_AddNewLead) && isEditTextEmpty(Email_AddNewLead))
        {
            _commonFunction.showToastMessage("Please enter either Phone Number or Email !", Toast.LENGTH_SHORT);
            return false;
        }

        if (!isEditTextEmpty(Email_AddNewLead))
        {
            // This check runs only for a non-empty email, so a lead saved with just Phone 1 skips
            // it.
            if (!_commonFunction.isEmailValid(Email_AddNewLead))
            {
                _commonFunction.showToastMessage("Please enter Valid Email-Id", Toast.LENGTH_SHORT);
                return false;
                }

        }
        return true;
    }

    /**
     * Makes an editor action of 5 in editText click and focus the given view, and returns true to
     * consume the event. Every other action returns false and keeps its default handling.
     */
    public void setFocusListeners(EditText editText, final View view) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == 5) {
                    view.performClick();
                    view.requestFocus();
                    return true;
                }
                return false;
            }
        });
    }


    private void setEditActions() {
    }

}
