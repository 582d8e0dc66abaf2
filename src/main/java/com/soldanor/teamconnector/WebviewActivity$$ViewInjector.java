/*
 * Binds WebviewActivity's web view field to the view with id mWebView_WebviewActivity, failing if
 * that view is absent, and nulls the field again on reset.
 */
package com.soldanor.teamconnector;

import android.webkit.WebView;

import butterknife.ButterKnife;

public class WebviewActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, WebviewActivity target, Object source)
  {
    target.mWebView = ((WebView)finder.findRequiredView(source, R.id.mWebView_WebviewActivity, "field 'mWebView'"));
  }

  public static void reset(WebviewActivity target)
  {
    target.mWebView = null;
  }
}
