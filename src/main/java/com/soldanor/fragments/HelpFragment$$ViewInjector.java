/*
 * Binds HelpFragment's mWebView field to the matching view of its layout, failing if that view is
 * absent, and clears the field on reset.
 */
package com.soldanor.fragments;

import android.webkit.WebView;

import butterknife.ButterKnife;

import com.soldanor.teamconnector.R;

public class HelpFragment$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final HelpFragment target, Object source)
	{
		target.mWebView = (WebView) finder.findRequiredView(source, R.id.mWebView,
				"field 'mWebView'");
	}

	public static void reset(HelpFragment target)
	{
		target.mWebView = null;
	}
}
