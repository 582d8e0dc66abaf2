/*
 * Attaches a LeadsAdapter.ViewHolder to a lead row: inject looks up the required contact_name and
 * company_name views and stores them as TextViews, and reset sets both fields to null.
 */
package com.soldanor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldanor.teamconnector.R;

public class LeadsAdapter$ViewHolder$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.soldanor.adapter.LeadsAdapter.ViewHolder target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.contact_name, "field 'contact_name'");
		target.contact_name = (TextView) view;
		view = finder.findRequiredView(source, R.id.company_name, "field 'company_name'");
		target.company_name = (TextView) view;
	}

	public static void reset(com.soldanor.adapter.LeadsAdapter.ViewHolder target) {
		target.contact_name = null;
		target.company_name = null;
	}
}
