/*
 * Lists contacts as rows showing a capitalized full name, an optional company line and an
 * underlined Add Order link. Rows are reused through a tagged holder, and every bound field is set
 * on each call so a recycled row never keeps another contact's data. Tapping the link opens
 * AddNewOrderActivity with that contact's ids and display name in the extras. The showAddOrder
 * flag hides the link entirely.
 */
package com.soldanor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.soldanor.customobjects.ContactObject;
import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.teamconnector.AddNewOrderActivity;
import com.soldanor.teamconnector.R;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;

/**
 * Adapter class for all Contacts
 */
@SuppressLint("DefaultLocale")
public class ContactsAdapter extends ArrayAdapter<ContactObject> {
    public ArrayList<ContactObject> allcontacts;
    public Context mctx;
    /**
     * When false, the Add Order link is hidden on every row.
     */
    private boolean showAddOrder;
    private LayoutInflater inflater;

    public ContactsAdapter(final Context mctx, ArrayList<ContactObject> allcontacts, boolean showAddOrder) {
        super(mctx, R.layout.item_contacts, allcontacts);
        this.mctx = mctx;
        this.showAddOrder = showAddOrder;
        this.allcontacts = allcontacts;
        inflater = (LayoutInflater) mctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder mHolder;
        // A new row gets a holder stored as its tag, and a recycled row reads it back, which
        // avoids repeating the view lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.item_contacts, null);
            mHolder = new ViewHolder(view);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        SpannableString content = new SpannableString("Add Order");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        mHolder.newOrder.setText(content);
        mHolder.newOrder.setVisibility(!showAddOrder ? View.GONE : View.VISIBLE);
        // Round-trips the resource color through a hex string. An opaque color such as 0xFF112233
        // becomes "#ff112233" and parses back to the same value.
        mHolder.newOrder.setTextColor(Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(mctx, R.color.navy_blue))));

        // Lowercasing and then capitalizeFully normalizes the case, so "ab" and "CD" give "Ab Cd".
        // trim drops the trailing space when the last name is empty.
        String name = allcontacts.get(position).getFirstName().toLowerCase() + " " +
                allcontacts.get(position).getLastName().toLowerCase();
        mHolder.contact_name.setText(WordUtils.capitalizeFully(name).trim());

        if (allcontacts.get(position).getCompanyName().length() > 0) {
            mHolder.company_name.setText("Company: " + allcontacts.get(position).getCompanyName());
        } else {
            // Cleared explicitly, because a recycled row would otherwise show the previous
            // contact's company.
            mHolder.company_name.setText("");
        }

        // A new listener is set on each bind, so a recycled row opens the order for its current
        // position.
        mHolder.newOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Bundle myBundle = new Bundle();
                Intent mIntent = new Intent(mctx, AddNewOrderActivity.class);
                myBundle.putString("Cust_Id", String.valueOf(allcontacts.get(position).getCustomerID()));
                // The display name is "company - first last", built from the raw, uncapitalized
                // names.
                myBundle.putString("Cust_Name", allcontacts.get(position).getCompanyName() + " - " +
                        allcontacts.get(position).getFirstName() + " " +
                        allcontacts.get(position).getLastName());
                myBundle.putInt("WarehouseID", allcontacts.get(position).getWarehouseID());
                myBundle.putInt("DefaultPaymentTermsId", allcontacts.get(position).getDefaultPaymentTermsId());
                mIntent.putExtras(myBundle);
                mctx.startActivity(mIntent);
            }
        });
        return view;
    }


    static class ViewHolder {
        @InjectView(R.id.contact_name)
        TextView contact_name;
        @InjectView(R.id.newOrder)
        HelveticaNueTextView newOrder;
        @InjectView(R.id.company_name)
        TextView company_name;

        public ViewHolder(View main) {
            ButterKnife.inject(this, main);
        }
    }

}
