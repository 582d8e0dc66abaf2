/*
 * Runs the login screen. It checks the typed credentials and domain, rewrites the shared service
 * address kept in JSONParser, and posts one of three logins through postTowebservice: employee,
 * customer, or a nonce flow with a listener for each request. An employee login chains a job-list
 * request, stores the jobs in Realm, starts the download services, opens the activation screen and
 * then fetches base settings; a customer login skips the job list. Results go into session
 * preferences, which onCreate and onResume read back to refill the form. The nonce flow switches
 * JSONParser.ASPFILE while it polls for verification, and its listeners switch it back.
 */
package com.soldanor.teamconnector;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.cic.models.Job;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.JSONParser;
import com.soldanor.classes.PostObject;
import com.soldanor.classes.SalecrmGCM;
import com.soldanor.classes.Typefaces;
import com.soldanor.customobjects.CompanyListObject;
import com.soldanor.realmdb.RealmController;
import com.soldanor.realmdb.SalesTrackRealmObj;
import com.soldanor.service.DownloadDynamicDataService;
import com.soldanor.service.DownloadStaticDataService;
import com.soldanor.utils.Constants;
import com.soldanor.utils.TeamConnectorApplication;
import com.soldanor.utils.Utility;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * _commonFunction, getPostObject, postTowebservice and the progress helpers used below are
 * inherited.
 */
public class LoginActivity extends BaseActivity {

    /**
     * These fields are filled by LoginActivity$$ViewInjector when onCreate calls
     * ButterKnife.inject, and they stay null until that call.
     */
    @InjectView(R.id.remember_username)
    CheckBox remember_username;
    @InjectView(R.id.username)
    EditText username;
    @InjectView(R.id.password)
    EditText password;
    @InjectView(R.id.customdomain)
    EditText customdomain;
    @InjectView(R.id.tv_credential)
    TextView tv_credential;
    @InjectView(R.id.customer_login)
    CheckBox customerLogin;
    @InjectView(R.id.or_layer)
    LinearLayout or_layer;
    @InjectView(R.id.login_digid_btn)
    TextView login_digid_btn;

    /**
     * Forgot-password dialog, kept as a field so forgetPasswordListener can dismiss it after a
     * successful reply.
     */
    Dialog dialog;
    private Realm realm;
    /**
     * Companies returned by a verified nonce login. It is null until then and is passed to
     * CompanylistActivity when present.
     */
    private ArrayList<CompanyListObject> companyList;

    /**
     * Handles the GETBASECURRENCYNEW reply. Every key is read before any session write, so a reply
     * that lacks any one key throws, is printed, and leaves all stored settings unchanged.
     */
    AsyncTaskListener baseCurrencyListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {
        }

