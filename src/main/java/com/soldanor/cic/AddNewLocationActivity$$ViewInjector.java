/*
 * Binds the add-location screen's views and click handlers onto an AddNewLocationActivity from a
 * view or activity source. inject looks up six EditText fields and four buttons; reset clears only
 * the six field references and leaves the listeners in place.
 */
package com.soldanor.cic;

import android.view.View;

import butterknife.ButterKnife;

import com.soldanor.teamconnector.R;

public class AddNewLocationActivity$$ViewInjector {
  /**
   * findRequiredView throws instead of returning null when an id is absent from the source, and
   * the quoted description is what its error message names, so a layout without one of these ids
   * fails here rather than later.
   */
  public static void inject(ButterKnife.Finder finder, final com.soldanor.cic.AddNewLocationActivity target, Object source) {
    target.cus_name = (android.widget.EditText) finder.findRequiredView(source, R.id.customer_name, "field 'cus_name'");
    target.con_info = (android.widget.EditText) finder.findRequiredView(source, R.id.contact_info, "field 'con_info'");
    target.additinals = (android.widget.EditText) finder.findRequiredView(source, R.id.additionals, "field 'additinals'");
    target.cus_company = (android.widget.EditText) finder.findRequiredView(source, R.id.customer_company, "field 'cus_company'");
    target.cus_email = (android.widget.EditText) finder.findRequiredView(source, R.id.customer_email, "field 'cus_email'");
    target.cus_add = (android.widget.EditText) finder.findRequiredView(source, R.id.cus_add, "field 'cus_add'");
    View view;
    // One local view is reused for each button; every listener forwards the click to the matching
    // activity method, passing the clicked view only where that method takes one.
    view = finder.findRequiredView(source, R.id.save, "method 'saveLocation'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.saveLocation(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.addChkBtn, "method 'CheckAddress'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.CheckAddress(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.select_related_values, "method 'OpenPopupRelated'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.OpenPopupRelated();
        }
      });
  }

  /**
   * After reset the activity must not touch these fields until inject runs again.
   */
  public static void reset(com.soldanor.cic.AddNewLocationActivity target) {
    target.cus_name = null;
    target.con_info = null;
    target.additinals = null;
    target.cus_company = null;
    target.cus_email = null;
    target.cus_add = null;
  }
}
