/*
 * Refreshes two cached JSON lists from the web service each time an intent is handled. The
 * opportunity list is downloaded only when its file is missing or more than 180 seconds old and a
 * MainUserID is stored in the SETTINGS preferences. The lead-source list is requested on every
 * run. Each response goes through postData, then saveData parses it and replaces the file, and a
 * broadcast marks the end of the run.
 */
package com.soldanor.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.soldanor.classes.CommonFunction;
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

public class DownloadDynamicDataService extends IntentService {

    CommonFunction _commonFunction;

    public DownloadDynamicDataService() {
        super("Download Dynamic Data");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        File folder = new File(Constants.CRM_FILE_PATH);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        boolean expiredOpportunityData = getIsFileExpired(Constants.OpportunityFilePath);
        Log.e("FILEEXPIRED", "" + expiredOpportunityData);
        String uid = "";
        SharedPreferences settings = getSharedPreferences(
                "SETTINGS", Context.MODE_PRIVATE);
        uid = settings.getString("MainUserID", "");
        // An empty user ID skips this block. Any failure here, including an empty or non-JSON
        // response, keeps the old file and moves on to the lead-source request.
        if (expiredOpportunityData && uid.length() > 0) {
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
                nameValuePairs.add(new BasicNameValuePair("op", "OPPORTUNITYDDL"));
                nameValuePairs.add(new BasicNameValuePair("userid", uid));
                Log.e("POSTED UID", uid);
                nameValuePairs.add(new BasicNameValuePair("token", Constants.TOKEN));
                String serverResponse = postData(nameValuePairs);
                saveData(serverResponse, Constants.OpportunityFilePath);
                Log.e("DOWNLOADED", "OPPORTUNITYDDL");
            } catch (Exception e) {
            }
        }

        // This request is not gated on file age or on the user ID, so it is sent with userid ""
        // when none is stored.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
        nameValuePairs.add(new BasicNameValuePair("op", "LEADSOURCE"));
        nameValuePairs.add(new BasicNameValuePair("userid", uid));
        nameValuePairs.add(new BasicNameValuePair("token", Constants.TOKEN));
        String serverResponse = postData(nameValuePairs);
        try {
            saveData(serverResponse, Constants.LeadSourceFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("DOWNLOADED", "LEADSOURCE");

        // Sent even if both downloads failed, so it marks the end of the run, not fresh data.
        sendBroadcast(new Intent("com.soldanor.teamconnector.OPPORTUNITY_DOWNLOAD"));

    }

    /**
     * Parsing comes first, so an invalid response throws before the old file is deleted. The file
     * receives the JSONObject's own serialization rather than the raw text.
     */
    public void saveData(String filedata, String filePath) throws Exception {
        JSONObject data = new JSONObject(filedata);
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        Log.e("result", "" + data);


        FileWriter fw = new FileWriter(filePath);
        try {
            fw.write(data.toString());
            fw.flush();
        } finally {
            fw.close();
        }
    }

    /**
     * Returns "" on protocol or I/O errors, and saveData then rejects that as invalid JSON. A new
     * client is used for each call and shut down in finally.
     */
    public String postData(List<NameValuePair> nameValuePairs) {
        String data = "";
        HttpClient httpClient = new DefaultHttpClient();
        // Creating HTTP Post
        JSONParser.resetWebserviceURL(getApplicationContext());
        HttpPost httpPost = new HttpPost(JSONParser.webservicePostURL);
        try {
            // Url Encoding the POST parameters
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            data = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return data;
    }

    /**
     * A missing file counts as expired. Age is counted in whole seconds: a file modified 181.5 s
     * ago gives 181500 / 1000 = 181 > 180, so it is expired, while 180.9 s gives 180 and the file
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
