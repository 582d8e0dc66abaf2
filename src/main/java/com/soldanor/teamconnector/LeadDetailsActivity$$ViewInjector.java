/*
 * Binds the lead detail screen's text views and two click handlers to fields and methods on the
 * activity. inject looks up each TextView by its layout id in source and stores it on the target.
 * It then wires two more views so that tapping them calls the target's edit-or-delete and email
 * methods. Because every lookup is made in source, inject can only succeed once the layout holding
 * these ids is in place. reset undoes the field part of inject.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class LeadDetailsActivity$$ViewInjector {
  /**
   * Each findRequiredView call passes a description such as "field 'rank'", which ButterKnife uses
   * in its error when the id is absent from source. A layout missing any of these ids therefore
   * fails here, at binding time, rather than later through a null field. The target parameter is
   * final so that the anonymous listeners below can call back into it.
   */
  public static void inject(ButterKnife.Finder finder, final com.soldanor.teamconnector.LeadDetailsActivity target, Object source) {
    target.lead_notes = (TextView) finder.findRequiredView(source, R.id.lead_notes, "field 'lead_notes'");
    target.fullname = (TextView) finder.findRequiredView(source, R.id.fullname, "field 'fullname'");
    target.designation = (TextView) finder.findRequiredView(source, R.id.designation, "field 'designation'");
    target.account_big_name = (TextView) finder.findRequiredView(source, R.id.account_big_name, "field 'account_big_name'");
    target.account_big_desgnation = (TextView) finder.findRequiredView(source, R.id.account_big_desgnation, "field 'account_big_desgnation'");
    target.fullname_1 = (TextView) finder.findRequiredView(source, R.id.fullname_1, "field 'fullname_1'");
    target.companyname = (TextView) finder.findRequiredView(source, R.id.companyname, "field 'companyname'");
    target.jobtitle = (TextView) finder.findRequiredView(source, R.id.jobtitle, "field 'jobtitle'");
    target.leadsources = (TextView) finder.findRequiredView(source, R.id.leadsources, "field 'leadsources'");
    target.leadstatus = (TextView) finder.findRequiredView(source, R.id.leadstatus, "field 'leadstatus'");
    target.leadcategory = (TextView) finder.findRequiredView(source, R.id.leadcategory, "field 'leadcategory'");
    target.rank = (TextView) finder.findRequiredView(source, R.id.rank, "field 'rank'");
    target.owner = (TextView) finder.findRequiredView(source, R.id.owner, "field 'owner'");
    target.billing_street_1 = (TextView) finder.findRequiredView(source, R.id.billing_street_1, "field 'billing_street_1'");
    target.billing_street_2 = (TextView) finder.findRequiredView(source, R.id.billing_street_2, "field 'billing_street_2'");
    target.billing_country_name = (TextView) finder.findRequiredView(source, R.id.billing_country_name, "field 'billing_country_name'");
    target.billing_state = (TextView) finder.findRequiredView(source, R.id.billing_state, "field 'billing_state'");
    target.billing_city = (TextView) finder.findRequiredView(source, R.id.billing_city, "field 'billing_city'");
    target.billing_postalcode = (TextView) finder.findRequiredView(source, R.id.billing_postalcode, "field 'billing_postalcode'");
    target.fax_phone1 = (TextView) finder.findRequiredView(source, R.id.fax_phone1, "field 'fax_phone1'");
    target.fax_phone2 = (TextView) finder.findRequiredView(source, R.id.fax_phone2, "field 'fax_phone2'");
    target.fax_email = (TextView) finder.findRequiredView(source, R.id.fax_email, "field 'fax_email'");
    target.fax_web = (TextView) finder.findRequiredView(source, R.id.fax_web, "field 'fax_web'");
    // One local is reused for both click bindings; these two views are not stored on the target,
    // only given listeners.
    View view;
    view = finder.findRequiredView(source, R.id.EditImage_LeadDetailsActivity, "method 'editOrDeleteLead'");
    // The listener ignores the clicked view p0 and forwards straight to the target method, which
    // is why the bound methods take no View parameter.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.editOrDeleteLead();
        }
      });
    view = finder.findRequiredView(source, R.id.Email_LeadDetailsActivity, "method 'sendEmail'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.sendEmail();
        }
      });
  }

  /**
   * Only the 23 text fields are cleared. The click listeners set in inject stay on their views and
   * still hold the target.
   */
  public static void reset(com.soldanor.teamconnector.LeadDetailsActivity target) {
    target.lead_notes = null;
    target.fullname = null;
    target.designation = null;
    target.account_big_name = null;
    target.account_big_desgnation = null;
    target.fullname_1 = null;
    target.companyname = null;
    target.jobtitle = null;
    target.leadsources = null;
    target.leadstatus = null;
    target.leadcategory = null;
    target.rank = null;
    target.owner = null;
    target.billing_street_1 = null;
    target.billing_street_2 = null;
    target.billing_country_name = null;
    target.billing_state = null;
    target.billing_city = null;
    target.billing_postalcode = null;
    target.fax_phone1 = null;
    target.fax_phone2 = null;
    target.fax_email = null;
    target.fax_web = null;
  }
}
