/*
 * Binds the views of the add/edit opportunity screen to the activity's fields, wires five of them
 * to click handlers, and clears the fields again. inject looks up each id in source through the
 * finder, casts the view to the field's type and stores it on target. Views that need both a field
 * and a listener are held in the shared view variable long enough to attach the listener. reset
 * nulls the same seventeen fields but leaves the listeners on the views. inject has to run once
 * the layout holding these ids is in place, or a required lookup fails.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldanor.customviews.HelveticaNueTextView;

public class AddNewOpportunityActivity$$ViewInjector {
  /**
   * source is the object the finder searches for each id, and target receives the results. The
   * quoted string on each lookup only names the field or method in the error raised when an id is
   * not found.
   */
  public static void inject(ButterKnife.Finder finder, final AddNewOpportunityActivity target, Object source) {
    View view;
    // The view is cast into the field and then given a listener, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.NextStepDate_AddNewOppurActivity, "field 'textView_nextstep_date' and method 'setDate'");
    target.textView_nextstep_date = (HelveticaNueTextView) view;
    // Both date views call the single setDate, which tells them apart by the clicked view's id, so
    // p0 has to be passed through unchanged.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setDate(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.CloseDate_AddNewOppurActivity, "field 'textView_close_date' and method 'setDate'");
    target.textView_close_date = (HelveticaNueTextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setDate(p0);
        }
      });
    target.spinner_type = (Spinner) finder.findRequiredView(source, R.id.TypeSpinner_AddNewOppurActivity, "field 'spinner_type'");
    target.spinner_lead_source = (Spinner) finder.findRequiredView(source, R.id.LeadSource_AddNewOppurActivity, "field 'spinner_lead_source'");
    target.spinner_owner = (Spinner) finder.findRequiredView(source, R.id.Owner_AddNewOppurActivity, "field 'spinner_owner'");
    target.spinner_stage = (Spinner) finder.findRequiredView(source, R.id.Stage_AddNewOppurActivity, "field 'spinner_stage'");
    target.spinner_tags = (Spinner) finder.findRequiredView(source, R.id.Tags_AddNewOpportunityActivity, "field 'spinner_tags'");
    target.spinner_lead_contact = (Spinner) finder.findRequiredView(source, R.id.LeadName_AddNewOpportunityActivity, "field 'spinner_lead_contact'");
    // The lead name text opens the search popup, and the clicked view is not passed on.
    view = finder.findRequiredView(source, R.id.select_lead_name, "field 'select_lead_name' and method 'selectRelated'");
    target.select_lead_name = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.selectRelated();
        }
      });
    // Plain field bindings with no listener follow, in the same way as the spinners above.
    target.currency = (Spinner) finder.findRequiredView(source, R.id.currency, "field 'currency'");
    target.lead_contact_customername = (TextView) finder.findRequiredView(source, R.id.lead_contact_customername, "field 'lead_contact_customername'");
    target.heading_label_opportunity_name = (TextView) finder.findRequiredView(source, R.id.heading_label_opportunity_name, "field 'heading_label_opportunity_name'");
    target.heading_label_opportunity_type = (TextView) finder.findRequiredView(source, R.id.heading_label_opportunity_type, "field 'heading_label_opportunity_type'");
    target.heading_label_leadorcontact = (TextView) finder.findRequiredView(source, R.id.heading_label_leadorcontact, "field 'heading_label_leadorcontact'");
    target.heading_label_owner = (TextView) finder.findRequiredView(source, R.id.heading_label_owner, "field 'heading_label_owner'");
    target.heading_label_closedate = (TextView) finder.findRequiredView(source, R.id.heading_label_closedate, "field 'heading_label_closedate'");
    target.heading_label_stage = (TextView) finder.findRequiredView(source, R.id.heading_label_stage, "field 'heading_label_stage'");
    // Save and cancel have no fields; they are looked up only so that listeners can be attached.
    view = finder.findRequiredView(source, R.id.save, "method 'saveFileInfo'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.saveFileInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.cancel();
        }
      });
  }

  /**
   * Only the view references are cleared. Listeners set in inject stay on the views, and any call
   * made after this that reads these fields sees null.
   */
  public static void reset(AddNewOpportunityActivity target) {
    target.textView_nextstep_date = null;
    target.textView_close_date = null;
    target.spinner_type = null;
    target.spinner_lead_source = null;
    target.spinner_owner = null;
    target.spinner_stage = null;
    target.spinner_tags = null;
    target.spinner_lead_contact = null;
    target.select_lead_name = null;
    target.currency = null;
    target.lead_contact_customername = null;
    target.heading_label_opportunity_name = null;
    target.heading_label_opportunity_type = null;
    target.heading_label_leadorcontact = null;
    target.heading_label_owner = null;
    target.heading_label_closedate = null;
    target.heading_label_stage = null;
  }
}
