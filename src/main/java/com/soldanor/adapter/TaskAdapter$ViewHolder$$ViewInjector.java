/*
 * Binds the six view fields of TaskAdapter.ViewHolder to views looked up by id in a source object
 * through a ButterKnife Finder, and clears the same fields again in reset.
 */
package com.soldanor.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldanor.customobjects.DotsProgressBar;
import com.soldanor.teamconnector.R;

public class TaskAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails with an error naming the quoted field when the id is absent; note that
   * taskText reads the contact_name view and assign_to the company_name view.
   */
  public static void inject(ButterKnife.Finder finder, final TaskAdapter.ViewHolder target, Object source) {
    target.taskText = (TextView) finder.findRequiredView(source, R.id.contact_name, "field 'taskText'");
    target.assign_to = (TextView) finder.findRequiredView(source, R.id.company_name, "field 'assign_to'");
    target.task_date = (TextView) finder.findRequiredView(source, R.id.task_date, "field 'task_date'");
    target.task_done = (CheckBox) finder.findRequiredView(source, R.id.task_done, "field 'task_done'");
    target.parent_relativelayout = (LinearLayout) finder.findRequiredView(source, R.id.ParentRelativeLayout_ItemTask, "field 'parent_relativelayout'");
    target.DotsProgressBar = (DotsProgressBar) finder.findRequiredView(source, R.id.dotsProgressBar, "field 'DotsProgressBar'");
  }

  /**
   * Nulling all six fields drops the holder's references to the row views, so these fields must
   * not be used after this call.
   */
  public static void reset(TaskAdapter.ViewHolder target) {
    target.taskText = null;
    target.assign_to = null;
    target.task_date = null;
    target.task_done = null;
    target.parent_relativelayout = null;
    target.DotsProgressBar = null;
  }
}
