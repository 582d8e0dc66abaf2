/*
 * Uploads one local file to an S3 bucket as a public-read object and reports the outcome to a
 * listener. Constructing the object does all the work: it stores the bucket name in the shared
 * AWS_Constants fields, builds a client from the given keys and starts a background task with the
 * file's Uri. On the main thread, the task then hands the listener either an error message or a
 * built object URL.
 */
package com.peltaro;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;

import java.io.File;

public class AmazonFileUploadUtil {
    /**
     * These file type values are matched case-insensitively against mFileType to choose a bucket.
     * Any other value falls back to the picture bucket.
     */
    public static String TEXT = "text";
    public static String IMAGE = "image";
    public static String AUDIO = "audio";
    public static String VIDEO = "video";
    /**
     * Static, so it is shared by every instance. A task reads whichever client was last assigned
     * when its background step runs.
     */
    private static AmazonS3Client s3Client;
    private Context mContext;
    private String mPath = "";
    private String mFileName = "";
    AmazonUploadListener amazonlistener;
    private String mFileType = "";

    public AmazonFileUploadUtil(Context mContext, String pathURl, String mFileName, String mFileType, AmazonUploadListener amazonlistener, String awsBucket, String accessKey, String security_key) {
        // All three buckets get the same name, so the type check in doInBackground picks the same
        // bucket whatever the type.
        AWS_Constants.AUDIO_BUCKET = awsBucket;
        AWS_Constants.VIDEO_BUCKET = awsBucket;
        AWS_Constants.PICTURE_BUCKET = awsBucket;

        this.mContext = mContext;
        this.mPath = pathURl;
        this.mFileName = mFileName;
        this.mFileType = mFileType;
        this.amazonlistener = amazonlistener;
        BasicAWSCredentials credentials = new BasicAWSCredentials(accessKey, security_key);
        AmazonS3Client client = new AmazonS3Client(credentials);
        String endpoint = System.getProperty("s3.endpoint"); // setting: S3 endpoint URL; unset means AWS
        // With a custom endpoint, path-style access puts the bucket in the URL path rather than in
        // the host name. This matches the shape of the success URL built in onPostExecute.
        if (endpoint != null) {
            client.setEndpoint(endpoint);
            client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
        }
        s3Client = client; // set up before an upload already running picks it up
        S3PutObjectTask task = new S3PutObjectTask(mFileName, this.mFileType);
        // A file Uri built from the path is the single argument that doInBackground expects.
        task.execute(Uri.fromFile(new File(pathURl)));
    }

    /**
     * A null error message means success, and onPostExecute tests only this field.
     */
    private class S3TaskResult {
        String errorMessage = null;

        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }
    }

    private class S3PutObjectTask extends AsyncTask<Uri, Void, S3TaskResult> {
        ProgressDialog dialog;
        String mFileName = "";
        String mFileType = "";
        String amazonURL = "";
        String uploadBucket = "";

        public S3PutObjectTask(String mFileName, String mFileType) {
            this.mFileName = mFileName;
            this.mFileType = mFileType;
        }

        /**
         * The dialog needs an Activity context, so none is shown otherwise. onPostExecute checks
         * the same condition before dismissing it.
         */
        protected void onPreExecute() {
            if (mContext instanceof Activity) {
                dialog = new ProgressDialog(mContext);
                dialog.setMessage("Uploading...");
                dialog.setCancelable(false);
                dialog.show();
            }
        }

        protected S3TaskResult doInBackground(Uri... uris) {
            if (uris == null || uris.length != 1) {
                return null;
            }
            Uri uri = uris[0];
            ContentResolver resolver = mContext.getContentResolver();
            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setContentType(resolver.getType(uri));
            S3TaskResult result = new S3TaskResult();
            try {
                String bucketName = AWS_Constants.PICTURE_BUCKET;
                if (mFileType.equalsIgnoreCase(AUDIO)) {
                    bucketName = AWS_Constants.AUDIO_BUCKET;
                } else if (mFileType.equalsIgnoreCase(VIDEO)) {
                    bucketName = AWS_Constants.VIDEO_BUCKET;
                } else if (mFileType.equalsIgnoreCase(IMAGE)) {
                    bucketName = AWS_Constants.PICTURE_BUCKET;
                }
                // Every use of the bucket name passes through getPictureBucket, so the bucket that
                // is checked, created and written is the same one. uploadBucket keeps that name
                // for the URL.
                if (!s3Client.doesBucketExist(AWS_Constants.getPictureBucket(mFileName, bucketName))) {
                    s3Client.createBucket(AWS_Constants.getPictureBucket(mFileName, bucketName));
                }

                uploadBucket = AWS_Constants.getPictureBucket(mFileName, bucketName);
                PutObjectRequest por = new PutObjectRequest(AWS_Constants.getPictureBucket(mFileName, bucketName), mFileName, resolver.openInputStream(uri), metadata);
                // Public-read lets the plain URL handed to the listener fetch the object without
                // credentials.
                por.withCannedAcl(CannedAccessControlList.PublicRead);
                s3Client.putObject(por);
            } catch (Exception e) {
                // Falling back to toString keeps the message non-null, because a null message
                // would be reported as success.
                result.setErrorMessage(e.getMessage() != null ? e.getMessage() : e.toString());
            }
            return result;
        }

        protected void onPostExecute(S3TaskResult result) {
            if (mContext instanceof Activity) {
                dialog.dismiss();
            }

            if (result.getErrorMessage() != null) {
                Log.e("Error Message", result.getErrorMessage());
                amazonlistener.onUploadFailed(result.getErrorMessage());
            } else {
                // Example: with no endpoint property, bucket "photos" and key "a.jpg" give the
                // default S3 host followed by /photos/a.jpg.
                amazonURL = System.getProperty("s3.endpoint", "https://s3.amazonaws.com") + "/"
                        + uploadBucket + "/" + mFileName;
                amazonlistener.onUploadSuccess(amazonURL, mFileName);
            }
        }
    }
}
