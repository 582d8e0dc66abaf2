/*
 * Shows each company's name in a list row built from the item_company layout.
 */
package com.soldanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.soldanor.customobjects.CompanyListObject;
import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.teamconnector.R;

import java.util.ArrayList;

/**
 * Adapter class for all Companies
 */
public class CompanyAdapter extends BaseAdapter {
    /**
     * Held by reference, so the row count follows later changes to this list once the list view is
     * refreshed.
     */
    public ArrayList<CompanyListObject> allList;
    public Context mctx;
    private LayoutInflater inflater;

    public CompanyAdapter(Context mctx, ArrayList<CompanyListObject> allList) {
        this.mctx = mctx;
        this.allList = allList;
        inflater = (LayoutInflater) mctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return allList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // A fresh row is inflated on every call, so the recycled view passed in is not reused and
        // no holder is kept.
        view = inflater.inflate(R.layout.item_company, null);

        HelveticaNueTextView tv_company_name = view.findViewById(R.id.tv_company_name);
        tv_company_name.setText(allList.get(position).getCompanyName());
        return view;
    }

}
