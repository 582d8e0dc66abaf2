/*
 * Binds GetStartedActivity's pager, page indicator and two start buttons from a view source.
 * findRequiredView fails with the quoted field name when an id is absent. Both buttons get click
 * listeners that end in gotoTerms, and reset nulls all four fields.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

public class GetStartedActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.soldanor.teamconnector.GetStartedActivity target, Object source) {
    target.slidepager = (ViewPager) finder.findRequiredView(source, R.id.slidepager, "field 'slidepager'");
    target.pageIndicator = (CirclePageIndicator) finder.findRequiredView(source, R.id.pageIndicator, "field 'pageIndicator'");
    View view;
    // One lookup serves both as the field value and as the view that receives the listener.
    view = finder.findRequiredView(source, R.id.getstartedBtn, "field 'getstartedBtn' and method 'gotoTerms'");
    target.getstartedBtn = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.gotoTerms();
        }
      });
    view = finder.findRequiredView(source, R.id.getstartedBtn_Main, "field 'getstartedBtn_Main' and method 'gotoTerms'");
    target.getstartedBtn_Main = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // This button calls the View-taking overload, which forwards to the no-argument
          // gotoTerms, so both buttons behave the same.
          target.gotoTerms(p0);
        }
      });
  }

  public static void reset(com.soldanor.teamconnector.GetStartedActivity target) {
    target.slidepager = null;
    target.pageIndicator = null;
    target.getstartedBtn = null;
    target.getstartedBtn_Main = null;
  }
}
