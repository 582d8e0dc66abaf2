/*
 * Shows a form for quickly adding a sales lead and posts the entered values to a web service.
 * onCreateView inflates and binds the layout, then getViews fills the choice lists from a
 * country/category/owner JSON file, a lead source string and fixed values, and attaches spinner
 * adapters. Each id list runs parallel to its name list, so at save time a selected name or
 * position can be turned into an id. saveLeadInfo validates the form, then addOrEditLead builds
 * and sends the request, and AddOrEditLeadAsyncListener handles the reply. The contact search icon
 * gets contacts permission if needed and opens the system picker. onActivityResult then copies the
 * chosen contact's name, phones and first email into the form.
 */
package com.soldanor.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.PostObject;
import com.soldanor.teamconnector.BaseActivity;
import com.soldanor.teamconnector.MasterActivity;
import com.soldanor.teamconnector.R;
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

/**
 * Calls getPostObject, postTowebservice, setMandatoryFields, showProgressMessage and
 * hideProgressDialog, which it inherits rather than defines.
 */
public class QuickAddLeadFragment extends BaseFragment {

    /**
     * Injected fields have no access modifier so the view injector in this package can assign
     * them. They stay null until ButterKnife.inject runs in onCreateView.
     */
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

    /**
     * Static, so these values are shared by every instance of this fragment. getViews resets
     * StateCount to -1 and StateID to empty each time a view is created.
     */
    private static String StateID = "";
    private static int StateCount = -1;
    private static String CityID = "";

    @InjectView(R.id.heading_label_name)
    TextView heading_label_name;
    @InjectView(R.id.heading_label_email)
    TextView heading_label_email;
    @InjectView(R.id.heading_label_owner)
    TextView heading_label_owner;
    @InjectView(R.id.heading_label_companyname)
    TextView heading_label_companyname;
    @InjectView(R.id.heading_label_phone1)
    TextView heading_label_phone1;
    @InjectView(R.id.heading_label_opporsource)
    TextView heading_label_opporsource;
    @InjectView(R.id.heading_label_leadstatus)
    TextView heading_label_leadstatus;
    @InjectView(R.id.heading_label_rank)
    TextView heading_label_rank;

    @InjectView(R.id.Phone1EditText_AddNewLead)
    EditText Phone1EditText_AddNewLead;
    @InjectView(R.id.Email_AddNewLead)
    EditText Email_AddNewLead;
    @InjectView(R.id.lead_notes)
    EditText lead_notes;

    /**
     * Root of the inflated layout, kept so fields without injected views can be found with
     * findViewById during save and contact fill.
     */
    View mainFragmentView;

    /**
     * Each name list pairs with the id list below it by index: entry i of the names is what a
     * spinner shows, entry i of the ids is what gets sent.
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
     * Request codes that let onActivityResult and onRequestPermissionsResult tell the contact pick
     * apart from the permission prompt.
     */
    private final int PICK_CONTACT = 100;
    private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 101;

