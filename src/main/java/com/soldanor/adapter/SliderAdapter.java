/*
 * Supplies four fixed intro slides to a ViewPager, each inflated from item_slide with its own
 * drawable and caption. instantiateItem builds and adds each page, destroyItem removes it, and the
 * page View itself serves as the key.
 */
package com.soldanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soldanor.teamconnector.R;

public class SliderAdapter extends PagerAdapter {
    View layout;

    Context mctx;

    public SliderAdapter(Context ctx) {
        mctx = ctx;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position) {

        layout = ((LayoutInflater) mctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_slide, null);
        ImageView slideiconimg = layout.findViewById(R.id.slideIconImg);
        TextView slidetext = layout.findViewById(R.id.slideText);

        // Positions map to the drawables in reverse: position 0 shows slide04, down to position 3,
        // which shows slide01 with an empty caption.
        if (position == 0) {
            slideiconimg.setImageResource(R.drawable.slide04);
            slidetext.setText("Find the things you use most");

        } else if (position == 1) {
            slideiconimg.setImageResource(R.drawable.slide03);
            slidetext.setText("Quickly Email, call or get direction");

        } else if (position == 2) {
            slideiconimg.setImageResource(R.drawable.slide02);
            slidetext.setText("Get Stuff Done");

        } else if (position == 3) {
            slideiconimg.setImageResource(R.drawable.slide01);
            slidetext.setText("");
        }

        ViewPager vp = (ViewPager) container;
        // Index 0 inserts the page first among the pager's children; the returned View is what
        // isViewFromObject matches by identity.
        vp.addView(layout, 0);

        return layout;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        vp.removeView(view);
    }

    @Override
    public int getCount() {
        // This count must match the four branches above; a larger count would show the layout's
        // default image and text.
        return 4;
    }
}
