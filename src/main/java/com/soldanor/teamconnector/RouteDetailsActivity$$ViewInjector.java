/*
 * Binds the views of a RouteDetailsActivity to its fields and sends clicks on the start and map
 * views to its onClick method; reset sets those fields back to null. Each lookup goes through
 * findRequiredView, whose last argument names the field or method being bound.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldanor.customviews.HelveticaNueTextView;

public class RouteDetailsActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final RouteDetailsActivity target, Object source)
	{
		target.tvPlanName = (HelveticaNueTextView) finder.findRequiredView(source, R.id.tv_plan_name, "field 'tvPlanName'");
		View view = finder.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onClick'");
		target.ivStart = (TextView) view;
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View p0)
			{
				target.onClick(p0);
			}
		});
		target.listRoute = (ListView) finder.findRequiredView(source, R.id.list_route, "field 'listRoute'");
		target.tvDate = (HelveticaNueTextView) finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
		// The map view is bound only for its click handler, so no field receives it and reset has
		// nothing to clear for it.
		view = finder.findRequiredView(source, R.id.iv_map, "method 'onClick'");
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View p0)
			{
				target.onClick(p0);
			}
		});
	}

	public static void reset(RouteDetailsActivity target)
	{
		target.tvPlanName = null;
		target.ivStart = null;
		target.listRoute = null;
		target.tvDate = null;
	}
}
