/*
 * Builds and submits a sales order: the user picks a customer, adds products by barcode scan,
 * product search or typed code, edits each line's price, quantity, discount and tax, signs, and
 * saves. Product lines live in productlist, newest first, matched one for one by rows in
 * orderListlayout, and each row's tag is its Productobject, which every row listener uses to find
 * and update its entry. A line, tax or removal edit clears the order-level discount and calls
 * subtotal(), which recomputes line tax, the sub total, discount and tax fields, the grand total
 * and the order-detail XML kept in finalxml. Save checks customer, date, currency, products and
 * signature, then posts totals, XML and signature to the web service. A session CUSTOMER value of
 * "1" marks a customer's own login, which hides the customer picker, warehouse, payment terms and
 * order discount, and uses its own request operations.
 */
package com.soldanor.teamconnector;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.cic.adapter.PriceHistoryAdapter;
import com.soldanor.cic.models.PriceHistoryModel;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.PostObject;
import com.soldanor.customobjects.CurrencyObject;
import com.soldanor.customobjects.CustomerObject;
import com.soldanor.customobjects.Productobject;
import com.soldanor.customobjects.TaxObject;
import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.customviews.MTCEditTextView;
import com.soldanor.utils.Constants;
import com.soldanor.utils.GPSTracker;
import com.soldanor.utils.InkView;
import com.soldanor.utils.Utility;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every network call goes through postTowebservice with a map of named PostObject parameters and
 * an AsyncTaskListener. Its onTaskPreExecute and onTaskCompleted callbacks drive this screen, so
 * most state below is filled in as responses arrive, not in onCreate.
 */
@SuppressLint("InflateParams")
public class AddNewOrderActivity extends BaseActivity {
    /**
     * Shows the chosen customer's label; it is filled by the contact search popup, the Cust_Name
     * extra, the customer list response, or the session name for a customer login.
     */
    @InjectView(R.id.select_related_values)
    TextView select_related_values;
    /**
     * Same order as the entries in spnr_customer, so a spinner position indexes straight into this
     * list; with no Cust_Id extra, index 0 is a "Customer" placeholder with an empty ID.
     */
    public    ArrayList<CustomerObject> allcustomer = new ArrayList<CustomerObject>();
    /**
     * Same order as spinner_currency, so a currency spinner position indexes this list in
     * currencyChangeListner and customerOrder.
     */
    public    ArrayList<CurrencyObject> currencyList = new ArrayList<CurrencyObject>();
    @InjectView(R.id.order_textview_label)
    HelveticaNueTextView orderTextviewLabel;
    @InjectView(R.id.save)
    HelveticaNueTextView save;

    @InjectView(R.id.cancel)
    HelveticaNueTextView cancel;

    @InjectView(R.id.spnr_customer)
    Spinner spnr_customer;
    @InjectView(R.id.orderListlayout)
    LinearLayout orderListlayout;
    @InjectView(R.id.entry)
    TextView entry;
    @InjectView(R.id.total_amount)
    TextView total_amount;
    @InjectView(R.id.warehouse)
    TextView warehouse;
    @InjectView(R.id.spinner_warehouse)
    Spinner spinner_warehouse;
    @InjectView(R.id.payment_terms)
    TextView payment_terms;
    @InjectView(R.id.spinner_payment_terms)
    Spinner spinner_payment_terms;
    @InjectView(R.id.ll_consultant)
    LinearLayout llConsultant;
    @InjectView(R.id.ll_terms)
    LinearLayout llTerms;
    @InjectView(R.id.created)
    EditText created;
    @InjectView(R.id.sub_total)
    EditText sub_total;

    @InjectView(R.id.scan)
    TextView scan;
    @InjectView(R.id.total_discount)
    EditText total_discount;
    @InjectView(R.id.total_tax)
    EditText total_tax;
    @InjectView(R.id.ll_other_discount)
    LinearLayout llOtherDiscount;
    @InjectView(R.id.getotheramount)
    EditText getotheramount;

    @InjectView(R.id.ll_subtotal)
    LinearLayout ll_subtotal;
    @InjectView(R.id.ll_totalamount)
    LinearLayout ll_totalamount;
    @InjectView(R.id.view_divider)
    View view_divider;

    @InjectView(R.id.enter_percent_amount)
    MTCEditTextView enter_percent_amount;

    @InjectView(R.id.addsignature)
    TextView addsignature;

    @InjectView(R.id.signature)
    ImageView signature;

    @InjectView(R.id.spnr_amount_percent)
    Spinner spnr_amount_percent;

    /**
     * Last saved signature bitmap; its Base64 text is kept in signatureStr, which is what save
     * checks and sends.
     */
    Bitmap sign;

    /**
     * Drawing surface of the signature pad; a new one is taken from each new pad dialog.
     */
    InkView inkView;

    @InjectView(R.id.spinner_currency)
    Spinner spinner_currency;

    @InjectView(R.id.order_date)
    EditText order_date;


    @InjectView(R.id.note)
    EditText note;

    @InjectView(R.id.termcondition)
    EditText termcondition;

    @InjectView(R.id.name_of_cons)
    EditText name_of_cons;

    /**
     * Position 0 must stay "Amount": customerOrder picks the discount fields by position, while
     * subtotal and calculateBasedOnPercentAmount compare the selected text.
     */
    String[] otherDistountlist =
            {
                    "Amount",
                    "Percent"
            };
    /**
     * Contacts from the latest search response; list row positions in the search popup index
     * straight into this array.
     */
    JSONArray RelatedTo;
    /**
     * Order-detail XML, rebuilt by every subtotal() call and sent as is on save; with no products
     * it is "<dsOrder></dsOrder>".
     */
    String finalxml = "";
    String currency_name = "";
    /**
     * Empty until the base currency is found in the currency list; save refuses to send while it
     * is empty and re-reads it from the spinner just before posting.
     */
    String currency_id = "";
    AlertDialog relatedtoDialog;
    TextView no_records_related;
    ProgressBar progress_spinner_related;
    /**
     * Customer ID passed in by the caller; when it is set, the customer list response keeps only
     * that customer.
     */
    String intentCustid = "";

