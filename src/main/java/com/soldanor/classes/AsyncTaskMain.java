/*
 * Builds one multipart request body in a constructor, from either a map of PostObject parameters
 * or parallel key and value lists, and fixes the target URL at that moment. When executed, the
 * task calls the listener's pre-execute hook on the UI thread and posts the body on a background
 * thread. It then hands the response text to onTaskCompleted back on the UI thread. Each instance
 * holds a single body and, as an AsyncTask, can run only once.
 */
package com.soldanor.classes;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.apache.http.Consts;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts the parameters as multipart form data to the web service and hands the response body to
 * the listener. A failed request is reported as "", which the callers' JSON parsing rejects.
 */
public class AsyncTaskMain extends AsyncTask<String, Void, String> {

    private final AsyncTaskListener listener;
    /**
     * Filled by the constructor and sent unchanged by doInBackground; BROWSER_COMPATIBLE mode
     * writes the part headers the way a browser form upload does.
     */
    private final MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
    /**
     * Resolved once at construction, so a later change to the URL parts doesn't affect a task that
     * already exists.
     */
    private final String url;

    public AsyncTaskMain(AsyncTaskListener listener, HashMap<String, PostObject> params, Context context) {
        this.listener = listener;
        this.url = currentUrl(context);
        for (Map.Entry<String, PostObject> param : params.entrySet()) {
            PostObject value = param.getValue();
            // A file parameter is streamed from the path in file_url; every other parameter
            // becomes a UTF-8 text part.
            if (value.isFile()) {
                entity.addPart(param.getKey(), new FileBody(new File(value.getFile_url())));
            } else {
                entity.addPart(param.getKey(), stringBody(value.getString_value()));
            }
        }
    }

    public AsyncTaskMain(AsyncTaskListener listener, ArrayList<String> keys, ArrayList<String> values, Context context) {
        this.listener = listener;
        this.url = currentUrl(context);
        // Keys and values are paired by index, so values needs at least as many entries as keys;
        // any extra values are ignored.
        for (int i = 0; i < keys.size(); i++) {
            entity.addPart(keys.get(i), stringBody(values.get(i)));
        }
    }

    // Built at post time, so a changed ASPFILE applies and a restarted process finds its URL.
    private static String currentUrl(Context context) {
        JSONParser.resetWebserviceURL(context);
        return JSONParser.webservicePostURL;
    }

    private static StringBody stringBody(String value) {
        // A null value is sent as an empty text part rather than left out, so the key still
        // reaches the server.
        return new StringBody(value == null ? "" : value, ContentType.create("text/plain", Consts.UTF_8));
    }

    @Override
    protected void onPreExecute() {
        listener.onTaskPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        // A new client is made for each request, and the finally block shuts its connections down
        // whether the post succeeds or throws.
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpPost post = new HttpPost(url);
            post.setEntity(entity);
            HttpResponse response = client.execute(post);
            // The body is read as text whatever the HTTP status, so an error page also reaches the
            // listener.
            return EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (Exception e) {
            Log.e("AsyncTaskMain", url, e);
            return "";
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    @Override
    protected void onPostExecute(String response) {
        // Runs on the UI thread, so the listener may update views directly.
        listener.onTaskCompleted(response);
    }
}
