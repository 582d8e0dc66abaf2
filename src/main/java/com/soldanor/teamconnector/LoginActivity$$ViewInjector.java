/*
 * Binds LoginActivity's view fields to the views in its layout and wires four click handlers back
 * into the activity; reset later clears those fields again. inject has to run after the activity's
 * layout is set, because every lookup asks the finder for a view by id, and reset undoes only the
 * field assignments, not the listeners.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LoginActivity$$ViewInjector {
	/**
	 * Each findRequiredView fails when its id is missing, and the quoted text names the field or
	 * method for that failure message. The target is final so the anonymous listeners can call
	 * back into it.
	 */
	public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
		target.remember_username = (CheckBox) finder.findRequiredView(source, R.id.remember_username, "field 'remember_username'");
		target.username = (EditText) finder.findRequiredView(source, R.id.username, "field 'username'");
		target.password = (EditText) finder.findRequiredView(source, R.id.password, "field 'password'");
		target.customdomain = (EditText) finder.findRequiredView(source, R.id.customdomain, "field 'customdomain'");
		View view = finder.findRequiredView(source, R.id.tv_credential, "field 'tv_credential' and method 'selectCompany'");
		target.tv_credential = (TextView) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.selectCompany();
			}
		});
		view = finder.findRequiredView(source, R.id.customer_login, "field 'customerLogin' and method 'onViewClicked'");
		target.customerLogin = (CheckBox) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.onViewClicked();
			}
		});
		target.or_layer = (LinearLayout) finder.findRequiredView(source, R.id.or_layer, "field 'or_layer'");
		view = finder.findRequiredView(source, R.id.login_digid_btn, "field 'login_digid_btn' and method 'loginDigiId'");
		target.login_digid_btn = (TextView) view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.loginDigiId();
			}
		});
		// ForgetPassword gets a click handler but no field, so reset has nothing to clear for it.
		view = finder.findRequiredView(source, R.id.ForgetPassword, "method 'forgetPassword'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View p0) {
				target.forgetPassword();
			}
		});
	}

	/**
	 * Nulls the eight injected fields so the activity no longer holds references to its views.
	 */
	public static void reset(LoginActivity target) {
		target.remember_username = null;
		target.username = null;
		target.password = null;
		target.customdomain = null;
		target.tv_credential = null;
		target.customerLogin = null;
		target.or_layer = null;
		target.login_digid_btn = null;
	}
}
