package com.soldanor.classes;

/**
 * Callback of AsyncTaskMain: called before the post and with the response body after it.
 */
public interface AsyncTaskListener {

    void onTaskPreExecute();

    void onTaskCompleted(String response);
}
