/*
 * Extends the Maps MapFragment by laying a transparent, full-size FrameLayout over the map view
 * that super.onCreateView returns. The overlay calls the listener given to setListener on each
 * finger down and finger up. It then passes the event on as usual, so map gestures keep working.
 * setListener must be called before the first touch reaches the map.
 */
package com.soldanor.teamconnector;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.MapFragment;

public class CustomMapFragment extends MapFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, parent, savedInstanceState);
        // transparent overlay that reports touches on the map
        TouchableWrapper frameLayout = new TouchableWrapper(getActivity());
        frameLayout.setBackgroundColor(getResources()
                .getColor(android.R.color.transparent));
        ((ViewGroup) layout).addView(frameLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    public interface OnTouchListener {
        public abstract void onTouch();
    }

    private OnTouchListener mListener;

    public void setListener(final OnTouchListener listener) {
        mListener = listener;
    }

    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(final Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(final MotionEvent event) {
            // Only ACTION_DOWN and ACTION_UP are reported; moves and cancels pass without a
            // callback. The event is never consumed here, because the return value comes from the
            // superclass.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mListener.onTouch();
                    break;

                case MotionEvent.ACTION_UP:
                    mListener.onTouch();
                    break;
            }
            return super.dispatchTouchEvent(event);
        }
    }
}
