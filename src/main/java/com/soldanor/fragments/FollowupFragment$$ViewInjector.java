/*
 * Binds a FollowupFragment's views. inject looks up the required list view and spinner, casts them
 * into contact_listview and task_dropdown, and makes clicks on the addNew view call the fragment's
 * onAddNewFile.
 */
package com.soldanor.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.soldanor.teamconnector.R;

public class FollowupFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.soldanor.fragments.FollowupFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_listview, "field 'contact_listview'");
    target.contact_listview = (com.markupartist.android.widget.PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.task_dropdown, "field 'task_dropdown'");
    target.task_dropdown = (android.widget.Spinner) view;
    view = finder.findRequiredView(source, R.id.addNew, "method 'onAddNewFile'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onAddNewFile();
        }
      });
  }

  /**
   * Both injected fields are cleared so the fragment keeps no view references; the addNew listener
   * stays on its view.
   */
  public static void reset(com.soldanor.fragments.FollowupFragment target) {
    target.contact_listview = null;
    target.task_dropdown = null;
  }
}
