/*
 * Binds the quotation screen's widgets to fields of AddNewQuotation and connects its buttons to
 * that class's methods. inject resolves each id against source through the Finder, casts the
 * result to the field type and stores it. For tappable widgets it also adds a listener that
 * forwards to a target method. reset clears the stored fields. Compared with the order injector in
 * this document, this one binds no terms, consultant, other-discount, label, payment_terms or
 * warehouse views.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.customviews.MTCEditTextView;

public class AddNewQuotation$$ViewInjector
{
    /**
     * Lookups run top to bottom. The first missing id throws from findRequiredView with its quoted
     * description, and a wrong widget class throws at the cast. Either way the views after that
     * point are not bound.
     */
    public static void inject(ButterKnife.Finder finder, final com.soldanor.teamconnector.AddNewQuotation target, Object source)
    {
        // Holds the current view while it is both stored and given a click listener. It is
        // reassigned for each such widget.
        View view;
        // Tapping the date field calls setTime on target.
        view = finder.findRequiredView(source, R.id.order_date, "field 'order_date' and method 'setTime'");
        target.order_date = (EditText) view;
        // The listener keeps a reference to target, hence the final parameter. reset leaves these
        // listeners attached to their views.
        view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                     target.setTime();
                        }
                });
        target.created = (EditText) finder.findRequiredView(source, R.id.created, "field 'created'");
        view = finder.findRequiredView(source, R.id.scan, "field 'scan' and method 'openScan'");
        target.scan = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                     target.openScan();
                        }
                });
        // save and btn_save both lead to createXml, so the header action and the separate button
        // run the same method.
        view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'createXml'");
        target.save = (HelveticaNueTextView) view;
        view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                     target.createXml();
                        }
                });
        // cancel forwards taps to back on target.
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'back'");
        target.cancel = (HelveticaNueTextView) view;
        view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                     target.back();
                        }
                });
        target.orderListlayout = (LinearLayout) finder.findRequiredView(source, R.id.orderListlayout, "field 'orderListlayout'");
        target.spnr_customer = (Spinner) finder.findRequiredView(source, R.id.spnr_customer, "field 'spnr_customer'");
        target.spnr_amount_percent = (Spinner) finder.findRequiredView(source, R.id.spnr_amount_percent, "field 'spnr_amount_percent'");
        target.spinner_currency = (Spinner) finder.findRequiredView(source, R.id.spinner_currency, "field 'spinner_currency'");
        target.total_amount = (TextView) finder.findRequiredView(source, R.id.total_amount, "field 'total_amount'");
        target.heading_customer_name = (TextView) finder.findRequiredView(source, R.id.heading_customer_name, "field 'heading_customer_name'");
        target.heading_order_date = (TextView) finder.findRequiredView(source, R.id.heading_order_date, "field 'heading_order_date'");
        target.heading_currency = (TextView) finder.findRequiredView(source, R.id.heading_currency, "field 'heading_currency'");
        target.heading_signature = (TextView) finder.findRequiredView(source, R.id.heading_signature, "field 'heading_signature'");
        // Tapping entry calls openProductEntryDialog.
        view = finder.findRequiredView(source, R.id.entry, "field 'entry' and method 'openProductEntryDialog'");
        target.entry = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                     target.openProductEntryDialog();
                        }
                });
        target.name_of_cons = (EditText) finder.findRequiredView(source, R.id.name_of_cons, "field 'name_of_cons'");
        target.sub_total = (EditText) finder.findRequiredView(source, R.id.sub_total, "field 'sub_total'");
        target.total_discount = (EditText) finder.findRequiredView(source, R.id.total_discount, "field 'total_discount'");
        target.total_tax = (EditText) finder.findRequiredView(source, R.id.total_tax, "field 'total_tax'");
        // The cast requires MTCEditTextView at this id. A plain EditText here would throw
        // ClassCastException.
        target.enter_percent_amount = (MTCEditTextView) finder.findRequiredView(source, R.id.enter_percent_amount, "field 'enter_percent_amount'");
        target.getotheramount = (EditText) finder.findRequiredView(source, R.id.getotheramount, "field 'getotheramount'");
        target.note = (EditText) finder.findRequiredView(source, R.id.note, "field 'note'");
        target.termcondition = (EditText) finder.findRequiredView(source, R.id.termcondition, "field 'termcondition'");
        target.ll_subtotal = (LinearLayout) finder.findRequiredView(source, R.id.ll_subtotal, "field 'll_subtotal'");
        target.ll_totalamount = (LinearLayout) finder.findRequiredView(source, R.id.ll_totalamount, "field 'll_totalamount'");
        // The addsignature view calls the method signature(), while the ImageView at id signature
        // is stored in the field of the same name. These are two distinct members.
        view = finder.findRequiredView(source, R.id.addsignature, "field 'addsignature' and method 'signature'");
        target.addsignature = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                     target.signature();
                        }
                });
        target.signature = (ImageView) finder.findRequiredView(source, R.id.signature, "field 'signature'");
        // view_divider is assigned without a cast.
        target.view_divider = finder.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
        // Both spinners are bound here, but unlike the order screen, no TextViews are bound for
        // payment terms or warehouse.
        target.spinner_payment_terms = (Spinner) finder.findRequiredView(source, R.id.spinner_payment_terms, "field 'spinner_payment_terms'");
        target.spinner_warehouse = (Spinner) finder.findRequiredView(source, R.id.spinner_warehouse, "field 'spinner_warehouse'");
        // Taps on select_related_values call OpenPopupRelated.
        view = finder.findRequiredView(source, R.id.select_related_values, "field 'select_related_values' and method 'OpenPopupRelated'");
        target.select_related_values = (TextView) view;
        view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                     target.OpenPopupRelated();
                        }
                });
        // btn_save is not stored in any field. It only gets a listener, so reset has no entry for
        // it.
        view = finder.findRequiredView(source, R.id.btn_save, "method 'createXml'");
        view.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                      target.createXml();
                }
             });
    }

    /**
     * Nulls every field inject assigned. The views and their listeners are left as they are.
     */
    public static void reset(com.soldanor.teamconnector.AddNewQuotation target)
    {
        target.order_date = null;
        target.created = null;
        target.scan = null;
        target.save = null;
        target.cancel = null;
        target.orderListlayout = null;
        target.spnr_customer = null;
        target.spnr_amount_percent = null;
        target.spinner_currency = null;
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
        target.spinner_payment_terms = null;
        target.spinner_warehouse = null;
        target.select_related_values = null;
    }
}
