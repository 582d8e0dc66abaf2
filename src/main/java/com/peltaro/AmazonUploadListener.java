/*
 * Callback for upload outcomes: either an error message, or the object URL and key.
 */
package com.peltaro;

public interface AmazonUploadListener {
    public void onUploadFailed(String errormsg);
    public void onUploadSuccess(String amazonURL, String mFileName);
}
