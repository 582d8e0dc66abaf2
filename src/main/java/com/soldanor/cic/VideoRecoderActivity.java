package com.soldanor.cic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.soldanor.utils.Constants;
import com.soldanor.utils.TeamConnectorApplication;

import java.io.File;

/**
 * Records a video with the camera app to CRM_UPLOAD_PATH plus the "video_file_name" extra. A
 * finished recording sets isVideoused on the application, which VisitResultActivity uploads on
 * resume, and returns RESULT_OK; a cancelled one changes nothing.
 */
public class VideoRecoderActivity extends Activity {

    private static final int VIDEO_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the camera app is already open.
        if (savedInstanceState != null) {
            return;
        }
        File videoFile = new File(Constants.CRM_UPLOAD_PATH + getIntent().getExtras().getString("video_file_name"));
        Uri contentUri;
        // Same FileProvider rule as VisitResultActivity's camera capture.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".my.package.name.provider", videoFile);
        } else {
            contentUri = Uri.fromFile(videoFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, VIDEO_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VIDEO_CAPTURE && resultCode == RESULT_OK) {
            ((TeamConnectorApplication) getApplicationContext()).isVideoused = true;
            setResult(RESULT_OK);
        }
        finish();
    }
}
