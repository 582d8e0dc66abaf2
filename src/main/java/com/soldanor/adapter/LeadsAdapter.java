/*
 * Shows one row per LeadObject in the item_contacts layout: the full name in title case and, when
 * there is one, the company. Each row is inflated once, and its ViewHolder is kept in the view's
 * tag so recycled rows skip the view lookups.
 */
package com.soldanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.soldanor.customobjects.LeadObject;
import com.soldanor.teamconnector.R;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;

public class LeadsAdapter extends ArrayAdapter<LeadObject> {

    public Context mctx;
    public ArrayList<LeadObject> allleads;

    private LayoutInflater inflater;

    public LeadsAdapter(Context context, ArrayList<LeadObject> allleads) {
        super(context, R.layout.item_contacts, allleads);
        this.mctx = context;
        this.allleads = allleads;
        this.inflater = (LayoutInflater )mctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position,  View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // With no row to reuse, one is inflated and its holder kept in the tag; otherwise the
        // stored holder is taken back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_contacts, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Both names are lowercased and joined, then capitalizeFully capitalizes each word split
        // by whitespace; e.g. "mARY" and "SMITH" give "Mary Smith".
        String fname = allleads.get(position).getFirstName().toLowerCase() + " " + allleads.get(position).getLastName().toLowerCase();
        holder.contact_name.setText(WordUtils.capitalizeFully(fname));

        // An empty company clears the line, so a recycled row does not keep the company of the
        // lead it showed before.
        if(allleads.get(position).getCompany().length() > 0){
            holder.company_name.setText("Company: " + allleads.get(position).getCompany() );
        }else{
            holder.company_name.setText("");
        }

        return  convertView;
    }

    /**
     * ButterKnife.inject fills both fields from their annotated ids when the holder is built.
     */
    static class ViewHolder {

        @InjectView(R.id.contact_name)
        TextView contact_name;
        @InjectView(R.id.company_name)
        TextView company_name;


        public ViewHolder(View view){
            ButterKnife.inject(this, view);
        }
    }

}
