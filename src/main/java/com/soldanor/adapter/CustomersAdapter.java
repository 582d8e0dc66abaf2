/*
 * Shows customer names in a list using the order list row layout.
 */
package com.soldanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldanor.customobjects.CustomerObject;
import com.soldanor.teamconnector.R;

import java.util.ArrayList;

/**
 * Adapter class for all Customers
 */
public class CustomersAdapter extends BaseAdapter {
    /**
     * The constructor replaces this empty initial list with its argument, so getCount reads the
     * caller's list.
     */
    private ArrayList<CustomerObject> allcustomer = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public CustomersAdapter(Context context, ArrayList<CustomerObject> allCustomer) {
        this.context = context;
        this.allcustomer = allCustomer;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return allcustomer.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new row on every call, ignoring the view passed in, and sets only the
        // customer name.
        View view1 = inflater.inflate(R.layout.items_order_list, null);
        TextView order_name = (TextView) view1.findViewById(R.id.order_name);
        order_name.setText(allcustomer.get(i).getCustomerName());
        return view1;
    }

}
