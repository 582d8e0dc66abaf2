/*
 * Binds ReVisitActivity's views from source. The DragListView is found and cast into
 * mDragListView, and the update control is wired so that a click calls target.onViewClicked().
 */
package com.soldanor.teamconnector;

import android.view.View;

import butterknife.ButterKnife;

import com.woxthebox.draglistview.DragListView;

public class ReVisitActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final ReVisitActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drag_list_view, "field 'mDragListView'");
    target.mDragListView = (DragListView) view;
    view = finder.findRequiredView(source, 2131297304, "method 'onViewClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.onViewClicked();
        }
      });
  }

  public static void reset(ReVisitActivity target) {
    // Only mDragListView is cleared, because the click listener is not stored in any field of the
    // target.
    target.mDragListView = null;
  }
}
