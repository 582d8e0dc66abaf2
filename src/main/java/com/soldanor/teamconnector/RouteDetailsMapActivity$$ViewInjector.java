/*
 * Binds the plan name, date and task list views of a RouteDetailsMapActivity to its fields through
 * findRequiredView, and reset sets all three back to null; no click handlers are attached.
 */
package com.soldanor.teamconnector;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public class RouteDetailsMapActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final RouteDetailsMapActivity target, Object source)
	{
		target.tv_plan_name = (TextView) finder.findRequiredView(source, R.id.tv_plan_name, "field 'tv_plan_name'");
		target.tv_date = (TextView) finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
		target.task_rv = (RecyclerView) finder.findRequiredView(source, R.id.task_rv, "field 'task_rv'");
	}

	public static void reset(RouteDetailsMapActivity target)
	{
		target.tv_plan_name = null;
		target.tv_date = null;
		target.task_rv = null;
	}
}
