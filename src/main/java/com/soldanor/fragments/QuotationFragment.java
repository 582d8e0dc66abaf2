/*
 * Shows the quotations for the session's UserID in a pull-to-refresh list that loads page by page
 * and can be filtered by customer from either of two spinners. onCreateView binds the views and
 * starts loading customers into customer_dropdown. After a short delay it reads the dropdown
 * contents and requests the first page through loadQuotationList. Each request records
 * current_operation and current_operationType, so refresh, scrolling and onResume repeat the same
 * filter. Responses go through loadOrderListListener to parseJsonResult, which appends to allorder
 * behind mOrderAdapter, while loadingMore serves as the paging lock.
 */
package com.soldanor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.adapter.CustomersAdapter;
import com.soldanor.adapter.OrderAdapter;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.PostObject;
import com.soldanor.customobjects.CustomerObject;
import com.soldanor.customobjects.OrderListObject;
import com.soldanor.customviews.CustomSpinner;
import com.soldanor.teamconnector.AddNewQuotation;
import com.soldanor.teamconnector.R;
import com.soldanor.teamconnector.ViewQuotationActivity;
import com.soldanor.utils.Constants;
import com.markupartist.android.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * allcustomer shares indices with customer_dropdown, with a placeholder at 0, and searchcustomer
 * shares indices with searchcustomer_dropdown, so a spinner position can be read straight from the
 * matching list.
 */
public class QuotationFragment extends BaseFragment implements CustomSpinner.OnSpinnerEventsListener {

    @InjectView(R.id.order_listview)
    PullToRefreshListView order_listview;
    @InjectView(R.id.customer_dropdown)
    Spinner customer_dropdown;
    @InjectView(R.id.searchcustomer_dropdown)
    CustomSpinner searchcustomer_dropdown;
    private OrderAdapter mOrderAdapter;
    CommonFunction _commonFunction;
    private ArrayList<CustomerObject> allcustomer = new ArrayList<CustomerObject>();
    private ArrayList<CustomerObject> searchcustomer = new ArrayList<CustomerObject>();
    private ArrayList<OrderListObject> allorder = new ArrayList<OrderListObject>();
    private CustomersAdapter mCustomersAdapter;
    /**
     * Set by searchOrders so that the next selection event of searchcustomer_dropdown is consumed
     * by clearing this flag instead of loading.
     */
    boolean isSearch = false;
    String searchKey = "";
    /**
     * Dropdown contents read once in the delayed start; getCurrencyById scans its CurrencyList for
     * every quotation parsed.
     */
    String jsonString = "";
    /**
     * Output slot of getCurrencyById, read right after each call.
     */
    String currency = "";
    private String customerid;

