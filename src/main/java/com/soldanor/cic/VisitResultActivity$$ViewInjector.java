/*
 * Fills VisitResultActivity's view fields from its layout through a ButterKnife finder, and clears
 * them again. inject looks up each view by resource id and casts it to the field's type. For the
 * signature label it also attaches a click listener that calls the activity's signature method.
 * reset sets the same fields back to null so the activity no longer holds the views.
 */
package com.soldanor.cic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.teamconnector.R;

public class VisitResultActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing any of these ids makes findRequiredView fail
   * with the quoted description naming the field. fundsBtn is found under the fndsBtn id.
   */
  public static void inject(ButterKnife.Finder finder, final com.soldanor.cic.VisitResultActivity target, Object source) {
    View view;
    target.total_sales = (EditText) finder.findRequiredView(source, R.id.total_sales, "field 'total_sales'");
    target.signatory_name = (EditText) finder.findRequiredView(source, R.id.signatory_name, "field 'signatory_name'");
    target.total_collection = (EditText) finder.findRequiredView(source, R.id.total_collection, "field 'total_collection'");
    target.salesBtn = (ImageButton) finder.findRequiredView(source, R.id.salesBtn, "field 'salesBtn'");
    target.fundsBtn = (ImageButton) finder.findRequiredView(source, R.id.fndsBtn, "field 'fundsBtn'");
    target.relationBtn = (ImageButton) finder.findRequiredView(source, R.id.relationBtn, "field 'relationBtn'");
    target.awaernessBtn = (ImageButton) finder.findRequiredView(source, R.id.awaernessBtn, "field 'awaernessBtn'");
    // One lookup serves both the field and the click binding. The listener calls signature(), the
    // method that opens the signature pad, not the ImageView field of the same name bound further
    // down.
    view = finder.findRequiredView(source, R.id.addsignature, "field 'addsignature' and method 'signature'");
    target.addsignature = (HelveticaNueTextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.signature();
        }
      });
    target.image_layout = (LinearLayout) finder.findRequiredView(source, R.id.image_layout, "field 'image_layout'");
    target.signature = (ImageView) finder.findRequiredView(source, R.id.signature, "field 'signature'");
    target.video_layout = (LinearLayout) finder.findRequiredView(source, R.id.video_layout, "field 'video_layout'");
    target.music_layout = (LinearLayout) finder.findRequiredView(source, R.id.music_layout, "field 'music_layout'");
    target.currency_sales = (Spinner) finder.findRequiredView(source, R.id.currency_sales, "field 'currency_sales'");
    target.currency_collection = (Spinner) finder.findRequiredView(source, R.id.currency_collection, "field 'currency_collection'");
    target.ll_closedsale = (LinearLayout) finder.findRequiredView(source, R.id.ll_closedsale, "field 'll_closedsale'");
  }

  /**
   * Nulls exactly the fields inject set, so no view reference is kept after this call. The click
   * listener stays on the view itself.
   */
  public static void reset(com.soldanor.cic.VisitResultActivity target) {
    target.total_sales = null;
    target.signatory_name = null;
    target.total_collection = null;
    target.salesBtn = null;
    target.fundsBtn = null;
    target.relationBtn = null;
    target.awaernessBtn = null;
    target.addsignature = null;
    target.image_layout = null;
    target.signature = null;
    target.video_layout = null;
    target.music_layout = null;
    target.currency_sales = null;
    target.currency_collection = null;
    target.ll_closedsale = null;
  }
}
