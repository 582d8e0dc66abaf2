/*
 * Binds the task details screen's views to TaskDetailsActivity's fields and hooks up its edit
 * control. Each findRequiredView looks up an id in source, and the result is cast and stored into
 * the target's field. The taskedit view gets a click listener that calls target.TaskEdit(). reset
 * sets the five fields back to null but leaves that listener in place.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class TaskDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.soldanor.teamconnector.TaskDetailsActivity target, Object source) {
    View view;
    target.task_date = (TextView) finder.findRequiredView(source, R.id.task_date, "field 'task_date'");
    target.job_status = (TextView) finder.findRequiredView(source, R.id.job_status, "field 'job_status'");
    target.btnCallRelTo = (ImageView) finder.findRequiredView(source, R.id.btnCallRelTo, "field 'btnCallRelTo'");
    target.btnMailRelTo = (ImageView) finder.findRequiredView(source, R.id.btnMailRelTo, "field 'btnMailRelTo'");
    target.task_done = (CheckBox) finder.findRequiredView(source, R.id.task_done, "field 'task_done'");
    // This view is not kept in a field; it is looked up only to attach the listener below.
    view = finder.findRequiredView(source, R.id.taskedit, "method 'TaskEdit'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.TaskEdit();
        }
      });
  }

  public static void reset(com.soldanor.teamconnector.TaskDetailsActivity target) {
    target.task_date = null;
    target.job_status = null;
    target.btnCallRelTo = null;
    target.btnMailRelTo = null;
    target.task_done = null;
  }
}
