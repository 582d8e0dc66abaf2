/*
 * Sends queued visit results from a worker thread. The service fields act as a one-row buffer:
 * onHandleIntent copies a row into them, and CheckOut builds its multipart request from them.
 * CheckOut's doInBackground and onPostExecute are called directly, so each row is posted and its
 * reply parsed before the next row overwrites the buffer. deleteJob removes an accepted row from
 * the live results, which is why the loop compares sizes and steps its index back. After all rows
 * are tried, a broadcast tells listeners the pass is over.
 */
package com.soldanor.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.Nullable;

import com.soldanor.classes.JSONParser;
import com.soldanor.realmdb.VRSubmitDataRealmObj;
import com.soldanor.utils.Constants;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;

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
import org.json.JSONObject;

/**
 * Sends every visit result queued in Realm to the server. A row is deleted only after the server
 * answers with Status 1, and each deletion then starts PostVisitResultFile for that row's files.
 */
public class PostVisitResultData extends IntentService {

    /**
     * Opened at the start of onHandleIntent and closed at its end; the results below are tied to
     * it.
     */
    private Realm realm;
    /**
     * Live results. The size check after each send relies on them dropping the row that deleteJob
     * removed.
     */
    RealmResults<VRSubmitDataRealmObj> vrSubmitDataRealmObjsList;
    /**
     * Sent as TimeDuration without conversion.
     */
    int secs = 0;
    int sales=0;
    int funds=0;
    int relation=0;
    int awarness=0;
    String chekInLat;
    String checkinLong;
    String checkOutLat;
    String checkOutLong;
    /**
     * The buffered values of the current row, read by CheckOut when it builds the request.
     */
    private String salescurrency;
    private String colletioncurrency;
    private String signatureimage;
    String signatoryname;
    private String totalsales;
    private String totalcollection;
    int EmployeeID;
    String CheckinDateTime;
    String CheckOutDateTime;
    String Purpose;
    String AdditionalRemarks;
    String JobId;
    String UID;
    int id;
    /**
     * The raw reply of the latest request, parsed in onPostExecute.
     */
    private String resultString = "";

    public PostVisitResultData() {
        super("PostVisitResultData");
    }

    public PostVisitResultData(String name) {
        super(name);
    }

