/*
 * Binds QuickeditActivity for ButterKnife: inject makes closeBtn clicks call onClose; no field is
 * stored, so reset has nothing to clear.
 */
package com.soldanor.teamconnector;

import android.view.View;

import butterknife.ButterKnife;

public class QuickeditActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final QuickeditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.closeBtn, "method 'onClose'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onClose();
      }
    });
  }

  public static void reset(QuickeditActivity target) {
  }
}
