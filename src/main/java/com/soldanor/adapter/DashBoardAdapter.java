/*
 * Fills a RecyclerView with image buttons, one per key string in the supplied list. Each bind maps
 * the key to its drawable, stores the key as the button's tag and forwards clicks to the hosting
 * MasterActivity, which receives the clicked view. The list is set separately from construction,
 * and the count stays zero until it is.
 */
package com.soldanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldanor.teamconnector.MasterActivity;
import com.soldanor.teamconnector.R;

import java.util.List;

public class DashBoardAdapter extends RecyclerView.Adapter<DashBoardAdapter.ViewHolder> {
    private Context mContext;
    private List<String> itemList;

    public DashBoardAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Stores the reference only and does not notify. The caller must trigger a refresh, or set the
     * list before the adapter is attached, for rows to appear.
     */
    public void setItemList(List<String> itemList) {
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public DashBoardAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false takes layout params from the
        // parent while leaving attachment to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_item, parent, false);
        return new DashBoardAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull DashBoardAdapter.ViewHolder holder, int position) {

        // Keys are matched exactly and case-sensitively. An unknown key sets no image, so a
        // recycled holder keeps the image it showed before.
        switch (itemList.get(position)) {
            case "leads":
                holder.btn_item.setImageResource(R.drawable.dash_leads);
                break;
            case "quick_lead":
                holder.btn_item.setImageResource(R.drawable.quick_leads_dashboard);
                break;
            case "contacts":
                holder.btn_item.setImageResource(R.drawable.dash_contacts);
                break;
            case "sales_tracker":
                holder.btn_item.setImageResource(R.drawable.salestrackermenubtn);
                break;
            case "opportunities":
                holder.btn_item.setImageResource(R.drawable.dash_opportunities);
                break;
            case "task":
                holder.btn_item.setImageResource(R.drawable.dash_task);
                break;
            case "appointment":
                holder.btn_item.setImageResource(R.drawable.dash_appointment);
                break;
            case "file":
                holder.btn_item.setImageResource(R.drawable.dash_file);
                break;
            case "quotation":
                holder.btn_item.setImageResource(R.drawable.dash_quotation);
                break;
            case "orders":
                holder.btn_item.setImageResource(R.drawable.dash_orders);
                break;
            case "stock":
                holder.btn_item.setImageResource(R.drawable.btn_stock);
                break;
            case "settings":
                holder.btn_item.setImageResource(R.drawable.dash_settings);
                break;
            case "help":
                holder.btn_item.setImageResource(R.drawable.dash_help);
                break;
            case "logout":
                holder.btn_item.setImageResource(R.drawable.dash_logout);
                break;
        }

        // The tag carries the key, so the click handler can tell buttons apart from the view
        // alone.
        holder.btn_item.setTag(itemList.get(position));
        holder.btn_item.setOnClickListener(view -> {
            // Clicks do nothing unless the context passed to the constructor is a MasterActivity.
            if (mContext instanceof MasterActivity) {
                MasterActivity activity = (MasterActivity) mContext;
                activity.onDashMenuItemClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items, so the RecyclerView binds no rows before setItemList is
        // called.
        return itemList == null ? 0 : itemList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView btn_item;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            btn_item = itemView.findViewById(R.id.btn_item);
        }
    }
}
