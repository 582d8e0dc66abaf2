/*
 * Runs an introductory slide pager, then leaves for the dashboard or the master screen. onCreate
 * binds views, attaches a SliderAdapter and page indicator, and shows a skip button. Page changes
 * swap in the main start button on the page at index 3. Either button stores SLIDE_SHOWING as "1"
 * and then picks the next screen from the CUSTOMER session value.
 */
package com.soldanor.teamconnector;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.adapter.SliderAdapter;
import com.viewpagerindicator.CirclePageIndicator;

public class GetStartedActivity extends BaseActivity {

    SliderAdapter adapter;

    @InjectView(R.id.slidepager)
    ViewPager slidepager;
    @InjectView(R.id.pageIndicator)
    CirclePageIndicator pageIndicator;
    @InjectView(R.id.getstartedBtn)
    ImageView getstartedBtn;
    @InjectView(R.id.getstartedBtn_Main)
    ImageView getstartedBtn_Main;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getstarted);
        prepareKnives();
        LoadSlides();
        getstartedBtn.setImageResource(R.drawable.skip_button);
        getstartedBtn.setVisibility(View.VISIBLE);
    }

    private void LoadSlides() {
        adapter = new SliderAdapter(GetStartedActivity.this);
        slidepager.setAdapter(adapter);
        slidepager.setCurrentItem(0);
        pageIndicator.setViewPager(slidepager);
        pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 3 is the fourth page: the skip button turns INVISIBLE, keeping its space,
                // and the main button appears. On any other page the main button is GONE and the
                // skip image is set again.
                if (position == 3) {
                    getstartedBtn_Main.setVisibility(View.VISIBLE);
                    getstartedBtn.setVisibility(View.INVISIBLE);
                } else {
                    getstartedBtn_Main.setVisibility(View.GONE);
                    getstartedBtn.setImageResource(R.drawable.skip_button);
                    getstartedBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @OnClick(R.id.getstartedBtn_Main)
    public void gotoTerms(View view) {
        gotoTerms();
    }

    @OnClick(R.id.getstartedBtn)
    public void gotoTerms() {
        _commonFunction.getPrefInstance().setSession("SLIDE_SHOWING", "1");

        // A CUSTOMER value of "1" opens DashboardActivity; any other string, including an empty
        // one, opens MasterActivity.
        if (_commonFunction.getPrefInstance().getSession("CUSTOMER").equals("1")) {
            _commonFunction.showIntent(DashboardActivity.class, "");
        } else {
            _commonFunction.showIntent(MasterActivity.class);
        }
    }
}
