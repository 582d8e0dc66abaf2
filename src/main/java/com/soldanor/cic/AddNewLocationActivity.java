/*
 * Collects a new job's customer details, checks the typed address against the Google Geocoding web
 * service and posts the job to the backend. Save runs verify, then geocodes with
 * ifAddPreviouslyChecked at 1, so a found address chains straight into the AddNewJob upload. The
 * check-address button geocodes with the flag at 0 and opens PopUpMapActivity instead. Coordinates
 * pass between these steps on the TeamConnectorApplication object, and the found-flag is shared
 * between worker and UI callbacks. A searchable contact popup can prefill the form and supplies
 * the customer id sent with the job.
 */
package com.soldanor.cic;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.teamconnector.BaseActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.utils.Constants;
import com.soldanor.utils.TeamConnectorApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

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
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InflateParams")
public class AddNewLocationActivity extends BaseActivity {

    String oldAddress = "";

    /**
     * These six fields are filled by the generated view injector and nulled by its reset.
     */
    @InjectView(R.id.customer_name)
    EditText cus_name;
    @InjectView(R.id.contact_info)
    EditText con_info;
    @InjectView(R.id.additionals)
    EditText additinals;
    @InjectView(R.id.customer_company)
    EditText cus_company;
    @InjectView(R.id.customer_email)
    EditText cus_email;
    @InjectView(R.id.cus_add)
    EditText cus_add;
    /**
     * Views of the related-contact popup, looked up afresh each time OpenPopupRelated inflates it;
     * they stay null until the popup has been opened once, and the contact search listener
     * dereferences them.
     */
    ProgressBar   progress_spinner_related;
    ListView      searchResult;
    TextView      no_records_related;
    SearchView    searchView    = null;
    AlertDialog   relatedtoDialog;
    /**
     * Shared by both the geocode task and the upload task; each shows a new dialog here and
     * dismisses it in its own onPostExecute.
     */
    ProgressDialog progressDialog = null;
    private String resultString = "";
    /**
     * 1 when the last geocode returned at least one result, otherwise 0; written on the worker
     * thread and read in onPostExecute.
     */
    private int isAddresFound = 0;
    /**
     * Chooses what a successful geocode does: 1, set by Save, uploads the job; 0, set by the check
     * button, opens the map popup.
     */
    int ifAddPreviouslyChecked = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_location);

        prepareKnives();

        setTopBarText("Add New Job");

    }

    @OnClick(R.id.save)
    public void saveLocation(View v) {
        submit_new_location(v);
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TeamConnectorApplication app = (TeamConnectorApplication) getApplicationContext();
        // isCancel is an application-wide flag set outside this class; when it is 1 on return the
        // typed address is cleared, and putting it back to 0 stops a later resume from clearing
        // the address again.
        if (app.isCancel == 1) {
            cus_add.setText("");
            app.isCancel = 0;
        }

    }

    /**
     * Shows the message as a short toast pinned near the top of the screen, 130 pixels down.
     */
    public void showAlertDiaplg(String msg){
        Toast msgToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        msgToast.setGravity(Gravity.TOP, 0, 130);
        msgToast.show();
    }

    private boolean validateEmail(String email){
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Checks address, name, company, email and contact number for emptiness in that order, then
     * the email format; only the first failure is shown and the rest are not checked.
     */
    private Boolean verify() {

        Boolean isTrue = true;
        String   location      = cus_add.getText().toString();
        String   con_name      = cus_name.getText().toString();
        String   cus_company_v = cus_company.getText().toString();
        String   cus_mail      = cus_email.getText().toString();
        String contactNumber = con_info.getText().toString();

        if (location.length() <= 0)
        {
            showAlertDiaplg("Please provide Address");
            return false;
        }
        if (con_name.length() <= 0)
        {
            showAlertDiaplg("Please provide the Person in Charge name");
            return false;
        }
        if(cus_company_v.length() <= 0){
            showAlertDiaplg("Please provide the customer company name");
            return false;
        }
        if(cus_mail.length() <= 0){
            showAlertDiaplg("Please provide the customer email");
            return false;
        }
        if(contactNumber.length() <= 0){
            showAlertDiaplg("Please provide the contact number");
            return false;
        }

        // The format check comes after the emptiness checks, so an empty email gets the "provide"
        // message rather than the format one.
        if(!validateEmail(cus_mail)){
            showAlertDiaplg("Please provide email in proper format");
            return false;
        }
        return isTrue;

    }

    public void submit_new_location(View v) {


        // Setting the flag to 1 before starting the geocode makes a found address lead to the
        // upload instead of the map popup.
        if (verify()) {
            ifAddPreviouslyChecked = 1;
            new getAddressFromLocation().execute("");

        }

    }

    /**
     * Performs a blocking HTTP request, so it is only called from doInBackground; the outcome is
     * reported through isAddresFound and the application's latitude and longitude rather than a
     * return value.
     */
    public void getLatLngFromAddress(String address){

        HttpURLConnection conn = null;
        final StringBuilder json = new StringBuilder();
        try {
            // The base URL can be overridden by the geocode.base system property; the address is
            // form-encoded, so "10 Main St" becomes "10+Main+St".
            String strUrl = System.getProperty("geocode.base", "https://maps.googleapis.com/maps/api/geocode/json") + "?sensor=false&address="+URLEncoder.encode(address)+"&key=YOUR_GOOGLE_MAPS_API_KEY";
            // Log the request without the API key
            Log.e("LINK", strUrl.substring(0, strUrl.indexOf("&key=")));

            URL url = new URL(strUrl);
            conn = (HttpURLConnection) url.openConnection();
            // Gives up after 15 seconds without a connection or 10 seconds without data; either
            // timeout throws into the catch below.
            conn.setReadTimeout(10000 /*milliseconds*/);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);

            conn.connect();
            InputStream in = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line = "";
            // The whole body is read line by line into one string before parsing, since the JSON
            // may span many lines.
            while ((line = reader.readLine()) != null)
            {
                json.append(line).append("\n");
            }

            Log.e("DATA", json.toString());

            JSONObject jsonObj = new JSONObject(json.toString());
            JSONArray results = jsonObj.getJSONArray("results");


            // Only the first result is used; its geometry.location lat and lng are written to the
            // application object, where the upload task later reads them.
            if (results.length() == 0)
            {
                isAddresFound = 0;
            }
            else
            {
                TeamConnectorApplication app = (TeamConnectorApplication) getApplicationContext();
                isAddresFound = 1;
                app.latitude = results.getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lat");
                app.longitude = results.getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lng");
            }


        }catch (Exception e){
            // Any failure, whether network, HTTP error status, malformed JSON or a missing key, is
            // treated as "address not found", so the user sees "Invalid Address".
            isAddresFound = 0;
        } finally {
            // Runs whether or not parsing succeeded, releasing the connection in every case.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Geocodes the current address text on a worker thread, then acts on isAddresFound back on the
     * UI thread.
     */
    class getAddressFromLocation extends AsyncTask<String, Long, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(AddNewLocationActivity.this,"","loading, Please wait..", true);
        }

        @Override
        protected void onPostExecute(Void args) {
            progressDialog.dismiss();
            // With the address found, the flag chosen by the caller decides between opening the
            // map and uploading the job.
            if (isAddresFound == 1)
            {
                if (ifAddPreviouslyChecked == 0)
                {
                    Intent i = new Intent(AddNewLocationActivity.this, PopUpMapActivity.class);
                    startActivity(i);
                }else {
                    new AddNewJob().execute("");
                }
            }else{
                showAlertDiaplg("Invalid Address");
            }
        }

        @Override
        protected Void doInBackground(String... values) {
            // The address is read when the task runs, so edits made after the tap but before
            // execution are included.
            String address = cus_add.getText().toString();
            getLatLngFromAddress(address);
            return null;
        }

    }

    @OnClick(R.id.addChkBtn)
    public void CheckAddress(View v){
        // Resetting the flag to 0 makes a found address open PopUpMapActivity rather than save the
        // job.
        ifAddPreviouslyChecked = 0;
        new getAddressFromLocation().execute("");

    }

    class getLocationAddress extends AsyncTask<String, Long, Void> {

        String cus_address = "";

        @Override
        protected void onPostExecute(Void args) {
            oldAddress = cus_address ;
            cus_add.setText(cus_address);
        }

        @Override
        protected Void doInBackground(String... values) {
            TeamConnectorApplication app = (TeamConnectorApplication) getApplicationContext();
            cus_address = getCompleteAddressString(app.latitude, app.longitude);
            return null;
        }

    }

    /**
     * Uploads the job as a multipart POST and reports the server's JSON answer; each instance
     * builds its own HTTP client in the constructor and shuts it down after one request.
     */
    class AddNewJob extends AsyncTask<String, Long, Void> {

        DefaultHttpClient mHttpClient;
        String _data;

        public AddNewJob() {
            serverCommunication();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(AddNewLocationActivity.this, "", "loading, Please wait..", true);
        }

        @Override
        protected void onPostExecute(Void args) {
            // _data holds the response body stored by the handler; if the request failed it was
            // never set.
            resultString = _data;
            Log.e("ERROR", "" + resultString);

            progressDialog.dismiss();
            try {
                JSONObject jsonObj = new JSONObject(resultString);
                // Status 1 means the job was saved: Constants.isSaveClicked is raised for other
                // screens and this one closes; any other status shows the server's Message text.
                if (jsonObj.getInt("Status") == 1) {
                    Constants.isSaveClicked = true;
                    showAlertDiaplg("You have successfully added a new job location");
                    onBackPressed();
                } else {
                    showAlertDiaplg(jsonObj.getString("Message"));
                }
            } catch (Exception e) {
                // Any exception here, such as a missing or non-JSON body or an absent Status or
                // Message key, ends in this generic toast.
                showAlertDiaplg("Json error");
            }
        }

        @Override
        protected Void doInBackground(String... values) {

            String url = Constant.URL;
            TeamConnectorApplication app = (TeamConnectorApplication) getApplicationContext();

            try {

                String con_name = cus_name.getText().toString();
                String con_info_v = con_info.getText().toString();
                String addition = additinals.getText().toString();
                String cus_company_v = cus_company.getText().toString();
                String cus_mail = cus_email.getText().toString();
                String cus_location = cus_add.getText().toString();


                HttpPost post = new HttpPost(url);
                MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

                // The logged-in user's id from the session is sent twice, as userid and as
                // EmployeeID.
                String MainUserID = _commonFunction.getPrefInstance().getSession("MainUserID");

                // RelatedCustomer stays an empty string unless a contact was picked in the popup.
                reqEntity.addPart("customerid", new StringBody(RelatedCustomer));
                reqEntity.addPart("userid", new StringBody(MainUserID));
                reqEntity.addPart("token", new StringBody(Constants.TOKEN));
                reqEntity.addPart("op", new StringBody("ADDJOB"));
                reqEntity.addPart("CompanyID", new StringBody("1"));
                reqEntity.addPart("EmployeeID", new StringBody(MainUserID));
                reqEntity.addPart("JobTitle", new StringBody("N/A"));
                reqEntity.addPart("JobDescription", new StringBody(addition));
                reqEntity.addPart("CustomerName", new StringBody(con_name));
                reqEntity.addPart("CustomerInfo", new StringBody("N/A"));
                reqEntity.addPart("CustomerLocation", new StringBody(cus_location));
                reqEntity.addPart("CustomerContact", new StringBody(con_info_v));
                // Coordinates come from the most recent successful geocode stored on the
                // application object.
                reqEntity.addPart("Latitude", new StringBody(Double.toString(app.latitude)));
                reqEntity.addPart("Longitude", new StringBody(Double.toString(app.longitude)));
                reqEntity.addPart("CustomerEmail", new StringBody(cus_mail));
                reqEntity.addPart("CustomerCompany", new StringBody(cus_company_v));

                post.setEntity(reqEntity);

                // The handler stores the body in _data; the return value is not used.
                mHttpClient.execute(post, new WebserviceResponseHandler());

                Log.e("post", "" + post.toString());
            } catch (ClientProtocolException e) {

                e.printStackTrace();
                Log.e("CLIENTPROTOCOLEXCEPTION", "TRUE");
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("IOEXCEPTION", "TRUE");
            } finally {
                // Shutting down the connection manager in finally releases connections after
                // success or failure, which also means this client cannot serve a second request.
                mHttpClient.getConnectionManager().shutdown();
            }


            return null;
        }

        /**
         * Builds the HTTP/1.1 client that doInBackground uses; it is called from the constructor,
         * so the client exists before execute is called.
         */
        public void serverCommunication() {
            HttpParams params = new BasicHttpParams();
            params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
            mHttpClient = new DefaultHttpClient(params);
        }

        /**
         * Converts the response entity to a string for onPostExecute; EntityUtils uses the charset
         * from the Content-Type header, or ISO-8859-1 when none is given.
         */
        private class WebserviceResponseHandler implements ResponseHandler {
            public Object handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
                _data = EntityUtils.toString(response.getEntity());
                return null;
            }
        }

    }

    /*
     * RelatedTo popup list
     * */
    JSONArray RelatedTo;
    /**
     * CustomerID of the contact picked in the popup; it is sent as customerid when the job is
     * saved.
     */
    String RelatedCustomer = "";
    String searchTerm = "";
    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Returning false leaves submit handling to the SearchView itself; searching happens
            // as the text changes.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {

            // Searches only once more than two characters are typed: "ab" does nothing, "abc"
            // starts a lookup, and each further keystroke starts another.
            if (newText.length() > 2) {
                searchTerm = newText;
                LoadContacts(searchTerm);
            }

            return false;
        }
    };


    /**
     * Builds and shows a new contact-picker dialog on each tap, rebinding the popup view fields
     * and attaching the shared search listener.
     */
    @OnClick(R.id.select_related_values)
    public void OpenPopupRelated() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();

        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.popup_relatedto, null);

        progress_spinner_related = (ProgressBar) view.findViewById(R.id.progress_spinner_related);
        searchResult = (ListView) view.findViewById(R.id.searchResult);
        searchView = (SearchView) view.findViewById(R.id.searchView);
        no_records_related = (TextView) view.findViewById(R.id.no_records_related);

        setupSearchView(searchView);
        searchView.setOnQueryTextListener(queryTextListener);

        searchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // The clicked row position indexes RelatedTo directly, which works because the
                    // adapter's labels were built from RelatedTo in the same order.
                    String name = filterJsonValue(RelatedTo.getJSONObject(position), "FirstName") + " " + filterJsonValue(RelatedTo.getJSONObject(position), "LastName");
                    ((TextView) findViewById(R.id.select_related_values)).setText(name);

                    cus_name.setText(name);

                    // Storing the CustomerID here ties the upload to the contact, and the details
                    // request then fills in the rest of the form.
                    RelatedCustomer = RelatedTo.getJSONObject(position).getString("CustomerID");
                    Log.e("RelatedCustomer", RelatedCustomer);
                    getContactDetails(RelatedCustomer);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The dialog closes even when reading the contact's JSON failed.
                relatedtoDialog.dismiss();

            }
        });


        builder.setView(view);
        builder.setNeutralButton("Cancel", null);
        relatedtoDialog = builder.create();
        // The animation style is set on the dialog's window before show so it applies when the
        // dialog opens.
        relatedtoDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        relatedtoDialog.show();
    }

    /**
     * Posts a contact search for the typed text through the inherited web service helper, asking
     * for up to 100 rows from the inherited start index; results arrive in mycontactListener.
     */
    public void LoadContacts(String Name) {

        HashMap<String, PostObject> postDatas = new HashMap<String, PostObject>();
        PostObject op = getPostObject("SEARCHMYCONTACTS", false);
        PostObject userid = getPostObject(_commonFunction.getPrefInstance().getSession("MainUserID"), false);
        PostObject pageSize = getPostObject("100", false);

        postDatas.put("searchkey", getPostObject(Name, false));
        postDatas.put("op", op);
        postDatas.put("userid", userid);
        postDatas.put("start_indx", getStartIndexPOObject());
        postDatas.put("top_rows", pageSize);

        postTowebservice(mycontactListener, postDatas);
    }

    /**
     * Shows the popup spinner while searching, then rebuilds the result list from the ContactList
     * array.
     */
    AsyncTaskListener mycontactListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
            progress_spinner_related.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTaskCompleted(String someData) {

            progress_spinner_related.setVisibility(View.GONE);

            JSONObject jsobj;
            try {
                jsobj = new JSONObject(someData);
                RelatedTo = jsobj.getJSONArray("ContactList");

                // Each label reads "Company - First Last", with fields passed through
                // filterJsonValue; RelatedTo is replaced by the latest results, so row clicks
                // refer to them.
                String[] resources = new String[RelatedTo.length()];

                for (int i = 0; i < RelatedTo.length(); i++) {
                    JSONObject listObject = RelatedTo.getJSONObject(i);
                    String name = filterJsonValue(listObject, "CompanyName") + " - " + filterJsonValue(listObject, "FirstName") + " " + filterJsonValue(listObject, "LastName");
                    resources[i] = name;
                }

                // Map the contact labels to the rows of the ListView

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(AddNewLocationActivity.this, R.layout.item_related, resources);

                // Designate the layout you want to use for the ListView's items and pass the
                // adapter that contains the data the ListView will be backed by.
                adapter.setDropDownViewResource(R.layout.item_related);
                searchResult.setAdapter(adapter);


                // An empty ContactList shows the "no records" text instead of an empty list.
                if (resources.length > 0) {
                    no_records_related.setVisibility(View.GONE);
                } else {
                    no_records_related.setVisibility(View.VISIBLE);
                }


            } catch (Exception e) {
                // On a parse failure the previous adapter and RelatedTo are kept, apart from any
                // RelatedTo already replaced before the error.
                e.printStackTrace();
            }

        }
    };

    /**
     * Requests the full details of the picked contact, sending the CustomerID as contactid; the
     * reply is handled by contactListener.
     */
    private void getContactDetails(String Name) {

        HashMap<String, PostObject> postDatas = new HashMap<String, PostObject>();
        PostObject selectedContact = getPostObject("CONTACTDETAILS", false);
        PostObject cat = getPostObject(Name, false);

        postDatas.put("op", selectedContact);
        postDatas.put("contactid", cat);

        postTowebservice(contactListener, postDatas);
    }

    AsyncTaskListener contactListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
            showProgressMessage("TeamConnector", "Just a moment...");
        }

        @Override
        public void onTaskCompleted(String someData) {

            hideProgressDialog();

            try {
                JSONObject listObject = new JSONObject(someData);
                // Only Status 1 fills the form; any other status leaves the fields unchanged.
                if (listObject.getInt("Status") == 1) {
                    cus_company.setText(listObject.getString("CompanyName"));
                    cus_email.setText(listObject.getString("Email"));
                    con_info.setText(listObject.getString("Phone"));

                    // The address comes from the first BillingInfo entry, for example "Paris,
                    // Ile-de-France, France, 75001"; if that entry or one of its keys is missing,
                    // the exception is ignored, leaving company, email and phone already filled
                    // but the address untouched.
                    JSONArray BillingInfo = listObject.getJSONArray("BillingInfo");
                    JSONObject Billingobj = BillingInfo.getJSONObject(0);
                    String FullAddress = Billingobj.getString("CityText") + ", "
                            + Billingobj.getString("StateName") + ", "
                            + Billingobj.getString("CountryName") + ", "
                            + Billingobj.getString("ZipCode");
                    cus_add.setText(FullAddress);
                }

            } catch (Exception e) {
            }


        }
    };

}
