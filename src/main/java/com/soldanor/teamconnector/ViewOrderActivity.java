/*
 * Shows one existing order with every field read-only. onCreate reads an OrderId from the
 * launching intent, and loadOrderById posts a request for that order. The listener passes the
 * response text to parseOrderDetails. That method fills an OrderListobject_Viewoder for the header
 * and hands it to setTextValue. It then builds a Productobject for each product row and hands it
 * to addToView, which inflates the row into orderListlayout. Currency IDs are turned into names by
 * getCurrencyById, which reads the drop-down contents. The progress dialog opened before the
 * request is hidden on every path through parseOrderDetails.
 */
package com.soldanor.teamconnector;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.JSONParser;
import com.soldanor.classes.PostObject;
import com.soldanor.customobjects.OrderListobject_Viewoder;
import com.soldanor.customobjects.Productobject;
import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.customviews.MTCEditTextView;
import com.soldanor.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewOrderActivity extends BaseActivity {

    @InjectView(R.id.save)
    HelveticaNueTextView save;
    @InjectView(R.id.cancel)
    HelveticaNueTextView cancel;
    @InjectView(R.id.order_date)
    EditText order_date;
    @InjectView(R.id.created)
    EditText created;
    @InjectView(R.id.scan)
    TextView scan;
    @InjectView(R.id.orderListlayout)
    LinearLayout orderListlayout;
    @InjectView(R.id.et_customer)
    EditText et_customer;
    @InjectView(R.id.et_amount_percent)
    EditText et_amount_percent;
    @InjectView(R.id.et_currency)
    EditText et_currency;
    @InjectView(R.id.total_amount)
    TextView total_amount;
    @InjectView(R.id.heading_customer_name)
    TextView heading_customer_name;
    @InjectView(R.id.heading_order_date)
    TextView heading_order_date;
    @InjectView(R.id.heading_currency)
    TextView heading_currency;
    @InjectView(R.id.heading_signature)
    TextView heading_signature;
    @InjectView(R.id.entry)
    TextView entry;
    @InjectView(R.id.name_of_cons)
    EditText name_of_cons;
    //item Calcualtion
    @InjectView(R.id.sub_total)
    EditText sub_total;
    @InjectView(R.id.total_discount)
    EditText total_discount;
    @InjectView(R.id.total_tax)
    EditText total_tax;
    @InjectView(R.id.enter_percent_amount)
    MTCEditTextView enter_percent_amount;
    @InjectView(R.id.getotheramount)
    EditText getotheramount;
    //order Note and Term
    @InjectView(R.id.note)
    EditText note;
    @InjectView(R.id.termcondition)
    EditText termcondition;
    @InjectView(R.id.ll_subtotal)
    LinearLayout ll_subtotal;
    @InjectView(R.id.ll_totalamount)
    LinearLayout ll_totalamount;
    @InjectView(R.id.addsignature)
    TextView addsignature;
    @InjectView(R.id.signature)
    ImageView signature;
    @InjectView(R.id.view_divider)
    View view_divider;
    @InjectView(R.id.et_payment_terms)
    EditText et_payment_terms;
    @InjectView(R.id.heading_payment_terms)
    TextView heading_payment_terms;
    @InjectView(R.id.et_warehouse)
    EditText et_warehouse;
    @InjectView(R.id.heading_warehouse)
    TextView heading_warehouse;

    /**
     * OrderId is set only when the intent has extras; otherwise it stays null and no request is
     * made.
     */
    String OrderId;

    /**
     * Holds the parsed order header. Each call to parseOrderDetails replaces it with a new object.
     */
    OrderListobject_Viewoder orderListobject_viewoder;

    /**
     * Created in onCreate and read in setTextValue for the user name, so setTextValue can only run
     * after onCreate.
     */
    private CommonFunction mCommonFunction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so that its views exist before any of them are looked up.
        setContentView(R.layout.activity_vieworder);
        prepareKnives();
        mCommonFunction = new CommonFunction(this);

        Bundle extras = getIntent().getExtras();
        // Without extras, only a toast appears and no request is sent. The rest of onCreate still
        // runs, which leaves an empty Order Details screen.
        if (extras != null) {
            OrderId = extras.getString("OrderId");
            loadOrderById(OrderId);
        } else {
            Toast.makeText(this, "Something Went Wrong!", Toast.LENGTH_LONG).show();
        }

        // Only one action remains on this screen: cancel is hidden and save is relabelled Back,
        // and its tap goes to back().
        cancel.setVisibility(View.GONE);
        save.setText("Back");
        setTopBarText("Order Details");

        // For a session whose CUSTOMER value is "1", the payment terms and warehouse fields and
        // their headings are hidden. setTextValue still fills those fields.
        if(_commonFunction.getPrefInstance().getSession("CUSTOMER").equals("1")) {
            et_payment_terms.setVisibility(View.GONE);
            et_warehouse.setVisibility(View.GONE);
            heading_payment_terms.setVisibility(View.GONE);
            heading_warehouse.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.save)
    public void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * onTaskPreExecute opens the progress dialog before the request is sent. onTaskCompleted logs
     * the raw response and parses it. Closing the dialog is left to parseOrderDetails.
     */
    AsyncTaskListener loadOrderByidListner = new AsyncTaskListener() {
        @Override
        public void onTaskCompleted(String result) {
            Log.w("OderId", result);
            parseOrderDetails(result);
        }

        @Override
        public void onTaskPreExecute() {
            showProgressMessage("TeamConnector - Loading", "Please wait while loading details...");
        }
    };

    private void loadOrderById(String orderId) {
        // The request carries two parameters: op, which selects the operation, and OrderID. A null
        // orderId is passed on unchanged.
        HashMap<String, PostObject> mHasMap = new HashMap<>();
        PostObject mpost1 = getPostObject("GETORDERDETAILSBYORDERID", false);
        PostObject mpost2 = getPostObject(orderId, false);
        mHasMap.put("op", mpost1);
        mHasMap.put("OrderID", mpost2);
        postTowebservice(loadOrderByidListner, mHasMap);
    }

    /**
     * Expects Status "1" and reads only the first element of OrderList. A missing key or malformed
     * JSON throws and lands in the catch, which closes the dialog and shows an error toast. The
     * header is filled before the product loop, so a bad product row leaves the header and earlier
     * rows on screen.
     */
    public void parseOrderDetails(String cartlist) {
        try {
            JSONObject jsonObject = new JSONObject(cartlist);
            // Status is compared case-insensitively. Any other value gets the same toast as a
            // parse failure.
            if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
                JSONArray mJsonArray = jsonObject.getJSONArray("OrderList");
                // An empty OrderList makes getJSONObject(0) throw, which lands in the catch below.
                JSONArray productarray = mJsonArray.getJSONObject(0).getJSONArray("ProductDetails");
                orderListobject_viewoder = new OrderListobject_Viewoder();
                orderListobject_viewoder.setCustomerName(mJsonArray.getJSONObject(0).getString("CustomerName"));
                orderListobject_viewoder.setCompanyID(mJsonArray.getJSONObject(0).getString("CurrencyID"));
                // The status text is fixed and is not read from the response.
                orderListobject_viewoder.setOrderStatusType("Created");
                orderListobject_viewoder.setNote(mJsonArray.getJSONObject(0).getString("Note"));
                orderListobject_viewoder.setTermNCondition(mJsonArray.getJSONObject(0).getString("TermNCondition"));
                orderListobject_viewoder.setCurrencyID(mJsonArray.getJSONObject(0).getString("CurrencyID"));
                // Keeps the text before the first space, so any time part after the date is
                // dropped.
                String date = mJsonArray.getJSONObject(0).getString("OrderDate").split(" ")[0];
                // Under the DD/MM/YYYY preference, the first two slash-separated parts swap
                // places, so "A/B/C" becomes "B/A/C". A date with fewer than two slashes makes
                // ary[2] throw, which is caught below.
                if(_commonFunction.getPrefInstance().getSession("DateFormat").equals("DD/MM/YYYY")) {
                    String[] ary = date.split("/");
                    orderListobject_viewoder.setOrderDate(ary[1]+"/"+ary[0]+"/"+ary[2]);
                } else {
                    orderListobject_viewoder.setOrderDate(date);
                }
                orderListobject_viewoder.setTax(mJsonArray.getJSONObject(0).getString("GSTAmounts"));
                orderListobject_viewoder.setSubTotal(mJsonArray.getJSONObject(0).getString("TotalAmounts"));
                orderListobject_viewoder.setTotalAmount(mJsonArray.getJSONObject(0).getString("GrandTotal"));
                orderListobject_viewoder.setDiscount(mJsonArray.getJSONObject(0).getString("Discount"));
                orderListobject_viewoder.setItemwiseDiscount(mJsonArray.getJSONObject(0).getString("ItemwiseDiscount"));
                // The two JSONParser constants are joined with nothing between them. Only one
                // slash is added, and it comes before ImgURL.
                orderListobject_viewoder.setSignatureImageUrl("https://" + JSONParser.DOMAIN + JSONParser.COMPANYNAME + "/" + mJsonArray.getJSONObject(0).getString("ImgURL"));
                orderListobject_viewoder.setCompanyName(filterJsonValue(mJsonArray.getJSONObject(0), "CompanyName"));
                orderListobject_viewoder.setPaymentTermsTitle(filterJsonValue(mJsonArray.getJSONObject(0), "PaymentTermsTitle"));
                orderListobject_viewoder.setWarehouseFullName(filterJsonValue(mJsonArray.getJSONObject(0), "WarehouseFullName"));
                // The header is shown before the rows are parsed.
                setTextValue(orderListobject_viewoder);
                for (int k = 0; k < productarray.length(); k++) {
                    JSONObject proobjarray = productarray.getJSONObject(k);
                    Productobject product = new Productobject();
                    product.setPrice(proobjarray.getDouble("Price"));
                    product.setTax(proobjarray.getString("TAX"));
                    product.setTaxPercent(proobjarray.getDouble("TaxPercent"));
                    // Qty arrives as text. A comma becomes a dot, so "2,5" parses to 2.5, and the
                    // int cast then truncates it to 2.
                    product.setQty((int) Double.parseDouble(proobjarray.getString("Qty").replace(",", ".")));
                    product.setProductType(proobjarray.getString("ProductType"));
                    product.setProductItemName(proobjarray.getString("Product"));
                    product.setProductItemCode(proobjarray.getString("ProductCode"));
                    product.setProductItemID(proobjarray.getString("ProductID"));
                    product.setAmount(proobjarray.getDouble("Total"));
                    product.setPrice(proobjarray.getDouble("Price"));
                    product.setDiscount(Utility.getDoubleValue(proobjarray.getString("Discount")));
                    // Each row takes the order's CurrencyID, so every row shows the order
                    // currency.
                    product.setCurrencyID(mJsonArray.getJSONObject(0).getString("CurrencyID"));
                    product.setGSTName(proobjarray.getString("TaxCategory"));
                    // Rows are appended in the order the array lists them.
                    addToView(product);
                }
                hideProgressDialog();
            } else {
                hideProgressDialog();
                Toast.makeText(this, "Something Went Wrong!", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
            Toast.makeText(this, "Something Went Wrong!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Every header input is disabled before it is filled, so the whole screen is display-only.
     */
    public void setTextValue(OrderListobject_Viewoder orderListobject) {
        disableView(et_customer);
        disableView(order_date);
        disableView(note);
        disableView(termcondition);
        disableView(et_currency);
        disableView(created);
        disableView(name_of_cons);
        disableView(sub_total);
        disableView(total_discount);
        disableView(total_tax);
        disableView(et_amount_percent);
        disableView(enter_percent_amount);
        disableView(getotheramount);
        disableView(total_amount);
        disableView(et_payment_terms);
        disableView(et_warehouse);
        // Shown as "company - customer".
        et_customer.setText(orderListobject.getCompanyName()+" - "+orderListobject.getCustomerName());
        order_date.setText(orderListobject.getOrderDate());
        note.setText(orderListobject.getNote());
        termcondition.setText(orderListobject.getTermNCondition());
        et_currency.setText(getCurrencyById(orderListobject.getCurrencyID()));
        created.setText(orderListobject.getOrderStatusType());
        // The user name shown is the logged-in session's Username, not a value from the order.
        name_of_cons.setText(mCommonFunction.getPrefInstance().getSession("Username"));
        // Picasso loads the image in the background and sets it into signature once it arrives.
        Picasso.with(this).load(orderListobject.getSignatureImageUrl()).into(signature);
        sub_total.setText(orderListobject.getSubTotal());

        // total_discount shows the sum of item discounts. The two lines after et_amount_percent
        // both show the order-level Discount.
        total_discount.setText(orderListobject.getItemwiseDiscount());
        total_tax.setText(orderListobject.getTax());
        // A fixed label that marks the order discount as an amount.
        et_amount_percent.setText("Amount");
        enter_percent_amount.setText(orderListobject.getDiscount());
        getotheramount.setText(orderListobject.getDiscount());
        // Example: a GrandTotal of "1234.567" is rounded by doubleRoundoff to 1234.57 and then
        // shown as "1234.57" followed by a space and the currency name. Locale.ENGLISH keeps the
        // dot as the decimal separator.
        total_amount.setText(String.format(Locale.ENGLISH, "%.2f", doubleRoundoff(Utility.getDoubleValue(orderListobject.getTotalAmount()))) +" "+getCurrencyById(orderListobject.getCurrencyID()));
        et_payment_terms.setText(orderListobject.getPaymentTermsTitle());
        et_warehouse.setText(orderListobject.getWarehouseFullName());
    }

    public void visbleSubAndTotalLayout() {
        // Makes the divider and the subtotal and total sections visible.
        view_divider.setVisibility(View.VISIBLE);
        ll_subtotal.setVisibility(View.VISIBLE);
        ll_totalamount.setVisibility(View.VISIBLE);

    }

    private void addToView(Productobject product) {
        // Inflating with a null parent means the row root's layout_ attributes are not applied
        // against orderListlayout.
        RelativeLayout _oneEntry = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_vieworder, null);
        // The tag keeps the row's Productobject with its view.
        _oneEntry.setTag(product);
        ViewHolder holder = new ViewHolder(_oneEntry);
        holder.productname.setText(product.getProductItemName() + " (" + product.getProductItemCode() + ")");
        // String.valueOf does not pad, so a price of 12.5 shows "12.5" and 12.3456 shows "12.35",
        // while the amount below always has two decimals.
        holder.price.setText(String.valueOf(doubleRoundoff(Utility.getDoubleValue(product.getPrice().toString()))));
        String currency = getCurrencyById(product.getCurrencyID());
        // "NA" appears when the looked-up currency name is empty.
        if (currency.length() > 0) {
            holder.currency.setText(currency);
        } else {
            holder.currency.setText("NA");
        }

        holder.discount.setText("" + product.getDiscount());
        holder.qty.setText("" + product.getQty());
        holder.spnr_tax.setText(product.getGSTName());

        disableView(holder.productname);
        disableView(holder.price);
        disableView(holder.currency);
        disableView(holder.amount);
        disableView(holder.qty);
        disableView(holder.discount);
        disableView(holder.spnr_tax);
        // The amount is formatted by %.2f directly, without doubleRoundoff.
        holder.amount.setText(String.format(Locale.ENGLISH, "%.2f", product.getAmount()));
        orderListlayout.addView(_oneEntry);
        // A new row is appended on each call, so parsing the same order twice would list its
        // products twice.
        orderListlayout.invalidate();
    }


    /**
     * Holds the views of one inflated row. A new holder is made for each row in addToView, and it
     * is not kept after that call returns.
     */
    static class ViewHolder {
        @InjectView(R.id.productname)
        EditText productname;
        @InjectView(R.id.price)
        EditText price;
        @InjectView(R.id.discount)
        MTCEditTextView discount;
        @InjectView(R.id.amount)
        EditText amount;
        @InjectView(R.id.currency)
        EditText currency;
        @InjectView(R.id.qty)
        MTCEditTextView qty;
        @InjectView(R.id.spnr_tax)
        EditText spnr_tax;
        @InjectView(R.id.topborder)
        View topborder;

        public ViewHolder(View view) {
            // Fills the fields through ViewOrderActivity$ViewHolder$$ViewInjector, so the view
            // passed in must contain every bound id.
            ButterKnife.inject(this, view);
        }
    }


    private String getCurrencyById(String currencyId) {
        // The drop-down contents are expected to be JSON with a CurrencyList array of CurrencyID
        // and CurrencyName pairs.
        String currencyList = getDropDownContents();
        if (currencyList.length() > 0) {
            try {
                JSONArray mJsonArray = new JSONObject(currencyList).getJSONArray("CurrencyList");
                for (int i = 0; i < mJsonArray.length(); i++) {
                    // IDs are matched case-insensitively, and the first match wins. A null
                    // currencyId never matches, so it falls through to the fallback.
                    if (mJsonArray.getJSONObject(i).getString("CurrencyID").equalsIgnoreCase(currencyId))
                        return mJsonArray.getJSONObject(i).getString("CurrencyName");
                }
            } catch (Exception e) {
                // The same fallback string is returned in three cases: when parsing fails, when no
                // entry matches, and when the list is empty.
                return "ABW";
            }
            Log.w("currencyname", "ABW");
            return "ABW";
        } else {
            return "ABW";
        }
    }

    private void disableView(View v) {
        // Disabling alone would still let the field take focus. Turning focus off as well stops
        // both input and focus.
        v.setEnabled(false);
        v.setFocusable(false);
    }

    public Double doubleRoundoff(Double value) {
        // Multiplies by 100, rounds with Math.round (a half rounds up) and divides back. For
        // example, 3.14159 becomes 314.159, rounds to 314 and returns 3.14. A null argument throws
        // on unboxing.
        return Math.round(value * 100) / 100.00d;
    }
}
