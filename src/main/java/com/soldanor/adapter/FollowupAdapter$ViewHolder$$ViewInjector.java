/*
 * Connects a FollowupAdapter.ViewHolder to the views of an inflated task row. inject finds each
 * required view by id in the source and casts it into its field, and reset sets all six of those
 * fields back to null. Some ids differ from the field names: contact_name fills taskText,
 * company_name fills assign_to, and ParentRelativeLayout_ItemTask fills parent_relativelayout.
 */
package com.soldanor.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldanor.customobjects.DotsProgressBar;
import com.soldanor.teamconnector.R;

public class FollowupAdapter$ViewHolder$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.soldanor.adapter.FollowupAdapter.ViewHolder target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.contact_name, "field 'taskText'");
		target.taskText = (TextView) view;
		view = finder.findRequiredView(source, R.id.company_name, "field 'assign_to'");
		target.assign_to = (TextView) view;
		view = finder.findRequiredView(source, R.id.task_date, "field 'task_date'");
		target.task_date = (TextView) view;
		view = finder.findRequiredView(source, R.id.task_done, "field 'task_done'");
		target.task_done = (CheckBox) view;
		view = finder.findRequiredView(source, R.id.ParentRelativeLayout_ItemTask, "field 'parent_relativelayout'");
		target.parent_relativelayout = (LinearLayout) view;
		// The view with this id is cast to DotsProgressBar, so in the layout it must be that
		// custom type.
		view = finder.findRequiredView(source, R.id.dotsProgressBar, "field 'DotsProgressBar'");
		target.DotsProgressBar = (DotsProgressBar) view;
	}

	public static void reset(com.soldanor.adapter.FollowupAdapter.ViewHolder target) {
		target.taskText = null;
		target.assign_to = null;
		target.task_date = null;
		target.task_done = null;
		target.parent_relativelayout = null;
		target.DotsProgressBar = null;
	}
}