    /**
     * Operation name sent as "op"; loadQuotationList overwrites it with whatever it is given.
     */
    String current_operation = "GETALLQUOTATIONISTPAGING";
    /**
     * Filter kind of the last request: "" for none, or "customerID", "search" or
     * "SearchcustomerID", compared ignoring case in loadQuotationList.
     */
    String current_operationType = "";

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        _commonFunction = new CommonFunction(getActivity());
        View v = inflater.inflate(R.layout.fragment_quotation, null);
        ButterKnife.inject(this, v);
        setLoadMoreView();
        setupNoRecords(v);
        // The footer added below is removed first because loadQuotationList adds it again when the
        // first page is requested.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                order_listview.removeFooterView(loadMoreView);
                jsonString = getDropDownContents();
                loadQuotationList(current_operation, "");
            }
        }, 100);
        mOrderAdapter = new OrderAdapter(getActivity(), allorder);
        mOrderAdapter.isOrder = false;
        order_listview.setAdapter(mOrderAdapter);
        // Starting with loadingMore true keeps onScroll from paging before the first response
        // clears it.
        loadingMore = true;
        order_listview.addFooterView(loadMoreView);
        order_listview.setOnScrollListener(this);
        setListListener();
        // Customers load at once, not after the delay, and fill customer_dropdown when their
        // response arrives.
        loadCustomers();
        setAllListeners();
        return v;
    }

    private void setAllListeners() {
        order_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Bundle bundle = new Bundle();
                Intent orederdetail = new Intent(getActivity(), ViewQuotationActivity.class);
                // Positions are shifted by one, so position 1 opens allorder[0]; position 0, and
                // any position past the last quotation such as the footer, does nothing.
                if (position < 1 || position > allorder.size()) return;
                bundle.putString("QuotationID", allorder.get(position - 1).getOrderID());
                orederdetail.putExtras(bundle);
                startActivity(orederdetail);
            }
        });
        customer_dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // The first selection, "All Quotation" while no filter is set, leaves the list to the
                // first load.
                if (position == 0 && current_operationType.equals("")) return;
                // A position above 0 filters by the allcustomer entry at that same index, for
                // example position 2 sends the second contact's CustomerID; position 0 drops the
                // filter.
                allorder.clear();
                resetStartIndex();
                if (position > 0)
                    loadQuotationList(current_operation, "customerID");
                else
                    loadQuotationList(current_operation, "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        searchcustomer_dropdown.setSpinnerEventsListener(this);
        searchcustomer_dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // When isSearch is not set, the chosen entry of searchcustomer is sent as
                // CustomerID from the first page.
                if (isSearch) {
                    isSearch = false;
                } else {
                    allorder.clear();
                    resetStartIndex();
                    loadQuotationList(current_operation, "SearchcustomerID");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @OnClick(R.id.addNew)
    public void gotoAddnewOrder() {
        Intent addquotation = new Intent(getActivity(), AddNewQuotation.class);
        // A list filtered by a customer opens the new quotation for that customer (AddNewQuotation reads Cust_Id).
        if (customer_dropdown.getSelectedItemPosition() > 0)
            addquotation.putExtra("Cust_Id", allcustomer.get(customer_dropdown.getSelectedItemPosition()).getCustomerID());
        startActivity(addquotation);
    }



    public void setListListener() {
        order_listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A refresh restarts from the first page with the same operation and filter as the
                // last request.
                allorder.clear();
                mOrderAdapter.notifyDataSetChanged();
                resetStartIndex();
                loadQuotationList(current_operation, current_operationType);
            }
        });
    }

    /**
     * Matches customer names by a case-insensitive substring, so "ab" matches names containing
     * "AB" or "Ab", then fills searchcustomer_dropdown with the matches and opens it. An empty
     * term, or no match, leaves the spinner and its list unchanged.
     */
    public void searchOrders(String searchTerm) {
        if (searchTerm.length() > 0) {
            searchcustomer.clear();
            for (CustomerObject customer : allcustomer) {
                if (customer.getCustomerName() != null && customer.getCustomerName().toLowerCase().contains(searchTerm.toLowerCase())) {
                    Log.e("onTextChanged", "Title " + customer.getCustomerName() + " id " + customer.getCustomerID());
                    searchcustomer.add(customer);
                }
            }
            if (searchcustomer.size() > 0) {
                String arr[] = new String[searchcustomer.size()];
                int i = 0;
                for (CustomerObject m : searchcustomer) {
                    arr[i] = m.getCustomerName();
                    i++;
                }
                if (arr.length > 0) {
                    setSpinnerTextValue(searchcustomer_dropdown, arr);
                    // Set after the spinner is refilled, so the next selection event is skipped
                    // rather than loading quotations.
                    isSearch = true;
                    searchcustomer_dropdown.performClick();
                }
            }
        }
    }

    /**
     * The second argument is a filter kind, not an id; the CustomerID or SearchCode is read from
     * the spinner selection or from searchKey at call time, and any other value sends no filter.
     */
    private void loadQuotationList(String current_operation, String customerID) {

        this.current_operation = current_operation;
        this.current_operationType = customerID;
        order_listview.addFooterView(loadMoreView);
        // Set before the request so onScroll cannot start a second page while this one is pending.
        loadingMore = true;
        HashMap<String, PostObject> params = new HashMap<String, PostObject>();
        PostObject operation = getPostObject(this.current_operation, false);
        PostObject CRMUserID = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
        params.put("op", operation);
        params.put("EmployeeID", CRMUserID);
        params.put("start_indx", getStartIndexPOObject());
        params.put("top_rows", getRowsLimitPOObject());
        if (customerID.equalsIgnoreCase("customerID")) {
            // Index 0 here is the placeholder, whose CustomerID is "0".
            PostObject customerId = getPostObject(allcustomer.get(customer_dropdown.getSelectedItemPosition()).getCustomerID(), false);
            params.put("CustomerID", customerId);
        } else if (customerID.equalsIgnoreCase("search")) {
            PostObject customerId = getPostObject(searchKey, false);
            params.put("SearchCode", customerId);
        } else if (customerID.equalsIgnoreCase("SearchcustomerID")) {
            PostObject customerId = getPostObject(searchcustomer.get(searchcustomer_dropdown.getSelectedItemPosition()).getCustomerID(), false);
            params.put("CustomerID", customerId);
        }
        // Requests always go to loadOrderListListener.
        postLatest(loadOrderListListener, params, order_listview);
    }

    AsyncTaskListener loadOrderListListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
        }

        @Override
        public void onTaskCompleted(String jsonText_responseObject) {
            try {

                JSONObject rawResonse = new JSONObject(jsonText_responseObject);
                // Status "0" stops paging; parseJsonResult shows the empty view only when no
                // quotations are held.
                if (rawResonse.getString("Status").equalsIgnoreCase("0")) {
                    Log.e("Quotation", "No record found");
                }
                parseJsonResult(jsonText_responseObject);
            } catch (JSONException e) {
                e.printStackTrace();
                // loadingMore stays true, so a failed page ends paging until a refresh.
                order_listview.onRefreshComplete();
            } //end of catch
            // The footer is removed whether parsing succeeded or failed.
            order_listview.removeFooterView(loadMoreView);
        }
    };
    AsyncTaskListener loadCustomerListner = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {

        }

        @Override
        public void onTaskCompleted(String jsonText_responseObject) {
            try {
                JSONObject responseObject = new JSONObject(jsonText_responseObject);
                // Only Status 1 rebuilds the list; on any other status or a parse error,
                // allcustomer and the spinner keep their previous contents.
                if (responseObject.getInt("Status") == 1) {
                    allcustomer.clear();
                    JSONArray contactArray = responseObject.getJSONArray("ContactList");
                    // One slot more than the contacts, for the placeholder: 3 contacts give 4
                    // names, with the placeholder at 0 and the contacts at 1 to 3.
                    String arr[] = new String[contactArray.length() + 1];
                    int i = 0;
                    // The placeholder is added before any contact, so it always comes before
                    // every real customer in allcustomer, even when there are no contacts.
                    CustomerObject placeholder = new CustomerObject();
                    placeholder.setCustomerName("All Quotation");
                    placeholder.setEmail("");
                    placeholder.setPhone("");
                    placeholder.setCustomerID("0");
                    allcustomer.add(placeholder);
                    arr[0] = placeholder.getCustomerName();
                    while (contactArray.length() > i) {
                        JSONObject eachContact = contactArray.getJSONObject(i);
                        CustomerObject customerObject = new CustomerObject();
                        // Empty first and last names give "Guest User(Company)"; otherwise the
                        // name is "Company - First Last".
                        if (filterJsonValue(eachContact, "FirstName").equals("") && filterJsonValue(eachContact, "LastName").equals("")) {
                            //guest user
                            customerObject.setCustomerName("Guest User(" + filterJsonValue(eachContact, "CompanyName") + ")");
                        } else
                            customerObject.setCustomerName(filterJsonValue(eachContact, "CompanyName") + " - " + filterJsonValue(eachContact, "FirstName") + " " + filterJsonValue(eachContact, "LastName"));
                        // i is incremented before the write, so contact i is stored at arr[i + 1],
                        // matching its index in allcustomer.
                        i++;
                        arr[i] = customerObject.getCustomerName();
                        customerObject.setEmail(filterJsonValue(eachContact, "Email"));
                        customerObject.setCustomerID(filterJsonValue(eachContact, "CustomerID"));
                        customerObject.setPhone(filterJsonValue(eachContact, "Phone"));
                        allcustomer.add(customerObject);

                    }
                    setSpinnerTextValue(customer_dropdown, arr);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Requests every contact of the user in one call; the reply goes to loadCustomerListner.
     */
    private void loadCustomers() {
        HashMap<String, PostObject> params = new HashMap<String, PostObject>();
        PostObject operation = getPostObject("MYCONTACTSALL", false);
        PostObject user = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
        PostObject start = getPostObject("0", false);
        PostObject totalrows = getPostObject("0", false);
        PostObject isall = getPostObject("1", false);
        params.put("op", operation);
        params.put("userid", user);
        params.put("start_indx", start);
        params.put("top_rows", totalrows);
        params.put("isAll", isall);
        postTowebservice(loadCustomerListner, params);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // When the last item is visible and no load is pending, the next page is requested with
        // the same filter; loadingMore is set again inside loadQuotationList, so further scroll
        // events do not advance startIndex twice.
        if (firstVisibleItem + visibleItemCount == totalItemCount && !loadingMore) {
            startIndex++;
            loadQuotationList(current_operation, current_operationType);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * used to parse data from the successful web service call and inflate the views
     */
    public void parseJsonResult(String jsonText_responseObject) {
        // Notified before parsing as well as after, so the adapter reflects any clear done before
        // the request.
        mOrderAdapter.notifyDataSetChanged();
        try {
            JSONObject responseObject = new JSONObject(jsonText_responseObject);
            if (responseObject.getInt("Status") == 1) {
                JSONArray orderArray = responseObject.getJSONArray("QuotationList");
                for (int i = 0; i < orderArray.length(); i++) {
                    JSONObject eachOrder = orderArray.getJSONObject(i);
                    OrderListObject orderListObject = new OrderListObject();
                    orderListObject.setCurrencyID(filterJsonValue(eachOrder, "CurrencyID"));
                    // getCurrencyById writes the currency field, "" if no currency matches.
                    getCurrencyById(filterJsonValue(eachOrder, "CurrencyID"));
                    orderListObject.setCurrencyName(currency);
                    orderListObject.setOrderAmount(filterJsonValue(eachOrder, "GrandTotal"));
                    orderListObject.setOrderDate(convertDate(filterJsonValue(eachOrder, "QuotationDate")));
                    orderListObject.setOrderID(filterJsonValue(eachOrder, "QuotationID"));
                    orderListObject.setOrderNo(filterJsonValue(eachOrder, "QuotationNo"));
                    orderListObject.setCompanyName(filterJsonValue(eachOrder, "CompanyName"));
                    orderListObject.setCustomerID(filterJsonValue(eachOrder, "CustomerID"));
                    allorder.add(orderListObject);
                }
                mOrderAdapter.notifyDataSetChanged();
                // Paging resumes only after a non-empty page with Status 1; an empty page or any
                // other status keeps loadingMore true, so scrolling stops requesting until a
                // refresh resets it.
                loadingMore = false;
                if (orderArray.length() == 0) {
                    loadingMore = true;
                }
            } else {
                loadingMore = true;
            }
            // The empty view depends on all quotations held, not on this page, so a last empty
            // page after earlier ones still shows the list.
            if (allorder.size() == 0) {
                no_records.setVisibility(View.VISIBLE);
                order_listview.setVisibility(View.GONE);
            } else {
                no_records.setVisibility(View.GONE);
                order_listview.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } //end of catch
        // Ends the pull-to-refresh indicator whether or not parsing succeeded.
        order_listview.onRefreshComplete();
    }

    /**
     * Expects month/day/year, with the year optionally followed by a space and a time; a month of
     * "10" gives "Oct" followed by the day and year. A month outside "01" to "12" returns "", and
     * fewer than two slashes make the indexing throw.
     */
    public String convertDate(String date) {
        String[] hourSplit = date.split("/");
        String month = hourSplit[0];
        String day = hourSplit[1];
        String year = hourSplit[2].split(" ")[0];
        if (month.equals("01")) {
            month = "Jan";
        } else if (month.equals("02")) {
            month = "Feb";
        } else if (month.equals("03")) {
            month = "Mar";
        } else if (month.equals("04")) {
            month = "Apr";
        } else if (month.equals("05")) {
            month = "May";
        } else if (month.equals("06")) {
            month = "June";
        } else if (month.equals("07")) {
            month = "July";
        } else if (month.equals("08")) {
            month = "Aug";
        } else if (month.equals("09")) {
            month = "Sept";
        } else if (month.equals("10")) {
            month = "Oct";
        } else if (month.equals("11")) {
            month = "Nov";
        } else if (month.equals("12")) {
            month = "Dec";
        } else {
            return "";
        }
        return month + " " + day + " " + year;
    }

    /**
     * Compares CurrencyID ignoring case and keeps the last match. With no dropdown contents, or no
     * match, currency stays "". A parse failure stops the scan and keeps whatever was found up to
     * that point.
     */
    private void getCurrencyById(String id) {
        currency = "";
        if (jsonString.length() > 0) {
            try {
                JSONObject responseObject = new JSONObject(jsonString);
                JSONArray currencyArray = responseObject.getJSONArray("CurrencyList");
                for (int j = 0; j < currencyArray.length(); j++) {
                    if (currencyArray.getJSONObject(j).getString("CurrencyID").equalsIgnoreCase(id)) {
                        currency = currencyArray.getJSONObject(j).getString("CurrencyName");
                    }
                }
            } catch (Exception e) {
            }
            Log.w("currencyname", currency);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // After a save, and only when fresh is false, the list is reloaded once without a filter;
        // clearing the flag stops later resumes from reloading again.
        if (Constants.isSaveClicked && !fresh) {
            Constants.isSaveClicked = false;
            allorder.clear();
            mOrderAdapter.notifyDataSetChanged();
            resetStartIndex();
            loadQuotationList(current_operation, "");
        }

    }

    @Override
    public void onSpinnerOpened(Spinner spin) {

    }

    @Override
    public void onSpinnerClosed(Spinner spin) {
        // Closing the search spinner on its first entry reloads for that entry, covering a close
        // at position 0 that does not go through the selection listener.
        if (spin.getSelectedItemPosition() == 0) {
            allorder.clear();
            resetStartIndex();
            loadQuotationList(current_operation, "SearchcustomerID");
        }
    }
}
