/*
 * Wires the close control found under source to QuickeditForContactActivity, so a click runs
 * target.onClose(). reset has nothing to undo because inject keeps no view on the target.
 */
package com.soldanor.teamconnector;

import android.view.View;

import butterknife.ButterKnife;

public class QuickeditForContactActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final QuickeditForContactActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296572, "method 'onClose'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.onClose();
        }
      });
  }

  public static void reset(QuickeditForContactActivity target) {
  }
}
