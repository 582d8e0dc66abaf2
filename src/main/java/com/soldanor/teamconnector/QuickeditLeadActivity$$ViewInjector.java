/*
 * Connects the close control under source to QuickeditLeadActivity, so tapping it runs
 * target.onClose(). reset is empty because inject stores no view reference on the target.
 */
package com.soldanor.teamconnector;

import android.view.View;

import butterknife.ButterKnife;

public class QuickeditLeadActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final QuickeditLeadActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296572, "method 'onClose'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.onClose();
        }
      });
  }

  public static void reset(QuickeditLeadActivity target) {
  }
}
