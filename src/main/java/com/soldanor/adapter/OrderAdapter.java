/*
 * Binds order records to rows of a plain ListView, inflating a fresh row on each call without
 * reusing convertView. Each row shows the order number, date, company name and a total. The
 * total's header depends on the public isOrder flag, and its format depends on a "CUSTOMER"
 * session value read through CommonFunction. Both are read again on every getView, so a change to
 * isOrder shows only after the list redraws.
 */
package com.soldanor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.soldanor.classes.CommonFunction;
import com.soldanor.customobjects.OrderListObject;
import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.teamconnector.R;
import com.soldanor.utils.Utility;

import java.util.ArrayList;
import java.util.Locale;

public class OrderAdapter extends BaseAdapter {

    public Context mctx;
    public ArrayList<OrderListObject> allList;
    /**
     * Defaults to false, so rows are labelled as quotations unless the caller sets it before
     * drawing.
     */
    public Boolean isOrder = false;
    CommonFunction _commonFunction;
    private LayoutInflater inflater;

    public OrderAdapter(Context ctx, ArrayList<OrderListObject> allList) {
        this.mctx = ctx;
        this.allList = allList;
        inflater = (LayoutInflater) mctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _commonFunction = new CommonFunction(mctx);
    }

    @Override
    public int getCount() {
        // allList must not be null here, since size is called on it directly.
        return allList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, and getItemId returns 0, so callers must read rows from
        // allList themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = inflater.inflate(R.layout.items_allorderlists, null);
        HelveticaNueTextView no, date, total, companyName, headerTotal;
        no = view.findViewById(R.id.order_no);
        total = view.findViewById(R.id.order_total);
        date = view.findViewById(R.id.order_date);
        companyName = view.findViewById(R.id.txt_company_name);
        headerTotal = view.findViewById(R.id.order_header_total);

        if (isOrder) {
            headerTotal.setText("Order Total:");
        } else {
            headerTotal.setText("Quotation Total:");
        }
        date.setTextColor(Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(mctx, R.color.navy_blue))));
        no.setText(allList.get(position).getOrderNo());

        // A session value of exactly "1" shows the amount text as stored; any other value parses
        // and reformats it. The lookup runs once per row.
        if (_commonFunction.getPrefInstance().getSession("CUSTOMER").equals("1")) {
            total.setText(allList.get(position).getOrderAmount());
        } else {
            // Locale.ENGLISH keeps a dot as the decimal separator on any device: an amount of 12.5
            // becomes "12.50" followed by a space and the currency name.
            String Total = String.format(Locale.ENGLISH, "%.2f", Utility.getDoubleValue(allList.get(position).getOrderAmount())) + " " + allList.get(position).getCurrencyName();
            total.setText(Total);
        }
        date.setText(allList.get(position).getOrderDate());
        companyName.setText(allList.get(position).getCompanyName());

        return view;
    }


}
