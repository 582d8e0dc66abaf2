/*
 * Lists the jobs attached to a route in a plain ListView, inflating one new row per getView, each
 * with job description, location and a pickup-or-drop label. A null list counts as empty, so the
 * adapter can be built before the jobs arrive. getView indexes the list directly and relies on
 * getCount to keep positions in range. getItem and getItemId give null and 0, so callers must use
 * the list they passed in.
 */
package com.soldanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldanor.classes.CommonFunction;
import com.soldanor.customobjects.RouteDetailsModel;
import com.soldanor.teamconnector.R;

import java.util.List;

public class RouteDetailsAdapter extends BaseAdapter {

    public Context mctx;
    private CommonFunction _commonFunction;
    private LayoutInflater inflater;
    private List<RouteDetailsModel.RouteTrackerDetailsBean.MultipleJobRouteTrackerLatlngBean> multipleJobAttachedWithRoute;

    public RouteDetailsAdapter(Context ctx, List<RouteDetailsModel.RouteTrackerDetailsBean.MultipleJobRouteTrackerLatlngBean> multipleJobAttachedWithRoute) {
        this.mctx = ctx;
        this.multipleJobAttachedWithRoute = multipleJobAttachedWithRoute;
        inflater = (LayoutInflater) mctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _commonFunction = new CommonFunction(mctx);
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView never asks getView to read from it.
        return multipleJobAttachedWithRoute == null ? 0 : multipleJobAttachedWithRoute.size();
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
        View view = inflater.inflate(R.layout.route_details_list_item, null);
        TextView tv_job_name, tv_pickup_address, tv_job_type;
        tv_job_name = view.findViewById(R.id.tv_job_name);
        tv_pickup_address = view.findViewById(R.id.tv_pickup_address);
        tv_job_type = view.findViewById(R.id.tv_job_type);

        tv_job_name.setText(multipleJobAttachedWithRoute.get(position).getJobDescription());
        tv_pickup_address.setText(multipleJobAttachedWithRoute.get(position).getLocation());
        // "1" alone marks a pickup; any other value shows "Drop Location", and a null flag throws.
        tv_job_type.setText(multipleJobAttachedWithRoute.get(position).getIsPickLocation().equals("1") ? "Pickup Location" : "Drop Location");

        return view;
    }


}
