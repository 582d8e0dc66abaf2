/*
 * Lets a user whose account needs activation ask the server to email a verification code, and
 * moves on to VerificationCodeActivity when the server answers with Status 1. A touch listener on
 * the email image darkens it while pressed and, on release, checks the phone-state permission.
 * emailMeVerificationCode then builds the request from session values and posts it through
 * postTowebservice with emailVerifyListener. If the permission is missing, the user is sent to the
 * app's settings screen. The show methods at the end supply the rationale, denied and never-ask
 * feedback that ActivationRequiredActivityPermissionsDispatcher uses.
 */
package com.soldanor.teamconnector;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.InjectView;

import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.utils.Constants;
import com.soldanor.utils.PermissionCheck;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.PermissionRequest;

public class ActivationRequiredActivity extends BaseActivity {

    /**
     * The listener returns true for every event, so it consumes the whole gesture and the release
     * itself acts as the click; no separate OnClickListener would fire.
     */
    public void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Tints the background with translucent black while the finger is down so
                        // the image looks pressed; both UP and CANCEL clear the tint.
                        v.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        //To check necessary phone permissions
                        if (new PermissionCheck(ActivationRequiredActivity.this).checkReadPhoneStatePermission()) {
                            emailMeVerificationCode();
                        }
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

    @InjectView(R.id.activation_reqd)
    HelveticaNueTextView activation_reqd;

    /**
     * One listener is shared by every send: the progress dialog opens before the request and
     * closes when any reply arrives.
     */
    AsyncTaskListener emailVerifyListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
            showProgressMessage("TeamConnector Login", "Sending email...");
        }

        @Override
        public void onTaskCompleted(String result) {
            hideProgressDialog();
            try {
                JSONObject jsonObject = new JSONObject(result);
                int status = jsonObject.getInt("Status");
                // Status 1 means the code was emailed. The server's Message is toasted either way,
                // but only success moves the user on.
                if (status == 1) {
                    _commonFunction.showToastMessageShort(jsonObject.getString("Message"));
                    gotoEnterVerificationCode();
                } else {
                    _commonFunction.showToastMessageShort(jsonObject.getString("Message"));
                }
            } catch (JSONException e) {
                _commonFunction.showToastMessageShort("Server not responding !");
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activationrequired);
        // Views can only be bound once setContentView has inflated them, and activation_reqd is
        // styled below, so this order must hold.
        prepareKnives();

        ImageView imageView_dumpster = (ImageView) findViewById(R.id.email_me_verification);
        buttonEffect(imageView_dumpster);

        setTopBarText("Activation Required");
        activation_reqd.setTypeface(null, Typeface.BOLD);
    }

    public void gotoEnterVerificationCode() {
        _commonFunction.showIntent(VerificationCodeActivity.class);
    }

    public void emailMeVerificationCode() {

        // Below Android 6 the permission is granted at install, so the runtime check runs only on
        // M and later. Without the permission the user is pointed to settings and nothing is sent.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(ActivationRequiredActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager
                    .PERMISSION_GRANTED) {
                permissionNecessary();
                return;
            }
        }

        // getDeviceId on this service needs READ_PHONE_STATE, which is why the check above must
        // come first.
        final TelephonyManager telephonyManager = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
        HashMap<String, PostObject> postHashMap = new HashMap<>();

        // Customer accounts send their "Email" as both email and username, with "UserID" and the
        // shared Constants.TOKEN. Other accounts use "EmailAddress", their own session "token" and
        // "Username". The server operation also differs between the two branches.
        if (_commonFunction.getPrefInstance().getSession("CUSTOMER").equals("1")) {
            PostObject op = getPostObject("EMAILVERIFYCODECUSTOMER", false);
            PostObject email = getPostObject(_commonFunction.getPrefInstance().getSession("Email"), false);
            PostObject customerid = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
            PostObject username = getPostObject(_commonFunction.getPrefInstance().getSession("Email"), false);
            PostObject maintoken = getPostObject(Constants.TOKEN, false);
            // From Android 8 the ANDROID_ID setting is sent as the device id; older versions send
            // the telephony device id.
            PostObject deviceid = getPostObject(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID) : telephonyManager.getDeviceId(), false);

            postHashMap.put("op", op);
            postHashMap.put("email", email);
            postHashMap.put("customerid", customerid);
            postHashMap.put("username", username);
            postHashMap.put("token", maintoken);
            postHashMap.put("deviceid", deviceid);
        } else {
            PostObject op = getPostObject("EMAILVERIFYCODE", false);
            PostObject email = getPostObject(_commonFunction.getPrefInstance().getSession("EmailAddress"), false);
            PostObject token = getPostObject(_commonFunction.getPrefInstance().getSession("token"), false);
            PostObject username = getPostObject(_commonFunction.getPrefInstance().getSession("Username"), false);
            // Same device id choice as in the customer branch.
            PostObject deviceid = getPostObject(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID) : telephonyManager.getDeviceId(), false);

            postHashMap.put("op", op);
            postHashMap.put("email", email);
            postHashMap.put("token", token);
            postHashMap.put("username", username);
            postHashMap.put("deviceid", deviceid);
        }
        //sending data using background thread, handled in AsyncTaskMain
        postTowebservice(emailVerifyListener, postHashMap);
    }

    /**
     * Explains the need and opens this app's details page in system settings. It does not request
     * the permission itself, so the user must grant it there and tap again; Cancel only closes the
     * dialog.
     */
    private void permissionNecessary() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivationRequiredActivity.this);
        builder.setTitle("Need phone permission");
        builder.setMessage("Please allow phone permission in settings before proceed.");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    // Retries sending the code once the phone permission request returns
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 111 leads to a resend. grantResults are not read here, so the check
        // inside emailMeVerificationCode decides whether anything is sent.
        switch (requestCode) {
            case 111:
                emailMeVerificationCode();
                break;
        }
    }

    /**
     * Shown when the system advises a rationale: Allow lets the pending request ask again, and
     * Deny reports a refusal through showDeniedForPhoneCall.
     */
    void showRationaleForPhoneCall(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage("")
                .setPositiveButton(R.string.button_allow,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int button) {
                                request.proceed();
                            }
                        })
                .setNegativeButton(R.string.button_deny,
                        new DialogInterface
                                .OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int button) {
                                request.cancel();
                            }
                        })
                .show();
    }

    /**
     * Feedback for a refused request; nothing is sent.
     */
    void showDeniedForPhoneCall() {
        Toast.makeText(this, "permision denied", Toast.LENGTH_SHORT).show();
    }

    /**
     * Feedback once the user has chosen never to be asked again, after which the permission can
     * only be granted from system settings.
     */
    void showNeverAskForPhoneCall() {
        Toast.makeText(this, "permission call never ask", Toast.LENGTH_SHORT).show();
    }
}
