/*
 * Lets a user create a contact or edit an existing one, and sends it to the web service through
 * the base class's postTowebservice. On creation it fills spinners from a JSON file of countries,
 * categories and customer tags and from a lead-source string. When the intent carries a non-empty
 * contact_id, it requests that contact a second later and fills the form from the reply. Each of
 * the billing, shipping and optional address blocks chains four steps: a country selection, a
 * state-list request, a state selection and a city-list request; the listeners refill paired name
 * and id lists that the spinners index by position. Saving checks the form, posts the fields with
 * each address and the tag list as Base64-encoded JSON, and leaves the screen when the reply's
 * Status is 1.
 */
package com.soldanor.teamconnector;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.utils.Constants;
import com.soldanor.utils.MultiSelectionSpinner;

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
 * Each pair of name and id lists below is filled together and in the same order, so the position
 * selected in a spinner built from the name list also indexes the matching id in the other list.
 */
public class AddNewContactActivity extends BaseActivity {
	/**
	 * An empty string means add mode. Any other value, read from the intent's contact_id extra,
	 * puts the screen in edit mode: save then sends UPDATECONTACT with this id, and the state and
	 * city listeners preselect the stored values.
	 */
	private String CONTACTID = "";
	@InjectView(R.id.Phone1EditText_AddNewContactsActivity) EditText Phone1EditText_AddNewContactsActivity;
	@InjectView(R.id.Email_AddNewContactsActivity) EditText Email_AddNewContactsActivity;
	@InjectView(R.id.heading_label_name) TextView heading_label_name;
	@InjectView(R.id.heading_label_leadsource) TextView heading_label_leadsource;
	@InjectView(R.id.heading_label_category) TextView heading_label_category;
	@InjectView(R.id.heading_label_phone1) TextView heading_label_phone1;
	@InjectView(R.id.heading_label_email) TextView heading_label_email;

	@InjectView(R.id.heading_label_country) TextView heading_label_country;
	@InjectView(R.id.heading_label_state) TextView heading_label_state;
	@InjectView(R.id.heading_label_city) TextView heading_label_city;
	@InjectView(R.id.heading_label_street1) TextView heading_label_street1;
	@InjectView(R.id.heading_label_postalcode) TextView heading_label_postalcode;
	@InjectView(R.id.heading_label_company) TextView heading_label_company;
	@InjectView(R.id.heading_label_rank) TextView heading_label_rank;
	
	@InjectView(R.id.Country_BillingAddr_AddNewContactsActivity) Spinner spinner_country_billingAddr;
	@InjectView(R.id.Country_ShippingAddr_AddNewContactsActivity) Spinner spinner_country_shippingAddr;
	@InjectView(R.id.Country_OptionalAddr_AddNewContactsActivity) Spinner spinner_country_optionalAddr;

	@InjectView(R.id.State_BillingAddr_AddNewContactsActivity) Spinner spinner_state_billingAddr;
	@InjectView(R.id.State_ShippingAddr_AddNewContactsActivity) Spinner spinner_state_shippingAddr;
	@InjectView(R.id.State_OptionalAddr_AddNewContactsActivity) Spinner spinner_state_optionalAddr;

	@InjectView(R.id.City_BillingAddr_AddNewContactsActivity_spinner) Spinner City_BillingAddr_AddNewContactsActivity_spinner;
	@InjectView(R.id.City_ShippingAddr_AddNewContactsActivity_spinner) Spinner City_ShippingAddr_AddNewContactsActivity_spinner;
	@InjectView(R.id.City_OptionalAddr_AddNewContactsActivity_spinner) Spinner City_OptionalAddr_AddNewContactsActivity_spinner;

	@InjectView(R.id.Phone2_AddNewContactsActivity) Spinner spinner_phone2;
	@InjectView(R.id.Phone1_AddNewContactsActivity) Spinner spinner_phone1;
	@InjectView(R.id.Category_AddNewContactsActivity) Spinner spinner_category;
	@InjectView(R.id.LeadSource_AddNewContactsActivity) Spinner spinner_lead_source;
	@InjectView(R.id.Rank_AddNewContactsActivity) Spinner spinner_rank;
	@InjectView(R.id.CustomerTags_AddNewContactsActivity) MultiSelectionSpinner spinner_customer_tag;

	@InjectView(R.id.Street1Billing_AddNewContactsActivity) EditText bl_street1;
	@InjectView(R.id.Street2Billing_AddNewContactsActivity) EditText bl_street2;
	@InjectView(R.id.City_Billing_AddNewContactsActivity) EditText bl_cityText;
	@InjectView(R.id.ZipCodeBilling1_AddNewContactsActivity) EditText bl_zip;

	@InjectView(R.id.Street1Shipping_AddNewContactsActivity) EditText sh_street1;
	@InjectView(R.id.Street2Shipping_AddNewContactsActivity) EditText sh_street2;
	@InjectView(R.id.CityShipping_AddNewContactsActivity) EditText sh_cityText;
	@InjectView(R.id.Zip1Shipping_AddNewContactsActivity) EditText sh_zip;

	@InjectView(R.id.same_as_billing) CheckBox same_as_billing;
	/**
	 * These six fields receive the loaded contact's trimmed StateName and CityText values. The
	 * state and city listeners look them up with indexOf in the name lists, not in the id lists.
	 * Being static, they are shared by every instance of this activity and keep their values after
	 * it closes.
	 */
	private  static String BillingStateID = "";
	private static String BillingCityID = "";

	private static String ShippingStateID = "";
	private static String ShippingCityID = "";

	private static String OptionalStateID = "";
	private static String OptionalCityID = "";

	/**
	 * Position 0 of both country lists is a blank entry with an empty id, so choosing it means no
	 * country. Every real country therefore sits one place later than it does in the file's
	 * CountryList array.
	 */
	private ArrayList<String> CountryNameList = new ArrayList<String>();
	private ArrayList<String> CountryIdList = new ArrayList<String>();

	/**
	 * Refilled by StateListAsyncListenerBilling on each successful reply and emptied when the
	 * reply's Status is not "1". An empty id list is what stops getCityList_Billing from indexing
	 * into it.
	 */
	private  ArrayList<String> StateNameList_Billing = new ArrayList<String>();
	private ArrayList<String> StateIdList_Billing = new ArrayList<String>();

    /**
     * When this list is non-empty, the selected city name replaces the typed billing city text,
     * both before the checks and again on save.
     */
    private ArrayList<String> cityNameList_Billing = new ArrayList<String>();
    private ArrayList<String> cityIdList_Billing = new ArrayList<String>();

	/**
	 * Besides the shipping state listener, sameAsBilling also overwrites these lists, with copies
	 * of the billing lists.
	 */
	private  ArrayList<String> StateNameList_Shipping = new ArrayList<String>();
	private ArrayList<String> StateIdList_Shipping = new ArrayList<String>();

	private ArrayList<String> cityNameList_Shipping = new ArrayList<String>();
	private ArrayList<String> cityIdList_Shipping = new ArrayList<String>();

	private  ArrayList<String> StateNameList_Optional = new ArrayList<String>();
	private ArrayList<String> StateIdList_Optional = new ArrayList<String>();

	private ArrayList<String> cityNameList_Optional = new ArrayList<String>();
	private ArrayList<String> cityIdList_Optional = new ArrayList<String>();

	/**
	 * Filled from the Category array of the country file. There is no blank entry here, so spinner
	 * positions map straight to ids.
	 */
	private ArrayList<String> LeadCatNameList = new ArrayList<String>();
	private ArrayList<String> LeadCatIdList = new ArrayList<String>();

	/**
	 * Filled from the LeadSource array in getLeadSourceContents's text. CampaignName is shown and
	 * CampaignID is the value sent on save.
	 */
	private ArrayList<String> LeadSourceNameList = new ArrayList<String>();
	private ArrayList<String> LeadSourceIdList = new ArrayList<String>();

