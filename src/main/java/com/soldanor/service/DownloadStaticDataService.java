/*
 * Downloads the dropdown and notes lists when their cache is stale and writes each response to a
 * local JSON file. Handling an intent first makes sure the upload and file folders exist, then
 * checks the age of the country list file only. When that file is missing or older than 180
 * seconds, DROPDOWNLIST is fetched into the country list file and NOTESDDL into the notes file.
 * Both requests share one try block, so the notes file is refreshed only together with a stale
 * country list.
 */
package com.soldanor.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.soldanor.classes.JSONParser;
import com.soldanor.utils.Constants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class DownloadStaticDataService extends IntentService {

    public DownloadStaticDataService() {
        super("DownloadStaticDataService");
    }

    public DownloadStaticDataService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // FileWriter does not create missing parent directories, so the folders are made before
        // any download is written.
        File folder = new File(Constants.CRM_UPLOAD_PATH);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        folder = new File(Constants.CRM_FILE_PATH);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        boolean expiredCountryList = getIsFileExpired(Constants.CountryListFilePath);
        List<NameValuePair> nameValuePairs;
        if (expiredCountryList) {
            try {
                nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("op", "DROPDOWNLIST"));
                nameValuePairs.add(new BasicNameValuePair("token", Constants.TOKEN));
                // Call postData which returns JSON data from URL
                String serverData = postData(nameValuePairs);

                Log.e("RESPONSE DATA", serverData + "--");

                // saving downloaded file from server
                saveData(serverData, Constants.CountryListFilePath);
                Log.e("DOWNLOADED", "DROPDOWNLIST");

                // Reached only if the country list was saved, because saveData throws on an empty
                // or non-JSON response and skips straight to the catch.
                nameValuePairs = new ArrayList<NameValuePair>(2);
                nameValuePairs.add(new BasicNameValuePair("op", "NOTESDDL"));
                nameValuePairs.add(new BasicNameValuePair("token", Constants.TOKEN));
                // Call postData which returns JSON data from URL
                serverData = postData(nameValuePairs);

                // saving downloaded file from server
                saveData(serverData, Constants.NotesListFilePath);
                Log.e("DOWNLOADED", "NOTESDDL");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The old file is deleted only after the response parses. An empty or invalid response
     * therefore keeps the cached file and writes nothing.
     */
    private void saveData(String filedata, String filePath) throws Exception {

        // Only a top-level JSON object is accepted, so an array response throws here as well. The
        // file receives the JSONObject's serialization, not the raw body.
        JSONObject data = new JSONObject(filedata);
        Log.e("result", "" + data);
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }


        FileWriter fw = new FileWriter(filePath);
        try {
            fw.write(data.toString());
            fw.flush();
        } finally {
            fw.close();
        }
    }


    /**
     * Posts the given parameters to the web service.
     *
     * @return : response body as a string, empty on failure
     */
    public String postData(List<NameValuePair> nameValuePairs) {
        String data = "";
        HttpClient httpClient = new DefaultHttpClient();
        // resetWebserviceURL runs before the static webservicePostURL is read, so every post goes
        // to the value that call leaves there.
        JSONParser.resetWebserviceURL(getApplicationContext());
        Log.e("POSTEDURL", JSONParser.webservicePostURL);
        HttpPost httpPost = new HttpPost(JSONParser.webservicePostURL);

        // Protocol and I/O errors leave data as "", which saveData in the caller rejects.
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            data = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } finally {
            // Each call creates its own client and shuts it down here, on success or failure.
            httpClient.getConnectionManager().shutdown();
        }

        return data;
    }


    /**
     * A missing file counts as expired. For example, a file last modified 200 s ago gives 200000 /
     * 1000 = 200 > 180, so it is expired, while at 180.5 s integer division gives 180 and the file
     * is still fresh.
     */
    public boolean getIsFileExpired(String filePath) {
        File file = new File(filePath);
        boolean fileexpired = false;
        if (file.exists()) {
            Date lastModDate = new Date(file.lastModified());
            Calendar cal = Calendar.getInstance();
            cal.setTime(lastModDate);
            long timeDifference = (Calendar.getInstance().getTimeInMillis() - cal.getTimeInMillis());
            if (timeDifference / 1000 > 180)
                fileexpired = true;
        } else {
            fileexpired = true;
        }
        return fileexpired;
    }

}
