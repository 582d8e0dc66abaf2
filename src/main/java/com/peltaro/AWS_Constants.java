/*
 * Holds the bucket names shared by the upload code and maps the picture bucket to the name sent to
 * S3. Each upload setup overwrites the static fields.
 */
package com.peltaro;

public class AWS_Constants {

    public static String PICTURE_BUCKET = "MyTeamConnector";
    public static String AUDIO_BUCKET = "MyTeamConnector";
    public static String VIDEO_BUCKET ="MyTeamConnector";

    /**
     * The result depends only on PICTURE_BUCKET. A case-insensitive match keeps the mixed-case
     * name, and any other value is lowercased, so "Photos" becomes "photos".
     */
    public static String getPictureBucket(String fileName, String bucketName) {
        if (PICTURE_BUCKET.equalsIgnoreCase("MyTeamConnector")) {
            return "MyTeamConnector";
        } else {
            return PICTURE_BUCKET.toLowerCase();
        }

    }

    public static String getPictureBucket(String smallUserID) {

        if (PICTURE_BUCKET.equalsIgnoreCase("MyTeamConnector")) {
            return "MyTeamConnector";
        } else {
            return PICTURE_BUCKET.toLowerCase();
        }

    }


}
