/*
 * Binds ProductListActivity's five views for ButterKnife: the back text view, which also gets a
 * click listener calling onViewClicked, the top bar text, the pull-to-refresh list, the progress
 * spinner and the parent layout. Every lookup uses findRequiredView, so a layout missing any of
 * these ids fails during inject. reset sets all five fields back to null.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.soldanor.customviews.HelveticaNueTextView;
import com.markupartist.android.widget.PullToRefreshListView;

public class ProductListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProductListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = (HelveticaNueTextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onViewClicked();
      }
    });
    target.topbarText = (HelveticaNueTextView) finder.findRequiredView(source, R.id.topbar_text, "field 'topbarText'");
    target.listview = (PullToRefreshListView) finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.progressSpinner = (ProgressBar) finder.findRequiredView(source, R.id.progress_spinner, "field 'progressSpinner'");
    target.parent = (RelativeLayout) finder.findRequiredView(source, R.id.parent, "field 'parent'");
  }

  public static void reset(ProductListActivity target) {
    target.tvBack = null;
    target.topbarText = null;
    target.listview = null;
    target.progressSpinner = null;
    target.parent = null;
  }
}
