/*
 * Each handler writes its session values before opening the screen, so UserID, and RELTYPE for
 * follow-ups, are already stored when MasterActivity starts. The "fragment" pair names the section
 * to open. Close and back both leave with the reverse slide animation.
 */
package com.soldanor.teamconnector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Quick-action menu for a lead. It matches the contact menu except that it copies LEAD_ID and
 * marks the lists as a lead's with "2": RELTYPE for follow-ups, the "reltype" extra for the rest.
 */
public class QuickeditLeadActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Uses the lead layout, while the close binding and the handlers follow the contact menu's
		// pattern.
		setContentView(R.layout.activity_quickeditforlead);
		prepareKnives();
	}

	@OnClick(R.id.closeBtn)
	public void onClose() {
		// finish comes before overridePendingTransition, so the given animations apply to this
		// closing.
		finish();
		overridePendingTransition(R.anim.activity_backtoptobottom, R.anim.activity_backbottomtotop);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.activity_backtoptobottom, R.anim.activity_backbottomtotop);
	}

	public void gotoQuickNotes(View view) {

		// Notes sends reltype "2" but, unlike the task, appointment and opportunity routes, does
		// not copy LEAD_ID into UserID.
		ArrayList<BasicNameValuePair> fragToSend = new ArrayList<BasicNameValuePair>();
		fragToSend.add(new BasicNameValuePair("fragment", "notes"));
		fragToSend.add(new BasicNameValuePair("reltype", "2"));
		_commonFunction.showIntent(MasterActivity.class, fragToSend, true);
	}

	public void gotoQuicktask(View view) {
		// The lead's id travels through the session key UserID, copied from LEAD_ID before the
		// screen opens; the "reltype" extra tells the lists it is a lead's.
		_commonFunction.getPrefInstance().setSession("UserID", _commonFunction.getPrefInstance().getSession("LEAD_ID"));
		// Each tap builds a fresh pair list, so the extras of one route never carry over into
		// another.
		ArrayList<BasicNameValuePair> fragToSend = new ArrayList<BasicNameValuePair>();
		fragToSend.add(new BasicNameValuePair("fragment", "task"));
		fragToSend.add(new BasicNameValuePair("reltype", "2"));
		_commonFunction.showIntent(MasterActivity.class, fragToSend, true);

	}

	public void gotoQuickAppointment(View view) {
		_commonFunction.getPrefInstance().setSession("UserID", _commonFunction.getPrefInstance().getSession("LEAD_ID"));
		ArrayList<BasicNameValuePair> fragToSend = new ArrayList<BasicNameValuePair>();
		fragToSend.add(new BasicNameValuePair("fragment", "appointment"));
		fragToSend.add(new BasicNameValuePair("reltype", "2"));
		_commonFunction.showIntent(MasterActivity.class, fragToSend, true);

	}

	public void gotoQuickOpportunities(View view) {

		_commonFunction.getPrefInstance().setSession("UserID", _commonFunction.getPrefInstance().getSession("LEAD_ID"));
		ArrayList<BasicNameValuePair> fragToSend = new ArrayList<BasicNameValuePair>();
		fragToSend.add(new BasicNameValuePair("fragment", "opportunity"));
		fragToSend.add(new BasicNameValuePair("reltype", "2"));
		_commonFunction.showIntent(MasterActivity.class, fragToSend, true);
	}

	public void gotoQuickFiles(View view) {
		// Files sets no session value and no reltype; only the quickedit flag goes with the intent
		// to AddNewFileActivity.
		Intent intent = new Intent(this, AddNewFileActivity.class);
		intent.putExtra("quickedit", true);
		startActivity(intent);
	}

	public void gotoQuickFollowup(View view) {
		_commonFunction.getPrefInstance().setSession("UserID", _commonFunction.getPrefInstance().getSession("LEAD_ID"));
		// Stored in the session rather than sent as a pair, so this route's list holds only the
		// fragment name. The contact menu writes "1" to the same key.
		_commonFunction.getPrefInstance().setSession("RELTYPE", "2");
		ArrayList<BasicNameValuePair> fragToSend = new ArrayList<BasicNameValuePair>();
		fragToSend.add(new BasicNameValuePair("fragment", "followup"));
		_commonFunction.showIntent(MasterActivity.class, fragToSend, true);
	}

}
