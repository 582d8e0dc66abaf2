/*
 * Copies the company list view and the empty-state text view into a CompanylistActivity by
 * resource id, and fails if either view is missing; reset sets both fields back to null.
 */
package com.soldanor.teamconnector;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CompanylistActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.soldanor.teamconnector.CompanylistActivity target, Object source) {
    target.company_listview = (ListView) finder.findRequiredView(source, R.id.company_listview, "field 'company_listview'");
    target.no_records = (TextView) finder.findRequiredView(source, R.id.no_records, "field 'no_records'");
  }

  public static void reset(com.soldanor.teamconnector.CompanylistActivity target) {
    target.company_listview = null;
    target.no_records = null;
  }
}
