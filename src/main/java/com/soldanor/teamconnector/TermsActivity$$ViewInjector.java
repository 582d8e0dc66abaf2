/*
 * Binds the terms screen's required web view from source into target.mWebView, and reset sets that
 * field back to null.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

public class TermsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.soldanor.teamconnector.TermsActivity target, Object source) {
    View view;
    // The description string names the field in the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
    target.mWebView = (WebView) view;
  }

  public static void reset(com.soldanor.teamconnector.TermsActivity target) {
    target.mWebView = null;
  }
}
