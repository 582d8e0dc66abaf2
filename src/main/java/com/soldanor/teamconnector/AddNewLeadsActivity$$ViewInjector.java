/*
 * Connects the lead form's views to AddNewLeadsActivity with ButterKnife. inject looks up each
 * view by id in source, casts it and stores it in the matching activity field. It also hooks the
 * country and state spinners' item-selected events to getstateList and getCityList, so picking a
 * country drives the state lookup and picking a state drives the city lookup. The save, cancel and
 * contact-search views get click listeners that forward to saveFileInfo, cancel and searchContact.
 * reset clears the stored fields again.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AddNewLeadsActivity$$ViewInjector {
  /**
   * Each findRequiredView call passes a description naming the field or method it serves;
   * ButterKnife uses that text in the error it raises when the id is absent from source. Because
   * every lookup is required, a layout missing any of these ids stops injection at that view, and
   * later fields are left unset.
   */
  public static void inject(ButterKnife.Finder finder, final AddNewLeadsActivity target, Object source) {
    target.spinner_initial_name = (Spinner) finder.findRequiredView(source, R.id.InitialNameSpinner_AddNewLeadActivity, "field 'spinner_initial_name'");
    target.spinner_lead_source = (Spinner) finder.findRequiredView(source, R.id.LeadSourceSpinner_AddNewLeadActivity, "field 'spinner_lead_source'");
    target.spinner_lead_status = (Spinner) finder.findRequiredView(source, R.id.LeadStatusSpinner_AddNewLeadActivity, "field 'spinner_lead_status'");
    target.spinner_lead_category = (Spinner) finder.findRequiredView(source, R.id.LeadCategorySpinner_AddNewLeadActivity, "field 'spinner_lead_category'");
    target.spinner_rank = (Spinner) finder.findRequiredView(source, R.id.RankSpinner_AddNewLeadActivity, "field 'spinner_rank'");
    target.spinner_owner = (Spinner) finder.findRequiredView(source, R.id.OwnerSpinner_AddNewLeadActivity, "field 'spinner_owner'");
    View view;
    // The country spinner is both stored and listened to, so one lookup is shared through the
    // reused view variable. The listener ignores the position and id it is given; getstateList
    // reads the selection back from spinner_country itself. onNothingSelected does nothing, so
    // clearing the selection sends no request.
    view = finder.findRequiredView(source, R.id.CountrySpinner_AddNewLeadActivity, "field 'spinner_country' and method 'getstateList'");
    target.spinner_country = (Spinner) view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.getstateList();
      }
      @Override public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // Same pattern as the country spinner: each state selection calls getCityList. That method
    // reads the position from spinner_state and skips the request while the state id list is
    // empty.
    view = finder.findRequiredView(source, R.id.StateSpinner_AddNewLeadActivity, "field 'spinner_state' and method 'getCityList'");
    target.spinner_state = (Spinner) view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.getCityList();
      }
      @Override public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    target.CitySpinner_AddNewLeadActivity = (Spinner) finder.findRequiredView(source, R.id.CitySpinner_AddNewLeadActivity, "field 'CitySpinner_AddNewLeadActivity'");
    target.spinner_phone1 = (Spinner) finder.findRequiredView(source, R.id.Phone1Spinner_AddNewLeadActivity, "field 'spinner_phone1'");
    target.spinner_phone2 = (Spinner) finder.findRequiredView(source, R.id.Phone2Spinner_AddNewLeadActivity, "field 'spinner_phone2'");
    target.heading_label_name = (TextView) finder.findRequiredView(source, R.id.heading_label_name, "field 'heading_label_name'");
    target.heading_label_companyname = (TextView) finder.findRequiredView(source, R.id.heading_label_companyname, "field 'heading_label_companyname'");
    target.heading_label_opporsource = (TextView) finder.findRequiredView(source, R.id.heading_label_opporsource, "field 'heading_label_opporsource'");
    target.heading_label_leadstatus = (TextView) finder.findRequiredView(source, R.id.heading_label_leadstatus, "field 'heading_label_leadstatus'");
    target.heading_label_rank = (TextView) finder.findRequiredView(source, R.id.heading_label_rank, "field 'heading_label_rank'");
    target.heading_label_owner = (TextView) finder.findRequiredView(source, R.id.heading_label_owner, "field 'heading_label_owner'");
    target.heading_label_phone1 = (TextView) finder.findRequiredView(source, R.id.heading_label_phone1, "field 'heading_label_phone1'");
    target.heading_label_email = (TextView) finder.findRequiredView(source, R.id.heading_label_email, "field 'heading_label_email'");
    target.Phone1EditText_AddNewLead = (EditText) finder.findRequiredView(source, R.id.Phone1EditText_AddNewLead, "field 'Phone1EditText_AddNewLead'");
    target.Email_AddNewLead = (EditText) finder.findRequiredView(source, R.id.Email_AddNewLead, "field 'Email_AddNewLead'");
    target.lead_notes = (EditText) finder.findRequiredView(source, R.id.lead_notes, "field 'lead_notes'");
    // The save, cancel and search views are only given click listeners and are not stored on the
    // activity. Each listener drops the clicked view and calls the matching no-argument method on
    // target.
    view = finder.findRequiredView(source, R.id.save, "method 'saveFileInfo'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.saveFileInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_search_contact, "method 'searchContact'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.searchContact();
        }
      });
  }

  /**
   * Nulls the 22 view fields that inject assigns, dropping the activity's references to them. The
   * listeners installed by inject are not removed here, so they stay attached to the views
   * themselves.
   */
  public static void reset(AddNewLeadsActivity target) {
    target.spinner_initial_name = null;
    target.spinner_lead_source = null;
    target.spinner_lead_status = null;
    target.spinner_lead_category = null;
    target.spinner_rank = null;
    target.spinner_owner = null;
    target.spinner_country = null;
    target.spinner_state = null;
    target.CitySpinner_AddNewLeadActivity = null;
    target.spinner_phone1 = null;
    target.spinner_phone2 = null;
    target.heading_label_name = null;
    target.heading_label_companyname = null;
    target.heading_label_opporsource = null;
    target.heading_label_leadstatus = null;
    target.heading_label_rank = null;
    target.heading_label_owner = null;
    target.heading_label_phone1 = null;
    target.heading_label_email = null;
    target.Phone1EditText_AddNewLead = null;
    target.Email_AddNewLead = null;
    target.lead_notes = null;
  }
}
