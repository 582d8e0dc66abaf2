package com.soldanor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soldanor.customobjects.CompanyListObject;

import java.util.List;

/**
 * Spinner adapter that shows company names in black, both for the selected item and for each
 * drop-down row, over the list it was given.
 */
public class CompanySpinnerAdapter extends ArrayAdapter<CompanyListObject> {
    private List<CompanyListObject> companyList;

    // Constructor for initialization
    public CompanySpinnerAdapter(@NonNull Context context, int resource, @NonNull List<CompanyListObject> objects) {
        // The superclass builds each row from the resource layout, which must be a bare TextView
        // for the casts below to hold.
        super(context, resource, objects);
        this.companyList = objects;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return companyList == null ? 0 : companyList.size();
    }

    @Override
    public CompanyListObject getItem(int position) {
        return companyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView textViewName = (TextView) super.getView(position, convertView, parent);
        textViewName.setTextColor(Color.BLACK);
        // Setting the text replaces the default toString label with the company name.
        // getDropDownView does the same, so both views agree.
        textViewName.setText(companyList.get(position).getCompanyName());
        return textViewName;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        TextView textViewName = (TextView) super.getDropDownView(position, convertView, parent);
        textViewName.setTextColor(Color.BLACK);
        textViewName.setText(companyList.get(position).getCompanyName());
        return textViewName;
    }
}
