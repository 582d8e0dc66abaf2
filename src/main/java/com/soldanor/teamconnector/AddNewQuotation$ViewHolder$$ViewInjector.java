/*
 * Binds one quotation product row's widgets to an AddNewQuotation.ViewHolder and clears them in
 * reset. Each view is found by id inside source and cast to the field type, with no listeners
 * attached. The order row holder in this document also binds tax_layout and the stock fields,
 * which this row does not have.
 */
package com.soldanor.teamconnector;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldanor.customviews.MTCEditTextView;

public class AddNewQuotation$ViewHolder$$ViewInjector
{
    /**
     * The first missing id or mismatched widget type throws, and the fields after it stay unset.
     */
    public static void inject(ButterKnife.Finder finder, final com.soldanor.teamconnector.AddNewQuotation.ViewHolder target, Object source)
    {
        target.productname = (EditText) finder.findRequiredView(source, R.id.productname, "field 'productname'");
        // price, discount, currency and qty must be MTCEditTextView in the row layout.
        target.price = (MTCEditTextView) finder.findRequiredView(source, R.id.price, "field 'price'");
        target.tvPriceHistory = (TextView) finder.findRequiredView(source, R.id.tv_price_history, "field 'tvPriceHistory'");
        target.discount = (MTCEditTextView) finder.findRequiredView(source, R.id.discount, "field 'discount'");
        target.amount = (EditText) finder.findRequiredView(source, R.id.amount, "field 'amount'");
        target.currency = (MTCEditTextView) finder.findRequiredView(source, R.id.currency, "field 'currency'");
        target.qty = (MTCEditTextView) finder.findRequiredView(source, R.id.qty, "field 'qty'");
        target.close = (ImageView) finder.findRequiredView(source, R.id.close, "field 'close'");
        target.spnr_tax = (Spinner) finder.findRequiredView(source, R.id.spnr_tax, "field 'spnr_tax'");
        target.topborder = finder.findRequiredView(source, R.id.topborder, "field 'topborder'");
    }

    /**
     * Nulls all the fields inject set, releasing this holder's hold on the row's views.
     */
    public static void reset(com.soldanor.teamconnector.AddNewQuotation.ViewHolder target)
    {
        target.productname = null;
        target.price = null;
        target.tvPriceHistory = null;
        target.discount = null;
        target.amount = null;
        target.currency = null;
        target.qty = null;
        target.close = null;
        target.spnr_tax = null;
        target.topborder = null;
    }
}
