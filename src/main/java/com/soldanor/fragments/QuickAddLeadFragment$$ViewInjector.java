/*
 * Binds the quick-add lead form's views into a QuickAddLeadFragment and later releases them.
 * inject looks up each spinner, heading label and text field in source by resource id and stores
 * it on the target. It then makes the contact search icon call searchContact when clicked. reset
 * nulls those same fields again. inject has to run after the layout is inflated and before the
 * fragment reads any of these fields.
 */
package com.soldanor.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldanor.teamconnector.R;

/**
 * Holds only static methods. The fragment's fields have no access modifier, so code in this same
 * package can assign them directly.
 */
public class QuickAddLeadFragment$$ViewInjector
{
		/**
		 * finder decides how views are looked up in source, here the inflated root that
		 * ButterKnife.inject receives. findRequiredView throws if an id is absent from the layout,
		 * and the quoted field name appears in that error. Injection therefore stops part-way and
		 * leaves the later fields unset.
		 */
		public static void inject(ButterKnife.Finder finder, final QuickAddLeadFragment target, Object source)
		{
				// Each cast trusts the layout: a view of another type under one of these ids
				// throws ClassCastException here.
				target.spinner_initial_name = (Spinner) finder.findRequiredView(source, R.id.InitialNameSpinner_AddNewLeadActivity, "field 'spinner_initial_name'");
				target.spinner_lead_source = (Spinner) finder.findRequiredView(source, R.id.LeadSourceSpinner_AddNewLeadActivity, "field 'spinner_lead_source'");
				target.spinner_lead_status = (Spinner) finder.findRequiredView(source, R.id.LeadStatusSpinner_AddNewLeadActivity, "field 'spinner_lead_status'");
				target.spinner_lead_category = (Spinner) finder.findRequiredView(source, R.id.LeadCategorySpinner_AddNewLeadActivity, "field 'spinner_lead_category'");
				target.spinner_rank = (Spinner) finder.findRequiredView(source, R.id.RankSpinner_AddNewLeadActivity, "field 'spinner_rank'");
				target.spinner_owner = (Spinner) finder.findRequiredView(source, R.id.OwnerSpinner_AddNewLeadActivity, "field 'spinner_owner'");
				target.spinner_country = (Spinner) finder.findRequiredView(source, R.id.CountrySpinner_AddNewLeadActivity, "field 'spinner_country'");
				target.spinner_state = (Spinner) finder.findRequiredView(source, R.id.StateSpinner_AddNewLeadActivity, "field 'spinner_state'");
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
				View view;
				// The search icon itself is not stored, only its click listener is kept. target is
				// final so the anonymous listener can capture it.
				view = finder.findRequiredView(source, R.id.iv_search_contact, "method 'searchContact'");
				view.setOnClickListener(new View.OnClickListener()
				{
						@Override
						public void onClick(
								View clicked
						)
						{
								target.searchContact();
						}
				});
		}

		/**
		 * Drops the 22 view references set in inject so the fragment no longer holds views from a
		 * layout it has left.
		 */
		public static void reset(QuickAddLeadFragment target)
		{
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
