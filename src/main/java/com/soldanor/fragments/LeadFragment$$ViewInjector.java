/*
 * Wires up LeadFragment's layout. It binds the pull-to-refresh list to lead_listview and forwards
 * taps on the recent bar, the open-leads bar and the add button to recent_1ayout, openmycontacts
 * and onAddNewFile. findRequiredView fails with the given field or method text when a view is
 * absent.
 */
package com.soldanor.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.soldanor.teamconnector.R;
import com.markupartist.android.widget.PullToRefreshListView;

public class LeadFragment$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final LeadFragment target, Object source)
	{
		target.lead_listview = (PullToRefreshListView) finder.findRequiredView(source,
				R.id.contact_listview, "field 'lead_listview'");
		View view;
		view = finder.findRequiredView(source, R.id.recent_linear_layout, "method 'recent_1ayout'");
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				target.recent_1ayout();
			}
		});
		view = finder.findRequiredView(source, R.id.openleads_bar, "method 'openmycontacts'");
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				target.openmycontacts();
			}
		});
		view = finder.findRequiredView(source, R.id.addNew, "method 'onAddNewFile'");
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				target.onAddNewFile();
			}
		});
	}

	/**
	 * Only the list field is cleared, and the click listeners stay attached to their views.
	 */
	public static void reset(LeadFragment target)
	{
		target.lead_listview = null;
	}
}
