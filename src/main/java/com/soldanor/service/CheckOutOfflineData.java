/*
 * Uploads visit reports saved offline in Realm and removes each one once the server accepts it.
 * postCheckoutData reads every VRSubmitDataRealmObj row, copies its values into the outer fields,
 * and starts one CheckOut task per row, passing the row's Id. Each task snapshots those fields
 * when it is constructed, posts them as a multipart form on a background thread, and keeps the
 * response body. Back on the main thread the task parses that body and, when Status is 1, calls
 * deleteJob with the Id. Any other outcome leaves the row in Realm for a later postCheckoutData
 * call.
 */
package com.soldanor.service;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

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

public class CheckOutOfflineData {


    Context context;
    String Purpose, AdditionalRemarks;

    /**
     * From here through colletioncurrency the fields act as a staging area for one row.
     * postCheckoutData overwrites them for each row, and the CheckOut created right after copies
     * them, so later rows never change an upload that is already queued.
     */
    int secs = 0;
    private Realm realm;
    String JobId;
    String UID, chekInLat, checkinLong, checkOutLat, checkOutLong, signatoryname, CheckinDateTime, CheckOutDateTime;
    private String totalsales;
    private String totalcollection;
    int sales = 0;
    int funds = 0;
    int relation = 0;
    int awarness = 0;

    private String signatureimage;

    /**
     * Every task's doInBackground writes this field, so with several tasks it holds whichever Id
     * was parsed last. Deletion relies on the value each task returns instead.
     */
    int id;
    int EmployeeID;
    private String colletioncurrency, salescurrency;

    public CheckOutOfflineData(Context context) {
        this.context = context;

    }

    public void postCheckoutData() {
        realm = Realm.getDefaultInstance();
        RealmResults<VRSubmitDataRealmObj> realmResults = realm.where(VRSubmitDataRealmObj.class).findAll();

        if (realmResults.size() > 0) {
            for (int i = 0; i < realmResults.size(); i++) {
                sales = realmResults.get(i).getClosedSales();
                funds = realmResults.get(i).getCollectedFunds();
                relation = realmResults.get(i).getBuiltRelationship();
                awarness = realmResults.get(i).getCreatedAwarness();
                secs = realmResults.get(i).getTimeDuration();
                salescurrency = realmResults.get(i).getSalesCurrencyID();
                colletioncurrency = realmResults.get(i).getCollectionCurrencyID();
                signatureimage = realmResults.get(i).getSignatureImageValue();
                totalsales = realmResults.get(i).getTotalSales();
                totalcollection = realmResults.get(i).getTotalCollection();
                EmployeeID = realmResults.get(i).getEmployeeID();
                CheckinDateTime = realmResults.get(i).getCheckinDateTime();
                CheckOutDateTime = realmResults.get(i).getCheckOutDateTime();
                Purpose = realmResults.get(i).getPurpose();
                AdditionalRemarks = realmResults.get(i).getAdditionalRemarks();
                JobId = realmResults.get(i).getJobID();
                UID = realmResults.get(i).getUID();
                chekInLat = realmResults.get(i).getCheckInLatitude();
                checkinLong = realmResults.get(i).getCheckInLongitude();
                checkOutLat = realmResults.get(i).getCheckOutLatitude();
                checkOutLong = realmResults.get(i).getCheckOutLongitude();
                signatoryname = realmResults.get(i).getSignatoryName();

                // The task is built only after every field holds this row's values, because its
                // field initializers copy them at construction. Only the Id is passed on, as a
                // string.
                new CheckOut().execute(String.valueOf(realmResults.get(i).getId()));
            }
        }
        // Closing here is possible because the queued tasks hold copied strings and ints, not
        // managed Realm objects, which could not be used from their background thread.
        realm.close();
    }

