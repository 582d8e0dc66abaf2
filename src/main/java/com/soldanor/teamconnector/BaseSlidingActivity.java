/*
 * Base screen for the app's sliding-menu activities. onCreate puts the menu layout behind the
 * content, binds the nav-bar text views and registers a log-out receiver, which onDestroy
 * unregisters. Subclasses use its helpers to inject views, set the top-bar title, post form data
 * to the web service on the thread-pool executor, and show or hide one blocking progress dialog.
 * Pressing back asks for confirmation only when this is the last activity in its task.
 */
package com.soldanor.teamconnector;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.AsyncTaskMain;
import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.PostObject;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BaseSlidingActivity extends SlidingFragmentActivity {

    /**
     * Looked up once in onCreate, so any of these is null if its view is not in the window at that
     * moment.
     */
    protected TextView leadBar, opportunityBar, taskBar, appointmentBar, fileBar, quick_leadBar, quotationbar, orderbar, stockbar;

    public CommonFunction _commonFunction;

    /**
     * Holds only the dialog from the latest showProgressMessage call, and hideProgressDialog
     * dismisses this one, so showProgressMessage has to run first.
     */
    private ProgressDialog _progressDialog;

    /**
     * The log-out broadcasts ACTION_LOGOUT: this screen closes with the others.
     */
    private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _commonFunction = new CommonFunction(this);
        // Paired with unregisterReceiver in onDestroy so the receiver does not outlive the
        // activity.
        registerReceiver(logoutReceiver, new IntentFilter("com.soldanor.teamconnector.ACTION_LOGOUT"));

        // set the Behind View
        setBehindContentView(R.layout.menu_frame);

        SlidingMenu sm = getSlidingMenu();
        // The offset resource sets how much of the content stays visible beside the open menu.
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        // Full-screen touch mode lets a swipe anywhere on the content drag the menu open, not only
        // a swipe at the edge.
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        leadBar = (TextView) findViewById(R.id.leadBar);

        quick_leadBar = (TextView) findViewById(R.id.quick_leadBar);
        opportunityBar = (TextView) findViewById(R.id.opportunityBar);
        taskBar = (TextView) findViewById(R.id.taskBar);
        appointmentBar = (TextView) findViewById(R.id.appointmentBar);
        fileBar = (TextView) findViewById(R.id.fileBar);
        quotationbar = (TextView) findViewById(R.id.quotationbar);
        orderbar = (TextView) findViewById(R.id.orderbar);
        stockbar = (TextView) findViewById(R.id.stockbar);
    }

    protected void prepareKnives() {
        ButterKnife.inject(this);
    }

    protected void setTopBarText(String text) {
        ((TextView) findViewById(R.id.topbar_text)).setText(text);
    }

    /**
     * Public with a View parameter so that a layout onClick attribute can open or close the menu.
     */
    public void togglemyMenu(View v) {
        this.toggle();
    }

    protected void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void postTowebservice(AsyncTaskListener listener, HashMap<String, PostObject> postObjectList) {
        AsyncTaskMain asyncTaskMain = new AsyncTaskMain(listener, postObjectList, this);
        // The thread-pool executor lets several requests run at once instead of queuing on the
        // serial default, and the empty string is the one argument passed to the task.
        asyncTaskMain.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    protected void postTowebservice(AsyncTaskListener listener, ArrayList<String> key, ArrayList<String> parameter) {
        AsyncTaskMain asyncTaskMain = new AsyncTaskMain(listener, key, parameter, this);
        asyncTaskMain.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * When isFile is true, value is also copied into file_url, and string_value gets value in both
     * cases; for example ("a.jpg", true) sets both fields to "a.jpg".
     */
    public PostObject getPostObject(String value, boolean isFile) {
        PostObject obj = new PostObject();
        obj.setFile(isFile);
        if (isFile) {
            obj.setFile_url(value);
        }
        obj.setString_value(value);
        return obj;
    }

    public void showProgressMessage(String title, String message) {
        _progressDialog = new ProgressDialog(this);
        _progressDialog.setTitle(title);
        _progressDialog.setMessage(message);
        // Not cancelable, so back cannot close it and hideProgressDialog has to dismiss it.
        _progressDialog.setCancelable(false);
        _progressDialog.show();
    }

    public void hideProgressDialog() {
        _progressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        ActivityManager am = (ActivityManager) this.getSystemService(
                ACTIVITY_SERVICE);
        // Index 0 is the current task, and an activity count of 1 means leaving this screen would
        // close the app, so the user is asked first.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(20);
        if (taskInfo.get(0).numActivities == 1) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("You are about to quit the application! Are you sure?");
            dialog.setTitle("Quit " + getString(R.string.app_name));
            dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    overridePendingTransition(R.anim.activityback_lefttoright, R.anim.activityback_righttoleft);
                }
            });

            dialog.setNegativeButton("Not Now", null);
            dialog.create();
            dialog.show();
        } else {
            finish();
            // Called right after finish so the reverse slide plays as this screen closes.
            overridePendingTransition(R.anim.activityback_lefttoright, R.anim.activityback_righttoleft);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // The network info is null when there is no default network, and isConnected then checks
        // that the network can carry traffic.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
