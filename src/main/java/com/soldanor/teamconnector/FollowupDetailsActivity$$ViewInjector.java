/*
 * Binds FollowupDetailsActivity's call and mail icons from a view source and routes clicks on the
 * followedit view to TaskEdit. reset nulls only the two stored icon fields.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class FollowupDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.soldanor.teamconnector.FollowupDetailsActivity target, Object source) {
    target.btnCallRelTo = (ImageView) finder.findRequiredView(source, R.id.btnCallRelTo, "field 'btnCallRelTo'");
    target.btnMailRelTo = (ImageView) finder.findRequiredView(source, R.id.btnMailRelTo, "field 'btnMailRelTo'");
    // followedit is not kept in a field; only its click listener is attached, so reset has nothing
    // of it to clear.
    finder.findRequiredView(source, R.id.followedit, "method 'TaskEdit'").setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.TaskEdit();
        }
      });
  }

  public static void reset(com.soldanor.teamconnector.FollowupDetailsActivity target) {
    target.btnCallRelTo = null;
    target.btnMailRelTo = null;
  }
}
