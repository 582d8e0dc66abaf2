/*
 * Declares a ListView subclass whose two scroll callbacks return without acting.
 */
package com.soldanor.customviews;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that implements OnScrollListener with empty callbacks.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Only the Context constructor exists, so instances are built in code. Inflating from layout
	 * XML needs a constructor that takes an AttributeSet.
	 */
	public CustomListView(Context context) {
		super(context);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