        @Override
        public void onTaskCompleted(String response) {
            try {
                JSONObject jObj = new JSONObject(response);
                // getInt throws JSONException when a key is absent or its value cannot be read as
                // a number.
                int BaseCurrencyID = jObj.getInt("CurrencyID");
                int CountryID = jObj.getInt("CountryID");
                int DefaultTaxId = jObj.getInt("DefaultTaxId");
                int ShowClosedSales = jObj.getInt("ShowClosedSales");
                String DateFormat = jObj.getString("DateFormat");
                String isVisitActionGreen = jObj.getString("isVisitActionGreen");

                String awsbucket = jObj.getString("awsbucket");
                String awssubbucket = jObj.getString("awssubbucket");

                String IsPriceChangeBlockedForSalesPerson = jObj.getString("IsPriceChangeBlockedForSalesPerson");

                String ServiceAccessKey = jObj.getString("ServiceAccessKey");
                String ServiceSecretKey = jObj.getString("ServiceSecretKey");

                String isShowSalesTrackerMenuOnly = jObj.getString("IsShowSalesTrackerMenuOnly");
                String IsShowOrderMenuInApp = jObj.getString("IsShowOrderMenuInApp");
                String IsShowTodaysDate = jObj.getString("IsShowTodaysDate");
                String IsCheckInJobForTodaysDate = jObj.getString("IsCheckInJobForTodaysDate");
                String IsCheckInOneTime = jObj.getString("IsCheckInOneTime");


                // Integers are stored as their decimal text; for example, CurrencyID 3 is stored
                // as "3".
                _commonFunction.getPrefInstance().setSession("BaseCurrencyID", String.valueOf(BaseCurrencyID));
                _commonFunction.getPrefInstance().setSession("BaseCurrencyName", String.valueOf(BaseCurrencyID));
                _commonFunction.getPrefInstance().setSession("BaseCountryID", String.valueOf(CountryID));
                _commonFunction.getPrefInstance().setSession("BaseCountryIDName", String.valueOf(CountryID));
                _commonFunction.getPrefInstance().setSession("DefaultTaxId", String.valueOf(DefaultTaxId));
                _commonFunction.getPrefInstance().setSession("DateFormat", DateFormat);
                _commonFunction.getPrefInstance().setSession("ShowClosedSales", String.valueOf(ShowClosedSales));
                _commonFunction.getPrefInstance().setSession("isVisitActionGreen", isVisitActionGreen);

                _commonFunction.getPrefInstance().setSession("awsbucket", awsbucket);
                _commonFunction.getPrefInstance().setSession("awssubbucket", awssubbucket);
                _commonFunction.getPrefInstance().setSession("ServiceAccessKey", ServiceAccessKey);
                _commonFunction.getPrefInstance().setSession("ServiceSecretKey", ServiceSecretKey);
                _commonFunction.getPrefInstance().setSession("isShowSalesTrackerMenuOnly", isShowSalesTrackerMenuOnly);

                _commonFunction.getPrefInstance().setSession("showOrderMenuInApp", IsShowOrderMenuInApp);
                _commonFunction.getPrefInstance().setSession("isPriceChangeBlockedForSalesPerson", IsPriceChangeBlockedForSalesPerson);
                _commonFunction.getPrefInstance().setSession("IsShowTodaysDate", IsShowTodaysDate);
                _commonFunction.getPrefInstance().setSession("IsCheckInJobForTodaysDate", IsCheckInJobForTodaysDate);
                _commonFunction.getPrefInstance().setSession("IsCheckInOneTime", IsCheckInOneTime);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Handles the login reply for the customer form and the employee form, and also the employee
     * login re-sent from onActivityResult. Which branch runs depends on the customerLogin checkbox
     * as it stands when the reply arrives.
     */
    AsyncTaskListener loginListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {
            showProgressMessage("TeamConnector Login", "Please wait..logging in...");
        }

        @Override
        public void onTaskCompleted(String response) {
            // The dialog is hidden before parsing so it closes on every path, including a parse
            // failure.
            hideProgressDialog();
            try {
                JSONObject jsonObj = new JSONObject(response);
                int statusValue = jsonObj.getInt("Status");
                // Only Status 1 counts as success; any other value shows the generic failure toast
                // and stores nothing.
                if (statusValue == 1) {
                    if (customerLogin.isChecked()) {

                        // Customer replies carry the account inside CompanyList. Only the first
                        // entry is read, and an empty list is treated as a failed login.
                        JSONArray companyObject = jsonObj.getJSONArray("CompanyList");
                        if (companyObject.length() > 0) {
                            _commonFunction.getPrefInstance().setSession("CUSTOMER", "1");
                            JSONObject objComp = companyObject.getJSONObject(0);
                            _commonFunction.getPrefInstance().setSession("EmailAddress", objComp.getString("Email"));
                            _commonFunction.getPrefInstance().setSession("MainUserID", objComp.getString("CustomerID"));
                            _commonFunction.getPrefInstance().setSession("UserID", objComp.getString("CustomerID"));
                            _commonFunction.getPrefInstance().setSession("CompanyID", objComp.getString("CompanyID"));
                            _commonFunction.getPrefInstance().setSession("CompanyName", objComp.getString("CompanyName"));
                            _commonFunction.getPrefInstance().setSession("CustomerName", objComp.getString("CustomerName"));
                            _commonFunction.getPrefInstance().setSession("SecurityToken", objComp.getString("SecurityToken"));
                            // The security token is written under two session keys and also to the
                            // static Constants.TOKEN.
                            _commonFunction.getPrefInstance().setSession("token", objComp.getString("SecurityToken"));
                            Constants.TOKEN = objComp.getString("SecurityToken");
                            _commonFunction.getPrefInstance().setSession("CustomerCompanyName", objComp.getString("CustomerCompanyName"));
                            _commonFunction.getPrefInstance().setSession("Email", objComp.getString("Email"));
                            _commonFunction.getPrefInstance().setSession("Username", objComp.getString("Email"));
                            // Password and Domain are taken from the form fields, not from the
                            // reply, so they hold exactly what the user typed.
                            _commonFunction.getPrefInstance().setSession("Password", password.getText().toString());
                            _commonFunction.getPrefInstance().setSession("CustomerCode", objComp.getString("CustomerCode"));
                            _commonFunction.getPrefInstance().setSession("Domain", customdomain.getText().toString());

                            // A customer login starts only the static-data service and goes
                            // straight to activation; the job list and the dynamic-data service
                            // belong to the employee path.
                            Intent serviceStatic = new Intent(getApplicationContext(), DownloadStaticDataService.class);
                            startService(serviceStatic);

                            gotoActivationRequired();

                        } else {
                            _commonFunction.showToastMessageShort("Login Incorrect ! Try again.");
                        }

                    } else {

                        // Employee replies carry user fields at the top level. MainUserID is what
                        // LoadSales posts as userid, so it must be stored before that call.
                        _commonFunction.getPrefInstance().setSession("CUSTOMER", "0");
                        _commonFunction.getPrefInstance().setSession("MainUserID", jsonObj.getString("UserID"));
                        _commonFunction.getPrefInstance().setSession("UserID", jsonObj.getString("UserID"));
                        _commonFunction.getPrefInstance().setSession("Username", jsonObj.getString("Username"));
                        _commonFunction.getPrefInstance().setSession("FirstName", jsonObj.getString("FirstName"));
                        _commonFunction.getPrefInstance().setSession("LastName", jsonObj.getString("LastName"));
                        _commonFunction.getPrefInstance().setSession("EmailAddress", jsonObj.getString("EmailAddress"));
                        _commonFunction.getPrefInstance().setSession("Gender", jsonObj.getString("Gender"));
                        _commonFunction.getPrefInstance().setSession("Password", password.getText().toString());
                        _commonFunction.getPrefInstance().setSession("Domain", customdomain.getText().toString());

                        LoadSales();
                    }


                    // This runs after either branch whenever Status is 1, even when a customer
                    // reply had an empty CompanyList. onCreate refills the form only when this key
                    // is "1".
                    if (remember_username.isChecked()) {
                        _commonFunction.getPrefInstance().setSession("REMEMBER_USERNAME", "1");
                    } else {
                        _commonFunction.getPrefInstance().setSession("REMEMBER_USERNAME", "0");
                    }

                } else {
                    _commonFunction.showToastMessageShort("Login Incorrect ! Try again.");
                }

            } catch (JSONException e) {
                // Only JSON errors are caught here, so any non-JSON reply ends in this toast.
                _commonFunction.showToastMessageShort("Invalid response from server ! Make sure the company name entered is correct !");
                e.printStackTrace();
            }
        }

    };

    /**
     * Shows the server's Message on both success and failure. Only Status 1 also closes the
     * dialog, which keeps the inputs in place so the user can retry after a failure.
     */
    AsyncTaskListener forgetPasswordListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {
            showProgressMessage("TeamConnector Forgot Password", "Please wait..sending request...");
        }

        @Override
        public void onTaskCompleted(String response) {
            hideProgressDialog();
            try {
                JSONObject jsonObj = new JSONObject(response);
                int statusValue = jsonObj.getInt("Status");
                if (statusValue == 1) {
                    _commonFunction.showToastMessageShort(jsonObj.getString("Message"));
                    if (dialog != null)
                        dialog.dismiss();
                } else {
                    _commonFunction.showToastMessageShort(jsonObj.getString("Message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                _commonFunction.showToastMessageShort("Invalid response from server ! Make sure the company name entered is correct !");
            }
        }
    };
    /**
     * Handles the JOBLIST reply. A reply without ListLocations throws and ends in the toast, so
     * storeOffile and the move to the activation screen never happen.
     */
    AsyncTaskListener _salesListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {
            showProgressMessage("TeamConnector", "Please wait... just a moment...");
        }

        @Override
        public void onTaskCompleted(String response) {
            hideProgressDialog();
            try {
                JSONArray parseArray = null;
                JSONObject jObj = new JSONObject(response);
                int status = jObj.getInt("Status");

                // populateJobs handles its own errors, so a bad entry inside the array does not
                // reach this catch.
                parseArray = jObj.getJSONArray("ListLocations");
                populateJobs(parseArray);
            } catch (Exception e) {
                e.printStackTrace();
                _commonFunction.showToastMessageShort("Something went wrong. Please try again.");
            }
        }
    };
    /**
     * Collects the rows built by addDataToList across calls; storeOffile writes whatever the list
     * holds at that moment.
     */
    ArrayList<SalesTrackRealmObj> salesTrackRealmObjsList = new ArrayList<>();
    /**
     * While this is true, verification keeps polling. The 30-second timer in digiIdListener sets
     * it to false.
     */
    private boolean needverifynonceforapp = true;

    /**
     * Handles the GenerateDigiNonceForApp reply and, on Status 1, starts both the nonce screen and
     * the verification polling.
     */
    AsyncTaskListener digiIdListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {
            showProgressMessage("Digi ID Login", "Please wait..sending request...");
        }

        @Override
        public void onTaskCompleted(String response) {
            hideProgressDialog();

            // ASPFILE is restored before parsing, so later requests return to the app service file
            // whatever this reply contains.
            JSONParser.ASPFILE = "crmappservice.aspx";

            try {
                JSONObject jsonObj = new JSONObject(response);
                int statusValue = jsonObj.getInt("Status");
                if (statusValue == 1) {
                    // Opens DigiIdLoginActivity with the nonce and at the same time starts polling
                    // VERIFYNONCEFORAPP for that same nonce.
                    Intent iii = new Intent(LoginActivity.this, DigiIdLoginActivity.class);
                    iii.putExtra("digi_id", jsonObj.getString("DigiIdNonce"));
                    startActivity(iii);
                    verifynonceforapp(jsonObj.getString("DigiIdNonce"));
                    needverifynonceforapp = true;

                    // Stop polling for nonce verification after 30 seconds
                    new CountDownTimer(30000, 1000) {

                        // Ticks every 1000 ms, but the ticks do nothing; only onFinish affects
                        // polling.
                        public void onTick(long millisUntilFinished) {
                        }

                        // A poll already in flight still completes. A reply that arrives after
                        // this point simply does not send another request, so polling ends at the
                        // first reply received after 30 s.
                        public void onFinish() {
                            needverifynonceforapp = false;
                        }
                    }.start();

                } else {
                    _commonFunction.showToastMessageShort("Something went wrong. Please try again.");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Order matters here: setContentView must come before ButterKnife.inject, and inject must come
     * before any use of the injected fields below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.inject(this);

        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Log.e("Android", "Android ID : " + android_id);

        new SalecrmGCM(this);

        prepareKnives();

        // The logmein image is not bound through ButterKnife. buttonEffect attaches the touch
        // handler that both tints it and triggers logintoCRM.
        ImageView view = (ImageView) findViewById(R.id.logmein);
        buttonEffect(view);


        setTopBarText("Login");

        remember_username.setTypeface(Typefaces.get(getApplicationContext(), "HELVETICANEUE"));

        // The field starts from the static JSONParser.DOMAIN, and the remembered Domain below
        // overwrites it when REMEMBER_USERNAME is "1".
        customdomain.setText(JSONParser.DOMAIN);

        // equalsIgnoreCase is called on the stored value, so this throws if getSession returns
        // null for an unset key.
        if (_commonFunction.getPrefInstance().getSession("REMEMBER_USERNAME").equalsIgnoreCase("1")) {
            username.setText(_commonFunction.getPrefInstance().getSession("Username"));
            password.setText(_commonFunction.getPrefInstance().getSession("Password"));
            customdomain.setText(_commonFunction.getPrefInstance().getSession("Domain"));
            tv_credential.setText(_commonFunction.getPrefInstance().getSession("CompanyName"));
        }

        // The alert appears when either the read or the write storage permission is missing;
        // location permission is checked afterwards in every case.
        if (ContextCompat.checkSelfPermission(LoginActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(LoginActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            showPerMissionsAlertDialog(2);
        }

        checkPermissionLocation();
    }

    /**
     * Runs the same checks as logintoCRM except the company choice. It then saves the domain and
     * opens CompanylistActivity with the credentials, the company path segment, and any company
     * list left by a nonce login.
     */
    @OnClick(R.id.tv_credential)
    public void selectCompany() {

        if (username.getText().toString().trim().length() == 0) {
            _commonFunction.showToastMessageShort("Username cannot be blank !");
        } else if (password.getText().toString().trim().length() == 0) {
            _commonFunction.showToastMessageShort("Password cannot be blank !");
        } else if (customdomain.getText().toString().trim().length() == 0) {
            _commonFunction.showToastMessageShort("Domain name cannot be blank !");
        } else if (!Patterns.WEB_URL.matcher(customdomain.getText().toString()).matches()) {
            _commonFunction.showToastMessageShort("The domain entered is in wrong format! Make sure you enter a valid Domain.");
        } else {
            saveDomain();

            Bundle b = new Bundle();
            b.putString("username", username.getText().toString());
            b.putString("password", password.getText().toString());
            // saveDomain has just set JSONParser.COMPANYNAME from the last path segment. If the
            // domain contains no "/", the field keeps its earlier value.
            b.putString("customdomain", JSONParser.COMPANYNAME);
            if (companyList != null)
                b.putSerializable("companyList", companyList);
            Intent intent = new Intent(LoginActivity.this, CompanylistActivity.class);
            intent.putExtras(b);
            startActivity(intent);
        }

    }

    /**
     * Returns true for every event, so the view consumes the whole touch stream. Login fires only
     * on ACTION_UP; a gesture that ends in ACTION_CANCEL clears the tint without logging in.
     */
    public void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {

            @SuppressWarnings("deprecation")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // The filter is applied to the background drawable, so the view needs a
                        // background or getBackground returns null here.
                        v.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {

                        v.getBackground().clearColorFilter();
                        v.invalidate();

                        logintoCRM();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return true;
            }
        });
    }

    private void saveDomain() {

        String filterDomain = customdomain.getText().toString().trim();
        if (customdomain.getText().toString().lastIndexOf("/") > -1) {
            int indexes = filterDomain.lastIndexOf('/');
            String a = filterDomain.substring(indexes + 1);


            _commonFunction.getPrefInstance().setSession("COMPNAME", a);
            JSONParser.COMPANYNAME = a;
        }

        // Only a leading scheme is stripped, after the untrimmed-free copy has gone to
        // setProtocol.
        String tmp = customdomain.getText().toString().trim();
        JSONParser.setProtocol(tmp);
        if (tmp.startsWith("http://")) {
            tmp = tmp.substring(7);
        } else if (tmp.startsWith("https://")) {
            tmp = tmp.substring(8);
        }

        // lastIndexOf keeps everything up to and including the final slash; for example,
        // "host/a/b" gives "host/a/".
        if (tmp.contains("/")) {
            int indexes = tmp.lastIndexOf('/');
            JSONParser.DOMAIN = tmp.substring(0, indexes + 1);
        } else {
            JSONParser.DOMAIN = tmp;
        }

        // Called last, after the protocol, DOMAIN and COMPANYNAME have all been updated.
        JSONParser.resetWebserviceURL(LoginActivity.this);
    }

    /**
     * Checks run in order and stop at the first failure: username, password, domain, then a
     * company choice unless customer login is checked, then the URL format. Only after all of them
     * pass is the domain saved and a login posted to loginListener.
     */
    private void logintoCRM() {

        if (username.getText().toString().trim().length() == 0) {
            _commonFunction.showToastMessageShort("Username cannot be blank !");
        } else if (password.getText().toString().trim().length() == 0) {
            _commonFunction.showToastMessageShort("Password cannot be blank !");
        } else if (customdomain.getText().toString().trim().length() == 0) {
            _commonFunction.showToastMessageShort("Domain name cannot be blank !");
        } else if (!customerLogin.isChecked() && tv_credential.getText().toString().trim().equals("Select Company")) {
            _commonFunction.showToastMessageShort("Please Select Company !");
        } else if (!Patterns.WEB_URL.matcher(customdomain.getText().toString()).matches()) {
            _commonFunction.showToastMessageShort("The domain entered is in wrong format! Make sure you enter a valid Domain.");
        } else {

            saveDomain();

            HashMap<String, PostObject> postObj = new HashMap<>();

            if (customerLogin.isChecked()) {

                PostObject opObj = getPostObject("CUSTOMERLOGIN", false);
                PostObject emailObj = getPostObject(username.getText().toString(), false);
                PostObject passwordObj = getPostObject(password.getText().toString(), false);
                String[] URLList = customdomain.getText().toString().replaceFirst("^https?://", "").split("/");
                if (URLList.length == 1) {
                    _commonFunction.showToastMessageShort("Domain name cannot be blank !");
                    return;
                }
                PostObject customdomainObj = getPostObject(URLList[1], false);
                // The request carries a fixed token string alongside the customer credentials.
                PostObject tokenObj = getPostObject("YOUR_APP_SERVICE_TOKEN", false);


                postObj.put("op", opObj);
                postObj.put("email", emailObj);
                postObj.put("password", passwordObj);
                postObj.put("customdomain", customdomainObj);
                postObj.put("token", tokenObj);

            } else {

                PostObject opObj = getPostObject("EMPLOYEELOGIN", false);
                PostObject userNameObj = getPostObject(username.getText().toString(), false);
                PostObject passwordObj = getPostObject(password.getText().toString(), false);
                // The employee form sends the full typed domain text, scheme included, not only
                // the path segment.
                PostObject customdomainObj = getPostObject(customdomain.getText().toString(), false);

                postObj.put("op", opObj);
                postObj.put("username", userNameObj);
                postObj.put("password", passwordObj);
                postObj.put("customdomain", customdomainObj);
            }

            // Every employee or customer login posted from this form is answered through
            // loginListener.
            postTowebservice(loginListener, postObj);

        }
    }

    /**
     * Both customer and employee logins finish here. The activation screen opens first, and then
     * the base-settings request goes out.
     */
    public void gotoActivationRequired() {
        _commonFunction.showIntent(ActivationRequiredActivity.class);
        getCurrency();
    }

    /**
     * Posts GETBASECURRENCYNEW with no other fields; baseCurrencyListener stores every value from
     * the reply in the session.
     */
    public void getCurrency() {

        HashMap<String, PostObject> postObj = new HashMap<>();

        PostObject opObj = getPostObject("GETBASECURRENCYNEW", false);

        postObj.put("op", opObj);

        postTowebservice(baseCurrencyListener, postObj);

    }

    /**
     * Refreshes the company label each time the screen comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();


        if (_commonFunction.getPrefInstance().getSession("REMEMBER_USERNAME").equalsIgnoreCase("1")) {
            tv_credential.setText(_commonFunction.getPrefInstance().getSession("CompanyName"));
        } else {
            // With remembering off and no stored CompanyName, the label falls back to "Select
            // Company", the text that logintoCRM rejects for employees. With remembering on, the
            // stored name is shown as is, even when it is empty.
            if (_commonFunction.getPrefInstance().getSession("CompanyName").equals("")) {
                tv_credential.setText("Select Company");
            } else {
                tv_credential.setText(_commonFunction.getPrefInstance().getSession("CompanyName"));

            }
        }

    }

    /**
     * Builds a new dialog that cannot be cancelled on each call and keeps it in dialog. It closes
     * only through Cancel or a successful reply.
     */
    @OnClick(R.id.ForgetPassword)
    public void forgetPassword() {
        dialog = new Dialog(this);
        dialog.setTitle("Forgot Password");
        dialog.setCancelable(false);

        RelativeLayout view = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_forgotpassword, null);

        final EditText forgot_email = (EditText) view.findViewById(R.id.forgot_email);
        final EditText forgot_customdomain = (EditText) view.findViewById(R.id.forgot_customdomain);
        Button forgot_reset = (Button) view.findViewById(R.id.forgot_reset);
        Button forgot_cancel = (Button) view.findViewById(R.id.forgot_cancel);

        forgot_customdomain.setText(JSONParser.DOMAIN);

        forgot_reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both fields must be non-empty as typed, so input made only of whitespace passes
                // this check.
                if (!forgot_email.getText().toString().equals("") &&
                        !forgot_customdomain.getText().toString().equals("")) {

                    // Repeats saveDomain's parsing on the dialog's field: the last path segment
                    // becomes COMPANYNAME, and the host part up to the last slash becomes DOMAIN.
                    // This changes the shared JSONParser state used by later requests from this
                    // screen.
                    String filterDomain = forgot_customdomain.getText().toString().trim();
                    if (forgot_customdomain.getText().toString().lastIndexOf("/") > -1) {
                        int indexes = filterDomain.lastIndexOf('/');
                        String a = filterDomain.substring(indexes + 1);

                        _commonFunction.getPrefInstance().setSession("COMPNAME", a);
                        JSONParser.COMPANYNAME = a;

                    }
                    JSONParser.setProtocol(filterDomain);
                    String tmp = filterDomain.replaceFirst("^https?://", "");
                    JSONParser.DOMAIN = tmp.contains("/") ? tmp.substring(0, tmp.lastIndexOf('/') + 1) : tmp;
                    JSONParser.resetWebserviceURL(getApplicationContext());

                    HashMap<String, PostObject> postObj = new HashMap<String, PostObject>();

                    PostObject tokenObj = getPostObject("YOUR_APP_SERVICE_TOKEN", false);
                    PostObject opObj = getPostObject("FORGOTPASSWORD", false);
                    PostObject emailObj = getPostObject(forgot_email.getText().toString(), false);
                    // The dialog's raw text is sent as customdomain, not the parsed segment.
                    PostObject customdomainObj = getPostObject(forgot_customdomain.getText().toString(), false);


                    postObj.put("token", tokenObj);
                    postObj.put("op", opObj);
                    postObj.put("email", emailObj);
                    postObj.put("customdomain", customdomainObj);

                    postTowebservice(forgetPasswordListener, postObj);

                } else {
                    _commonFunction.showToastMessageShort("Please provide both the information");
                }
            }
        });

        forgot_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Calls getFromMemory on the application object, then requests jobs for MainUserID. toprows is
     * fixed at "200", and the start index comes from getStartIndexPOObject.
     */
    private void LoadSales() {
        TeamConnectorApplication mAppController = (TeamConnectorApplication) getApplicationContext();
        mAppController.getFromMemory();

        HashMap<String, PostObject> postObj = new HashMap<String, PostObject>();

        PostObject opObj = getPostObject("JOBLIST", false);
        PostObject userID = getPostObject(_commonFunction.getPrefInstance().getSession("MainUserID"), false);
        PostObject toprows = getPostObject("200", false);

        postObj.put("op", opObj);
        postObj.put("userid", userID);
        postObj.put("start_indx", getStartIndexPOObject());
        postObj.put("toprows", toprows);
        postTowebservice(_salesListener, postObj);
    }

    /**
     * Flattens a two-level tree. Each location becomes a row with parent "0", and each entry in
     * its Childs array becomes a row whose parent is that location's JobID. For example, JobID 42
     * with two children yields three rows with parents 0, 42 and 42. All rows then go to
     * storeOffile in one call.
     */
    public void populateJobs(JSONArray parseArray) {
        try {
            for (int i = 0; i < parseArray.length(); i++) {
                JSONObject obj = parseArray.getJSONObject(i);
                addDataToList(obj, "0");
                if (obj.has("Childs")) {
                    JSONArray array = obj.getJSONArray("Childs");

                    for (int j = 0; j < array.length(); j++) {
                        JSONObject objChild = array.getJSONObject(j);
                        // getString throws if the parent has no JobID. The outer catch then ends
                        // the whole loop, so storeOffile and the move to activation are skipped.
                        addDataToList(objChild, obj.getString("JobID"));
                    }
                }

            }
            if (salesTrackRealmObjsList != null) {
                storeOffile(salesTrackRealmObjsList);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a Job from one JSON entry so that defaults are applied, then copies it into a
     * SalesTrackRealmObj and appends that to salesTrackRealmObjsList. Any exception, such as a
     * non-numeric JobID or a missing SalesCollection, drops only this entry.
     */
    private void addDataToList(JSONObject obj, String parentID) {

        try {
            Job salesTrack = new Job();
            // AssignedEmployeeID, JobID and Status are required and parsed from text. A null value
            // reads as the string "null", which parseInt rejects.
            salesTrack.setAssignedEmployeeID(Integer.parseInt(obj.getString("AssignedEmployeeID")));
            salesTrack.setJobID(Integer.parseInt(obj.getString("JobID")));
            if (!obj.isNull("JobTitle"))
                salesTrack.setJobTitle(obj.getString("JobTitle"));
            else
                salesTrack.setJobTitle("N/A");

            // isNull is also true when the key is absent, so missing and null text fields both
            // default to "N/A".
            if (!obj.isNull("AssignmentDate")) {
                salesTrack.setAssignmentDate(obj.getString("AssignmentDate"));
            } else {
                salesTrack.setAssignmentDate("N/A");
            }

            salesTrack.setStatus(Integer.parseInt(obj.getString("Status")));
            if (!obj.isNull("JobDescription"))
                salesTrack.setJobDescription(obj.getString("JobDescription"));
            else
                salesTrack.setJobDescription("N/A");

            if (!obj.isNull("CustomerName"))
                salesTrack.setCustomerName(obj.getString("CustomerName"));
            else
                salesTrack.setCustomerName("N/A");

            if (!obj.isNull("CustomerInfo"))
                salesTrack.setCustomerInfo(obj.getString("CustomerInfo"));
            else
                salesTrack.setCustomerInfo("N/A");

            if (!obj.isNull("JobLocation"))
                salesTrack.setCustomerLocation(obj.getString("JobLocation"));
            else
                salesTrack.setCustomerLocation("N/A");

            if (!obj.isNull("CustomerContact"))
                salesTrack.setCustomerContact(obj.getString("CustomerContact"));
            else
                salesTrack.setCustomerContact("N/A");

            // Coordinates default to 0 rather than "N/A", and present values are parsed through
            // Utility.getDoubleValue.
            if (!obj.isNull("Latitude"))
                salesTrack.setLatitude(Utility.getDoubleValue(obj.getString("Latitude")));
            else
                salesTrack.setLatitude(0);

            if (!obj.isNull("Longitude"))
                salesTrack.setLongitude(Utility.getDoubleValue(obj.getString("Longitude")));
            else
                salesTrack.setLongitude(0);

            if (!obj.isNull("CustomerEmail"))
                salesTrack.setCustomerEmail(obj.getString("CustomerEmail"));
            else
                salesTrack.setCustomerEmail("N/A");

            if (!obj.isNull("CustomerCompany"))
                salesTrack.setCustomerCompany(obj.getString("CustomerCompany"));
            else
                salesTrack.setCustomerCompany("N/A");

            // When IsRoute is null or absent, it keeps the Job's default value.
            if (!obj.isNull("IsRoute"))
                salesTrack.setIsRoute(obj.getInt("IsRoute"));

            // SalesCollection has no null check, so an entry without it is dropped by the catch.
            salesTrack.setSalesCollection(obj.getInt("SalesCollection"));

            SalesTrackRealmObj salesTrackRealmObj = new SalesTrackRealmObj();

            // parentID must be numeric text. It is "0" for top-level rows, and a non-numeric
            // parent JobID makes every child of that parent fail here.
            salesTrackRealmObj.setParentJobId(Integer.parseInt(parentID));
            // Numeric values are stored back as text; for example, a latitude of 12.5 becomes
            // "12.5", and a defaulted 0 becomes "0.0".
            salesTrackRealmObj.setJobID(String.valueOf(salesTrack.getJobID()));
            salesTrackRealmObj.setJobTitle(salesTrack.getJobTitle());
            salesTrackRealmObj.setJobDescription(salesTrack.getJobDescription());
            salesTrackRealmObj.setJobLocation(salesTrack.getCustomerLocation());
            salesTrackRealmObj.setAssignedEmployeeID(String.valueOf(salesTrack.getAssignedEmployeeID()));
            salesTrackRealmObj.setAssignmentDate(salesTrack.getAssignmentDate());
            salesTrackRealmObj.setStatus(String.valueOf(salesTrack.getStatus()));

            salesTrackRealmObj.setCustomerName(salesTrack.getCustomerName());
            salesTrackRealmObj.setCustomerInfo(salesTrack.getCustomerInfo());
            salesTrackRealmObj.setCustomerContact(salesTrack.getCustomerContact());
            salesTrackRealmObj.setLatitude(String.valueOf(salesTrack.getLatitude()));
            salesTrackRealmObj.setLongitude(String.valueOf(salesTrack.getLongitude()));
            salesTrackRealmObj.setCustomerEmail(salesTrack.getCustomerEmail());
            salesTrackRealmObj.setCustomerCompany(salesTrack.getCustomerCompany());
            salesTrackRealmObj.setSalesCollection(String.valueOf(salesTrack.getSalesCollection()));
            // Check-in and checkout fields start as "NA" without a slash, which is distinct from
            // the "N/A" defaults copied above.
            salesTrackRealmObj.setCustomerID("NA");
            salesTrackRealmObj.setIsCheckIn("NA");
            salesTrackRealmObj.setCheckinDateTime("NA");
            salesTrackRealmObj.setPurposeVisit("NA");
            salesTrackRealmObj.setAdditionalRemarks("NA");
            salesTrackRealmObj.setIsClosedSales("NA");
            salesTrackRealmObj.setIsCollectedSales("NA");
            salesTrackRealmObj.setIsBuiltRelationship("NA");
            salesTrackRealmObj.setIsCreatedAwarness("NA");
            salesTrackRealmObj.setTotalSales("NA");
            salesTrackRealmObj.setTotalSalesCurrency("NA");
            salesTrackRealmObj.setTotalCollection("NA");
            salesTrackRealmObj.setTotalCollectionCurrency("NA");
            salesTrackRealmObj.setImagesCheckout("NA");
            salesTrackRealmObj.setVideosCheckout("NA");
            salesTrackRealmObj.setAudiosCheckout("NA");
            salesTrackRealmObj.setSignatureCheckout("NA");
            salesTrackRealmObj.setCheckOutDateTime("NA");
            salesTrackRealmObj.setIsRoute(salesTrack.getIsRoute());


            salesTrackRealmObjsList.add(salesTrackRealmObj);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes each row in its own Realm transaction with copyToRealmOrUpdate, which inserts a row
     * or replaces it by primary key, so a job seen twice keeps the last copy. An exception stops
     * the remaining writes, but the services and the move to activation still run afterwards.
     */
    private void storeOffile(ArrayList<SalesTrackRealmObj> salesTrackRealmObjsList) {

        try {
            // The Realm instance is kept in the realm field.
            realm = RealmController.with(LoginActivity.this).getRealm();

            for (SalesTrackRealmObj salesTrackRealmObj : salesTrackRealmObjsList) {

                realm.beginTransaction();

                SalesTrackRealmObj salesTrack = realm.copyToRealmOrUpdate(salesTrackRealmObj);

                realm.commitTransaction();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The dynamic-data and static-data services start only on this employee path, after the
        // job rows have been written.
        Intent serviceLocation = new Intent(this, DownloadDynamicDataService.class);
        startService(serviceLocation);

        Intent serviceStatic = new Intent(getApplicationContext(), DownloadStaticDataService.class);
        startService(serviceStatic);

        gotoActivationRequired();
    }

    /**
     * The checkbox has already toggled by the time the click arrives, so isChecked reports the new
     * state. Customer login hides the company picker and the nonce login option.
     */
    @OnClick(R.id.customer_login)
    public void onViewClicked() {
        if (customerLogin.isChecked()) {
            or_layer.setVisibility(View.GONE);
            login_digid_btn.setVisibility(View.GONE);
            tv_credential.setVisibility(View.GONE);
        } else {
            or_layer.setVisibility(View.VISIBLE);
            login_digid_btn.setVisibility(View.VISIBLE);
            tv_credential.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.login_digid_btn)
    public void loginDigiId() {

        String[] URLList = customdomain.getText().toString().replaceFirst("^https?://", "").split("/");
        if (URLList.length == 1) {
            _commonFunction.showToastMessageShort("Domain name cannot be blank !");
            return;
        }

        JSONParser.ASPFILE = "crmdigiservice.aspx";
        // saveDomain also updates DOMAIN and COMPANYNAME from the same text before the request
        // goes out.
        saveDomain();


        PostObject custObj = getPostObject(URLList[1], false);
        HashMap<String, PostObject> postObj = new HashMap<>();

        PostObject opObj = getPostObject("GenerateDigiNonceForApp", false);
        PostObject tokenObj = getPostObject("YOUR_DIGI_SERVICE_TOKEN", false);

        postObj.put("op", opObj);
        postObj.put("token", tokenObj);
        postObj.put("domain", custObj);

        postTowebservice(digiIdListener, postObj);
    }

    /**
     * Posts VERIFYNONCEFORAPP with the nonce as "n". Status 1 fills companyList and the form from
     * the reply and opens CompanylistActivity with request code 1001. Status 2 shows the server
     * message. Both of these broadcast "finish_activity". Any other status polls again at once
     * while needverifynonceforapp is true.
     */
    private void verifynonceforapp(String DigiIDNonce) {

        // Set on every poll, because each reply resets ASPFILE to the app service file before
        // parsing.
        JSONParser.ASPFILE = "crmdigiservice.aspx";

        HashMap<String, PostObject> postObj = new HashMap<>();

        PostObject opObj = getPostObject("VERIFYNONCEFORAPP", false);
        PostObject tokenObj = getPostObject("YOUR_DIGI_SERVICE_TOKEN", false);
        PostObject nObj = getPostObject(DigiIDNonce, false);


        postObj.put("op", opObj);
        postObj.put("token", tokenObj);
        postObj.put("n", nObj);

        postTowebservice(new AsyncTaskListener() {

            @Override
            public void onTaskPreExecute() {
            }

            @Override
            public void onTaskCompleted(String response) {

                JSONParser.ASPFILE = "crmappservice.aspx";

                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int statusValue = jsonObj.getInt("Status");
                    if (statusValue == 1) {
                        // A fresh list replaces any earlier one, so selectCompany later passes
                        // only the latest result.
                        companyList = new ArrayList<>();

                        CompanyListObject object;
                        JSONArray companyListArray = jsonObj.getJSONArray("CompanyList");
                        for (int i = 0; i < companyListArray.length(); i++) {
                            JSONObject obj = companyListArray.getJSONObject(i);
                            object = new CompanyListObject();
                            object.setCompanyID(filterJsonValue(obj, "CompanyID"));
                            object.setCompanyName(filterJsonValue(obj, "CompanyName"));
                            object.setSecurityToken(filterJsonValue(obj, "SecurityToken"));
                            companyList.add(object);
                        }

                        // The form is filled from the reply so that onActivityResult can send
                        // these same credentials as an employee login.
                        username.setText(jsonObj.getString("Username"));
                        password.setText(jsonObj.getString("Password"));

                        Bundle b = new Bundle();
                        b.putString("username", username.getText().toString());
                        b.putString("password", password.getText().toString());
                        b.putString("customdomain", JSONParser.COMPANYNAME);
                        if (companyList != null)
                            b.putSerializable("companyList", companyList);
                        Intent intent = new Intent(LoginActivity.this, CompanylistActivity.class);
                        intent.putExtras(b);
                        // Request code 1001 is the value onActivityResult checks before re-sending
                        // the login.
                        startActivityForResult(intent, 1001);

                        // Broadcast by action name only, with no target component set.
                        Intent finishActivityIntent = new Intent("finish_activity");
                        sendBroadcast(finishActivityIntent);
                    } else if (jsonObj.getInt("Status") == 2) {

                        // Status 2 ends polling without opening the company list.
                        Toast.makeText(LoginActivity.this, jsonObj.getString("Message"), Toast.LENGTH_SHORT).show();
                        Intent finishActivityIntent = new Intent("finish_activity");
                        sendBroadcast(finishActivityIntent);

                    } else {
                        // Not verified yet: poll again while the timer is still running
                        if (needverifynonceforapp) {
                            verifynonceforapp(DigiIDNonce);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, postObj);
    }

    /**
     * Acts only on request 1001 from the nonce flow with RESULT_OK. It re-sends the form's
     * credentials as EMPLOYEELOGIN, so loginListener takes the employee branch as long as
     * customerLogin is unchecked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 1001) {

            HashMap<String, PostObject> postObj = new HashMap<>();

            PostObject opObj = getPostObject("EMPLOYEELOGIN", false);
            PostObject userNameObj = getPostObject(username.getText().toString(), false);
            PostObject passwordObj = getPostObject(password.getText().toString(), false);
            PostObject customdomainObj = getPostObject(customdomain.getText().toString(), false);

            postObj.put("op", opObj);
            postObj.put("username", userNameObj);
            postObj.put("password", passwordObj);
            postObj.put("customdomain", customdomainObj);

            postTowebservice(loginListener, postObj);

        }
    }


}
