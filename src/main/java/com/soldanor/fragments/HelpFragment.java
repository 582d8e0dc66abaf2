/*
 * Shows a help screen by inflating the fragment's layout, binding mWebView through ButterKnife and
 * loading an HTML page bundled in the app's assets into it.
 */
package com.soldanor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.soldanor.classes.CommonFunction;
import com.soldanor.teamconnector.R;

public class HelpFragment extends Fragment
{

CommonFunction _commonFunction;

@InjectView(R.id.mWebView)WebView mWebView;

public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
{
	_commonFunction = new CommonFunction(getActivity());

	View view = inflater.inflate(R.layout.fragment_help,null);
	// Binding must come after inflation and before loadUrl, because mWebView stays null until it
	// is bound.
	ButterKnife.inject(this,view);
	
	 mWebView.loadUrl("file:///android_asset/product_features.html");
	 

	return view;
}

}
