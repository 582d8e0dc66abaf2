/*
 * Shows one stored file: an image preview, a play button for mp3 or mp4 files, or a download when
 * the file is not yet on the device. onCreate copies the intent extras into session preferences,
 * and both downloadAWSFile and later screens read the file name and URL back from there, so the
 * session values must be written before any of them runs. LoadFileImage decodes images on the
 * thread pool and sets the result on the UI thread. Media playback hands the file to another app
 * through an ACTION_VIEW intent.
 */
package com.soldanor.teamconnector;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.customobjects.ShareListObject;
import com.soldanor.utils.Constants;

import java.io.File;
import java.util.ArrayList;

public class FileDetailsActivity extends BaseActivity {

	@InjectView(R.id.file_image)
	protected ImageView file_image;
	@InjectView(R.id.progressbar)
	ProgressBar progressbar;
	@InjectView(R.id.downloadFile)
	ImageView downloadFile;
	@InjectView(R.id.more_info)
	ImageView more_info;
	@InjectView(R.id.playMedia)
	TextView playMedia;
	ArrayList<ShareListObject> sharelist = new ArrayList<ShareListObject>();
	/**
	 * Holds the lower-cased FILE_EXT extra, which chooses the preview branch in onCreate and the
	 * player in playAudioByClick.
	 */
	String extension = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filedetails);
		// The injected views, such as more_info, are used just below, so this call must come after
		// setContentView and before them.
		prepareKnives();

		// A missing int extra falls back to 0, which gives the string "0".
		String DocumID = String.valueOf(getIntent().getIntExtra("DOCUMENT_ID", 0));
		_commonFunction.getPrefInstance().setSession("DOCUMENT_ID", DocumID);

		extension = getIntent().getStringExtra("FILE_EXT").toLowerCase();

		String SHARETYPE_ID = String.valueOf(getIntent().getIntExtra("SHARETYPE_ID", 0));

		// TICK_MODE is TRUE only when a version row in FileMoreInfoActivity opened this screen. It
		// is reset here so the next ordinary opening shows more_info again. In that case
		// SHARETYPE_ID keeps the value the earlier screen stored.
		if (_commonFunction.getPrefInstance().getSession("TICK_MODE").equalsIgnoreCase("TRUE")) {
			_commonFunction.getPrefInstance().setSession("TICK_MODE", "FALSE");
			more_info.setVisibility(View.GONE);
		} else {
			more_info.setVisibility(View.VISIBLE);
			_commonFunction.getPrefInstance().setSession("SHARETYPE_ID", "" + SHARETYPE_ID);
		}
		setTopBarText("File Details");

		String IMAGE_URL = getIntent().getStringExtra("IMAGE_URL");
		String STORED_FILE_NAME = getIntent().getStringExtra("STORED_FILE_NAME");

		_commonFunction.getPrefInstance().setSession("IMAGE_URL", IMAGE_URL);
		_commonFunction.getPrefInstance().setSession("STORED_FILE_NAME", STORED_FILE_NAME);

		// The path is built from the session value stored just above, the same way downloadAWSFile
		// builds it, so both check the same file.
		String FILEPATH = Constants.CRM_FILE_PATH + _commonFunction.getPrefInstance().getSession("STORED_FILE_NAME");
		File pdfFileCheck = new File(FILEPATH);
		if (pdfFileCheck.exists()) {

			ArrayList<String> imgFiles = new ArrayList<String>();
			imgFiles.add("jpg");
			imgFiles.add("png");
			imgFiles.add("bmp");
			imgFiles.add("jpeg");

			// For example, a FILE_EXT of "JPG" becomes "jpg" and matches this list. A "pdf"
			// matches no branch, so an existing file of that type shows neither a preview nor a
			// play button.
			if (imgFiles.contains(extension)) {
				new LoadFileImage().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, FILEPATH);
			} else if (extension.equalsIgnoreCase("mp3")) {
				playMedia.setVisibility(View.VISIBLE);
				// The tag carries the full path to playAudioByClick.
				playMedia.setTag(FILEPATH);
			} else if (extension.equalsIgnoreCase("mp4")) {
				playMedia.setVisibility(View.VISIBLE);
				playMedia.setTag(FILEPATH);
			}
		} else {
			_commonFunction.showToastMessageLong("Loading Image File....");
			// downloadAWSFile checks for the file again and then starts the download from the
			// session's IMAGE_URL.
			downloadAWSFile();
		}

		progressbar.setProgress(0); // Main Progress
		progressbar.setSecondaryProgress(5); // Secondary Progress
		setupBack();

		if (Constants.isCustomerSection) {
			findViewById(R.id.fileShare).setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.more_info)
	public void gotoMoreInfo() {
		_commonFunction.showIntent(FileMoreInfoActivity.class);
	}

	@Override
	@OnClick(R.id.fileShare)
	public void shareFile() {
		startActivity(new Intent(getApplicationContext(), ShareFileActivity.class));
		overridePendingTransition(R.anim.activity_bottomtotop, R.anim.activity_toptobottom);
	}

	@OnClick(R.id.downloadFile)
	public void downloadAWSFile() {
		// Clicks are turned off before the existence check, so repeated taps on the download icon
		// do nothing.
		downloadFile.setFocusable(false);
		downloadFile.setClickable(false);
		String FILEPATH = Constants.CRM_FILE_PATH + _commonFunction.getPrefInstance().getSession("STORED_FILE_NAME");

		File pdffileChek = new File(FILEPATH);
		if (!pdffileChek.exists()) {

			String IMAGE_URL = _commonFunction.getPrefInstance().getSession("IMAGE_URL");
			new DownloadFileFromURL(progressbar, FILEPATH, extension).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, IMAGE_URL);
		} else
			_commonFunction.showToastMessageShort("File had been already downloaded. Please check gallery");
	}

	public class LoadFileImage extends AsyncTask<String, Void, String> {

		/**
		 * Written on the worker thread in doInBackground and read on the UI thread in
		 * onPostExecute. It stays null when the file is gone or decoding runs out of memory.
		 */
		Bitmap picture;

		@Override
		@SuppressWarnings("deprecation")
		protected void onPostExecute(String result) {
			if (picture != null) {
				file_image.setImageBitmap(picture);
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String filepath = params[0];
			File pdfFileCheck = new File(filepath);
			if (pdfFileCheck.exists()) {
				try {
					// An OutOfMemoryError is caught here, so an image too large to decode leaves
					// the preview empty instead of ending the app.
					picture = BitmapFactory.decodeFile(filepath);
				} catch (OutOfMemoryError e) {

				}
			}
			// The result goes unused; onPostExecute works from picture instead.
			return null;
		}
	}

	public void audioPlay(String url) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			File file = new File(url);
			// This local extension hides the field, so the MIME type comes from the path itself.
			// For example, a path ending in ".mp3" gives "mp3" and then "audio/mpeg".
			String extension = android.webkit.MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
			String mimetype = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			intent.setDataAndType(Uri.fromFile(file), mimetype);
			startActivity(intent);
		} catch (Exception str) {
			str.getMessage();
			_commonFunction.showToastMessageShort("This file couldnot be played, Please try to play from SDcard");
		}
	}

	public void videoplay(String url) {
		try {
			// Same provider as DownloadFileFromURL: a file:// Uri may not leave the app.
			Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".my.package.name.provider", new File(url));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(uri, "video/mp4");
			// The read grant lets the receiving player open the content Uri.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(intent);
		} catch (Exception e) {
			_commonFunction.showToastMessageShort("This file couldnot be played, Please try to play from SDcard");
			e.printStackTrace();
		}
	}

	@OnClick(R.id.playMedia)
	public void playAudioByClick(View view) {
		// Any value other than mp3 goes to the video player. The button is shown only for mp3 and
		// mp4, so in practice that means mp4.
		if (extension.equalsIgnoreCase("mp3")) {
			audioPlay(view.getTag().toString());
		} else {
			videoplay(view.getTag().toString());
		}
	}
}
