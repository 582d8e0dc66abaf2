/*
 * Shows the dashboard menu and, for sessions whose "CUSTOMER" value is "0", the user's name and a
 * company picker. The company list comes from a cached session string or from a PRELOGIN request.
 * Picking a company sends a switch request; on success the new company details are stored and a
 * base-currency request follows. That reply stores account settings, rebuilds the menu from the
 * new flags, refreshes the side menu when the host is a MasterActivity, and starts
 * DownloadStaticDataService. All requests and progress dialogs go through the host activity cast
 * to BaseSlidingActivity, so the fragment must be attached to one.
 */
package com.soldanor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soldanor.adapter.CompanySpinnerAdapter;
import com.soldanor.adapter.DashBoardAdapter;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.PostObject;
import com.soldanor.customobjects.CompanyListObject;
import com.soldanor.service.DownloadStaticDataService;
import com.soldanor.teamconnector.BaseSlidingActivity;
import com.soldanor.teamconnector.MasterActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.utils.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardFragment extends Fragment {

    private RecyclerView rv_item;
    private DashBoardAdapter dashBoardAdapter;
    private CommonFunction _commonFunction;
    private List<String> itemList;
    private Spinner company_spinner;
    /**
     * Cleared and refilled on each parse in setCompanyAdapter, and passed to spinnerArrayAdapter,
     * so spinner positions index this list.
     */
    private List<CompanyListObject> companyList = new ArrayList<>();
    private CompanySpinnerAdapter spinnerArrayAdapter;
    /**
     * Stays false until the first onItemSelected call, then stays true for the rest of this view's
     * life.
     */
    private boolean selectSpinner = false;
    /**
     * Set when a company is picked and read later by changeCompanyListner when the switch reply
     * arrives, so they must be assigned before changeCompany is called.
     */
    private String companyId, companyName, token;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreateView and every listener read session values through it.
        _commonFunction = new CommonFunction(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the view is not attached here; the fragment manager
        // attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_dashboard, null);

        TextView usertvname = (TextView) view.findViewById(R.id.user_name_tv);
        company_spinner = (Spinner) view.findViewById(R.id.company_spinner);

        if (_commonFunction.getPrefInstance().getSession("CUSTOMER").equals("0")) {
            usertvname.setVisibility(View.VISIBLE);
            // Each name part is replaced by "" when empty, so with only a first name of "Ann" the
            // label reads "Ann " with the space kept.
            usertvname.setText((TextUtils.isEmpty(_commonFunction.getPrefInstance().getSession("FirstName")) ? "" : _commonFunction.getPrefInstance().getSession("FirstName")) + " " + (TextUtils.isEmpty(_commonFunction.getPrefInstance().getSession("LastName")) ? "" : _commonFunction.getPrefInstance().getSession("LastName")));

            company_spinner.setVisibility(View.VISIBLE);
            String companyListString = _commonFunction.getPrefInstance().getSession("CompanyList");
            // A list cached by an earlier PRELOGIN reply is reused; otherwise it is fetched with
            // the stored credentials, and the spinner is filled later in loadCompanyListListner.
            if (TextUtils.isEmpty(companyListString)) {
                loadcompanylist(_commonFunction.getPrefInstance().getSession("Username"), _commonFunction.getPrefInstance().getSession("Password"));
            } else {
                setCompanyAdapter(companyListString);
            }

            // Reset before the listener is attached, so the selection event raised by filling or
            // presetting the spinner is skipped.
            selectSpinner = false;
            company_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // The first selection event comes from the initial setup, not from the user
                    if (selectSpinner) {

                        // Position maps straight into companyList because the adapter was built
                        // from that list.
                        CompanyListObject companyListObject = spinnerArrayAdapter.getItem(position);
                        try {

                            companyId = companyListObject.getCompanyID();
                            token = companyListObject.getSecurityToken();
                            companyName = companyListObject.getCompanyName();

                            // The fields above hold the choice until the reply;
                            // changeCompanyListner stores them rather than these arguments.
                            changeCompany(_commonFunction.getPrefInstance().getSession("Username")
                                    , _commonFunction.getPrefInstance().getSession("Password")
                                    , companyListObject.getCompanyID()
                                    , companyListObject.getSecurityToken());
                        } catch (Exception ex) {
                            // Any failure is only printed; the spinner keeps showing the new
                            // company even though no switch was sent.
                            ex.printStackTrace();
                        }


                    } else {

                        selectSpinner = true;
                    }

                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }

        rv_item = view.findViewById(R.id.rv_item);
        dashBoardAdapter = new DashBoardAdapter(getActivity());
        rv_item.setAdapter(dashBoardAdapter);

        // Built from the flags stored now; baseCurrencyListener calls this again after a company
        // switch.
        setScreenMenu();

        return view;
    }


    private void setScreenMenu() {

        // Each flag is true only when its stored value is exactly "1".
        boolean isShowSalesTrackerMenuOnly = _commonFunction.getPrefInstance().getSession("isShowSalesTrackerMenuOnly").equals("1") ? true : false;
        boolean hideOrderMenu = _commonFunction.getPrefInstance().getSession("showOrderMenuInApp").equals("1") ? true : false;

        // Two flags choose one of four arrays; for example "isShowSalesTrackerMenuOnly" = "1" and
        // "showOrderMenuInApp" = "0" give dashboard_sales_tracker_item_with_order, while
        // "showOrderMenuInApp" = "1" picks a "without_order" array.
        if (!isShowSalesTrackerMenuOnly) {
            if (!hideOrderMenu) {
                itemList = Arrays.asList(getResources().getStringArray(R.array.dashboard_all_item));
            } else {
                itemList = Arrays.asList(getResources().getStringArray(R.array.dashboard_item_without_order));
            }
        } else {
            if (!hideOrderMenu) {
                itemList = Arrays.asList(getResources().getStringArray(R.array.dashboard_sales_tracker_item_with_order));
            } else {
                itemList = Arrays.asList(getResources().getStringArray(R.array.dashboard_sales_tracker_item_without_order));
            }
        }

        // The new list is handed over and the adapter told to redraw, since the list object is
        // replaced rather than edited.
        dashBoardAdapter.setItemList(itemList);
        dashBoardAdapter.notifyDataSetChanged();
    }

    /**
     * Expects an object holding a "CompanyList" array; if that key is missing or the text is not
     * JSON, the exception is printed and the spinner keeps its previous adapter.
     */
    private void setCompanyAdapter(String data) {
        try {
            JSONObject responseObj = new JSONObject(data);
            JSONArray jsonArray = responseObj.getJSONArray("CompanyList");
            companyList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                CompanyListObject companyListObject = new CompanyListObject();
                // Null or absent fields become "", so the equals call on getSecurityToken below
                // never sees null.
                companyListObject.setCompanyID(this.filterJsonValue(object, "CompanyID"));
                companyListObject.setCompanyName(this.filterJsonValue(object, "CompanyName"));
                companyListObject.setSecurityToken(this.filterJsonValue(object, "SecurityToken"));
                companyList.add(companyListObject);
            }

            spinnerArrayAdapter = new CompanySpinnerAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, companyList);
            company_spinner.setAdapter(spinnerArrayAdapter);

            // Presets the spinner to the company whose token matches the stored "token"; with
            // several matches the last one wins, and with none the spinner stays at position 0.
            String securityToken = _commonFunction.getPrefInstance().getSession("token");
            for (CompanyListObject companyListObject : companyList) {
                if (companyListObject.getSecurityToken().equals(securityToken)) {
                    company_spinner.setSelection(companyList.indexOf(companyListObject));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * isNull is true both for a missing key and for JSON null, so either gives ""; other values
     * come back through getString, which turns numbers into text.
     */
    private String filterJsonValue(JSONObject object, String key) throws JSONException {
        return (object.isNull(key) ? "" : object.getString(key));
    }

    /**
     * Builds a PRELOGIN request with the keys op, token, email and password, each value wrapped by
     * getPostObject with false.
     */
    private void loadcompanylist(String strUserName, String strPassword) {
        HashMap<String, PostObject> companyRequest = new HashMap<>();
        PostObject op_loginWithHost = ((BaseSlidingActivity) getActivity()).getPostObject("PRELOGIN", false);
        PostObject token_loginWithHost = ((BaseSlidingActivity) getActivity()).getPostObject("YOUR_HOST_TOKEN", false);
        PostObject username_loginWithHost = ((BaseSlidingActivity) getActivity()).getPostObject(strUserName, false);
        PostObject password_loginWithHost = ((BaseSlidingActivity) getActivity()).getPostObject(strPassword, false);
        companyRequest.put("op", op_loginWithHost);
        companyRequest.put("token", token_loginWithHost);
        companyRequest.put("email", username_loginWithHost);
        companyRequest.put("password", password_loginWithHost);

        ((BaseSlidingActivity) getActivity()).postTowebservice(loadCompanyListListner, companyRequest);
    }

    /**
     * Handles the PRELOGIN reply; the progress dialog shown before the call is closed first.
     */
    AsyncTaskListener loadCompanyListListner = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
            ((BaseSlidingActivity) getActivity()).showProgressMessage("TeamConnector - Loading", "Please wait while loading details...");
        }

        @Override
        public void onTaskCompleted(String result) {
            Log.w("CompanyList", "Company list response received");
            // getActivity() is null if the fragment was detached before the reply arrived.
            if (getActivity() != null) {
                ((BaseSlidingActivity) getActivity()).hideProgressDialog();
            }
            try {
                JSONObject responseObj = new JSONObject(result);
                // Only Status "1" is acted on; any other status is ignored, and a missing Status
                // throws JSONException, which is printed.
                if (responseObj.getString("Status").equals("1")) {
                    // The raw reply is cached so the next onCreateView can skip this request.
                    _commonFunction.getPrefInstance().setSession("CompanyList", responseObj.toString());
                    // The cache is written even when detached, but the spinner is only rebuilt
                    // while attached.
                    if (getActivity() != null) {
                        setCompanyAdapter(responseObj.toString());
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Sends EMPLOYEESWITCHCOMPANY with the credentials and the chosen company's ID and token.
     */
    private void changeCompany(String strUserName, String strPassword, String companyId, String securityToken) {

        HashMap<String, PostObject> companyRequest = new HashMap<>();
        PostObject op_company = ((BaseSlidingActivity) getActivity()).getPostObject("EMPLOYEESWITCHCOMPANY", false);
        PostObject username = ((BaseSlidingActivity) getActivity()).getPostObject(strUserName, false);
        PostObject password = ((BaseSlidingActivity) getActivity()).getPostObject(strPassword, false);
        PostObject companyIdValue = ((BaseSlidingActivity) getActivity()).getPostObject(companyId, false);
        PostObject securityTokenValue = ((BaseSlidingActivity) getActivity()).getPostObject(securityToken, false);
        companyRequest.put("op", op_company);
        companyRequest.put("username", username);
        companyRequest.put("password", password);
        companyRequest.put("companyId", companyIdValue);
        companyRequest.put("token", securityTokenValue);

        ((BaseSlidingActivity) getActivity()).postTowebservice(changeCompanyListner, companyRequest);
    }

    /**
     * Handles the switch reply using companyId, companyName and token captured at selection time.
     */
    private AsyncTaskListener changeCompanyListner = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
            ((BaseSlidingActivity) getActivity()).showProgressMessage("TeamConnector - Loading", "Please wait while loading details...");
        }

        @Override
        public void onTaskCompleted(String result) {
            Log.w("result", result);
            if (getActivity() != null) {
                ((BaseSlidingActivity) getActivity()).hideProgressDialog();
            }
            try {
                JSONObject responseObj = new JSONObject(result);
                if (responseObj.getString("Status").equals("1")) {
                    // Writes happen in order, so a missing "EmployeeId" throws after the company
                    // and token keys are already stored, leaving them changed while both user ID
                    // keys keep their old values.
                    _commonFunction.getPrefInstance().setSession("CompanyID", companyId);
                    _commonFunction.getPrefInstance().setSession("CompanyName", companyName);
                    _commonFunction.getPrefInstance().setSession("SecurityToken", token);
                    // The token is stored under "token" as well, which is the key
                    // setCompanyAdapter compares to preselect this company next time.
                    _commonFunction.getPrefInstance().setSession("token", token);
                    _commonFunction.getPrefInstance().setSession("MainUserID", responseObj.getString("EmployeeId"));
                    _commonFunction.getPrefInstance().setSession("UserID", responseObj.getString("EmployeeId"));
                    // The in-memory copy in Constants is updated alongside the stored one.
                    Constants.TOKEN = token;
                    if (getActivity() != null) {
                        // Base currency is requested only while attached, because getCurrency
                        // needs the host activity.
                        getCurrency();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Sends GETBASECURRENCYNEW with only the op value.
     */
    private void getCurrency() {
        HashMap<String, PostObject> currencyRequest = new HashMap<>();
        PostObject op_company = ((BaseSlidingActivity) getActivity()).getPostObject("GETBASECURRENCYNEW", false);
        currencyRequest.put("op", op_company);
        ((BaseSlidingActivity) getActivity()).postTowebservice(baseCurrencyListener, currencyRequest);
    }

    /**
     * Stores the account settings for the company just switched to and then rebuilds the screens
     * that depend on them.
     */
    private AsyncTaskListener baseCurrencyListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
            ((BaseSlidingActivity) getActivity()).showProgressMessage("TeamConnector - Loading", "Please wait while loading details...");
        }

        @Override
        public void onTaskCompleted(String result) {
            if (getActivity() != null) {
                ((BaseSlidingActivity) getActivity()).hideProgressDialog();
            }
            try {
                JSONObject responseObj = new JSONObject(result);
                // Every field is read before any is stored, so a missing key or unconvertible
                // value throws before the first write and nothing is partly saved; getInt also
                // accepts numeric strings such as "3".
                int currencyID = responseObj.getInt("CurrencyID");
                int countryID = responseObj.getInt("CountryID");
                int defaultTaxId = responseObj.getInt("DefaultTaxId");
                int showclosedSales = responseObj.getInt("ShowClosedSales");
                String dateFormat = responseObj.getString("DateFormat");
                String visitActionMapped = responseObj.getString("isVisitActionGreen");
                String bucketName = responseObj.getString("awsbucket");
                String bucketSubName = responseObj.getString("awssubbucket");
                String IsPriceChangeBlockedForSalesPerson = responseObj.getString("IsPriceChangeBlockedForSalesPerson");
                String service_access_key = responseObj.getString("ServiceAccessKey");
                String service_secret_key = responseObj.getString("ServiceSecretKey");
                String IsShowSalesTrackerMenuOnly = responseObj.getString("IsShowSalesTrackerMenuOnly");
                String IsShowOrderMenuInApp = responseObj.getString("IsShowOrderMenuInApp");
                String IsShowTodaysDate = responseObj.getString("IsShowTodaysDate");
                String IsCheckInJobForTodaysDate = responseObj.getString("IsCheckInJobForTodaysDate");
                String IsCheckInOneTime = responseObj.getString("IsCheckInOneTime");

                // Numbers are stored as decimal text, so a CurrencyID of 3 is saved as "3".
                _commonFunction.getPrefInstance().setSession("BaseCurrencyID", String.valueOf(currencyID));
                _commonFunction.getPrefInstance().setSession("BaseCurrencyName", String.valueOf(currencyID));
                _commonFunction.getPrefInstance().setSession("BaseCountryID", String.valueOf(countryID));
                _commonFunction.getPrefInstance().setSession("BaseCountryIDName", String.valueOf(countryID));
                _commonFunction.getPrefInstance().setSession("DefaultTaxId", String.valueOf(defaultTaxId));
                _commonFunction.getPrefInstance().setSession("DateFormat", String.valueOf(dateFormat));
                _commonFunction.getPrefInstance().setSession("ShowClosedSales", String.valueOf(showclosedSales));
                _commonFunction.getPrefInstance().setSession("isVisitActionGreen", visitActionMapped);
                _commonFunction.getPrefInstance().setSession("awsbucket", bucketName);
                _commonFunction.getPrefInstance().setSession("awssubbucket", bucketSubName);
                _commonFunction.getPrefInstance().setSession("ServiceAccessKey", service_access_key);
                _commonFunction.getPrefInstance().setSession("ServiceSecretKey", service_secret_key);
                // These two values are the flags setScreenMenu reads just below.
                _commonFunction.getPrefInstance().setSession("isShowSalesTrackerMenuOnly", IsShowSalesTrackerMenuOnly);
                _commonFunction.getPrefInstance().setSession("showOrderMenuInApp", IsShowOrderMenuInApp);
                _commonFunction.getPrefInstance().setSession("isPriceChangeBlockedForSalesPerson", IsPriceChangeBlockedForSalesPerson);
                _commonFunction.getPrefInstance().setSession("IsShowTodaysDate", IsShowTodaysDate);
                _commonFunction.getPrefInstance().setSession("IsCheckInJobForTodaysDate", IsCheckInJobForTodaysDate);
                _commonFunction.getPrefInstance().setSession("IsCheckInOneTime", IsCheckInOneTime);

                // Menu and side menu are rebuilt only after all settings are stored, so they read
                // the new company's flags.
                setScreenMenu();
                if (getActivity() instanceof MasterActivity) {
                    ((MasterActivity) getActivity()).setSideMenu();
                }

                // The static data download starts only after every setting above is saved.
                Intent startIntent = new Intent(getActivity(), DownloadStaticDataService.class);
                getActivity().startService(startIntent);

            } catch (Exception e) {
                // Any failure in reading, storing or rebuilding is only printed, which also leaves
                // the menu unchanged and the service not started.
                e.printStackTrace();
            }

        }
    };
}
