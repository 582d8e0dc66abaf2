/*
 * Binds the fragment's views with ButterKnife. inject looks up the list, the sliding panel and the
 * transparent view by id in source and stores them on the target. It then attaches click listeners
 * that forward three ids to target methods. reset nulls the three view fields.
 */
package com.soldanor.cic;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.soldanor.customviews.SlidingUpPanelLayout;
import com.soldanor.teamconnector.R;

public class SalesTrackerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.soldanor.cic.SalesTrackerFragment target, Object source) {
    View view;
    target.mListView = (ListView) finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mSlidingUpPanelLayout = (SlidingUpPanelLayout) finder.findRequiredView(source, R.id.slidingLayout, "field 'mSlidingUpPanelLayout'");
    target.mTransparentView = finder.findRequiredView(source, R.id.transparentView, "field 'mTransparentView'");
    // Click targets also go through findRequiredView, so a layout without addNew, fileicon or the
    // recent-opportunity layout fails during injection instead of when it is tapped.
    view = finder.findRequiredView(source, R.id.addNew, "method 'onAddNewSales'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onAddNewSales();
        }
      });
    view = finder.findRequiredView(source, R.id.fileicon, "method 'getJobs'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.getJobs();
        }
      });
    view = finder.findRequiredView(source, R.id.recentOppportunity_linear_layout, "method 'getallJobs'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.getallJobs();
        }
      });
  }

  public static void reset(com.soldanor.cic.SalesTrackerFragment target) {
    target.mListView = null;
    target.mSlidingUpPanelLayout = null;
    target.mTransparentView = null;
  }
}