    /**
     * Opens its own Realm instance and deletes the row whose Id equals did in a synchronous
     * transaction on the calling thread. For CheckOut, that is the main thread inside
     * onPostExecute.
     */
    public void deleteJob(final int did) {

        realm = Realm.getDefaultInstance();

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Log.e("Deleted ID", "" + did);
                VRSubmitDataRealmObj search_VisitReportData = realm.where(VRSubmitDataRealmObj.class).equalTo("Id", did).findFirst();
                search_VisitReportData.deleteFromRealm();
            }
        });
        realm.close();
    }


    /**
     * Shared by all tasks; each onPostExecute overwrites it with its own response before parsing
     * it.
     */
    private String resultString = "";

    public void PostCheckoutFile() {

    }

    class CheckOut extends AsyncTask<String, Long, Integer> {

        DefaultHttpClient mHttpClient;
        /**
         * _data receives the raw response body from WebserviceResponseHandler. It stays null if
         * the request failed before a response arrived.
         */
        String _data;

        // Copies of the record fields taken when the task is created.
        String UID = CheckOutOfflineData.this.UID, JobId = CheckOutOfflineData.this.JobId, Purpose = CheckOutOfflineData.this.Purpose, AdditionalRemarks = CheckOutOfflineData.this.AdditionalRemarks;
        String chekInLat = CheckOutOfflineData.this.chekInLat, checkinLong = CheckOutOfflineData.this.checkinLong, checkOutLat = CheckOutOfflineData.this.checkOutLat, checkOutLong = CheckOutOfflineData.this.checkOutLong;
        String signatoryname = CheckOutOfflineData.this.signatoryname, signatureimage = CheckOutOfflineData.this.signatureimage, CheckinDateTime = CheckOutOfflineData.this.CheckinDateTime, CheckOutDateTime = CheckOutOfflineData.this.CheckOutDateTime;
        String totalsales = CheckOutOfflineData.this.totalsales, totalcollection = CheckOutOfflineData.this.totalcollection, salescurrency = CheckOutOfflineData.this.salescurrency, colletioncurrency = CheckOutOfflineData.this.colletioncurrency;
        int sales = CheckOutOfflineData.this.sales, funds = CheckOutOfflineData.this.funds, relation = CheckOutOfflineData.this.relation, awarness = CheckOutOfflineData.this.awarness, EmployeeID = CheckOutOfflineData.this.EmployeeID;
        // The record's own TimeDuration, in whole minutes.
        int secs = CheckOutOfflineData.this.secs;

        /**
         * Creates the HTTP client before execute so that doInBackground has it ready. Each task
         * gets its own client, which is shut down after its single request.
         */
        public CheckOut() {
            serverCommunication();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Integer integer) {
            resultString = _data;
            Log.e("ERROR", "" + resultString);
            Log.e("ID", "" + id);
            // A null or non-JSON body, a missing Status or a Status other than 1 either lands in
            // the catch or skips deletion, so the row stays in Realm. integer is the Id returned
            // by doInBackground: row 42 is deleted only after a reply such as {"Status":1}.
            try {
                JSONObject jsonObject = new JSONObject(resultString);
                if (jsonObject.getInt("Status") == 1) {
                    deleteJob(integer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        @Override
        protected Integer doInBackground(String... params) {

            String webservicePostURL = JSONParser.HTTP_PROTOCOL + JSONParser.DOMAIN + JSONParser.COMPANYNAME + "/" + JSONParser.ASPFILE;
            // params[0] is the row Id that postCheckoutData passed as a string. Parsing it back
            // gives the value returned to onPostExecute.
            id = Integer.parseInt(params[0]);
            HttpPost mPost = null;


            try {

                mPost = new HttpPost(webservicePostURL);

                MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                entity.addPart("token", new StringBody(Constants.TOKEN));
                entity.addPart("userid", new StringBody(UID));
                entity.addPart("salesCurrencyID", new StringBody(salescurrency));
                entity.addPart("collectionCurrencyID", new StringBody(colletioncurrency));
                entity.addPart("op", new StringBody("REMOTESAVE"));
                entity.addPart("JobID", new StringBody(JobId));
                entity.addPart("CompanyID", new StringBody("1"));
                entity.addPart("CheckInLatitude", new StringBody(chekInLat));
                entity.addPart("CheckInLongitude", new StringBody(checkinLong));
                entity.addPart("CheckOutLatitude", new StringBody(checkOutLat));
                entity.addPart("CheckOutLongitude", new StringBody(checkOutLong));
                entity.addPart("SignatoryName", new StringBody(signatoryname));
                entity.addPart("SignatureImageValue", new StringBody(signatureimage));
                entity.addPart("EmployeeID", new StringBody(Integer.toString(EmployeeID)));

                // The stored duration is sent unchanged as TimeDuration.
                int mins = secs;

                Log.e("MINS", "" + mins);
                entity.addPart("TimeDuration", new StringBody(Integer.toString(mins)));
                entity.addPart("Purpose", new StringBody(Purpose));
                entity.addPart("AdditionalRemarks", new StringBody(AdditionalRemarks));
                entity.addPart("ClosedSales", new StringBody(Integer.toString(sales)));
                entity.addPart("CollectedFunds", new StringBody(Integer.toString(funds)));
                entity.addPart("BuiltRelationship", new StringBody(Integer.toString(relation)));
                entity.addPart("CreatedAwarness", new StringBody(Integer.toString(awarness)));
                // Empty totals become "0.00": a row with totalsales "" sends 0.00, while "125.50"
                // is sent as is. Because length() is called on them, these strings must not be
                // null.
                if (totalsales.length() > 0) {
                    entity.addPart("TotalSales", new StringBody(totalsales));
                } else {
                    entity.addPart("TotalSales", new StringBody("0.00"));
                }
                if (totalcollection.length() > 0) {
                    entity.addPart("TotalCollection", new StringBody(totalcollection));
                } else {
                    entity.addPart("TotalCollection", new StringBody("0.00"));
                }
                // With no check-in time recorded, the check-out time is sent in both fields.
                if (CheckinDateTime.length() > 0) {
                    entity.addPart("CheckinDateTime", new StringBody(CheckinDateTime));
                } else {
                    entity.addPart("CheckinDateTime", new StringBody(CheckOutDateTime));
                }

                entity.addPart("CheckOutDateTime", new StringBody(CheckOutDateTime));

                mPost.setEntity(entity);

                // The handler stores the body in _data rather than returning it. AsyncTask makes
                // that write visible to onPostExecute.
                mHttpClient.execute(mPost, new WebserviceResponseHandler());

                Log.e("post", mPost.toString());
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                Log.e("CLIENTPROTOCOLEXCEPTION", "TRUE");
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("IOEXCEPTION", "TRUE");
            }

            // This runs after success or after a caught I/O error. The Id is returned either way,
            // so only the response decides whether the row is deleted.
            mHttpClient.getConnectionManager().shutdown();
            return id;
        }

        public class WebserviceResponseHandler implements ResponseHandler {
            @Override
            public Object handleResponse(HttpResponse resp)
                    throws ClientProtocolException, IOException {

                String data = EntityUtils.toString(resp.getEntity());

                _data = data;

                return null;
            }
        }

        public void serverCommunication() {
            HttpParams params = new BasicHttpParams();
            params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
            mHttpClient = new DefaultHttpClient(params);
        }
    }
}
