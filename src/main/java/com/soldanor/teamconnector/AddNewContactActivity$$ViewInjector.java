/*
 * Binds the views of the add-contact screen to fields of an AddNewContactActivity and wires their
 * callbacks. inject looks up each view by id in source through the Finder, casts it to the field's
 * type and stores it on target. For some views it also attaches a listener that calls a
 * no-argument method on target: the country and state spinners of the billing, shipping and
 * optional address blocks, the same-as-billing check box, and the save, cancel and search views.
 * reset clears every field that inject stored but leaves the listeners attached, so inject must
 * run before any field is read.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldanor.utils.MultiSelectionSpinner;

public class AddNewContactActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with an error quoting the description
   * string when the id is absent from source. The cast that follows throws ClassCastException if
   * the layout holds a different widget type at that id. Each field is assigned before its
   * listener is attached, so the field is already set by the time a callback can fire. target is
   * final because every anonymous listener captures it.
   */
  public static void inject(ButterKnife.Finder finder, final AddNewContactActivity target, Object source) {
    // A single variable is reused for every lookup, so each cast applies only to the view just
    // found.
    View view;
    view = finder.findRequiredView(source, R.id.LeadSource_AddNewContactsActivity, "field 'spinner_lead_source'");
    target.spinner_lead_source = (Spinner) view;
    view = finder.findRequiredView(source, R.id.Category_AddNewContactsActivity, "field 'spinner_category'");
    target.spinner_category = (Spinner) view;
    view = finder.findRequiredView(source, R.id.Rank_AddNewContactsActivity, "field 'spinner_rank'");
    target.spinner_rank = (Spinner) view;
    view = finder.findRequiredView(source, R.id.Phone1_AddNewContactsActivity, "field 'spinner_phone1'");
    target.spinner_phone1 = (Spinner) view;
    view = finder.findRequiredView(source, R.id.Phone2_AddNewContactsActivity, "field 'spinner_phone2'");
    target.spinner_phone2 = (Spinner) view;
    view = finder.findRequiredView(source, R.id.Country_BillingAddr_AddNewContactsActivity, "field 'spinner_country_billingAddr' and method 'getstateList_Billing'");
    target.spinner_country_billingAddr = (Spinner) view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      // Position, id and row view are all discarded, so getstateList_Billing gets no selection
      // data from this listener, and any item selected triggers the same call.
      @Override public void onItemSelected(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.getstateList_Billing();
      }

      // Left empty: when the spinner loses its selection, no target method runs and no field
      // changes.
      @Override public void onNothingSelected(
        AdapterView<?> p0
      ) {
      }
    });
    // Same pattern as the country spinner, but it calls getCityList_Billing. Together they form
    // the billing chain: a country selection calls getstateList_Billing, and a state selection
    // calls getCityList_Billing.
    view = finder.findRequiredView(source, R.id.State_BillingAddr_AddNewContactsActivity, "field 'spinner_state_billingAddr' and method 'getCityList_Billing'");
    target.spinner_state_billingAddr = (Spinner) view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.getCityList_Billing();
      }

      @Override public void onNothingSelected(
        AdapterView<?> p0
      ) {
      }
    });
    // The shipping block repeats the billing pattern: its country spinner calls
    // getstateList_Shipping and its state spinner calls getCityList_Shipping.
    view = finder.findRequiredView(source, R.id.Country_ShippingAddr_AddNewContactsActivity, "field 'spinner_country_shippingAddr' and method 'getstateList_Shipping'");
    target.spinner_country_shippingAddr = (Spinner) view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.getstateList_Shipping();
      }

      @Override public void onNothingSelected(
        AdapterView<?> p0
      ) {
      }
    });
    view = finder.findRequiredView(source, R.id.State_ShippingAddr_AddNewContactsActivity, "field 'spinner_state_shippingAddr' and method 'getCityList_Shipping'");
    target.spinner_state_shippingAddr = (Spinner) view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.getCityList_Shipping();
      }

      @Override public void onNothingSelected(
        AdapterView<?> p0
      ) {
      }
    });
    // The optional address block follows the same pattern; note that its state-spinner method is
    // spelled getcityList_optional, with a lower-case c.
    view = finder.findRequiredView(source, R.id.Country_OptionalAddr_AddNewContactsActivity, "field 'spinner_country_optionalAddr' and method 'getstateList_optional'");
    target.spinner_country_optionalAddr = (Spinner) view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.getstateList_optional();
      }

      @Override public void onNothingSelected(
        AdapterView<?> p0
      ) {
      }
    });
    view = finder.findRequiredView(source, R.id.State_OptionalAddr_AddNewContactsActivity, "field 'spinner_state_optionalAddr' and method 'getcityList_optional'");
    target.spinner_state_optionalAddr = (Spinner) view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override public void onItemSelected(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        target.getcityList_optional();
      }

      @Override public void onNothingSelected(
        AdapterView<?> p0
      ) {
      }
    });
    // Cast to the project's MultiSelectionSpinner rather than Spinner, so the view at this id must
    // be that class or the cast fails. No listener is attached.
    view = finder.findRequiredView(source, R.id.CustomerTags_AddNewContactsActivity, "field 'spinner_customer_tag'");
    target.spinner_customer_tag = (MultiSelectionSpinner) view;
    // The city spinners of the three address blocks get no listener; they end each
    // country-state-city chain, and selecting a city calls nothing on target.
    view = finder.findRequiredView(source, R.id.City_BillingAddr_AddNewContactsActivity_spinner, "field 'City_BillingAddr_AddNewContactsActivity_spinner'");
    target.City_BillingAddr_AddNewContactsActivity_spinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.City_ShippingAddr_AddNewContactsActivity_spinner, "field 'City_ShippingAddr_AddNewContactsActivity_spinner'");
    target.City_ShippingAddr_AddNewContactsActivity_spinner = (Spinner) view;
    view = finder.findRequiredView(source, R.id.City_OptionalAddr_AddNewContactsActivity_spinner, "field 'City_OptionalAddr_AddNewContactsActivity_spinner'");
    target.City_OptionalAddr_AddNewContactsActivity_spinner = (Spinner) view;
    // Twelve heading TextViews are stored for target to use, and none of them gets a listener.
    view = finder.findRequiredView(source, R.id.heading_label_name, "field 'heading_label_name'");
    target.heading_label_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.heading_label_company, "field 'heading_label_company'");
    target.heading_label_company = (TextView) view;
    view = finder.findRequiredView(source, R.id.heading_label_phone1, "field 'heading_label_phone1'");
    target.heading_label_phone1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.heading_label_rank, "field 'heading_label_rank'");
    target.heading_label_rank = (TextView) view;
    view = finder.findRequiredView(source, R.id.heading_label_category, "field 'heading_label_category'");
    target.heading_label_category = (TextView) view;
    view = finder.findRequiredView(source, R.id.heading_label_postalcode, "field 'heading_label_postalcode'");
    target.heading_label_postalcode = (TextView) view;
    view = finder.findRequiredView(source, R.id.heading_label_city, "field 'heading_label_city'");
    target.heading_label_city = (TextView) view;
    view = finder.findRequiredView(source, R.id.heading_label_state, "field 'heading_label_state'");
    target.heading_label_state = (TextView) view;
    view = finder.findRequiredView(source, R.id.heading_label_country, "field 'heading_label_country'");
    target.heading_label_country = (TextView) view;
    view = finder.findRequiredView(source, R.id.heading_label_street1, "field 'heading_label_street1'");
    target.heading_label_street1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.heading_label_leadsource, "field 'heading_label_leadsource'");
    target.heading_label_leadsource = (TextView) view;
    view = finder.findRequiredView(source, R.id.heading_label_email, "field 'heading_label_email'");
    target.heading_label_email = (TextView) view;
    // Both parts of the description apply here: the CheckBox is stored, and its change listener
    // runs sameAsBilling.
    view = finder.findRequiredView(source, R.id.same_as_billing, "field 'same_as_billing' and method 'sameAsBilling'");
    target.same_as_billing = (CheckBox) view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Runs for both checking and unchecking and drops the new state p1, so sameAsBilling is not
      // told which way the box changed.
      @Override public void onCheckedChanged(
        CompoundButton p0,
        boolean p1
      ) {
        target.sameAsBilling();
      }
    });
    // sh_-prefixed fields take the Shipping ids and bl_-prefixed fields take the Billing ids, so
    // the two groups must stay paired correctly when ids change.
    view = finder.findRequiredView(source, R.id.Phone1EditText_AddNewContactsActivity, "field 'Phone1EditText_AddNewContactsActivity'");
    target.Phone1EditText_AddNewContactsActivity = (EditText) view;
    view = finder.findRequiredView(source, R.id.Email_AddNewContactsActivity, "field 'Email_AddNewContactsActivity'");
    target.Email_AddNewContactsActivity = (EditText) view;
    view = finder.findRequiredView(source, R.id.Street1Shipping_AddNewContactsActivity, "field 'sh_street1'");
    target.sh_street1 = (EditText) view;
    view = finder.findRequiredView(source, R.id.Street1Billing_AddNewContactsActivity, "field 'bl_street1'");
    target.bl_street1 = (EditText) view;
    view = finder.findRequiredView(source, R.id.Street2Shipping_AddNewContactsActivity, "field 'sh_street2'");
    target.sh_street2 = (EditText) view;
    view = finder.findRequiredView(source, R.id.Street2Billing_AddNewContactsActivity, "field 'bl_street2'");
    target.bl_street2 = (EditText) view;
    view = finder.findRequiredView(source, R.id.CityShipping_AddNewContactsActivity, "field 'sh_cityText'");
    target.sh_cityText = (EditText) view;
    view = finder.findRequiredView(source, R.id.City_Billing_AddNewContactsActivity, "field 'bl_cityText'");
    target.bl_cityText = (EditText) view;
    view = finder.findRequiredView(source, R.id.Zip1Shipping_AddNewContactsActivity, "field 'sh_zip'");
    target.sh_zip = (EditText) view;
    view = finder.findRequiredView(source, R.id.ZipCodeBilling1_AddNewContactsActivity, "field 'bl_zip'");
    target.bl_zip = (EditText) view;
    // The save, cancel and search views are looked up only to attach click listeners. They are
    // never stored on target, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.save, "method 'saveFileInfo'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          // The click carries no argument, and saveFileInfo runs on every tap, including repeated
          // ones.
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
          // Like save and cancel, this tap only forwards to a target method, here searchContact.
          target.searchContact();
        }
      });
  }

  /**
   * Nulls the 38 fields inject assigned, in the same order, and no others. The listeners stay
   * attached to their views and still hold target, so a selection or tap after reset calls target
   * methods while these fields are null.
   */
  public static void reset(AddNewContactActivity target) {
    target.spinner_lead_source = null;
    target.spinner_category = null;
    target.spinner_rank = null;
    target.spinner_phone1 = null;
    target.spinner_phone2 = null;
    target.spinner_country_billingAddr = null;
    target.spinner_state_billingAddr = null;
    target.spinner_country_shippingAddr = null;
    target.spinner_state_shippingAddr = null;
    target.spinner_country_optionalAddr = null;
    target.spinner_state_optionalAddr = null;
    target.spinner_customer_tag = null;
    target.City_BillingAddr_AddNewContactsActivity_spinner = null;
    target.City_ShippingAddr_AddNewContactsActivity_spinner = null;
    target.City_OptionalAddr_AddNewContactsActivity_spinner = null;
    target.heading_label_name = null;
    target.heading_label_company = null;
    target.heading_label_phone1 = null;
    target.heading_label_rank = null;
    target.heading_label_category = null;
    target.heading_label_postalcode = null;
    target.heading_label_city = null;
    target.heading_label_state = null;
    target.heading_label_country = null;
    target.heading_label_street1 = null;
    target.heading_label_leadsource = null;
    target.heading_label_email = null;
    target.same_as_billing = null;
    target.Phone1EditText_AddNewContactsActivity = null;
    target.Email_AddNewContactsActivity = null;
    target.sh_street1 = null;
    target.bl_street1 = null;
    target.sh_street2 = null;
    target.bl_street2 = null;
    target.sh_cityText = null;
    target.bl_cityText = null;
    target.sh_zip = null;
    target.bl_zip = null;
  }
}
