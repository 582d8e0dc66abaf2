/*
 * Shows the bundled terms page from the app's assets in a web view and makes the accept image act
 * as a button. Pressing it tints the image's background. Lifting the finger clears the tint,
 * stores TERMSACCEPTED "1" in the session and opens the login screen. A cancelled touch only
 * clears the tint.
 */
package com.soldanor.teamconnector;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.InjectView;

public class TermsActivity extends BaseActivity {
	@InjectView(R.id.mWebView)
	WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terms);
		prepareKnives();
		setTopBarText("Sampleapp.example EULA");
		ImageView btn_accept = (ImageView) this.findViewById(R.id.accpt_btn);
		buttonEffect(btn_accept);
		
		mWebView.loadUrl("file:///android_asset/index.html");
	}

	public void buttonEffect(View button) {
		button.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent motionEvent) {
				switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						view.getBackground().setColorFilter(0x77000000,PorterDuff.Mode.SRC_ATOP);
						view.invalidate();
						break;
					}
					case MotionEvent.ACTION_UP: {
						view.getBackground().clearColorFilter();
						view.invalidate();
						// ACTION_UP comes wherever the finger lifts once the press began on the
						// view, so any completed touch counts as acceptance.
						gotoLogin();
						break;
					}
					case MotionEvent.ACTION_CANCEL: {
						view.getBackground().clearColorFilter();
						view.invalidate();
						break;
					}
				}
				// Returning true for ACTION_DOWN keeps the rest of the gesture coming to this
				// listener. It also consumes the events, so the view's own click handling does not
				// run.
				return true;
			}
		});
	}

	public void gotoLogin()
	{
		// The acceptance is stored before the login screen opens.
		_commonFunction.getPrefInstance().setSession("TERMSACCEPTED", "1");
		_commonFunction.showIntent(LoginActivity.class);
	}
}
