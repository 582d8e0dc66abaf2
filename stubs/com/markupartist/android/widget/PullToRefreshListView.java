// Stand-in for the PullToRefreshListView library's list: a ListView whose one header view ("Tap to refresh") starts a refresh when tapped.
package com.markupartist.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends ListView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final TextView header;
    private OnRefreshListener onRefreshListener;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        header = new TextView(context);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        header.setPadding(padding, padding, padding, padding);
        header.setGravity(Gravity.CENTER);
        header.setText("Tap to refresh");
        header.setOnClickListener(v -> refresh());
        addHeaderView(header);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /** What a tap on the header does; tests may call it too. */
    public void refresh() {
        header.setText("Loading...");
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    public void onRefreshComplete() {
        header.setText("Tap to refresh");
    }
}
