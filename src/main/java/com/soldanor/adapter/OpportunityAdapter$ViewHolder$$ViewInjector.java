/*
 * Wires an OpportunityAdapter.ViewHolder to an opportunity row: inject stores the required
 * contact_name and company_name views as TextViews in contact_name and lead_name, and reset sets
 * both back to null.
 */
package com.soldanor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldanor.teamconnector.R;

public class OpportunityAdapter$ViewHolder$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.soldanor.adapter.OpportunityAdapter.ViewHolder target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.contact_name, "field 'contact_name'");
		target.contact_name = (TextView) view;
		view = finder.findRequiredView(source, R.id.company_name, "field 'lead_name'");
		target.lead_name = (TextView) view;
	}

	public static void reset(com.soldanor.adapter.OpportunityAdapter.ViewHolder target) {
		target.contact_name = null;
		target.lead_name = null;
	}
}
