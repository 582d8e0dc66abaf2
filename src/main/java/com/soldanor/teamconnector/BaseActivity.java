package com.soldanor.teamconnector;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.AsyncTaskMain;
import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.PostObject;
import com.soldanor.utils.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for the plain screens. It holds shared helpers for web service posts, progress dialogs,
 * the top bar, paging, permissions and the cached JSON lists.
 */
public class BaseActivity extends AppCompatActivity {

    public static final int MY_PERMISSIONS_REQUEST_READ_LOCATION = 102;
    public static final int PERMISSION_ALL = 1;

    public static final int NO_ROWS_LIMIT = 10;

    public CommonFunction _commonFunction;

    // for common pagination
    public int startIndex = 1;
    protected View loadMoreView;
    /**
     * While true, subclasses skip scroll-triggered loads.
     */
    protected boolean loadingMore = false;

    private ProgressDialog _progressDialog;

    /**
     * The log-out (MasterActivity, DashboardActivity) broadcasts ACTION_LOGOUT: every open screen
     * closes, so none of the signed-in session is left behind.
     */
    private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _commonFunction = new CommonFunction(this);
        registerReceiver(logoutReceiver, new IntentFilter("com.soldanor.teamconnector.ACTION_LOGOUT"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    /**
     * Call after setContentView so the annotated views exist in the layout.
     */
    protected void prepareKnives() {
        ButterKnife.inject(this);
    }

    protected void setTopBarText(String text) {
        ((TextView) findViewById(R.id.topbar_text)).setText(text);
    }

    /**
     * Shows the top bar's back view; a tap leaves the screen the same way the back key does.
     */
    protected void setupBack() {
        View back = findViewById(R.id.goback);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    protected void setupQuickEdit() {
        showQuickEdit(QuickeditActivity.class);
    }

    protected void setupQuickEditForContact() {
        showQuickEdit(QuickeditForContactActivity.class);
    }

    protected void setupQuickEditForLeads() {
        showQuickEdit(QuickeditLeadActivity.class);
    }

    /**
     * Shows the top bar's quick-edit icon; a tap opens the given menu from the bottom, as
     * NoteDetailsActivity does.
     */
    private void showQuickEdit(final Class<?> menu) {
        View quickedit = findViewById(R.id.quickedit);
        quickedit.setVisibility(View.VISIBLE);
        quickedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), menu));
                overridePendingTransition(R.anim.activity_bottomtotop, R.anim.activity_toptobottom);
            }
        });
    }

    /**
     * Opens the share list for the current file; FileDetails and FileMoreInfo bind it to their
     * share button.
     */
    public void shareFile() {
        startActivity(new Intent(getApplicationContext(), ShareFileActivity.class));
    }

    public void postTowebservice(AsyncTaskListener listener, HashMap<String, PostObject> postObjectList) {
        AsyncTaskMain asyncTaskMain = new AsyncTaskMain(listener, postObjectList, this);
        // The thread pool executor lets several requests run at once instead of queuing on the
        // default serial executor.
        asyncTaskMain.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * The value is always stored as the string value. For files it is also kept as the file URL.
     */
    public PostObject getPostObject(String value, boolean isFile) {
        PostObject obj = new PostObject();
        obj.setFile(isFile);
        if (isFile) {
            obj.setFile_url(value);
        }
        obj.setString_value(value);
        return obj;
    }

    // For Pagination Purpose
    public PostObject getStartIndexPOObject() {
        PostObject startIndexPO = new PostObject();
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

    public void setLoadMoreView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent so it can be attached later as a list footer.
        loadMoreView = inflater.inflate(R.layout.loadmore, null, false);
        loadMoreView.setClickable(false);
        loadMoreView.setEnabled(false);
    }

    /**
     * Returns the value for the key, or an empty string when it is null or absent.
     */
    public String filterJsonValue(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? "" : json.getString(key);
    }

    /**
     * Each call creates a new dialog and replaces the reference, so hideProgressDialog dismisses
     * only the latest one. It is not cancelable, so the user cannot close it while a request runs.
     */
    public void showProgressMessage(String title, String message) {
        _progressDialog = new ProgressDialog(this);
        _progressDialog.setTitle(title);
        _progressDialog.setMessage(message);
        _progressDialog.setCancelable(false);
        _progressDialog.show();
    }

    /**
     * Must follow showProgressMessage, because the field is null until then.
     */
    public void hideProgressDialog() {
        _progressDialog.dismiss();
    }

    public void showAlertMessage(String message) {
        showAlertMessage(getString(R.string.app_name), message);
    }

    public void showAlertMessage(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public static boolean isEditTextEmpty(EditText editText) {
        return editText.getText().toString().trim().length() == 0;
    }

    /**
     * True when nothing is selected, e.g. the spinner has no items, or the selection shows no text.
     */
    public boolean isSpinnerTextEmpty(Spinner spinner) {
        Object item = spinner.getSelectedItem();
        return item == null || item.toString().trim().length() == 0;
    }

    public void setMandatoryFields(TextView... textView) {
        for (int i = 0; i < textView.length; i++) {
            // Appends to the current text, so a second call adds a second asterisk.
            String text = textView[i].getText().toString() + " " + "<font color=\"red\"><b>*</b></font>";
            textView[i].setText(Html.fromHtml(text));
        }
    }

    public void setupSearchView(SearchView searchView) {
        // Shown expanded, so the popup opens with the query field ready for typing.
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint("Search");
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network, or one that exists but is not connected, counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Asks for fine and coarse location unless one of them is granted. Fine comes first, because
     * CustomerdetailActivity reads the first entry of the result.
     */
    public void checkPermissionLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_READ_LOCATION);
        }
    }

    /**
     * Explains the request, then asks for the permissions the caller checked: camera and audio
     * for PERMISSION_ALL, storage otherwise.
     */
    public void showPerMissionsAlertDialog(final int requestCode) {
        final String[] permissions = requestCode == PERMISSION_ALL
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        new AlertDialog.Builder(this)
                .setTitle("Permission Required")
                .setMessage("This permission is necessary for proper working of the application.")
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(BaseActivity.this, permissions, requestCode);
                    }
                })
                .show();
    }

    /**
     * Reverse-geocodes one address and joins its lines, each followed by a newline. On an
     * exception it returns an empty string.
     */
    public String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strAdd = strReturnedAddress.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strAdd;
    }

    // The cached lists written by DownloadStaticDataService, DownloadDynamicDataService and
    // ShareFileActivity.
    public String getDropDownContents() {
        return readFile(Constants.CountryListFilePath);
    }

    public static String getLeadSourceContents() {
        return readFile(Constants.LeadSourceFilePath);
    }

    public String getNotesContents() {
        return readFile(Constants.NotesListFilePath);
    }

    public String getOpportunityContents() {
        return readFile(Constants.OpportunityFilePath);
    }

    public String getShareListContents() {
        return readFile(Constants.ShareListFilePath);
    }

    /**
     * Returns "" when the file is missing or cannot be read; each line keeps a trailing newline.
     */
    private static String readFile(String filePath) {
        File file = new File(filePath);
        StringBuilder text = new StringBuilder();
        if (file.exists()) {
            try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = br.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                }
                br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return text.toString();
    }

    /**
     * Parses before writing, so a non-JSON reply throws and the existing file is kept.
     */
    public void saveData(String filedata, String filePath) throws Exception {
        JSONObject data = new JSONObject(filedata);
        FileWriter fw = new FileWriter(filePath);
        try {
            fw.write(data.toString());
            fw.flush();
        } finally {
            fw.close();
        }
    }
}
