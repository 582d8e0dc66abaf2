/*
 * Binds QuotationFragment's list, customer spinner and search spinner from the inflated view by
 * id, and makes a click on the addNew view call gotoAddnewOrder. reset nulls the three view fields
 * again.
 */
package com.soldanor.fragments;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.soldanor.customviews.CustomSpinner;
import com.soldanor.teamconnector.R;
import com.markupartist.android.widget.PullToRefreshListView;

public class QuotationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final QuotationFragment target, Object source) {
    target.order_listview = (PullToRefreshListView) finder.findRequiredView(source, R.id.order_listview, "field 'order_listview'");
    target.customer_dropdown = (Spinner) finder.findRequiredView(source, R.id.customer_dropdown, "field 'customer_dropdown'");
    target.searchcustomer_dropdown = (CustomSpinner) finder.findRequiredView(source, R.id.searchcustomer_dropdown, "field 'searchcustomer_dropdown'");
    // The click listener holds the target, and reset does not remove it.
    finder.findRequiredView(source, R.id.addNew, "method 'gotoAddnewOrder'")
        .setOnClickListener(
          new View.OnClickListener() {
            @Override public void onClick(
              View view
            ) {
              target.gotoAddnewOrder();
            }
          });
  }

  public static void reset(QuotationFragment target) {
    target.order_listview = null;
    target.customer_dropdown = null;
    target.searchcustomer_dropdown = null;
  }
}