    SearchView searchView;
    ListView searchResult;
    /**
     * Grand total as a raw double, set by totalAountOfOrder(); sent unrounded as GrandTotal while
     * the screen shows it to two decimals.
     */
    Double totalAountOfOrder = 0.0;
    /**
     * In Amount mode, the typed order discount expressed as a percent of (sub total minus line
     * discounts), which subtotal() uses to share that discount across lines for tax.
     */
    Double getpercenttoamount = 0.0;
    String RelatedCustomer = "";
    String searchTerm = "";
    @InjectView(R.id.heading_customer_name)
    TextView heading_customer_name;
    @InjectView(R.id.heading_order_date)
    TextView heading_order_date;
    @InjectView(R.id.heading_currency)
    TextView heading_currency;
    @InjectView(R.id.heading_signature)
    TextView heading_signature;
    /**
     * Job ID from the caller's job_Id extra; 0 means none, and only a non-zero value is sent as
     * JobID.
     */
    int job_id;
    /**
     * When true, a successful save reopens MasterActivity on its sales tracker fragment instead of
     * just finishing.
     */
    boolean reload_page = false;
    private CommonFunction mCommonFunction;
    private IntentIntegrator qrScan;
    private Productobject mProductobject;
    /**
     * Product lines, newest first; entry i matches child i of orderListlayout because both insert
     * at index 0.
     */
    private ArrayList<Productobject> productlist = new ArrayList<Productobject>();
    /**
     * Tax choices for each line's tax spinner; index 0 is a placeholder "Tax" at 0%, so entry k of
     * the server list lands at index k + 1.
     */
    private ArrayList<TaxObject> taxlist = new ArrayList<TaxObject>();
    /**
     * taxid holds the tax spinner position to pre-select for a new line; it keeps its last value
     * when no tax matches the session default.
     */
    private int mYear, mMonth, mDay, mHour, mMinute, taxid;
    /**
     * Products from the latest product search; popup row positions index into it.
     */
    private JSONArray productArray;
    /**
     * Empty string means no customer chosen; save and the product popup both refuse to go on while
     * it is empty.
     */
    private String customer_id = "";
    /**
     * Base64 PNG of the saved signature; an empty value blocks save.
     */
    private String signatureStr = "";
    private int payment_term_id;
    private int warehouse_id;
    /**
     * Titles and IDs are filled together in one loop, so index i of each list describes the same
     * payment term and matches spinner position i.
     */
    private ArrayList<String> paymentTermTitleList = new ArrayList<>();
    private ArrayList<Integer> paymentTermIdList = new ArrayList<>();
    /**
     * Warehouse names and IDs are filled together in one loop, so index i of each list describes
     * the same warehouse and matches spinner position i.
     */
    private ArrayList<String> warehouseTitleList = new ArrayList<>();
    private ArrayList<Integer> warehouseIdList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard down on entry, since the first focusable field would otherwise raise
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_addneworder);
        ButterKnife.inject(this);
        prepareKnives();
        mCommonFunction = new CommonFunction(AddNewOrderActivity.this);
        // Barcode scans are started through this integrator and come back in onActivityResult,
        // which hands the code to loadProductDetails.
        qrScan = new IntentIntegrator(this);
        qrScan.setBeepEnabled(false);
        setTopBarText("Add Order");
        // The date cannot be typed; it is set only through the picker opened by the ll_order_date
        // click.
        order_date.setFocusable(false);

        // Runs before the CUSTOMER == "1" block below, so for a customer login that block's UserID
        // replaces any Cust_Id extra as customer_id.
        setnewFromOtherSingleContact();
        // Tax choices load early so they are likely in place when the first product row builds its
        // tax spinner from taxlist.
        loadtax();

        created.setText("Created");

        setMandatoryFields(heading_customer_name, heading_order_date, heading_currency, heading_signature);

        // Totals and the order discount amount are written by code only; the user types the order
        // discount in enter_percent_amount.
        disableView(created);
        disableView(sub_total);
        disableView(total_discount);
        disableView(total_tax);
        disableView(getotheramount);
        disableView(name_of_cons);

        name_of_cons.setText(mCommonFunction.getPrefInstance().getSession("Username"));

        // Customer logins order for themselves, so the customer picker, terms, consultant, order
        // discount, warehouse and payment term views are disabled or hidden.
        if (_commonFunction.getPrefInstance().getSession("CUSTOMER").equals("1")) {

            select_related_values.setClickable(false);
            llTerms.setVisibility(View.GONE);
            llConsultant.setVisibility(View.GONE);
            llOtherDiscount.setVisibility(View.GONE);

            // A customer login orders for itself, so its own user ID is the customer.
            customer_id = mCommonFunction.getPrefInstance().getSession("UserID");
            select_related_values.setText(mCommonFunction.getPrefInstance().getSession("CustomerName"));

            spinner_payment_terms.setVisibility(View.GONE);
            spinner_warehouse.setVisibility(View.GONE);
            payment_terms.setVisibility(View.GONE);
            warehouse.setVisibility(View.GONE);

        }
        // Sets the order discount mode spinner; its listener, attached below, zeroes both discount
        // fields on each selection.
        setSpinnerTextValue(spnr_amount_percent, otherDistountlist);
        // Fills the currency spinner and selects the base currency, which also sets currency_id
        // and currency_name.
        setCurrencySpinnervalues(spinner_currency);

        spnr_amount_percent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Switching between Amount and Percent clears both discount fields, so a value
                // typed for one mode is not read in the other, and the totals drop the discount.
                spnr_amount_percent.setSelection(position);
                getotheramount.setText("0.0");
                enter_percent_amount.setText("0.0");
                subtotal();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnr_customer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                // Picking the "Customer" placeholder at position 0 gives an empty ID, which save
                // rejects.
                customer_id = allcustomer.get(pos).getCustomerID();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        // The order discount is applied only when its edit is committed (Done or keyboard back),
        // not on every keystroke.
        setPercentAmountChangeListener();
        currencyChangeListner(spinner_currency);

        // Payment terms and warehouses are loaded only for staff logins, whose spinners stay
        // visible.
        if (_commonFunction.getPrefInstance().getSession("CUSTOMER").equals("0")) {
            loadPaymentTermList();
            loadWarehouseList();
        }
    }

    //create a popup to show the customer ...
    @OnClick(R.id.ll_order_for)
    public void OpenPopupRelated() {
        // Uses the same popup layout and the same dialog, list and progress fields as the product
        // popup, so whichever popup opened last owns them.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        RelativeLayout linearLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.popup_relatedto, null);
        progress_spinner_related = (ProgressBar) linearLayout.findViewById(R.id.progress_spinner_related);
        searchResult = (ListView) linearLayout.findViewById(R.id.searchResult);
        searchView = (SearchView) linearLayout.findViewById(R.id.searchView);
        no_records_related = (TextView) linearLayout.findViewById(R.id.no_records_related);
        setupSearchView(searchView);
        // Results arrive in mycontactListener, which fills searchResult.
        searchView.setOnQueryTextListener(queryTextListener);
        searchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                try {
                    // Builds the same "Company - First Last" label the list shows for this row.
                    String str = filterJsonValue(RelatedTo.getJSONObject(position), "CompanyName")
                            + " - " + filterJsonValue(RelatedTo.getJSONObject(position), "FirstName")
                            + " " + filterJsonValue(RelatedTo.getJSONObject(position), "LastName");
                    TextView txtView = (TextView) findViewById(R.id.select_related_values);
                    txtView.setText(str);

                    RelatedCustomer = RelatedTo.getJSONObject(position).getString("CustomerID");
                    Log.e("RelatedCustomer", RelatedCustomer);
                    customer_id = RelatedCustomer;
                    // The contact's default payment term and warehouse replace the current ones
                    // even when the matching spinner is hidden, so they are still sent on save.
                    payment_term_id = RelatedTo.getJSONObject(position).getInt("DefaultPaymentTermsId");
                    warehouse_id = RelatedTo.getJSONObject(position).getInt("WarehouseID");
                    try {
                        // indexOf gives -1 when the ID is missing from the loaded list; each
                        // selection is wrapped on its own so one failure does not stop the other
                        // or the dismiss.
                        spinner_warehouse.setSelection(warehouseIdList.indexOf(warehouse_id));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        spinner_payment_terms.setSelection(paymentTermIdList.indexOf(payment_term_id));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a JSON error, so the popup closes on any tap.
                relatedtoDialog.dismiss();
            }
        });
        builder.setView(linearLayout);
        builder.setNeutralButton("Cancel", null);
        relatedtoDialog = builder.create();
        relatedtoDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        relatedtoDialog.show();
    }

    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        public boolean onQueryTextSubmit(String arg0) {
            return false;
        }

        public boolean onQueryTextChange(String searchTerm) {
            // Searches start at three characters; each further keystroke posts another search.
            if (searchTerm.length() > 2) {
                AddNewOrderActivity.this.searchTerm = searchTerm;
                LoadContacts(AddNewOrderActivity.this.searchTerm);
            }
            return false;
        }
    };

    public void LoadContacts(String str) {
        HashMap<String, PostObject> hm = new HashMap<String, PostObject>();
        // Searches the main user's contacts, at most 100 rows from the start index the base class
        // supplies.
        PostObject op = getPostObject("SEARCHMYCONTACTS", false);
        PostObject userid = getPostObject(_commonFunction.getPrefInstance().getSession("MainUserID"), false);
        PostObject top_rows = getPostObject("100", false);
        hm.put("searchkey", getPostObject(str, false));
        hm.put("op", op);
        hm.put("userid", userid);
        hm.put("start_indx", getStartIndexPOObject());
        hm.put("top_rows", top_rows);
        postTowebservice(mycontactListener, hm);
    }

    AsyncTaskListener mycontactListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
            progress_spinner_related.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTaskCompleted(String responseStr) {
            progress_spinner_related.setVisibility(View.GONE);
            try {
                JSONObject listing_temp = new JSONObject(responseStr);
                // Replaces the previous results, so item clicks always read the latest list.
                RelatedTo = listing_temp.getJSONArray("ContactList");
                String[] related_list = new String[RelatedTo.length()];

                for (int j = 0; j < RelatedTo.length(); j++) {
                    JSONObject json_data = RelatedTo.getJSONObject(j);
                    String name1 = filterJsonValue(json_data, "CompanyName");
                    String name2 = filterJsonValue(json_data, "FirstName");
                    String name3 = filterJsonValue(json_data, "LastName");
                    String name = name1 + " - " + name2 + " " + name3;
                    related_list[j] = name;
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddNewOrderActivity.this, R.layout.item_related, related_list);
                adapter.setDropDownViewResource(R.layout.item_related);
                searchResult.setAdapter(adapter);
                // Shows the "no records" text only when the response held an empty list.
                if (related_list.length > 0) {
                    no_records_related.setVisibility(View.GONE);
                } else {
                    no_records_related.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // A bad response leaves the previous list and the progress bar hidden.
                e.printStackTrace();
            }
        }
    };


    public void setnewFromOtherSingleContact() {
        // Extras mean the caller fixed the customer, so the picker is locked and defaults come
        // from the extras.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            intentCustid = b.getString("Cust_Id");
            String other_contact_name = b.getString("Cust_Name");
            // job_Id, reload_page, WarehouseID and DefaultPaymentTermsId are optional; without
            // them the fields keep their defaults.
            if (b.containsKey("job_Id")) {
                job_id = b.getInt("job_Id");
            }
            if (b.containsKey("reload_page")) {
                reload_page = b.getBoolean("reload_page");
            }
            if (other_contact_name != null && other_contact_name.length() > 0) {
                select_related_values.setText(other_contact_name);
            }
            if (b.containsKey("WarehouseID")) {
                warehouse_id = b.getInt("WarehouseID");
            }
            if (b.containsKey("DefaultPaymentTermsId")) {
                payment_term_id = b.getInt("DefaultPaymentTermsId");
            }

            Log.e("cust_id_name", intentCustid + "," + other_contact_name);
            customer_id = intentCustid;

            // The customer cannot be changed when it was passed in.
            disableView(spnr_customer);
            disableView(select_related_values);

            // The list is still loaded so the spinner and label can show the passed customer's
            // full name.
            if (_commonFunction.getPrefInstance().getSession("CUSTOMER").equals("0")) {
                loadCustomers();
            }
        } else {
            if (_commonFunction.getPrefInstance().getSession("CUSTOMER").equals("0")) {
                loadCustomers();
            }
        }

    }

    @OnClick(R.id.ll_order_date)
    public void setTime() {

        // Opens the picker seeded from the field's current text, or today when empty.
        showDatePicker(order_date);

    }

    @OnClick(R.id.scan)
    public void openScan() {
        // The result is returned through onActivityResult.
        qrScan.initiateScan();
    }

    @OnClick({R.id.back, R.id.cancel})
    public void back() {
        onBackPressed();
    }

    @OnClick(R.id.save)
    public void createXml() {

        // Checks run in this order and stop at the first failure, each with its own toast.
        // customerOrder() runs only when all of them pass.
        if (customer_id.length() == 0) {
            mCommonFunction.showToastMessageLong("Please Select Customer");
        } else if (order_date.getText().toString().equals("")) {
            mCommonFunction.showToastMessageLong("Please provide Order Date");
        } else if (currency_id.length() == 0) {
            mCommonFunction.showToastMessageLong("Please Select Currency");
        } else if (productlist.size() == 0) {
            mCommonFunction.showToastMessageLong("Please Scan atleast one Product");
        } else if (signatureStr.length() == 0) {

            mCommonFunction.showToastMessageLong("Please Provide Digital Signature");
        } else {
            // Sends whatever finalxml and totals the last subtotal() call left; nothing is
            // recomputed here.
            customerOrder();
        }
    }

    @OnClick(R.id.heading_signatuire)
    public void signature() {
        // Opens the signature pad; saving there fills signatureStr, which save requires.
        popUpsignaturepad();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /***
     * Open a dialog for choosing a date
     ***/
    private void showDatePicker(final EditText dateField) {
        // Reads the field back as day/month/year separated by "/" to start the picker on the
        // chosen date.
        final Calendar c = Calendar.getInstance();
        String selectedDate = dateField.getText().toString();
        if (selectedDate.length() == 0) {
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
        } else {
            // Index 0 is the day, 1 the month counted from 1, 2 the year; Calendar months count
            // from 0, hence the minus one.
            String[] seletedDateArray = dateField.getText().toString().split("/");
            mYear = Integer.parseInt(seletedDateArray[2]);
            mMonth = Integer.parseInt(seletedDateArray[1]) - 1;
            mDay = Integer.parseInt(seletedDateArray[0]);
        }
        // Launch Date Picker Dialog
        DatePickerDialog dpd = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Display Selected date in textbox
                        String mon = (monthOfYear + 1) + "";
                        if (mon.length() == 1) {
                            mon = "0" + mon;

                        }
                        dateField.setText(dayOfMonth + "/" + mon + "/" + year);

                    }
                }, mYear, mMonth, mDay);
        dpd.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Returns null for results that are not from the scanner, which then go to the default
        // handling.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            //if the intent result is null then
            //displaying a toast that the code is not scanned
            if (result.getContents() == null) {
                // A null content means no code was read, for example when the scan is cancelled.
                Toast.makeText(this, "Result Not Found", Toast.LENGTH_LONG).show();
            } else {
                loadProductDetails(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * One request at start; the list is appended to and not cleared, so this runs once per screen.
     */
    private void loadtax() {
        HashMap<String, PostObject> hm = new HashMap<String, PostObject>();
        hm.put("op", getPostObject("GETTAXLIST", false));
        postTowebservice(loadTaxListener, hm);
    }

    AsyncTaskListener loadTaxListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {
        }

        @Override
        public void onTaskCompleted(String responseStr) {
            try {
                JSONObject jobj = new JSONObject(responseStr);
                int Status = jobj.getInt("Status");
                // Any other status leaves taxlist empty and new lines get an empty tax spinner.
                if (Status == 1) {
                    JSONArray taxList = jobj.getJSONArray("TaxList");
                    for (int i = 0; i < taxList.length(); i++) {
                        JSONObject json_data = taxList.getJSONObject(i);
                        TaxObject mTaxObject = new TaxObject();

                        // Adds the 0% "Tax" placeholder once, ahead of the first real entry, and
                        // only when the list has at least one entry.
                        if (i == 0) {
                            mTaxObject.setCompanyID("");
                            mTaxObject.setImportSource("");
                            mTaxObject.setIsActive("");
                            mTaxObject.setIsDeleted("");
                            mTaxObject.setRefID("");
                            mTaxObject.setRefParentID("");
                            mTaxObject.setTaxCategoryID("");
                            mTaxObject.setTaxCategoryName("Tax");
                            mTaxObject.setTaxPercent(0.0);
                            taxlist.add(mTaxObject);
                        }


                        // Each server entry is then added after the placeholder.
                        mTaxObject = new TaxObject();
                        mTaxObject.setCompanyID(filterJsonValue(json_data, "CompanyID"));
                        mTaxObject.setImportSource(filterJsonValue(json_data, "ImportSource"));
                        mTaxObject.setIsActive(filterJsonValue(json_data, "IsActive"));
                        mTaxObject.setIsDeleted(filterJsonValue(json_data, "IsDeleted"));
                        mTaxObject.setRefID(filterJsonValue(json_data, "RefID"));
                        mTaxObject.setRefParentID(filterJsonValue(json_data, "RefParentID"));
                        mTaxObject.setTaxCategoryID(filterJsonValue(json_data, "TaxCategoryID"));
                        mTaxObject.setTaxCategoryName(filterJsonValue(json_data, "TaxCategoryName"));
                        // Percent is parsed from text by the shared utility, not read as a JSON
                        // number.
                        mTaxObject.setTaxPercent(Utility.getDoubleValue((filterJsonValue(json_data, "TaxPercent"))));
                        taxlist.add(mTaxObject);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("Tax result", responseStr);
        }

    };

    /**
     * Used by barcode scans, the typed-code dialog and the product search pick, each with a
     * product code.
     */
    private void loadProductDetails(String productCode) {
        HashMap<String, PostObject> hm = new HashMap<String, PostObject>();

        PostObject icp = getPostObject("1", false);
        PostObject warehouseid = getPostObject("" + warehouse_id, false);
        PostObject op;

        // A customer login asks for the customer product list with icp; staff ask for the list
        // with availability in the selected warehouse.
        if (_commonFunction.getPrefInstance().getSession("CUSTOMER").equals("1")) {
            op = getPostObject("GETPRODUCTLISTBYCUSTOMER", false);
            hm.put("icp", icp);
        } else {
            op = getPostObject("GETPRODUCTLISTBYCUSTOMERWITHPRODUCTAVL", false);
            hm.put("warehouseid", warehouseid);
        }
        PostObject productcode = getPostObject("" + productCode, false);
        PostObject cutomerid = getPostObject("" + customer_id, false);
        PostObject type = getPostObject("2", false);
        hm.put("op", op);
        hm.put("ProductCode", productcode);
        hm.put("customerid", cutomerid);
        hm.put("type", type);
        postTowebservice(loadProductListener, hm);
    }


    AsyncTaskListener loadProductListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {
            showProgressMessage("TeamConnector - Loading", "Please wait while loading details...");
        }

        @Override
        public void onTaskCompleted(String responseStr) {
            // Closes the progress dialog before parsing, so it goes away on failure too.
            hideProgressDialog();

            try {
                JSONObject jobj = new JSONObject(responseStr);
                int Status = jobj.getInt("Status");
                if (Status == 1) {

                    // Shows the totals area before parsing; visbleSubAndTotalLayout keeps the
                    // order discount hidden for customer logins.
                    visbleSubAndTotalLayout();
                    JSONArray jsonarray = jobj.getJSONArray("ProductList");
                    // Only the first product in the response is used.
                    JSONObject jsonobject = jsonarray.getJSONObject(0);

                    mProductobject = new Productobject();
                    // Every key read with getString or getDouble here throws when absent, so the
                    // catch below drops the whole product.
                    mProductobject.setAvailableQuantity(jsonobject.getString("AvailableQuantity"));
                    mProductobject.setProductItemName(jsonobject.getString("ProductItemName"));
                    mProductobject.setPrice(jsonobject.getDouble("Price"));
                    mProductobject.setParentProductID(jsonobject.getString("ParentProductID"));
                    mProductobject.setCategoryID(jsonobject.getString("CategoryID"));
                    mProductobject.setDescription(jsonobject.getString("Description"));
                    mProductobject.setGSTID(jsonobject.getString("GSTID"));
                    mProductobject.setGSTName(jsonobject.getString("GSTName"));
                    mProductobject.setIsActive(jsonobject.getString("IsActive"));
                    mProductobject.setIsDeleted(jsonobject.getString("IsDeleted"));
                    mProductobject.setModifiedDate(jsonobject.getString("ModifiedDate"));
                    mProductobject.setCost(jsonobject.getString("Cost"));
                    mProductobject.setOfferPricePerc(jsonobject.getString("OfferPricePerc"));
                    mProductobject.setProductImgUrl(jsonobject.getString("ProductImgUrl"));
                    mProductobject.setUnitMName(jsonobject.getString("UnitMName"));
                    mProductobject.setUnitMID(jsonobject.getString("UnitMID"));
                    mProductobject.setTax(jsonobject.getString("Tax"));
                    // Once the line's tax spinner reports a selection, its listener replaces this
                    // percent and GSTName with the chosen taxlist entry.
                    mProductobject.setTaxPercent(jsonobject.getDouble("TaxPercent"));
                    mProductobject.setUnitCost(jsonobject.getString("UnitCost"));
                    mProductobject.setProductType(jsonobject.getString("ProductType"));
                    mProductobject.setProductItemCode(jsonobject.getString("ProductItemCode"));
                    mProductobject.setProductItemID(jsonobject.getString("ProductItemID"));
                    mProductobject.setSupplier(jsonobject.getString("Supplier"));
                    mProductobject.setTaxRate(jsonobject.getString("TaxRate"));

                    // A new line starts at quantity 1, so its amount equals its price.
                    mProductobject.setAmount(jsonobject.getDouble("Price"));

                    // AvlQty is the only optional field; without it the stock field gets no value.
                    if (jsonobject.has("AvlQty")) {
                        mProductobject.setAvlQty(jsonobject.getString("AvlQty"));
                    }

                    // New lines start with no discount and no tax amount; subtotal() below works
                    // out the tax.
                    mProductobject.setQty(1);
                    mProductobject.setDiscount(0.0);
                    mProductobject.setDisCountPrice(0.0);
                    mProductobject.setTaxAmount(0.0);
                    // Inserted at index 0 to match addToView's insert at the top of
                    // orderListlayout; scanning the same code again adds a separate line.
                    productlist.add(0, mProductobject);
                    addToView(mProductobject);
                    // Recomputes totals and rebuilds finalxml to include the new line.
                    subtotal();
                } else {
                    mCommonFunction.showToastMessageLong("Invalid Product");
                }


            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    };

    /**
     * Asks for this customer's earlier prices for one product; the reply is shown in a popup.
     */
    private void loadPriceHistory(String productId) {
        HashMap<String, PostObject> hm = new HashMap<String, PostObject>();
        PostObject op = getPostObject("GETCUSTOMERPRODUCTPRICES", false);
        PostObject productid = getPostObject("" + productId, false);
        PostObject customerid = getPostObject("" + customer_id, false);
        PostObject type = getPostObject("2", false);
        hm.put("op", op);
        hm.put("Productid", productid);
        hm.put("customerid", customerid);
        hm.put("type", type);
        postTowebservice(loadPriceAsyncTaskListener, hm);
    }

    AsyncTaskListener loadPriceAsyncTaskListener = new AsyncTaskListener() {
        @Override
        public void onTaskCompleted(String responseStr) {

            try {
                // This reply is a bare JSON array, not an object with a status.
                JSONArray jsonarray = new JSONArray(responseStr);

                ArrayList<PriceHistoryModel> priceArrayList = new ArrayList<PriceHistoryModel>();

                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonObject = jsonarray.getJSONObject(i);

                    PriceHistoryModel model = new PriceHistoryModel();
                    model.setCode(jsonObject.getString("Code"));
                    model.setDate(jsonObject.getString("Date"));
                    model.setCurrency(jsonObject.getString("CurrencySymbol"));
                    model.setPrice(jsonObject.getString("UnitCost"));

                    priceArrayList.add(model);

                }

                // An empty array gives a short toast instead of an empty popup.
                if (priceArrayList.size() > 0) {
                    popUpPriceHistory(priceArrayList);
                } else {
                    mCommonFunction.showToastMessageShort("No Price History Found");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTaskPreExecute() {
        }
    };

    /**
     * List adapter over taxlist that shows each tax category name.
     */
    public class TaxAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return taxlist.size();
        }

        @Override
        public Object getItem(int position) {
            return taxlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports ID 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on each call, ignoring convertView.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_order_list, parent, false);
            TextView textview = (TextView) convertView.findViewById(R.id.order_name);
            textview.setText(taxlist.get(position).getTaxCategoryName());
            return convertView;
        }

    }

    /**
     * Non-cancelable popup that lists the price history; only the close icon dismisses it.
     */
    public void popUpPriceHistory(ArrayList<PriceHistoryModel> priceArrayList) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_price_history);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvPopupHeader = (TextView) dialog.findViewById(R.id.tv_popup_header);
        tvPopupHeader.setText("Last Top Ten Order Price");
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        ListView lv_price_history = (ListView) dialog.findViewById(R.id.lv_price_history);
        PriceHistoryAdapter adapter = new PriceHistoryAdapter(this, priceArrayList);
        lv_price_history.setAdapter(adapter);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds one product row, wires its listeners and inserts it at the top of orderListlayout;
     * the product must already be in productlist.
     */
    private void addToView(Productobject mProductobject) {
        RelativeLayout linearLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_order, null);
        // The row's tag is how every row listener finds its Productobject in productlist.
        linearLayout.setTag(mProductobject);

        final ViewHolder holder = new ViewHolder(linearLayout);
        // The price history button carries the product too, so its click handler can read the
        // product ID from the clicked view.
        holder.tvPriceHistory.setTag(mProductobject);

        holder.productname.setText(mProductobject.getProductItemName() + " (" + mProductobject.getProductItemCode() + ")");
        // Shown rounded to two decimals: 12.346 becomes 1234.6, rounds to 1235, shows 12.35.
        holder.price.setText(String.valueOf(doubleRoundoff(Utility.getDoubleValue(mProductobject.getPrice().toString()))));
        holder.currency.setText(spinner_currency.getSelectedItem().toString());
        // Each field is filled before its listener is attached, so filling the row does not run a
        // recalculation.
        OnPriceChangedListener(holder.price, linearLayout);
        holder.discount.setText("" + mProductobject.getDiscount());
        OnDiscountChangedListener(holder.discount, linearLayout);
        holder.qty.setText("" + mProductobject.getQty());

        // A customer login cannot edit price, and sees neither tax nor stock; staff see the stock
        // count from AvlQty.
        if (_commonFunction.getPrefInstance().getSession("CUSTOMER").equals("1")) {
            holder.productname.setFocusable(false);
            holder.price.setFocusable(false);
            holder.price.setEnabled(false);
            holder.tax_layout.setVisibility(View.GONE);
            holder.tvCurrentStock.setVisibility(View.GONE);
            holder.currentStock.setVisibility(View.GONE);
        } else {
            holder.tvCurrentStock.setVisibility(View.VISIBLE);
            holder.currentStock.setVisibility(View.VISIBLE);
            holder.currentStock.setText(mProductobject.getAvlQty());
        }

        // Staff can also be blocked from price changes by a session flag.
        if (_commonFunction.getPrefInstance().getSession("isPriceChangeBlockedForSalesPerson").equals("1")) {
            holder.price.setFocusable(false);
            holder.price.setEnabled(false);
        }


        onQuantityChangedListener(holder.qty, linearLayout);
        String[] taxArray = new String[taxlist.size()];
        // Builds spinner labels and finds the session default tax; with taxlist [Tax, A (ID 3), B
        // (ID 5)] and DefaultTaxId "5", taxid becomes 2.
        for (int i = 0; i < taxlist.size(); i++) {
            taxArray[i] = taxlist.get(i).getTaxCategoryName();
            if (taxlist.get(i).getTaxCategoryID().equals(mCommonFunction.getPrefInstance().getSession("DefaultTaxId"))) {
                taxid = i;
            }
        }

        holder.tvPriceHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the product from the clicked view's tag, so the handler does not hold the
                // row.
                Productobject object = (Productobject) view.getTag();
                loadPriceHistory(object.getProductItemID());
            }
        });

        // Pre-selects taxid, the default tax found above or the last value when none matched.
        setTaxSpinnerTextValue(holder.spnr_tax, taxArray);
        taxChangeListener(holder.spnr_tax, linearLayout);
        // The close icon removes both this row and its productlist entry.
        CloseListener(holder.close, linearLayout);
        disableView(holder.currency);
        disableView(holder.amount);
        // Locale.ENGLISH keeps "." as the decimal mark whatever the device locale, so amounts read
        // back from text parse the same way.
        holder.amount.setText(String.format(Locale.ENGLISH, "%.2f", mProductobject.getAmount()));
        // Index 0 puts the newest row on top, matching productlist order.
        orderListlayout.addView(linearLayout, 0);
        orderListlayout.invalidate();
    }

    /**
     * Currencies come from the dropdown content string the base class supplies; an empty string
     * leaves the spinner empty and currency_id blank.
     */
    private void setCurrencySpinnervalues(Spinner spinner) {
        String responseStr = getDropDownContents();

        if (responseStr.length() > 0) {
            try {
                JSONObject jobj = new JSONObject(responseStr);
                JSONArray currencyarray = jobj.getJSONArray("CurrencyList");
                String[] currencyStringArray = new String[currencyarray.length()];
                int baseCurrencyPosition = 0;
                for (int i = 0; i < currencyStringArray.length; i++) {
                    CurrencyObject currencyobject = new CurrencyObject();
                    currencyStringArray[i] = currencyarray.getJSONObject(i).getString("CurrencyName");
                    currencyobject.setCurrencyName(currencyarray.getJSONObject(i).getString("CurrencyName"));
                    currencyobject.setCurrencyId(currencyarray.getJSONObject(i).getString("CurrencyID"));

                    // The entry whose ID equals the session base currency is selected and becomes
                    // currency_id and currency_name.
                    if (currencyarray.getJSONObject(i).getInt("CurrencyID") == Integer.parseInt(_commonFunction.getPrefInstance().getSession("BaseCurrencyID"))) {
                        currency_name = currencyarray.getJSONObject(i).getString("CurrencyName");
                        currency_id = currencyarray.getJSONObject(i).getString("CurrencyID");
                        baseCurrencyPosition = i;
                    }
                    currencyList.add(currencyobject);
                }
                // Any exception above skips this, leaving the spinner without an adapter; the
                // catch is empty.
                setSpinnerTextValue(spinner, currencyStringArray);
                spinner.setSelection(baseCurrencyPosition);
            } catch (Exception e) {

            }

        }
    }

    /**
     * Fills a spinner with plain text items in the standard platform layouts.
     */
    private void setSpinnerTextValue(Spinner spinner, String[] list) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddNewOrderActivity.this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Like setSpinnerTextValue, but also selects taxid so a new line starts on the default tax.
     */
    private void setTaxSpinnerTextValue(Spinner spinner, String[] list) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddNewOrderActivity.this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(taxid);
    }

    /**
     * Holds one product row's views, bound from the row by ButterKnife; it is used only while the
     * row is built.
     */
    static class ViewHolder {

        @InjectView(R.id.close)
        ImageView close;

        @InjectView(R.id.qty)
        MTCEditTextView qty;

        @InjectView(R.id.discount)
        MTCEditTextView discount;

        @InjectView(R.id.price)
        MTCEditTextView price;
        @InjectView(R.id.topborder)
        View topborder;

        @InjectView(R.id.currency)
        MTCEditTextView currency;

        @InjectView(R.id.productname)
        EditText productname;

        @InjectView(R.id.tax_layout)
        LinearLayout tax_layout;

        @InjectView(R.id.tv_current_stock)
        TextView tvCurrentStock;

        @InjectView(R.id.tv_price_history)
        TextView tvPriceHistory;

        @InjectView(R.id.current_stock)
        EditText currentStock;

        @InjectView(R.id.amount)
        EditText amount;

        @InjectView(R.id.spnr_tax)
        Spinner spnr_tax;

        public ViewHolder(View view) {

            ButterKnife.inject(this, view);
        }

    }

    /**
     * Recalculates the line from the price on keyboard back, Done, any focus change and every text
     * change.
     */
    private void OnPriceChangedListener(final MTCEditTextView v, final View linearLayout) {

        v.setOnEditTextImeBackListener(new MTCEditTextView.EditTextImeBackListener() {
            @Override
            public void onImeBack(MTCEditTextView ctrl, String text) {
                // Keyboard back is reported by the custom edit text, which plain TextView
                // listeners would not see.
                calculateBasedOnPrice(ctrl, linearLayout);
            }
        });

        v.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Done recalculates, hides the keyboard and returns true to consume the action;
                // other actions pass through.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    calculateBasedOnPrice((MTCEditTextView) v, linearLayout);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        // Runs on both gaining and losing focus.
        v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                calculateBasedOnPrice((MTCEditTextView) v, linearLayout);
            }
        });
        v.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke recalculates, so each one also clears the order discount.
                calculateBasedOnPrice(v, linearLayout);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Sets price and amount = qty × price, and re-derives the discount amount from the stored
     * percent: qty 3 at 12.5 gives 37.5, and 10% gives 3.75.
     */
    private void calculateBasedOnPrice(MTCEditTextView v, View linearLayout) {
        double price = 0.0;

        // An empty field counts as price 0.
        if (v.getText().length() == 0) {
            price = 0.0;
        } else {
            price = Utility.getDoubleValue(v.getText().toString());
        }

        Productobject object = (Productobject) linearLayout.getTag();
        // The tagged object finds the entry's current index, which shifts as lines are added or
        // removed.
        int position = productlist.indexOf(object);
        Double qty = Double.valueOf(object.getQty());
        Double amount = qty * price;

        productlist.get(position).setPrice(price);
        productlist.get(position).setAmount(amount);
        EditText amt = (EditText) linearLayout.findViewById(R.id.amount);
        amt.setText(String.format(Locale.ENGLISH, "%.2f", amount));
        // The stored discount is a percent of the pre-discount amount.
        Double disamt = (amount * object.getDiscount() / 100);
        productlist.get(position).setDisCountPrice(disamt);
        // Clears the order discount before subtotal(), which then recomputes every total and
        // rebuilds finalxml.
        otherDiscountreset();
        subtotal();
    }

    /**
     * Wires the discount field to recalculate on the same four triggers as price.
     */
    private void OnDiscountChangedListener(final MTCEditTextView v, final View linearLayout) {

        v.setOnEditTextImeBackListener(new MTCEditTextView.EditTextImeBackListener() {
            @Override
            public void onImeBack(MTCEditTextView ctrl, String text) {
                calculateBasedOnDiscount(ctrl, linearLayout);
            }
        });

        v.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    calculateBasedOnDiscount((MTCEditTextView) v, linearLayout);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                calculateBasedOnDiscount((MTCEditTextView) v, linearLayout);
            }
        });
        v.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calculateBasedOnDiscount(v, linearLayout);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Stores the typed discount percent and its amount on the line; the line amount stays
     * pre-discount.
     */
    private void calculateBasedOnDiscount(MTCEditTextView v, View linearLayout) {

        double discount = 0.0;
        // An empty field counts as 0%.
        if (v.getText().length() == 0) {

            discount = 0.0;
        } else {
            discount = Utility.getDoubleValue(v.getText().toString());
        }

        Productobject object = (Productobject) linearLayout.getTag();
        int position = productlist.indexOf(object);
        Double amount = object.getAmount();
        // amount 37.5 with 10 typed gives 3.75.
        Double disamt = (amount * discount / 100);

        productlist.get(position).setDisCountPrice(disamt);
        productlist.get(position).setDiscount(discount);
        EditText amt = (EditText) linearLayout.findViewById(R.id.amount);
        // Reprints the unchanged pre-discount amount.
        amt.setText(String.format(Locale.ENGLISH, "%.2f", amount));
        otherDiscountreset();
        subtotal();
    }

    /**
     * Wires the quantity field to recalculate on the same four triggers as price.
     */
    private void onQuantityChangedListener(final MTCEditTextView v, final View linearLayout) {

        v.setOnEditTextImeBackListener(new MTCEditTextView.EditTextImeBackListener() {
            @Override
            public void onImeBack(MTCEditTextView ctrl, String text) {
                calculateBasedOnQty(ctrl, linearLayout);
            }
        });

        v.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    calculateBasedOnQty((MTCEditTextView) v, linearLayout);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                calculateBasedOnQty((MTCEditTextView) v, linearLayout);
            }
        });
        v.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calculateBasedOnQty(v, linearLayout);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Recomputes amount and discount amount from a new quantity at the stored price and discount
     * percent.
     */
    private void calculateBasedOnQty(MTCEditTextView v, View linearLayout) {

        double qtyd = 0.0;
        if (v.getText().length() == 0) {

            qtyd = 0.0;
        } else {
            qtyd = Utility.getDoubleValue(v.getText().toString());
        }

        Productobject object = (Productobject) linearLayout.getTag();
        Double price = object.getPrice();

        int position = productlist.indexOf(object);
        // 4 at price 12.5 gives 50.0; with a 10% discount the discount amount is 5.0.
        Double amount = price * qtyd;
        Double disamount = amount * object.getDiscount() / 100;
        productlist.get(position).setAmount(amount);
        // The stored quantity is the parsed value cut to an int by the cast, while amount above
        // uses the value before the cast.
        productlist.get(position).setQty((int) qtyd);
        productlist.get(position).setDisCountPrice(disamount);
        EditText amt = (EditText) linearLayout.findViewById(R.id.amount);
        amt.setText(String.format(Locale.ENGLISH, "%.2f", amount));
        otherDiscountreset();
        subtotal();
    }

    /**
     * Takes the line out of both the layout and productlist, then recomputes totals and XML.
     */
    private void CloseListener(View close, final View removeLayout) {
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removing the view by reference and the product by its tag keeps the layout and
                // list aligned.
                orderListlayout.removeView(removeLayout);
                Productobject object = (Productobject) removeLayout.getTag();
                productlist.remove(object);
                orderListlayout.invalidate();
                otherDiscountreset();
                subtotal();
                // With the last line gone the totals area hides; subtotal() has already written
                // 0.00 totals and an empty XML.
                if (productlist.size() == 0) {
                    view_divider.setVisibility(View.GONE);
                    ll_subtotal.setVisibility(View.GONE);
                    ll_totalamount.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Relabels every row and the grand total in the chosen currency; currency_id itself is read
     * from the spinner only on save.
     */
    private void currencyChangeListner(Spinner currency) {
        currency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Child i of orderListlayout is taken as productlist entry i's row, which the
                // shared insert-at-top order keeps true.
                for (int i = 0; i < productlist.size(); i++) {
                    View linearlayoutObject = orderListlayout.getChildAt(i);
                    EditText currencyObject = (EditText) linearlayoutObject.findViewById(R.id.currency);
                    currencyObject.setText(currencyList.get(position).getCurrencyName());
                }
                // currency_name is shown after the grand total and sent as CurrencyCode.
                currency_name = currencyList.get(position).getCurrencyName();
                subtotal();


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Applies the chosen tax to the line, where position indexes taxlist, placeholder included.
     */
    private void taxChangeListener(Spinner tax, final View linearLayout) {
        tax.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Productobject object = (Productobject) linearLayout.getTag();

                Double amount = object.getAmount();
                Double taxpercent = taxlist.get(position).getTaxPercent();

                int getposition = productlist.indexOf(object);

                Double disc = productlist.get(getposition).getDisCountPrice();

                // Line tax is charged on the amount after the line discount: (37.5 - 3.75) * 5 /
                // 100 = 1.6875. subtotal() sets TaxAmount the same way after price, quantity and
                // discount edits.
                Double tax = ((amount - disc) * taxpercent / 100);
                productlist.get(getposition).setTaxAmount(tax);


                // The category name is sent as TaxCategoryName in the XML and the percent as
                // TaxPercent.
                productlist.get(getposition).setGSTName(taxlist.get(position).getTaxCategoryName());
                productlist.get(getposition).setTaxPercent(taxpercent);
                // Clears the order discount so it is worked out again against the new totals.
                otherDiscountreset();
                subtotal();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Posts the order: totals from the read-only fields, the grand total, line XML, signature,
     * currency, date, terms, warehouse and location.
     */
    private void customerOrder() {
        HashMap<String, PostObject> hm = new HashMap<>();
        String opText = "CUSTOMERORDERSAVE";
        // A customer login uses its own save operation and adds fixed BankID, IsTaxExclusive and
        // icp values.
        if (_commonFunction.getPrefInstance().getSession("CUSTOMER").equals("1")) {
            opText = "CUSTOMERORDERSAVENEW";
            PostObject bankID = getPostObject("0", false);
            PostObject isTaxExclusive = getPostObject("1", false);
            PostObject icp = getPostObject("1", false);
            hm.put("BankID", bankID);
            hm.put("IsTaxExclusive", isTaxExclusive);
            hm.put("icp", icp);
        }

        PostObject op = getPostObject(opText, false);
        PostObject employeeId = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
        PostObject customerId = getPostObject(customer_id, false);
        // Totals are sent as the two-decimal text the fields show, not as raw doubles.
        PostObject TotalAmounts = getPostObject(sub_total.getText().toString(), false);
        PostObject GSTAmounts = getPostObject(total_tax.getText().toString(), false);
        PostObject ItemwiseDiscount = getPostObject(total_discount.getText().toString(), false);
        // The grand total is sent unrounded, as Java prints the double.
        PostObject grandTotal = getPostObject("" + totalAountOfOrder, false);
        // Additional charge, its tax and descriptions are always sent as zero or empty; OrderID 0
        // and SendMail true are fixed too.
        PostObject taxPercent = getPostObject("0", false);
        PostObject taxOnAdditional = getPostObject("0", false);
        PostObject additionalCharge = getPostObject("0", false);
        PostObject additionalChargeDesc = getPostObject("", false);
        PostObject gSTDescription = getPostObject("", false);
        PostObject orderId = getPostObject("0", false);
        PostObject sendMail = getPostObject("true", false);
        PostObject orderDate = getPostObject(order_date.getText().toString(), false);
        PostObject noOfItems = getPostObject(String.valueOf(productlist.size()), false);
        PostObject Note = getPostObject(note.getText().toString(), false);
        PostObject termNCondition = getPostObject(termcondition.getText().toString(), false);
        // Takes the currency from the spinner's current position, whose index matches
        // currencyList.
        currency_id = currencyList.get(spinner_currency.getSelectedItemPosition()).getCurrencyId();
        PostObject currencyId = getPostObject(currency_id, false);
        PostObject currencyCode = getPostObject(currency_name, false);
        PostObject orderDetailsXML = getPostObject(finalxml, false);
        PostObject SignatureImageValue = getPostObject(signatureStr, false);
        PostObject PaymentTermID = getPostObject(String.valueOf(payment_term_id), false);
        PostObject WarehouseID = getPostObject(String.valueOf(warehouse_id), false);

        // Amount mode sends only the discount amount; Percent mode also sends the typed percent,
        // with the computed amount as Discount.
        if (spnr_amount_percent.getSelectedItemPosition() == 0) {
            PostObject Discount = getPostObject(getotheramount.getText().toString(), false);
            hm.put("Discount", Discount);
        } else {
            PostObject Discount = getPostObject(getotheramount.getText().toString(), false);
            PostObject DiscountPercent = getPostObject(enter_percent_amount.getText().toString(), false);
            hm.put("Discount", Discount);
            hm.put("DiscountPercent", DiscountPercent);
        }

        // Latitude and longitude come from a new tracker created at save time.
        GPSTracker gpsTracker = new GPSTracker(AddNewOrderActivity.this);
        PostObject Latitude = getPostObject(String.valueOf(gpsTracker.getLatitude()), false);
        PostObject Longitude = getPostObject(String.valueOf(gpsTracker.getLongitude()), false);
        hm.put("op", op);
        hm.put("EmployeeID", employeeId);
        hm.put("CustomerID", customerId);
        hm.put("TotalAmounts", TotalAmounts);
        hm.put("GSTAmounts", GSTAmounts);
        hm.put("ItemwiseDiscount", ItemwiseDiscount);
        hm.put("GrandTotal", grandTotal);
        hm.put("TaxPercent", taxPercent);
        hm.put("TaxOnAdditional", taxOnAdditional);
        hm.put("AdditionalCharge", additionalCharge);
        hm.put("AdditionalChargeDESC", additionalChargeDesc);
        hm.put("GSTDescription", gSTDescription);
        hm.put("OrderID", orderId);
        hm.put("SendMail", sendMail);
        hm.put("OrderDate", orderDate);
        hm.put("NoOfItems", noOfItems);
        hm.put("Note", Note);
        hm.put("TermNCondition", termNCondition);
        hm.put("CurrencyID", currencyId);
        hm.put("CurrencyCode", currencyCode);
        hm.put("OrderDetailsXML", orderDetailsXML);
        hm.put("SignatureImageValue", SignatureImageValue);
        hm.put("PaymentTermID", PaymentTermID);
        hm.put("WarehouseID", WarehouseID);
        hm.put("Latitude", Latitude);
        hm.put("Longitude", Longitude);
        // JobID is sent only when the caller passed a non-zero job_Id.
        if (job_id != 0) {
            hm.put("JobID", getPostObject(String.valueOf(job_id), false));
        }
        postTowebservice(loadOrderListener, hm);
    }

    /**
     * Handles the save reply; only status 1 counts as success.
     */
    AsyncTaskListener loadOrderListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {
            showProgressMessage("TeamConnector", "Please wait...");
        }

        @Override
        public void onTaskCompleted(String responseStr) {
            hideProgressDialog();
            try {
                JSONObject jobj = new JSONObject(responseStr);
                int status = jobj.getInt("Status");
                // Any other status or a JSON error closes the progress dialog and stays on this
                // screen with no message.
                if (status == 1) {
                    // Sets the shared flag that a save happened, for other screens to read.
                    Constants.isSaveClicked = true;
                    mCommonFunction.showToastMessageLong("Order saved successfully");
                    // When asked, restarts MasterActivity on its sales tracker fragment before
                    // finishing.
                    if (reload_page) {
                        List<BasicNameValuePair> intentData = new ArrayList<BasicNameValuePair>();
                        intentData.add(new BasicNameValuePair("fragment", "salestracker"));
                        Intent finishupload = new Intent(AddNewOrderActivity.this, MasterActivity.class);
                        // CLEAR_TOP brings back an existing MasterActivity in the task and closes
                        // the activities above it.
                        finishupload.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Copies each name/value pair into the intent as a string extra; here that
                        // is fragment = salestracker.
                        for (int i = 0; i < intentData.size(); i++) {
                            String value = intentData.get(i).getValue();
                            finishupload.putExtra(intentData.get(i).getName(), intentData.get(i).getValue());
                        }
                        startActivity(finishupload);
                        _commonFunction.overrideActivityTransition();
                        finish();
                    } else {
                        finish();
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Loads every contact of the user in one request: start 0, top_rows 0 and isAll 1.
     */
    private void loadCustomers() {
        HashMap<String, PostObject> hm = new HashMap<String, PostObject>();

        PostObject op = getPostObject("MYCONTACTSALL", false);
        PostObject userid = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
        PostObject start_indx = getPostObject("0", false);
        PostObject top_rows = getPostObject("0", false);

        PostObject All = getPostObject("1", false);

        hm.put("op", op);
        hm.put("userid", userid);
        hm.put("start_indx", start_indx);
        hm.put("top_rows", top_rows);
        hm.put("isAll", All);
        postTowebservice(loadCustomerListner, hm);
    }

    /**
     * Fills spnr_customer and the customer label from the contact list.
     */
    AsyncTaskListener loadCustomerListner = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {

        }

        @Override
        public void onTaskCompleted(String responseStr) {
            try {
                JSONObject jobj = new JSONObject(responseStr);
                int Status = jobj.getInt("Status");
                if (Status == 1) {
                    JSONArray getCustomerArray = jobj.getJSONArray("ContactList");

                    // One slot more than the contacts, for the placeholder or passed customer at
                    // index 0.
                    String[] customerNameArray = new String[getCustomerArray.length() + 1];

                    // With a passed customer ID, only that contact is kept, at index 0; other
                    // slots stay empty.
                    if (!intentCustid.equals("")) {
                        allcustomer.clear();
                        for (int j = 0; j < getCustomerArray.length(); j++) {

                            JSONObject json_data = getCustomerArray.getJSONObject(j);

                            CustomerObject mCustomerObject = new CustomerObject();

                            String cust = filterJsonValue(json_data, "CustomerID");

                            if (cust.equals(intentCustid)) {
                                // A contact with no first or last name shows as "Guest
                                // User(Company)".
                                if (filterJsonValue(json_data, "FirstName").equals("") && filterJsonValue(json_data, "LastName").equals("")) {
                                    mCustomerObject.setCustomerName("Guest User(" + filterJsonValue(json_data, "CompanyName") + ")");
                                } else {
                                    mCustomerObject.setCustomerName(filterJsonValue(json_data, "CompanyName") + " - " + filterJsonValue(json_data, "FirstName") + " " + filterJsonValue(json_data, "LastName"));
                                }
                                customerNameArray[0] = mCustomerObject.getCustomerName().trim();
                                mCustomerObject.setEmail(filterJsonValue(json_data, "Email"));
                                mCustomerObject.setCustomerID(filterJsonValue(json_data, "CustomerID"));
                                mCustomerObject.setPhone(filterJsonValue(json_data, "Phone"));
                                allcustomer.add(mCustomerObject);
                                // Stops at the first contact with a matching ID.
                                break;
                            }
                        }
                    } else {
                        for (int j = 0; j < getCustomerArray.length(); j++) {

                            JSONObject json_data = getCustomerArray.getJSONObject(j);

                            CustomerObject mCustomerObject = new CustomerObject();
                            // Adds the "Customer" placeholder once, before the first contact, so
                            // contact j lands at index j + 1 in both the array and allcustomer.
                            if (j == 0) {

                                mCustomerObject.setCustomerName("Customer");
                                mCustomerObject.setEmail("");
                                mCustomerObject.setPhone("");
                                mCustomerObject.setCustomerID("");
                                allcustomer.add(mCustomerObject);
                                customerNameArray[0] = mCustomerObject.getCustomerName();
                            }

                            mCustomerObject = new CustomerObject();
                            if (filterJsonValue(json_data, "FirstName").equals("") && filterJsonValue(json_data, "LastName").equals("")) {
                                mCustomerObject.setCustomerName("Guest User(" + filterJsonValue(json_data, "CompanyName") + ")");
                            } else {
                                mCustomerObject.setCustomerName(filterJsonValue(json_data, "CompanyName") + " - " + filterJsonValue(json_data, "FirstName") + " " + filterJsonValue(json_data, "LastName"));
                            }
                            // Two contacts give ["Customer", c1, c2] with allcustomer in the same
                            // order.
                            customerNameArray[j + 1] = mCustomerObject.getCustomerName();
                            mCustomerObject.setEmail(filterJsonValue(json_data, "Email"));
                            mCustomerObject.setCustomerID(filterJsonValue(json_data, "CustomerID"));
                            mCustomerObject.setPhone(filterJsonValue(json_data, "Phone"));
                            allcustomer.add(mCustomerObject);
                        }
                    }
                    // No spinner is set when nothing was added, such as when the passed ID was not
                    // found or the list was empty.
                    if (allcustomer.size() > 0) {
                        setSpinnerTextValue(spnr_customer, customerNameArray);
                        // Shows entry 0: the passed customer's name or the placeholder.
                        select_related_values.setText(customerNameArray[0]);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Shows a non-cancelable pad whose save button stores the drawing as the signature.
     */
    public void popUpsignaturepad() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popupsignaturepad);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        inkView = (InkView) dialog.findViewById(R.id.ink);
        ImageView erase = (ImageView) dialog.findViewById(R.id.eraseImgBtn);
        ImageView close = (ImageView) dialog.findViewById(R.id.closeImgBtn);
        ImageView save = (ImageView) dialog.findViewById(R.id.saveImgBtn);
        inkView.addFlag(1);
        inkView.addFlag(2);

        erase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Erase clears the drawing but keeps the pad open.
                inkView.clear();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close throws the drawing away and keeps any earlier saved signature.
                inkView.clear();
                dialog.dismiss();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Saving replaces the earlier signature with this drawing, encoded as a Base64 PNG
                // at quality 100 for the request.
                sign = inkView.getBitmap();
                signatureStr = CommonFunction.encodeToBase64(sign, Bitmap.CompressFormat.PNG, 100);
                signature.setImageBitmap(sign);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Dialog for typing a product code; Done looks up the trimmed code.
     */
    public void popEnterProductId() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pop_enter_product);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final EditText product_code = (EditText) dialog.findViewById(R.id.product_code);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btn_done = (Button) dialog.findViewById(R.id.btn_done);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank code just closes the dialog without a request.
                if (product_code.getText().toString().trim().length() > 0) {
                    loadProductDetails(product_code.getText().toString().trim());
                }
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Both calls are needed: disabled stops clicks, and not focusable stops the keyboard from
     * landing in the field.
     */
    private void disableView(View view) {
        view.setEnabled(false);
        view.setFocusable(false);
    }

    /**
     * Recomputes line tax, the sub total, discount and tax fields, then the grand total and
     * finalxml, from productlist and the order discount.
     */
    public void subtotal() {
        Double getsubtotal = 0.0;
        Double getTotDiscount = 0.0;
        Double getTotTax = 0.0;
        Double amount = 0.0;
        Double disammount = 0.0;
        Double tax = 0.0;

        // Sums pre-discount amounts into the sub total and line discount amounts into the discount
        // total.
        for (int i = 0; i < productlist.size(); i++) {
            amount = productlist.get(i).getAmount();
            getsubtotal = getsubtotal + Utility.getDoubleValue(amount.toString());

            disammount = productlist.get(i).getDisCountPrice();
            getTotDiscount = getTotDiscount + Utility.getDoubleValue(disammount.toString());
            // Stored line tax ignores the order discount; it is what the XML sends as TaxAmount.
            productlist.get(i).setTaxAmount((amount - disammount) * productlist.get(i).getTaxPercent() / 100);


            // With an order discount entered, each line's share of it is taken off before tax for
            // the total tax field.
            if (Utility.getDoubleValue(enter_percent_amount.getText().toString()) > 0.0) {

                Double tax1 = 0.0;
                if (spnr_amount_percent.getSelectedItem().toString().equals("Amount")) {

                    // Amount mode shares by the derived percent: 6.75 off a net 33.75 is 20%, so
                    // this line's share is 6.75.
                    tax1 = (productlist.get(i).getAmount() - productlist.get(i).getDisCountPrice()) * getpercenttoamount / 100;
                } else if (spnr_amount_percent.getSelectedItem().toString().equals("Percent")) {
                    // Percent mode shares by the typed percent: 10% of a net 33.75 is 3.375.
                    tax1 = (productlist.get(i).getAmount() - productlist.get(i).getDisCountPrice()) * Utility.getDoubleValue(enter_percent_amount.getText().toString()) / 100;
                }
                // Tax on the net after that share: (33.75 - 3.375) × 5 / 100 = 1.51875.
                tax1 = (productlist.get(i).getAmount() - productlist.get(i).getDisCountPrice() - tax1) * productlist.get(i).getTaxPercent() / 100;
                getTotTax = getTotTax + tax1;
            } else {
                // With no order discount: (37.5 - 3.75) × 5 / 100 = 1.6875.
                tax = ((productlist.get(i).getAmount() - productlist.get(i).getDisCountPrice()) * productlist.get(i).getTaxPercent()) / 100;
                getTotTax = getTotTax + tax;
            }

        }
        Log.e("Subtotal", String.valueOf(getsubtotal));
        // Written as two-decimal text, which totalAountOfOrder and customerOrder read back.
        sub_total.setText(String.format(Locale.ENGLISH, "%.2f", getsubtotal));
        total_discount.setText(String.format(Locale.ENGLISH, "%.2f", getTotDiscount));
        total_tax.setText(String.format(Locale.ENGLISH, "%.2f", getTotTax));
        // Must follow the writes above, since the grand total is read from the tax and discount
        // fields; the XML is rebuilt last.
        totalAountOfOrder();
        createXmlOfProductInfo(productlist);
    }

    /**
     * Grand total = sum of amounts + tax field - (line discount field + order discount amount).
     */
    public void totalAountOfOrder() {

        Double getSumAmount = 0.0;
        Double getDisAmount = 0.0;
        for (int i = 0; i < productlist.size(); i++) {
            Double amount = productlist.get(i).getAmount();
            getSumAmount = getSumAmount + Utility.getDoubleValue(amount.toString());
        }
        // Reads the rounded tax text, so 37.5 + 1.69 - (3.75 + 0) gives 35.44, not the 35.4375 the
        // raw tax would give.
        Double taxAmount = Utility.getDoubleValue(total_tax.getText().toString());
        Double OtherDiscount = Utility.getDoubleValue(getotheramount.getText().toString());
        Double OtherTotDiscount = Utility.getDoubleValue(total_discount.getText().toString());
        totalAountOfOrder = (getSumAmount + taxAmount) - (OtherTotDiscount + OtherDiscount);
        // Shown rounded to two decimals followed by the currency name.
        total_amount.setText(String.format(Locale.ENGLISH, "%.2f", doubleRoundoff(totalAountOfOrder)) + " " + currency_name);
    }

    public Double doubleRoundoff(Double value) {
        // Rounds to cents half up: 1.6875 × 100 = 168.75, rounds to 169, gives 1.69.
        return (double) Math.round(value * 100) / 100;
    }

    /**
     * Hides the totals area and writes 0.0 into every total and discount field.
     */
    public void inVisibleSubAndTotalLayout() {
        view_divider.setVisibility(View.GONE);
        ll_subtotal.setVisibility(View.GONE);
        ll_totalamount.setVisibility(View.GONE);
        sub_total.setText("0.0");
        total_discount.setText("0.0");
        total_tax.setText("0.0");
        getotheramount.setText("0.0");
        enter_percent_amount.setText("0.0");
    }

    /**
     * Shows the totals area; for a customer login the order discount row stays hidden.
     */
    public void visbleSubAndTotalLayout() {
        view_divider.setVisibility(View.VISIBLE);
        ll_subtotal.setVisibility(View.VISIBLE);
        ll_totalamount.setVisibility(View.VISIBLE);
        if (_commonFunction.getPrefInstance().getSession("CUSTOMER").equals("1")) {
            llOtherDiscount.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the order-level discount. Every line edit calls it before subtotal(), so an order
     * discount worked out against older line totals is not carried forward.
     */
    public void otherDiscountreset() {
        getotheramount.setText("0.0");
        enter_percent_amount.setText("0.0");
    }

    // Escapes text placed inside the order XML; null stays null
    private String escapeXml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    /**
     * Builds one dtOrder element per line in productlist order, newest first, and stores the whole
     * dsOrder document in finalxml.
     */
    public void createXmlOfProductInfo(List<Productobject> data) {

        String xml = "";
        for (int i = 0; i < data.size(); i++) {
            String ProductName = data.get(i).getProductItemName();

            String ProductItemType = "", ProductItemID = "",
                    IsBundle = "", BundleID = "", ServiceID = "",
                    SSP = "", BundleQuantity = "";


            // Product type "IP" is sent as item type P with its item ID; bundle and service fields
            // are zero.
            if (data.get(i).getProductType().equals("IP")) {
                ProductItemType = "P";
                ProductItemID = data.get(i).getProductItemID();
                IsBundle = "0";
                BundleID = "0";
                ServiceID = "0";
                BundleQuantity = "0";
                SSP = "0";
            } else if (data.get(i).getProductType().equals("BL")) {
                ProductItemType = "B";
                ProductItemID = "0";
                IsBundle = "1";
                BundleID = data.get(i).getProductItemID();
                ServiceID = "0";
                BundleQuantity = "" + data.get(i).getQty();
                SSP = "" + data.get(i).getPrice();
            } else if (data.get(i).getProductType().equals("SP")) {
                ProductItemType = "S";
                ProductItemID = "0";
                IsBundle = "1";
                BundleID = "0";
                ServiceID = data.get(i).getProductItemID();
                BundleQuantity = "0";
                SSP = "0";
            }

            xml += "<dtOrder>";
            // KeyNo counts from 1 in list order, so the newest line is 1.
            xml += "<KeyNo>" + (i + 1) + "</KeyNo> ";
            xml += "<ProductItemID>" + ProductItemID + "</ProductItemID>";
            // Free-text fields are escaped; numbers are written with Java's default double and int
            // text.
            xml += "<ProductName>" + escapeXml(ProductName) + "</ProductName>";
            xml += "<ProductItemType>" + ProductItemType + "</ProductItemType>";
            xml += "<ProductCode>" + escapeXml(data.get(i).getProductItemCode()) + "</ProductCode>";
            xml += "<OSP>" + data.get(i).getPrice() + "</OSP>";
            xml += "<DiscountReason/>";
            xml += "<Quantity>" + data.get(i).getQty() + "</Quantity>";
            xml += "<DiscountRate>" + data.get(i).getDiscount() + "</DiscountRate>";
            xml += "<Discount>" + data.get(i).getDisCountPrice() + "</Discount>";
            xml += "<TaxCategoryName>" + escapeXml(data.get(i).getGSTName()) + "</TaxCategoryName>";
            xml += "<TaxPercent>" + data.get(i).getTaxPercent() + "</TaxPercent>";
            xml += "<TaxAmount>" + data.get(i).getTaxAmount() + "</TaxAmount>";
            // Amount and TotalAmount are both the pre-discount line amount; the discount goes
            // separately in Discount.
            xml += "<Amount>" + data.get(i).getAmount() + "</Amount>";
            xml += "<TotalAmount>" + data.get(i).getAmount() + "</TotalAmount>";
            xml += "<BundleID>" + BundleID + "</BundleID>";
            xml += "<IsBundle>" + IsBundle + "</IsBundle>";
            xml += "<BundleQuantity>" + BundleQuantity + "</BundleQuantity>";
            xml += "<ServiceID>" + ServiceID + "</ServiceID>";
            xml += "<SSP>" + SSP + "</SSP>";
            xml += "</dtOrder>";
        }
        finalxml = "<dsOrder>" + xml + "</dsOrder>";
        System.out.println("XML Created==>" + finalxml);
    }

    /**
     * Only keyboard back and Done apply the order discount, unlike the line fields, which react to
     * every change.
     */
    public void setPercentAmountChangeListener() {

        enter_percent_amount.setOnEditTextImeBackListener(new MTCEditTextView.EditTextImeBackListener() {
            @Override
            public void onImeBack(MTCEditTextView ctrl, String text) {
                calculateBasedOnPercentAmount();
            }
        });

        enter_percent_amount.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    calculateBasedOnPercentAmount();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Turns the typed order discount into an amount in getotheramount, plus a percent for tax
     * sharing in Amount mode, then recomputes totals.
     */
    private void calculateBasedOnPercentAmount() {

        // An empty entry is written back as "0.0".
        if (enter_percent_amount.getText().toString().length() == 0) {
            enter_percent_amount.setText("0.0");
        }
        Double otherDiscount = 0.0;
        if (spnr_amount_percent.getSelectedItem().toString().equals("Amount")) {
            // In Amount mode, the typed value is the discount amount itself.
            getotheramount.setText(enter_percent_amount.getText().toString());

            Double subtoal1 = Utility.getDoubleValue(sub_total.getText().toString());
            Double prodDiscount1 = Utility.getDoubleValue(total_discount.getText().toString());
            Double subtoaldis1 = (subtoal1 - prodDiscount1);
            Double getPercent1 = Utility.getDoubleValue(getotheramount.getText().toString());

            // Amount as a percent of the net: 6.75 / (37.5 - 3.75) × 100 = 20.
            getpercenttoamount = (getPercent1 / subtoaldis1) * 100;
            subtotal();

        } else if (spnr_amount_percent.getSelectedItem().toString().equals("Percent")) {

            Double percent = 0.0;
            percent = Utility.getDoubleValue(enter_percent_amount.getText().toString());
            Double subtoal = Utility.getDoubleValue(sub_total.getText().toString());
            Double prodDiscount = Utility.getDoubleValue(total_discount.getText().toString());
            Double subtoaldis = (subtoal - prodDiscount);
            Double getPercent = Utility.getDoubleValue(enter_percent_amount.getText().toString());
            // Percent mode: 10% of (37.50 - 3.75) is 3.375.
            otherDiscount = (subtoaldis * getPercent) / 100;
            // Written with two decimals: 3.375 shows as 3.38.
            getotheramount.setText(String.format(Locale.ENGLISH, "%.2f", (otherDiscount)));
            subtotal();
        }
        // Refreshes the displayed grand total once more after subtotal() has written the fields.
        totalAountOfOrder();
    }

    /**
     * Requests the payment term list for the payment terms spinner.
     */
    private void loadPaymentTermList() {
        HashMap<String, PostObject> map = new HashMap<>();
        map.put("op", getPostObject("PAYMENTTERMLIST", false));
        postTowebservice(loadpaymentTermAsyncTaskListener, map);
    }

    AsyncTaskListener loadpaymentTermAsyncTaskListener = new AsyncTaskListener() {
        @Override
        public void onTaskCompleted(String responseStr) {
            try {
                JSONObject jsonObject = new JSONObject(responseStr);
                JSONArray jsonArray = jsonObject.getJSONArray("PaymentTermsList");
                // Titles and IDs are appended to their lists in the same step, keeping index i
                // paired.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    paymentTermTitleList.add(jsonObject1.getString("Title"));
                    paymentTermIdList.add(jsonObject1.getInt("PaymentTermID"));
                }
                // Selects the term already set by an extra or a contact pick, if it is in the
                // list.
                setPaymentSpinnerTextValue(spinner_payment_terms, paymentTermTitleList);
                // The listener is attached after the adapter, and each selection then copies the
                // matching ID into payment_term_id.
                paymentChangeListner(spinner_payment_terms);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTaskPreExecute() {

        }
    };

    /**
     * Fills the spinner and selects payment_term_id only when the list holds it; otherwise the
     * first item shows.
     */
    private void setPaymentSpinnerTextValue(Spinner spinner, List<String> list) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(AddNewOrderActivity.this, android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        if (paymentTermIdList.contains(payment_term_id)) {
            spinner.setSelection(paymentTermIdList.indexOf(payment_term_id));
        }
    }

    /**
     * Keeps payment_term_id in step with the spinner through the parallel ID list.
     */
    private void paymentChangeListner(Spinner spinner) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                payment_term_id = paymentTermIdList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Requests the warehouse list for the warehouse spinner.
     */
    private void loadWarehouseList() {
        HashMap<String, PostObject> map = new HashMap<>();
        map.put("op", getPostObject("WAREHOUSELIST", false));
        postTowebservice(loadWarehouseAsyncTaskListener, map);
    }

    AsyncTaskListener loadWarehouseAsyncTaskListener = new AsyncTaskListener() {
        @Override
        public void onTaskCompleted(String responseStr) {
            try {
                JSONObject jsonObject = new JSONObject(responseStr);
                JSONArray jsonArray = jsonObject.getJSONArray("WarehouseList");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    warehouseTitleList.add(jsonObject1.getString("WarehouseName"));
                    warehouseIdList.add(jsonObject1.getInt("WarehouseID"));
                }
                // Selects the warehouse already set by an extra or a contact pick, then attaches
                // the listener that keeps warehouse_id in step.
                setWarehouseSpinnerTextValue(spinner_warehouse, warehouseTitleList);
                warehouseChangeListner(spinner_warehouse);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTaskPreExecute() {

        }
    };

    /**
     * Uses the app's own item layout for the closed spinner, and selects warehouse_id only when
     * the list holds it.
     */
    private void setWarehouseSpinnerTextValue(Spinner spinner, List<String> list) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(AddNewOrderActivity.this, R.layout.custom_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        if (warehouseIdList.contains(warehouse_id)) {
            spinner.setSelection(warehouseIdList.indexOf(warehouse_id));
        }
    }

    /**
     * Copies the selected warehouse ID into warehouse_id, which staff product lookups and save
     * send.
     */
    private void warehouseChangeListner(Spinner spinner) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                warehouse_id = warehouseIdList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Opens a product search popup; picking a result adds that product as a new line.
     */
    @OnClick(R.id.click_products)
    public void openProductEntryDialog() {
        // Product lookups send customer_id, so a customer must be chosen first.
        if (customer_id.length() == 0) {
            mCommonFunction.showToastMessageLong("Please Select Customer");
            return;
        }

        // Uses the same popup layout and fields as the customer popup, with a product query
        // listener instead.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        RelativeLayout linearLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.popup_relatedto, null);
        progress_spinner_related = (ProgressBar) linearLayout.findViewById(R.id.progress_spinner_related);
        searchResult = (ListView) linearLayout.findViewById(R.id.searchResult);
        searchView = (SearchView) linearLayout.findViewById(R.id.searchView);
        no_records_related = (TextView) linearLayout.findViewById(R.id.no_records_related);
        setupSearchView(searchView);
        searchView.setOnQueryTextListener(productQueryTextListener);
        searchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                try {

                    // Looks the product up again by its code, so the new line uses the full
                    // product details.
                    loadProductDetails(filterJsonValue(productArray.getJSONObject(position), "ProductItemCode"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                relatedtoDialog.dismiss();
            }
        });
        builder.setView(linearLayout);
        builder.setNeutralButton("Cancel", null);
        relatedtoDialog = builder.create();
        relatedtoDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        relatedtoDialog.show();
    }

    SearchView.OnQueryTextListener productQueryTextListener = new SearchView.OnQueryTextListener() {
        public boolean onQueryTextSubmit(String arg0) {
            return false;
        }

        public boolean onQueryTextChange(String query) {
            // Searches start at three characters; each further keystroke posts another search.
            if (query.length() > 2) {
                LoadProducts(query);
            }
            return false;
        }
    };

    /**
     * Searches products for the customer; icp is "1" for a customer login and "0" for staff.
     */
    public void LoadProducts(String str) {
        HashMap<String, PostObject> hm = new HashMap<String, PostObject>();
        PostObject op = getPostObject("SEARCHPRODUCTS", false);
        PostObject customerid = getPostObject(customer_id, false);
        PostObject searchKey = getPostObject(str, false);
        PostObject type = getPostObject("1", false);
        PostObject icp;
        if (_commonFunction.getPrefInstance().getSession("CUSTOMER").equals("1")) {
            icp = getPostObject("1", false);
        } else {
            icp = getPostObject("0", false);
        }
        hm.put("searchkey", searchKey);
        hm.put("op", op);
        hm.put("customerid", customerid);
        hm.put("type", type);
        hm.put("icp", icp);
        postTowebservice(productListener, hm);
    }

    /**
     * Fills the product popup list with "Name (Code)" labels.
     */
    AsyncTaskListener productListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
            progress_spinner_related.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTaskCompleted(String responseStr) {
            progress_spinner_related.setVisibility(View.GONE);
            try {
                JSONObject listing_temp = new JSONObject(responseStr);
                // Replaces the previous results, so popup clicks always index the latest list.
                productArray = listing_temp.getJSONArray("ProductList");
                String[] product_list = new String[productArray.length()];

                for (int j = 0; j < productArray.length(); j++) {
                    JSONObject json_data = productArray.getJSONObject(j);
                    String name1 = filterJsonValue(json_data, "ProductItemName");

                    String name2 = filterJsonValue(json_data, "ProductItemCode");
                    String name = name1 + " (" + name2 + ")";
                    product_list[j] = name;
                }
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddNewOrderActivity.this, R.layout.item_related, product_list);
                adapter.setDropDownViewResource(R.layout.item_related);
                searchResult.setAdapter(adapter);
                if (product_list.length > 0) {
                    no_records_related.setVisibility(View.GONE);
                } else {
                    no_records_related.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
