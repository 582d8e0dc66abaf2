/*
 * Contact quick-action menu in which each goto handler opens one screen. Most handlers open
 * MasterActivity with a "fragment" pair naming its section, and first copy the session value
 * CUSTOMER_ID into the session key UserID, so the contact's id is stored before that screen
 * starts. Close and back both finish with the same reverse slide animation.
 */
package com.soldanor.teamconnector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class QuickeditForContactActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_quickeditforcontact);
		prepareKnives();
	}

	@OnClick(R.id.closeBtn)
	public void onClose() {
		// overridePendingTransition comes right after finish, so these two animations replace the
		// default exit transition.
		finish();
		overridePendingTransition(R.anim.activity_backtoptobottom, R.anim.activity_backbottomtotop);
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.activity_backtoptobottom, R.anim.activity_backbottomtotop);
	}

	public void gotoQuickNotes(View view) {

		// Notes is the only MasterActivity route here that leaves UserID as it was; it sends just
		// the "fragment" pair.
		ArrayList<BasicNameValuePair> fragToSend = new ArrayList<BasicNameValuePair>();
		fragToSend.add(new BasicNameValuePair("fragment", "notes"));
		_commonFunction.showIntent(MasterActivity.class, fragToSend, true);
	}

	public void gotoQuicktask(View view) {
		_commonFunction.getPrefInstance().setSession("UserID", _commonFunction.getPrefInstance().getSession("CUSTOMER_ID"));
		ArrayList<BasicNameValuePair> fragToSend = new ArrayList<BasicNameValuePair>();
		fragToSend.add(new BasicNameValuePair("fragment", "task"));
		_commonFunction.showIntent(MasterActivity.class, fragToSend, true);

	}

	public void gotoQuickAppointment(View view) {
		_commonFunction.getPrefInstance().setSession("UserID", _commonFunction.getPrefInstance().getSession("CUSTOMER_ID"));
		ArrayList<BasicNameValuePair> fragToSend = new ArrayList<BasicNameValuePair>();
		fragToSend.add(new BasicNameValuePair("fragment", "appointment"));
		_commonFunction.showIntent(MasterActivity.class, fragToSend, true);

	}

	public void gotoQuickOpportunities(View view) {

		_commonFunction.getPrefInstance().setSession("UserID", _commonFunction.getPrefInstance().getSession("CUSTOMER_ID"));
		ArrayList<BasicNameValuePair> fragToSend = new ArrayList<BasicNameValuePair>();
		fragToSend.add(new BasicNameValuePair("fragment", "opportunity"));
		_commonFunction.showIntent(MasterActivity.class, fragToSend, true);
	}

	public void gotoQuickFiles(View view) {
		// Files skips MasterActivity and the session: AddNewFileActivity is started directly, with
		// the boolean extra quickedit set to true.
		Intent intent = new Intent(this, AddNewFileActivity.class);
		intent.putExtra("quickedit", true);
		startActivity(intent);

	}

	public void gotoQuickFollowup(View view) {
		_commonFunction.getPrefInstance().setSession("UserID", _commonFunction.getPrefInstance().getSession("CUSTOMER_ID"));
		// RELTYPE "1" is stored in the session next to the copied UserID, before showIntent runs.
		// The lead menu writes "2" to the same key.
		_commonFunction.getPrefInstance().setSession("RELTYPE", "1");
		ArrayList<BasicNameValuePair> fragToSend = new ArrayList<BasicNameValuePair>();
		fragToSend.add(new BasicNameValuePair("fragment", "followup"));
		_commonFunction.showIntent(MasterActivity.class, fragToSend, true);
	}

}
