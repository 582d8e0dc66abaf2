/*
 * Binds the views of JobDetailsActivity's layout to its fields, and later clears them. inject
 * looks up each view by id in the source through the ButterKnife finder and casts it to TextView
 * or LinearLayout. reset sets the same eleven fields back to null. The two methods must stay in
 * step: a field added to one needs a matching line in the other.
 */
package com.soldanor.cic;

import butterknife.ButterKnife;

import com.soldanor.teamconnector.R;

public class JobDetailsActivity$$ViewInjector {
  /**
   * findRequiredView fails when an id is missing from the source. The quoted text names the field
   * in the error it reports. Each cast must match the widget type declared in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.soldanor.cic.JobDetailsActivity target, Object source) {
    target.purposeTxt = (android.widget.TextView) finder.findRequiredView(source, R.id.purposeTxt, "field 'purposeTxt'");
    target.salesTxt = (android.widget.TextView) finder.findRequiredView(source, R.id.salesTxt, "field 'salesTxt'");
    target.fundsTxt = (android.widget.TextView) finder.findRequiredView(source, R.id.fundsTxt, "field 'fundsTxt'");
    target.relationTxt = (android.widget.TextView) finder.findRequiredView(source, R.id.relationTxt, "field 'relationTxt'");
    target.awarnessTxt = (android.widget.TextView) finder.findRequiredView(source, R.id.awarnessTxt, "field 'awarnessTxt'");
    target.total_salesTxt = (android.widget.TextView) finder.findRequiredView(source, R.id.total_salesTxt, "field 'total_salesTxt'");
    target.total_collectionsTxt = (android.widget.TextView) finder.findRequiredView(source, R.id.total_collectionsTxt, "field 'total_collectionsTxt'");
    target.remarksTxt = (android.widget.TextView) finder.findRequiredView(source, R.id.remarksTxt, "field 'remarksTxt'");
    target.image_layout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.image_layout, "field 'image_layout'");
    target.video_layout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.video_layout, "field 'video_layout'");
    target.music_layout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.music_layout, "field 'music_layout'");
  }

  /**
   * Drops every reference taken in inject, so the activity no longer holds the views after
   * unbinding.
   */
  public static void reset(com.soldanor.cic.JobDetailsActivity target) {
    target.purposeTxt = null;
    target.salesTxt = null;
    target.fundsTxt = null;
    target.relationTxt = null;
    target.awarnessTxt = null;
    target.total_salesTxt = null;
    target.total_collectionsTxt = null;
    target.remarksTxt = null;
    target.image_layout = null;
    target.video_layout = null;
    target.music_layout = null;
  }
}