    /**
     * This method is invoked on the worker thread with a request to process.
     * Only one Intent is processed at a time, but the processing happens on a
     * worker thread that runs independently from other application logic.
     * So, if this code takes a long time, it will hold up other requests to
     * the same IntentService, but it will not hold up anything else.
     * When all requests have been handled, the IntentService stops itself,
     * so you should not call {@link #stopSelf}.
     *
     * @param intent The value passed to {@link
     *               Context#startService(Intent)}.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        // Opened on the IntentService worker thread, so Realm queries and transactions in this
        // pass all run on that thread.
        realm=Realm.getDefaultInstance();
        vrSubmitDataRealmObjsList=realm.where(VRSubmitDataRealmObj.class).findAll();

        // With an empty queue nothing is sent and no broadcast goes out.
        if(vrSubmitDataRealmObjsList.size()>0)
        {
            // Each row's values are copied into service fields, and then a CheckOut task runs on
            // this worker thread. It builds its request from these fields and deletes a row the
            // server took, so the next row, and the next run of this service, come after it.
            for (int x=0;x<vrSubmitDataRealmObjsList.size();x++)
            {
                sales=vrSubmitDataRealmObjsList.get(x).getClosedSales();
                funds=vrSubmitDataRealmObjsList.get(x).getCollectedFunds();
                relation=vrSubmitDataRealmObjsList.get(x).getBuiltRelationship();
                awarness=vrSubmitDataRealmObjsList.get(x).getCreatedAwarness();
                secs=vrSubmitDataRealmObjsList.get(x).getTimeDuration();
                salescurrency=vrSubmitDataRealmObjsList.get(x).getSalesCurrencyID();
                colletioncurrency=vrSubmitDataRealmObjsList.get(x).getCollectionCurrencyID();
                signatureimage=vrSubmitDataRealmObjsList.get(x).getSignatureImageValue();
                totalsales= vrSubmitDataRealmObjsList.get(x).getTotalSales();
                totalcollection=vrSubmitDataRealmObjsList.get(x).getTotalCollection();
                EmployeeID=vrSubmitDataRealmObjsList.get(x).getEmployeeID();
                CheckinDateTime=vrSubmitDataRealmObjsList.get(x).getCheckinDateTime();
                CheckOutDateTime=vrSubmitDataRealmObjsList.get(x).getCheckOutDateTime();
                Purpose=vrSubmitDataRealmObjsList.get(x).getPurpose();
                AdditionalRemarks=vrSubmitDataRealmObjsList.get(x).getAdditionalRemarks();
                JobId=vrSubmitDataRealmObjsList.get(x).getJobID();
                UID=vrSubmitDataRealmObjsList.get(x).getUID();
                chekInLat=vrSubmitDataRealmObjsList.get(x).getCheckInLatitude();
                checkinLong=vrSubmitDataRealmObjsList.get(x).getCheckInLongitude();
                checkOutLat=vrSubmitDataRealmObjsList.get(x).getCheckOutLatitude();
                checkOutLong=vrSubmitDataRealmObjsList.get(x).getCheckOutLongitude();
                signatoryname=vrSubmitDataRealmObjsList.get(x).getSignatoryName();


                // Each row gets a fresh CheckOut. Its client is shut down after one request, so it
                // cannot be reused.
                CheckOut checkOut = new CheckOut();
                // For example, with 3 rows queued, an accepted first row drops the size to 2. x--
                // then x++ brings x back to 0, which now holds the former second row. A rejected
                // row leaves the size unchanged, so x moves on and the row stays for a later run.
                int sizeBefore = vrSubmitDataRealmObjsList.size();
                // Calling the two AsyncTask steps directly, instead of execute(), keeps the
                // request and its reply handling on this thread and in this order.
                checkOut.onPostExecute(checkOut.doInBackground(String.valueOf(vrSubmitDataRealmObjsList.get(x).getId())));
                if (vrSubmitDataRealmObjsList.size() < sizeBefore)
                {
                    x--;
                }
            }
            // The queued rows have been tried, sent or not: an open sales tracker loads its jobs now.
            sendBroadcast(new Intent("com.soldanor.teamconnector.ACTION_VISITS_SENT"));
        }
        // deleteJob opened and closed its own Realm reference, so this closes only the one taken
        // in this method.
        realm.close();


    }

    /**
     * Posts one buffered row as a REMOTESAVE multipart request and hands the row id on to
     * onPostExecute.
     */
    class CheckOut extends AsyncTask<String, Long, Integer>{
        /**
         * Set only by the response handler. It stays unset if the request fails before a reply
         * arrives, and parsing it then ends in the catch below.
         */
        String _data;
        DefaultHttpClient mHttpClient;

