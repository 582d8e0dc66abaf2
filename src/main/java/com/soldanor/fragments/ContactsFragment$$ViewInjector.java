/*
 * Binds the contacts screen's views to a ContactsFragment. inject looks up the pull-to-refresh
 * list and four clickable views in the inflated layout, stores the list in the fragment, and sends
 * each click to a fragment method. reset clears only the list field; the click listeners stay on
 * their views.
 */
package com.soldanor.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.soldanor.teamconnector.R;
import com.markupartist.android.widget.PullToRefreshListView;

public class ContactsFragment$$ViewInjector {
  /**
   * Every lookup is a required one, so a layout missing any of these ids fails here. The text
   * argument names the field or method in the error that ButterKnife raises.
   */
  public static void inject(ButterKnife.Finder finder, final ContactsFragment target, Object source) {
    target.contact_listview = (PullToRefreshListView) finder.findRequiredView(source, R.id.contact_listview, "field 'contact_listview'");
    View view;
    // The single local view is reused for each clickable id because only the listener needs it,
    // not the fragment.
    view = finder.findRequiredView(source, R.id.addNew, "method 'onAddNewFile'");
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View v
      ) {
        target.onAddNewFile();
      }
    });
    view = finder.findRequiredView(source, R.id.fileicon, "method 'recent_1'");
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View v
      ) {
        target.recent_1();
      }
    });
    view = finder.findRequiredView(source, R.id.recent_linear_layout, "method 'recent_1ayout'");
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View v
      ) {
        target.recent_1ayout();
      }
    });
    view = finder.findRequiredView(source, R.id.openleads_bar, "method 'openmycontacts'");
    view.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(
        android.view.View v
      ) {
        target.openmycontacts();
      }
    });
  }

  /**
   * Only the injected field is nulled, so the fragment does not keep hold of the list view after
   * its view is destroyed.
   */
  public static void reset(ContactsFragment target) {
    target.contact_listview = null;
  }
}
