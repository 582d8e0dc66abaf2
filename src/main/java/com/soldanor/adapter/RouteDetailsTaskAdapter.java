/*
 * Shows a route's jobs in a RecyclerView as numbered task cards colored by job status, and opens
 * RouteDetailsTaskActivity when a task is tapped. The route name, date, id and plan status are
 * fixed at construction and shared by every row's click handler. The plan status only gates
 * whether tapping does anything and is not sent on. The whole job list travels in the Intent, so
 * the activity receives every task plus the index of the one tapped.
 */
package com.soldanor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soldanor.customobjects.RouteDetailsModel;
import com.soldanor.teamconnector.R;
import com.soldanor.teamconnector.RouteDetailsTaskActivity;

import java.io.Serializable;
import java.util.List;

public class RouteDetailsTaskAdapter extends RecyclerView.Adapter<RouteDetailsTaskAdapter.ViewHolder> {

    private List<RouteDetailsModel.RouteTrackerDetailsBean.MultipleJobRouteTrackerLatlngBean> multipleJobAttachedWithRoute;
    private Context mContext;
    /**
     * These strings come from the constructor unchanged. routePlanStatus must not be null, because
     * the click handler calls equals on it.
     */
    private String routeName, routeDate, routeId, routePlanStatus;


    public RouteDetailsTaskAdapter(Context mContext, List<RouteDetailsModel.RouteTrackerDetailsBean.MultipleJobRouteTrackerLatlngBean> multipleJobAttachedWithRoute, String Name,
                                   String Route_Date, String RouteID, String routePlanStatus) {
        this.multipleJobAttachedWithRoute = multipleJobAttachedWithRoute;
        this.mContext = mContext;
        this.routeDate = Route_Date;
        this.routeName = Name;
        this.routeId = RouteID;
        this.routePlanStatus = routePlanStatus;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_route_details_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_job_name.setText(multipleJobAttachedWithRoute.get(position).getJobDescription());
        holder.tv_pickup_address.setText(multipleJobAttachedWithRoute.get(position).getLocation());
        // The label uses the stored sequence number, not the list index, so it can differ from the
        // card's position.
        holder.tv_task_no.setText("Task " + multipleJobAttachedWithRoute.get(position).getSequenceNo());
        holder.tv_job_type.setText(multipleJobAttachedWithRoute.get(position).getIsPickLocation().equals("1") ? "Pickup Location" : "Drop Location");

        // Statuses 0 to 3 pick light blue, orange, green or red; other values set nothing, so a
        // recycled card can keep the last row's color.
        if (multipleJobAttachedWithRoute.get(position).getJobRouteStatus() == 0) {
            holder.tv_task_no.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorLightBlue));
        } else if (multipleJobAttachedWithRoute.get(position).getJobRouteStatus() == 1) {
            holder.tv_task_no.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorOrange));
        } else if (multipleJobAttachedWithRoute.get(position).getJobRouteStatus() == 2) {
            holder.tv_task_no.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorGreen));
        } else if (multipleJobAttachedWithRoute.get(position).getJobRouteStatus() == 3) {
            holder.tv_task_no.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
        }

        // A new listener is attached on every bind, replacing the one from the holder's previous
        // row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping does nothing unless the plan status is exactly "1".
                if (routePlanStatus.equals("1")) {
                    Intent intent = new Intent(mContext, RouteDetailsTaskActivity.class);
                    intent.putExtra("RouteName", routeName);
                    intent.putExtra("RouteDate", routeDate);
                    // Reads the position at tap time rather than the bound position, so it stays
                    // correct after items move; it can be RecyclerView.NO_POSITION (-1) if the row
                    // is being removed.
                    intent.putExtra("position", holder.getAdapterPosition());
                    // The cast throws ClassCastException at tap time if the runtime list type does
                    // not implement Serializable. The job beans must also be serializable for the
                    // Intent to carry them.
                    intent.putExtra("JobRouteTrackingList", (Serializable) multipleJobAttachedWithRoute);
                    intent.putExtra("RouteID", routeId);
                    mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound against it.
        return multipleJobAttachedWithRoute == null ? 0 : multipleJobAttachedWithRoute.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_job_name, tv_pickup_address, tv_task_no, tv_job_type;

        ViewHolder(View itemView) {
            super(itemView);
            tv_job_name = itemView.findViewById(R.id.tv_job_name);
            tv_pickup_address = itemView.findViewById(R.id.tv_pickup_address);
            tv_task_no = itemView.findViewById(R.id.tv_task_no);
            tv_job_type = itemView.findViewById(R.id.tv_job_type);
        }
    }
}
