/*
 * Looks up the EULA row in the inflated layout and forwards its clicks to
 * SettingsFragment.showEulaDetails; reset is empty because no view field is kept on the target.
 */
package com.soldanor.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.soldanor.teamconnector.R;

public class SettingsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.soldanor.fragments.SettingsFragment target, Object source) {
    View view;
    // Throws if the layout lacks this id, naming the bound method in the message.
    view = finder.findRequiredView(source, R.id.Eula_SettingsActivity, "method 'showEulaDetails'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.showEulaDetails();
        }
      });
  }

  public static void reset(com.soldanor.fragments.SettingsFragment target) {
  }
}
