/*
 * Records microphone audio into a file whose name comes from the launching intent, placed under
 * Constants.CRM_UPLOAD_PATH, and shows a running clock. onCreate only configures the
 * MediaRecorder; StartAudio prepares and starts it and begins a once-a-second timer tick on the
 * handler. stop ends and releases the recorder, either from the stop button or when the clock
 * reaches 8 seconds, and enables Use. Use sets a flag on the application object before closing,
 * while Cancel just closes. The recorder is released and nulled after one recording, and the start
 * button stays disabled, so each screen records once.
 */
package com.soldanor.cic;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.soldanor.teamconnector.R;
import com.soldanor.utils.Constants;
import com.soldanor.utils.TeamConnectorApplication;

import java.io.IOException;
import java.util.Locale;

public class AudioRecordActivity extends Activity{
    private MediaRecorder myAudioRecorder;
    private Handler customHandler = new Handler();
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    /**
     * Uptime at the moment recording started; every tick measures elapsed time from it.
     */
    long startTime = 0L;
    Button startbtn, stopBtn, cancelbtn, useBtn;
    /**
     * After each tick this holds seconds within the current minute, not the total.
     */
    int secs=0;
    TextView timer;
    private String outputFile = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_audio_record);
        startbtn = (Button) findViewById(R.id.startAudio);
        stopBtn = (Button) findViewById(R.id.stop_audio);
        cancelbtn = (Button) findViewById(R.id.cancel);
        useBtn = (Button) findViewById(R.id.use);
        timer=(TextView)findViewById(R.id.audioTimer);
        // Stop and Use stay disabled until a recording has started or finished.
        stopBtn.setEnabled(false);
        useBtn.setEnabled(false);
        Bundle b=getIntent().getExtras();
        String audioname=b.getString("audio_file_name");

        // The output path is the upload directory constant joined directly to the name from the
        // "audio_file_name" extra.
        outputFile = Constants.CRM_UPLOAD_PATH + audioname;
        myAudioRecorder = new MediaRecorder();
        // MediaRecorder needs the source set before the output format, and the format before the
        // encoder and output file, so this order matters.
        myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        myAudioRecorder.setOutputFile(outputFile);
    }   
    
    // Updates the timer display and stops recording automatically at 8 seconds
    private Runnable updateTimerThread = new Runnable() {

        @Override
        public void run() {
            // uptimeMillis is a monotonic clock, so wall-clock changes do not disturb the display.
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
            updatedTime = timeSwapBuff + timeInMilliseconds;
            // Worked example: updatedTime 8450 ms gives secs 8 and mins 0, shown as "00:0:08";
            // minutes are not zero-padded.
            secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            timer.setText("00:"+mins+":"+String.format(Locale.ENGLISH,"%02d", secs));
            // Reposts once a second; stop() removes this pending post.
            customHandler.postDelayed(this, 1000);
            // Elapsed times from 8000 to 8999 ms give secs 8 and end the recording on the first
            // such tick; stop then removes the post just queued.
            if(secs == 8)
            {
                stop();
            }
        }
    };

    public void stop() {

        // Reached only after a successful start, because the stop button and the timer are only
        // active from then on.
        myAudioRecorder.stop();
        myAudioRecorder.release();
        // Nulling marks the recorder as released so onDestroy does not release it a second time.
        myAudioRecorder = null;


        stopBtn.setEnabled(false);
        useBtn.setEnabled(true);
        customHandler.removeCallbacks(updateTimerThread);
        showAlertDiaplg("Audio recorded successfully");
    }
    public void StartAudio(View view){
        try {
            // prepare must come before start; if either throws, the buttons are left unchanged and
            // the error is shown as a toast.
            myAudioRecorder.prepare();
            myAudioRecorder.start();
            startTime = SystemClock.uptimeMillis();
            // A zero delay runs the first tick at once, so the clock shows "00:0:00" immediately.
            customHandler.postDelayed(updateTimerThread, 0);
            startbtn.setEnabled(false);
            stopBtn.setEnabled(true);
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
            showAlertDiaplg("Unable to start audio recording");
        } catch (IOException ioe) {
            ioe.printStackTrace();
            showAlertDiaplg("Unable to start audio recording");
        }
    }
    public void StopAudio(View view){
       stop();
    }
    public void Cancel(View view){
       finish();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending tick so it cannot fire after the activity is gone, then releases the
        // recorder if stop never ran.
        customHandler.removeCallbacks(updateTimerThread);
        if (myAudioRecorder != null) {
            myAudioRecorder.release();
            myAudioRecorder = null;
        }
        super.onDestroy();
    }

    public void Use(View view){
       TeamConnectorApplication tconn=(TeamConnectorApplication)this.getApplicationContext();
        // The flag lives on the application object, so it outlasts this activity once finish()
        // closes it.
        tconn.isAudioused=true;
        finish();
   }
    public void showAlertDiaplg(String message)
    {
        Context context=getApplicationContext();
        Toast toast = Toast.makeText(context,
                message, Toast.LENGTH_SHORT);
        // Places the toast near the top of the screen, 130 pixels down.
        toast.setGravity(Gravity.TOP,0, 130);
        toast.show();
    }
}
