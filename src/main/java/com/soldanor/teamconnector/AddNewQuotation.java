/*
 * Builds a sales quotation and sends it to a web service. The customer comes from a spinner, from
 * a contact search popup, or from a "Cust_Id" extra passed to the screen. Product lines come from
 * a barcode scan, a product search or a typed code. The user can edit each line's price, discount
 * percent, quantity and tax, and set an order-level discount as an amount or a percent. Each
 * request goes through postTowebservice with an "op" code and is answered by its own
 * AsyncTaskListener field, which fills the shared lists. Every line edit funnels into subtotal(),
 * which refreshes the totals and rebuilds finalxml; save checks the required fields and then posts
 * everything.
 */
package com.soldanor.teamconnector;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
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
import com.soldanor.utils.InkView;
import com.soldanor.utils.Utility;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class AddNewQuotation extends BaseActivity {
    @InjectView(R.id.name_of_cons)
    EditText name_of_cons;
    @InjectView(R.id.orderListlayout)
    LinearLayout orderListlayout;
    @InjectView(R.id.spnr_customer)
    Spinner spnr_customer;
    @InjectView(R.id.select_related_values)
    TextView select_related_values;
    @InjectView(R.id.order_date)
    EditText order_date;
    @InjectView(R.id.sub_total)
    EditText sub_total;
    @InjectView(R.id.total_discount)
    EditText total_discount;
    @InjectView(R.id.total_tax)
    EditText total_tax;
    @InjectView(R.id.total_amount)
    TextView total_amount;
    @InjectView(R.id.note)
    EditText note;
    @InjectView(R.id.getotheramount)
    EditText getotheramount;
    @InjectView(R.id.spinner_currency)
    Spinner spinner_currency;
    @InjectView(R.id.signature)
    ImageView signature;
    @InjectView(R.id.cancel)
    HelveticaNueTextView cancel;
    @InjectView(R.id.save)
    HelveticaNueTextView save;
    @InjectView(R.id.termcondition)
    EditText termcondition;
    @InjectView(R.id.heading_customer_name)
    TextView heading_customer_name;
    @InjectView(R.id.heading_order_date)
    TextView heading_order_date;
    @InjectView(R.id.heading_currency)
    TextView heading_currency;
    @InjectView(R.id.heading_signature)
    TextView heading_signature;
    @InjectView(R.id.view_divider)
    View view_divider;
    @InjectView(R.id.ll_subtotal)
    LinearLayout ll_subtotal;
    @InjectView(R.id.ll_totalamount)
    LinearLayout ll_totalamount;
    @InjectView(R.id.spnr_amount_percent)
    Spinner spnr_amount_percent;
    @InjectView(R.id.created)
    EditText created;
    @InjectView(R.id.scan)
    TextView scan;
    @InjectView(R.id.enter_percent_amount)
    MTCEditTextView enter_percent_amount;
    @InjectView(R.id.addsignature)
    TextView addsignature;
    @InjectView(R.id.entry)
    TextView entry;
    @InjectView(R.id.spinner_payment_terms)
    Spinner spinner_payment_terms;
    @InjectView(R.id.spinner_warehouse)
    Spinner spinner_warehouse;


    /**
     * One dialog reference is shared by the customer search popup and the product search popup.
     * Whichever popup was opened last is the one dismissed when a result is tapped.
     */
    AlertDialog relatedtoDialog;
    /**
     * This field and the next three are bound again each time either search popup opens. Both
     * search listeners write into whichever popup views were bound most recently.
     */
    TextView no_records_related;
    ProgressBar progress_spinner_related;
    SearchView searchView;
    ListView searchResult;
    /**
     * Holds the latest contact search results. Item clicks index into it by list position, which
     * works because the list adapter is built from this same array in the same order.
     */
    JSONArray RelatedTo;
    /**
     * Index into taxlist of the session's default tax. addToView sets it and
     * setTaxSpinnerTextValue uses it as the initial selection of each new row's tax spinner. If no
     * entry matches, it keeps its previous value, which starts at 0.
     */
    private int taxid;
    InkView inkView;
    /**
     * mDay, mMonth and mYear are working values that seed the date picker. mMonth is zero-based,
     * as Calendar and DatePickerDialog expect.
     */
    private int mDay;
    private int mMonth;
    private int mYear;
    private CommonFunction mCommonFunction;
    /**
     * The most recently loaded product. The same object is also stored in productlist and used as
     * the tag of its row view.
     */
    private Productobject mProductobject;
    /**
     * The quotation lines, newest first. Each new product is inserted at index 0, matching the row
     * views, which are also added at child index 0 of orderListlayout.
     */
    private ArrayList<Productobject> productlist = new ArrayList<>();
    /**
     * Runs parallel to spnr_customer's entries, so a spinner position maps straight to a customer.
     * In normal mode, index 0 is a "Customer" placeholder with an empty ID, so leaving it selected
     * makes save ask for a customer.
     */
    public ArrayList<CustomerObject> allcustomer = new ArrayList<>();
    /**
     * Runs parallel to spinner_currency. createQuotation reads the currency ID from here by the
     * spinner's selected position.
     */
    public ArrayList<CurrencyObject> currencyList = new ArrayList<>();
    /**
     * Runs parallel to every row's tax spinner. Index 0 is a local "Tax" placeholder at 0 percent,
     * and the server's tax categories follow it.
     */
    private ArrayList<TaxObject> taxlist = new ArrayList<>();
    Bitmap sign;
    /**
     * Position 0 is "Amount" and position 1 is "Percent". createQuotation tests the position,
     * while subtotal and calculateBasedOnPercentAmount compare the selected text.
     */
    String[] otherDistountlist = {"Amount", "Percent"};
    /**
     * An empty value means no customer is chosen yet. Both save and the product search dialog
     * refuse to go on while it is empty.
     */
    private String customer_id = "";
    /**
     * The signature as a Base64 PNG string, filled by the signature pad's save button. While it is
     * empty, save is rejected.
     */
    private String signatureStr = "";
    /**
     * The line items as XML, rebuilt on every subtotal() call and sent as QuotationDetailsXML.
     */
    String finalxml = "";
    /**
     * currency_name is shown after the grand total and sent as CurrencyCode. currency_id is first
     * set from the base currency and set again from the spinner at save time.
     */
    String currency_name = "";
    String currency_id = "";
    /**
     * Set from the "Cust_Id" extra. When it is non-empty, the customer list is narrowed to that
     * one contact.
     */
    String intentCustid = "";
    /**
     * The unrounded grand total computed by totalAountOfOrder. It is sent as GrandTotal.
     */
    Double totalAountOfOrder = 0.0;
    /**
     * In Amount mode, holds the order-level discount as a percent of (subtotal minus line
     * discounts). subtotal() uses it to shrink each line's taxable base. For example, an amount of
     * 18 against 200 − 20 gives 10.
     */
    Double getpercenttoamount = 0.0;
    String RelatedCustomer = "";
    String searchTerm = "";
    /**
     * Titles and IDs are kept in two parallel lists, so a payment-term spinner position indexes
     * the ID list. The warehouse lists below follow the same pattern.
     */
    private ArrayList<String> paymentTermTitleList = new ArrayList<>();
    private ArrayList<Integer> paymentTermIdList = new ArrayList<>();
    /**
     * Sent as PaymentTermID. It is set either by the spinner or by the chosen contact's default
     * payment term.
     */
    private int payment_term_id;
    private ArrayList<String> warehouseTitleList = new ArrayList<>();
    private ArrayList<Integer> warehouseIdList = new ArrayList<>();
    /**
     * Sent as WarehouseID. It is set either by the spinner or by the chosen contact's WarehouseID.
     */
    private int warehouse_id;


    /**
     * Contact search listener for the customer popup. A new search request is posted on every text
     * change once the query is longer than two characters.
     */
    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextChange(String newText) {
            // For example, typing "ab" sends nothing and typing "abc" posts a search. Each further
            // keystroke sends another request, and each response replaces the list.
            if (newText.length() > 2) {
                searchTerm = newText;
                LoadContacts(searchTerm);
            }
            // Returning false leaves the SearchView's default handling in place.
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {

            return false;
        }
    };

    /**
     * The barcode scanner launcher. Its results come back through onActivityResult.
     */
    private IntentIntegrator qrScan;

    /**
     * Sets up the form and starts the asynchronous loads for taxes, customers, payment terms and
     * warehouses. Their results arrive later through their listeners. Product rows build their tax
     * spinners from taxlist, so a product added before the tax response arrives shows fewer tax
     * choices.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_add_quotation);
        prepareKnives();
        mCommonFunction = new CommonFunction(this);
        qrScan = new IntentIntegrator(this);
        qrScan.setBeepEnabled(false);
        setTopBarText("Add Quotation");
        // Without focus, a tap on the date field runs the picker's click handler instead of
        // opening the keyboard.
        order_date.setFocusable(false);
        loadtax();
        setnewFromOtherSingleContact();
        created.setText("Created");
        setMandatoryFields(heading_customer_name, heading_order_date, heading_currency, heading_signature);
        // These fields only show computed or fixed values, so they are disabled and made
        // non-focusable.
        disableView(created);
        disableView(sub_total);
        disableView(total_discount);
        disableView(total_tax);
        disableView(getotheramount);
        disableView(name_of_cons);
        // The creator's name is taken from the session's "Username" value.
        name_of_cons.setText(mCommonFunction.getPrefInstance().getSession("Username"));
        setSpinnerTextValue(spnr_amount_percent, otherDistountlist);
        // Fills the currency spinner and preselects the base currency before its selection
        // listener is attached at currencyChangeListner.
        setCurrencySpinnervalues(spinner_currency);
        spnr_amount_percent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Switching between Amount and Percent clears both order-discount fields, so a
                // figure typed for one mode is not read in the other, and the totals drop the
                // discount.
                spnr_amount_percent.setSelection(position);
                getotheramount.setText("0.0");
                enter_percent_amount.setText("0.0");
                subtotal();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spnr_customer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapter, View view, int position,
                                       long arg) {
                // Maps the spinner position to the customer's ID. Choosing the normal-mode
                // placeholder at index 0 sets the ID back to empty.
                customer_id = allcustomer.get(position).getCustomerID();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Attaches the recalculation triggers of the order-discount field. These are registered
        // last, after the spinners and text fields are set up.
        setPercentAmountChangeListener();
        currencyChangeListner(spinner_currency);
        loadPaymentTermList();
        loadWarehouseList();
    }


    /**
     * Opens the customer search popup. Tapping a result sets the customer together with that
     * contact's default payment term and warehouse.
     */
    @OnClick(R.id.select_related_values)
    public void OpenPopupRelated() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        RelativeLayout researchLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.popup_relatedto, null);
        progress_spinner_related = (ProgressBar) researchLayout.findViewById(R.id.progress_spinner_related);
        searchResult = (ListView) researchLayout.findViewById(R.id.searchResult);
        searchView = (SearchView) researchLayout.findViewById(R.id.searchView);
        no_records_related = (TextView) researchLayout.findViewById(R.id.no_records_related);
        setupSearchView(searchView);
        searchView.setOnQueryTextListener(queryTextListener);
        searchResult.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int selectpos, long arg3) {
                try {
                    // Builds the same "Company - First Last" label that mycontactListener shows in
                    // the list, so the field shows what was tapped.
                    String selected = filterJsonValue(RelatedTo.getJSONObject(selectpos), "CompanyName") + " - " + filterJsonValue(RelatedTo.getJSONObject(selectpos), "FirstName") + " " + filterJsonValue(RelatedTo.getJSONObject(selectpos), "LastName");

                    TextView select_related_values = (TextView) findViewById(R.id.select_related_values);
                    select_related_values.setText(selected);

                    // The chosen contact replaces customer_id, whether or not the spinner pointed
                    // at someone else.
                    RelatedCustomer = RelatedTo.getJSONObject(selectpos).getString("CustomerID");
                    Log.e("RelatedCustomer", RelatedCustomer);
                    customer_id = RelatedCustomer;
                    // getInt throws if either key is missing. The outer catch then skips the
                    // spinner updates, but the dialog is still dismissed.
                    payment_term_id = RelatedTo.getJSONObject(selectpos).getInt("DefaultPaymentTermsId");
                    warehouse_id = RelatedTo.getJSONObject(selectpos).getInt("WarehouseID");
                    // indexOf finds the contact's warehouse ID in the parallel ID list, which
                    // gives the spinner position. Each spinner update has its own catch, so a
                    // failure in one does not stop the other.
                    try {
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
                // The dialog closes even when reading the selected contact failed.
                relatedtoDialog.dismiss();
            }
        });

        builder.setView(researchLayout);
        builder.setNeutralButton("Cancel", null);
        relatedtoDialog = builder.create();
        // The window animation is set on the created dialog before show() so that it applies to
        // this showing.
        relatedtoDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        relatedtoDialog.show();
    }

    /**
     * Posts a contact search with op "SEARCHMYCONTACTS" under the session's "MainUserID", asking
     * for up to 100 rows from the base class's start index.
     */
    public void LoadContacts(String searchTerm) {
        HashMap<String, PostObject> nameValuePairs = new HashMap<String, PostObject>();
        PostObject pOp = getPostObject("SEARCHMYCONTACTS", false);
        PostObject pUserId = getPostObject(_commonFunction.getPrefInstance().getSession("MainUserID"), false);
        PostObject pPageSIZE = getPostObject("100", false);
        nameValuePairs.put("searchkey", getPostObject(searchTerm, false));
        nameValuePairs.put("op", pOp);
        nameValuePairs.put("userid", pUserId);
        nameValuePairs.put("start_indx", getStartIndexPOObject());
        nameValuePairs.put("top_rows", pPageSIZE);
        postTowebservice(mycontactListener, nameValuePairs);
    }

    /**
     * Handles contact search results for the popup opened last. It fills RelatedTo and the list,
     * and toggles the "no records" label.
     */
    AsyncTaskListener mycontactListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {
            // The spinner belongs to the popup views bound most recently.
            progress_spinner_related.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTaskCompleted(String response) {
            progress_spinner_related.setVisibility(View.GONE);
            try {
                JSONObject jsonObj = new JSONObject(response);
                // RelatedTo is replaced before the adapter, so item positions always index the
                // array the list was built from. Any parse failure is only logged, leaving the
                // previous results on screen.
                RelatedTo = jsonObj.getJSONArray("ContactList");
                final String[] replyTo = new String[RelatedTo.length()];
                for (int i = 0; i < RelatedTo.length(); i++) {
                    JSONObject obj = RelatedTo.getJSONObject(i);
                    replyTo[i] = filterJsonValue(obj, "CompanyName") + " - " + filterJsonValue(obj, "FirstName")
                            + " " + filterJsonValue(obj, "LastName");
                }
                ArrayAdapter<String> adp = new ArrayAdapter<String>(AddNewQuotation.this, R.layout.item_related, replyTo);
                adp.setDropDownViewResource(R.layout.item_related);
                searchResult.setAdapter(adp);
                // An empty ContactList shows the "no records" label over an empty list.
                if (replyTo.length > 0) {
                    no_records_related.setVisibility(View.GONE);
                } else {
                    no_records_related.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Any extras bundle switches the screen to fixed-customer mode. In that mode customer_id comes
     * from "Cust_Id", and both ways of picking a customer are disabled. loadCustomers runs in both
     * cases; its listener checks intentCustid to decide how to build the list.
     */
    public void setnewFromOtherSingleContact() {
        Bundle getBundle = getIntent().getExtras();
        if (getBundle != null) {
            intentCustid = getBundle.getString("Cust_Id");
            customer_id = intentCustid;
            disableView(spnr_customer);
            disableView(select_related_values);
            loadCustomers();
        } else {
            loadCustomers();
        }
    }

    @OnClick(R.id.order_date)
    public void setTime() {
        showDatePicker(order_date);
    }

    @OnClick(R.id.scan)
    public void openScan() {
        // Starts the zxing scan. Its result is delivered to onActivityResult.
        qrScan.initiateScan();
    }

    @OnClick({R.id.back, R.id.cancel})
    public void back() {
        onBackPressed();
    }

    /**
     * Save is bound here, so it validates and submits. Checks run in
     * order and stop at the first failing one with a toast.
     */
    @OnClick(R.id.save)
    public void createXml() {
        // customer_id is empty both before any choice and while the normal-mode "Customer"
        // placeholder is selected.
        if (customer_id.length() == 0) {
            mCommonFunction.showToastMessageLong("Please Select Customer");
        } else if (order_date.getText().toString().equals("")) {
            mCommonFunction.showToastMessageLong("Please provide quotation Date");
        } else if (currency_id.length() == 0) {
            mCommonFunction.showToastMessageLong("Please Select Currency");
        } else if (productlist.size() == 0) {
            mCommonFunction.showToastMessageLong("Please Scan atleast one Product");
        } else if (signatureStr.length() == 0) {
            mCommonFunction.showToastMessageLong("Please Provide Digital Signature");
        } else {
            createQuotation();
        }
    }

    @OnClick(R.id.addsignature)
    public void signature() {
        popUpsignaturepad();
    }

    /**
     * Only passes the event on to the superclass.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Opens a date picker for the field, starting from the date already in it, or from today if it
     * is empty. The field's text is in the "day/month/year" form that onDateSet writes, with a
     * two-digit month.
     */
    private void showDatePicker(final EditText et) {
        final Calendar c = Calendar.getInstance();
        if (et.getText().toString().length() == 0) {
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
        } else {
            // Reads back the picker's own text format. Splitting on "/" gives day, month and year,
            // and the month is turned back into zero-based form for the picker.
            String str[] = et.getText().toString().split("/");
            mYear = Integer.valueOf(Integer.parseInt(str[2]));
            mMonth = Integer.valueOf(Integer.parseInt(str[1]) - 1);
            mDay = Integer.valueOf(Integer.parseInt(str[0]));
        }
        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePickerDialog months are zero-based, so 1 is added and single digits are
                // padded. For example, a monthOfYear of 2 is written as "03". The day is not
                // padded.
                String mont = Integer.toString(monthOfYear + 1);
                if (mont.length() == 1) {
                    mont = "0" + mont;
                }
                et.setText(dayOfMonth + "/" + mont + "/" + year);
            }
        }, mYear, mMonth, mDay);
        dpd.show();
    }

    /**
     * Handles the barcode scan result and treats the scanned text as a product code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        // parseActivityResult returns null for results that are not from the scanner. Those are
        // passed on to the superclass.
        if (result != null) {
            // A null content means the scan was cancelled or nothing was read.
            if (result.getContents() == null) {
                Toast.makeText(this, "Result Not Found", Toast.LENGTH_LONG).show();
            } else {
                loadProductDetails(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Requests the tax categories with op "GETTAXLIST". The response fills taxlist, which each new
     * product row uses for its tax spinner.
     */
    private void loadtax() {
        HashMap<String, PostObject> nameValuePairs = new HashMap<String, PostObject>();
        PostObject pOp = getPostObject("GETTAXLIST", false);
        nameValuePairs.put("op", pOp);
        postTowebservice(loadTaxListener, nameValuePairs);
    }

    AsyncTaskListener loadTaxListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {

        }

        @Override
        public void onTaskCompleted(String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Only a Status of 1 fills the list. Any other status leaves taxlist empty, so
                // rows get no tax choices.
                if (jsonObject.getInt("Status") == 1) {
                    JSONArray jsonarray = jsonObject.getJSONArray("TaxList");
                    for (int i = 0; i < jsonarray.length(); i++) {
                        JSONObject json = jsonarray.getJSONObject(i);
                        TaxObject newObj = new TaxObject();
                        // The placeholder is added just before the first server entry. It
                        // therefore appears only when the server returns at least one tax, and
                        // every server entry is shifted to position i + 1.
                        if (i == 0) {
                            newObj.setCompanyID("");
                            newObj.setImportSource("");
                            newObj.setIsActive("");
                            newObj.setIsDeleted("");
                            newObj.setRefID("");
                            newObj.setRefParentID("");
                            newObj.setTaxCategoryID("");
                            newObj.setTaxCategoryName("Tax");
                            newObj.setTaxPercent(0.0);
                            taxlist.add(newObj);
                        }
                        TaxObject obj = new TaxObject();
                        obj.setCompanyID(filterJsonValue(json, "CompanyID"));
                        obj.setImportSource(filterJsonValue(json, "ImportSource"));
                        obj.setIsActive(filterJsonValue(json, "IsActive"));
                        obj.setIsDeleted(filterJsonValue(json, "IsDeleted"));
                        obj.setRefID(filterJsonValue(json, "RefID"));
                        obj.setRefParentID(filterJsonValue(json, "RefParentID"));
                        obj.setTaxCategoryID(filterJsonValue(json, "TaxCategoryID"));
                        obj.setTaxCategoryName(filterJsonValue(json, "TaxCategoryName"));
                        // The tax percent goes through Utility.getDoubleValue, so it is parsed
                        // from the filtered string value rather than read as a JSON number.
                        obj.setTaxPercent(Utility.getDoubleValue(filterJsonValue(json, "TaxPercent")));
                        taxlist.add(obj);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("Tax result", response);
        }
    };

    /**
     * Looks up a product by its code with op "GETPRODUCTLISTBYCUSTOMER" for the current customer.
     * Scans, typed codes and search picks all come through here.
     */
    private void loadProductDetails(String productcode) {
        HashMap<String, PostObject> nameValuePairs = new HashMap<String, PostObject>();
        PostObject pOp = getPostObject("GETPRODUCTLISTBYCUSTOMER", false);
        PostObject pProductcode = getPostObject(String.valueOf(productcode), false);
        PostObject pCustomerid = getPostObject(String.valueOf(customer_id), false);
        PostObject pType = getPostObject("1", false);
        nameValuePairs.put("op", pOp);
        nameValuePairs.put("ProductCode", pProductcode);
        nameValuePairs.put("customerid", pCustomerid);
        nameValuePairs.put("type", pType);
        postTowebservice(loadProductListener, nameValuePairs);
    }

    /**
     * Turns a product lookup into a new quotation line. On Status 1, the first ProductList entry
     * becomes a Productobject that is inserted into productlist and shown as a row.
     */
    AsyncTaskListener loadProductListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {
            showProgressMessage("TeamConnector - Loading", "Please wait while loading details...");
        }

        @Override
        public void onTaskCompleted(String response) {
            hideProgressDialog();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("Status") == 1) {
                    // The totals area is shown before parsing, so it stays visible even if parsing
                    // then fails.
                    visbleSubAndTotalLayout();
                    // Only the first entry of ProductList is used, even if the response holds
                    // more.
                    JSONObject json = jsonObject.getJSONArray("ProductList").getJSONObject(0);
                    mProductobject = new Productobject();
                    // Every field is read with getString or getDouble, which throw if a key is
                    // missing. In that case the exception is caught and no line is added.
                    mProductobject.setAvailableQuantity(json.getString("AvailableQuantity"));
                    mProductobject.setProductItemName(json.getString("ProductItemName"));
                    mProductobject.setPrice(json.getDouble("Price"));
                    mProductobject.setParentProductID(json.getString("ParentProductID"));
                    mProductobject.setCategoryID(json.getString("CategoryID"));
                    mProductobject.setDescription(json.getString("Description"));
                    mProductobject.setGSTID(json.getString("GSTID"));
                    mProductobject.setGSTName(json.getString("GSTName"));
                    mProductobject.setIsActive(json.getString("IsActive"));
                    mProductobject.setIsDeleted(json.getString("IsDeleted"));
                    mProductobject.setModifiedDate(json.getString("ModifiedDate"));
                    mProductobject.setCost(json.getString("Cost"));
                    mProductobject.setOfferPricePerc(json.getString("OfferPricePerc"));
                    mProductobject.setProductImgUrl(json.getString("ProductImgUrl"));
                    mProductobject.setUnitMName(json.getString("UnitMName"));
                    mProductobject.setUnitMID(json.getString("UnitMID"));
                    mProductobject.setTax(json.getString("Tax"));
                    mProductobject.setTaxPercent(json.getDouble("TaxPercent"));
                    mProductobject.setUnitCost(json.getString("UnitCost"));
                    mProductobject.setProductType(json.getString("ProductType"));
                    mProductobject.setProductItemCode(json.getString("ProductItemCode"));
                    mProductobject.setProductItemID(json.getString("ProductItemID"));
                    mProductobject.setSupplier(json.getString("Supplier"));
                    mProductobject.setTaxRate(json.getString("TaxRate"));
                    // A new line starts with one unit at the list price and no discount, so its
                    // amount equals the price. Scanning the same product again adds a separate
                    // line rather than raising the quantity.
                    mProductobject.setAmount(json.getDouble("Price"));
                    mProductobject.setQty(1);
                    mProductobject.setDiscount(0.0);
                    mProductobject.setDisCountPrice(0.0);
                    mProductobject.setTaxAmount(0.0);
                    // The product is inserted at the front to match addToView, which places the
                    // row at the top.
                    productlist.add(0, mProductobject);
                    addToView(mProductobject);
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
     * Inflates one product row and wires its price, discount, quantity, tax, price history and
     * remove controls. The row's tag is the line's Productobject, which is how every row listener
     * finds its line in productlist.
     */
    private void addToView(Productobject mObj) {
        final RelativeLayout orderLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_order, null);
        orderLayout.setTag(mObj);
        final ViewHolder viewHolder = new ViewHolder(orderLayout);
        viewHolder.tvPriceHistory.setTag(mObj);
        viewHolder.productname.setText(mObj.getProductItemName() + " (" + mObj.getProductItemCode() + ")");
        // The price is shown rounded to two decimals, for example 12.3456 as 12.35.
        viewHolder.price.setText(String.valueOf(doubleRoundoff(Utility.getDoubleValue(mObj.getPrice().toString()))));
        viewHolder.currency.setText(spinner_currency.getSelectedItem().toString());
        // Each text is set before its listener is attached (price here, discount and quantity
        // below), so filling in the starting values does not trigger a recalculation.
        OnPriceChangedListener(viewHolder.price, orderLayout);
        viewHolder.discount.setText(mObj.getDiscount() + "");
        OnDiscountChangedListener(viewHolder.discount, orderLayout);
        viewHolder.qty.setText(mObj.getQty() + "");

        // When the session flag "isPriceChangeBlockedForSalesPerson" is "1", the price field is
        // locked.
        if (_commonFunction.getPrefInstance().getSession("isPriceChangeBlockedForSalesPerson").equals("1")) {
            viewHolder.price.setFocusable(false);
            viewHolder.price.setEnabled(false);
        }
        onQuantityChangedListener(viewHolder.qty, orderLayout);
        // Builds tax names parallel to taxlist, so a spinner position is also a taxlist index.
        // taxid ends up at the last entry whose TaxCategoryID equals the session's "DefaultTaxId".
        final String[] tax = new String[taxlist.size()];
        for (int i = 0; i < taxlist.size(); i++) {
            tax[i] = taxlist.get(i).getTaxCategoryName();
            if (taxlist.get(i).getTaxCategoryID().equals(mCommonFunction.getPrefInstance().getSession("DefaultTaxId"))) {
                taxid = i;
            }
        }
        viewHolder.tvPriceHistory.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price-history button carries the same Productobject as its tag, so the click
                // knows which product to look up.
                Productobject productobject = (Productobject) v.getTag();
                loadPriceHistory(productobject.getProductItemID());
            }
        });
        setTaxSpinnerTextValue(viewHolder.spnr_tax, tax);
        taxChangeListener(viewHolder.spnr_tax, orderLayout);
        CloseListener(viewHolder.close, orderLayout);
        disableView(viewHolder.currency);
        disableView(viewHolder.amount);
        // The amount is formatted with Locale.ENGLISH so that the decimal separator is always a
        // dot.
        viewHolder.amount.setText(String.format(Locale.ENGLISH, "%.2f", mObj.getAmount()));
        // Index 0 places the row at the top, matching productlist's newest-first order.
        // currencyChangeListner and the XML numbering rely on this order.
        orderListlayout.addView(orderLayout, 0);
        orderListlayout.invalidate();
    }

    /**
     * Requests the customer's earlier prices for one product with op "GETCUSTOMERPRODUCTPRICES".
     */
    private void loadPriceHistory(String productItemID) {
        HashMap<String, PostObject> nameValuePairs = new HashMap<String, PostObject>();
        PostObject pOp = getPostObject("GETCUSTOMERPRODUCTPRICES", false);
        PostObject productID = getPostObject(String.valueOf(productItemID), false);
        PostObject customerID = getPostObject(String.valueOf(customer_id), false);
        PostObject type = getPostObject("1", false);
        nameValuePairs.put("op", pOp);
        nameValuePairs.put("Productid", productID);
        nameValuePairs.put("customerid", customerID);
        nameValuePairs.put("type", type);
        postTowebservice(loadPriceAsyncTaskListener, nameValuePairs);
    }

    /**
     * Reads the price history. The response is a bare JSON array whose entries become
     * PriceHistoryModel rows.
     */
    AsyncTaskListener loadPriceAsyncTaskListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {

        }

        @Override
        public void onTaskCompleted(String response) {
            try {
                JSONArray jArray = new JSONArray(response);
                ArrayList<PriceHistoryModel> priceHistoryList = new ArrayList<>();
                for (int index = 0; index < jArray.length(); index++) {
                    JSONObject json = jArray.getJSONObject(index);
                    PriceHistoryModel model = new PriceHistoryModel();
                    model.setCode(json.getString("Code"));
                    model.setDate(json.getString("Date"));
                    model.setCurrency(json.getString("CurrencySymbol"));
                    model.setPrice(json.getString("UnitCost"));
                    priceHistoryList.add(model);
                }

                // A non-empty history opens the popup. An empty one only shows a short toast.
                if (priceHistoryList.size() > 0) {
                    popUpPriceHistory(priceHistoryList);
                } else {
                    mCommonFunction.showToastMessageShort("No Price History Found");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shows the price history in a list dialog. Back and outside touches are turned off, so the
     * close icon is the only way out.
     */
    public void popUpPriceHistory(final ArrayList<PriceHistoryModel> mPriceHistoryArrayList) {
        final Dialog paymentOption = new Dialog(this);
        paymentOption.requestWindowFeature(Window.FEATURE_NO_TITLE);
        paymentOption.setContentView(R.layout.popup_price_history);
        paymentOption.setCancelable(false);
        paymentOption.setCanceledOnTouchOutside(false);
        paymentOption.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvPopupHeader = (TextView) paymentOption.findViewById(R.id.tv_popup_header);
        tvPopupHeader.setText("Last Top Ten Quotation Price");
        ImageView ivClose = (ImageView) paymentOption.findViewById(R.id.iv_close);
        ListView lvPriceHistory = (ListView) paymentOption.findViewById(R.id.lv_price_history);
        PriceHistoryAdapter priceAdapter = new PriceHistoryAdapter(this, mPriceHistoryArrayList);
        lvPriceHistory.setAdapter(priceAdapter);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentOption.dismiss();
            }
        });
        paymentOption.show();
    }

    /**
     * Fills the currency spinner from the JSON string returned by getDropDownContents, and
     * preselects the entry whose CurrencyID equals the session's "BaseCurrencyID". Only that match
     * sets currency_name and currency_id. Otherwise position 0 is shown and currency_id keeps its
     * previous value.
     */
    private void setCurrencySpinnervalues(Spinner spinner) {
        String value = getDropDownContents();
        // An empty string skips the setup, leaving the spinner without an adapter.
        if (value.length() > 0) {
            try {
                JSONObject json = new JSONObject(value);
                JSONArray jarray = json.getJSONArray("CurrencyList");
                String[] currency = new String[jarray.length()];
                int setcurrency = 0;
                for (int i = 0; i < currency.length; i++) {
                    CurrencyObject mo = new CurrencyObject();
                    currency[i] = jarray.getJSONObject(i).getString("CurrencyName");
                    mo.setCurrencyName(jarray.getJSONObject(i).getString("CurrencyName"));
                    mo.setCurrencyId(jarray.getJSONObject(i).getString("CurrencyID"));
                    // Compares the ID as an integer after parsing the session value. A parse
                    // failure jumps to the empty catch before the adapter is set at
                    // setSpinnerTextValue.
                    if (jarray.getJSONObject(i).getInt("CurrencyID") == Integer.parseInt(_commonFunction.getPrefInstance().getSession("BaseCurrencyID"))) {
                        currency_name = jarray.getJSONObject(i).getString("CurrencyName");
                        currency_id = jarray.getJSONObject(i).getString("CurrencyID");
                        setcurrency = i;
                    }
                    currencyList.add(mo);
                }
                setSpinnerTextValue(spinner, currency);
                spinner.setSelection(setcurrency);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Puts plain string entries into a spinner with the platform's standard item layouts.
     */
    private void setSpinnerTextValue(Spinner spinner, String[] templistnames) {
        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(AddNewQuotation.this,
                android.R.layout.simple_spinner_item, templistnames);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adp1);
    }

    /**
     * Same as setSpinnerTextValue, but also preselects the default tax index in taxid.
     */
    private void setTaxSpinnerTextValue(Spinner spinner, String[] taxnames) {
        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(AddNewQuotation.this,
                android.R.layout.simple_spinner_item, taxnames);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adp1);
        spinner.setSelection(taxid);
    }

    /**
     * Holds the views of one product row, bound to the row by ButterKnife.inject.
     */
    static class ViewHolder {

        @InjectView(R.id.close)
        ImageView close;
        @InjectView(R.id.productname)
        EditText productname;
        @InjectView(R.id.price)
        MTCEditTextView price;
        @InjectView(R.id.currency)
        MTCEditTextView currency;
        @InjectView(R.id.discount)
        MTCEditTextView discount;
        @InjectView(R.id.qty)
        MTCEditTextView qty;
        @InjectView(R.id.amount)
        EditText amount;
        @InjectView(R.id.topborder)
        View topborder;
        @InjectView(R.id.tv_price_history)
        TextView tvPriceHistory;

        @InjectView(R.id.spnr_tax)
        Spinner spnr_tax;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Wires every way a price edit can finish to calculateBasedOnPrice: the keyboard back key, the
     * Done action, any focus change and each text change. The line is therefore recalculated on
     * every keystroke.
     */
    private void OnPriceChangedListener(final MTCEditTextView v, final View orderLayout) {

        v.setOnEditTextImeBackListener(new MTCEditTextView.EditTextImeBackListener() {

            @Override
            public void onImeBack(MTCEditTextView ctrl, String text) {
                calculateBasedOnPrice(ctrl, orderLayout);
            }
        });
        v.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done recalculates, hides the keyboard and returns true to consume the action.
                // Other actions fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    calculateBasedOnPrice((MTCEditTextView) v, orderLayout);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        // This fires on both gaining and losing focus.
        v.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                calculateBasedOnPrice((MTCEditTextView) v, orderLayout);
            }
        });

        v.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calculateBasedOnPrice(v, orderLayout);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Recomputes a line after its price changes. The amount is quantity times price, and the
     * discount amount is that amount times the stored discount percent divided by 100. For
     * example, 3 units at 12.5 give 37.50, and with a 10 percent discount the discount amount is
     * 3.75.
     */
    private void calculateBasedOnPrice(MTCEditTextView priceEditText,
                                       View orderLayout) {
        Double price = 0.0;
        // An empty field counts as a zero price.
        if (priceEditText.getText().length() == 0) {
            price = 0.0;
        } else {
            price = Utility.getDoubleValue(priceEditText.getText().toString());
        }
        Productobject productobject = (Productobject) orderLayout.getTag();
        // The row's tag is the same object held in productlist, so indexOf finds the line being
        // edited.
        int index = productlist.indexOf(productobject);
        Double qty = Double.valueOf(productobject.getQty());
        Double amt = qty * price;
        productlist.get(index).setPrice(price);
        productlist.get(index).setAmount(amt);
        EditText amount = (EditText) orderLayout.findViewById(R.id.amount);
        amount.setText(String.format(Locale.ENGLISH, "%.2f", amt));
        double dbldiscount = productobject.getDiscount();
        Double disc = amt * dbldiscount / 100;
        productlist.get(index).setDisCountPrice(disc);
        // Any line change clears the order-level discount before the totals are recomputed.
        otherDiscountreset();
        subtotal();
    }

    /**
     * Wires the discount field in the same way as the price field, and sends every trigger to
     * calculateBasedOnDiscount.
     */
    private void OnDiscountChangedListener(final MTCEditTextView v, final View orderLayout) {

        v.setOnEditTextImeBackListener(new MTCEditTextView.EditTextImeBackListener() {

            @Override
            public void onImeBack(MTCEditTextView ctrl, String text) {
                calculateBasedOnDiscount(ctrl, orderLayout);
            }
        });
        v.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    calculateBasedOnDiscount((MTCEditTextView) v, orderLayout);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        v.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                calculateBasedOnDiscount((MTCEditTextView) v, orderLayout);
            }
        });

        v.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calculateBasedOnDiscount(v, orderLayout);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * The discount field holds a percent of the line's current amount. For example, an amount of
     * 37.5 with "20" gives a discount amount of 7.50. The amount itself is the value before
     * discount, so the amount field is rewritten unchanged.
     */
    private void calculateBasedOnDiscount(MTCEditTextView priceEditText, View orderLayout) {
        Double discount = 0.0;
        if (priceEditText.getText().length() == 0) {
            discount = 0.0;
        } else {
            discount = Utility.getDoubleValue(priceEditText.getText().toString());
        }
        Productobject productobject = (Productobject) orderLayout.getTag();
        int index = productlist.indexOf(productobject);
        Double amount = productobject.getAmount();
        Double disc = amount * discount / 100;
        productlist.get(index).setDisCountPrice(disc);
        productlist.get(index).setDiscount(discount);
        EditText amt = (EditText) orderLayout.findViewById(R.id.amount);
        amt.setText(String.format(Locale.ENGLISH, "%.2f", amount));
        otherDiscountreset();
        subtotal();
    }

    /**
     * Wires the quantity field in the same way as the price field, and sends every trigger to
     * calculateBasedOnQty.
     */
    private void onQuantityChangedListener(final MTCEditTextView v, final View orderLayout) {

        v.setOnEditTextImeBackListener(new MTCEditTextView.EditTextImeBackListener() {

            @Override
            public void onImeBack(MTCEditTextView ctrl, String text) {
                calculateBasedOnQty(ctrl, orderLayout);
            }
        });
        v.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    calculateBasedOnQty((MTCEditTextView) v, orderLayout);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        v.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                calculateBasedOnQty((MTCEditTextView) v, orderLayout);
            }
        });

        v.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                calculateBasedOnQty(v, orderLayout);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Recomputes a line after its quantity changes, using the stored price and discount percent.
     * For example, a price of 10 with quantity "4" and a 5 percent discount gives an amount of
     * 40.00 and a discount of 2.00.
     */
    private void calculateBasedOnQty(MTCEditTextView priceEditText,
                                     View orderLayout) {
        Double qty = 0.0;
        if (priceEditText.getText().length() == 0) {
            qty = 0.0;
        } else {
            qty = Utility.getDoubleValue(priceEditText.getText().toString());
        }
        Productobject productobject = (Productobject) orderLayout.getTag();
        Double price = productobject.getPrice();
        int index = productlist.indexOf(productobject);
        Double amt = price * qty;
        Double disc = productobject.getDiscount() * amt / 100;
        productlist.get(index).setAmount(amt);
        // The quantity is stored as an int by truncation, so "2.7" is stored as 2.
        productlist.get(index).setQty(qty.intValue());
        productlist.get(index).setDisCountPrice(disc);
        EditText amount = (EditText) orderLayout.findViewById(R.id.amount);
        amount.setText(String.format(Locale.ENGLISH, "%.2f",amt));
        otherDiscountreset();
        subtotal();
    }

    /**
     * Removing a row drops both its view and its product, clears the order-level discount like
     * every other line change and then recomputes the totals. When the last line goes, the totals
     * area is hidden.
     */
    private void CloseListener(View close, final View addedLayout) {
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                orderListlayout.removeView(addedLayout);
                productlist.remove(addedLayout.getTag());
                orderListlayout.invalidate();
                otherDiscountreset();
                subtotal();
                if (productlist.size() == 0) {
                    view_divider.setVisibility(View.GONE);
                    ll_subtotal.setVisibility(View.GONE);
                    ll_totalamount.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * When the currency changes, every row's currency label is updated, currency_name changes and
     * the totals are redrawn. currency_id is not touched here; createQuotation reads it from the
     * selected position instead.
     */
    private void currencyChangeListner(Spinner spinner) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int index, long arg3) {
                // This assumes the first productlist.size() children of orderListlayout are
                // exactly the product rows.
                for (int i = 0; i < productlist.size(); i++) {
                    View v = orderListlayout.getChildAt(i);
                    EditText currency = (EditText) v.findViewById(R.id.currency);
                    currency.setText(currencyList.get(index).getCurrencyName());
                }
                currency_name = currencyList.get(index).getCurrencyName();
                subtotal();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {

            }
        });
    }

    /**
     * A list adapter over taxlist that shows each TaxCategoryName in the items_order_list layout.
     * It inflates a fresh view on every call and reports 0 for every item ID.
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.items_order_list, parent, false);
            TextView snapshotName = (TextView) view.findViewById(R.id.order_name);
            TaxObject item = (TaxObject) getItem(position);
            snapshotName.setText(item.getTaxCategoryName());
            return view;
        }
    }

    /**
     * Applies the chosen tax to a line. The tax amount is (amount − discount amount) × percent ÷
     * 100. For example, 37.5 − 3.75 at 18 percent gives 6.075. The tax name and percent are also
     * stored on the line, where subtotal and the XML read them.
     */
    private void taxChangeListener(Spinner spinner, final View TopLayout) {
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Productobject productobject = (Productobject) TopLayout.getTag();
                Double totalAmount = productobject.getAmount();
                // The spinner position is used directly as a taxlist index, since both were built
                // in the same order.
                Double taxPresent = taxlist.get(position).getTaxPercent();
                int index = productlist.indexOf(productobject);
                Double discount = productlist.get(index).getDisCountPrice();
                Double taxAmount = ((totalAmount - discount) * taxPresent) / 100;
                productlist.get(index).setTaxAmount(taxAmount);
                productlist.get(index).setGSTName(taxlist.get(position).getTaxCategoryName());
                productlist.get(index).setTaxPercent(taxPresent);
                otherDiscountreset();
                subtotal();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }


    /**
     * Sends the quotation with op "CUSTOMERQUOTATIONSAVE". Most totals are the two-decimal texts
     * on screen, while GrandTotal is the unrounded double. QuotationID "0", SendMail "true" and
     * IsTaxExclusive "1" are sent on every call.
     */
    private void createQuotation() {
        HashMap<String, PostObject> nameValuePairs = new HashMap<String, PostObject>();
        PostObject op = getPostObject("CUSTOMERQUOTATIONSAVE", false);
        PostObject EmployeeID = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
        PostObject CustomerID = getPostObject(customer_id, false);
        // Subtotal, tax and line discount are read from the formatted fields, not recalculated.
        PostObject TotalAmounts = getPostObject(sub_total.getText().toString(), false);
        PostObject GSTAmounts = getPostObject(total_tax.getText().toString(), false);
        PostObject ItemwiseDiscount = getPostObject(total_discount.getText().toString(), false);
        PostObject GrandTotal = getPostObject(String.valueOf(totalAountOfOrder), false);
        PostObject TaxPercent = getPostObject("0", false);
        PostObject TaxOnAdditional = getPostObject("0", false);
        PostObject AdditionalCharge = getPostObject("0", false);
        PostObject AdditionalChargeDESC = getPostObject("", false);
        PostObject GSTDescription = getPostObject("", false);
        PostObject QuotationID = getPostObject("0", false);
        PostObject SendMail = getPostObject("true", false);
        PostObject QuotationDate = getPostObject(order_date.getText().toString(), false);
        PostObject NoOfItems = getPostObject(String.valueOf(productlist.size()), false);
        PostObject Note = getPostObject(note.getText().toString(), false);
        PostObject TermNCondition = getPostObject(termcondition.getText().toString(), false);
        // The currency ID is taken from the spinner's current position. This picks up any currency
        // chosen after the base-currency default.
        currency_id = currencyList.get(spinner_currency.getSelectedItemPosition()).getCurrencyId();
        PostObject CurrencyID = getPostObject(currency_id, false);
        PostObject CurrencyCode = getPostObject(currency_name, false);
        // finalxml is whatever the last subtotal() call built. Every line change calls subtotal(),
        // so it matches the rows.
        PostObject QuotationDetailsXML = getPostObject(finalxml, false);
        PostObject SignatureImageValue = getPostObject(signatureStr, false);
        PostObject BankID = getPostObject("0", false);
        PostObject payment_term = getPostObject(String.valueOf(payment_term_id), false);
        PostObject tax_exclusive = getPostObject("1", false);
        PostObject warehouse_id_value = getPostObject(String.valueOf(warehouse_id), false);

        nameValuePairs.put("op", op);
        nameValuePairs.put("EmployeeID", EmployeeID);
        nameValuePairs.put("CustomerID", CustomerID);
        nameValuePairs.put("TotalAmounts", TotalAmounts);
        nameValuePairs.put("GSTAmounts", GSTAmounts);
        nameValuePairs.put("ItemwiseDiscount", ItemwiseDiscount);
        nameValuePairs.put("GrandTotal", GrandTotal);
        nameValuePairs.put("TaxPercent", TaxPercent);
        nameValuePairs.put("TaxOnAdditional", TaxOnAdditional);
        nameValuePairs.put("AdditionalCharge", AdditionalCharge);
        nameValuePairs.put("AdditionalChargeDESC", AdditionalChargeDESC);
        nameValuePairs.put("GSTDescription", GSTDescription);
        nameValuePairs.put("QuotationID", QuotationID);
        nameValuePairs.put("SendMail", SendMail);
        nameValuePairs.put("QuotationDate", QuotationDate);
        nameValuePairs.put("NoOfItems", NoOfItems);
        nameValuePairs.put("Note", Note);
        nameValuePairs.put("TermNCondition", TermNCondition);
        nameValuePairs.put("CurrencyID", CurrencyID);
        nameValuePairs.put("CurrencyCode", CurrencyCode);
        nameValuePairs.put("QuotationDetailsXML", QuotationDetailsXML);
        nameValuePairs.put("SignatureImageValue", SignatureImageValue);
        nameValuePairs.put("BankID", BankID);
        nameValuePairs.put("PaymentTermID", payment_term);
        nameValuePairs.put("IsTaxExclusive", tax_exclusive);
        nameValuePairs.put("WarehouseID", warehouse_id_value);
        // Amount mode, at position 0, sends only the discount amount. Percent mode sends the same
        // computed amount plus the typed percent.
        if (spnr_amount_percent.getSelectedItemPosition() == 0) {
            PostObject Discount = getPostObject(getotheramount.getText().toString(), false);
            nameValuePairs.put("Discount", Discount);
        } else {
            PostObject Discount = getPostObject(getotheramount.getText().toString(), false);
            PostObject DiscountPercent = getPostObject(enter_percent_amount.getText().toString(), false);
            nameValuePairs.put("Discount", Discount);
            nameValuePairs.put("DiscountPercent", DiscountPercent);
        }
        postTowebservice(loadQuotationListener, nameValuePairs);

    }

    /**
     * Handles the save response. Status 1 sets the static Constants.isSaveClicked flag, shows a
     * toast and closes the screen. Any other status leaves the screen open with no message.
     */
    AsyncTaskListener loadQuotationListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {
            showProgressMessage("TeamConnector", "Please wait...");
        }

        @Override
        public void onTaskCompleted(String response) {
            hideProgressDialog();
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getInt("Status") == 1) {
                    Constants.isSaveClicked = true;
                    mCommonFunction.showToastMessageLong("Quotation saved successfully");
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Requests every contact of the session's "UserID" with op "MYCONTACTSALL", start 0, top_rows
     * 0 and isAll "1".
     */
    private void loadCustomers() {
        HashMap<String, PostObject> nameValuePairs = new HashMap<String, PostObject>();
        PostObject pOp = getPostObject("MYCONTACTSALL", false);
        PostObject pUserId = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
        PostObject pStartIndex = getPostObject("0", false);
        PostObject pPageSIZE = getPostObject("0", false);
        PostObject pIsAll = getPostObject("1", false);
        nameValuePairs.put("op", pOp);
        nameValuePairs.put("userid", pUserId);
        nameValuePairs.put("start_indx", pStartIndex);
        nameValuePairs.put("top_rows", pPageSIZE);
        nameValuePairs.put("isAll", pIsAll);
        postTowebservice(loadCustomerListner, nameValuePairs);
    }

    /**
     * Builds the customer spinner. In fixed-customer mode, only the contact whose CustomerID
     * matches intentCustid is kept. Otherwise a "Customer" placeholder comes first, followed by
     * every contact. allcustomer and customerName stay aligned so that spinner positions map to
     * customers.
     */
    AsyncTaskListener loadCustomerListner = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {
        }

        @Override
        public void onTaskCompleted(String response) {
            try {
                JSONObject json = new JSONObject(response);
                if (json.getInt("Status") == 1) {
                    String[] customerName = null;
                    JSONArray ContactList = json.getJSONArray("ContactList");
                    // One extra slot is kept for the placeholder. In fixed-customer mode only slot
                    // 0 is filled and the rest stay null.
                    customerName = new String[ContactList.length() + 1];
                    if (!intentCustid.equals("")) {
                        allcustomer.clear();
                        for (int i = 0; i < ContactList.length(); i++) {
                            JSONObject child = ContactList.getJSONObject(i);
                            CustomerObject item = new CustomerObject();

                            if (filterJsonValue(child, "CustomerID").equals(intentCustid)) {
                                // A contact with no first or last name is shown as "Guest
                                // User(Company)". Otherwise the first and last names are joined
                                // without a space, followed by " (Company)".
                                if (filterJsonValue(child, "FirstName").equals("") && filterJsonValue(child, "LastName").equals("")) {
                                    item.setCustomerName("Guest User(" + filterJsonValue(child, "CompanyName") + ")");
                                } else {
                                    item.setCustomerName(filterJsonValue(child, "FirstName") + filterJsonValue(child, "LastName") + " (" + filterJsonValue(child, "CompanyName") + ")");
                                }
                                customerName[0] = item.getCustomerName().trim();
                                item.setEmail(filterJsonValue(child, "Email"));
                                item.setCustomerID(filterJsonValue(child, "CustomerID"));
                                item.setPhone(filterJsonValue(child, "Phone"));
                                allcustomer.add(item);
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < ContactList.length(); i++) {
                            JSONObject child = ContactList.getJSONObject(i);
                            CustomerObject item = new CustomerObject();
                            // The placeholder is added only inside the loop, so an empty
                            // ContactList produces no placeholder and no spinner entries.
                            if (i == 0) {
                                item.setCustomerName("Customer");
                                item.setEmail("");
                                item.setPhone("");
                                item.setCustomerID("");
                                allcustomer.add(item);
                                customerName[0] = item.getCustomerName();
                            }
                            item = new CustomerObject();
                            if (filterJsonValue(child, "FirstName").equals("") && filterJsonValue(child, "LastName").equals("")) {
                                item.setCustomerName("Guest User(" + filterJsonValue(child, "CompanyName") + ")");
                            } else {
                                item.setCustomerName(filterJsonValue(child, "FirstName") + filterJsonValue(child, "LastName") + " (" + filterJsonValue(child, "CompanyName") + ")");
                            }
                            // Contact i goes to slot i + 1 because slot 0 holds the placeholder.
                            customerName[i + 1] = item.getCustomerName();
                            item.setEmail(filterJsonValue(child, "Email"));
                            item.setCustomerID(filterJsonValue(child, "CustomerID"));
                            item.setPhone(filterJsonValue(child, "Phone"));
                            allcustomer.add(item);
                        }
                    }
                    // When nothing was added, for example when no contact matched the passed ID,
                    // the spinner and label are left untouched.
                    if (allcustomer.size() > 0) {
                        setSpinnerTextValue(spnr_customer, customerName);
                        select_related_values.setText(customerName[0]);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Fills the payment-term titles and IDs in the same order, then sets up the spinner. The
     * selection listener is attached only after the adapter is set.
     */
    AsyncTaskListener loadpaymentTermAsyncTaskListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {
        }

        @Override
        public void onTaskCompleted(String response) {
            try {
                JSONObject objects = new JSONObject(response);
                JSONArray jArray = objects.getJSONArray("PaymentTermsList");
                for (int index = 0; index < jArray.length(); index++) {
                    JSONObject object = jArray.getJSONObject(index);
                    paymentTermTitleList.add(object.getString("Title"));
                    paymentTermIdList.add(object.getInt("PaymentTermID"));
                }
                // The lists are appended to, not cleared. They are filled once, from the request
                // made in onCreate.
                setPaymentSpinnerTextValue(spinner_payment_terms, paymentTermTitleList);
                paymentChangeListner(spinner_payment_terms);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Fills the warehouse names and IDs in the same order and sets up the spinner, in the same way
     * as the payment-term listener.
     */
    AsyncTaskListener loadWarehouseAsyncTaskListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {
        }

        @Override
        public void onTaskCompleted(String response) {
            try {
                JSONObject objects = new JSONObject(response);
                JSONArray jArray = objects.getJSONArray("WarehouseList");
                for (int index = 0; index < jArray.length(); index++) {
                    JSONObject object = jArray.getJSONObject(index);
                    warehouseTitleList.add(object.getString("WarehouseName"));
                    warehouseIdList.add(object.getInt("WarehouseID"));
                }
                setWarehouseSpinnerTextValue(spinner_warehouse, warehouseTitleList);
                warehouseChangeListner(spinner_warehouse);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Opens the signature pad in a dialog that back and outside touches cannot close. Erase clears
     * the ink. Close clears it and leaves signatureStr unchanged. Save turns the drawing into
     * signatureStr and shows it in the preview image.
     */
    public void popUpsignaturepad() {

        final Dialog paymentOption = new Dialog(this);
        paymentOption.requestWindowFeature(Window.FEATURE_NO_TITLE);
        paymentOption.setContentView(R.layout.popupsignaturepad);
        paymentOption.setCancelable(false);
        paymentOption.setCanceledOnTouchOutside(false);
        paymentOption.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        inkView = (InkView) paymentOption.findViewById(R.id.ink);
        ImageView eraseImgBtn = (ImageView) paymentOption.findViewById(R.id.eraseImgBtn);
        ImageView closeImgBtn = (ImageView) paymentOption.findViewById(R.id.closeImgBtn);
        ImageView saveImgBtn = (ImageView) paymentOption.findViewById(R.id.saveImgBtn);
        inkView.addFlag(1);
        inkView.addFlag(2);

        eraseImgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inkView.clear();
            }
        });

        closeImgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inkView.clear();

                paymentOption.dismiss();
            }
        });

        saveImgBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentOption.dismiss();
                sign = inkView.getBitmap();
                // The bitmap is PNG-compressed at quality 100 and Base64-encoded, because save
                // requires a non-empty signatureStr.
                signatureStr = CommonFunction.encodeToBase64(sign, Bitmap.CompressFormat.PNG, 100);
                signature.setImageBitmap(sign);
                paymentOption.dismiss();
            }
        });
        paymentOption.show();
    }

    /**
     * Opens a dialog for typing a product code. Done loads the trimmed code only when it is not
     * blank. Both buttons close the dialog.
     */
    public void popEnterProductId() {
        final Dialog paymentOption = new Dialog(this);
        paymentOption.requestWindowFeature(Window.FEATURE_NO_TITLE);
        paymentOption.setContentView(R.layout.pop_enter_product);
        paymentOption.setCancelable(false);
        paymentOption.setCanceledOnTouchOutside(false);
        paymentOption.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText product_code = (EditText) paymentOption.findViewById(R.id.product_code);
        Button btn_cancel = (Button) paymentOption.findViewById(R.id.btn_cancel);
        Button btn_done = (Button) paymentOption.findViewById(R.id.btn_done);

        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentOption.dismiss();
            }
        });

        btn_done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (product_code.getText().toString().trim().length() > 0) {
                    loadProductDetails(product_code.getText().toString().trim());
                }
                paymentOption.dismiss();
            }
        });
        paymentOption.show();
    }

    /**
     * Disabling and removing focus together stops both edits and the keyboard.
     */
    private void disableView(View view) {
        view.setEnabled(false);
        view.setFocusable(false);
    }

    /**
     * Recomputes the subtotal, the line-discount total and the tax total from productlist, then
     * writes them to the fields. It then updates the grand total and rebuilds the XML.
     */
    public void subtotal() {
        Double subtotal = 0.0;
        Double discount_amt = 0.0;
        Double taxtotal = 0.0;
        for (int i = 0; i < productlist.size(); i++) {
            subtotal = (subtotal
                    + Utility.getDoubleValue(productlist.get(i).getAmount().toString()));
            discount_amt = (discount_amt + Utility.getDoubleValue(productlist.get(i).getDisCountPrice().toString()));
            // The stored tax amount of each line ignores the order-level discount. Only the tax
            // total below takes that discount into account.
            productlist.get(i).setTaxAmount(((productlist.get(i).getAmount() - productlist.get(i).getDisCountPrice()) * productlist.get(i).getTaxPercent()) / 100);
            // The order discount only reduces tax while the entered discount value is above zero.
            // otherDiscountreset sets it back to "0.0" on every line edit.
            if (Utility.getDoubleValue(enter_percent_amount.getText().toString()) > 0) {
                Double taxable = 0.0;
                // Each line's taxable base is reduced by the order-discount percent. For example,
                // a line of 100 with a 10 percent order discount and 18 percent tax adds 90 × 18 ÷
                // 100 = 16.20. In Amount mode, the percent comes from getpercenttoamount.
                if (spnr_amount_percent.getSelectedItem().toString().equals("Amount")) {
                    taxable = (productlist.get(i).getAmount() - productlist.get(i).getDisCountPrice()) * getpercenttoamount / 100;
                } else if (spnr_amount_percent.getSelectedItem().toString().equals("Percent")) {
                    taxable = (productlist.get(i).getAmount() - productlist.get(i).getDisCountPrice()) * Utility.getDoubleValue(enter_percent_amount.getText().toString()) / 100;
                }
                taxtotal = taxtotal + ((((productlist.get(i).getAmount() - productlist.get(i).getDisCountPrice()) - taxable) * productlist.get(i).getTaxPercent()) / 100);
            } else {
                taxtotal = taxtotal + ((((productlist.get(i).getAmount() - productlist.get(i).getDisCountPrice())) * productlist.get(i).getTaxPercent()) / 100);
            }
        }
        Log.e("Subtotal", String.valueOf(subtotal));
        // The values are formatted with Locale.ENGLISH so that Utility.getDoubleValue can later
        // read them back from the fields.
        sub_total.setText(String.format(Locale.ENGLISH, "%.2f", subtotal));
        total_discount.setText(String.format(Locale.ENGLISH,"%.2f", discount_amt));
        total_tax.setText(String.format(Locale.ENGLISH,"%.2f", taxtotal));
        // totalAountOfOrder reads the tax and discount fields just written, so it must run after
        // them.
        totalAountOfOrder();
        // The XML is rebuilt here so that finalxml always matches the latest totals.
        createXmlOfProductInfo(productlist);
    }

    /**
     * Grand total = sum of line amounts + tax total − (line discounts + order discount), with tax
     * and discounts read from the two-decimal fields. For example, 100 + 16.20 − (0 + 10) =
     * 106.20. The total is shown followed by the currency name.
     */
    public void totalAountOfOrder() {
        Double pAmount = 0.0;
        Double listPer = 0.0;
        Double dealerPer = 0.0;
        for (int i = 0; i < productlist.size(); i++) {
            pAmount = (pAmount + Utility.getDoubleValue(productlist.get(i).getAmount().toString()));
        }
        Double taxAmount = Utility.getDoubleValue(total_tax.getText().toString());
        Double OtherDiscount = Utility.getDoubleValue(getotheramount.getText().toString());
        Double ttaldiscount = Utility.getDoubleValue(total_discount.getText().toString());
        totalAountOfOrder = (pAmount + taxAmount) - (ttaldiscount + OtherDiscount);
        total_amount.setText(String.format(Locale.ENGLISH,"%.2f", doubleRoundoff(totalAountOfOrder)) + " " + currency_name);
    }


    /**
     * Rounds to two decimals with Math.round, which rounds halves upward. For example, 12.3456 →
     * 1234.56 → 1235 → 12.35.
     */
    public Double doubleRoundoff(Double inputvalue) {
        double currentvalue = Math.round(inputvalue * 100.0);
        return (currentvalue) / 100.0;
    }

    /**
     * Hides the totals area and sets every total and order-discount field back to "0.0".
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
     * Shows the totals area. It is called when a product loads.
     */
    public void visbleSubAndTotalLayout() {
        view_divider.setVisibility(View.VISIBLE);
        ll_subtotal.setVisibility(View.VISIBLE);
        ll_totalamount.setVisibility(View.VISIBLE);
    }

    /**
     * Clears both order-discount fields. Every line and tax change calls this before subtotal(),
     * so the totals never apply an order discount worked out for older line values.
     */
    public void otherDiscountreset() {
        getotheramount.setText("0.0");
        enter_percent_amount.setText("0.0");
    }

    // Escapes XML special characters; null stays null
    private String xmlEscape(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Serialises the lines as one dtQuotation element each inside a dsQuotation root, and stores
     * the result in finalxml. KeyNo counts from 1 in productlist order, which is newest first. An
     * empty list produces only the root element.
     */
    public void createXmlOfProductInfo(List<Productobject> list) {

        String ProductItemID = "", keyno,
                ProductName = "", ProductItemType = "", ProductCode = "", OSP = "",
                Quantity = "", DiscountRate = "", Discount = "",
                TaxCategoryName = "", TaxPercent = "0", TaxAmount = "", Amount = "", TotalAmount = "", BundleID = "",
                IsBundle = "0", BundleQuantity = "0", SSP = "0", TaxInclusiveUnitPrice = "", ItemTotalInclusivePrice = "";
        int keynocount = 0;

        String xml = "";
        for (int i = 0; i < list.size(); i++) {
            keynocount = keynocount + 1;
            keyno = String.valueOf(keynocount);
            // Unknown product types leave these fields empty
            ProductItemID = "";
            ProductItemType = "";
            IsBundle = "";
            BundleID = "";
            BundleQuantity = "";
            SSP = "";

            // "IP" lines become type "P" with their own item ID. "BL" lines become type "B" with
            // the item ID moved into BundleID, and quantity and price moved into BundleQuantity
            // and SSP. "SP" lines become type "S" with ID "0".
            if (list.get(i).getProductType().equals("IP")) {
                IsBundle = "0";
                ProductItemID = list.get(i).getProductItemID();
                ProductItemType = "P";
                BundleID = "0";
                BundleQuantity = "0";
                SSP = "0";
            } else if (list.get(i).getProductType().equals("BL")) {
                ProductItemID = "0";
                ProductItemType = "B";
                IsBundle = "1";
                BundleID = list.get(i).getProductItemID();
                BundleQuantity = list.get(i).getQty() + "";
                SSP = list.get(i).getPrice() + "";
            } else if (list.get(i).getProductType().equals("SP")) {
                ProductItemID = "0";
                ProductItemType = "S";
                IsBundle = "1";
                BundleID = "0";
                BundleQuantity = "0";
                SSP = "0";
            }
            // Text values go through xmlEscape so that characters such as & or < do not break the
            // markup. Numeric values come straight from String.valueOf, for example 37.5 as
            // "37.5".
            ProductName = xmlEscape(list.get(i).getProductItemName());
            ProductCode = xmlEscape(list.get(i).getProductItemCode());
            OSP = String.valueOf(list.get(i).getPrice());
            Quantity = String.valueOf(list.get(i).getQty());
            DiscountRate = String.valueOf(list.get(i).getDiscount());
            Discount = String.valueOf(list.get(i).getDisCountPrice());
            TaxCategoryName = xmlEscape(list.get(i).getGSTName());
            TaxPercent = String.valueOf(list.get(i).getTaxPercent());
            TaxAmount = String.valueOf(list.get(i).getTaxAmount());
            // Amount, TotalAmount, TaxInclusiveUnitPrice and ItemTotalInclusivePrice all carry the
            // line amount before discount.
            Amount = String.valueOf(list.get(i).getAmount());
            TotalAmount = String.valueOf(list.get(i).getAmount());
            TaxInclusiveUnitPrice = String.valueOf(list.get(i).getAmount());
            ItemTotalInclusivePrice = String.valueOf(list.get(i).getAmount());
            // DiscountReason is always sent as an empty element.
            xml = xml + "<dtQuotation><KeyNo>" + keyno + "</KeyNo><ProductItemID>" + ProductItemID
                    + "</ProductItemID><ProductName>" + ProductName + "</ProductName><ProductItemType>"
                    + ProductItemType + "</ProductItemType><ProductCode>"
                    + ProductCode + "</ProductCode><OSP>"
                    + OSP + "</OSP><DiscountReason/><Quantity>"
                    + Quantity + "</Quantity><DiscountRate>"
                    + DiscountRate + "</DiscountRate><Discount>"
                    + Discount + "</Discount><TaxCategoryName>"
                    + TaxCategoryName + "</TaxCategoryName><TaxPercent>"
                    + TaxPercent + "</TaxPercent><TaxAmount>"
                    + TaxAmount + "</TaxAmount><Amount>"
                    + Amount + "</Amount><TotalAmount>"
                    + TotalAmount + "</TotalAmount><BundleID>"
                    + BundleID + "</BundleID><IsBundle>"
                    + IsBundle + "</IsBundle><BundleQuantity>"
                    + BundleQuantity + "</BundleQuantity><SSP>" + SSP
                    + "</SSP><TaxInclusiveUnitPrice>" + TaxInclusiveUnitPrice + "</TaxInclusiveUnitPrice>" +
                    "<ItemTotalInclusivePrice>" + ItemTotalInclusivePrice + "</ItemTotalInclusivePrice></dtQuotation>";

        }

        finalxml = "<dsQuotation>" + xml + "</dsQuotation>";
        System.out.println("XML Created==>" + finalxml);
    }

    /**
     * The order-discount field is recalculated only on the keyboard back key or the Done action.
     * Unlike the line fields, it has no text watcher, so typing alone does not update the totals.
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
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    calculateBasedOnPercentAmount();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Turns the order-discount input into an amount in getotheramount. In Amount mode, the typed
     * value is the amount, and its percent of (subtotal − line discounts) goes into
     * getpercenttoamount. In Percent mode, the amount is (subtotal − line discounts) × percent ÷
     * 100. For example, 200 − 20 at 10 percent gives 18.00.
     */
    private void calculateBasedOnPercentAmount() {
        // An empty input is treated as, and written back as, "0.0".
        if (enter_percent_amount.getText().toString().length() == 0) {
            enter_percent_amount.setText("0.0");
        }
        if (spnr_amount_percent.getSelectedItem().toString().equals("Amount")) {
            getotheramount.setText(enter_percent_amount.getText().toString());
            Double totaltax = Utility.getDoubleValue(sub_total.getText().toString()) - Utility.getDoubleValue(total_discount.getText().toString());
            // For example, a subtotal of 200, line discounts of 20 and an amount of 18 give 18 ÷
            // 180 × 100 = 10.
            getpercenttoamount = (Utility.getDoubleValue(getotheramount.getText().toString()) / totaltax) * 100;
            subtotal();
        } else if (spnr_amount_percent.getSelectedItem().toString().equals("Percent")) {
            Double taxamt = 0.0;
            taxamt = Utility.getDoubleValue(enter_percent_amount.getText().toString());
            Double amt = Utility.getDoubleValue(sub_total.getText().toString()) * (Utility.getDoubleValue(enter_percent_amount.getText().toString()) / 100);
            Double pricetopercent = ((Utility.getDoubleValue(sub_total.getText().toString()) - Utility.getDoubleValue(total_discount.getText().toString())) * Utility.getDoubleValue(enter_percent_amount.getText().toString())) / 100;
            // The computed amount is stored with two decimals. totalAountOfOrder subtracts it, and
            // createQuotation sends it as Discount.
            getotheramount.setText(String.format(Locale.ENGLISH,"%.2f", pricetopercent));
            subtotal();
        }
        totalAountOfOrder();
    }

    /**
     * Requests the payment terms with op "PAYMENTTERMLIST".
     */
    private void loadPaymentTermList() {
        HashMap<String, PostObject> nameValuePairs = new HashMap<String, PostObject>();
        PostObject pOp = getPostObject("PAYMENTTERMLIST", false);
        nameValuePairs.put("op", pOp);
        postTowebservice(loadpaymentTermAsyncTaskListener, nameValuePairs);
    }

    private void setPaymentSpinnerTextValue(Spinner spinner, List<String> templistnames) {
        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(AddNewQuotation.this,
                android.R.layout.simple_spinner_item, templistnames);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adp1);
    }

    /**
     * Maps the spinner position to the payment-term ID through the parallel ID list.
     */
    private void paymentChangeListner(Spinner spinner) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int index, long arg3) {
                payment_term_id = paymentTermIdList.get(index);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {

            }
        });
    }


    /**
     * Requests the warehouses with op "WAREHOUSELIST".
     */
    private void loadWarehouseList() {
        HashMap<String, PostObject> nameValuePairs = new HashMap<>();
        PostObject pOp = getPostObject("WAREHOUSELIST", false);
        nameValuePairs.put("op", pOp);
        postTowebservice(loadWarehouseAsyncTaskListener, nameValuePairs);
    }

    /**
     * Unlike the other spinners, the closed view uses the app's custom_spinner_item layout.
     */
    private void setWarehouseSpinnerTextValue(Spinner spinner, List<String> templistnames) {
        ArrayAdapter<String> adp1 = new ArrayAdapter<String>(AddNewQuotation.this,
                R.layout.custom_spinner_item, templistnames);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adp1);
    }

    /**
     * Maps the spinner position to the warehouse ID through the parallel ID list.
     */
    private void warehouseChangeListner(Spinner spinner) {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int index, long arg3) {
                warehouse_id = warehouseIdList.get(index);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {

            }
        });
    }

    /**
     * Opens the product search popup, but only once a customer is set, since searches and lookups
     * are made for that customer. It reuses the customer popup's layout and shared view fields.
     */
    @OnClick(R.id.entry)
    public void openProductEntryDialog() {
        if (customer_id.length() == 0) {
            mCommonFunction.showToastMessageLong("Please Select Customer");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            RelativeLayout researchLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.popup_relatedto, null);
            progress_spinner_related = (ProgressBar) researchLayout.findViewById(R.id.progress_spinner_related);
            searchResult = (ListView) researchLayout.findViewById(R.id.searchResult);
            searchView = (SearchView) researchLayout.findViewById(R.id.searchView);
            no_records_related = (TextView) researchLayout.findViewById(R.id.no_records_related);
            setupSearchView(searchView);
            searchView.setOnQueryTextListener(productQueryTextListener);
            searchResult.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int selectpos, long arg3) {
                    try {
                        // The tapped position indexes productArray, which holds the same results
                        // in the same order as the list. Its ProductItemCode is then looked up
                        // like a scanned code.
                        loadProductDetails(filterJsonValue(productArray.getJSONObject(selectpos), "ProductItemCode"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    relatedtoDialog.dismiss();
                }
            });
            builder.setView(researchLayout);
            builder.setNeutralButton("Cancel", null);
            relatedtoDialog = builder.create();
            relatedtoDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            relatedtoDialog.show();
        }
    }

    /**
     * Product search listener. A search is posted on every text change once the query is longer
     * than two characters.
     */
    SearchView.OnQueryTextListener productQueryTextListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextChange(String newText) {
            if (newText.length() > 2) {
                LoadProducts(newText);
            }
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {

            return false;
        }
    };

    /**
     * The latest product search results. Item clicks in the product popup index into it.
     */
    private JSONArray productArray;

    /**
     * Searches products with op "SEARCHPRODUCTS" for the current customer. icp is "1" when the
     * session's "CUSTOMER" value is "1" and "0" otherwise.
     */
    public void LoadProducts(String searchTerm) {
        HashMap<String, PostObject> nameValuePairs = new HashMap<String, PostObject>();
        PostObject pOp = getPostObject("SEARCHPRODUCTS", false);
        PostObject pUserId = getPostObject(customer_id, false);
        PostObject product = getPostObject(searchTerm, false);
        PostObject type = getPostObject("1", false);
        PostObject icp = _commonFunction.getPrefInstance().getSession("CUSTOMER").equals("1") ? getPostObject("1", false) : getPostObject("0", false);
        nameValuePairs.put("searchkey", product);
        nameValuePairs.put("op", pOp);
        nameValuePairs.put("customerid", pUserId);
        nameValuePairs.put("type", type);
        nameValuePairs.put("icp", icp);
        postTowebservice(productListener, nameValuePairs);
    }

    /**
     * Fills the product popup with "Name (Code)" labels built from productArray, and toggles the
     * "no records" label.
     */
    AsyncTaskListener productListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {
            progress_spinner_related.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTaskCompleted(String response) {
            progress_spinner_related.setVisibility(View.GONE);
            try {
                JSONObject jsonObj = new JSONObject(response);
                // productArray is replaced before the adapter, so list positions always match the
                // array. A parse failure is only logged and the previous results stay.
                productArray = jsonObj.getJSONArray("ProductList");
                final String[] replyTo = new String[productArray.length()];
                for (int i = 0; i < productArray.length(); i++) {
                    JSONObject obj = productArray.getJSONObject(i);
                    replyTo[i] = filterJsonValue(obj, "ProductItemName") + " (" + filterJsonValue(obj, "ProductItemCode") + ")";
                }
                ArrayAdapter<String> adp = new ArrayAdapter<String>(AddNewQuotation.this, R.layout.item_related, replyTo);
                adp.setDropDownViewResource(R.layout.item_related);
                searchResult.setAdapter(adp);
                if (replyTo.length > 0) {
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
