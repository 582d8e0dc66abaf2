/*
 * Shows the splash layout, then after SPLASH_DELAY picks the next screen from session values. It
 * opens Terms unless TERMSACCEPTED is "1", then Login unless LOGGEDIN equals "TRUE" ignoring case,
 * then Dashboard when CUSTOMER is "1" and Master otherwise. A connectivity receiver is registered
 * only while the screen is resumed. onPause cancels any pending navigation and finishes the
 * activity, so leaving before the delay ends the splash without moving on.
 */
package com.soldanor.teamconnector;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;

import com.soldanor.service.CheckNetwokrAvailable;
import com.soldanor.service.DownloadStaticDataService;

public class SplashActivity extends BaseActivity{

	private CheckNetwokrAvailable checkNetwokrAvailable;
	Intent mServiceIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		runnable = new Runnable() {
		   @Override
		   public void run() {
		    navigation();
		   }
		 };
		 
		mServiceIntent = new Intent(getApplicationContext() , DownloadStaticDataService.class);
	}

	/**
	 * The handler is created with the activity on the main thread, so the delayed runnable runs
	 * there.
	 */
	Handler handler = new Handler();
	Runnable runnable = null;
	
	long SPLASH_DELAY = 4000; //milliseconds
	
	
	private void navigation(){
		if(_commonFunction.getPrefInstance().getSession("TERMSACCEPTED").equalsIgnoreCase("1")){
			if(_commonFunction.getPrefInstance().getSession("LOGGEDIN").equalsIgnoreCase("TRUE")){
				if(_commonFunction.getPrefInstance().getSession("CUSTOMER").equals("1")){
					_commonFunction.showIntent(DashboardActivity.class);
				}else{
					_commonFunction.showIntent(MasterActivity.class);
				}
			}else{
				_commonFunction.showIntent(LoginActivity.class);
			}
		}else{
			_commonFunction.showIntent(TermsActivity.class);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		checkNetwokrAvailable = new CheckNetwokrAvailable();
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(checkNetwokrAvailable, filter);
		
		// runnable is set in onCreate, which runs before onResume, so a non-null task is posted
		// here.
		handler.postDelayed(runnable, SPLASH_DELAY);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(runnable);
		if(checkNetwokrAvailable != null)
			unregisterReceiver(checkNetwokrAvailable);
		super.onPause();
		// Finishing here removes the splash from the back stack, so returning to the app never
		// shows it again.
		finish();
	}
	
}
