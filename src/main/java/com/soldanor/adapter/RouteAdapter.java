/*
 * Shows received route plans in a ListView, inflating a new row per call and filling the route
 * name, date and job title from the bean at that position. getItem and getItemId return null and 0
 * for every position, so selection code must index routelist itself. routelist must be non-null,
 * because getCount calls size on it unguarded.
 */
package com.soldanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.soldanor.classes.CommonFunction;
import com.soldanor.customobjects.RoutePlannerListModel;
import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.teamconnector.R;

import java.util.List;

public class RouteAdapter extends BaseAdapter {

    public Context mctx;
    CommonFunction _commonFunction;
    private LayoutInflater inflater;
    private List<RoutePlannerListModel.ReceivedRouteListBean> routelist;

    public RouteAdapter(Context ctx, List<RoutePlannerListModel.ReceivedRouteListBean> routelist) {
        this.mctx = ctx;
        this.routelist = routelist;
        inflater = (LayoutInflater) mctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _commonFunction = new CommonFunction(mctx);
    }

    @Override
    public int getCount() {
        return routelist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.items_routelists, null);
        RoutePlannerListModel.ReceivedRouteListBean receivedRouteListBean = routelist.get(position);
        HelveticaNueTextView name_tv, date_tv, jobsby_tv;
        name_tv = view.findViewById(R.id.txt_route_name);
        date_tv = view.findViewById(R.id.tv_date);
        jobsby_tv = view.findViewById(R.id.tv_jobsby);

        name_tv.setText(receivedRouteListBean.getRoutePlanName());
        // Only the text before the first space is shown: a date followed by a space and a time
        // displays just the date. A value with no space displays an empty string rather than the
        // whole value, and a null value throws.
        date_tv.setText(receivedRouteListBean.getConvertedRouteDate().contains(" ") ? receivedRouteListBean.getConvertedRouteDate().split(" ")[0] : "");
        jobsby_tv.setText(receivedRouteListBean.getJobTitle());
        return view;
    }


}
