/*
 * Binds StockAvailabilityFragment's pull-to-refresh list and its empty-state text view from the
 * layout during ButterKnife.inject; reset sets both fields back to null so the fragment drops its
 * view references.
 */
package com.soldanor.fragments;

import butterknife.ButterKnife;

import com.soldanor.teamconnector.R;

public class StockAvailabilityFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.soldanor.fragments.StockAvailabilityFragment target, Object source) {
    target.stock_listview = ((com.markupartist.android.widget.PullToRefreshListView) finder.findRequiredView(source, R.id.stock_listview, "field 'stock_listview'"));
    target.no_records = ((com.soldanor.customviews.HelveticaNueTextView) finder.findRequiredView(source, R.id.no_records, "field 'no_records'"));
  }

  public static void reset(com.soldanor.fragments.StockAvailabilityFragment target) {
    target.stock_listview = null;
    target.no_records = null;
  }
}