        public CheckOut() {
            serverCommunication(); // Implementation explained below
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Copies the reply to the service's shared field before parsing.
            resultString=_data;
            Log.e("ERROR",""+resultString);
            Log.e("ID",""+id);
            try
            {
                JSONObject jobj=new JSONObject(resultString);
                // Only Status 1 deletes the row. Any other status, a missing key or an unparsable
                // body throws or skips, leaving the row queued for a later run.
                if(jobj.getInt("Status")==1)
                {
                    // result is the row id that doInBackground returned.
                    deleteJob(result);
                }
            }catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        @Override
        protected Integer doInBackground(String... params)
        {
            // Builds the endpoint from JSONParser's static parts; PostVisitResultFile posts to the
            // same URL.
            String webUrl = JSONParser.HTTP_PROTOCOL + JSONParser.DOMAIN
                    + JSONParser.COMPANYNAME + "/" + JSONParser.ASPFILE;
            // Reverses the String.valueOf in onHandleIntent to recover the Realm row id.
            int id=Integer.parseInt(params[0]);
            try
            {
                HttpPost request = new HttpPost(webUrl);
                MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                multipartEntity.addPart("token",new StringBody(Constants.TOKEN));
                multipartEntity.addPart("userid",new StringBody(UID));
                multipartEntity.addPart("salesCurrencyID",new StringBody(salescurrency));
                multipartEntity.addPart("collectionCurrencyID",new StringBody(colletioncurrency));
                multipartEntity.addPart("op",new StringBody("REMOTESAVE"));
                multipartEntity.addPart("JobID",new StringBody(JobId));
                // The company id is sent as the fixed value "1".
                multipartEntity.addPart("CompanyID",new StringBody("1"));
                multipartEntity.addPart("CheckInLatitude",new StringBody(chekInLat));
                multipartEntity.addPart("CheckInLongitude",new StringBody(checkinLong));
                multipartEntity.addPart("CheckOutLatitude",new StringBody(checkOutLat));
                multipartEntity.addPart("CheckOutLongitude",new StringBody(checkOutLong));
                multipartEntity.addPart("SignatoryName",new StringBody(signatoryname));
                multipartEntity.addPart("SignatureImageValue",new StringBody(signatureimage));
                multipartEntity.addPart("EmployeeID",new StringBody(Integer.toString(EmployeeID)));
                // The row's own duration, in whole minutes.
                int mins = secs;
                Log.e("MINS",""+mins);
                multipartEntity.addPart("TimeDuration", new StringBody(Integer.toString(mins)));
                multipartEntity.addPart("Purpose",new StringBody(Purpose));
                multipartEntity.addPart("AdditionalRemarks",new StringBody(AdditionalRemarks));
                multipartEntity.addPart("ClosedSales", new StringBody(Integer.toString(sales)));
                multipartEntity.addPart("CollectedFunds", new StringBody(Integer.toString(funds)));
                multipartEntity.addPart("BuiltRelationship", new StringBody(Integer.toString(relation)));
                multipartEntity.addPart("CreatedAwarness", new StringBody(Integer.toString(awarness)));

                // An empty total is sent as "0.00" so the field is always present.
                if(totalsales.length()>0)
                {
                    multipartEntity.addPart("TotalSales", new StringBody(totalsales));
                }else {
                    multipartEntity.addPart("TotalSales", new StringBody("0.00"));
                }

                if(totalcollection.length()>0)
                {
                    multipartEntity.addPart("TotalCollection", new StringBody(totalcollection));
                }
                else
                {
                    multipartEntity.addPart("TotalCollection", new StringBody("0.00"));
                }

                // If the check-in time is empty, the check-out time stands in for it. For example,
                // "" and X send X for both fields.
                if(CheckinDateTime.length()>0)
                {
                    multipartEntity.addPart("CheckinDateTime",new StringBody(CheckinDateTime));
                }else {
                    multipartEntity.addPart("CheckinDateTime",new StringBody(CheckOutDateTime));
                }


                multipartEntity.addPart("CheckOutDateTime",new StringBody(CheckOutDateTime));

                request.setEntity(multipartEntity);

                // The handler stores the body in _data; the null it returns is ignored.
                mHttpClient.execute(request, new WebserviceResponseHandler());
                Log.e("post",request.toString());

            }
            catch (ClientProtocolException e)
            {
                e.printStackTrace();
                Log.e("CLIENTPROTOCOLEXCEPTION","TRUE");
            }
            catch (IOException e)
            {
                e.printStackTrace();
                Log.e("IOEXCEPTION","TRUE");
            }
            finally
            {
                // Runs on failure too, so each CheckOut's client serves exactly one request.
                mHttpClient.getConnectionManager().shutdown();
            }

            // Returns the id whether or not the post worked; onPostExecute decides from the reply.
            return id;
        }

        public class WebserviceResponseHandler  implements
                ResponseHandler {
            @Override
            public Object handleResponse(HttpResponse response)
                    throws ClientProtocolException, IOException {

                // Reads the whole response body into a string for onPostExecute.
                String str = EntityUtils.toString(response.getEntity());
                _data = str;
                return null;
            }

        }

        /**
         * Creates the HTTP/1.1 client that the constructor needs before doInBackground runs.
         */
        public void serverCommunication()
        {
            HttpParams params = new BasicHttpParams();
            params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
            mHttpClient = new DefaultHttpClient(params);

        }
    }


    /**
     * Deletes the uploaded visit row inside a transaction. Only then does it start the file upload
     * service for this row's files (their Pid is the row's Id), so files follow their confirmed visit.
     */
    public void deleteJob(final int delId)
    {

        // Taken on the same worker thread as onHandleIntent, so the commit here shows up in the
        // loop's live results.
        Realm realm = Realm.getDefaultInstance();


        try {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Log.e("Deleted ID",""+delId);
                // Looks the row up by its Id field, the same value that CheckOut returned.
                VRSubmitDataRealmObj obj= realm.where(VRSubmitDataRealmObj.class).equalTo("Id", delId).findFirst();
                obj.deleteFromRealm();
                // PostVisitResultFile reads this as an int extra named Pid.
                startService(new Intent(PostVisitResultData.this,PostVisitResultFile.class).putExtra("Pid", delId));
            }
        });
        } finally {
            // Closes even if the transaction throws; executeTransaction cancels the transaction on
            // an exception before rethrowing it.
            realm.close();
        }


    }


    @Override
    public void onDestroy() {

        super.onDestroy();

    }
}
