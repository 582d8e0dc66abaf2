/*
 * Binds the views of one product row to a ViewQuotationActivity.ViewHolder, and clears them again.
 * inject looks up each view by id in the given source, fails if any view is missing and casts each
 * one to its field's type. reset nulls the same eight fields. ViewHolder's constructor reaches
 * this code through ButterKnife.inject with the inflated row.
 */
package com.soldanor.teamconnector;

import android.widget.EditText;

import butterknife.ButterKnife;

import com.soldanor.customviews.MTCEditTextView;

public class ViewQuotationActivity$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, ViewQuotationActivity.ViewHolder target, Object source)
  {
    target.productname = ((EditText)finder.findRequiredView(source, R.id.productname, "field 'productname'"));
    target.price = ((EditText)finder.findRequiredView(source, R.id.price, "field 'price'"));
    target.discount = ((MTCEditTextView)finder.findRequiredView(source, R.id.discount, "field 'discount'"));
    target.amount = ((EditText)finder.findRequiredView(source, R.id.amount, "field 'amount'"));
    target.currency = ((EditText)finder.findRequiredView(source, R.id.currency, "field 'currency'"));
    target.qty = ((MTCEditTextView)finder.findRequiredView(source, R.id.qty, "field 'qty'"));
    target.spnr_tax = ((EditText)finder.findRequiredView(source, R.id.spnr_tax, "field 'spnr_tax'"));
    // topborder needs no cast because the field is a plain View.
    target.topborder = finder.findRequiredView(source, R.id.topborder, "field 'topborder'");
  }

  public static void reset(ViewQuotationActivity.ViewHolder target)
  {
    target.productname = null;
    target.price = null;
    target.discount = null;
    target.amount = null;
    target.currency = null;
    target.qty = null;
    target.spnr_tax = null;
    target.topborder = null;
  }
}
