/*
 * Shows one quotation as read-only. The id passed in the starting intent is posted to the web
 * service, and the JSON reply fills the header fields and adds one inflated row per product.
 * onCreate sets the layout, binds the views and then calls loadOrderById. The listener shows a
 * progress message before the request and hands the reply to parseOrderDetails, which builds an
 * OrderListobject_Viewoder, passes it to setTextValue and calls addToView for each product. Every
 * field and row is disabled once it is filled, and currency ids are turned into names by searching
 * the drop-down contents.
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

public class ViewQuotationActivity extends BaseActivity {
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
	@InjectView(R.id.et_warehouse)
	EditText et_warehouse;
	/**
	 * Holds the header of the last parsed quotation and is replaced on each successful parse.
	 */
	OrderListobject_Viewoder orderListobject_viewoder;
	/**
	 * Id taken from the "QuotationID" intent extra. It is null when a bundle exists but lacks that
	 * extra.
	 */
	String QuotataionId;
	/**
	 * Used in this class only for the Username session value. The date format in parseOrderDetails
	 * is read through _commonFunction instead.
	 */
	private CommonFunction mCommonFunction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewquotation);
		// Runs after setContentView because the injected views must already exist in the layout.
		prepareKnives();
		mCommonFunction = new CommonFunction(this);
		Bundle bundle = getIntent().getExtras();
		// Without extras, no request is sent and only the toast appears, but the top bar is still
		// set up below.
		if (bundle != null) {
			QuotataionId = bundle.getString("QuotationID");
			loadOrderById(QuotataionId);
		} else {
			Toast.makeText(this, "Something Went Wrong!", Toast.LENGTH_LONG).show();
		}
		// The right-hand save view is reused as the back button, so cancel is hidden.
		cancel.setVisibility(View.GONE);
		save.setText("Back");
		setTopBarText("Quotation Details");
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
	 * Shows the progress message before the request and parses the reply when it arrives.
	 * parseOrderDetails hides the dialog on every path.
	 */
	AsyncTaskListener loadOrderByidListner = new AsyncTaskListener() {
		@Override
		public void onTaskCompleted(String response) {
			// Logs the full raw reply under the tag "customer_id".
			Log.w("customer_id", response);
			parseOrderDetails(response);
		}

		@Override
		public void onTaskPreExecute() {
			showProgressMessage("TeamConnector - Loading", "Please wait while loading details...");
		}

	};

	/**
	 * The request carries two fields: "op", which names the operation, and "QuotationID", which
	 * holds the id passed in.
	 */
	private void loadOrderById(String quotationId) {
		HashMap<String, PostObject> hashMap = new HashMap<String, PostObject>();
		PostObject opObject = getPostObject("GETQUOTATIONDETAILSBYQUOTATIONID", false);
		PostObject passOject = getPostObject(quotationId, false);
		hashMap.put("op", opObject);

		hashMap.put("QuotationID", passOject);
		postTowebservice(loadOrderByidListner, hashMap);

	}

	/**
	 * Only the first QuotationList entry is read. An empty array or any missing key throws and is
	 * caught below, which hides the dialog and shows an error toast.
	 */
	public void parseOrderDetails(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			// Status is compared as text, ignoring case. Any value other than "1" hides the dialog
			// and shows the error toast.
			if (jsonObject.getString("Status").equalsIgnoreCase("1")) {
				JSONArray mainarray = jsonObject.getJSONArray("QuotationList");
				JSONArray productdetailarray = mainarray.getJSONObject(0).getJSONArray("ProductDetails");
				orderListobject_viewoder = new OrderListobject_Viewoder();

				orderListobject_viewoder.setCustomerName(mainarray.getJSONObject(0).getString("CustomerName"));
				orderListobject_viewoder.setCompanyID(mainarray.getJSONObject(0).getString("CurrencyID"));
				// The status shown is fixed text and is not read from the reply.
				orderListobject_viewoder.setOrderStatusType("Created");
				orderListobject_viewoder.setNote(mainarray.getJSONObject(0).getString("Note"));

				orderListobject_viewoder.setTermNCondition(mainarray.getJSONObject(0).getString("TermNCondition"));
				orderListobject_viewoder.setCurrencyID(mainarray.getJSONObject(0).getString("CurrencyID"));

				// Keeps only the part before the first space, which drops any time part of the
				// quotation date.
				String dateOfSelectedEvent = mainarray.getJSONObject(0).getString("QuotationDate").split(" ")[0];

				// In this branch the date must have three slash-separated parts, otherwise the
				// split throws and the catch below handles it. For example, "a/b/c" becomes
				// "b/a/c". Any other format setting shows the date part unchanged.
				if (_commonFunction.getPrefInstance().getSession("DateFormat").equals("DD/MM/YYYY")) {

					// Swap the first two date parts for day-first display
					String date = dateOfSelectedEvent.split("/")[1] + "/" + dateOfSelectedEvent.split("/")[0] + "/" + dateOfSelectedEvent.split("/")[2];

					orderListobject_viewoder.setOrderDate(date);

				}

				else {

					orderListobject_viewoder.setOrderDate(dateOfSelectedEvent);
				}

				orderListobject_viewoder.setTax(mainarray.getJSONObject(0).getString("GSTAmounts"));

				orderListobject_viewoder.setSubTotal(mainarray.getJSONObject(0).getString("TotalAmounts"));

				orderListobject_viewoder.setTotalAmount(mainarray.getJSONObject(0).getString("GrandTotal"));

				orderListobject_viewoder.setDiscount(mainarray.getJSONObject(0).getString("Discount"));

				orderListobject_viewoder.setItemwiseDiscount(mainarray.getJSONObject(0).getString("ItemwiseDiscount"));

				// The signature URL is built by joining the two JSONParser constants and the
				// ImgURL value from the reply.
				orderListobject_viewoder
						.setSignatureImageUrl("https://" + JSONParser.DOMAIN + JSONParser.COMPANYNAME + "/" + mainarray.getJSONObject(0).getString("ImgURL"));
				orderListobject_viewoder.setCompanyName(filterJsonValue(mainarray.getJSONObject(0), "CompanyName"));
				orderListobject_viewoder.setPaymentTermsTitle(filterJsonValue(mainarray.getJSONObject(0), "PaymentTermsTitle"));
				orderListobject_viewoder.setWarehouseFullName(filterJsonValue(mainarray.getJSONObject(0), "WarehouseFullName"));
				// Header fields are filled before the product loop. If a product row then throws,
				// the header and any rows already added stay on screen while the error toast
				// shows.
				setTextValue(orderListobject_viewoder);

				for (int i = 0; i < productdetailarray.length(); i++) {
					JSONObject obj = productdetailarray.getJSONObject(i);
					Productobject productobject = new Productobject();
					productobject.setPrice(obj.getDouble("Price"));
					productobject.setTax(obj.getString("TAX"));
					productobject.setTaxPercent(obj.getDouble("TaxPercent"));
					// Quantity arrives as text that may use a comma as its decimal separator. It
					// is parsed as a double and truncated to an int, so "2,5" becomes 2.5 and then
					// 2.
					productobject.setQty((int) Double.parseDouble(obj.getString("Qty").replace(",", ".")));
					productobject.setProductType(obj.getString("ProductType"));
					productobject.setProductItemName(obj.getString("Product"));
					productobject.setProductItemCode(obj.getString("ProductCode"));
					productobject.setProductItemID(obj.getString("ProductID"));
					productobject.setAmount(obj.getDouble("Total"));
					productobject.setPrice(obj.getDouble("Price"));
					productobject.setDiscount(Utility.getDoubleValue(obj.getString("Discount")));
					// Each product takes the quotation's currency id, not a currency of its own.
					productobject.setCurrencyID(mainarray.getJSONObject(0).getString("CurrencyID"));
					productobject.setGSTName(obj.getString("TaxCategory"));
					addToView(productobject);
				}
				// Reached only after every product row has been added.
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
	 * Disables every header field first and then writes the values. The fields stay visible but
	 * cannot be edited or focused.
	 */
	public void setTextValue(OrderListobject_Viewoder object) {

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

		// Joins the company name and the customer name with " - ".
		et_customer.setText(object.getCompanyName() + " - " + object.getCustomerName());
		order_date.setText(object.getOrderDate());
		note.setText(object.getNote());
		termcondition.setText(object.getTermNCondition());
		et_currency.setText(getCurrencyById(object.getCurrencyID()));
		created.setText(object.getOrderStatusType());

		// The consultant name shown is the logged-in user's session name, not a value from the
		// reply.
		name_of_cons.setText(mCommonFunction.getPrefInstance().getSession("Username"));
		// Picasso fetches the signature image in the background and sets it into the view when it
		// arrives.
		Picasso.with(this).load(object.getSignatureImageUrl()).into(signature);
		sub_total.setText(object.getSubTotal());
		total_discount.setText(object.getItemwiseDiscount());
		total_tax.setText(object.getTax());

		// The discount type label is fixed to "Amount", and both discount fields show the same
		// Discount value.
		et_amount_percent.setText("Amount");
		enter_percent_amount.setText(object.getDiscount());
		getotheramount.setText(object.getDiscount());

		// If the total is read as 1234.567, it rounds to 1234.57 and prints as "1234.57", followed
		// by a space and the currency name. Locale.ENGLISH keeps the decimal point whatever the
		// device locale is.
		total_amount.setText(String.format(Locale.ENGLISH, "%.2f", doubleRoundoff(Utility.getDoubleValue(object.getTotalAmount()))) + " " + getCurrencyById(object.getCurrencyID()));
		et_payment_terms.setText(object.getPaymentTermsTitle());
		et_warehouse.setText(object.getWarehouseFullName());

	}

	/**
	 * Makes the divider and the subtotal and total rows visible together.
	 */
	public void visbleSubAndTotalLayout() {
		view_divider.setVisibility(View.VISIBLE);
		ll_subtotal.setVisibility(View.VISIBLE);
		ll_totalamount.setVisibility(View.VISIBLE);

	}

	/**
	 * Inflates one product row, fills it from productObject, disables it and appends it to
	 * orderListlayout, so rows appear in the order the products arrive.
	 */
	private void addToView(Productobject productObject) {

		// The row is inflated without a parent, so the root's layout parameters from the XML are
		// not applied, and addView gives it the LinearLayout's default parameters. The row's tag
		// holds the product.
		RelativeLayout container = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_vieworder, null);
		container.setTag(productObject);
		ViewHolder mViewHolder = new ViewHolder(container);
		mViewHolder.productname.setText(productObject.getProductItemName() + " (" + productObject.getProductItemCode() + ")");
		// Price is rounded to two places but printed without padding, so 12.5 stays "12.5". The
		// amount below always shows two decimals.
		mViewHolder.price.setText(String.valueOf(doubleRoundoff(Utility.getDoubleValue(productObject.getPrice().toString()))));

		String currencyName = getCurrencyById(productObject.getCurrencyID());

		// getCurrencyById returns a fixed fallback code when nothing matches, so "NA" appears only
		// when a matching currency has an empty name.
		if (currencyName.length() > 0) {
			mViewHolder.currency.setText(currencyName);
		} else {
			mViewHolder.currency.setText("NA");
		}

		mViewHolder.discount.setText("" + productObject.getDiscount());

		// Shows the int produced by truncation during parsing, not the original quantity text.
		mViewHolder.qty.setText("" + productObject.getQty());
		mViewHolder.spnr_tax.setText(productObject.getGSTName());
		disableView(mViewHolder.productname);
		disableView(mViewHolder.price);
		disableView(mViewHolder.currency);
		disableView(mViewHolder.amount);
		disableView(mViewHolder.qty);
		disableView(mViewHolder.discount);
		disableView(mViewHolder.spnr_tax);

		// Formatted with Locale.ENGLISH to two decimals, so 7.1 shows as "7.10".
		mViewHolder.amount.setText(String.format(Locale.ENGLISH, "%.2f", productObject.getAmount()));
		orderListlayout.addView(container);

		orderListlayout.invalidate();

	}

	/**
	 * Searches the CurrencyList in the drop-down contents for the first entry whose CurrencyID
	 * matches, ignoring case, and returns its CurrencyName. Empty contents, no match and a parse
	 * error all return the same fixed fallback code.
	 */
	private String getCurrencyById(String currencyId) {
		String responseString = getDropDownContents();
		if (responseString.length() > 0) {
			try {
				JSONObject jsonObject = new JSONObject(responseString);

				JSONArray currencyjArray = jsonObject.getJSONArray("CurrencyList");
				for (int i = 0; i < currencyjArray.length(); i++) {
					if (currencyjArray.getJSONObject(i).getString("CurrencyID").equalsIgnoreCase(currencyId)) {
						return currencyjArray.getJSONObject(i).getString("CurrencyName");

					}
				}

			} catch (Exception e) {

				return "ABW";
			}

			// Logged only when the list was searched and nothing matched.
			Log.w("currencyname", "ABW");
		}
		return "ABW";
	}

	/**
	 * Holds the views of one inflated product row. A new holder is created for each row in
	 * addToView and is not kept after the row is filled.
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

		public ViewHolder(View v) {
			// Binds the fields by looking up ids inside the row view v.
			ButterKnife.inject(this, v);
		}
	}

	private void disableView(View view) {
		// The text stays visible but can be neither edited nor focused.
		view.setEnabled(false);
		view.setFocusable(false);
	}

	// Rounds to two decimal places
	public Double doubleRoundoff(Double d) {
		// Math.round works on the value times 100 and rounds halves up. For example, 1.236 becomes
		// 123.6, rounds to 124 and is returned as 1.24. A null argument throws when it is unboxed.
		double temp = Math.round(d * 100);
		return temp / 100d;
	}
}
