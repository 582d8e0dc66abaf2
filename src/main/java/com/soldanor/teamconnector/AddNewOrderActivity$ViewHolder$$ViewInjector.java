/*
 * Binds the widgets of one product row to an AddNewOrderActivity.ViewHolder, and reset clears them
 * again. inject finds each view inside source by id, casts it to the holder's field type and
 * stores it; it attaches no listeners. Each row needs its own holder and its own inject call,
 * because the fields point at the views found in that one source.
 */
package com.soldanor.teamconnector;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldanor.customviews.MTCEditTextView;

public class AddNewOrderActivity$ViewHolder$$ViewInjector
{
    /**
     * A missing id throws from findRequiredView, with the quoted field name in the message. A view
     * of the wrong class throws at the cast. In both cases the holder is left partly filled.
     */
    public static void inject(ButterKnife.Finder finder, final com.soldanor.teamconnector.AddNewOrderActivity.ViewHolder target, Object source)
    {
        target.productname = (EditText) finder.findRequiredView(source, R.id.productname, "field 'productname'");
        // price, discount, currency and qty must be the custom MTCEditTextView in the row layout.
        // A plain EditText at these ids fails the cast.
        target.price = (MTCEditTextView) finder.findRequiredView(source, R.id.price, "field 'price'");
        target.discount = (MTCEditTextView) finder.findRequiredView(source, R.id.discount, "field 'discount'");
        target.tvPriceHistory = (TextView) finder.findRequiredView(source, R.id.tv_price_history, "field 'tvPriceHistory'");
        target.amount = (EditText) finder.findRequiredView(source, R.id.amount, "field 'amount'");
        target.currency = (MTCEditTextView) finder.findRequiredView(source, R.id.currency, "field 'currency'");
        target.qty = (MTCEditTextView) finder.findRequiredView(source, R.id.qty, "field 'qty'");
        target.close = (ImageView) finder.findRequiredView(source, R.id.close, "field 'close'");
        target.spnr_tax = (Spinner) finder.findRequiredView(source, R.id.spnr_tax, "field 'spnr_tax'");
        // topborder is kept as a plain View with no cast.
        target.topborder = finder.findRequiredView(source, R.id.topborder, "field 'topborder'");
        target.tax_layout = (LinearLayout) finder.findRequiredView(source, R.id.tax_layout, "field 'tax_layout'");
        target.tvCurrentStock = (TextView) finder.findRequiredView(source, R.id.tv_current_stock, "field 'tvCurrentStock'");
        target.currentStock = (EditText) finder.findRequiredView(source, R.id.current_stock, "field 'currentStock'");
    }

    /**
     * Nulls each holder field that inject set, so the holder no longer references that row's
     * views.
     */
    public static void reset(com.soldanor.teamconnector.AddNewOrderActivity.ViewHolder target)
    {
        target.productname = null;
        target.price = null;
        target.discount = null;
        target.tvPriceHistory = null;
        target.amount = null;
        target.currency = null;
        target.qty = null;
        target.close = null;
        target.spnr_tax = null;
        target.topborder = null;
        target.tax_layout = null;
        target.tvCurrentStock = null;
        target.currentStock = null;
    }
}
