/*
 * This screen takes a verification code the user received by email and sends it to the web
 * service, and can also ask the service to email the code again. A touch listener on the verify
 * image calls verifycodeBtn, which builds a parameter map and posts it with verifyCodeListener. On
 * Status 1 the code is stored in the session and saveEmployeeStatus runs. That method either posts
 * an employee status through saveEmployeeListener or, for a customer session, goes straight to
 * AllowActivity. The session value CUSTOMER picks the customer or employee branch at both steps,
 * and each listener shows a progress message before its request and hides it before parsing the
 * JSON reply.
 */
package com.soldanor.teamconnector;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.utils.Constants;
import com.soldanor.utils.GPSTracker;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * _commonFunction, postTowebservice, getPostObject, the progress helpers and
 * getCompleteAddressString are used here without being declared in this class, so they come from
 * BaseActivity or its ancestors.
 */
public class VerificationCodeActivity extends BaseActivity {


    /**
     * Assigned by VerificationCodeActivity$$ViewInjector.inject and cleared by its reset. It is
     * read when the verify button is released and again when verification succeeds.
     */
    @InjectView(R.id.code)EditText code;
    @InjectView(R.id.verifyText) TextView verifyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verificationcode);
        // verifyText is dereferenced at the end of onCreate, so it must be bound by this point,
        // and the layout has to be set first for any lookup by id to find it.
        prepareKnives();

        ImageView btn_verify = findViewById(R.id.verify_btn);
        buttonEffect(btn_verify);

        setTopBarText("Verification");

        // email
        String email = _commonFunction.getPrefInstance().getSession("EmailAddress");

        // set the verify text
        String sverifytext = "A verification code was sent via email to <b>" + email + "</b>. When you receive the code enter it below";
        // Html.fromHtml turns the b tags into bold text, so the stored address stands out inside
        // the sentence.
        verifyText.setText(Html.fromHtml(sverifytext));

    }

    /**
     * Tints the view's background while it is pressed and starts verification on release if the
     * code field is not empty. Because onTouch returns true for every event, the view's own click
     * handling never runs, and ACTION_UP is the only trigger for verifycodeBtn.
     */
    public void buttonEffect(View button){
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // A translucent dark filter is drawn over the background, and invalidate
                        // redraws the view at once so the pressed look shows immediately.
                        v.getBackground().setColorFilter(0x77000000,PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        // Only an exactly empty string is rejected. A code made only of spaces is
                        // sent as typed.
                        if(code.getText().toString().equals("")){
                            v.getBackground().clearColorFilter();
                            _commonFunction.showToastMessageShort("Please provide a code to verify!");
                        } else {
                            v.getBackground().clearColorFilter();
                            v.invalidate();
                            // Verify Code Here..
                            verifycodeBtn();
                        }
                        break;
                    }
                    // A cancelled gesture only removes the tint, so no request is sent.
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

    /**
     * Both the customer path in saveEmployeeStatus and a successful employee status reply lead
     * here.
     */
    public void gotoAllow(){
        _commonFunction.showIntent(AllowActivity.class);
    }

    /**
     * On API 23 and above, when READ_PHONE_STATE is not granted, this method returns with no
     * request and no message.
     */
    public void verifycodeBtn(){

        // Permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasFineLocatinPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            if (hasFineLocatinPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        // The TelephonyManager is fetched before the branch because either branch may need it for
        // getDeviceId below API 26.
        TelephonyManager tManager = (TelephonyManager)this
                .getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);

        // post objects
        HashMap<String, PostObject> params = new HashMap<>();

        // Customer sessions send VERIFYCODECUSTOMER with seven fields, adding devicetype
        // "android", the stored push token and Constants.TOKEN. Other sessions send VERIFYCODE
        // with four fields: op, userid, code and deviceid.
        if(_commonFunction.getPrefInstance().getSession("CUSTOMER").equals("1")){

            PostObject op = getPostObject("VERIFYCODECUSTOMER", false);  // op command
            PostObject EmployeeID = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
            PostObject code_obj = getPostObject(code.getText().toString(), false);
            String DeviceID = "";
            // From API 26 the id is ANDROID_ID. Older versions read it from TelephonyManager,
            // which is why the phone-state permission is checked first.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                DeviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            }else{
                DeviceID = tManager.getDeviceId();
            }
            PostObject deviceid_obj = getPostObject(DeviceID, false);
            PostObject devicetype_obj = getPostObject("android", false);
            PostObject devicetoken_obj = getPostObject(_commonFunction.getPrefInstance().getSession("pushtoken"), false);
            PostObject token_obj = getPostObject(Constants.TOKEN, false);

            params.put("op", op);
            params.put("userid", EmployeeID);
            params.put("code", code_obj);
            params.put("deviceid", deviceid_obj);
            params.put("devicetype", devicetype_obj);
            params.put("devicetoken", devicetoken_obj);
            params.put("token", token_obj);
        } else {

            PostObject op = getPostObject("VERIFYCODE", false);  // op command
            PostObject EmployeeID = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
            PostObject code_obj = getPostObject(code.getText().toString(), false);
            String DeviceID = "";
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                DeviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            }else{
                DeviceID = tManager.getDeviceId();
            }
            PostObject deviceid_obj = getPostObject(DeviceID, false);

            params.put("op", op);
            params.put("userid", EmployeeID);
            params.put("code", code_obj);
            params.put("deviceid", deviceid_obj);
        }


        // The reply is handled by verifyCodeListener.
        postTowebservice(verifyCodeListener, params);

    }

    /**
     * Handles the verify reply. Status 1 counts as success, and any other value shows the server's
     * Message.
     */
    AsyncTaskListener verifyCodeListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
            // progress bar here ...
            showProgressMessage("TeamConnector Login", "Please wait..verifying code...");
        }

        @Override
        public void onTaskCompleted(String result) {


            hideProgressDialog();

            try{
                // A response that is not valid JSON, or lacks Status, shows a fixed error toast.
                JSONObject response = new JSONObject(result);
                int status = response.getInt("Status");
                if(status == 1){
                    // code is verified
                    // save the code to prefinstance
                    _commonFunction.getPrefInstance().setSession("code", code.getText().toString());

                // save the employee status to database --------------------------
                    saveEmployeeStatus();
                // save the employee status to database --------------------------
                } else {
                    // If Message is absent, getString throws and the catch shows the fixed toast
                    // instead. For example, the reply {"Status":0} ends as "Server not responding
                    // !".
                    _commonFunction.showToastMessageShort(response.getString("Message"));
                }

            }catch (JSONException e){
                _commonFunction.showToastMessageShort("Server not responding !");
                e.printStackTrace();
            }
        }

    };

    /**
     * The generated injector's click listener on the resend view calls this method, which only
     * delegates.
     */
    @OnClick(R.id.ResendEmail_VerifiyActivity)
    public void resendEmail(){
        emailMeVerificationCode();
    }

    /***
     * Email me verification code
     ***/
    public void emailMeVerificationCode(){

        // Permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Like verifycodeBtn, this returns silently on API 23 and above when READ_PHONE_STATE
            // is missing.
            int hasFineLocatinPermissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            if (hasFineLocatinPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }

        TelephonyManager tManager = (TelephonyManager)this
                .getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);

        // post objects
        HashMap<String, PostObject> params = new HashMap<>();

        // Asks for a fresh code using the stored email, username and device id. It sends the
        // session value "token", not Constants.TOKEN as the customer verify request does.
        PostObject op = getPostObject("EMAILVERIFYCODE", false);  // op command
        PostObject Email = getPostObject(_commonFunction.getPrefInstance().getSession("EmailAddress"), false);
        PostObject Username = getPostObject(_commonFunction.getPrefInstance().getSession("Username"), false);
        PostObject token = getPostObject(_commonFunction.getPrefInstance().getSession("token"), false);
        String DeviceID = "";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            DeviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }else{
            DeviceID = tManager.getDeviceId();
        }

        PostObject deviceid_obj = getPostObject(DeviceID, false);

        params.put("op", op);
        params.put("email", Email);
        params.put("token", token);
        params.put("username", Username);
        params.put("deviceid", deviceid_obj);

        postTowebservice(emailVerifyListener, params);
    }

    /**
     * Shows the server's Message whatever the Status is, so success and failure are both reported
     * only by a toast, and the screen stays open.
     */
    AsyncTaskListener emailVerifyListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
            // progress bar here ...
            showProgressMessage("TeamConnector ", "Resending email...");
        }

        @Override
        public void onTaskCompleted(String result) {

            hideProgressDialog();

            try{
                JSONObject response = new JSONObject(result);

                // A reply without Message falls into the catch and shows the fixed toast.
                _commonFunction.showToastMessageShort(response.getString("Message"));

            }catch (JSONException e){
                _commonFunction.showToastMessageShort("Server not responding !");
                e.printStackTrace();
            }

        }

    };

    // saving employee status function ----------------------------------------------------------------------------------------

    private void saveEmployeeStatus(){

        // Only the employee branch below changes these locals. mode becomes "1" there.
        String EmployeeID = "", mode = "0", Location = "", Devicetype = "", Appversionno = "";

        // object
        GPSTracker gps = new GPSTracker(this);

        // If the package lookup fails, version stays empty and the status post still goes out with
        // an empty appversion.
        String version = "";
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // check if the user is employee or customer
        if(!_commonFunction.getPrefInstance().getSession("CUSTOMER").equals("1")){

            // for employee
            PostObject op = getPostObject("EMPLOYEESTATUS", false);  // op commmand

            EmployeeID = _commonFunction.getPrefInstance().getSession("UserID");
            PostObject employeeid = getPostObject(EmployeeID, false);

            // mode
            mode = "1";
            // Employees are always sent mode 1 from this screen.
            PostObject mode_obj = getPostObject(mode, false);

            // device type ( model and OS release )
            String myVersion = Build.MODEL + " " + android.os.Build.VERSION.RELEASE;
            // The model and the OS release are joined by a space. For example, model X1 on release
            // 13 gives "X1 13".
            Devicetype = myVersion;
            PostObject devicetype = getPostObject(Devicetype, false);

            // version
            Appversionno = version;
            PostObject appversion = getPostObject(Appversionno, false);

            // get device location
            Location = getCompleteAddressString(gps.getLatitude(), gps.getLongitude());
            // The latitude and longitude from the GPSTracker created above are turned into an
            // address string by getCompleteAddressString and sent as location.
            PostObject location = getPostObject(Location, false);

            // post request for saving the employee status

            // put to the parameters variable to pass to post handler
            HashMap<String, PostObject> params = new HashMap<>();
            // Six fields go with op EMPLOYEESTATUS, and saveEmployeeListener handles the reply.
            params.put("op", op);
            params.put("employeeid", employeeid);
            params.put("mode", mode_obj);
            params.put("devicetype", devicetype);
            params.put("appversion", appversion);
            params.put("location", location);

            // send post request
            postTowebservice(saveEmployeeListener, params);
        } else {

            // move to allow activity after verifying code
            gotoAllow();
        }
    }

    /**
     * Opens AllowActivity only when the status update returns Status 1. Otherwise the user stays
     * on this screen and sees the server's Message, while the code saved in the session remains
     * stored.
     */
    AsyncTaskListener saveEmployeeListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
            // progress bar here ...
            showProgressMessage("TeamConnector", "Please wait..");
        }

        @Override
        public void onTaskCompleted(String result) {

            hideProgressDialog();

            try{
                JSONObject response = new JSONObject(result);

                // response
                int status = response.getInt("Status");
                if(status == 1){
                    // status changed

                    // goto allow screen
                   gotoAllow();
                } else {
                    _commonFunction.showToastMessageShort(response.getString("Message"));
                }

            }catch (JSONException e){
                // Reached for a reply that is not JSON or lacks Status, and also for a non-1
                // Status reply that lacks Message.
                _commonFunction.showToastMessageShort("Server not responding !");
                e.printStackTrace();
            }

        }

    };


    // saving employee status function ----------------------------------------------------------------------------------------


}
