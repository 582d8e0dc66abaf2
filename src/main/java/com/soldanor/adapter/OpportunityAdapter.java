/*
 * Lists OpportunityObject entries in the item_contacts layout, showing the opportunity name in
 * title case and the related lead after a "Lead Name: " label. A ViewHolder kept in each row's tag
 * lets recycled rows skip the view lookups.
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

import com.soldanor.customobjects.OpportunityObject;
import com.soldanor.teamconnector.R;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.text.WordUtils;

public class OpportunityAdapter extends ArrayAdapter<OpportunityObject> {

    public Context mctx;
    public ArrayList<OpportunityObject> allOpportunities;

    private LayoutInflater inflater;

    public OpportunityAdapter(Context context, ArrayList<OpportunityObject> allOpportunities) {
        super(context, R.layout.item_contacts, allOpportunities);
        this.mctx = context;
        this.allOpportunities = allOpportunities;
        this.inflater = (LayoutInflater )mctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position,  View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_contacts, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
             holder = (ViewHolder)convertView.getTag();
        }

        // The name is lowercased with the device's default locale, then capitalizeFully
        // capitalizes each word; e.g. "BIG DEAL" gives "Big Deal".
        String sOppoName = allOpportunities.get(position).getName().toLowerCase(Locale.getDefault());

        holder.contact_name.setText(WordUtils.capitalizeFully(sOppoName));
        // Unlike the lead and note lists, the label is written on every row, even when the lead
        // text is empty.
        holder.lead_name.setText("Lead Name: " + allOpportunities.get(position).getLead());

        return  convertView;
    }

    /**
     * lead_name is bound to the company_name view of the shared layout.
     */
    static class ViewHolder {

        @InjectView(R.id.contact_name)
        TextView contact_name;
        @InjectView(R.id.company_name)
        TextView lead_name;


        public ViewHolder(View view){
            ButterKnife.inject(this, view);
        }
    }

}
