/*
 * Shows the stored e-mail address on a permission screen and asks for camera and microphone access
 * if either is missing. The allow button marks the session as logged in and opens the next screen
 * based on session flags. The deny button acts like back navigation.
 */
package com.soldanor.teamconnector;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.InjectView;
import butterknife.OnClick;

public class AllowActivity extends BaseActivity {

    @InjectView(R.id.bluebackimg)
    TextView bluebackimg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allow);
        // Runs after setContentView and before bluebackimg is read on the following lines.
        prepareKnives();

        setTopBarText("Request Permission");
        bluebackimg.setText(_commonFunction.getPrefInstance().getSession("EmailAddress"));


        // The dialog appears if either permission is missing. It is skipped only when both are
        // already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            showPerMissionsAlertDialog(PERMISSION_ALL);
        }
    }

    @OnClick(R.id.allow_btn)
    public void gotoSlideshow() {
        // The logged-in flag is saved before any navigation, whatever the permission state.
        _commonFunction.getPrefInstance().setSession("LOGGEDIN", "TRUE");
        // The comparison with "1" ignores case here, while the CUSTOMER check below uses exact
        // equals.
        if (_commonFunction.getPrefInstance().getSession("SLIDE_SHOWING").equalsIgnoreCase("1")) {

            // Example: with SLIDE_SHOWING "1" and CUSTOMER "1", the dashboard opens. With CUSTOMER
            // set to any other value, MasterActivity opens. With SLIDE_SHOWING not "1",
            // GetStartedActivity opens.
            if (_commonFunction.getPrefInstance().getSession("CUSTOMER").equals("1"))
                _commonFunction.showIntent(DashboardActivity.class, "showIntent");
            else
                _commonFunction.showIntent(MasterActivity.class);
        } else {
            _commonFunction.showIntent(GetStartedActivity.class);
        }
    }

    @OnClick(R.id.deny_btn)
    public void goDeny() {
        onBackPressed();
    }
}
