/*
 * Binds HomeMapActivity's close button from the given source and routes its clicks to closeMap;
 * reset drops the reference to the button again.
 */
package com.soldanor.cic;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.soldanor.teamconnector.R;

public class HomeMapActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final HomeMapActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cic_closeBtn, "field 'cic_closeBtn' and method 'closeMap'");
    target.cic_closeBtn = (ImageView) view;
    // The listener captures target, so each click calls closeMap on the activity that was
    // injected.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.closeMap();
        }
      });
  }

  public static void reset(HomeMapActivity target) {
    target.cic_closeBtn = null;
  }
}
