/*
 * Binds NotifyListActivity's views for ButterKnife: inject stores the list view and the select
 * button in the target fields and sends clicks on the button to selectNotify. reset sets both
 * fields to null and leaves the button's listener attached.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class NotifyListActivity$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final NotifyListActivity target, Object source) {
    View view;
    target.listview_share = ((ListView) finder.findRequiredView(source, R.id.listview_share, "field 'listview_share'"));
    view = finder.findRequiredView(source, R.id.select_notifybtn, "field 'select_notifybtn' and method 'selectNotify'");
    target.select_notifybtn = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.selectNotify();
        }
      });
  }

  public static void reset(NotifyListActivity target) {
    target.listview_share = null;
    target.select_notifybtn = null;
  }
}
