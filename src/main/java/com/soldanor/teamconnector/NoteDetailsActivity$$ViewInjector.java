/*
 * Binds NoteDetailsActivity's views for ButterKnife: inject finds the more_info image and the
 * quick-edit view in source, stores the image in the target field, and sends clicks on each to
 * editOrDeleteNote and openQuickedit. reset clears only the stored field, and the click listeners
 * stay on the views.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class NoteDetailsActivity$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final NoteDetailsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_info, "field 'more_info' and method 'editOrDeleteNote'");
    target.more_info = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.editOrDeleteNote();
        }
      });
    // Only a click listener is bound here; no field keeps this view.
    view = finder.findRequiredView(source, R.id.quickedit_NoteDetails, "method 'openQuickedit'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.openQuickedit();
        }
      });
  }

  public static void reset(NoteDetailsActivity target) {
    target.more_info = null;
  }
}
