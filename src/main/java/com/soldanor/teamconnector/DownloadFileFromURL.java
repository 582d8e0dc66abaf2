package com.soldanor.teamconnector;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the URL given to execute into filePath, showing the percentage on the bar. A finished
 * image shows in FileDetailsActivity's preview; when an extension is given, the finished file is
 * also opened with an app for that type.
 */
public class DownloadFileFromURL extends AsyncTask<String, Integer, String> {

    private final ProgressBar progressBar;
    private final String filePath;
    private final String extension;

    public DownloadFileFromURL(ProgressBar progressBar, String filePath) {
        this(progressBar, filePath, null);
    }

    public DownloadFileFromURL(ProgressBar progressBar, String filePath, String extension) {
        this.progressBar = progressBar;
        this.filePath = filePath;
        this.extension = extension;
    }

    /**
     * Returns the file path, or null when the download failed; a partial file is deleted so the
     * callers' "already downloaded" check stays false.
     */
    @Override
    protected String doInBackground(String... urls) {
        File file = new File(filePath);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            int length = connection.getContentLength();
            file.getParentFile().mkdirs();
            try (InputStream input = connection.getInputStream();
                 OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long total = 0;
                int count;
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                    total += count;
                    // An unknown length (-1) gives no progress updates.
                    if (length > 0) {
                        publishProgress((int) (total * 100 / length));
                    }
                }
                output.close();
                input.close();
            } finally {
                connection.disconnect();
            }
            return filePath;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        progressBar.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        Context context = progressBar.getContext();
        if (result == null) {
            Toast.makeText(context, "Download failed. Please try again.", Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.setProgress(100);
        Toast.makeText(context, "File downloaded", Toast.LENGTH_SHORT).show();
        if (context instanceof FileDetailsActivity) {
            ((FileDetailsActivity) context).new LoadFileImage().executeOnExecutor(THREAD_POOL_EXECUTOR, result);
        }
        if (extension == null) {
            return;
        }
        // Same provider as VisitResultActivity's camera and player intents.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".my.package.name.provider", new File(result));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app found to open this file.", Toast.LENGTH_SHORT).show();
        }
    }
}
