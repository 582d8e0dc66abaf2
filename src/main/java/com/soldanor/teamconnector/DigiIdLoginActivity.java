package com.soldanor.teamconnector;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the Digi ID nonce ("digi_id") for the user to confirm in the Digi ID app, while
 * LoginActivity polls VERIFYNONCEFORAPP. LoginActivity's "finish_activity" broadcast, sent once
 * the nonce is verified or refused, closes this screen.
 */
public class DigiIdLoginActivity extends AppCompatActivity {

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digi_id_login);

        final String nonce = getIntent().getStringExtra("digi_id");
        ((TextView) findViewById(R.id.digi_id_nonce)).setText(nonce);

        // Hands the nonce to whichever installed app handles it.
        findViewById(R.id.open_digi_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(nonce)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(DigiIdLoginActivity.this, "Digi ID app is not installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        registerReceiver(finishReceiver, new IntentFilter("finish_activity"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
