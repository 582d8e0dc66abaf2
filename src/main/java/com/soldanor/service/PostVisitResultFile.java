/*
 * Uploads the queued files of one visit. onHandleIntent passes the Pid extra to
 * callUploadRecursive, which reads each matching file row and calls confimedAWSCall with plain
 * values copied from it. A storage upload is then started, and its success callback launches an
 * Uploader AsyncTask with execute(). The server registration and the row deletion therefore run
 * after callUploadRecursive has closed its Realm, and possibly after onHandleIntent has returned.
 * A failed storage upload leaves the row queued.
 */
package com.soldanor.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.Nullable;

import com.peltaro.AmazonFileUploadUtil;
import com.peltaro.AmazonUploadListener;
import com.soldanor.classes.JSONParser;
import com.soldanor.classes.Pref;
import com.soldanor.realmdb.FileUploaderRealmObj;
import com.soldanor.utils.Constants;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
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
import org.json.JSONObject;

/**
 * Uploads the queued files of one sent visit (the intent's Pid). Each file first goes to storage
 * through AmazonFileUploadUtil, and then its name is registered with the server through
 * UPLOADFILES. A Status 1 reply deletes that file's queued row.
 */
public class PostVisitResultFile extends IntentService {

    /**
     * Used only inside callUploadRecursive and closed there before any upload finishes.
     */
    Realm realm;
    RealmResults<FileUploaderRealmObj> fileUploaderRealmObjs;
    /**
     * Overwritten by each Uploader's reply.
     */
    String resultString;
    int totalFileSize=0;
    int count=0;

    public PostVisitResultFile() {
        super("PostVisitResultFile");
    }

    public PostVisitResultFile(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        // A missing Pid extra yields 0, and the query then matches rows whose Pid is 0.
        callUploadRecursive(intent.getIntExtra("Pid", 0));

    }
    /**
     * All arguments are plain values copied from a Realm row, so the callbacks can use them after
     * the Realm that produced them is closed. Storage access uses the company name and the two
     * keys stored in the Pref session.
     */
    public void confimedAWSCall(final String mediaType,final String fname,final String fpath,final String UID,final int JobId,final int ID,final int pid)
    {
        Pref pref = new Pref(PostVisitResultFile.this);
        String companyName = JSONParser.COMPANYNAME;
        companyName.equalsIgnoreCase("acmecrm");

        // mediaType is not given to the storage upload; it reaches the server only later, as
        // FileType.
        new AmazonFileUploadUtil(this, fpath, fname, AmazonFileUploadUtil.IMAGE, new AmazonUploadListener() {

            @Override
            public void onUploadSuccess(String s, String s1) {
                Log.e("AMAZONURL",s);
                // fname becomes params[0] in doInBackground and is sent as the filename part. ID
                // travels along so the reply can delete the right row.
                new Uploader(mediaType,fpath,UID,JobId,ID,pid).execute(fname);
            }

            @Override
            public void onUploadFailed(String s) {
            }
        }, companyName, pref.getSession("ServiceAccessKey"), pref.getSession("ServiceSecretKey"));

    }

