/*
 * Shows the logged-in customer's name, company and email from session values and offers three
 * actions: orders, products and logout. Logout posts "LOGOUTCUSTOMER" with the user id, a device
 * id, the stored push token and Constants.TOKEN. On success, logoutListener clears the login flag,
 * broadcasts a logout action, deletes cached list files, clears notifications and finishes the
 * screen. onCreate must inject the views before it sets the session texts.
 */
package com.soldanor.teamconnector;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.PostObject;
import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.utils.Constants;

import java.util.HashMap;

import java.io.File;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardActivity extends BaseActivity {
    @InjectView(R.id.topbar_text)
    HelveticaNueTextView topbarText;
    @InjectView(R.id.teamLogo)
    ImageView teamLogo;
    @InjectView(R.id.iv_order)
    ImageView ivOrder;
    @InjectView(R.id.iv_product)
    ImageView ivProduct;
    @InjectView(R.id.iv_logout)
    ImageView ivLogout;
    @InjectView(R.id.tv_customer_name)
    HelveticaNueTextView tvCustomerName;
    @InjectView(R.id.tv_company_name)
    HelveticaNueTextView tvCompanyName;
    @InjectView(R.id.tv_customer_company_name)
    HelveticaNueTextView tvCustomerCompanyName;
    @InjectView(R.id.tv_email)
    HelveticaNueTextView tvEmail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Injection must come before the setText calls below, which would otherwise run on null
        // fields.
        ButterKnife.inject(this);
        // A local CommonFunction reads the session here, while onViewClicked and logoutListener
        // use the inherited _commonFunction.
        CommonFunction commonFunction = new CommonFunction(this);
        tvCustomerName.setText(commonFunction.getPrefInstance().getSession("CustomerName"));
        // The company name is appended with no separator, so company X reads "You are logged in
        // X".
        tvCompanyName.setText("You are logged in " + commonFunction.getPrefInstance().getSession("CompanyName"));
        tvEmail.setText(commonFunction.getPrefInstance().getSession("Email"));
        tvCustomerCompanyName.setText(commonFunction.getPrefInstance().getSession("CustomerCompanyName"));
    }

    @OnClick({R.id.iv_order, R.id.iv_product, R.id.iv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_order:
                _commonFunction.showIntent(OrderActivity.class);
                break;
            case R.id.iv_product:
                _commonFunction.showIntent(ProductListActivity.class);
                break;
            case R.id.iv_logout:
                // Without READ_PHONE_STATE on Android M up to before O, the logout tap returns with no
                // request and no message.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.O && ContextCompat.checkSelfPermission(DashboardActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                TelephonyManager telephonyManager = (TelephonyManager) DashboardActivity.this.getBaseContext()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                HashMap<String, PostObject> map = new HashMap<String, PostObject>();
                String METHOD_NAME = "LOGOUTCUSTOMER";
                PostObject op = getPostObject(METHOD_NAME, false);
                PostObject userid = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
                // Android O and later send ANDROID_ID, and earlier versions send
                // TelephonyManager.getDeviceId. That is why the permission check above covers only
                // M up to before O: below M, permissions are granted at install.
                String device_id = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) : telephonyManager
                        .getDeviceId();
                PostObject deviceid = getPostObject(device_id, false);
                PostObject deviceType = getPostObject("android", false);
                PostObject deviceToken = getPostObject(_commonFunction.getPrefInstance().getSession("pushtoken"), false);
                PostObject tokenpassvalue = getPostObject(Constants.TOKEN, false);
                map.put("op", op);
                map.put("userid", userid);
                map.put("deviceid", deviceid);
                map.put("devicetoken", deviceToken);
                map.put("token", tokenpassvalue);
                // logoutListener handles the reply. Nothing in the session changes until the
                // server answers.
                postTowebservice(logoutListener, map);
                break;
        }
    }

    /**
     * Only Status 1 marks the session "LOGGEDIN" as "FALSE", broadcasts ACTION_LOGOUT to any
     * registered receivers, removes the app's alerts already shown and closes this screen.
     * Otherwise the server message is shown and the user stays logged in.
     */
    AsyncTaskListener logoutListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {
            showProgressMessage("TeamConnector Login", "Please wait..verifying code...");
        }

        @Override
        public void onTaskCompleted(String response) {
            hideProgressDialog();
            try {
                JSONObject json = new JSONObject(response);
                if (json.getInt("Status") == 1) {

                    _commonFunction.getPrefInstance().setSession("LOGGEDIN", "FALSE");

                    Intent actionIntent = new Intent();
                    actionIntent.setAction("com.soldanor.teamconnector.ACTION_LOGOUT");
                    sendBroadcast(actionIntent);
                    // Deletes the five cached files at the Constants paths. File.delete returns
                    // false rather than throwing when a file is missing, and the result is not
                    // checked.
                    new File(Constants.CountryListFilePath).delete();
                    new File(Constants.OpportunityFilePath).delete();
                    new File(Constants.LeadSourceFilePath).delete();
                    new File(Constants.ShareListFilePath).delete();
                    new File(Constants.NotesListFilePath).delete();
                    ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
                    // finish closes only this activity; other screens learn of the logout only
                    // through the broadcast.
                    DashboardActivity.this.finish();
                } else {
                    _commonFunction.showToastMessageShort(json.getString("Message"));
                }
            } catch (JSONException e) {
                _commonFunction.showToastMessageShort("Logout failed. Please try again.");
            }
        }
    };
}
