/*
 * Hosts an OrderFragment in the frame_content container and goes back when the save view is
 * tapped. onCreate sets the layout and injects views before adding the fragment, so the container
 * exists when the transaction commits.
 */
package com.soldanor.teamconnector;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.fragments.OrderFragment;

public class OrderActivity extends BaseSlidingActivity {


    @InjectView(R.id.save)
    HelveticaNueTextView save;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.inject(this);

        // Added with tag "order" only when savedInstanceState is null; otherwise the restored one is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_content, new OrderFragment(), "order").commit();
        }


    }

    /**
     * Delegates to onBackPressed, so tapping save acts exactly like the back key.
     */
    @OnClick(R.id.save)
    public void onViewClicked() {
        onBackPressed();
    }
}
