/*
 * Shows a paged, pull-to-refresh list of orders and lets the user filter it by customer, either
 * from a full customer spinner or from a spinner of name matches built by searchOrders. Every
 * order request goes through loadOrderList, which stores the operation and filter in
 * current_operation and current_operationType so refresh, bottom scrolling, resume and spinner
 * events can repeat or change it. loadOrderListListener passes each reply to parseJsonResult,
 * which appends to allorder and sets loadingMore. Sessions whose CUSTOMER value is "1" use a
 * different request, different reply fields and day-first dates.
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
import android.widget.RelativeLayout;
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
import com.soldanor.teamconnector.AddNewOrderActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.teamconnector.ViewOrderActivity;
import com.soldanor.utils.Constants;
import com.markupartist.android.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderFragment extends BaseFragment  implements CustomSpinner.OnSpinnerEventsListener {

    /**
     * Set by OrderFragment$$ViewInjector and nulled in onDestroyView, so these views are only
     * usable between onCreateView and onDestroyView.
     */
    @InjectView(R.id.fragmidlayout) public RelativeLayout fragmidlayout;
    @InjectView(R.id.order_listview) PullToRefreshListView order_listview;
    @InjectView(R.id.customer_dropdown) Spinner customer_dropdown;
    @InjectView(R.id.searchcustomer_dropdown) CustomSpinner searchcustomer_dropdown;

    /**
     * Once loadCustomerListner has filled it, index 0 is the All Orders entry with ID "0". Every
     * other index equals the same position in customer_dropdown.
     */
    private ArrayList<CustomerObject> allcustomer;
    /**
     * Customers whose names matched the last searchOrders keyword, in the same order as the items
     * of searchcustomer_dropdown.
     */
    private ArrayList<CustomerObject> searchcustomer;
    /**
     * Backing list of mOrderAdapter. Pages are appended to it, so each reload clears it and resets
     * the start index first.
     */
    private ArrayList<OrderListObject> allorder;

    private OrderAdapter mOrderAdapter;
    private CustomersAdapter mCustomersAdapter;

    /**
     * Created in onCreateView; its preferences supply the CUSTOMER and UserID session values that
     * every request and parse step reads.
     */
    CommonFunction _commonFunction;

    private String customerid;

    /**
     * Set by searchOrders just before it opens the search spinner and cleared by that spinner's
     * selection listener, so exactly one selection event is consumed without a reload.
     */
    boolean isSearch = false;

    /**
     * Sent as SearchOrderCode when the filter type is "search".
     */
    String searchKey = "";

    /**
     * Dropdown contents fetched just before the first order load; getCurrencyById reads its
     * CurrencyList to name each order's currency.
     */
    String jsonString ="";

    /**
     * Output of getCurrencyById, read right after each call while orders are parsed.
     */
    String currency ="";

    /**
     * The three lists are created once per fragment instance and afterwards only cleared and
     * refilled, never replaced.
     */
    public OrderFragment()
    {
        allcustomer = new ArrayList<>();
        searchcustomer = new ArrayList<>();
        allorder = new ArrayList<>();
    }

    /**
     * Operation and filter type of the last request, reused by refresh and paging. An empty type
     * means no filter.
     */
    String current_operation  = "GETALLORDERLISTPAGING";
    String current_operationType  = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _commonFunction = new CommonFunction(getActivity());

        View v = inflater.inflate(R.layout.fragment_order, null);
        ButterKnife.inject(this, v);
        setLoadMoreView();
        setupNoRecords(v);

        final Handler handler = new Handler();

        // The first order load runs 100 ms later on this thread. The footer is removed first
        // because loadOrderList adds it again, and jsonString is filled before loading because
        // parsing reads currency names from it.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run() {
                order_listview.removeFooterView(loadMoreView);
                jsonString = getDropDownContents();
                loadOrderList(current_operation,"");
            }
        }, 100);

        // The adapter wraps allorder itself, so clearing or appending to that list followed by
        // notifyDataSetChanged changes what the list shows.
        mOrderAdapter = new OrderAdapter(getActivity(), allorder);
        mOrderAdapter.isOrder = true;

        order_listview.setAdapter(mOrderAdapter);

        // loadingMore stays true and the footer stays visible until the first page arrives, so
        // onScroll cannot request another page in the meantime.
        loadingMore = true;
        order_listview.addFooterView(loadMoreView);

        order_listview.setOnScrollListener(this);

        // Customer sessions cannot pick a customer here; loadOrderList ignores the filter type for
        // them anyway.
        if (_commonFunction.getPrefInstance().getSession("CUSTOMER").equals("1")) {
            customer_dropdown.setEnabled(false);
            customer_dropdown.setClickable(false);
        }

        setListListener();
        loadCustomers();
        setAllListeners();

        return v;
    }

    private void setAllListeners()
    {
        order_listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(getActivity(),ViewOrderActivity.class);
                // List position i maps to allorder index i - 1, and positions past the last order,
                // such as the load-more footer, are ignored. With three orders, positions 1 to 3
                // open orders 0 to 2, and position 4 returns.
                if (i > allorder.size()) return;
                bundle.putString("OrderId", allorder.get(i - 1).getOrderID());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        customer_dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Spinner position 0 is the "All Orders" entry. Any other position filters by that
                // customer, looked up in allcustomer at the same index. The first selection, "All
                // Orders" while no filter is set, leaves the list to the first load.
                if (i == 0 && current_operationType.equals("")) return;
                allorder.clear();
                resetStartIndex();

                if (i > 0)
                {
                    current_operationType = "customerID";
                    loadOrderList(current_operation,current_operationType);// filter by selected customer
                }
                else
                {
                    // Position 0 after a filter was set drops the filter and reloads all orders.
                    loadOrderList(current_operation,"");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Open and close events of the search spinner arrive at onSpinnerOpened and
        // onSpinnerClosed below.
        searchcustomer_dropdown.setSpinnerEventsListener(this);

        searchcustomer_dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // While isSearch is set, one selection event only clears it. Otherwise the orders
                // of the chosen match replace the list.
                if (isSearch)
                {
                    isSearch = false;
                }
                else
                {
                    allorder.clear();
                    resetStartIndex();


                    current_operationType = "SearchcustomerID";
                    loadOrderList(current_operation,current_operationType);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Bound to the addNew view by the injector. It only opens AddNewOrderActivity; the list is
     * reloaded later by onResume when Constants.isSaveClicked is set.
     */
    @OnClick(R.id.addNew) public void gotoAddnewOrder() {
        startActivity(new Intent(getActivity(), AddNewOrderActivity.class));
    }

    public void setListListener() {
        order_listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh drops all loaded pages and reloads from the reset start index
                // with the current operation and filter. The adapter is notified at once, so the
                // old rows disappear before the reply arrives.
                allorder.clear();
                mOrderAdapter.notifyDataSetChanged();
                resetStartIndex();

                loadOrderList(current_operation,current_operationType);
            }
        });
    }

    /**
     * Fills searchcustomer with each customer whose name contains keyword, ignoring case and
     * skipping null names, then shows the matches in searchcustomer_dropdown and opens it. An
     * empty keyword does nothing. A keyword with no match clears searchcustomer but leaves the
     * spinner as it was. Example: keyword "guest" matches every "Guest User(...)" entry, and "all"
     * also matches the All Orders entry.
     */
    public void searchOrders(final String keyword)
    {
        if (keyword.length() > 0)
        {
            searchcustomer.clear();
            for (CustomerObject currentCustomer : allcustomer)
            {
                if (currentCustomer.getCustomerName() != null
                        && currentCustomer.getCustomerName().toLowerCase().contains(keyword.toLowerCase()) ) {
                    Log.e("onTextChanged", "Title " + currentCustomer.getCustomerName() + " id " + currentCustomer.getCustomerID());
                    searchcustomer.add(currentCustomer);
                }
            }

            if (searchcustomer.size() > 0) {

                int index = 0;
                String[] customerArray = new String[searchcustomer.size()];

                for (CustomerObject obj : searchcustomer) {
                    customerArray[index] = obj.getCustomerName();
                    index++;
                }

                if (customerArray.length > 0) {

                    setSpinnerTextValue(searchcustomer_dropdown, customerArray);
                    // isSearch is set after the items are replaced and before the popup opens; the
                    // search spinner's listener then consumes one selection event.
                    isSearch = true;

                    searchcustomer_dropdown.performClick();
                }
            }
        }
    }

    /**
     * Starts one page request and records operation and operationType as current, so later refresh
     * and scroll loads repeat it. loadingMore stays true until parseJsonResult receives a
     * non-empty page. Replies are appended, so callers that want a new list clear allorder and
     * reset the start index before calling.
     */
    private void loadOrderList(String operation,String operationType)
    {
        current_operation = operation;
        current_operationType = operationType;
        order_listview.addFooterView(loadMoreView);
        loadingMore = true;
        HashMap<String,PostObject> params = new HashMap<>();

        // Customer sessions send CUSTOMEORDERLIST with their own UserID as customerid, sorted by
        // OrderID descending; this branch never reads the filter type.
        if (_commonFunction.getPrefInstance().getSession("CUSTOMER").equals("1"))
        {
            PostObject op = getPostObject("CUSTOMEORDERLIST",false);
            PostObject customerid = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"),false);
            PostObject pageindex = getStartIndexPOObject();
            PostObject pagesize = getRowsLimitPOObject();
            PostObject token = getPostObject(Constants.TOKEN,false);
            PostObject sortby = getPostObject("OrderID",false);
            PostObject sortorder = getPostObject("DESC",false);


            params.put("op", op);
            params.put("customerid", customerid);
            params.put("pageindex", pageindex);
            params.put("pagesize", pagesize);
            params.put("token", token);
            params.put("sortby", sortby);
            params.put("sortorder", sortorder);
        }
        else
        {
            // Other sessions send the current operation with the user as EmployeeID and add at
            // most one filter parameter, chosen by the type. An empty or unknown type adds none.
            PostObject op = getPostObject(current_operation,false);
            PostObject employeeid = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"),false);
            PostObject pageindex = getStartIndexPOObject();
            PostObject pagesize = getRowsLimitPOObject();

            params.put("op", op);
            params.put("EmployeeID", employeeid);
            params.put("start_indx", pageindex);
            params.put("top_rows", pagesize);

            if (current_operationType.equalsIgnoreCase("customerID"))
            {
                // The customer spinner position indexes allcustomer directly, because
                // loadCustomerListner builds both in the same order. Position 2 sends the
                // CustomerID of the second contact.
                PostObject customerid = getPostObject(allcustomer.get(customer_dropdown.getSelectedItemPosition()).getCustomerID(),false);
                params.put("CustomerID", customerid);
            }
            else if (current_operationType.equalsIgnoreCase("search"))
            {
                PostObject searchOrderCode = getPostObject(searchKey,false);
                params.put("SearchOrderCode", searchOrderCode);
            }
            else if (current_operationType.equalsIgnoreCase("SearchcustomerID"))
            {
                // Same lookup for the search spinner, made against searchcustomer.
                PostObject customerid = getPostObject(searchcustomer.get(searchcustomer_dropdown.getSelectedItemPosition()).getCustomerID(),false);
                params.put("CustomerID", customerid);
            }
        }
        postLatest(loadOrderListListener, params, order_listview);
    }

    AsyncTaskListener loadOrderListListener = new AsyncTaskListener()
    {
        @Override
        public void onTaskPreExecute() {

        }

        @Override
        public void onTaskCompleted(String result) {
            try {
                // A reply that is not JSON, or that has no Status, goes to the catch. The catch
                // also ends the refresh animation, because parseJsonResult did not run.
                JSONObject orderObj = new JSONObject(result);

                String Status = orderObj.getString("Status");

                // Status "0" stops paging; parseJsonResult shows the empty view only when no
                // orders are held.
                if (Status.equalsIgnoreCase("0"))
                {
                    Log.e("OrderList", "No record found");

                }
                parseJsonResult(result);

                order_listview.removeFooterView(loadMoreView);
            } catch (JSONException e) {
                e.printStackTrace();
                order_listview.removeFooterView(loadMoreView);
                order_listview.onRefreshComplete();
            }

        }
    };

    /**
     * Requests the user's contact list with isAll set to "1" and start index and row limit both
     * "0"; the reply fills allcustomer and customer_dropdown.
     */
    private void loadCustomers()
    {
        HashMap<String,PostObject> params = new HashMap<>();

        PostObject op = getPostObject("MYCONTACTSALL",false);

        PostObject employeeID = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"),false);
        PostObject startIndex = getPostObject("0",false);
        PostObject rowsLimit = getPostObject("0",false);
        PostObject isAll = getPostObject("1",false);

        params.put("op", op);
        params.put("userid", employeeID);

        params.put("start_indx", startIndex);
        params.put("top_rows", rowsLimit);
        params.put("isAll", isAll);

        postTowebservice(loadCustomerListner, params);
    }

    AsyncTaskListener loadCustomerListner = new AsyncTaskListener()
    {

        @Override
        public void onTaskPreExecute() {

        }

        @Override
        public void onTaskCompleted(String s) {
            try {
                JSONObject CustomerObj = new JSONObject(s);

                int Status = CustomerObj.getInt("Status");

                // Only Status 1 rebuilds allcustomer; any other status or a JSON error keeps the
                // previous list and spinner items.
                if (Status == 1)
                {
                    allcustomer.clear();

                    JSONArray contactListArray = CustomerObj.getJSONArray("ContactList");

                    CustomerObject allOrderObj;
                    CustomerObject customerObj;

                    JSONObject contactObj;

                    // One slot more than the number of contacts, for the All Orders entry, so
                    // customerArray, allcustomer and the spinner positions stay aligned.
                    String[] customerArray = new String[contactListArray.length()+1];

                    allOrderObj = new CustomerObject();
                    allOrderObj.setCustomerName("All Orders");
                    allOrderObj.setEmail("");
                    allOrderObj.setPhone("");
                    allOrderObj.setCustomerID("0");
                    allcustomer.add(allOrderObj);
                    customerArray[0] = allOrderObj.getCustomerName();

                    for (int i = 0; i < contactListArray.length(); i++)
                    {

                        contactObj = contactListArray.getJSONObject(i);

                        customerObj = new CustomerObject();

                        // Contacts with an empty first and last name are shown as Guest
                        // User(company); the others as company, first and last name. Example:
                        // company X, first name A, last name B gives "X - A B".
                        if ((filterJsonValue(contactObj, "FirstName").equals(""))
                                && filterJsonValue(contactObj, "LastName").equals(""))
                        {
                            customerObj.setCustomerName("Guest User(" + filterJsonValue(contactObj, "CompanyName") + ")");
                        }
                        else
                        {
                            customerObj.setCustomerName(filterJsonValue(contactObj, "CompanyName") + " - " + filterJsonValue(contactObj, "FirstName") + " " + filterJsonValue(contactObj, "LastName"));
                        }

                        customerArray[i+1] = customerObj.getCustomerName();

                        customerObj.setEmail(filterJsonValue(contactObj, "Email"));
                        customerObj.setCustomerID(filterJsonValue(contactObj, "CustomerID"));
                        customerObj.setPhone(filterJsonValue(contactObj, "Phone"));
                        allcustomer.add(customerObj);

                    }

                    setSpinnerTextValue(customer_dropdown,customerArray);
                }
            } catch (JSONException jsonExp) {
                jsonExp.printStackTrace();
            }
        }
    };


    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }

    /**
     * Requests the next page when the last item, footer included, is visible and no load is
     * pending. Example: first visible 0, 10 visible and 10 total meets the test. loadOrderList
     * then sets loadingMore, which blocks repeats until parseJsonResult clears it.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if ((firstVisibleItem + visibleItemCount) == totalItemCount)
        {
            if (!loadingMore) {
                startIndex++;
                loadOrderList(current_operation, current_operationType);
            }
        }
    }

    /**
     * Appends the orders of one reply to allorder, refreshes the adapter and decides whether
     * paging continues. loadingMore is cleared only for Status 1 with a non-empty OrderList. The
     * empty view replaces the list whenever allorder is empty after the reply. The refresh
     * animation ends in every case, even after a JSON error.
     */
    public void parseJsonResult(String result)
    {
        try
        {
            JSONObject orderObj = new JSONObject(result);

            int Status = orderObj.getInt("Status");
            JSONObject contactObj;

            if (Status == 1)
            {
                JSONArray contactListArray = orderObj.getJSONArray("OrderList");
                OrderListObject orderlObj;

                // Customer replies use Amount, Date, Order_Code and Company and carry no currency;
                // other replies use GrandTotal, OrderDate, OrderNo and CompanyName.
                if (_commonFunction.getPrefInstance().getSession("CUSTOMER").equals("1"))
                {
                    for (int i = 0; i < contactListArray.length(); i++)
                    {
                        contactObj = contactListArray.getJSONObject(i);

                        orderlObj = new OrderListObject();
                        orderlObj.setOrderAmount(filterJsonValue(contactObj, "Amount"));
                        orderlObj.setOrderDate(convertDate(filterJsonValue(contactObj, "Date")));
                        orderlObj.setOrderID(filterJsonValue(contactObj, "OrderID"));
                        orderlObj.setOrderNo(filterJsonValue(contactObj, "Order_Code"));
                        orderlObj.setCompanyName(filterJsonValue(contactObj, "Company"));

                        allorder.add(orderlObj);
                    }
                }
                else
                {
                    for (int i = 0; i < contactListArray.length(); i++)
                    {
                        contactObj = contactListArray.getJSONObject(i);

                        orderlObj = new OrderListObject();

                        orderlObj.setCurrencyID(filterJsonValue(contactObj, "CurrencyID"));
                        // getCurrencyById returns nothing; it writes the name into the currency
                        // field, which the next line reads. An ID with no match leaves the name
                        // empty.
                        getCurrencyById(filterJsonValue(contactObj, "CurrencyID"));
                        orderlObj.setCurrencyName(currency);
                        orderlObj.setOrderAmount(filterJsonValue(contactObj, "GrandTotal"));
                        orderlObj.setOrderDate(convertDate(filterJsonValue(contactObj, "OrderDate")));
                        orderlObj.setOrderID(filterJsonValue(contactObj, "OrderID"));
                        orderlObj.setOrderNo(filterJsonValue(contactObj, "OrderNo"));
                        orderlObj.setCompanyName(filterJsonValue(contactObj, "CompanyName"));

                        allorder.add(orderlObj);
                    }
                }



                mOrderAdapter.notifyDataSetChanged();

                loadingMore = false;

                if (contactListArray.length() == 0)
                {
                    loadingMore = true;
                }
            }
            else
            {
                loadingMore = true;
            }

            if (allorder.size() == 0)
            {
                no_records.setVisibility(View.VISIBLE);
                order_listview.setVisibility(View.GONE);
            }
            else
            {
                no_records.setVisibility(View.GONE);
                order_listview.setVisibility(View.VISIBLE);
            }
        } catch (JSONException jsonExp)
        {
            jsonExp.printStackTrace();
        }

        order_listview.onRefreshComplete();
    }

    /**
     * Turns a slash-separated date into month name, day and year. Customer sessions send day/month
     * and others month/day. Anything after a space in the year part, such as a time, is dropped.
     * Example for other sessions: "07/04/" followed by a year and a time gives "July 04 " followed
     * by the year. A month that is not exactly "01" to "12" returns an empty string, and input
     * with fewer than three slash parts throws ArrayIndexOutOfBoundsException.
     */
    public String convertDate (String mdate)
    {
        /***** Separating Date month year *******/
        String[] separated = mdate.split("/");

        String month ;
        String day ;

        if (_commonFunction.getPrefInstance().getSession("CUSTOMER").equals("1"))
        {
            month = separated[1];
            day = separated[0];
        }
        else
        {
            month = separated[0];
            day = separated[1];
        }

        String years = separated[2];
        String[] separatedyear = years.split(" ");
        years = separatedyear[0];

        if(month.equals("01"))
        {
            return "Jan " + day + " " +years;
        }
        else if(month.equals("02"))
        {
            return "Feb " + day + " " +years;
        }
        else if(month.equals("03"))
        {
            return "Mar " + day + " " +years;
        }
        else if(month.equals("04"))
        {
            return "Apr " + day + " " +years;
        }
        else if(month.equals("05"))
        {
            return "May " + day + " " +years;
        }
        else if(month.equals("06"))
        {
            return "June " + day + " " +years;
        }
        else if(month.equals("07"))
        {
            return "July " + day + " " +years;
        }
        else if(month.equals("08"))
        {
            return "Aug " + day + " " +years;
        }
        else if(month.equals("09"))
        {
            return "Sept " + day + " " +years;
        }
        else if(month.equals("10"))
        {
            return "Oct " + day + " " +years;
        }
        else if(month.equals("11"))
        {
            return "Nov " + day + " " +years;
        }
        else if(month.equals("12"))
        {
            return "Dec " + day + " " +years;
        }
        else
        {
            return "";
        }
    }

    /**
     * Sets currency to the CurrencyName of the CurrencyList entry in jsonString whose CurrencyID
     * matches, ignoring case. Without a match, or with jsonString empty, currency stays empty. If
     * several entries match, the last one wins. Any exception keeps whatever value was set before
     * it.
     */
    private void getCurrencyById(String currencyId)
    {
            currency = "";




            if(jsonString.length()>0)
            {
                try {

                    JSONObject json = new JSONObject(jsonString);
                    JSONArray jsonArray = json.getJSONArray("CurrencyList");

                    JSONObject currencyObj;

                    for(int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject obj = jsonArray.getJSONObject(i);

                        if(obj.getString("CurrencyID").equalsIgnoreCase(currencyId))
                        {
                            currencyObj = jsonArray.getJSONObject(i);
                            currency = currencyObj.getString("CurrencyName");
                        }
                    }

                } catch (Exception e) {
                }

                Log.w("currencyname", currency);
            }

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // When Constants.isSaveClicked is set and fresh is false, the list is reloaded once: the
        // flag is cleared and any customer filter is dropped.
        if (Constants.isSaveClicked && !fresh)
        {
            Constants.isSaveClicked = false;
            allorder.clear();
            mOrderAdapter.notifyDataSetChanged();
            resetStartIndex();
            loadOrderList(current_operation,"");
        }
    }

    @Override
    public void onSpinnerOpened(Spinner spinner) {

    }

    /**
     * Closing the search popup on position 0 reloads the orders of that first match here; other
     * positions are left to the selection listener.
     */
    @Override
    public void onSpinnerClosed(Spinner spinner) {

        int index = spinner.getSelectedItemPosition();

        if (index == 0)
        {
            allorder.clear();
            resetStartIndex();
            loadOrderList(current_operation,"SearchcustomerID");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected views through the generated injector, so the fragment holds no views
        // after its view is destroyed.
        ButterKnife.reset(this);
    }
}
