/*
 * Binds the fragment_order views that OrderFragment needs to its fields, casting each one to the
 * field's type, and routes clicks on the addNew view to gotoAddnewOrder. reset clears the same
 * four fields again. The fields must not be private, because they are assigned directly here.
 */
package com.soldanor.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.soldanor.customviews.CustomSpinner;
import com.soldanor.teamconnector.R;
import com.markupartist.android.widget.PullToRefreshListView;

public class OrderFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.soldanor.fragments.OrderFragment target, Object source) {
    target.fragmidlayout = (RelativeLayout) finder.findRequiredView(source, R.id.fragmidlayout, "field 'fragmidlayout'");
    target.order_listview = (PullToRefreshListView) finder.findRequiredView(source, R.id.order_listview, "field 'order_listview'");
    target.customer_dropdown = (Spinner) finder.findRequiredView(source, R.id.customer_dropdown, "field 'customer_dropdown'");
    target.searchcustomer_dropdown = (CustomSpinner) finder.findRequiredView(source, R.id.searchcustomer_dropdown, "field 'searchcustomer_dropdown'");
    // The addNew view is not stored in a field; only its click listener keeps a reference to the
    // fragment.
    finder.findRequiredView(source, R.id.addNew, "method 'gotoAddnewOrder'").setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view
        ) {
          target.gotoAddnewOrder();
        }
      });
  }

  /**
   * Nulls the four view fields only; the click listener set in inject stays on the addNew view
   * itself.
   */
  public static void reset(com.soldanor.fragments.OrderFragment target) {
    target.fragmidlayout = null;
    target.order_listview = null;
    target.customer_dropdown = null;
    target.searchcustomer_dropdown = null;
  }
}
