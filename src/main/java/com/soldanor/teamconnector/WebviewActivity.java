/*
 * Displays a page bundled in the app's assets in a web view. onCreate sets the layout, binds the
 * view through prepareKnives, sets the top bar title and then loads the local file.
 */
package com.soldanor.teamconnector;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.InjectView;

public class WebviewActivity extends BaseActivity
{
	@InjectView(R.id.mWebView_WebviewActivity)
	WebView mWebView;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		prepareKnives();
		setTopBarText("Sampleportal.example EULA");
		mWebView.loadUrl("file:///android_asset/index.html");
	}

}
