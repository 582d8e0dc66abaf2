/*
 * Shows share entries as checkable text rows. It reuses recycled row views through the convertView
 * check and styles each row with a fixed color, size and padding. The row layout's root must be a
 * CheckedTextView, because getView casts the whole view to it.
 */
package com.soldanor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;

import com.soldanor.customobjects.ShareListObject;
import com.soldanor.teamconnector.R;

import java.util.ArrayList;

public class ShareFileListAdapter
        extends ArrayAdapter<ShareListObject> {

    public Context mctx;
    public ArrayList<ShareListObject> allshareList;
    private LayoutInflater inflater;

    public ShareFileListAdapter(Context ctx, ArrayList<ShareListObject> sharelist) {

        // The same layout id is given to ArrayAdapter, and the same list backs both the superclass
        // and allshareList, so count and item lookups come from ArrayAdapter.
        super(ctx, R.layout.item_fileshare, sharelist);
        this.mctx = ctx;
        this.allshareList = sharelist;
        inflater = (LayoutInflater) mctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // A row is inflated only when nothing is recycled; the ViewHolder stored in the tag marks
        // reused rows so they skip inflation.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_fileshare, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        CheckedTextView chkItem = (CheckedTextView) convertView;
        chkItem.setText(allshareList.get(position).getNAME());
        chkItem.setTextColor(Color.parseColor("#464646"));
        chkItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // Padding is in raw pixels while the text size is in density-independent pixels, so
        // spacing relative to the text varies with screen density.
        chkItem.setPadding(0, 20, 0, 20);

        return convertView;
    }

    static class ViewHolder {
        public ViewHolder(View v) {
            // Binds annotated views inside v to this holder; the holder declares no fields, so it
            // serves only as the tag of a view already set up.
            ButterKnife.inject(this, v);

        }

    }
}
