/*
 * Records the outcome of a sales visit and checks the visit out, either straight to the web
 * service or, without a network, into Realm for later upload. The user fills in amounts with
 * currencies, four yes/no outcome toggles, a signatory name and a drawn signature, and can attach
 * photos, videos and audio. Each attachment is uploaded to the session's bucket through
 * AmazonFileUploadUtil and then registered with the server, or is queued in Realm when offline,
 * and it appears as a row that can be deleted. A handler-driven timer measures time since check-in
 * and is saved to preferences under "time", which the check-out reads to send whole minutes. A
 * check-out by either path removes the check-in records and returns to the sales tracker screen.
 */
package com.soldanor.cic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.InjectView;
import butterknife.OnClick;

import com.peltaro.AmazonFileUploadUtil;
import com.peltaro.AmazonUploadListener;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.JSONParser;
import com.soldanor.classes.PostObject;
import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.realmdb.CheckInModel;
import com.soldanor.realmdb.FileUploaderRealmObj;
import com.soldanor.realmdb.RealmController;
import com.soldanor.realmdb.SalesTrackRealmObj;
import com.soldanor.realmdb.VRSubmitDataRealmObj;
import com.soldanor.service.SendLocationService;
import com.soldanor.teamconnector.BaseActivity;
import com.soldanor.teamconnector.MasterActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.utils.Constants;
import com.soldanor.utils.GPSTracker;
import com.soldanor.utils.InkView;
import com.soldanor.utils.PermissionCheck;
import com.soldanor.utils.TeamConnectorApplication;
import com.soldanor.utils.UriFetching;
import com.soldanor.utils.Utility;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitResultActivity extends BaseActivity {


    /**
     * Request codes that onActivityResult switches on; CaptureImage passes REQUEST_CODE_CAMERA and
     * REQUEST_CODE_GALLERY.
     */
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_GALLERY = 2;
    private static final int VIDEO_CAPTURE = 3;


    /**
     * Each field is filled by VisitResultActivity$$ViewInjector.inject from the id given here;
     * fundsBtn comes from the fndsBtn id.
     */
    @InjectView(R.id.total_sales)
    EditText total_sales;
    @InjectView(R.id.signatory_name)
    EditText signatory_name;
    @InjectView(R.id.total_collection)
    EditText total_collection;
    @InjectView(R.id.salesBtn)
    ImageButton salesBtn;
    @InjectView(R.id.fndsBtn)
    ImageButton fundsBtn;
    @InjectView(R.id.relationBtn)
    ImageButton relationBtn;
    @InjectView(R.id.awaernessBtn)
    ImageButton awaernessBtn;
    @InjectView(R.id.addsignature)
    HelveticaNueTextView addsignature;
    @InjectView(R.id.image_layout)
    LinearLayout image_layout;
    @InjectView(R.id.signature)
    ImageView signature;
    @InjectView(R.id.video_layout)
    LinearLayout video_layout;
    @InjectView(R.id.music_layout)
    LinearLayout music_layout;
    @InjectView(R.id.currency_sales)
    Spinner currency_sales;
    @InjectView(R.id.currency_collection)
    Spinner currency_collection;
    @InjectView(R.id.ll_closedsale)
    LinearLayout ll_closedsale;


    /**
     * Timer state. startTime is the check-in moment on the clock since boot, so the elapsed time is
     * storeTime + (now - startTime) + timeSwapBuff; saveTimer keeps the total under "time".
     */
    private Boolean isThreadRunning = false;
    private long startTime = 0L;
    private Handler customHandler = new Handler();
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    long storeTime = 0;
    /**
     * secs is reused: the timer keeps the seconds within the minute in it, while both check-out
     * paths set it to whole seconds before dividing by 60.
     */
    int secs = 0;
    /**
     * Outcome toggles, each 0 or 1, flipped by the Check* handlers and sent as ClosedSales,
     * CollectedFunds, BuiltRelationship and CreatedAwarness.
     */
    int sales = 0, funds = 0, relation = 0, awarness = 0;
    /**
     * Shared by CheckOut and DeleteUpLoad, each of which shows it before its request and dismisses
     * it when the result arrives.
     */
    ProgressDialog progressDialog = null;
    /**
     * Raw body of the last response a task handled; null when the request failed before a body was
     * read.
     */
    private String resultString = "";
    /**
     * Set only by the on-screen back button, which onBackPressed requires before it lets the
     * screen close.
     */
    private boolean gotoback = false;
    /**
     * Set by AddImage so that a camera permission result resumes image capture; otherwise video
     * capture resumes.
     */
    private boolean camera = false;
    /**
     * Base64 PNG of the saved signature, sent with the check-out; empty until the pad's save
     * button is used.
     */
    private String signatureStr = "";
    /**
     * Path of the latest video, read by setVideoLayout to build the row's thumbnail.
     */
    private String videofilePath = "";

    /**
     * Taken from GPSTracker in submit and sent as the check-out position; they stay empty strings
     * when no tracker exists.
     */
    String CheckOutLatitude = "", CheckOutLongitude = "";
    GPSTracker gpsTracker;
    /**
     * Same order as the spinner entries, so a spinner's selected position indexes the matching
     * CurrencyID.
     */
    JSONArray CurrencyArray = new JSONArray();
    private Bitmap sign;
    private InkView inkView;
    private PermissionCheck mPermissionCheck;
    private Realm realm;
    /**
     * Visit record id given to queued files, so they carry the same number as the offline
     * check-out stored under nextId.
     */
    private int Pid;
    private int jobId;
    /**
     * One above the highest stored VRSubmitDataRealmObj Id when the screen was created.
     */
    private int nextId;
    /**
     * Amount handed in by the caller, used to prefill both totals.
     */
    private String pending_amount = "";
    /**
     * Destination or source of the current photo. CaptureImage and the gallery result replace it,
     * and it is kept across recreation through the saved state.
     */
    private String filepath = Environment.getExternalStorageDirectory() + File.separator + "lm_photo.jpg";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_result);
        // Keeps the display on while this screen is in front.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        prepareKnives();

        setTopBarText("Visit Results");
        mPermissionCheck = new PermissionCheck(this);
        realm = Realm.getDefaultInstance();
        Intent tIntent = getIntent();
        // A JobId of 0, or no JobId at all, makes every later step take the job from the
        // application object instead.
        if (tIntent != null) {
            if (getIntent().hasExtra("JobId")) {
                jobId = getIntent().getIntExtra("JobId", 0);
            }
            if (getIntent().hasExtra("pending_amount")) {
                pending_amount = getIntent().getStringExtra("pending_amount");
            }
        }
        // A camera app that outlives this screen writes to the path that the earlier one gave it.
        if (savedInstanceState != null) {
            filepath = savedInstanceState.getString("filepath", filepath);
        }

        // Ids are assigned by hand as the highest stored Id plus one, so with rows up to 7 the
        // next visit record gets 8, and an empty table gives 1.
        Number currentIdNum = realm.where(VRSubmitDataRealmObj.class).max("Id");
        if (currentIdNum == null) {
            nextId = 1;
        } else {
            nextId = currentIdNum.intValue() + 1;
        }
        Pid = nextId;

        final TextView goback = (TextView) findViewById(R.id.goback);
        goback.setVisibility(View.VISIBLE);

        // The closed-sale toggle row shows only when the session flag ShowClosedSales is exactly
        // 1.
        if (_commonFunction.getPrefInstance().getSession("ShowClosedSales").equals("1")) {
            ll_closedsale.setVisibility(View.VISIBLE);
        } else {
            ll_closedsale.setVisibility(View.GONE);
        }

        // The back button sets gotoback first, because onBackPressed ignores presses without it.
        goback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoback = true;
                onBackPressed();
            }
        });
        // Limits both amounts to at most two digits after the decimal point; see
        // DecimalDigitsInputFilter.
        total_sales.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(100, 2)});
        total_collection.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(100, 2)});
        // Prefills both totals with the pending amount as two decimals in English format, so the
        // separator is a dot that the filter's pattern accepts; 12.5 becomes 12.50.
        try {
            total_sales.setText(String.format(Locale.ENGLISH, "%.2f", Utility.getDoubleValue(pending_amount)));
            total_collection.setText(String.format(Locale.ENGLISH, "%.2f", Utility.getDoubleValue(pending_amount)));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        startTime = SystemClock.uptimeMillis();
        total_collection.setHint("0.00");
        total_sales.setHint("0.00");
        // The tracker is read only in submit, for the check-out position.
        gpsTracker = new GPSTracker(this);


        // The currency list comes from cached dropdown contents. The spinners start on USD, or on
        // index 0 when no name equals USD ignoring case. Any parse failure is swallowed, leaving
        // CurrencyArray empty and the spinners without an adapter.
        String currencyJson = getDropDownContents();
        if (currencyJson.length() > 0) {
            try {
                JSONObject currencyObj = new JSONObject(currencyJson);
                CurrencyArray = currencyObj.getJSONArray("CurrencyList");
                String[] currency = new String[CurrencyArray.length()];
                int n = 0;
                for (int i = 0; i < currency.length; i++) {
                    currency[i] = CurrencyArray.getJSONObject(i).getString("CurrencyName");
                    if (currency[i].equalsIgnoreCase("USD")) {
                        n = i;
                    }
                }
                setSpinnerTextValue(currency_sales, currency);
                currency_sales.setSelection(n);
                setSpinnerTextValue(currency_collection, currency);
                currency_collection.setSelection(n);

            } catch (Exception e) {

            }
        }
        // Creates the upload folder that holds camera photos and the audio and video files
        // onResume uploads.
        File f = new File(Constants.CRM_UPLOAD_PATH);
        if (!f.exists()) {
            f.mkdirs();
        }
        // Asks the server for the base currency, which moves both spinners to it and stores the
        // upload keys; offline the spinners keep their USD default.
        if (isNetworkAvailable()) {
            getCurrency();
        }
    }


    // Leaving is only allowed through the on-screen back button.
    public void onBackPressed() {
        if (gotoback) {
            super.onBackPressed();
        }
    }


    /**
     * Posts the GETBASECURRENCYNEW operation through the base class; the reply reaches
     * baseCurrencyListener.
     */
    public void getCurrency() {
        HashMap<String, PostObject> hm = new HashMap<>();
        PostObject asyncJob = getPostObject("GETBASECURRENCYNEW", false);
        hm.put("op", asyncJob);
        postTowebservice(baseCurrencyListener, hm);
    }


    /**
     * Handles the base currency reply: it stores the upload keys, then moves both spinners to the
     * base currency.
     */
    AsyncTaskListener baseCurrencyListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {

        }

        @Override
        public void onTaskCompleted(String response) {
            try {
                JSONObject currencyObject = new JSONObject(response);
                // A reply without CurrencyID ends in the empty catch before anything is saved.
                int currencyID = currencyObject.getInt("CurrencyID");

                // The keys are saved before the spinner lookup. They are kept even when
                // CurrencyArray is empty and the lookup below ends in the empty catch.
                // confimedAWSCall reads them from the session.
                String serviceAccessKey = currencyObject.getString("ServiceAccessKey");
                String serviceSecretKey = currencyObject.getString("ServiceSecretKey");

                _commonFunction.getPrefInstance().setSession("ServiceAccessKey", serviceAccessKey);
                _commonFunction.getPrefInstance().setSession("ServiceSecretKey", serviceSecretKey);

                // Picks the first currency whose CurrencyID equals the base one. With no match, or
                // an empty list, j stays 0 and both spinners go to position 0.
                String currency[] = new String[CurrencyArray.length()];
                int j = 0;
                for (int i = 0; i < currency.length; i++) {
                    currency[i] = CurrencyArray.getJSONObject(i).getString("CurrencyName");
                    if (CurrencyArray.getJSONObject(i).getInt("CurrencyID") == currencyID) {
                        j = i;
                        break;
                    }
                }
                currency_sales.setSelection(j);
                currency_collection.setSelection(j);

            } catch (Exception e) {

            }
        }
    };


    /**
     * Fills a spinner with the given names using the platform's simple item layouts; the caller
     * sets the selection afterwards.
     */
    private void setSpinnerTextValue(Spinner currencyId, String[] currency) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, currency);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currencyId.setAdapter(adapter);
    }


    /**
     * Short toast near the top, 130 pixels down, used for the status messages on this screen.
     */
    public void showAlertDiaplg(String msg) {
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, 130);
        toast.show();
    }

    /**
     * Checks sales first and stops at the first empty field, so only one toast appears; whitespace
     * counts as content.
     */
    public Boolean verify() {
        Boolean flag = true;
        String sales = total_sales.getText().toString();
        String collection = total_collection.getText().toString();
        if (sales.length() <= 0) {
            showAlertDiaplg("Please provide the sale amount");
            flag = false;
        } else if (collection.length() <= 0) {
            showAlertDiaplg("Please provide the collection amount");
            flag = false;
        }
        return flag;
    }


    /**
     * Check-out entry point. saveTimer runs before the branch so that the "time" preference
     * CheckOut reads holds the duration up to this tap.
     */
    public void submit(View v) {


        // The position is kept both in fields, for this check-out, and in the session.
        if (gpsTracker != null) {
            double dbLatitude = gpsTracker.getLatitude();
            double dbLongitude = gpsTracker.getLongitude();

            String mLatitude = String.valueOf(dbLatitude);
            String mLongitude = String.valueOf(dbLongitude);


            CheckOutLatitude = mLatitude;
            CheckOutLongitude = mLongitude;


            _commonFunction.getPrefInstance().setSession("CheckOutLongitude", CheckOutLongitude);
            _commonFunction.getPrefInstance().setSession("CheckOutLatitude", CheckOutLatitude);

        }
        saveTimer();
        if (isNetworkAvailable()) {
            new CheckOut().execute("");
        } else {

            // Offline, the visit is written to Realm with the form values plus the check-in and
            // check-out times and positions kept in the session.
            TeamConnectorApplication appInfo = (TeamConnectorApplication) getApplicationContext();
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String UserID = _commonFunction.getPrefInstance().getSession("MainUserID");
            // Minutes are whole and truncated: an updatedTime of 125000 ms gives 125 s and 2 min.
            secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            String CgeckInLatitude = _commonFunction.getPrefInstance().getSession("CheckInLatitude");
            String CheckInLongitude = _commonFunction.getPrefInstance().getSession("CheckInLongitude");

            VRSubmitDataRealmObj data = new VRSubmitDataRealmObj();
            data.set_data("NA");
            // With jobId 0 the job in the application object supplies both the job and the
            // employee; otherwise the signed-in user is the employee.
            if (jobId == 0) {
                data.setJobID("" + appInfo.job.getJobID());
                data.setEmployeeID(appInfo.job.getAssignedEmployeeID());
            } else {
                data.setJobID(String.valueOf(jobId));
                data.setEmployeeID(Integer.parseInt(_commonFunction.getPrefInstance().getSession("MainUserID")));
            }
            data.setPurpose(appInfo.purposeString);
            data.setAdditionalRemarks(appInfo.remarksString);
            // Without the currency list, the two currency IDs are stored empty and the rest of the
            // visit is kept, as the online check-out goes out without them.
            data.setSalesCurrencyID("");
            data.setCollectionCurrencyID("");
            try {
                data.setSalesCurrencyID(CurrencyArray.getJSONObject(currency_sales.getSelectedItemPosition()).getString("CurrencyID"));
                data.setCollectionCurrencyID(CurrencyArray.getJSONObject(currency_collection.getSelectedItemPosition()).getString("CurrencyID"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            data.setSignatureImageValue(signatureStr);
            data.setTimeDuration(mins);
            data.setClosedSales(sales);
            data.setCollectedFunds(funds);
            data.setBuiltRelationship(relation);
            data.setCreatedAwarness(awarness);
            data.setTotalSales(total_sales.getText().toString());
            data.setTotalCollection(total_collection.getText().toString());
            String checkOutDate = _commonFunction.getPrefInstance().getSession("CheckOutDateTime");
            String checkInDate = _commonFunction.getPrefInstance().getSession("CheckinDateTime");
            data.setCheckinDateTime(checkInDate);
            data.setCheckOutDateTime(checkOutDate);
            data.setCheckInLatitude(CgeckInLatitude);
            data.setCheckInLongitude(CheckInLongitude);
            data.setCheckOutLatitude(CheckOutLatitude);
            data.setCheckOutLongitude(CheckOutLongitude);
            data.setSignatoryName(signatory_name.getText().toString());
            data.setUID(UserID);

            // Stored before the check-in rows are removed; storeCheckOutOfflineData also sends the
            // user back to the tracker.
            storeCheckOutOfflineData(data);
            if (jobId == 0) {
                deleteCheckinData(appInfo.job.getJobID());
            } else {
                deleteCheckinData(jobId);
            }
        }
    }


    /**
     * Saves the visit under nextId, then sets the sales-track item's status and leaves for the
     * tracker screen.
     */
    private void storeCheckOutOfflineData(final VRSubmitDataRealmObj data) {
        try {
            Log.e("Store ID", "" + nextId);
            // Pid and the record both take nextId; copyToRealmOrUpdate replaces a row that already
            // has this Id.
            Pid = nextId;
            data.setId(nextId);
            realm.beginTransaction();
            VRSubmitDataRealmObj resultRealm = realm.copyToRealmOrUpdate(data);
            realm.commitTransaction();
            updateCheckinData();
            // The visit is over on the device, as the online check-out ends it.
            _commonFunction.getPrefInstance().setIsChecked(false);
            showAlertDiaplg("Data stored successfully." + " it will upload when Network available.");
            Intent startNewActivityOpen = new Intent(getApplicationContext(), MasterActivity.class);
            startNewActivityOpen.putExtra("fragment", "salestracker");
            // CLEAR_TOP with the salestracker extra goes back to a running MasterActivity and
            // closes the screens above it, this one included.
            startNewActivityOpen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(startNewActivityOpen);

        } catch (Exception e) {
            e.printStackTrace();
            showAlertMessage("Something went wrong please try again");
        }
    }

    /**
     * Queues one attachment in Realm with an ID one above the highest stored one, tagged with Pid,
     * then adds its row to the screen.
     */
    private void storeCheckOutOfflineFile(FileUploaderRealmObj data) {
        try {
            Number currentIdNum = realm.where(FileUploaderRealmObj.class).max("ID");
            int newIdNo;
            if (currentIdNum == null) {
                newIdNo = 1;
            } else {
                newIdNo = currentIdNum.intValue() + 1;
            }
            data.setID(newIdNo);
            data.setPid(Pid);
            realm.beginTransaction();
            FileUploaderRealmObj resultRealm = realm.copyToRealmOrUpdate(data);
            realm.commitTransaction();
            Log.e("inserted id", "" + resultRealm.getID());
            fetchdata();
            // The row gets the Realm ID, which a later delete of this queued row uses to find the
            // Realm entry.
            setOfflineFileToUI(data.getFileType(), data.getFilePath(), data.getID());
        } catch (Exception e) {
            e.printStackTrace();
            showAlertMessage("Something went wrong please try again");
        }
    }

    private void fetchdata() {
        RealmResults<FileUploaderRealmObj> mresult = realm.where(FileUploaderRealmObj.class).findAll();
        Log.e("", "");
    }

    /**
     * Shows a queued file the same way Uploader shows an uploaded one, except for the id placed on
     * the delete button.
     */
    private void setOfflineFileToUI(String fileType, String filePath, int id) {
        showAlertDiaplg("File is saved. it will upload when Network available.");
        queuedRow = true;
        // Each branch bumps its type's index after adding, so the next row's tag equals its child
        // position in that container.
        if (fileType.compareTo("IMAGE") == 0) {
            // bmp still holds the preview decoded when the photo was taken or picked.
            setImageLayout(bmp, id);
            imageIndex++;
        } else if (fileType.compareTo("VIDEO") == 0) {
            videofilePath = filePath;
            videoUrlList.add(videoFileName);
            setVideoLayout(bmp, id);
            videoIndex++;
        } else if (fileType.compareTo("AUDIO") == 0) {
            audioUrlList.add(audioFileName);
            setAudioLayout(id);
            audioIndex++;
        }
        queuedRow = false;
    }

    /**
     * Flips the closed-sale flag and its check image; the other three Check* methods work the same
     * way, each on its own flag.
     */
    public void CheckSale(View v) {
        if (sales == 0) {
            salesBtn.setImageResource(R.drawable.tracker_check);
            sales = 1;
        } else {
            salesBtn.setImageResource(R.drawable.tracker_uncheck);
            sales = 0;
        }
    }

    public void CheckFunds(View v) {
        if (funds == 0) {
            fundsBtn.setImageResource(R.drawable.tracker_check);
            funds = 1;
        } else {
            fundsBtn.setImageResource(R.drawable.tracker_uncheck);
            funds = 0;
        }
    }

    public void CheckRelation(View v) {
        if (relation == 0) {
            relationBtn.setImageResource(R.drawable.tracker_check);
            relation = 1;
        } else {
            relationBtn.setImageResource(R.drawable.tracker_uncheck);
            relation = 0;
        }
    }

    public void CheckAwarness(View v) {
        if (awarness == 0) {
            awaernessBtn.setImageResource(R.drawable.tracker_check);
            awarness = 1;
        } else {
            awaernessBtn.setImageResource(R.drawable.tracker_uncheck);
            awarness = 0;
        }
    }

    /**
     * Restarts the timer, then offers any recording made while the screen was away for upload.
     */
    @Override
    protected void onResume() {
        super.onResume();
        retreiveTime();

        TeamConnectorApplication app = (TeamConnectorApplication) getApplicationContext();

        Log.e("VIDEO USED", "" + app.isVideoused);
        Log.e("AUDIO USED", "" + app.isAudioused);
        // The flag is cleared once the upload dialog is shown, so the same recording is offered
        // only once.
        if (app.isAudioused) {
            String filepath = Constants.CRM_UPLOAD_PATH + audioFileName;
            AWSCALL("AUDIO", audioFileName, filepath);
            app.isAudioused = false;
        }
        if (app.isVideoused) {
            // The video's frame becomes bmp for its row; if the file can't be read the error is
            // logged and bmp keeps its earlier value.
            File root = new File(Constants.CRM_UPLOAD_PATH + videoFileName);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(Uri.fromFile(root).toString(), new HashMap<String, String>());
                bmp = retriever.getFrameAtTime();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            } finally {
                // release frees the retriever; its own errors are ignored.
                try {
                    retriever.release();
                } catch (RuntimeException | IOException ex) {
                }
            }

            String filepath = Constants.CRM_UPLOAD_PATH + videoFileName;
            AWSCALL("VIDEO", videoFileName, filepath);
            app.isVideoused = false;
        }

    }

    /**
     * Stops ticking while away; onResume counts from the check-in again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        saveTimer();
    }

    /**
     * Freezes the timer and stores the total since the check-in. Checked in 90000 ms ago, it
     * stores 90000. commit writes synchronously, so CheckOut's background read sees this value.
     */
    public void saveTimer() {
        isThreadRunning = false;
        // removeCallbacks drops an already posted tick, and clearing isThreadRunning stops a
        // running tick from posting again.
        customHandler.removeCallbacks(updateTimerThread);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        timeInMilliseconds = SystemClock.elapsedRealtime() - startTime;
        updatedTime = timeSwapBuff + timeInMilliseconds + storeTime;
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong("time", updatedTime);
        editor.commit();
    }

    /**
     * Counts from the check-in moment (a route stop's Start) again, so time spent paused (camera,
     * recorder) is counted.
     */
    public void retreiveTime() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // CheckOut loads the saved total into storeTime; zeroing it here keeps that total from
        // being added again to the time since check-in.
        storeTime = 0;
        // jobId 0 reads checkInTime and a route job reads routeCheckInTime. The default, now,
        // applies when none is stored, so the count starts near zero.
        startTime = pref.getLong(jobId == 0 ? "checkInTime" : "routeCheckInTime", SystemClock.elapsedRealtime());
        isThreadRunning = true;
        customHandler.postDelayed(updateTimerThread, 0);
    }

    /**
     * Marks the request as a photo. Capture starts at once only when checkCameraPermission returns
     * true; otherwise it waits for onRequestPermissionsResult.
     */
    public void AddImage(View v) {
        camera = true;
        if (mPermissionCheck.checkCameraPermission()) {
            CaptureImage();
        }
    }


    public void AddVideo(View v) {
        if (mPermissionCheck.checkCameraPermission()) {
            CaptureVideo();

        }
    }

    public void AddAudio(View v) {
        if (mPermissionCheck.checkRecordAudioPermission()) {
            CaptureAudion();
        }
    }

    /**
     * Reports only whether a front camera is declared.
     */
    public boolean hasCamera() {
        String strFrontcam = PackageManager.FEATURE_CAMERA_FRONT;
        if (getPackageManager().hasSystemFeature(strFrontcam)) {
            return true;
        } else {
            return false;
        }
    }

    protected boolean hasMicrophone() {
        PackageManager pmanager = this.getPackageManager();
        return pmanager.hasSystemFeature(
                PackageManager.FEATURE_MICROPHONE);
    }

    /**
     * Names the recording after the uptime in ms plus .mp3 and hands the name to
     * AudioRecordActivity. The upload is started in onResume when the application's isAudioused
     * flag is set.
     */
    public void CaptureAudion() {
        audioFileName = SystemClock.uptimeMillis() + ".mp3";
        Bundle bundle = new Bundle();
        bundle.putString("audio_file_name", audioFileName);
        Intent in = new Intent(this, AudioRecordActivity.class);
        in.putExtras(bundle);
        startActivity(in);
    }

    /**
     * The second assignment decides the name, so a time of 123456 ms and user 42 give
     * 12345642.mp4. onResume uploads it from the upload folder when isVideoused is set.
     */
    public void CaptureVideo() {
        String uid = _commonFunction.getPrefInstance().getSession("MainUserID");
        videoFileName = SystemClock.uptimeMillis() + uid + ".mp4";
        videoFileName = Calendar.getInstance().getTimeInMillis() + uid + ".mp4";
        Bundle bundle = new Bundle();
        bundle.putString("video_file_name", videoFileName);
        Intent in = new Intent(this, VideoRecoderActivity.class);
        in.putExtras(bundle);
        startActivity(in);
    }

    /**
     * Order matches the picker's cases: 0 is the gallery and 1 is the camera.
     */
    final CharSequence[] uploadOptions = {"Choose From Gallery", "Open Camera"
    };
    /**
     * Picker dialog, dismissed by onActivityResult when a photo result comes back.
     */
    Dialog dialog;

    /**
     * Offers gallery or camera. Each choice sets filepath before leaving, because onActivityResult
     * decodes and uploads from it.
     */
    public void CaptureImage() {

        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
        alertbox.setTitle("Select Option");
        alertbox.setSingleChoiceItems(uploadOptions, 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                switch (id) {
                    case 0:
                        Calendar cal2 = Calendar.getInstance();
                        // For the gallery this path is only a placeholder; the result replaces it
                        // with the picked file's path.
                        filepath = Constants.CRM_UPLOAD_PATH + cal2.getTimeInMillis() + ".jpg";
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_CODE_GALLERY);
                        break;
                    case 1:
                        Calendar cal = Calendar.getInstance();
                        filepath = Constants.CRM_UPLOAD_PATH + cal.getTimeInMillis() + ".png";
                        File imgFile = new File(filepath);
                        Uri contentUri = null;

                        // From API 24 on, file URIs can't be handed to other apps, so the camera
                        // gets a FileProvider URI whose authority is the package name plus a fixed
                        // suffix.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            contentUri = FileProvider.getUriForFile(VisitResultActivity.this, getApplicationContext().getPackageName() + ".my.package.name.provider", imgFile);
                        } else {
                            contentUri = Uri.fromFile(imgFile);
                        }
                        Intent intentc = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intentc.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                        intentc.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivityForResult(intentc, REQUEST_CODE_CAMERA);
                        break;
                }
            }
        });

        dialog = alertbox.create();
        dialog.show();
    }

    /**
     * Returns the largest power of two that keeps both halved dimensions above the request. For a
     * 4000x3000 photo and 100x90, the halves 2000x1500 pass at 1 through 16 (125 and 93) and fail
     * at 32 (62 and 46), so 32 is returned and the bitmap decodes at about 125x93. An image no
     * larger than the request gets 1.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes filepath in two passes: first bounds only, to choose the sample size, then the
     * scaled pixels. It yields null when the file can't be decoded.
     */
    public Bitmap decodeSampledBitmapFromResource(
            int reqWidth, int reqHeight) {
        File imgfile = new File(filepath);
        Boolean b1 = imgfile.exists();
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filepath, options);
    }

    /**
     * Preview of the latest photo or video frame, set before an upload and read when its row is
     * added.
     */
    Bitmap bmp = null;

    /**
     * Pairs with the restore of filepath in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filepath", filepath);
    }

    /**
     * Dispatches capture results. Uploaded names use the current ms and the user id with .png,
     * whatever the source format.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final Calendar c = Calendar.getInstance();

        String uid = _commonFunction.getPrefInstance().getSession("MainUserID");
        switch (requestCode) {

            // dialog is the picker created in CaptureImage, gone when this screen was recreated. A
            // cancelled capture uploads nothing.
            case REQUEST_CODE_CAMERA:
                if (dialog != null) dialog.dismiss();
                if (resultCode == RESULT_OK) {
                    // Target preview size in pixels, passed to the sample size calculation.
                    height = 90;
                    width = 100;
                    bmp = decodeSampledBitmapFromResource(width, height);
                    AWSCALL("IMAGE", c.getTimeInMillis() + uid + ".png", filepath);
                }
                break;

            case REQUEST_CODE_GALLERY:
                if (dialog != null) dialog.dismiss();
                if (resultCode == RESULT_OK) {


                    try {

                        // Any failure while resolving or decoding the picked image is only logged,
                        // so nothing is uploaded.
                        filepath = UriFetching.getFilePath(this, data.getData());

                        height = 90;
                        width = 100;
                        bmp = decodeSampledBitmapFromResource(width, height);


                        AWSCALL("IMAGE", c.getTimeInMillis() + uid + ".png", filepath);


                    } catch (Exception e) {


                        e.printStackTrace();


                    }


                }
                break;
            case VIDEO_CAPTURE:
                if (resultCode == RESULT_OK) {

                    // This branch reads the video from the storage root, not from the upload
                    // folder that onResume uses.
                    File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + videoFileName);
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(Uri.fromFile(root).toString(), new HashMap<String, String>());
                        bmp = retriever.getFrameAtTime();
                    } catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                    } catch (RuntimeException ex) {
                        ex.printStackTrace();
                    } finally {
                        try {
                            retriever.release();
                        } catch (RuntimeException | IOException ex) {
                        }
                    }

                    String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + videoFileName;
                    AWSCALL("VIDEO", videoFileName, filepath);


                }
                break;
        }
    }

    /**
     * Returns the DATA column of the first row, or the URI's own path when the resolver gives no
     * cursor.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(idx);
            cursor.close();
            return path;
        }
    }

    /**
     * Requested preview size, set before each decode.
     */
    int height;
    int width;

    /**
     * Asks whether to keep a device copy and passes the answer on as fileDelete: Yes gives false
     * and No gives true. The dialog can't be dismissed by back or an outside touch, so the user
     * has to choose.
     */
    public void AWSCALL(final String type, final String fname, final String fpath) {

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("TeamConnector Upload");
        adb.setMessage("Do you want to keep a copy in device?");
        adb.setPositiveButton("Yes", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confimedAWSCall(type, fname, fpath, false);
            }

        });

        adb.setNegativeButton("No", new AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                confimedAWSCall(type, fname, fpath, true);
            }
        });

        adb.setCancelable(false);
        adb.show();
    }

    /**
     * Online, the file goes to the session's bucket under subbucket/fname with the keys saved by
     * baseCurrencyListener. Only after that succeeds does Uploader register it with the server.
     * Offline it is queued in Realm instead.
     */
    private void confimedAWSCall(final String type, final String fname, final String fpath, final boolean fileDelete) {
        String compname = _commonFunction.getPrefInstance().getSession("COMPNAME");
        String bucket = _commonFunction.getPrefInstance().getSession("awsbucket");
        String subbucket = _commonFunction.getPrefInstance().getSession("awssubbucket");
        String accessKey = _commonFunction.getPrefInstance().getSession("ServiceAccessKey");
        String secretKey = _commonFunction.getPrefInstance().getSession("ServiceSecretKey");

        compname.equalsIgnoreCase("northwindsales");

        if(isNetworkAvailable()){
            // The object key here and the filename that Uploader sends are built the same way, as
            // subbucket/fname.
            new AmazonFileUploadUtil(this, fpath, subbucket + "/" + fname, AmazonFileUploadUtil.IMAGE, new AmazonUploadListener() {
                @Override
                public void onUploadSuccess(String url, String filename) {
                    Log.e("AMAZONURL", url);
                    new Uploader(type, fpath).execute(fname);
                }

                @Override
                public void onUploadFailed(String message) {
                    // A failed bucket upload registers nothing and adds no row.
                    _commonFunction.showToastMessageLong("Upload Failded due to" + message);
                }
            }, bucket, accessKey, secretKey);
        }else{


            TeamConnectorApplication appInfo = (TeamConnectorApplication) getApplicationContext();
            String UserID = _commonFunction.getPrefInstance().getSession("MainUserID");

            final FileUploaderRealmObj data = new FileUploaderRealmObj();
            data.setFileName(fname);
            data.setFileType(type);
            data.setFilePath(fpath);
            // jobId 0 takes the job from the application object, as the check-out does.
            if(jobId == 0){
                data.setJobID(appInfo.job.getJobID());
            }else{
                data.setJobID(jobId);
            }
            data.setUID(UserID);
            storeCheckOutOfflineFile(data);
        }

    }


    /**
     * Adds an image row. The delete button's tag is the row's position in image_layout, taken from
     * imageIndex, and its view id is the item id. The queued flag is copied now because queuedRow
     * is reset right after.
     */
    public void setImageLayout(Bitmap bitmap, int id) {
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View containerView = inflater.inflate(R.layout.image, null, false);
        ImageView img = (ImageView) containerView.findViewById(R.id.capture_image);
        ImageButton delbtn = (ImageButton) containerView.findViewById(R.id.img_del_btn);
        delbtn.setTag(imageIndex);
        delbtn.setId(id);
        final boolean queued = queuedRow;
        delbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteIndex is shared, so it is set at tap time for the later hide of this row.
                int position = (int) v.getTag();
                deleteIndex = position;
                int id = v.getId();
                DeleteAlert("Are you sure you want to delete the image?", id, "IMAGE", queued);
            }
        });
        img.setImageBitmap(bitmap);
        image_layout.addView(containerView);
    }

    int videoIndex = 0;

    /**
     * Builds the row's thumbnail from videofilePath, which callers set just before the call.
     */
    public void setVideoLayout(Bitmap bitmap, int id) {
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View containerView = inflater.inflate(R.layout.video, null, false);

        Bitmap bMap = createThumbnailFromPath(videofilePath, MediaStore.Video.Thumbnails.MINI_KIND);

        ImageButton delbtn = (ImageButton) containerView.findViewById(R.id.video_del_btn);
        delbtn.setTag(videoIndex);
        delbtn.setId(id);
        final boolean queued = queuedRow;
        delbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                deleteIndex = position;
                int id = v.getId();
                DeleteAlert("Are you sure you want to delete the video?", id, "VIDEO", queued);
            }
        });

        ImageButton vidbtn = (ImageButton) containerView.findViewById(R.id.capture_video);
        vidbtn.setImageBitmap(bMap);
        // The play tag indexes videoUrlList; callers append the name before calling, so the first
        // video has tag 0 and list entry 0.
        vidbtn.setTag(videoIndex);
        vidbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("VIDFILNAME", videoFileName);
                int position = (int) v.getTag();
                String url = videoUrlList.get(position);

                Intent intent = new Intent();
                // Playback looks in the upload folder and, from API 24 on, uses a FileProvider URI
                // with read permission, as the camera request does.
                File imgFile = new File(Constants.CRM_UPLOAD_PATH + url);
                Uri contentUri = null;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentUri = FileProvider.getUriForFile(VisitResultActivity.this, getApplicationContext().getPackageName() + ".my.package.name.provider", imgFile);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(contentUri, "video/*");
                } else {
                    contentUri = Uri.fromFile(imgFile);
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(contentUri, "video/*");
                }
                startActivity(intent);
            }

        });
        video_layout.addView(containerView);
    }

    int audioIndex = 0;

    /**
     * Audio rows work like video rows, with the name list audioUrlList and no thumbnail.
     */
    public void setAudioLayout(int id) {
        LayoutInflater inflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View containerView = inflater.inflate(R.layout.audio, null, false);
        ImageButton delbtn = (ImageButton) containerView.findViewById(R.id.audio_del_btn);
        delbtn.setTag(audioIndex);
        delbtn.setId(id);
        final boolean queued = queuedRow;
        delbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                deleteIndex = position;
                int id = v.getId();
                DeleteAlert("Are you want to delete the audio?", id, "AUDIO", queued);
            }
        });
        ImageButton audbtn = (ImageButton) containerView.findViewById(R.id.capture_audio);
        audbtn.setTag(audioIndex);
        audbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                String url = audioUrlList.get(position);


                Intent intent = new Intent(Intent.ACTION_VIEW);
                File imgFile = new File(Constants.CRM_UPLOAD_PATH + url);
                Uri contentUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    contentUri = FileProvider.getUriForFile(VisitResultActivity.this, getApplicationContext().getPackageName() + ".my.package.name.provider", imgFile);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(contentUri, "audio/*");
                } else {
                    contentUri = Uri.fromFile(imgFile);
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.setDataAndType(contentUri, "audio/*");
                }
                startActivity(intent);

            }
        });
        music_layout.addView(containerView);
    }

    /**
     * Child position of the row whose delete was last tapped. Rows are hidden, not removed, so the
     * positions of later rows stay valid.
     */
    int deleteIndex = 0;

    /**
     * True while setOfflineFileToUI adds a row, whose delete button then holds a local Realm ID.
     */
    boolean queuedRow = false;

    /**
     * An uploaded item is deleted on the server by id, a queued one by removing its Realm row with
     * that ID, whether the network is there or not. Both then hide the row at deleteIndex.
     */
    public void DeleteAlert(String msg, final int deleteId, final String type, final boolean queued) {

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("Alert!");
        adb.setMessage(msg).setCancelable(false).setPositiveButton("Yes", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(!queued) {
                    new DeleteUpLoad(type, deleteId).execute("");
                }else{
                    deleteFile(type,deleteId);
                }

            }
        }).setNegativeButton("No", new AlertDialog.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog al = adb.create();
        al.show();
    }


    /**
     * One-shot server delete of an uploaded item. The client is built in the constructor and shut
     * down after the request, so each instance serves a single execute.
     */
    class DeleteUpLoad extends AsyncTask<String, Long, Void> {
        String _data;

        DefaultHttpClient mHttpClient;
        String fileType = "";
        int deleteID = 0;

        public DeleteUpLoad(String type, int deleteId) {
            fileType = type;
            deleteID = deleteId;
            serverCommunication();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = ProgressDialog.show(VisitResultActivity.this, "",
                    "Deleting, Please wait..", true);
        }

        @Override
        protected void onPostExecute(Void result) {
            // _data stays null when the request failed; parsing it then ends in the catch with the
            // Json error toast.
            resultString = _data;
            Log.e("ERROR", "" + resultString);
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(resultString);
                // This reply is judged by IsSuccess, while CheckOut and Uploader read Status.
                if (jsonObject.getInt("IsSuccess") == 1) {
                    showAlertDiaplg(jsonObject.getString("Message"));
                    if (fileType.compareTo("IMAGE") == 0) {
                        image_layout.getChildAt(deleteIndex).setVisibility(View.GONE);
                    } else if (fileType.compareTo("VIDEO") == 0) {
                        video_layout.getChildAt(deleteIndex).setVisibility(View.GONE);
                    } else if (fileType.compareTo("AUDIO") == 0) {
                        music_layout.getChildAt(deleteIndex).setVisibility(View.GONE);
                    }
                } else {
                    showAlertDiaplg(jsonObject.getString("Message"));
                    retreiveTime();
                }
            } catch (Exception e) {
                showAlertDiaplg("Json error");
            }
        }


        @Override
        protected Void doInBackground(String... params) {
            try {
                HttpPost post = new HttpPost(JSONParser.webservicePostURL);
                MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

                Log.e("DELETE ID", "" + deleteID);
                String userID = _commonFunction.getPrefInstance().getSession("MainUserID");
                multipartEntity.addPart("token", new StringBody(Constants.TOKEN));
                multipartEntity.addPart("userid", new StringBody(userID));
                multipartEntity.addPart("op", new StringBody("DELETEUPLOADED"));
                // The item id travels as JobDetailsID; it is the UploadedItemID the server
                // returned when the file was registered.
                multipartEntity.addPart("JobDetailsID", new StringBody(String.valueOf(deleteID)));
                post.setEntity(multipartEntity);
                // The handler stores the body in _data for onPostExecute.
                mHttpClient.execute(post, new WebserviceResponseHandler());
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mHttpClient.getConnectionManager().shutdown();
            }
            return null;
        }


        /**
         * Builds an HTTP/1.1 client, once per task.
         */
        public void serverCommunication() {
            HttpParams params = new BasicHttpParams();
            params.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
            mHttpClient = new DefaultHttpClient(params);

        }


        private class WebserviceResponseHandler implements ResponseHandler {
            @Override
            public Object handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
                String res = EntityUtils.toString(response.getEntity());
                _data = res;
                return null;
            }
        }
    }

    /**
     * REQUEST_RECORD_AUDIO resumes audio capture. REQUEST_CAMERA resumes image or video capture,
     * chosen by the camera flag.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PermissionCheck.REQUEST_RECORD_AUDIO: {
                CaptureAudion();
                break;
            }
            case PermissionCheck.REQUEST_CAMERA: {
                if (camera) {
                    CaptureImage();
                } else {
                    CaptureVideo();
                }
                break;
            }
        }
    }

    @OnClick(R.id.addsignature)
    public void signature() {
        popUpsignaturepad();
    }

    /**
     * Modal signature pad. Erase clears the ink, and close clears it and dismisses without
     * touching the saved signature. Save turns the drawing into a Base64 PNG for the check-out and
     * shows it in the signature view.
     */
    public void popUpsignaturepad() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popupsignaturepad);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ImageView eraseImgBtn, closeImgBtn, saveImgBtn;
        inkView = (InkView) dialog.findViewById(R.id.ink);
        eraseImgBtn = (ImageView) dialog.findViewById(R.id.eraseImgBtn);
        closeImgBtn = (ImageView) dialog.findViewById(R.id.closeImgBtn);
        saveImgBtn = (ImageView) dialog.findViewById(R.id.saveImgBtn);
        inkView.addFlag(1);
        inkView.addFlag(2);

        eraseImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inkView.clear();
            }
        });

        closeImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inkView.clear();
                dialog.dismiss();
            }
        });

        saveImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Saving replaces any earlier signature.
                sign = inkView.getBitmap();
                signatureStr = CommonFunction.encodeToBase64(sign, Bitmap.CompressFormat.PNG, 100);
                signature.setImageBitmap(sign);
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Online check-out request. It posts the CHECKOUT operation with the form, the position and
     * the timer total. On success it ends the visit; on any other reply the user stays and the
     * timer resumes.
     */
    class CheckOut extends AsyncTask<String, Long, Void> {
        String _data;

        DefaultHttpClient mHttpClient;


        public CheckOut() {
            serverCommunication();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(VisitResultActivity.this, "",
                    "loading, Please wait..", true);
        }

        @Override
        protected void onPostExecute(Void result) {
            resultString = _data;
            Log.e("ERROR", "" + resultString);
            progressDialog.dismiss();
            try {
                JSONObject jsonObject = new JSONObject(resultString);
                // Status 1 ends the visit: the checked-in flag is cleared, the user returns to the
                // tracker, the check-in rows are removed and the location service stops.
                if (jsonObject.getInt("Status") == 1) {
                    _commonFunction.getPrefInstance().setIsChecked(false);
                    showAlertDiaplg(jsonObject.getString("Message"));
                    Intent startNewActivityOpen = new Intent(getApplicationContext(), MasterActivity.class);
                    startNewActivityOpen.putExtra("fragment", "salestracker");
                    startNewActivityOpen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(startNewActivityOpen);
                    TeamConnectorApplication appInfo = (TeamConnectorApplication) getApplicationContext();

                    if (jobId == 0) {
                        deleteCheckinData(appInfo.job.getJobID());
                    } else {
                        deleteCheckinData(jobId);
                    }
                    stopService(new Intent(getApplicationContext(), SendLocationService.class));


                } else {
                    // A refused check-out restarts the timer from the check-in and sets
                    // Constants.isSaveClicked.
                    showAlertDiaplg(jsonObject.getString("Message"));
                    retreiveTime();
                    Constants.isSaveClicked = true;
                }
            } catch (Exception e) {
                showAlertDiaplg("Json error");
                retreiveTime();
            }
        }


        @Override
        protected Void doInBackground(String... params) {
            String url = JSONParser.webservicePostURL;
            TeamConnectorApplication appInfo = (TeamConnectorApplication) getApplicationContext();
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // saveTimer committed this total in submit before the task started.
            storeTime = sharedPreferences.getLong("time", 0);
            try {
                HttpPost post = new HttpPost(url);
                MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                String userID = _commonFunction.getPrefInstance().getSession("MainUserID");
                multipartEntity.addPart("token", new StringBody(Constants.TOKEN));
                multipartEntity.addPart("userid", new StringBody(userID));
                // With an empty CurrencyArray getJSONObject throws, so both currency parts are
                // left out and the request goes on.
                try {
                    String salescurrencyID = CurrencyArray.getJSONObject(currency_sales.getSelectedItemPosition()).getString("CurrencyID");
                    multipartEntity.addPart("salesCurrencyID", new StringBody(salescurrencyID));
                    String collectioncurrencyID = CurrencyArray.getJSONObject(currency_collection.getSelectedItemPosition()).getString("CurrencyID");
                    multipartEntity.addPart("collectionCurrencyID", new StringBody(collectioncurrencyID));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                multipartEntity.addPart("op", new StringBody("CHECKOUT"));

                if (jobId == 0) {
                    multipartEntity.addPart("JobID", new StringBody(Integer.toString(appInfo.job.getJobID())));
                } else {
                    multipartEntity.addPart("JobID", new StringBody(Integer.toString(jobId)));
                }
                multipartEntity.addPart("CompanyID", new StringBody("1"));
                multipartEntity.addPart("Latitude", new StringBody(CheckOutLatitude));
                multipartEntity.addPart("Longitude", new StringBody(CheckOutLongitude));
                multipartEntity.addPart("SignatoryName", new StringBody(signatory_name.getText().toString()));
                multipartEntity.addPart("SignatureImageValue", new StringBody(signatureStr));
                if (jobId == 0) {
                    multipartEntity.addPart("EmployeeID", new StringBody(Integer.toString(appInfo.job.getAssignedEmployeeID())));
                } else {
                    multipartEntity.addPart("EmployeeID", new StringBody(_commonFunction.getPrefInstance().getSession("MainUserID")));
                }


                // Whole minutes, truncated: a stored 150000 ms gives secs 150 and a TimeDuration
                // of 2.
                secs = (int) (storeTime / 1000);
                int mins = secs / 60;
                Log.e("MINS", "" + mins);
                multipartEntity.addPart("TimeDuration", new StringBody(Integer.toString(mins)));
                multipartEntity.addPart("Purpose", new StringBody(appInfo.purposeString));
                multipartEntity.addPart("AdditionalRemarks", new StringBody(appInfo.remarksString));
                multipartEntity.addPart("ClosedSales", new StringBody(Integer.toString(sales)));
                multipartEntity.addPart("CollectedFunds", new StringBody(Integer.toString(funds)));
                multipartEntity.addPart("BuiltRelationship", new StringBody(Integer.toString(relation)));
                multipartEntity.addPart("CreatedAwarness", new StringBody(Integer.toString(awarness)));
                // Empty totals are sent as 0.00 rather than as empty strings.
                if (total_sales.getText().toString().length() > 0)
                    multipartEntity.addPart("TotalSales", new StringBody(total_sales.getText().toString()));
                else
                    multipartEntity.addPart("TotalSales", new StringBody("0.00"));
                if (total_collection.getText().toString().length() > 0)
                    multipartEntity.addPart("TotalCollection", new StringBody(total_collection.getText().toString()));
                else
                    multipartEntity.addPart("TotalCollection", new StringBody("0.00"));


                ByteArrayOutputStream out = new ByteArrayOutputStream();
                multipartEntity.writeTo(out);
                // Only the size is logged; the body carries the token and user data.
                Log.e("multipartEntitty:", "" + out.size());

                post.setEntity(multipartEntity);
                mHttpClient.execute(post, new WebserviceResponseHandler());

                Log.e("post", "" + post.toString());
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                Log.e("CLIENTPROTOCOLEXCEPTION", "TRUE");
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("IOEXCEPTION", "TRUE");
            } finally {
                // Shutting down in finally releases the client whether or not the request
                // succeeded.
                mHttpClient.getConnectionManager().shutdown();
            }
            return null;
        }


        public void serverCommunication() {
            HttpParams params = new BasicHttpParams();
            params.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
            mHttpClient = new DefaultHttpClient(params);

        }


        private class WebserviceResponseHandler implements ResponseHandler {
            @Override
            public Object handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
                String res = EntityUtils.toString(response.getEntity());
                _data = res;
                return null;
            }
        }
    }


    /**
     * Registers a file already in the bucket with the server (UPLOADFILES). On success it adds the
     * file's row with the returned UploadedItemID as the delete id.
     */
    class Uploader extends AsyncTask<String, Long, Void> {


        String _data;
        DefaultHttpClient mHttpClient;
        String fileType = "";
        String filePath = "";

        public Uploader(String type, String filePath) {
            fileType = type;
            this.filePath = filePath;
            serverCommunication();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            resultString = _data;
            try {
                JSONObject jsonObject = new JSONObject(resultString);
                // Each branch appends to its type's list before adding the row and bumps the index
                // after, keeping tags in step with list entries and child positions.
                if (jsonObject.getInt("Status") == 1) {
                    int uploadImageID = jsonObject.getInt("UploadedItemID");
                    showAlertDiaplg(jsonObject.getString("Message"));
                    if (fileType.compareTo("IMAGE") == 0) {
                        setImageLayout(bmp, uploadImageID);
                        imageIndex++;
                    } else if (fileType.compareTo("VIDEO") == 0) {
                        videofilePath = filePath;
                        videoUrlList.add(videoFileName);
                        setVideoLayout(bmp, uploadImageID);
                        videoIndex++;
                    } else if (fileType.compareTo("AUDIO") == 0) {
                        audioUrlList.add(audioFileName);
                        setAudioLayout(uploadImageID);
                        audioIndex++;
                    }
                } else {
                    showAlertDiaplg(jsonObject.getString("Message"));
                    retreiveTime();
                }
            } catch (Exception e) {
                // No reply, or one that can't be parsed, shows this toast and adds no row.
                showAlertDiaplg("Server not responding");
            }
        }

        @Override
        protected Void doInBackground(String... params) {
            String url = JSONParser.webservicePostURL;
            TeamConnectorApplication appInfo = (TeamConnectorApplication) getApplicationContext();
            try {
                int jobID = appInfo.job.getJobID();
            } catch (Exception e) {
            }
            try {
                HttpPost post = new HttpPost(url);
                MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                String userID = _commonFunction.getPrefInstance().getSession("MainUserID");
                multipartEntity.addPart("token", new StringBody(Constants.TOKEN));
                multipartEntity.addPart("userid", new StringBody(userID));

                // params[0] is the bare file name; the server receives it under the sub-bucket
                // prefix, matching the upload key.
                String name = params[0];
                String bucket = _commonFunction.getPrefInstance().getSession("awssubbucket");
                multipartEntity.addPart("filename", new StringBody(bucket + "/" + name));
                multipartEntity.addPart("op", new StringBody("UPLOADFILES"));
                if (jobId == 0) {
                    multipartEntity.addPart("JobID", new StringBody(String.valueOf(appInfo.job.getJobID())));
                } else {
                    multipartEntity.addPart("JobID", new StringBody(String.valueOf(jobId)));
                }
                multipartEntity.addPart("FileType", new StringBody(fileType));
                Log.e("FTYPE", fileType);
                Log.e("Image", filePath);

                post.setEntity(multipartEntity);
                mHttpClient.execute(post, new WebserviceResponseHandler());
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mHttpClient.getConnectionManager().shutdown();
            }
            return null;
        }


        public void serverCommunication() {
            HttpParams params = new BasicHttpParams();
            params.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
            mHttpClient = new DefaultHttpClient(params);

        }


        private class WebserviceResponseHandler implements ResponseHandler {
            @Override
            public Object handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
                String res = EntityUtils.toString(response.getEntity());
                _data = res;
                return null;
            }
        }
    }


    /**
     * Removes a queued file: it deletes the Realm row with this ID and hides the row at
     * deleteIndex. The realm field is pointed at the default instance first.
     */
    public void deleteFile(final String fileType, final int ID) {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {

                    RealmResults<FileUploaderRealmObj> result = realm.where(FileUploaderRealmObj.class).equalTo("ID", ID).findAll();
                    result.deleteAllFromRealm();
                }
            });
            showAlertDiaplg("file successfully deleted");
            if (fileType.compareTo("IMAGE") == 0) {
                image_layout.getChildAt(deleteIndex).setVisibility(View.GONE);
            } else if (fileType.compareTo("VIDEO") == 0) {
                video_layout.getChildAt(deleteIndex).setVisibility(View.GONE);
            } else if (fileType.compareTo("AUDIO") == 0) {
                music_layout.getChildAt(deleteIndex).setVisibility(View.GONE);
            }

    }


    /**
     * Accepts an edit only while the text before it matches a pattern built from the two limits
     * minus one. With 100 and 2 the pattern allows up to 99 digits followed optionally by a dot
     * and one digit, or a lone dot, or nothing.
     */
    public class DecimalDigitsInputFilter implements InputFilter {

        Pattern mPattern;

        public DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            mPattern = Pattern.compile("[0-9]{0," + (digitsBeforeZero - 1) + "}+((\\.[0-9]{0," + (digitsAfterZero - 1) + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {


            // Only dest, the text before the edit, is tested. With 12.3 in the field one more
            // digit is allowed, giving 12.34; after that insertions are refused, since 12.34 no
            // longer matches. Returning "" drops the inserted text and null keeps it.
            Matcher matcher = mPattern.matcher(dest);
            if (!matcher.matches())
                return "";
            return null;
        }

    }

    /**
     * Recomputes elapsed time and keeps secs as the seconds within the minute; 125000 ms gives 5.
     * It reposts itself once a second while isThreadRunning is true, until a removeCallbacks stops
     * it.
     */
    private Runnable updateTimerThread = new Runnable() {

        public void run() {

            timeInMilliseconds = SystemClock.elapsedRealtime() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds + storeTime;

            secs = (int) (updatedTime / 1000);
            secs = secs % 60;

            if (isThreadRunning)
                customHandler.postDelayed(this, 1000);
        }

    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Builds a thumbnail for the video at filePath through ThumbnailUtils; type selects the
     * thumbnail size.
     */
    public Bitmap createThumbnailFromPath(String filePath, int type) {
        return ThumbnailUtils.createVideoThumbnail(filePath, type);
    }


    /**
     * Per-type counters that give each new row its position in its container.
     */
    int imageIndex = 0;
    private String videoFileName = "";
    private String audioFileName = "";
    /**
     * Names of the shown videos and audio files, indexed by a row's play tag.
     */
    List<String> videoUrlList = new ArrayList<String>();
    List<String> audioUrlList = new ArrayList<String>();

    /**
     * Removes the check-in for ID, then every remaining CheckInModel row, so the table ends empty
     * whichever ID is given. It also switches the realm field to RealmController's instance.
     */
    void deleteCheckinData(final int ID) {

        realm = RealmController.with(this).getRealm();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                CheckInModel check = realm.where(CheckInModel.class).equalTo("JobID", ID).findFirst();
                if (check != null) {
                    check.deleteFromRealm();
                }
            }
        });

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<CheckInModel> result = realm.where(CheckInModel.class).findAll();
                result.deleteAllFromRealm();
            }
        });
    }

    /**
     * Sets the job's SalesTrackRealmObj status to 3 when either total has non-blank text and to 4
     * when both are blank. The prefilled 0.00 counts as text and gives 3.
     */
    void updateCheckinData() {

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                TeamConnectorApplication appInfo = (TeamConnectorApplication) getApplicationContext();
                String stringId = jobId == 0 ? String.valueOf(appInfo.job.getJobID()) : String.valueOf(jobId);
                SalesTrackRealmObj item = realm.where(SalesTrackRealmObj.class).equalTo("JobID", stringId).findFirst();
                if (total_sales.getText().toString().trim().length() > 0 || total_collection.getText().toString().trim().length() > 0) {
                    item.setStatus("3");
                } else {
                    item.setStatus("4");
                }
            }
        });
    }
}
