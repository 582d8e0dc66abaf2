/*
 * Binds a FileAdapter.ViewHolder to the views of one file row and clears it again. inject looks up
 * each required view by id in the source and casts it into the matching field, and reset sets the
 * same three fields back to null.
 */
package com.soldanor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldanor.teamconnector.R;

public class FileAdapter$ViewHolder$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.soldanor.adapter.FileAdapter.ViewHolder target, Object source) {
		View view;
		// findRequiredView fails with the quoted field description when the id is absent, so the
		// row layout must contain all three ids.
		view = finder.findRequiredView(source, R.id.filename, "field 'filename'");
		target.filename = (TextView) view;
		view = finder.findRequiredView(source, R.id.file_date, "field 'file_date'");
		target.file_date = (TextView) view;
		view = finder.findRequiredView(source, R.id.file_icon, "field 'file_icon'");
		target.file_icon = (ImageView) view;
	}

	public static void reset(com.soldanor.adapter.FileAdapter.ViewHolder target) {
		target.filename = null;
		target.file_date = null;
		target.file_icon = null;
	}
}
