/*
 * Binds the fragment's views: it looks up the pull-to-refresh list and stores it on the target. It
 * then attaches click listeners to two views, which call the fragment's add-new handler and its
 * recent-list handler. A missing view makes findRequiredView fail, and the quoted description
 * names the field or method that needed it.
 */
package com.soldanor.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.soldanor.teamconnector.R;
import com.markupartist.android.widget.PullToRefreshListView;

public class OpportunityFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OpportunityFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.opportunity_listview, "field 'opportunity_listview'");
    target.opportunity_listview = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.addNew, "method 'onAddNewFile'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View clicked
        ) {
          target.onAddNewFile();
        }
      });
    view = finder.findRequiredView(source, R.id.recentOppportunity_linear_layout, "method 'recent_1ayout'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View clicked
        ) {
          target.recent_1ayout();
        }
      });
  }

  /**
   * Clears only the list field; the click listeners stay attached to their views.
   */
  public static void reset(OpportunityFragment target) {
    target.opportunity_listview = null;
  }
}
