/*
 * Binds RoutePlannerFragment's list view and empty-state text view from the inflated layout during
 * ButterKnife.inject, and reset sets both fields back to null. Each description string names the
 * field in the error raised when its view id is missing from the layout.
 */
package com.soldanor.fragments;

import butterknife.ButterKnife;

import com.soldanor.teamconnector.R;

public class RoutePlannerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.soldanor.fragments.RoutePlannerFragment target, Object source) {
    target.route_listview = ((com.markupartist.android.widget.PullToRefreshListView) finder.findRequiredView(source, R.id.route_listview, "field 'route_listview'"));
    target.no_records = ((com.soldanor.customviews.HelveticaNueTextView) finder.findRequiredView(source, R.id.no_records, "field 'no_records'"));
  }

  public static void reset(com.soldanor.fragments.RoutePlannerFragment target) {
    target.route_listview = null;
    target.no_records = null;
  }
}