    CommonFunction _commonFunction;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created first because getViews reads the session through it.
        _commonFunction = new CommonFunction(getActivity());
        // Inflated with a null parent, so layout params declared on the root in XML are not
        // applied; the matching lint warning is suppressed above.
        View rootView = inflater.inflate(R.layout.fragment_quickaddlead, null);
        mainFragmentView = rootView;
        // Must come before getViews, which sets adapters on the injected spinners.
        ButterKnife.inject(this, rootView);
        getViews();
        setMandatoryFields(heading_label_name, heading_label_opporsource, heading_label_phone1, heading_label_email);
        setEditActions();
        return rootView;
    }

    public void saveLeadInfo() {
        // A failed check has already shown its toast, so nothing is sent.
        boolean result = isCheckingSuccessfulForEdit();
        if (!result) {
            return;
        }
        addOrEditLead();
    }

    private void addOrEditLead() {
        HashMap<String, PostObject> map = new HashMap<>();
        // Every value is wrapped with the flag false; the op value selects the server action.
        map.put("op", getPostObject("ADDLEAD", false));
        map.put("userid", getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false));
        map.put("title", getPostObject(spinner_initial_name.getSelectedItem().toString(), false));
        map.put("firstname", getPostObject(((EditText) mainFragmentView.findViewById(R.id.FirstName_AddNewLead)).getText().toString(), false));
        map.put("lastname", getPostObject(((EditText) mainFragmentView.findViewById(R.id.LastName_AddNewLead)).getText().toString(), false));
        map.put("companyname", getPostObject(((EditText) mainFragmentView.findViewById(R.id.CompanyName_AddNewLead)).getText().toString(), false));
        map.put("jobtitle", getPostObject(((EditText) mainFragmentView.findViewById(R.id.DesignationName_AddNewLead)).getText().toString(), false));
        map.put("leadsource", getPostObject(spinner_lead_source.getSelectedItem().toString().trim(), false));
        // Looked up by position. This works because the lead source adapter is built straight from
        // LeadSourceNameList, so spinner position i matches LeadSourceIdList entry i. Validation
        // has already ensured something is selected.
        map.put("leadsourceid", getPostObject(LeadSourceIdList.get(spinner_lead_source.getSelectedItemPosition()), false));
        map.put("leadstatus", getPostObject(spinner_lead_status.getSelectedItem().toString(), false));
        // When categories are loaded, index 0 is the placeholder with id "0", so leaving it
        // unchosen sends "0". With no categories an empty string is sent. indexOf returns the
        // first match, so two categories with the same name both map to the first one's id.
        map.put("leadcategory", getPostObject(LeadCatNameList.size() > 0 ? LeadCatIdList.get(LeadCatNameList.indexOf(spinner_lead_category.getSelectedItem().toString())) : "", false));
        map.put("rank", getPostObject(spinner_rank.getSelectedItem().toString(), false));
        // Owner is mapped from name to id the same way, so duplicate names resolve to the first
        // matching employee.
        map.put("owner", getPostObject(OwnerIdList.get(OwnerNameList.indexOf(spinner_owner.getSelectedItem().toString())), false));
        map.put("Note", getPostObject(lead_notes.getText().toString(), false));
        map.put("phonetype", getPostObject(spinner_phone1.getSelectedItem().toString(), false));
        map.put("phone", getPostObject(((EditText) mainFragmentView.findViewById(R.id.Phone1EditText_AddNewLead)).getText().toString(), false));
        map.put("phonetype2", getPostObject(spinner_phone2.getSelectedItem().toString(), false));
        map.put("phone2", getPostObject(((EditText) mainFragmentView.findViewById(R.id.Phone2EditText_AddNewLead)).getText().toString(), false));
        map.put("email", getPostObject(((EditText) mainFragmentView.findViewById(R.id.Email_AddNewLead)).getText().toString(), false));
        map.put("web", getPostObject(((EditText) mainFragmentView.findViewById(R.id.Web_AddNewLead)).getText().toString(), false));
        map.put("street1", getPostObject(((EditText) mainFragmentView.findViewById(R.id.Street1_AddNewLead)).getText().toString(), false));
        map.put("street2", getPostObject(((EditText) mainFragmentView.findViewById(R.id.Street2_AddNewLead)).getText().toString(), false));
        // An empty city list sends CityID "0" and a blank city name.
        if (CityNameList.size() == 0) {
            map.put("CityID", getPostObject("0", false));
            map.put("city", getPostObject("", false));
        } else {
            // Any exception in this block is swallowed. In that case both city keys are absent
            // from the request.
            try {
                map.put("CityID", getPostObject(CityIdList.get(CitySpinner_AddNewLeadActivity.getSelectedItemPosition()), false));
                map.put("city", getPostObject(((EditText) mainFragmentView.findViewById(R.id.City_AddNewLead)).getText().toString(), false));
            } catch (Exception e) {
            }
        }
        map.put("postcode1", getPostObject(((EditText) mainFragmentView.findViewById(R.id.ZipCode1_AddNewLead)).getText().toString(), false));
        map.put("postcode2", getPostObject(((EditText) mainFragmentView.findViewById(R.id.ZipCode2_AddNewLead)).getText().toString(), false));
        // Position 0 is the blank entry added in getViews and is sent as "0". Other positions are
        // mapped from name to id.
        if (spinner_country.getSelectedItemPosition() == 0) {
            map.put("country", getPostObject("0", false));
        } else {
            map.put("country", getPostObject(CountryIdList.get(CountryNameList.indexOf(spinner_country.getSelectedItem().toString())), false));
        }
        // Same rule as for city: with no states loaded, state is sent as "0".
        if (StateNameList.size() == 0) {
            map.put("state", getPostObject("0", false));
        } else {
            map.put("state", getPostObject(StateIdList.get(StateNameList.indexOf(spinner_state.getSelectedItem().toString())), false));
        }
        // The request runs asynchronously, and its reply arrives in AddOrEditLeadAsyncListener.
        postTowebservice(AddOrEditLeadAsyncListener, map);
    }


    /**
     * Checks run in order and stop at the first failure with a toast. Last name and a lead source
     * are required, at least one of first phone or email must be filled, and email format is
     * checked only when email is not empty.
     */
    private boolean isCheckingSuccessfulForEdit() {
        if (BaseActivity.isEditTextEmpty((EditText) mainFragmentView.findViewById(R.id.LastName_AddNewLead))) {
            _commonFunction.showToastMessage("Please enter LastName", Toast.LENGTH_SHORT);
            return false;
        }
        // getSelectedItem is null when the lead source list is empty, for example when loading it
        // failed in getViews.
        if (spinner_lead_source.getSelectedItem() == null) {
            _commonFunction.showToastMessage("Please select Lead Source", Toast.LENGTH_SHORT);
            return false;
        }
        if (BaseActivity.isEditTextEmpty(Phone1EditText_AddNewLead) && BaseActivity.isEditTextEmpty(Email_AddNewLead)) {
            _commonFunction.showToastMessage("Please enter either Phone Number or Email !", Toast.LENGTH_SHORT);
            return false;
        }

        if (!BaseActivity.isEditTextEmpty(Email_AddNewLead)) {
            if (!_commonFunction.isEmailValid(Email_AddNewLead)) {
                _commonFunction.showToastMessage("Please enter Valid Email-Id", Toast.LENGTH_SHORT);
                return false;
            }
        }
        return true;
    }


    /**
     * Fills the name/id lists and attaches an adapter to each spinner that needs one here.
     */
    private void getViews() {
        CountryNameList.clear();
        CountryIdList.clear();
        // A blank entry at index 0 of both country lists keeps them aligned and gives the spinner
        // a no-country choice. addOrEditLead sends that choice as "0".
        CountryNameList.add("");
        CountryIdList.add("");
        StateCount = -1;
        StateID = "";
        FileInputStream fis = null;
        File f = new File(Constants.CountryListFilePath);
        // One try covers the file, the lead sources, the categories and the owners, so the first
        // failure leaves every later list unloaded. For example, a missing country file also
        // leaves lead sources empty, and saving then stops at "Please select Lead Source".
        try {
            fis = new FileInputStream(f);
            FileChannel fc = fis.getChannel();
            MappedByteBuffer bb = null;
            // Maps the whole file read-only and decodes it with the platform default charset. A
            // file in another encoding would produce garbled names.
            bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
            String response = Charset.defaultCharset().decode(bb).toString();
            JSONObject obj = new JSONObject(response);
            JSONArray countryListArray = obj.getJSONArray("CountryList");
            int objLength = countryListArray.length();
            for (int c = 0; c < objLength; c++) {
                JSONObject jObj = countryListArray.getJSONObject(c);
                CountryNameList.add(jObj.getString("CountryName"));
                CountryIdList.add(jObj.getString("CountryID"));
            }
            // Lead sources come from a separate JSON string held by BaseActivity, not from the
            // file.
            String LeadSourceContent = BaseActivity.getLeadSourceContents();
            JSONArray leadSourceArray = new JSONObject(LeadSourceContent).getJSONArray("LeadSource");
            int leadSourceCount = leadSourceArray.length();
            for (int d = 0; d < leadSourceCount; d++) {
                JSONObject jObj = leadSourceArray.getJSONObject(d);
                LeadSourceNameList.add(jObj.getString("CampaignName"));
                LeadSourceIdList.add(jObj.getString("CampaignID"));
            }
            JSONArray catArray = obj.getJSONArray("Category");
            int catCount = catArray.length();
            // Placeholder category with id "0", so "no category" has a sendable id.
            LeadCatNameList.add("--Select Category--");
            LeadCatIdList.add("0");
            for (int e = 0; e < catCount; e++) {
                JSONObject jObj = catArray.getJSONObject(e);
                LeadCatNameList.add(jObj.getString("LeadCategory"));
                LeadCatIdList.add(jObj.getString("LeadCategoryID"));
            }
            JSONArray ownerArray = obj.getJSONArray("LeadOwner");
            int ownerCount = ownerArray.length();
            for (int f2 = 0; f2 < ownerCount; f2++) {
                JSONObject jObj = ownerArray.getJSONObject(f2);
                OwnerNameList.add(jObj.getString("Name"));
                OwnerIdList.add(jObj.getString("EmployeeID"));
                // Preselects the owner whose EmployeeID matches the session's MainUserID, ignoring
                // case. With several matches the last one wins; with none, index 0 stays selected.
                if (_commonFunction.getPrefInstance().getSession("MainUserID").equalsIgnoreCase(jObj.getString("EmployeeID")))
                    ownerselectedIndex = f2;
            }
        } catch (FileNotFoundException e3) {
            e3.printStackTrace();
        } catch (IOException e4) {
            e4.printStackTrace();
        } catch (JSONException e2) {
            e2.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The fixed lists are filled after the try, so their spinners still work when loading the
        // file failed.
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

        setSpinnerTextValue(spinner_initial_name, INITIALNAME_LIST);
        setSpinnerTextValue(spinner_lead_source, LeadSourceNameList);
        setSpinnerTextValue(spinner_lead_status, STATUS_LIST);
        setSpinnerTextValue(spinner_lead_category, LeadCatNameList);
        setSpinnerTextValue(spinner_rank, RANK_LIST);
        setSpinnerTextValue(spinner_owner, OwnerNameList);
        // Comes after the adapter is set because a selection needs the items to exist.
        spinner_owner.setSelection(ownerselectedIndex);
        setSpinnerTextValue(spinner_phone1, PHONE_LIST);
        setSpinnerTextValue(spinner_phone2, PHONE_LIST);
        // Index 1 makes the second phone type default to Home while the first stays on Work.
        spinner_phone2.setSelection(1);
        setSpinnerTextValue(spinner_country, CountryNameList);
    }

    /* Set spinner values*/
    @Override
    public void setSpinnerTextValue(Spinner spinnername, String[] staticDataArray) {
        // Array-backed variant overriding the base version; the spinner shows the array's strings
        // in their given order.
        ArrayAdapter<String> LeadSourceDataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, staticDataArray);

        // Change spinner layout
        LeadSourceDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinnername.setAdapter(LeadSourceDataAdapter);
    }

    /**
     * List-backed variant. Adapter positions equal list indexes, which addOrEditLead relies on for
     * its id lookups.
     */
    public void setSpinnerTextValue(Spinner spinnername, ArrayList<String> staticDataArray) {
        ArrayAdapter<String> LeadSourceDataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, staticDataArray);
        // Change spinner layout
        LeadSourceDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinnername.setAdapter(LeadSourceDataAdapter);
    }

    /**
     * Owner spinner position chosen in getViews; it stays 0 when no owner matches.
     */
    int ownerselectedIndex = 0;

    private ArrayList<String> INITIALNAME_LIST = new ArrayList<>();
    private ArrayList<String> RANK_LIST = new ArrayList<>();
    private ArrayList<String> STATUS_LIST = new ArrayList<>();
    private ArrayList<String> PHONE_LIST = new ArrayList<>();

    @OnClick(R.id.iv_search_contact)
    public void searchContact() {
        // With permission already granted the picker opens at once. Otherwise the system prompt is
        // shown, and onRequestPermissionsResult opens the picker if permission is granted.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT);
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults means the request was interrupted. That case and a denial both
        // leave the picker closed, with no message.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_CONTACTS && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT);
        }
    }


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // A cancelled pick changes nothing; the fields below are cleared only after a successful
        // pick, so values from an earlier contact cannot remain.
        if (resultCode == Activity.RESULT_OK) {
            if (reqCode == PICK_CONTACT) {

                ((EditText) mainFragmentView.findViewById(R.id.FirstName_AddNewLead)).setText("");
                ((EditText) mainFragmentView.findViewById(R.id.LastName_AddNewLead)).setText("");
                ((EditText) mainFragmentView.findViewById(R.id.Phone1EditText_AddNewLead)).setText("");
                ((EditText) mainFragmentView.findViewById(R.id.Phone2EditText_AddNewLead)).setText("");
                ((EditText) mainFragmentView.findViewById(R.id.Email_AddNewLead)).setText("");
                // Declared outside the try so the finally blocks can close them.
                Cursor phones = null;
                Cursor cursor = null;
                try {
                    Uri contactData = data.getData();
                    if (contactData != null) {
                        cursor = getActivity().getContentResolver().query(contactData, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            // The contact's _ID is the key for the phone and email queries below.
                            String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                            try {
                                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                                Log.d("Name", name);

                                // Splits on single spaces: the first token becomes the first name
                                // and the rest are rejoined into the last name. For "Ana Maria
                                // Lopez" that gives first name "Ana" and last name "Maria Lopez".
                                // A null name throws inside this try and lands in its catch, so
                                // the name fields stay blank while phones and email still load.
                                if (name.contains(" ")) {
                                    String[] splitedArray = name.split(" ");
                                    if (splitedArray.length > 0) {
                                        ((EditText) mainFragmentView.findViewById(R.id.FirstName_AddNewLead)).setText(splitedArray[0]);
                                    }
                                    if (splitedArray.length > 1) {
                                        String lastname = "";
                                        // The last name field is rewritten on each pass, so it
                                        // ends up holding the full joined text.
                                        for (int i = 1; i < splitedArray.length; i++) {
                                            if (TextUtils.isEmpty(lastname)) {
                                                lastname = splitedArray[i];
                                            } else
                                                lastname = lastname + " " + splitedArray[i];

                                            ((EditText) mainFragmentView.findViewById(R.id.LastName_AddNewLead)).setText(lastname);
                                        }
                                    }
                                } else {
                                    ((EditText) mainFragmentView.findViewById(R.id.FirstName_AddNewLead)).setText(name);
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                            try {
                                // A null hasPhone throws into the catch below, and the email
                                // lookup still runs.
                                if (hasPhone.equals("1")) {
                                    phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                                    if (phones != null && phones.moveToFirst()) {
                                        // Every number is visited, and a later number overwrites
                                        // an earlier one in the same field. The last work number
                                        // and the last number of any other type are the ones that
                                        // remain.
                                        do {
                                            String PhoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                            int phoneType = phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                                            Log.d("before switch",""+PhoneNumber);
                                                // work numbers go to the second phone field, all others to the first
                                                switch (phoneType) {
                                                    case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                                                        ((EditText) mainFragmentView.findViewById(R.id.Phone2EditText_AddNewLead)).setText(PhoneNumber);
                                                        break;

                                                    default:
                                                        ((EditText) mainFragmentView.findViewById(R.id.Phone1EditText_AddNewLead)).setText(PhoneNumber);
                                                        break;
                                                }

                                        } while (phones.moveToNext());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Close the curosor
                                if (phones != null) {
                                    phones.close();
                                }
                            }

                            Cursor emails = null;
                            try {
                                emails = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);
                                // Only the first email row is used.
                                if (emails != null && emails.moveToFirst()) {
                                    String email = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                                    Log.d("Email", email);
                                    ((EditText) mainFragmentView.findViewById(R.id.Email_AddNewLead)).setText(email);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Close the curosor
                                if (emails != null) {
                                    emails.close();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closes the contact cursor however the lookups ended.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Callbacks for the save request started in addOrEditLead.
     */
    AsyncTaskListener AddOrEditLeadAsyncListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
            showProgressMessage("TeamConnector", "Saving...");
        }

        @Override
        public void onTaskCompleted(String result) {
            hideProgressDialog();
            // A null result only hides the dialog and shows the user no message.
            if (result != null) {
                try {
                    JSONObject obj = new JSONObject(result);
                    Log.e("result", "" + obj);
                    // Status 1 means the lead was saved. The cast assumes the host activity is a
                    // MasterActivity, which then moves to the leads screen. Any other status shows
                    // the server's Message.
                    if (obj.getInt("Status") == 1) {
                        _commonFunction.showToastMessageShort("Lead Information Saved");
                        ((MasterActivity) getActivity()).gotoLeads(mainFragmentView);
                    } else {
                        _commonFunction.showToastMessageShort(obj.getString("Message"));
                    }
                } catch (JSONException e) {
                    // An unparseable response is only logged, and the form stays as it was.
                    e.printStackTrace();
                }
            }
        }
    };

    private void setEditActions() {

    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
