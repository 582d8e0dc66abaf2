/*
 * Shows a file's details, the users it is shared with and its versions, and offers edit, delete,
 * share and download. onCreate calls LoadFileInfo, which posts a FILEDETAILS request for the
 * SHARETYPE_ID stored in the session. fileInfoListener then fills the text views and inflates one
 * row per sharing user and one per version. Each version row carries a FileObject tag that
 * VersionOnclick uses to open FileDetailsActivity for that version. fileEdit leads either to
 * AddNewFileActivity or to deleteFile, whose reply deleteListener handles.
 */
package com.soldanor.teamconnector;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.customobjects.FileObject;
import com.soldanor.utils.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.FilenameUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FileMoreInfoActivity extends BaseActivity {

	@InjectView(R.id.progressbar)
	ProgressBar progressbar;
	@InjectView(R.id.downloadFile)
	ImageView downloadFile;	
	@InjectView(R.id.owner_name)
	TextView owner_name;
	@InjectView(R.id.last_updated)
	TextView last_updated;
	@InjectView(R.id.last_updated_1)
	TextView last_updated_1;
	@InjectView(R.id.last_updated_2)
	TextView last_updated_2;

	@InjectView(R.id.file_name_main)
	TextView file_name_main;
	@InjectView(R.id.file_description_main)
	TextView file_description_main;
	/**
	 * Set only when the file info loads with Status 1. removeAllTicks depends on it, and it is
	 * reached only from rows added after the assignment.
	 */
	LinearLayout linear_versions;
	/**
	 * FileDesc and mainfileDocumentID are filled from the loaded file info and handed on when
	 * editing. Both stay empty until the response arrives.
	 */
	String FileDesc = "";
	String mainfileDocumentID = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fileinfo);
		prepareKnives();

		setTopBarText("More Info");

		setupBack();
		// Only starts the request; the screen's fields stay blank until fileInfoListener receives
		// the reply.
		LoadFileInfo();
		
		if (Constants.isCustomerSection) {
			findViewById(R.id.fileShare).setVisibility(View.GONE);
			findViewById(R.id.file_edit).setVisibility(View.GONE);
		}
	}

	public void LoadFileInfo() {
		HashMap<String, PostObject> postObject = new HashMap<String, PostObject>();
		PostObject FILEDETAILS = getPostObject("FILEDETAILS", false);
		// The value sent under sharetypeid is the session's SHARETYPE_ID, which
		// FileDetailsActivity wrote.
		PostObject DOCUMENT_ID = getPostObject(_commonFunction.getPrefInstance().getSession("SHARETYPE_ID"), false);
		postObject.put("op", FILEDETAILS);
		postObject.put("sharetypeid", DOCUMENT_ID);
		postTowebservice(fileInfoListener, postObject);
	}

	@SuppressLint("InflateParams")
	AsyncTaskListener fileInfoListener = new AsyncTaskListener() {

		// Shows a progress message, which onTaskCompleted hides as its first step.
		@Override
		public void onTaskPreExecute() {
			showProgressMessage("Teamconnector", "Please wait... loading file info....");
		}

		@Override
		public void onTaskCompleted(String s) {
			hideProgressDialog();
			JSONObject jObj;
			try {

				jObj = new JSONObject(s);
				// Any Status other than 1 leaves the screen empty. Malformed JSON shows a message.
				if (jObj.getInt("Status") == 1) {

					FileDesc = filterJsonValue(jObj, "FileDesc");
					String ShareName = filterJsonValue(jObj, "ShareName");
					int sharenamelength = ShareName.length();

					file_name_main.setText(filterJsonValue(jObj, "FileName"));
					file_description_main.setText(FileDesc);
					
					LinearLayout sharedwithme = (LinearLayout) findViewById(R.id.sharedwithme);
					JSONArray accessuserlist = jObj.getJSONArray("FileShared");
					// Rows are appended to the sharedwithme layout, one for each FileShared entry;
					// an empty array adds none.
					for (int a = 0; a < accessuserlist.length(); a++) {
						RelativeLayout item_sharewith = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_sharewith, null);
						TextView shared_by = (TextView) item_sharewith.findViewById(R.id.shared_by);
						shared_by.setText(accessuserlist.getJSONObject(a).getString("Name"));

						TextView designation = (TextView) item_sharewith.findViewById(R.id.designation);
						designation.setText(accessuserlist.getJSONObject(a).getString("ShardeType"));
						sharedwithme.addView(item_sharewith);
					}

					mainfileDocumentID = filterJsonValue(jObj, "DocumentID");	
					String ModifiedDate = filterJsonValue(jObj, "ModifiedDate");

					// ModifiedDate is split on a space. Index 0 is formatted as the date and index
					// 1 as the time, so the value must contain both parts.
					String[] ModifyTime = ModifiedDate.split(" ");
					String outDate = _commonFunction.getDateFormattedwithYear(ModifyTime[0]);

					owner_name.setText(filterJsonValue(jObj, "OwnerName"));

					last_updated.setText("Last updated at");
					last_updated_1.setText(outDate);
					last_updated_2.setText(_commonFunction.getTimeFormatted(ModifyTime[1]));

					// File versions list
					linear_versions = (LinearLayout) findViewById(R.id.linear_versions);
					// Versions keep their array order. The first row starts with its tick visible,
					// and the others stay invisible but still take up their space.
					JSONArray ImagesList = jObj.getJSONArray("FileVersion");
					for (int a = 0; a < ImagesList.length(); a++) {
						JSONObject jobjver = ImagesList.getJSONObject(a);

						String LastModifiedDate = filterJsonValue(jobjver, "LastModifiedDate");
						String[] ModifyTime1 = LastModifiedDate.split(" ");						
						String outDate1 = _commonFunction.getDateFormattedwithYear(ModifyTime1[0]);

						RelativeLayout item_version = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_version, null);
						TextView version_last_updated = (TextView) item_version.findViewById(R.id.version_last_updated);
						TextView version_last_updated_1 = (TextView) item_version.findViewById(R.id.version_last_updated_1);
						TextView version_last_updated_2 = (TextView) item_version.findViewById(R.id.version_last_updated_2);
						ImageView file_selected = (ImageView) item_version.findViewById(R.id.file_selected);

						version_last_updated.setText("Version " + filterJsonValue(jobjver, "VersionNo") + ", ");
						version_last_updated_1.setText(outDate1);
						version_last_updated_2.setText(_commonFunction.getTimeFormatted(ModifyTime1[1]));

						if (a == 0) {
							file_selected.setVisibility(View.VISIBLE);
						} else
							file_selected.setVisibility(View.INVISIBLE);

						// getString throws JSONException when DoccumentID is absent, which sends
						// the whole response to the error toast below.
						Log.e("DOCCUMENT_ID", jobjver.getString("DoccumentID"));

						FileObject fl = new FileObject();
						fl.setDocumentID(Integer.valueOf(filterJsonValue(jobjver, "DoccumentID")));
						fl.setFileAwsName(filterJsonValue(jobjver, "FileAwsName"));
						fl.setFileName(filterJsonValue(jobjver, "FileEditName"));
						fl.setImageLink(filterJsonValue(jobjver, "ImageLink"));
						fl.setLastModifiedDate(filterJsonValue(jobjver, "LastModifiedDate"));

						// VersionOnclick reads this tag back, and each row gets its own
						// FileObject.
						item_version.setTag(fl);
						item_version.setOnClickListener(new VersionOnclick());
						linear_versions.addView(item_version);
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
				_commonFunction.showToastMessageShort("Something went wrong. Try later !");
			}
		}

	};

	/**
	 * Opens one version. It sets TICK_MODE so FileDetailsActivity hides more_info, stores the
	 * version's DOCUMENT_ID, moves the tick, and passes IMAGE_URL, STORED_FILE_NAME, DOCUMENT_ID
	 * and FILE_EXT as extras.
	 */
	class VersionOnclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The cast relies on every version row holding a FileObject tag, which
			// fileInfoListener sets.
			FileObject tagdocID = ((FileObject) v.getTag());
			Log.e("CLICKED DOCUMENT ID", tagdocID.getDocumentID() + " -- ");

			_commonFunction.getPrefInstance().setSession("TICK_MODE", "TRUE");
			_commonFunction.getPrefInstance().setSession("DOCUMENT_ID", "" + tagdocID.getDocumentID());

			ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("SHARETYPE_ID", String.valueOf(tagdocID.getShareTypeID())));
			params.add(new BasicNameValuePair("IMAGE_URL", tagdocID.getImageLink()));
			params.add(new BasicNameValuePair("STORED_FILE_NAME", tagdocID.getFileAwsName()));
			params.add(new BasicNameValuePair("DOCUMENT_ID", String.valueOf(tagdocID.getDocumentID())));
			// The extension comes from the stored name. For example, a name ending in ".mp4" gives
			// "mp4", which FileDetailsActivity lower-cases to choose its player.
			params.add(new BasicNameValuePair("FILE_EXT", FilenameUtils.getExtension(tagdocID.getFileAwsName())));
			
			// Ticks are cleared on all rows first and then shown on the clicked row, so afterwards
			// exactly one row shows a tick.
			removeAllTicks();
			RelativeLayout plot = (RelativeLayout) v;
			// Child index 3 is treated as the tick, and removeAllTicks uses the same index, so the
			// item_version layout must keep that view at that position.
			plot.getChildAt(3).setVisibility(View.VISIBLE); // Tick to show
			
			_commonFunction.showIntent(FileDetailsActivity.class, params, true);
		}

	}

	private void removeAllTicks() {
		for (int z = 0; z < linear_versions.getChildCount(); z++) {
			RelativeLayout plot1 = (RelativeLayout) linear_versions.getChildAt(z);
			plot1.getChildAt(3).setVisibility(View.INVISIBLE); 
		}
	}

	@OnClick(R.id.file_edit)
	public void fileEdit() {

		// The item position maps to these entries: 0 opens the editor, 1 asks for delete
		// confirmation.
		String[] edit_items = { "Edit File", "Delete File" };
		AlertDialog.Builder builder = new AlertDialog.Builder(FileMoreInfoActivity.this);
		builder.setTitle("TeamConnector Option");
		// A non-cancelable dialog does not close on an outside tap or Back; only an item or Cancel
		// closes it.
		builder.setCancelable(false);
		builder.setItems(edit_items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					// These session values tell AddNewFileActivity which file to edit and give it
					// the current description.
					_commonFunction.getPrefInstance().setSession("DOCUMENT_ID", mainfileDocumentID);
					_commonFunction.getPrefInstance().setSession("FILE_DESCRIPTION", FileDesc);
					_commonFunction.getPrefInstance().setSession("FILE_EDIT_MODE", "TRUE");
					_commonFunction.showIntent(AddNewFileActivity.class);
					break;
				case 1:
					AlertDialog.Builder builder = new AlertDialog.Builder(FileMoreInfoActivity.this);
					builder.setTitle("TeamConnector:Delete");
					builder.setMessage("Are you sure you want to delete this File?");
					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The deletion request is sent only after the user confirms with Yes.
							deleteFile();
						}
					});
					builder.setNegativeButton("No", null);
					builder.show();
					break;
				}
			}
		});
		builder.setNeutralButton("Cancel", null);
		builder.show();
	}

	public void deleteFile() {
		HashMap<String, PostObject> postObject = new HashMap<String, PostObject>();
		PostObject FILEDETAILS = getPostObject("DELETEFILE", false);
		PostObject USERID = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
		// Deletion targets the session's SHARETYPE_ID, the same value used to load this screen,
		// not the document ID of a version row.
		PostObject DOCUMENT_ID = getPostObject(_commonFunction.getPrefInstance().getSession("SHARETYPE_ID"), false);
		postObject.put("op", FILEDETAILS);
		postObject.put("userid", USERID);
		postObject.put("sharetypeid", DOCUMENT_ID);
		postTowebservice(deleteListener, postObject);
	}

	AsyncTaskListener deleteListener = new AsyncTaskListener() {

		@Override
		public void onTaskPreExecute() {
			showProgressMessage("TeamConnector", "Deleting file... just a moment..");
		}

		@Override
		public void onTaskCompleted(String s) {
			hideProgressDialog();
			JSONObject jObj;
			try {
				jObj = new JSONObject(s);
				if (jObj.getInt("Status") == 1) {
					_commonFunction.showToastMessageShort("File deleted !");
					_commonFunction.getPrefInstance().setSession("DELETE_CLICKED", "true");

					Intent intent = new Intent(getApplicationContext(), MasterActivity.class);
					intent.putExtra("fragment", "file");
					intent.putExtra("default", "true");
					// If a MasterActivity is already in the task, CLEAR_TOP brings it forward and
					// finishes the activities above it, including this one.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else {
					_commonFunction.showToastMessageShort("Something went wrong. Try later !");
				}
			} catch (Exception e) {
				e.printStackTrace();
				_commonFunction.showToastMessageShort("Something went wrong. Try later !");
			}
		}
	};

	@Override
	@OnClick(R.id.fileShare)
	public void shareFile() {
		startActivity(new Intent(getApplicationContext(), ShareFileActivity.class));
		overridePendingTransition(R.anim.activity_bottomtotop, R.anim.activity_toptobottom);
	}
	
	@OnClick(R.id.downloadFile)
	public void downloadAWSFile() {
		// Only focus is turned off here and clicks stay enabled, so each tap on an already-present
		// file shows the toast again.
		downloadFile.setFocusable(false);
		String FILEPATH = Constants.CRM_FILE_PATH + _commonFunction.getPrefInstance().getSession("STORED_FILE_NAME");

		File pdffileChek = new File(FILEPATH);
		if (!pdffileChek.exists()) {

			String IMAGE_URL = _commonFunction.getPrefInstance().getSession("IMAGE_URL");
			// This call passes no extension to DownloadFileFromURL, unlike the one in
			// FileDetailsActivity.
			new DownloadFileFromURL(progressbar, FILEPATH).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, IMAGE_URL);
		} else
			_commonFunction.showToastMessageShort("File had been already downloaded. Please check in your SDcard");
	}
	
}
