/*
 * Fills a list with one row per FileObject. Each row shows the file name on top and, beneath it, a
 * line joining the last-modified date, the size in bytes and the extension. Rows are inflated from
 * item_file only when no recycled view is offered, and a ViewHolder kept in the view's tag lets
 * later binds skip the view lookups.
 */
package com.soldanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.soldanor.classes.CommonFunction;
import com.soldanor.customobjects.FileObject;
import com.soldanor.fragments.BaseFragment;
import com.soldanor.teamconnector.R;

import java.util.ArrayList;

public class FileAdapter extends ArrayAdapter<FileObject> {

    public Context mctx;
    /**
     * The same list handed to the superclass, so a change made through either reference is seen by
     * both.
     */
    public ArrayList<FileObject> allfiles;
    CommonFunction _commonFunction;
    public BaseFragment baseFragment;

    private LayoutInflater inflater;

    public FileAdapter(Context context, ArrayList<FileObject> allfiles,BaseFragment baseFragment) {
        super(context, R.layout.item_file, allfiles);
        this.mctx = context;
        this.allfiles = allfiles;
        this.baseFragment = baseFragment;
        this.inflater = (LayoutInflater )mctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _commonFunction = new CommonFunction(mctx);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row can be reused, so one is inflated and its holder stored
        // as the tag; otherwise the holder saved by that earlier inflate is taken back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_file, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // Builds the detail line shown in file_date; e.g. date D, size 2048 and extension pdf give
        // "D 2048 bytes - pdf".
        String filename = allfiles.get(position).getLastModifiedDate() + " " + allfiles.get(position).getImageSize() + " bytes - " + allfiles.get(position).getFileExt();

        holder.filename.setText(allfiles.get(position).getFileName());
        holder.file_date.setText(filename);

        return  convertView;
    }

    /**
     * Holds the three views of a row, which ButterKnife.inject fills from their annotated ids when
     * the holder is built.
     */
    static class ViewHolder {

        @InjectView(R.id.filename)
        TextView filename;
        @InjectView(R.id.file_date)
        TextView file_date;
        @InjectView(R.id.file_icon)
        ImageView file_icon;


        public ViewHolder(View view){
            ButterKnife.inject(this, view);
        }
    }

}
