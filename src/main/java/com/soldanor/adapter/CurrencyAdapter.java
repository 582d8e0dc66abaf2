/*
 * Shows currency names in a list, reusing the order list row layout and its order_name text view.
 */
package com.soldanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldanor.customobjects.CurrencyObject;
import com.soldanor.teamconnector.R;

import java.util.ArrayList;

/**
 * Adapter class for all Currency List
 */
public class CurrencyAdapter extends BaseAdapter {
    public ArrayList<CurrencyObject> currencyList;
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Holds the passed list by reference. The inflater comes from this context.
     */
    public CurrencyAdapter(Context applicationContext, ArrayList<CurrencyObject> currencyList) {
        mContext = applicationContext;
        this.currencyList = currencyList;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return currencyList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the currency object itself at that index. Item ids are all zero.
        return currencyList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is and only its text is rewritten, so rows carry no other
        // per-item state.
        if (view == null) {
            view = inflater.inflate(R.layout.items_order_list, null);
        }
        TextView txt_currency_name = (TextView) view.findViewById(R.id.order_name);
        txt_currency_name.setText(currencyList.get(i).getCurrencyName());
        return view;
    }
}
