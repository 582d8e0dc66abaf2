package com.soldanor.cic;

import android.app.Activity;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.jsibbold.zoomage.ZoomageView;
import com.soldanor.teamconnector.R;

/**
 * Shows the image at the "image" URL full screen; pinch and double tap zoom it.
 */
public class ZoomImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image);

        ZoomageView imageView = (ZoomageView) findViewById(R.id.zoom_image_view);
        Glide.with(this).load(getIntent().getExtras().getString("image")).into(imageView);
    }
}