    /**
     * Removes the queued row with this ID.
     */
    public void deleteJob(final int ID)
    {
        // A separate Realm reference, because Uploader calls this after callUploadRecursive has
        // closed its own.
        Realm deleteRealm = Realm.getDefaultInstance();
        try {
        deleteRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<FileUploaderRealmObj> fubj=realm.where(FileUploaderRealmObj.class).equalTo("ID",ID).findAll();
                fubj.deleteAllFromRealm();
                if(fubj.deleteAllFromRealm())
                {
                    Log.e("file deleted to db",""+ID);
                }
            }
        });
        } finally {
            // Closes even if the transaction throws.
            deleteRealm.close();
        }
    }
    /**
     * For example, Pid 7 with three queued files gives one distinct row. The inner loop then
     * starts three storage uploads, one for each file.
     */
    public void callUploadRecursive(int pid)
    {
        realm=Realm.getDefaultInstance();
        // Only the files of the visit row whose Id is pid. distinct("Pid") yields one row per
        // parent id; it is used to walk the queue group by group.
        fileUploaderRealmObjs=realm.where(FileUploaderRealmObj.class).equalTo("Pid", pid).distinct("Pid");


        // A visit with no queued files only closes the Realm.
        if (fileUploaderRealmObjs == null || fileUploaderRealmObjs.size() <= 0)
        {

             realm.close();
             return;
        }

                for (int x=0;x<fileUploaderRealmObjs.size();x++)
                {

                    // All rows of one Pid; each one is passed to the upload once.
                    List<FileUploaderRealmObj> fulistobj = realm.where(FileUploaderRealmObj.class).equalTo("Pid", fileUploaderRealmObjs.get(x).getPid()).findAll();

                    for (int i = 0; i < fulistobj.size(); i++)
                    {

                        if(fulistobj.size()>0)
                        {
                            // Reads every field while the Realm is still open; only strings and
                            // ints leave this method.
                            confimedAWSCall(fulistobj.get(i).getFileType(), fulistobj.get(i).getFileName(), fulistobj.get(i).getFilePath(),fulistobj.get(i).getUID(),
                                    fulistobj.get(i).getJobID(), fulistobj.get(i).getID(), fulistobj.get(i).getPid());

                        }
                    }
                }
                // Closed while uploads may still be in flight; their callbacks hold only the
                // copied values.
                realm.close();


    }




    /**
     * Registers one stored file with the server through UPLOADFILES. ID is the queued row's key
     * and is used only for deletion.
     */
    class Uploader extends AsyncTask<String, Long, Void>
    {
        DefaultHttpClient mHttpClient; // Create a member variable in Class
        String _data;
        String fileType="";
        String filePath="";
        String UID="";
        int ID=0;
        int JobId=0;
        int pid;

        public Uploader(String fileType,String filePath,String UID,int JobId,int ID,int pid)
        {
            this.fileType=fileType;
            this.filePath=filePath;
            this.ID=ID;
            this.JobId=JobId;
            this.UID=UID;
            this.pid=pid;
            // Each Uploader gets its own client, shut down after its one request.
            serverCommunication(); // Implementation explained below
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        public void serverCommunication() {
            HttpParams params = new BasicHttpParams();
            params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
            mHttpClient = new DefaultHttpClient(params);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Writes the shared field that other Uploaders also overwrite.
            resultString=_data;
            try
            {
                JSONObject jobj = new JSONObject(resultString);
                if(jobj.getInt("Status")==1)
                {
                    // getInt throws when the key is missing, so a Status 1 reply without
                    // UploadedItemID ends in the catch and keeps the row.
                    jobj.getInt("UploadedItemID");
                    deleteJob(ID);

                }
            }catch (Exception e)
            {

            }
        }

        @Override
        protected Void doInBackground(String... params)
        {
            // Same endpoint as the visit data post.
            String webUrl = JSONParser.HTTP_PROTOCOL + JSONParser.DOMAIN
                    + JSONParser.COMPANYNAME + "/" + JSONParser.ASPFILE;

            try {
                HttpPost request = new HttpPost(webUrl);
                MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                multipartEntity.addPart("token",new StringBody(Constants.TOKEN));
                multipartEntity.addPart("userid", new StringBody(UID));
                String fileName=params[0];
                // The name the file was stored under during the storage upload.
                multipartEntity.addPart("filename", new StringBody(fileName));
                multipartEntity.addPart("op", new StringBody("UPLOADFILES"));
                multipartEntity.addPart("JobID", new StringBody(String.valueOf(JobId)));
                multipartEntity.addPart("FileType", new StringBody(fileType));
                Log.e("FTYPE",fileType);
                Log.e("JOBID",String.valueOf(JobId));
                // The local path is only logged; the file bytes went to storage earlier, and this
                // request carries only metadata.
                Log.e("Image",filePath);

                request.setEntity(multipartEntity);

                mHttpClient.execute(request, new WebserviceResponseHandler());
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on failure too, so the client is released after its one request.
                mHttpClient.getConnectionManager().shutdown();
            }

            return null;
        }

        private class WebserviceResponseHandler  implements
                ResponseHandler
        {
            @Override
            public Object handleResponse(HttpResponse response)
                    throws ClientProtocolException, IOException {

                // Reads the whole response body into a string for onPostExecute.
                String str = EntityUtils.toString(response.getEntity());
                _data = str;

                return null;
            }

        }
    }
}
