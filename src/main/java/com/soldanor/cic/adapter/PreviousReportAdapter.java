/*
 * Shows previously reported problems in a RecyclerView, one item_report card per entry, each with
 * a title, a date and comments. onCreateViewHolder inflates the card, and MyviewHolder caches its
 * three text views. onBindViewHolder then fills those views from the entry at the given position.
 */
package com.soldanor.cic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldanor.cic.models.PreviousReportModel.ProblemTypeListBean;
import com.soldanor.teamconnector.R;

import java.util.List;

public class PreviousReportAdapter extends RecyclerView.Adapter<PreviousReportAdapter.MyviewHolder>
{

    /**
     * Stored by reference, so changes to the caller's list appear only after the adapter is
     * notified.
     */
    private List<ProblemTypeListBean> prevproblemList;
    private Context mContext;


    public PreviousReportAdapter(Context mContext, List<ProblemTypeListBean> prevproblemList)
    {
        this.mContext = mContext;

        this.prevproblemList = prevproblemList;


    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        // Inflated with the parent to get layout parameters but not attached, because RecyclerView
        // attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report, parent, false);

        return new MyviewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyviewHolder holder, int position)
    {
        ProblemTypeListBean prevproblems = prevproblemList.get(position);

        // A type named "Other", in any letter case, shows the free-text OtherProblem instead of
        // the type name.
        if (prevproblems.getTypeName().equalsIgnoreCase("Other"))
        {
            holder.tv_title.setText(prevproblems.getOtherProblem());
        }
        else
        {
            holder.tv_title.setText(prevproblems.getTypeName());

        }
        holder.tv_date.setText(prevproblems.getLocalDate());
        holder.tv_description.setText(prevproblems.getComments());


    }


    @Override
    public int getItemCount()
    {
        return prevproblemList.size();
    }


    public class MyviewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_title,tv_date,tv_description;
        public MyviewHolder(View view)
        {
            super(view);
           tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_description = (TextView) view.findViewById(R.id.tv_description);


        }

    }


}
