/*
 * Shows the details of one job. On creation it sends a multipart POST with op GETJOBFILEDETAILS
 * for the job id held by the application object. The JSON reply fills eight text fields and three
 * strips of image, video and audio rows. GetDetails sends the request off the UI thread, its
 * response handler stores the body in _data, and onPostExecute parses it on the UI thread. Each
 * media entry's URL is appended to a list, and its inflated row is tagged with its index so that a
 * tap looks the URL up again. Audio taps run PlaySound, which shares currentPlayer through two
 * synchronized methods: each new player releases the one before it, and onDestroy releases the
 * last one.
 */
package com.soldanor.cic;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.soldanor.teamconnector.BaseActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.utils.Constants;
import com.soldanor.utils.TeamConnectorApplication;
import com.soldanor.utils.Utility;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class JobDetailsActivity extends BaseActivity {

	/**
	 * Shown in GetDetails.onPreExecute and dismissed in onPostExecute.
	 */
	ProgressDialog progressDialog = null;
	@InjectView(R.id.purposeTxt)
	TextView purposeTxt;
	@InjectView(R.id.salesTxt)
	TextView salesTxt;
	@InjectView(R.id.fundsTxt)
	TextView fundsTxt;
	@InjectView(R.id.relationTxt)
	TextView relationTxt;
	@InjectView(R.id.awarnessTxt)
	TextView awarnessTxt;
	@InjectView(R.id.total_salesTxt)
	TextView total_salesTxt;
	@InjectView(R.id.total_collectionsTxt)
	TextView total_collectionsTxt;
	@InjectView(R.id.remarksTxt)
	TextView remarksTxt;
	@InjectView(R.id.image_layout)
	LinearLayout image_layout;
	@InjectView(R.id.video_layout)
	LinearLayout video_layout;
	@InjectView(R.id.music_layout)
	LinearLayout music_layout;
	/**
	 * Receives GetDetails._data, the raw response body. It stays null if the request failed.
	 */
	private String resultString = "";
	/**
	 * These three lists hold the Content URLs in server order. A row's tag is its position in the
	 * matching list, so entries must be appended in the same order the rows are added.
	 */
	private List<String> videoList = new ArrayList<String>();
	private List<String> imageList = new ArrayList<String>();
	private List<String> audioList = new ArrayList<String>();
	/**
	 * The player started most recently. It is read and written only inside the synchronized
	 * methods below, because PlaySound runs on background threads while onDestroy runs on the UI
	 * thread.
	 */
	private MediaPlayer currentPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_details);
		prepareKnives();
		setTopBarText("Job Details");
		setupBack();

		// Creating the task here means its constructor builds the HTTP client on the UI thread.
		// doInBackground ignores the string argument.
		new GetDetails().execute("");

	}

	@Override
	protected void onDestroy() {
		// Passing null releases any player still playing and leaves none current.
		setCurrentPlayer(null);
		super.onDestroy();
	}

	/**
	 * Releases the old player before storing the new one, so starting a sound stops the one
	 * already playing.
	 */
	private synchronized void setCurrentPlayer(MediaPlayer player) {
		if (currentPlayer != null) {
			currentPlayer.release();
		}
		currentPlayer = player;
	}

	/**
	 * Always releases the given player. It clears the field only if that player is still current,
	 * so a finished older player does not drop a newer one.
	 */
	private synchronized void clearPlayer(MediaPlayer player) {
		player.release();
		if (currentPlayer == player) {
			currentPlayer = null;
		}
	}

	/**
	 * Any exception, such as a missing Content key, is swallowed here, and the row is then not
	 * added.
	 */
	public void setImageLayout(JSONObject obj, int index) {
		try {
			LayoutInflater inflate = (LayoutInflater) getSystemService(
					LAYOUT_INFLATER_SERVICE);
			View image_lay = inflate.inflate(R.layout.image1, null, false);
			image_lay.setTag(index);
			image_lay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tag was boxed from the int index passed to setTag, so it unboxes back to
					// that index.
					int index = (Integer) v.getTag();
					String value = imageList.get(index);
					Intent intent = new Intent(JobDetailsActivity.this,
							ZoomImageActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("image", value);
					intent.putExtras(bundle);
					startActivity(intent);

				}
			});
			imageList.add(obj.getString("Content"));
			ImageView camImg = (ImageView) image_lay
					.findViewById(R.id.capture_image);
			// UrlImageViewHelper fetches the image from the URL and sets it into the view.
			UrlImageViewHelper.setUrlDrawable(camImg, obj.getString("Content"));
			image_layout.addView(image_lay);
		} catch (Exception e) {

		}
	}

	/**
	 * The caller must append the URL to videoList before this call, as onPostExecute does. Here
	 * the index is tagged on the button, not on the row.
	 */
	public void setVideoLayout(int index) {
		LayoutInflater inflate = (LayoutInflater) getSystemService(
				LAYOUT_INFLATER_SERVICE);
		View video_lay = inflate.inflate(R.layout.video1, null, false);
		ImageButton camImg = (ImageButton) video_lay
				.findViewById(R.id.capture_video);
		camImg.setTag(index);
		camImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = (Integer) v.getTag();
				String value = videoList.get(index);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(value), "video/*");
				startActivity(intent);
			}
		});
		video_layout.addView(video_lay);
	}

	/**
	 * Works like setVideoLayout, but the sound plays inside this app through PlaySound.
	 */
	public void setAudioLayout(int index) {
		LayoutInflater inflate = (LayoutInflater) getSystemService(
				LAYOUT_INFLATER_SERVICE);
		View audio_lay = inflate.inflate(R.layout.audio1, null, false);
		ImageButton camImg = (ImageButton) audio_lay
				.findViewById(R.id.capture_audio);
		camImg.setTag(index);
		camImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = (Integer) v.getTag();
				String value = audioList.get(index);
				// Each tap starts a new task, because an AsyncTask instance can run only once.
				new PlaySound().execute(value);

			}
		});
		music_layout.addView(audio_lay);
	}

	/**
	 * play sound
	 */
	class PlaySound extends AsyncTask<String, Long, Void> {

		/**
		 * Runs off the UI thread because prepare() blocks until the source is ready. Each tap
		 * creates its own MediaPlayer and releases the previous one. Errors are only printed.
		 */
		@Override
		protected Void doInBackground(String... params) {
			String path = params[0];
			MediaPlayer mediaPlayer = new MediaPlayer();
			// The player becomes current before the blocking prepare call. A later tap or
			// onDestroy can therefore release it even while it is still preparing.
			setCurrentPlayer(mediaPlayer);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Once playback ends, the player is released and stops being current.
					clearPlayer(mp);
				}
			});
			boolean started = false;
			try {
				mediaPlayer.setDataSource(path);
				mediaPlayer.prepare();
				mediaPlayer.start();
				started = true;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// A player that failed at any step is released here, so it does not stay current.
			if (!started) {
				clearPlayer(mediaPlayer);
			}

			return null;
		}

	}
	class GetDetails extends AsyncTask<String, Long, Void> {

		/**
		 * Built by serverCommunication in the constructor and shut down in doInBackground's
		 * finally block. A GetDetails instance therefore sends exactly one request.
		 */
		DefaultHttpClient mHttpClient;
		/**
		 * Written by the response handler on the background thread and read in onPostExecute.
		 * AsyncTask makes the write visible to that read.
		 */
		String _data;

		public GetDetails() {
			serverCommunication();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is indeterminate and cannot be cancelled. It stays up until onPostExecute
			// runs.
			progressDialog = ProgressDialog.show(JobDetailsActivity.this,
					"TeamConnector", "Please wait.. just a moment...", true);
		}

		@Override
		protected Void doInBackground(String... params) {
			String url = Constant.URL;
			// delegate.job must be set before this activity starts, because its job id selects the
			// details to fetch.
			TeamConnectorApplication delegate = (TeamConnectorApplication) getApplicationContext();
			try {

				HttpPost post = new HttpPost(url);
				MultipartEntity reqEntity = new MultipartEntity(
						HttpMultipartMode.BROWSER_COMPATIBLE);
				// The user id is the session value stored under MainUserID.
				String mainUserId = _commonFunction.getPrefInstance().getSession("MainUserID");
				reqEntity.addPart("token", new StringBody(Constants.TOKEN));
				reqEntity.addPart("userid", new StringBody(mainUserId));
				reqEntity.addPart("op", new StringBody("GETJOBFILEDETAILS"));
				reqEntity.addPart("JobID", new StringBody(Integer
						.toString(delegate.job.getJobID())));
				post.setEntity(reqEntity);

				// The handler copies the body into _data. The value execute returns is not used.
				mHttpClient.execute(post, new WebserviceResponseHandler());

				Log.e("post", post.toString());
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				Log.e("CLIENTPROTOCOLEXCEPTION", "TRUE");
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("IOEXCEPTION", "TRUE");
			} finally {
				// Runs whether or not the request succeeded, closing the client's connections.
				mHttpClient.getConnectionManager().shutdown();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			resultString = _data;
			Log.e("ERROR", resultString + "");

			// Dismissed before parsing, so the dialog also closes when parsing fails.
			progressDialog.dismiss();
			try {
				JSONObject jobj = new JSONObject(resultString);
				// A Status of 1 means success. Any other value shows the server's Message instead.
				if (jobj.getInt("Status") == 1) {

					JSONArray resultsArray = jobj.getJSONArray("SuppliedInfo");
					Log.e("ERROR", resultsArray.length() + "");
					// Only the first SuppliedInfo entry is used. isNull is true for both missing
					// and null keys, and either case shows N/A.
					if (resultsArray.length() > 0) {
						JSONObject newObj = resultsArray.getJSONObject(0);
						if (!newObj.isNull("Purpose")) {
							purposeTxt.setText(newObj.getString("Purpose"));
						} else {
							purposeTxt.setText("N/A");
						}
						if (!newObj.isNull("AddRemarks")) {
							remarksTxt.setText(newObj.getString("AddRemarks"));
						} else {
							remarksTxt.setText("N/A");
						}
						if (!newObj.isNull("ClosedSales")) {
							salesTxt.setText(newObj.getString("ClosedSales"));
						} else {
							salesTxt.setText("N/A");
						}
						if (!newObj.isNull("CollectedFunds")) {
							fundsTxt.setText(newObj.getString("CollectedFunds"));
						} else {
							fundsTxt.setText("N/A");
						}
						if (!newObj.isNull("BuiltRelationship")) {
							relationTxt.setText(newObj
									.getString("BuiltRelationship"));
						} else {
							relationTxt.setText("N/A");
						}
						if (!newObj.isNull("CreatedAwarness")) {
							awarnessTxt.setText(newObj
									.getString("CreatedAwarness"));
						} else {
							awarnessTxt.setText("N/A");
						}
						if (!newObj.isNull("TotalSales")) {
							total_salesTxt
									.setText(newObj.getString("TotalSales"));
						} else {
							total_salesTxt.setText("N/A");
						}
						if (!newObj.isNull("TotalCollection")) {
							total_collectionsTxt.setText(newObj
									.getString("TotalCollection"));
						} else {
							total_collectionsTxt.setText("N/A");
						}

					}
					// The media keys must match the server's spelling exactly. getJSONArray throws
					// if a key is absent, which skips the remaining strips and shows Json error.
					JSONArray imgArray = jobj.getJSONArray("SupplipedImage");
					int imglen = imgArray.length();
					if (imglen > 0) {
						for (int i = 0; i < imglen; i++) {
							JSONObject newObj = imgArray.getJSONObject(i);
							setImageLayout(newObj, i);
						}
					}
					JSONArray videoArray = jobj.getJSONArray("SupplipedVideo");
					int vidlen = videoArray.length();
					if (vidlen > 0) {
						for (int i = 0; i < vidlen; i++) {
							JSONObject newObj = videoArray.getJSONObject(i);
							// The URL is appended before setVideoLayout(i), so index i already
							// points at it when the row is tapped.
							videoList.add(newObj.getString("Content"));
							setVideoLayout(i);
						}
					}

					JSONArray audioArray = jobj.getJSONArray("SupplipedAudio");
					int audiolen = audioArray.length();
					if (audiolen > 0) {
						for (int i = 0; i < audiolen; i++) {
							JSONObject newObj = audioArray.getJSONObject(i);
							audioList.add(newObj.getString("Content"));
							setAudioLayout(i);
						}
					}
				} else {
					Utility.showAlertDiaplg(JobDetailsActivity.this,
							jobj.getString("Message"));
				}
			} catch (Exception e) {
				Utility.showAlertDiaplg(JobDetailsActivity.this, "Json error");
				Log.e("ERROR", e.getMessage());
				e.printStackTrace();
			}
		}

		/**
		 * Builds a client set to HTTP/1.1.
		 */
		public void serverCommunication() {
			HttpParams httpParameters = new BasicHttpParams();
			httpParameters.setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
					HttpVersion.HTTP_1_1);

			mHttpClient = new DefaultHttpClient(httpParameters);
		}

		private class WebserviceResponseHandler implements ResponseHandler {

			@Override
			public Object handleResponse(HttpResponse response)
					throws ClientProtocolException, IOException {

				// The body is stored whatever the HTTP status code is. EntityUtils decodes it with
				// the entity's charset.
				String data = EntityUtils.toString(response.getEntity());
				_data = data;
				return null;
			}
		}
	}
}
