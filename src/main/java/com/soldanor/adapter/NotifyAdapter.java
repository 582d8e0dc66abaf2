/*
 * Lists NotifyObject names. Each row is a CheckedTextView from item_notify, and its text, color,
 * size and padding are set again on every bind. A ViewHolder is made and tagged for new rows, but
 * the row view itself is what gets filled.
 */
package com.soldanor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import butterknife.ButterKnife;

import com.soldanor.customobjects.NotifyObject;
import com.soldanor.teamconnector.R;

import java.util.ArrayList;

public class NotifyAdapter extends ArrayAdapter<NotifyObject> {

    public Context mctx;
    public ArrayList<NotifyObject> allnotify;

    private LayoutInflater inflater;

    public NotifyAdapter(Context context, ArrayList<NotifyObject> allnotify) {
        super(context, R.layout.item_notify, allnotify);
        this.mctx = context;
        this.allnotify = allnotify;
        this.inflater = (LayoutInflater )mctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position,  View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_notify, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
             holder = (ViewHolder)convertView.getTag();
        }

        // The inflated row is used directly as the text view, so the root of item_notify must be a
        // CheckedTextView.
        CheckedTextView listText = (CheckedTextView)convertView;
        listText.setText(allnotify.get(position).getNAME());
        // Style is set again on every bind: dark gray text at 15 dip, with 20 pixels of padding
        // above and below (setPadding takes pixels) and none at the sides.
        listText.setTextColor(Color.parseColor("#464646"));
        listText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        listText.setPadding(0, 20, 0, 20);
        return listText;
    }

    /**
     * Declares no view fields; it serves only as the object stored in the row's tag.
     */
    static class ViewHolder {

        public ViewHolder(View view){
            ButterKnife.inject(this, view);
        }
    }

}
