/*
 * Binds a FileFragment's views from a layout. inject looks up the required list view and casts it
 * into contact_listview, then routes clicks on the addnewfile view to onAddNewFile.
 */
package com.soldanor.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.soldanor.teamconnector.R;

public class FileFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.soldanor.fragments.FileFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_listview, "field 'contact_listview'");
    target.contact_listview = (com.markupartist.android.widget.PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.addnewfile, "method 'onAddNewFile'");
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
   * Only the list field is cleared here; the click listener stays attached to its view.
   */
  public static void reset(com.soldanor.fragments.FileFragment target) {
    target.contact_listview = null;
  }
}
