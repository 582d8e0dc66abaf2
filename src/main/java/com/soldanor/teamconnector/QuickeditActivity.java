/*
 * Quick-add menu whose methods each take the tapped View and open a screen for adding a file,
 * task, appointment, opportunity, lead or contact. Closing, by closeBtn or the back key, finishes
 * the activity and plays the same pair of exit animations.
 */
package com.soldanor.teamconnector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class QuickeditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickedit);
        prepareKnives();
    }

    @OnClick(R.id.closeBtn)
    public void onClose() {
        finish();
        // Called right after finish so the exit uses these animations instead of the default
        // transition.
        overridePendingTransition(R.anim.activity_backtoptobottom, R.anim.activity_backbottomtotop);
    }

    /**
     * Overridden so the back key closes with the same animations as closeBtn.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.activity_backtoptobottom, R.anim.activity_backbottomtotop);
    }

    /**
     * Unlike the other quick-add methods, it builds the Intent directly and marks the call with a
     * boolean quickedit extra instead of using showIntent.
     */
    public void quickAddFile(View view) {

        Intent intent = new Intent(QuickeditActivity.this,AddNewFileActivity.class);
        intent.putExtra("quickedit",true);
        startActivity(intent);
    }

    /**
     * Shares AddNewTaskActivity with quickAddAppointment; the two differ only in the tasktype
     * extra, "2" here and "1" there.
     */
    public void quickAddTask(View view) {
        ArrayList<BasicNameValuePair> extras = new ArrayList<BasicNameValuePair>();
        extras.add(new BasicNameValuePair("tasktype", "2"));
        _commonFunction.showIntent(AddNewTaskActivity.class, extras, true);
    }

    public void quickAddAppointment(View view) {
        ArrayList<BasicNameValuePair> extras = new ArrayList<BasicNameValuePair>();
        extras.add(new BasicNameValuePair("tasktype", "1"));
        _commonFunction.showIntent(AddNewTaskActivity.class, extras, true);
    }

    /**
     * Passes an empty oppur_id, whereas editOppur in OpportunityDetailsActivity passes the current
     * opportunity's id.
     */
    public void quickAddOpportunities(View view) {
        ArrayList<BasicNameValuePair> extras = new ArrayList<BasicNameValuePair>();
        extras.add(new BasicNameValuePair("oppur_id", ""));
        _commonFunction.showIntent(AddNewOpportunityActivity.class, extras, true);
    }

    /**
     * Like the opportunity and contact methods, it passes an empty id under its own key, here
     * lead_id.
     */
    public void quickAddLeads(View view) {
        ArrayList<BasicNameValuePair> extras = new ArrayList<BasicNameValuePair>();
        extras.add(new BasicNameValuePair("lead_id", ""));
        _commonFunction.showIntent(AddNewLeadsActivity.class, extras, true);
    }

    public void quickAddContacts(View view) {
        ArrayList<BasicNameValuePair> extras = new ArrayList<BasicNameValuePair>();
        extras.add(new BasicNameValuePair("contact_id", ""));
        _commonFunction.showIntent(AddNewContactActivity.class, extras, true);
    }
}
