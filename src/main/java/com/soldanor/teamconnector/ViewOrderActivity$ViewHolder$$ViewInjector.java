/*
 * Binds the eight views of one order row onto a ViewOrderActivity.ViewHolder and clears them.
 * inject finds each view by id inside source, which for the holder is the inflated row, casts it
 * to the field's type and stores it. reset nulls the same eight fields.
 */
package com.soldanor.teamconnector;

import android.widget.EditText;

import butterknife.ButterKnife;

import com.soldanor.customviews.MTCEditTextView;

public class ViewOrderActivity$ViewHolder$$ViewInjector
{
  /**
   * The holder's constructor reaches this method through ButterKnife.inject(this, view). A row
   * layout that lacks any of these ids fails here, and a view of another type fails the cast.
   */
  public static void inject(ButterKnife.Finder finder, ViewOrderActivity.ViewHolder holder, Object source)
  {
    holder.productname = ((EditText)finder.findRequiredView(source, R.id.productname, "field 'productname'"));
    holder.price = ((EditText)finder.findRequiredView(source, R.id.price, "field 'price'"));
    holder.discount = ((MTCEditTextView)finder.findRequiredView(source, R.id.discount, "field 'discount'"));
    holder.amount = ((EditText)finder.findRequiredView(source, R.id.amount, "field 'amount'"));
    holder.currency = ((EditText)finder.findRequiredView(source, R.id.currency, "field 'currency'"));
    holder.qty = ((MTCEditTextView)finder.findRequiredView(source, R.id.qty, "field 'qty'"));
    holder.spnr_tax = ((EditText)finder.findRequiredView(source, R.id.spnr_tax, "field 'spnr_tax'"));
    // topborder is kept as a plain View with no cast.
    holder.topborder = finder.findRequiredView(source, R.id.topborder, "field 'topborder'");
  }
  
  public static void reset(ViewOrderActivity.ViewHolder holder)
  {
    holder.productname = null;
    holder.price = null;
    holder.discount = null;
    holder.amount = null;
    holder.currency = null;
    holder.qty = null;
    holder.spnr_tax = null;
    holder.topborder = null;
  }
}
