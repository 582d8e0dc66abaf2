/*
 * Binds the order-detail screen's views onto the fields of a ViewOrderActivity and clears them
 * again. inject looks up each view by id in source through the ButterKnife Finder, casts it to the
 * field's declared type and stores it on the target. It also wires a click on the save view to the
 * activity's back method. reset sets the same fields back to null, so the activity must not touch
 * them after reset until inject runs again. When a binding is added to inject, reset needs a
 * matching line, or that view stays referenced.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.customviews.MTCEditTextView;

public class ViewOrderActivity$$ViewInjector
{
  /**
   * target is final because the anonymous click listener below captures it. source is the object
   * the Finder searches for each id, and the Finder decides how that search is done.
   */
  public static void inject(ButterKnife.Finder finder, final ViewOrderActivity target, Object source)
  {
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // binding in that failure. This text names both the field and back because the one view serves
    // both purposes.
    View view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'back'");
    // The cast throws ClassCastException if the layout's save element is not a
    // HelveticaNueTextView. The same holds for every cast below: each view's type in the layout
    // must match its field's type.
    target.save = ((HelveticaNueTextView)view);
    // A tap on save runs target.back(), which in the activity calls onBackPressed. The save view
    // is therefore the screen's way out.
    view.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View clicked)
      {
        target.back();
      }
    });
    target.cancel = ((HelveticaNueTextView)finder.findRequiredView(source, R.id.cancel, "field 'cancel'"));
    target.order_date = ((EditText)finder.findRequiredView(source, R.id.order_date, "field 'order_date'"));
    target.created = ((EditText)finder.findRequiredView(source, R.id.created, "field 'created'"));
    target.scan = ((TextView)finder.findRequiredView(source, R.id.scan, "field 'scan'"));
    target.orderListlayout = ((LinearLayout)finder.findRequiredView(source, R.id.orderListlayout, "field 'orderListlayout'"));
    target.et_customer = ((EditText)finder.findRequiredView(source, R.id.et_customer, "field 'et_customer'"));
    target.et_amount_percent = ((EditText)finder.findRequiredView(source, R.id.et_amount_percent, "field 'et_amount_percent'"));
    target.et_currency = ((EditText)finder.findRequiredView(source, R.id.et_currency, "field 'et_currency'"));
    target.total_amount = ((TextView)finder.findRequiredView(source, R.id.total_amount, "field 'total_amount'"));
    target.heading_customer_name = ((TextView)finder.findRequiredView(source, R.id.heading_customer_name, "field 'heading_customer_name'"));
    target.heading_order_date = ((TextView)finder.findRequiredView(source, R.id.heading_order_date, "field 'heading_order_date'"));
    target.heading_currency = ((TextView)finder.findRequiredView(source, R.id.heading_currency, "field 'heading_currency'"));
    target.heading_signature = ((TextView)finder.findRequiredView(source, R.id.heading_signature, "field 'heading_signature'"));
    target.entry = ((TextView)finder.findRequiredView(source, R.id.entry, "field 'entry'"));
    target.name_of_cons = ((EditText)finder.findRequiredView(source, R.id.name_of_cons, "field 'name_of_cons'"));
    target.sub_total = ((EditText)finder.findRequiredView(source, R.id.sub_total, "field 'sub_total'"));
    target.total_discount = ((EditText)finder.findRequiredView(source, R.id.total_discount, "field 'total_discount'"));
    target.total_tax = ((EditText)finder.findRequiredView(source, R.id.total_tax, "field 'total_tax'"));
    target.enter_percent_amount = ((MTCEditTextView)finder.findRequiredView(source, R.id.enter_percent_amount, "field 'enter_percent_amount'"));
    target.getotheramount = ((EditText)finder.findRequiredView(source, R.id.getotheramount, "field 'getotheramount'"));
    target.note = ((EditText)finder.findRequiredView(source, R.id.note, "field 'note'"));
    target.termcondition = ((EditText)finder.findRequiredView(source, R.id.termcondition, "field 'termcondition'"));
    target.ll_subtotal = ((LinearLayout)finder.findRequiredView(source, R.id.ll_subtotal, "field 'll_subtotal'"));
    target.ll_totalamount = ((LinearLayout)finder.findRequiredView(source, R.id.ll_totalamount, "field 'll_totalamount'"));
    target.addsignature = ((TextView)finder.findRequiredView(source, R.id.addsignature, "field 'addsignature'"));
    target.signature = ((ImageView)finder.findRequiredView(source, R.id.signature, "field 'signature'"));
    // view_divider is stored as a plain View with no cast, so the layout may use any view type for
    // it.
    target.view_divider = finder.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
    target.et_payment_terms = ((EditText)finder.findRequiredView(source, R.id.et_payment_terms, "field 'et_payment_terms'"));
    target.et_warehouse = ((EditText)finder.findRequiredView(source, R.id.et_warehouse, "field 'et_warehouse'"));
    target.heading_payment_terms = ((TextView)finder.findRequiredView(source, R.id.heading_payment_terms, "field 'heading_payment_terms'"));
    target.heading_warehouse = ((TextView)finder.findRequiredView(source, R.id.heading_warehouse, "field 'heading_warehouse'"));
  }
  
  /**
   * reset only nulls fields, which drops the activity's references to the views. It does not undo
   * other effects of inject, such as the click listener on save.
   */
  public static void reset(ViewOrderActivity target)
  {
    target.save = null;
    target.cancel = null;
    target.order_date = null;
    target.created = null;
    target.scan = null;
    target.orderListlayout = null;
    target.et_customer = null;
    target.et_amount_percent = null;
    target.et_currency = null;
    target.total_amount = null;
    target.heading_customer_name = null;
    target.heading_order_date = null;
    target.heading_currency = null;
    target.heading_signature = null;
    target.entry = null;
    target.name_of_cons = null;
    target.sub_total = null;
    target.total_discount = null;
    target.total_tax = null;
    target.enter_percent_amount = null;
    target.getotheramount = null;
    target.note = null;
    target.termcondition = null;
    target.ll_subtotal = null;
    target.ll_totalamount = null;
    target.addsignature = null;
    target.signature = null;
    target.view_divider = null;
    target.et_payment_terms = null;
    target.et_warehouse = null;
    target.heading_payment_terms = null;
    target.heading_warehouse = null;
  }
}
