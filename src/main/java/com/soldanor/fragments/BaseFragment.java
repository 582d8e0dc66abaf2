/*
 * Shared base for list fragments. It holds the paging state (startIndex as a page number, 10 rows
 * per page), the loading footer and the loadingMore flag, and it builds PostObject parameters.
 * postTowebservice checks connectivity, stores the result in the NETWORKAVAILABLE session value
 * and runs AsyncTaskMain on the thread pool. postLatest wraps a listener so only the newest
 * request's reply reaches it. The fresh flag, cleared on the first pause, lets subclasses tell the
 * first onResume from later ones.
 */
package com.soldanor.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.AsyncTaskMain;
import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.JSONParser;
import com.soldanor.classes.PostObject;
import com.soldanor.teamconnector.R;
import com.soldanor.utils.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFragment extends Fragment implements
		AbsListView.OnScrollListener {

	// for common pagination
	public int startIndex = 1;

	public static final String STARTINDEX_KEY = "start_indx";
	public static final int NO_ROWS_LIMIT = 10;
	public static final String TOPROWS_KEY = "top_rows";
	protected View loadMoreView;
	/**
	 * True while a load is running or when no more pages are expected; subclasses check it before
	 * starting a scroll load.
	 */
	protected boolean loadingMore = false;
	/**
	 * True until the first pause: in the first onResume a list made fresh loads its first page
	 * itself and leaves Constants.isSaveClicked to the list behind.
	 */
	protected boolean fresh = true;

	private ProgressDialog _progressDialog;
	/** Number of the latest request sent by postLatest. */
	private int latestRequest;

	/**
	 * Null until setupNoRecords runs.
	 */
	TextView no_records;

	@Override
	public void onPause() {
		super.onPause();
		fresh = false;
	}

	public void setLoadMoreView() {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so this single view can be added to and removed from a list
		// as its footer again and again.
		loadMoreView = inflater.inflate(R.layout.loadmore, null, false);
		loadMoreView.setClickable(false);
		loadMoreView.setEnabled(false);
	}

	/**
	 * For a file, the value goes into both file_url and string_value.
	 */
	public PostObject getPostObject(String value, boolean isfile) {
		PostObject object = new PostObject();
		object.setFile(isfile);
		if (isfile) {
			object.setFile_url(value);
		}
		object.setString_value(value);

		return object;
	}

	public void postTowebservice(AsyncTaskListener asynchListener,
			HashMap<String, PostObject> _params) {
		// Returns without calling the listener when the fragment is detached, so the caller's
		// footer and loadingMore stay as the caller set them.
		if (getActivity() == null) {
			return;
		}

		final CommonFunction _commonFunction = new CommonFunction(getActivity());

		String pref_connectivityStatus = _commonFunction.getPrefInstance()
				.getSession("NETWORKAVAILABLE");

		String connectivityStatus;

		// The toast appears only on a change to offline. For example, a stored "TRUE" followed by
		// an offline call gives a toast, while a second offline call finds "FALSE" stored and
		// stays silent. When offline, the listener is never called.
		if (JSONParser.haveInternet(getActivity())) {
			connectivityStatus = "TRUE";
			_commonFunction.getPrefInstance().setSession("NETWORKAVAILABLE",
					"TRUE");
		} else {
			connectivityStatus = "FALSE";
			_commonFunction.getPrefInstance().setSession("NETWORKAVAILABLE",
					"FALSE");
		}

		// Post only when a connection is available; otherwise warn once per status change
		if (connectivityStatus.equalsIgnoreCase("TRUE")) {
			AsyncTaskMain async = new AsyncTaskMain(asynchListener, _params,
					getActivity());
			// On the thread pool several posts can run at once, so their replies may arrive out of
			// order.
			async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
		} else if (!connectivityStatus.equalsIgnoreCase(pref_connectivityStatus)) {
			_commonFunction
					.showToastMessageShort("Oops! Network Unavailable. Try again later!");
		}

	}

	/**
	 * Posts like postTowebservice, but hands the listener only the reply to this fragment's latest
	 * such request; an outdated reply only takes its loading footer off the list (none when list
	 * is null).
	 */
	public void postLatest(final AsyncTaskListener listener,
			HashMap<String, PostObject> params, final ListView list) {
		// For example, request 1 is sent for "My Appt", then a spinner change sends request 2.
		// When reply 1 arrives late, latestRequest is 2, so only the footer is removed.
		final int request = ++latestRequest;
		postTowebservice(new AsyncTaskListener() {
			@Override
			public void onTaskPreExecute() {
				listener.onTaskPreExecute();
			}

			@Override
			public void onTaskCompleted(String result) {
				if (request == latestRequest) {
					listener.onTaskCompleted(result);
				} else if (list != null) {
					list.removeFooterView(loadMoreView);
				}
			}
		}, params);
	}

	// For Pagination Purpose
	public PostObject getStartIndexPOObject() {
		PostObject startIndexPO = new PostObject();
		// Sends the page number itself, not a row offset.
		startIndexPO.setString_value(String.valueOf(startIndex));
		return startIndexPO;
	}

	public void resetStartIndex() {
		startIndex = 1;
	}

	public PostObject getRowsLimitPOObject() {
		PostObject rowsLimitPO = new PostObject();
		rowsLimitPO.setString_value(String.valueOf(NO_ROWS_LIMIT));
		return rowsLimitPO;
	}

	/**
	 * Returns the value for the key, or an empty string when it is null.
	 */
	public String filterJsonValue(JSONObject json, String key)
			throws JSONException {
		// isNull is true both for a missing key and for JSON null, so both give "". getString
		// turns numbers into text, so 42 becomes "42".
		String val = json.isNull(key) ? "" : json
				.getString(key);
		return val;
	}
	
	protected void setSpinnerTextValue(Spinner _spinner, String[] _values) {
		ArrayAdapter adapter = new ArrayAdapter(getActivity(),
				android.R.layout.simple_spinner_item, _values);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		_spinner.setAdapter(adapter); // this will set list of values to spinner
	}

	public void showProgressMessage(String title, String message) {

		// Any title beginning with "Team" is swapped for the fixed application title.
		if (title.startsWith("Team")) {
			title = "MyTeamConnector";
		}

		_progressDialog = new ProgressDialog(getActivity());
		_progressDialog.setTitle(title);
		_progressDialog.setMessage(message);
		_progressDialog.setCancelable(false);
		_progressDialog.show();
	}

	public void hideProgressDialog() {
		// Needs an earlier showProgressMessage, because _progressDialog is null until then.
		_progressDialog.dismiss();
	}

	public void setupNoRecords(View v) {
		no_records = (TextView) v.findViewById(R.id.no_records);
		no_records.setTypeface(null, Typeface.ITALIC);
		no_records.setVisibility(View.GONE);
	}

	public void setMandatoryFields(TextView... textView) {
		for (int i = 0; i < textView.length; i++) {
			// Appends a red bold star as HTML, and each call on the same view adds another star.
			String text = textView[i].getText().toString() + " " + "<font color=\"red\"><b>*</b></font>";
			textView[i].setText(Html.fromHtml(text));
		}
	}

	public String getDropDownContents() {
		// Returns "" when the file is missing, and only the lines read so far when reading fails.
		// Every line read ends with '\n'.
		File file = new File(Constants.CountryListFilePath);
        StringBuilder text = new StringBuilder();
        
        if(file.exists()){
        	Log.e("File exists", "true");
	        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
	            String line;
	            
	            while ((line = br.readLine()) != null) {
	                text.append(line);
	                text.append('\n');           
	            }
	            br.close();
	        }
	        catch (IOException e) {
	            e.printStackTrace();
	        } 
        }
        
        return text.toString();
	}
	
	public boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

}
