/*
 * Binds TaskFragment's list view and task spinner from a view hierarchy, and routes clicks on the
 * addNew view to onAddNewFile. inject must run before the fragment touches those fields. reset
 * nulls only the two fields and leaves the click listener attached to its view.
 */
package com.soldanor.fragments;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.soldanor.teamconnector.R;
import com.markupartist.android.widget.PullToRefreshListView;

public class TaskFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.soldanor.fragments.TaskFragment target, Object source) {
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

  public static void reset(com.soldanor.fragments.TaskFragment target) {
    target.contact_listview = null;
    target.task_dropdown = null;
  }
}
