/*
 * Feeds a route's job stops into a drag-and-drop list from the draglistview library so the user
 * can reorder them. The constructor passes the list to setItemList, after which the library holds
 * it as mItemList and binding reads only from that field. Each row shows the job description,
 * location, "Task" plus the sequence number, and a pickup or drop label. The task label is also
 * colored by the job's route status.
 */
package com.soldanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.soldanor.customobjects.RouteDetailsModel;
import com.soldanor.teamconnector.R;
import com.woxthebox.draglistview.DragItemAdapter;

import java.util.List;

public class ReVisitItemAdapter extends DragItemAdapter<RouteDetailsModel.RouteTrackerDetailsBean.MultipleJobRouteTrackerLatlngBean, ReVisitItemAdapter.ViewHolder> {

    /**
     * The layout is inflated for every row; the grab handle id and long-press flag are handed to
     * each ViewHolder and decide how a drag begins.
     */
    private int mLayoutId;
    private int mGrabHandleId;
    private boolean mDragOnLongPress;
    private Context context;

    public ReVisitItemAdapter(Context context, List<RouteDetailsModel.RouteTrackerDetailsBean.MultipleJobRouteTrackerLatlngBean> list, int layoutId, int grabHandleId, boolean dragOnLongPress) {
        this.context = context;
        mLayoutId = layoutId;
        mGrabHandleId = grabHandleId;
        mDragOnLongPress = dragOnLongPress;
        setItemList(list);
    }

    @NonNull
    @Override
    public ReVisitItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new ReVisitItemAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReVisitItemAdapter.ViewHolder holder, int position) {
        // Lets the library apply its own per-row drag binding before the text fields are filled.
        super.onBindViewHolder(holder, position);
        holder.tv_job_name.setText(mItemList.get(position).getJobDescription());
        holder.tv_pickup_address.setText(mItemList.get(position).getLocation());
        holder.tv_task_no.setText("Task " + mItemList.get(position).getSequenceNo());
        // Only the string "1" means a pickup; any other value, including empty, reads as a drop,
        // and a null value throws.
        holder.tv_job_type.setText(mItemList.get(position).getIsPickLocation().equals("1") ? "Pickup Location" : "Drop Location");
        // Tags the row with its bean so code holding only the view can get the job back.
        holder.itemView.setTag(mItemList.get(position));

        // Statuses 0 to 3 map to light blue, orange, green and red; any other status sets no
        // color, so a recycled holder keeps the previous row's background.
        if (mItemList.get(position).getJobRouteStatus() == 0) {
            holder.tv_task_no.setBackgroundColor(ContextCompat.getColor(context, R.color.colorLightBlue));
        } else if (mItemList.get(position).getJobRouteStatus() == 1) {
            holder.tv_task_no.setBackgroundColor(ContextCompat.getColor(context, R.color.colorOrange));
        } else if (mItemList.get(position).getJobRouteStatus() == 2) {
            holder.tv_task_no.setBackgroundColor(ContextCompat.getColor(context, R.color.colorGreen));
        } else if (mItemList.get(position).getJobRouteStatus() == 3) {
            holder.tv_task_no.setBackgroundColor(ContextCompat.getColor(context, R.color.red));
        }
    }

    @Override
    public long getUniqueItemId(int position) {
        // The library tells rows apart by this id, so sequence numbers must be distinct within the
        // list; two stops sharing one would be treated as the same item.
        return mItemList.get(position).getSequenceNo();
    }

    class ViewHolder extends DragItemAdapter.ViewHolder {
        TextView tv_job_name, tv_pickup_address, tv_task_no, tv_job_type;

        ViewHolder(final View itemView) {
            // Passes the grab handle id and long-press flag so the library can wire how a drag
            // starts on this row.
            super(itemView, mGrabHandleId, mDragOnLongPress);
            tv_job_name = (TextView) itemView.findViewById(R.id.tv_job_name);
            tv_pickup_address = (TextView) itemView.findViewById(R.id.tv_pickup_address);
            tv_task_no = (TextView) itemView.findViewById(R.id.tv_task_no);
            tv_job_type = (TextView) itemView.findViewById(R.id.tv_job_type);
        }

        @Override
        public void onItemClicked(View view) {
        }

        @Override
        public boolean onItemLongClicked(View view) {
            // Returning true consumes the long click so no further handling runs for it.
            return true;
        }
    }
}
