/*
 * Binds AppointmentFragment's list view and task spinner from a layout source and sends clicks on
 * the addNew view to onAddNewFile. reset nulls the two view fields but leaves the click listener
 * on the view.
 */
package com.soldanor.fragments;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.soldanor.teamconnector.R;
import com.markupartist.android.widget.PullToRefreshListView;

public class AppointmentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AppointmentFragment target, Object source) {
    // findRequiredView fails with the quoted description when the id is missing, so the layout
    // must contain all three ids.
    target.contact_listview = (PullToRefreshListView) finder.findRequiredView(source, R.id.contact_listview, "field 'contact_listview'");
    target.task_dropdown = (Spinner) finder.findRequiredView(source, R.id.task_dropdown, "field 'task_dropdown'");
    finder.findRequiredView(source, R.id.addNew, "method 'onAddNewFile'").setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onAddNewFile();
        }
      });
  }

  public static void reset(AppointmentFragment target) {
    target.contact_listview = null;
    target.task_dropdown = null;
  }
}