	/**
	 * Filled from the CustomerTags array of the country file, from its Tag and TagId fields.
	 */
	private ArrayList<String> CustomerTagNameList = new ArrayList<String>();
	private ArrayList<String> CustomerTagIdList = new ArrayList<String>();

	/**
	 * Spinner position of the session's BaseCountryID in CountryNameList, already shifted by one
	 * for the blank entry. It stays 0, the blank entry, when no country matches.
	 */
	int selectedItem_countrydefault = 0;
    /**
     * Per-address stage counters used only in edit mode: -1 until the state list first arrives,
     * then 0 once the stored state is selected, then 1 once the stored city is selected. The
     * stored state and city are therefore preselected only once, and later user changes are left
     * alone. Loading the contact resets them, since the default country's lists may have come first.
     */
    private  static int billingCount = -1, shippingCount = -1, optionalCount = -1;

	/**
	 * The two request codes differ so the picker result and the permission result can each be
	 * matched to their own callback.
	 */
	private final int PICK_CONTACT = 100;
	private final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addnewcontact);
		prepareKnives();
		// getViews runs before CONTACTID is read from the intent, so it sees the initial empty
		// string. It therefore gives all three country spinners the default country, in edit mode
		// too, and their selection callbacks then request state lists for that country.
		getViews();
		CONTACTID = getIntent().getStringExtra("contact_id");
		if (!CONTACTID.equals("")) {
			setTopBarText("Edit Contacts");
			// The contact request is posted to this thread's looper with a one-second delay, so it
			// is sent after the default-country setup above has already happened.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					loadIndividualContact();
				}
			}, 1000);
		} else {
			setTopBarText("Add Contacts");
		}
		// Only these five labels are passed as mandatory. The checks actually enforced on save are
		// in isCheckingSuccessfulForAddContact: last name, lead source, and phone or email.
		setMandatoryFields(heading_label_name, heading_label_leadsource, heading_label_category, heading_label_phone1, heading_label_email);
	}

	/**
	 * Sends op CONTACTDETAILS with the contact id read again from the intent. contactListener
	 * handles the reply and fills the form.
	 */
	private void loadIndividualContact() {
		HashMap<String, PostObject> postValues = new HashMap<>();
		PostObject op= getPostObject("CONTACTDETAILS", false);
		PostObject contactid = getPostObject(getIntent().getStringExtra("contact_id"), false);
		postValues.put("op", op);
		postValues.put("contactid", contactid);
		postTowebservice(contactListener, postValues);
	}

	@OnClick(R.id.Save_AddNewContactsActivity)
	public void saveFileInfo() {
		if (isCheckingSuccessfulForAddContact()) {
			addOrUpdateContact();
		}
	}

	@OnClick(R.id.TopBarCancelButton)
	public void cancel() {
		onBackPressed();
		Constants.isSaveClicked = false;
	}

	@OnClick(R.id.searchContactButton)
	public void searchContact() {
		// With READ_CONTACTS already held, the system contact picker opens at once. Otherwise the
		// permission is requested, and onRequestPermissionsResult opens the picker if it is
		// granted, so the user does not have to tap again.
		if (ContextCompat.checkSelfPermission(AddNewContactActivity.this, Manifest.permission.READ_CONTACTS)
				== PackageManager.PERMISSION_GRANTED) {
			Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(contactPickerIntent, PICK_CONTACT);
		} else {
			ActivityCompat.requestPermissions(AddNewContactActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only the contacts request is handled. An empty grantResults array or a denial leaves the
		// screen unchanged.
		if (requestCode == MY_PERMISSIONS_REQUEST_READ_CONTACTS) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(contactPickerIntent, PICK_CONTACT);
			}
		}
	}

	@OnItemSelected(R.id.Country_BillingAddr_AddNewContactsActivity)
	public void getstateList_Billing() {
		// Every country change sends a state request, including the blank position 0 whose id is
		// empty. The reply's Status decides whether the state spinner gets a list or a single
		// blank entry.
		getStateDetailsBilling(CountryIdList.get(spinner_country_billingAddr.getSelectedItemPosition()));
	}

	@OnItemSelected(R.id.State_BillingAddr_AddNewContactsActivity)
	public void getCityList_Billing() {
		// The id list is empty while the state spinner shows its single blank entry; without this
		// guard, get() on position 0 would throw.
		if (StateIdList_Billing.size() > 0) {
			getCityListBilling(StateIdList_Billing.get(spinner_state_billingAddr.getSelectedItemPosition()));
		}
	}

	@OnItemSelected(R.id.Country_ShippingAddr_AddNewContactsActivity)
	public void getstateList_Shipping() {
		// While sameAsBilling is copying, shipping selection changes are ignored, so a fresh
		// server reply cannot replace the lists copied from billing.
		if (!shipping_ManualSetup){
			getStateDetailsShipping(CountryIdList.get(spinner_country_shippingAddr.getSelectedItemPosition()));
		}
	}

	@OnItemSelected(R.id.State_ShippingAddr_AddNewContactsActivity)
	public void getCityList_Shipping() {
		if (StateIdList_Shipping.size() > 0){
			// The same copy guard applies to the shipping city request.
			if (!shipping_ManualSetup){
				getCityListShipping(StateIdList_Shipping.get(spinner_state_shippingAddr.getSelectedItemPosition()));
			}
		}
	}

	@OnItemSelected(R.id.Country_OptionalAddr_AddNewContactsActivity)
	public void getstateList_optional() {
		// The optional address follows the same country-to-state step as billing, with no copy
		// guard.
		getStateDetailsOptional(CountryIdList.get(spinner_country_optionalAddr.getSelectedItemPosition()));
	}

	@OnItemSelected(R.id.State_OptionalAddr_AddNewContactsActivity)
	public void getcityList_optional() {
		if (StateIdList_Optional.size() > 0) {
			getCityListOptional(StateIdList_Optional.get(spinner_state_optionalAddr.getSelectedItemPosition()));
		}
	}
	/**
	 * Reads the file at Constants.CountryListFilePath through a read-only memory map, decodes it
	 * with the platform default charset and parses it as one JSON object holding CountryList,
	 * Category and CustomerTags. Any exception stops the reading at that point, but the spinners
	 * below are still set up from whatever lists were already filled. Example: if the Category
	 * array is missing, the category and tag lists stay empty while countries and lead sources
	 * still appear.
	 */
	private void getViews() {
		CountryNameList.clear();
		CountryIdList.clear();
		JSONObject jsonObject;
		// The blank placeholder is added before the file is read, so it is present even when
		// reading fails.
		CountryNameList.add("");
		CountryIdList.add("");
		File file = new File(Constants.CountryListFilePath);
		FileInputStream stream = null;
		try {
			stream = new FileInputStream(file);
			FileChannel fc = stream.getChannel();

			MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
			String resultJSONData = Charset.defaultCharset().decode(bb).toString();
			jsonObject = new JSONObject(resultJSONData);
			JSONArray jarray_CountryList = jsonObject.getJSONArray("CountryList");
			int len = jarray_CountryList.length();
			for (int i = 0; i < len; i++) {
				JSONObject jobj = jarray_CountryList.getJSONObject(i);
				CountryNameList.add(jobj.getString("CountryName"));
				CountryIdList.add(jobj.getString("CountryID"));

				// Ids are compared as integers. Example: if BaseCountryID is "91" and that country
				// is the third array entry (i = 2), the default position becomes 3 because of the
				// blank entry. If several entries match, the last one wins.
				if (jobj.getInt("CountryID") == Integer.parseInt(_commonFunction.getPrefInstance().getSession("BaseCountryID"))){
					selectedItem_countrydefault = i + 1;
				}
			}
			// Lead sources come from the base class's getLeadSourceContents text, not from the
			// country file, and are parsed before the category and tag arrays.
			String contactsData = getLeadSourceContents();
			JSONObject jsonObjContacts = new JSONObject(contactsData);
			JSONArray jarray_leadSource = jsonObjContacts.getJSONArray("LeadSource");
			int len_leadsource = jarray_leadSource.length();
			for (int i = 0; i < len_leadsource; i++) {
				JSONObject jobj = jarray_leadSource.getJSONObject(i);
				LeadSourceNameList.add(jobj.getString("CampaignName"));
				LeadSourceIdList.add(jobj.getString("CampaignID"));
			}
			JSONArray jarray_category = jsonObject.getJSONArray("Category");
			int len_category = jarray_category.length();
			for (int j = 0; j < len_category; j++) {
				JSONObject jobj = jarray_category.getJSONObject(j);
				LeadCatNameList.add(jobj.getString("LeadCategory"));
				LeadCatIdList.add(jobj.getString("LeadCategoryID"));
			}
			JSONArray jarray_customerTags = jsonObject.getJSONArray("CustomerTags");
			int len_customerTags = jarray_customerTags.length();
			for (int k = 0; k < len_customerTags; k++) {
				JSONObject jobj = jarray_customerTags.getJSONObject(k);
				CustomerTagNameList.add(jobj.getString("Tag"));
				CustomerTagIdList.add(jobj.getString("TagId"));
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			try {
				stream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// These calls run after the try block, so the spinners get adapters even when reading
		// stopped part way.
		setSpinnerTextValue(spinner_lead_source, LeadSourceNameList);
		setSpinnerTextValue(spinner_category, LeadCatNameList);
		// Position p stands for rank p + 1. contactListener selects position rank - 1, and save
		// sends the shown text.
		setSpinnerTextValue(spinner_rank, new String[]{"1", "2", "3", "4", "5"});
		// contactListener relies on the order Work, Home, Others, mapping stored phone types to
		// positions 0, 1 and 2.
		setSpinnerTextValue(spinner_phone1, new String[]{"Work", "Home", "Others"});
		setSpinnerTextValue(spinner_phone2, new String[]{"Work", "Home", "Others"});
		// The second phone type starts at Home (position 1), while the first keeps Work (position
		// 0).
		spinner_phone2.setSelection(1);

		// Called from onCreate, this test sees the initial empty CONTACTID, so the default country
		// is selected in both modes. In edit mode, contactListener later sets fresh country
		// adapters for each address that has a stored country.
		if (CONTACTID.equals("")) {
			setSpinnerTextValue(spinner_country_billingAddr, CountryNameList);
			spinner_country_billingAddr.setSelection(selectedItem_countrydefault);
			setSpinnerTextValue(spinner_country_shippingAddr, CountryNameList);
			spinner_country_shippingAddr.setSelection(selectedItem_countrydefault);
			setSpinnerTextValue(spinner_country_optionalAddr, CountryNameList);
			spinner_country_optionalAddr.setSelection(selectedItem_countrydefault);
		}

		// Index 0 is preselected only when at least one tag exists.
		spinner_customer_tag.setItems(CustomerTagNameList);
		if (CustomerTagNameList.size() > 0) {
			spinner_customer_tag.setSelection(0);
		}
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		// Only PICK_CONTACT results are handled; other request codes pass through untouched.
		switch (reqCode) {
			case (PICK_CONTACT):
				// The name, phone and email fields are cleared first, so values from an earlier
				// pick or from typing do not remain when the chosen contact lacks them.
				if (resultCode == Activity.RESULT_OK) {
					((EditText)findViewById(R.id.FName_AddNewContactsActivity)).setText("");
					((EditText)findViewById(R.id.LName_AddNewContactsActivity)).setText("");
					Phone1EditText_AddNewContactsActivity.setText("");
					((EditText)findViewById(R.id.Phone2EditText_AddNewContactsActivity)).setText("");
					Email_AddNewContactsActivity.setText("");
					Cursor c = null;
					try {
						Uri contactData = data.getData();
						if (contactData != null) {
							c = getContentResolver().query(contactData, null, null, null, null);
						}
						if ((c!= null) && (c.moveToFirst())) {
							// The contact's _ID is used below to query the phone and email tables
							// for this contact's rows only.
							String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
							try{
								String DisplayName = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
								Log.d("Name", DisplayName);

								// The first space-separated word becomes the first name, and the
								// rest, joined by single spaces, becomes the last name. Example:
								// "Ana Maria de Souza" gives "Ana" and "Maria de Souza". With two
								// spaces, "Ana  Lee" splits into "Ana", "" and "Lee"; the empty
								// token is dropped because lastName is still empty when "Lee"
								// arrives. A name with no space fills only the first name, so the
								// last-name check on save fails until a last name is typed.
								if (DisplayName.contains(" ")){
									String[] nameSplit = DisplayName.split(" ");

									if (nameSplit.length > 0) {
										((EditText)findViewById(R.id.FName_AddNewContactsActivity)).setText(nameSplit[0]);
									}

									if (nameSplit.length > 1) {
										String lastName = "";
										for (int i=1; i<nameSplit.length; i++) {
											if (TextUtils.isEmpty(lastName)) {
												lastName = nameSplit[i];
											} else {
												lastName = lastName + " " + nameSplit[i];
											}
											((EditText)findViewById(R.id.LName_AddNewContactsActivity)).setText(lastName);
										}
									}
								} else {
									((EditText)findViewById(R.id.FName_AddNewContactsActivity)).setText(DisplayName);
								}
							} catch (Exception e){
								// A failure while reading the name only skips the name; the phone
								// and email lookups below still run.
								e.printStackTrace();
							}
							String hasNumber = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
							Cursor phones = null;
							try {
								// Phones are queried only when HAS_PHONE_NUMBER reads "1".
								// Otherwise phones stays null and the loop below is skipped.
								if (hasNumber.equals("1")) {
									phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
								}
								// In the contacts Data table, column data1 holds the number and
								// data2 its type. Each row overwrites one field, so the last
								// non-work number ends up in phone 1 and the last work number in
								// phone 2. Example: rows mobile A, work B, home C give phone 1 = C
								// and phone 2 = B.
								if (phones != null && phones.moveToFirst()) {
									do {
										String number = phones.getString(phones.getColumnIndex("data1"));
										int numberType = phones.getInt(
												phones.getColumnIndex("data2"));
										Log.d("before switch", number + "");

										// type 3 is a work number, which goes to the second phone field
										if (numberType != 3) {
										Phone1EditText_AddNewContactsActivity.setText(number);
										} else {
											((EditText)findViewById(R.id.Phone2EditText_AddNewContactsActivity)).setText(number);
										}
									} while (phones.moveToNext());
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								if (phones != null) {
									phones.close();
								}
							}
							Cursor emailc = null;
							try {
								// Only the first email row of the contact is used.
								emailc = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + id, null, null);
								if (emailc != null && emailc.moveToFirst()) {
									String email = emailc.getString(emailc.getColumnIndex("data1"));
									Log.d("Email", email);
									Email_AddNewContactsActivity.setText(email);
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								if (emailc != null) {
									emailc.close();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// The outer cursor is closed here whatever happened; the phone and email
						// cursors are closed in their own finally blocks.
						if (c != null) {
							c.close();
						}
					}
				}
				break;
		}
	}

	/**
	 * Every listener refills its list and then calls this again, so the spinner receives a new
	 * adapter showing the refilled entries.
	 */
	private void setSpinnerTextValue(Spinner spin, ArrayList<String> str) {
		ArrayAdapter<String> ad = new ArrayAdapter<>(AddNewContactActivity.this, android.R.layout.simple_spinner_item, str);
		ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin.setAdapter(ad);
	}

	/**
	 * Used for fixed choices, and for the single blank entry shown when a state or city reply
	 * carries no list.
	 */
	private void setSpinnerTextValue(Spinner spin, String[] str) {
		ArrayAdapter<String> ad = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, str);
		ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin.setAdapter(ad);
	}

	/**
	 * Before any check, the selected billing city name is copied into the billing city text. The
	 * rules then run in order, and the first failure shows its toast and returns false. The order
	 * is: last name; lead source, as isSpinnerTextEmpty judges it; phone 1 or email; and, when an
	 * email is typed, acceptance by _commonFunction.isEmailValid. Example: a last name with both
	 * phone 1 and email empty fails the third rule.
	 */
	private boolean isCheckingSuccessfulForAddContact() {
        if (cityIdList_Billing.size() > 0){
            bl_cityText.setText(cityNameList_Billing.get(City_BillingAddr_AddNewContactsActivity_spinner.getSelectedItemPosition()));
        }
		if (isEditTextEmpty((EditText) findViewById(R.id.LName_AddNewContactsActivity))) {
			_commonFunction.showToastMessage("Please enter LastName", Toast.LENGTH_SHORT);
			return false;
		} else if (isSpinnerTextEmpty(spinner_lead_source)) {
			_commonFunction.showToastMessage("Please enter Lead Source", Toast.LENGTH_SHORT);
			return false;
		} else if (isEditTextEmpty(Phone1EditText_AddNewContactsActivity)
				&& isEditTextEmpty(Email_AddNewContactsActivity)) {
			_commonFunction.showToastMessage("Please enter either Phone or Email", Toast.LENGTH_SHORT);
			return false;
		} else if (!isEditTextEmpty(Email_AddNewContactsActivity)
				&& !_commonFunction.isEmailValid(Email_AddNewContactsActivity)) {
			_commonFunction.showToastMessage("Please enter Valid Email-Id", Toast.LENGTH_SHORT);
			return false;
		}
		return true;
	}

	/**
	 * Builds one request: op ADDCONTACT in add mode, or UPDATECONTACT plus contactid in edit mode,
	 * always with the session's UserID. The form fields go under fixed keys, each address as
	 * Base64 JSON and the tags as a Base64 JSON array. AddContactAsyncListener handles the reply.
	 */
	private void addOrUpdateContact() {
		HashMap<String, PostObject> postValues = new HashMap<>();
		PostObject userid = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
		postValues.put("userid", userid);
		if (CONTACTID.equals("")) {
			PostObject op = getPostObject("ADDCONTACT", false);
			postValues.put("op",  op);
		} else {
			PostObject op = getPostObject("UPDATECONTACT", false);
			PostObject contactID = getPostObject(CONTACTID, false);
			postValues.put("op",  op);
			postValues.put("contactid",  contactID);
		}
		PostObject firstname = getPostObject(((EditText)findViewById(R.id.FName_AddNewContactsActivity)).getText().toString(), false);
		PostObject lastname = getPostObject(((EditText)findViewById(R.id.LName_AddNewContactsActivity)).getText().toString(), false);
		PostObject companyname = getPostObject(((EditText)findViewById(R.id.Company_AddNewContactsActivity)).getText().toString(), false);
		PostObject designation = getPostObject(((EditText)findViewById(R.id.Designation_AddNewContactsActivity)).getText().toString(), false);
		// Lead source and category send the id at the selected position. Rank and both phone types
		// send the displayed text, such as "3" or "Home".
		PostObject leadsource = getPostObject(LeadSourceIdList.get(spinner_lead_source.getSelectedItemPosition()), false);
		PostObject category = getPostObject(LeadCatIdList.get(spinner_category.getSelectedItemPosition()), false);


		PostObject rank = getPostObject(spinner_rank.getSelectedItem().toString(), false);
		PostObject phonetype = getPostObject(spinner_phone1.getSelectedItem().toString(), false);
		PostObject phone1 = getPostObject(Phone1EditText_AddNewContactsActivity.getText().toString(), false);
		PostObject phonetype2 = getPostObject(spinner_phone2.getSelectedItem().toString(), false);
		PostObject phone2 = getPostObject(((EditText)findViewById(R.id.Phone2EditText_AddNewContactsActivity)).getText().toString(), false);
		PostObject email = getPostObject(Email_AddNewContactsActivity.getText().toString(), false);
		PostObject web = getPostObject(((EditText)findViewById(R.id.Web_AddNewContactsActivity)).getText().toString(), false);


		postValues.put("firstname",  firstname);
		postValues.put("lastname",  lastname);
		postValues.put("companyname",  companyname);
		postValues.put("designation",  designation);
		postValues.put("leadsource",  leadsource);
		postValues.put("category",  category);
		postValues.put("rank",  rank);
		postValues.put("phonetype",  phonetype);
		postValues.put("phone",  phone1);
		postValues.put("phonetype2",  phonetype2);
		postValues.put("phone2",  phone2);
		postValues.put("email",  email);
		postValues.put("web",  web);


		JSONObject jsonObjBilling = new JSONObject();
		try {
			jsonObjBilling.put("Street1", ((EditText) findViewById(R.id.Street1Billing_AddNewContactsActivity)).getText().toString());
			jsonObjBilling.put("Street2", ((EditText) findViewById(R.id.Street2Billing_AddNewContactsActivity)).getText().toString());
			// Position 0's id is the empty placeholder, so the blank country is sent as "0". The
			// shipping and optional addresses test position 0 directly, with the same result.
			if (CountryIdList.get(spinner_country_billingAddr.getSelectedItemPosition()).trim().length() > 0) {
				jsonObjBilling.put("CountryID", CountryIdList.get(spinner_country_billingAddr.getSelectedItemPosition()));
			} else {
				jsonObjBilling.put("CountryID", "0");
			}
			// An empty state list means the last reply had no states, and it is sent as StateID
			// "0". CityID works the same way.
			if (StateIdList_Billing.size() == 0) {
				jsonObjBilling.put("StateID", "0");
			} else {
				jsonObjBilling.put("StateID", StateIdList_Billing.get(spinner_state_billingAddr.getSelectedItemPosition()));
			}
            if (cityIdList_Billing.size() == 0) {
                jsonObjBilling.put("CityID", "0");
            } else {
                // When a city list exists, the selected city name overwrites the city text field,
                // so CityText below carries that name. Without a list, the typed text is sent with
                // CityID "0".
                jsonObjBilling.put("CityID", cityIdList_Billing.get(City_BillingAddr_AddNewContactsActivity_spinner.getSelectedItemPosition()));
                ((EditText)findViewById(R.id.City_Billing_AddNewContactsActivity)).setText(cityNameList_Billing.get(City_BillingAddr_AddNewContactsActivity_spinner.getSelectedItemPosition()));
            }
			jsonObjBilling.put("CityText", ((EditText) findViewById(R.id.City_Billing_AddNewContactsActivity)).getText().toString());
			jsonObjBilling.put("ZipCode", ((EditText) findViewById(R.id.ZipCodeBilling1_AddNewContactsActivity)).getText().toString());
			jsonObjBilling.put("ZipCode2", ((EditText) findViewById(R.id.ZipCodeBilling2_AddNewContactsActivity)).getText().toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The object, with keys Street1, Street2, CountryID, StateID, CityID, CityText, ZipCode
		// and ZipCode2, is turned into bytes, Base64-encoded and sent as one value. The shipping
		// and other addresses below follow the same steps.
		PostObject BillingInfo = getPostObject(Base64.encodeToString(jsonObjBilling.toString().getBytes(), Base64.DEFAULT), false);
		postValues.put("BillingInfo", BillingInfo);

		JSONObject jsonObjShipping = new JSONObject();
		try {
			jsonObjShipping.put("Street1", ((EditText) findViewById(R.id.Street1Shipping_AddNewContactsActivity)).getText().toString());
			jsonObjShipping.put("Street2", ((EditText) findViewById(R.id.Street2Shipping_AddNewContactsActivity)).getText().toString());
			if (spinner_country_shippingAddr.getSelectedItemPosition() == 0) {
				jsonObjShipping.put("CountryID", "0");
			} else {
				jsonObjShipping.put("CountryID", CountryIdList.get(spinner_country_shippingAddr.getSelectedItemPosition()));
			}
			if (StateIdList_Shipping.size() == 0) {
				jsonObjShipping.put("StateID", "0");
			} else {
				jsonObjShipping.put("StateID", StateIdList_Shipping.get(spinner_state_shippingAddr.getSelectedItemPosition()));
			}
			if (cityIdList_Shipping.size() == 0) {
				jsonObjShipping.put("CityID", "0");
			} else {
				jsonObjShipping.put("CityID", cityIdList_Shipping.get(City_ShippingAddr_AddNewContactsActivity_spinner.getSelectedItemPosition()));
				((EditText)findViewById(R.id.CityShipping_AddNewContactsActivity)).setText(cityNameList_Shipping.get(City_ShippingAddr_AddNewContactsActivity_spinner.getSelectedItemPosition()));
			}
			jsonObjShipping.put("CityText", ((EditText) findViewById(R.id.CityShipping_AddNewContactsActivity)).getText().toString());
			jsonObjShipping.put("ZipCode", ((EditText) findViewById(R.id.Zip1Shipping_AddNewContactsActivity)).getText().toString());
			jsonObjShipping.put("ZipCode2", ((EditText) findViewById(R.id.Zip2Shipping_AddNewContactsActivity)).getText().toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		PostObject ShippingInfo = getPostObject(Base64.encodeToString(jsonObjShipping.toString().getBytes(), Base64.DEFAULT), false);
		postValues.put("ShippingInfo", ShippingInfo);

		JSONObject jsonObjOther = new JSONObject();
		try {
			jsonObjOther.put("Street1", ((EditText) findViewById(R.id.Street1Optional_AddNewContactsActivity)).getText().toString());
			jsonObjOther.put("Street2", ((EditText) findViewById(R.id.Street2Optional_AddNewContactsActivity)).getText().toString());
			if (spinner_country_optionalAddr.getSelectedItemPosition() == 0) {
				jsonObjOther.put("CountryID", "0");
			} else {
				jsonObjOther.put("CountryID", CountryIdList.get(spinner_country_optionalAddr.getSelectedItemPosition()));
			}
			if (StateIdList_Optional.size() == 0) {
				jsonObjOther.put("StateID", "0");
			} else {
				jsonObjOther.put("StateID", StateIdList_Optional.get(spinner_state_optionalAddr.getSelectedItemPosition()));
			}
			if (cityIdList_Optional.size() == 0) {
				jsonObjOther.put("CityID", "0");
			} else {
				jsonObjOther.put("CityID", cityIdList_Optional.get(City_OptionalAddr_AddNewContactsActivity_spinner.getSelectedItemPosition()));
				((EditText)findViewById(R.id.CityOptional_AddNewContactsActivity)).setText(cityNameList_Optional.get(City_OptionalAddr_AddNewContactsActivity_spinner.getSelectedItemPosition()));
			}
			jsonObjOther.put("CityText", ((EditText) findViewById(R.id.CityOptional_AddNewContactsActivity)).getText().toString());
			jsonObjOther.put("ZipCode", ((EditText) findViewById(R.id.Zip1Optional_AddNewContactsActivity)).getText().toString());
			jsonObjOther.put("ZipCode2", ((EditText) findViewById(R.id.Zip2Optional_AddNewContactsActivity)).getText().toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		PostObject OtherInfo = getPostObject(Base64.encodeToString(jsonObjOther.toString().getBytes(), Base64.DEFAULT), false);
		postValues.put("OtherInfo", OtherInfo);

		JSONArray jsonArray = new JSONArray();
		String selectedTags = spinner_customer_tag.getSelectedItemsAsString();
		JSONObject jsonObj;
		String[] tags = null;
		try {
			int len = 0;
			// The spinner's selection string is split on commas, and each part is trimmed into its
			// own TagCategory object. Example: "VIP, Retail" becomes
			// [{"TagCategory":"VIP"},{"TagCategory":"Retail"}]. Without a comma, the whole string,
			// untrimmed, becomes the single entry.
			if (selectedTags.contains(",")) {
				tags = selectedTags.split(",");
				len = tags.length;
			}
			if (len == 0) {
				jsonObj = new JSONObject();
				jsonObj.put("TagCategory", selectedTags);
				jsonArray.put(jsonObj);
			} else {
				for (int j = 0; j < len; j++) {
					jsonObj = new JSONObject();
					jsonObj.put("TagCategory", tags[j].trim());
					jsonArray.put(jsonObj);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		PostObject postObject = getPostObject(Base64.encodeToString(jsonArray.toString().getBytes(), Base64.DEFAULT), false);
		postValues.put("CustomerTags", postObject);

		// Sent only after every field and block above is in postValues.
		postTowebservice(AddContactAsyncListener, postValues);
	}

	/**
	 * Sends op CITYLISTBYSTATE with stateid. The three city requests differ only in their
	 * listener, so each reply refills the lists of the address that asked.
	 */
	private void getCityListOptional(String stateID) {
		HashMap<String, PostObject> postValues = new HashMap<>();
		PostObject op= getPostObject("CITYLISTBYSTATE", false);
		PostObject statebyid = getPostObject(stateID, false);
		postValues.put("op", op);
        postValues.put("stateid", statebyid);
		postTowebservice(cityListOptionallistener, postValues);
	}

    private void getCityListShipping(String stateID) {
        HashMap<String, PostObject> postValues = new HashMap<>();
        PostObject op= getPostObject("CITYLISTBYSTATE", false);
        PostObject statebyid = getPostObject(stateID, false);
        postValues.put("op", op);
        postValues.put("stateid", statebyid);
        postTowebservice(cityListShippinglistener, postValues);
    }

    private void getCityListBilling(String stateID) {
        HashMap<String, PostObject> postValues = new HashMap<>();
        PostObject op= getPostObject("CITYLISTBYSTATE", false);
        PostObject statebyid = getPostObject(stateID, false);
        postValues.put("op", op);
        postValues.put("stateid", statebyid);
        postTowebservice(cityListBillinglistener, postValues);
    }

	/**
	 * Sends op STATELISTBYCOUNTRY with countryid. Each reply goes to the state listener of its own
	 * address block, so the three blocks never share state lists.
	 */
	private void getStateDetailsBilling(String countryID) {
		HashMap<String, PostObject> postValues = new HashMap<>();
		PostObject op= getPostObject("STATELISTBYCOUNTRY", false);
		PostObject countrybyid = getPostObject(countryID, false);
		postValues.put("op", op);
		postValues.put("countryid", countrybyid);
		postTowebservice(StateListAsyncListenerBilling, postValues);
	}

	private void getStateDetailsShipping(String countryID) {
		HashMap<String, PostObject> postValues = new HashMap<>();
		PostObject op= getPostObject("STATELISTBYCOUNTRY", false);
		PostObject countrybyid = getPostObject(countryID, false);
		postValues.put("op", op);
		postValues.put("countryid", countrybyid);
		postTowebservice(StateListAsyncListenerShipping, postValues);
	}

	private void getStateDetailsOptional(String countryID) {
		HashMap<String, PostObject> postValues = new HashMap<>();
		PostObject op= getPostObject("STATELISTBYCOUNTRY", false);
		PostObject countrybyid = getPostObject(countryID, false);
		postValues.put("op", op);
		postValues.put("countryid", countrybyid);
		postTowebservice(StateListAsyncListenerOptional, postValues);
	}

	/**
	 * Fills the form from the CONTACTDETAILS reply. A JSONException stops it at the first missing
	 * key, and the fields set before that key keep their new values.
	 */
	AsyncTaskListener contactListener = new AsyncTaskListener() {
		@Override
		public void onTaskPreExecute() {
			showProgressMessage("TeamConnector", "Loading...");
		}

		@Override
		public void onTaskCompleted(String response) {
			hideProgressDialog();
			try {
				JSONObject jsonObject = new JSONObject(response);
				((EditText)findViewById(R.id.FName_AddNewContactsActivity)).setText(jsonObject.getString("FirstName"));
				((EditText)findViewById(R.id.LName_AddNewContactsActivity)).setText(jsonObject.getString("LastName"));
				((EditText)findViewById(R.id.Company_AddNewContactsActivity)).setText(jsonObject.getString("CompanyName"));
				((EditText)findViewById(R.id.Designation_AddNewContactsActivity)).setText(jsonObject.getString("Designation"));


				// Lead source is matched by name in LeadSourceNameList, not by id; an empty name
				// selects position 0.
				if (filterJsonValue(jsonObject, "LeadSourceName").equals("")){
					((Spinner)findViewById(R.id.LeadSource_AddNewContactsActivity)).setSelection(0);
				} else {
					((Spinner)findViewById(R.id.LeadSource_AddNewContactsActivity)).setSelection(LeadSourceNameList.indexOf(filterJsonValue(jsonObject, "LeadSourceName")));
				}
				// Category is matched by id. "" or "0" selects position 0, an unknown id also
				// selects 0, and a known id selects the first position showing the same name.
				// Example: ids ["4","7"], names ["Hot","Cold"] and Category "7" give catIndex 1
				// and position 1.
				if (filterJsonValue(jsonObject, "Category").equals("") || filterJsonValue(jsonObject, "Category").equals("0")){
					((Spinner)findViewById(R.id.Category_AddNewContactsActivity)).setSelection(0);
				} else {
					int catIndex = LeadCatIdList.indexOf(jsonObject.getString("Category"));
					((Spinner)findViewById(R.id.Category_AddNewContactsActivity)).setSelection(catIndex < 0 ? 0 : LeadCatNameList.indexOf(LeadCatNameList.get(catIndex)));
				}

				// getString returns the text "null" for a JSON null, so both "null" and "" select
				// position 0. Otherwise rank r selects position r - 1; for example, "3" selects 2.
				if (jsonObject.getString("Rank").equals("") || jsonObject.getString("Rank").equals("null") || jsonObject.getString("Rank").equals(null)){
					((Spinner)findViewById(R.id.Rank_AddNewContactsActivity)).setSelection(0);
				} else {
					((Spinner)findViewById(R.id.Rank_AddNewContactsActivity)).setSelection(Integer.valueOf(jsonObject.getString("Rank")) - 1);
				}

				// Phone types map case-insensitively: Work to 0, Home to 1, and anything else to
				// Others at 2, matching the order set in getViews.
				if (jsonObject.getString("PhoneType").equalsIgnoreCase("Work")){
					((Spinner)findViewById(R.id.Phone1_AddNewContactsActivity)).setSelection(0);
				} else if (jsonObject.getString("PhoneType").equalsIgnoreCase("Home")){
					((Spinner)findViewById(R.id.Phone1_AddNewContactsActivity)).setSelection(1);
				} else {
					((Spinner)findViewById(R.id.Phone1_AddNewContactsActivity)).setSelection(2);
				}
				((EditText)findViewById(R.id.Phone1EditText_AddNewContactsActivity)).setText(jsonObject.getString("Phone"));

				if (jsonObject.getString("PhoneType2").equalsIgnoreCase("Work")){
					((Spinner)findViewById(R.id.Phone2_AddNewContactsActivity)).setSelection(0);
				} else if (jsonObject.getString("PhoneType2").equalsIgnoreCase("Home")){
					((Spinner)findViewById(R.id.Phone2_AddNewContactsActivity)).setSelection(1);
				} else {
					((Spinner)findViewById(R.id.Phone2_AddNewContactsActivity)).setSelection(2);
				}
				// A stored Phone2 of "" or the text "null" leaves the second phone empty.
				if (jsonObject.getString("Phone2").equals("") || jsonObject.getString("Phone2").equals("null") || jsonObject.getString("Phone2").equals(null)){
					((EditText)findViewById(R.id.Phone2EditText_AddNewContactsActivity)).setText("");
				} else {
					((EditText)findViewById(R.id.Phone2EditText_AddNewContactsActivity)).setText(jsonObject.getString("Phone2"));
				}
				((EditText)findViewById(R.id.Email_AddNewContactsActivity)).setText(jsonObject.getString("Email"));
				((EditText)findViewById(R.id.Web_AddNewContactsActivity)).setText(jsonObject.getString("Web"));

				// Only the first element of each address array is used; an empty array leaves that
				// block as it was.
				JSONArray jsonArray = jsonObject.getJSONArray("BillingInfo");
				if (jsonArray.length() > 0) {
					JSONObject jObj = jsonArray.getJSONObject(0);
					((EditText)findViewById(R.id.Street1Billing_AddNewContactsActivity)).setText(jObj.getString("Street1"));
					((EditText)findViewById(R.id.Street2Billing_AddNewContactsActivity)).setText(jObj.getString("Street2"));
					// A fresh country adapter reports the selection even when the country is
					// unchanged, so the state request fires again with the stage reset. The state
					// and city names saved just below are picked up when those lists arrive.
					if (!(jObj.getString("CountryName").trim().equals(""))) {
						billingCount = -1;
						setSpinnerTextValue((Spinner)findViewById(R.id.Country_BillingAddr_AddNewContactsActivity), CountryNameList);
						((Spinner)findViewById(R.id.Country_BillingAddr_AddNewContactsActivity)).setSelection(CountryNameList.indexOf(jObj.getString("CountryName").trim()));
					}
					// The state and city listeners look up these trimmed values with indexOf in
					// the billing name lists when preselecting. The city text field itself gets
					// the untrimmed stored text.
					BillingStateID = jObj.getString("StateName").trim();
					BillingCityID = jObj.getString("CityText").trim();
					Log.e("BILLSTATEID", BillingStateID);
					((EditText)findViewById(R.id.City_Billing_AddNewContactsActivity)).setText(jObj.getString("CityText"));
					((EditText)findViewById(R.id.ZipCodeBilling1_AddNewContactsActivity)).setText(jObj.getString("ZipCode"));
					((EditText)findViewById(R.id.ZipCodeBilling2_AddNewContactsActivity)).setText(jObj.getString("ZipCode2"));
				}

				JSONArray jsonArray_Shipping = jsonObject.getJSONArray("ShippingInfo");
				if (jsonArray_Shipping.length() > 0) {
					JSONObject jObj = jsonArray_Shipping.getJSONObject(0);
					((EditText)findViewById(R.id.Street1Shipping_AddNewContactsActivity)).setText(jObj.getString("Street1"));
					((EditText)findViewById(R.id.Street2Shipping_AddNewContactsActivity)).setText(jObj.getString("Street2"));
					if (!(jObj.getString("CountryName").trim().equals(""))) {
						shippingCount = -1;
						setSpinnerTextValue((Spinner)findViewById(R.id.Country_ShippingAddr_AddNewContactsActivity), CountryNameList);
						((Spinner)findViewById(R.id.Country_ShippingAddr_AddNewContactsActivity)).setSelection(CountryNameList.indexOf(jObj.getString("CountryName").trim()));
					}
					// The same hand-off as billing, for the shipping listeners.
					ShippingStateID = jObj.getString("StateName").trim();
					ShippingCityID = jObj.getString("CityText").trim();
					if (ShippingStateID == null){
						Log.e("SHIPSTATEID", jObj.optString("StateName", ""));
					}
					((EditText)findViewById(R.id.CityShipping_AddNewContactsActivity)).setText(jObj.getString("CityText"));
					((EditText)findViewById(R.id.Zip1Shipping_AddNewContactsActivity)).setText(jObj.getString("ZipCode"));
					((EditText)findViewById(R.id.Zip2Shipping_AddNewContactsActivity)).setText(jObj.getString("ZipCode2"));
				}

				JSONArray jsonArray_Optional = jsonObject.getJSONArray("OtherInfo");
				if (jsonArray_Optional.length() > 0) {
					JSONObject jObj = jsonArray_Optional.getJSONObject(0);
					((EditText)findViewById(R.id.Street1Optional_AddNewContactsActivity)).setText(jObj.getString("Street1"));
					((EditText)findViewById(R.id.Street2Optional_AddNewContactsActivity)).setText(jObj.getString("Street2"));
					if (!(jObj.getString("CountryName").trim().equals(""))) {
						optionalCount = -1;
						setSpinnerTextValue((Spinner)findViewById(R.id.Country_OptionalAddr_AddNewContactsActivity), CountryNameList);
						((Spinner)findViewById(R.id.Country_OptionalAddr_AddNewContactsActivity)).setSelection(CountryNameList.indexOf(jObj.getString("CountryName").trim()));
					}
					// The same hand-off as billing, for the optional-address listeners.
					OptionalStateID = jObj.getString("StateName").trim();
					OptionalCityID = jObj.getString("CityText").trim();
					((EditText)findViewById(R.id.CityOptional_AddNewContactsActivity)).setText(jObj.getString("CityText"));
					((EditText)findViewById(R.id.Zip1Optional_AddNewContactsActivity)).setText(jObj.getString("ZipCode"));
					((EditText)findViewById(R.id.Zip2Optional_AddNewContactsActivity)).setText(jObj.getString("ZipCode2"));
				}

				// Each TagCategory value is collected and handed to the multi-selection spinner as
				// the selected tags.
				JSONArray jsonArray_CustomerTag = jsonObject.getJSONArray("CustomerTags");
				int len_CustomerTag = jsonArray_CustomerTag.length();
				ArrayList<String> tags = new ArrayList<>();
				for (int i = 0; i < len_CustomerTag; i++) {
					JSONObject jobj = jsonArray_CustomerTag.getJSONObject(i);
					tags.add(jobj.getString("TagCategory"));
				}

				spinner_customer_tag.setSelection(tags);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Status 1 shows a toast, sets Constants.isSaveClicked and leaves the screen. Any other status
	 * shows the reply's Message and keeps the form for another try. A null reply only hides the
	 * progress dialog.
	 */
	AsyncTaskListener AddContactAsyncListener = new AsyncTaskListener() {
		@Override
		public void onTaskPreExecute() {
			showProgressMessage("TeamConnector", "Saving...");
		}

		@Override
		public void onTaskCompleted(String response) {
			hideProgressDialog();
			if (response != null) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.getInt("Status") == 1) {
						_commonFunction.showToastMessageShort("Contact Information Saved");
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
     * City lists arrive under the StateList key with CityName and CityID fields, and Status is
     * compared as the string "1".
     */
    AsyncTaskListener cityListOptionallistener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {

        }

        @Override
        public void onTaskCompleted(String response) {
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("Status");
                    if (status.equals("1")) {
                        JSONArray jArray = jsonObject.getJSONArray("StateList");
                        cityNameList_Optional.clear();
                        cityIdList_Optional.clear();
                        for (int i = 0, len = jArray.length(); i < len; i++) {
                            JSONObject jObject = jArray.getJSONObject(i);
                            cityNameList_Optional.add(jObject.getString("CityName"));
                            cityIdList_Optional.add(jObject.getString("CityID"));
                        }
                        setSpinnerTextValue(City_OptionalAddr_AddNewContactsActivity_spinner, cityNameList_Optional);
                        // Only at stage 0 in edit mode is the stored city chosen by name. Later
                        // city replies keep the new adapter's default position.
                        if ((optionalCount == 0) && (!CONTACTID.equals(""))){
                            City_OptionalAddr_AddNewContactsActivity_spinner.setSelection(cityNameList_Optional.indexOf(OptionalCityID));
                            optionalCount++;
                        }
                    } else {
                        // Any other status empties both lists and shows a single blank entry, so
                        // save sends CityID "0" together with the typed city text.
                        cityNameList_Optional.clear();
                        cityIdList_Optional.clear();
                        setSpinnerTextValue(City_OptionalAddr_AddNewContactsActivity_spinner, new String[]{""});
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Handles replies exactly as the optional city listener does, but for the shipping lists and
     * shippingCount.
     */
    AsyncTaskListener cityListShippinglistener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {

        }

        @Override
        public void onTaskCompleted(String response) {
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("Status");
                    if (status.equals("1")) {
                        JSONArray jArray = jsonObject.getJSONArray("StateList");
                        cityNameList_Shipping.clear();
                        cityIdList_Shipping.clear();
                        for (int i = 0, len = jArray.length(); i < len; i++) {
                            JSONObject jObject = jArray.getJSONObject(i);
                            cityNameList_Shipping.add(jObject.getString("CityName"));
                            cityIdList_Shipping.add(jObject.getString("CityID"));
                        }
                        setSpinnerTextValue(City_ShippingAddr_AddNewContactsActivity_spinner, cityNameList_Shipping);
                        if ((shippingCount == 0) && (!CONTACTID.equals(""))){
                            City_ShippingAddr_AddNewContactsActivity_spinner.setSelection(cityNameList_Shipping.indexOf(ShippingCityID));
                            shippingCount++;
                        }
                    } else {
                        cityNameList_Shipping.clear();
                        cityIdList_Shipping.clear();
                        setSpinnerTextValue(City_ShippingAddr_AddNewContactsActivity_spinner, new String[]{""});
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * Handles replies exactly as the optional city listener does, but for the billing lists and
     * billingCount.
     */
    AsyncTaskListener cityListBillinglistener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {

        }

        @Override
        public void onTaskCompleted(String response) {
            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("Status");
                    if (status.equals("1")) {
                        JSONArray jArray = jsonObject.getJSONArray("StateList");
                        cityNameList_Billing.clear();
                        cityIdList_Billing.clear();
                        for (int i = 0, len = jArray.length(); i < len; i++) {
                            JSONObject jObject = jArray.getJSONObject(i);
                            cityNameList_Billing.add(jObject.getString("CityName"));
                            cityIdList_Billing.add(jObject.getString("CityID"));
                        }
                        setSpinnerTextValue(City_BillingAddr_AddNewContactsActivity_spinner, cityNameList_Billing);
                        if ((billingCount == 0) && (!CONTACTID.equals(""))){
                            City_BillingAddr_AddNewContactsActivity_spinner.setSelection(cityNameList_Billing.indexOf(BillingCityID));
                            billingCount++;
                        }
                    } else {
                        cityNameList_Billing.clear();
                        cityIdList_Billing.clear();
                        setSpinnerTextValue(City_BillingAddr_AddNewContactsActivity_spinner, new String[]{""});
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };



	/**
	 * State lists arrive under StateList with StateName and StateID fields, and Status is compared
	 * as the string "1".
	 */
	AsyncTaskListener StateListAsyncListenerBilling = new AsyncTaskListener() {
		@Override
		public void onTaskPreExecute() {

		}

		@Override
		public void onTaskCompleted(String response) {
			if (response != null) {
				try {
					JSONObject jsonObject = new JSONObject(response);

					String status = jsonObject.getString("Status");
					if (status.equals("1")) {
						JSONArray jArray = jsonObject.getJSONArray("StateList");
						StateNameList_Billing.clear();
						StateIdList_Billing.clear();
						for (int i = 0, len = jArray.length(); i < len; i++) {
							JSONObject jObject = jArray.getJSONObject(i);
							StateNameList_Billing.add(jObject.getString("StateName"));
							StateIdList_Billing.add(jObject.getString("StateID"));
						}
						setSpinnerTextValue(spinner_state_billingAddr, StateNameList_Billing);
						// Selecting the stored state here triggers the billing city request. That
						// reply finds billingCount at 0 and selects the stored city.
						if ((billingCount == -1) && (!CONTACTID.equals(""))){
							((Spinner)findViewById(R.id.State_BillingAddr_AddNewContactsActivity)).setSelection(StateNameList_Billing.indexOf(BillingStateID));
							billingCount++;
						}
					} else {
						// With no states, the city list and city spinner are blanked too, so
						// cities from the previous country can be neither chosen nor saved. The
						// blank state adapter then reaches getCityList_Billing, which sends
						// nothing because the id list is empty.
						StateNameList_Billing.clear();
						StateIdList_Billing.clear();
						setSpinnerTextValue(spinner_state_billingAddr, new String[]{""});
						cityNameList_Billing.clear();
						cityIdList_Billing.clear();
						setSpinnerTextValue(City_BillingAddr_AddNewContactsActivity_spinner, new String[]{""});
					}
					return;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Mirrors the billing state listener, using the shipping lists, ShippingStateID and
	 * shippingCount.
	 */
	AsyncTaskListener StateListAsyncListenerShipping = new AsyncTaskListener() {
		@Override
		public void onTaskPreExecute() {

		}

		@Override
		public void onTaskCompleted(String response) {
			if (response != null) {
				try {
					JSONObject jsonObject = new JSONObject(response);

					String status = jsonObject.getString("Status");
					if (status.equals("1")) {
						JSONArray jArray = jsonObject.getJSONArray("StateList");
						StateNameList_Shipping.clear();
						StateIdList_Shipping.clear();
						for (int i = 0, len = jArray.length(); i < len; i++) {
							JSONObject jObject = jArray.getJSONObject(i);
							StateNameList_Shipping.add(jObject.getString("StateName"));
							StateIdList_Shipping.add(jObject.getString("StateID"));
						}
						setSpinnerTextValue(spinner_state_shippingAddr, StateNameList_Shipping);
						if ((shippingCount == -1) && (!CONTACTID.equals(""))){
							((Spinner)findViewById(R.id.State_ShippingAddr_AddNewContactsActivity)).setSelection(StateNameList_Shipping.indexOf(ShippingStateID));
							shippingCount++;
						}
					} else {
						StateNameList_Shipping.clear();
						StateIdList_Shipping.clear();
						setSpinnerTextValue(spinner_state_shippingAddr, new String[]{""});
						cityNameList_Shipping.clear();
						cityIdList_Shipping.clear();
						setSpinnerTextValue(City_ShippingAddr_AddNewContactsActivity_spinner, new String[]{""});
					}
					return;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Mirrors the billing state listener, using the optional lists, OptionalStateID and
	 * optionalCount.
	 */
	AsyncTaskListener StateListAsyncListenerOptional = new AsyncTaskListener() {
		@Override
		public void onTaskPreExecute() {

		}

		@Override
		public void onTaskCompleted(String response) {
			if (response != null) {
				try {
					JSONObject jsonObject = new JSONObject(response);

					String status = jsonObject.getString("Status");
					if (status.equals("1")) {
						JSONArray jArray = jsonObject.getJSONArray("StateList");
						StateNameList_Optional.clear();
						StateIdList_Optional.clear();
						for (int i = 0, len = jArray.length(); i < len; i++) {
							JSONObject jObject = jArray.getJSONObject(i);
							StateNameList_Optional.add(jObject.getString("StateName"));
							StateIdList_Optional.add(jObject.getString("StateID"));
						}
						setSpinnerTextValue(spinner_state_optionalAddr, StateNameList_Optional);
						if ((optionalCount == -1) && (!CONTACTID.equals(""))){
							((Spinner)findViewById(R.id.State_OptionalAddr_AddNewContactsActivity)).setSelection(StateNameList_Optional.indexOf(OptionalStateID));
							optionalCount++;
						}
					} else {
						StateNameList_Optional.clear();
						StateIdList_Optional.clear();
						setSpinnerTextValue(spinner_state_optionalAddr, new String[]{""});
						cityNameList_Optional.clear();
						cityIdList_Optional.clear();
						setSpinnerTextValue(City_OptionalAddr_AddNewContactsActivity_spinner, new String[]{""});
					}
					return;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	// While true, the shipping spinners' selection listeners skip reloading state/city lists
	boolean shipping_ManualSetup = false;

	@OnCheckedChanged(R.id.same_as_billing)
	public void sameAsBilling() {
		// The billing text is copied once at check time; later billing edits are not mirrored into
		// shipping. The country is copied by position, which works because both country spinners
		// use CountryNameList.
		if(same_as_billing.isChecked()) {
			sh_street1.setText(bl_street1.getText().toString());
			sh_street2.setText(bl_street2.getText().toString());
			sh_cityText.setText(bl_cityText.getText().toString());
			sh_zip.setText(bl_zip.getText().toString());

			shipping_ManualSetup = true;
			spinner_country_shippingAddr.setSelection(spinner_country_billingAddr.getSelectedItemPosition());
            StateNameList_Shipping.clear();
            StateIdList_Shipping.clear();
            // The state and city lists are copied entry by entry, not shared, so later billing
            // replies leave the shipping lists unchanged.
            for (int i = 0; i < StateNameList_Billing.size(); i++){
                StateNameList_Shipping.add(StateNameList_Billing.get(i));
                StateIdList_Shipping.add(StateIdList_Billing.get(i));
            }
			setSpinnerTextValue(spinner_state_shippingAddr, StateNameList_Shipping);
			// The shipping state and city positions are set after their adapters, so the copied
			// positions refer to the copied lists.
			spinner_state_shippingAddr.setSelection(spinner_state_billingAddr.getSelectedItemPosition());

            cityNameList_Shipping.clear();
            cityIdList_Shipping.clear();
            for (int i = 0; i < cityNameList_Billing.size(); i++){
                cityNameList_Shipping.add(cityNameList_Billing.get(i));
                cityIdList_Shipping.add(cityIdList_Billing.get(i));
            }
            setSpinnerTextValue(City_ShippingAddr_AddNewContactsActivity_spinner, cityNameList_Shipping);
			City_ShippingAddr_AddNewContactsActivity_spinner.setSelection(City_BillingAddr_AddNewContactsActivity_spinner.getSelectedItemPosition());
			// The flag is cleared 200 ms later rather than at the end of this method, so selection
			// callbacks from the changes above that arrive after it returns are still ignored.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					shipping_ManualSetup = false;
				}
			}, 200);

			// While the box is checked, the shipping inputs are disabled. Unchecking re-enables
			// them but keeps the copied values.
			sh_street1.setEnabled(false);
			sh_street2.setEnabled(false);
			sh_cityText.setEnabled(false);
			sh_zip.setEnabled(false);
			spinner_country_shippingAddr.setEnabled(false);
			spinner_state_shippingAddr.setEnabled(false);
            City_ShippingAddr_AddNewContactsActivity_spinner.setEnabled(false);

		} else {
			sh_street1.setEnabled(true);
			sh_street2.setEnabled(true);
			sh_cityText.setEnabled(true);
			sh_zip.setEnabled(true);
			spinner_country_shippingAddr.setEnabled(true);
			spinner_state_shippingAddr.setEnabled(true);
            City_ShippingAddr_AddNewContactsActivity_spinner.setEnabled(true);
		}
	}
}
