/*
 * Fills each row of a job list from a List<Job>, and lays the same row out in one of two ways
 * depending on whether the job is a route entry. getView either reuses a recycled row through the
 * ViewHolder stored in its tag, or inflates location_row and tags a new holder. It then writes the
 * title, info, contact, dates and a status icon and label. The status codes mean different things
 * in the two branches, and the non-route branch also reads a session preference that changes one
 * icon.
 */
package com.soldanor.cic.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.soldanor.cic.models.Job;
import com.soldanor.classes.CommonFunction;
import com.soldanor.teamconnector.R;

import java.util.List;

@SuppressWarnings("HardCodedStringLiteral")
public class JobAdapter extends ArrayAdapter<Job>
{
    /**
     * Kept by reference alongside the same list passed to ArrayAdapter, so getView reads the list
     * the adapter counts.
     */
    private final List<Job> values;
    private LayoutInflater inflater;

    public JobAdapter(Context context, List<Job> values)
    {
        super(context, R.layout.location_row, values);
        this.values = values;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        CommonFunction fn;
        ViewHolder holder;
        // The holder saved in the tag avoids repeated view lookups. Every row this method creates
        // gets one, which is what lets the cast in the else branch hold.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.location_row, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder) convertView.getTag();
        Job job = values.get(position);
        // IsRoute 0 marks an ordinary job; any other value takes the route branch below.
        if (job.getIsRoute() == 0)
        {
            holder.job_title.setText(job.getJobTitle());
            holder.customer_info.setText(job.getCustomerCompany() + "\n" + job.getCustomerLocation());
            holder.customer_contact.setText(job.getCustomerContact());
            holder.tv_grp_job.setVisibility(View.GONE);
            // Each date line is hidden when its value is null or empty. Otherwise only the text
            // before the first space is shown, so a value "A B" becomes "Pickup Date: A".
            // Visibility is set in both cases because a recycled row may have had the line hidden
            // or shown.
            if (TextUtils.isEmpty(job.getPickupDate()))
                holder.tv_pickup_date.setVisibility(View.GONE);
            else
            {
                holder.tv_pickup_date.setVisibility(View.VISIBLE);
                holder.tv_pickup_date.setText("Pickup Date: " + job.getPickupDate().split(" ")[0]);

            }
            if (TextUtils.isEmpty(job.getDropDate()))
                holder.tv_drop_date.setVisibility(View.GONE);
            else
            {
                holder.tv_drop_date.setVisibility(View.VISIBLE);
                holder.tv_drop_date.setText("Drop Date: " + job.getDropDate().split(" ")[0]);
            }

            int status = job.getStatus();

            fn = new CommonFunction(getContext());
            // Only matters for status 4: when it equals "1", status 4 shows the same iconthree
            // image as status 3 but keeps its own label and color.
            String isVisitActionGreen = fn.getPrefInstance().getSession("isVisitActionGreen");
            // Ordinary-job codes are 1 No Action, 2 Visiting, 4 Visit - Action and 3 Visit +
            // Action. Any other value sets neither the image nor the status text, so both keep
            // what the row showed before.
            if (status == 1)
            {
                holder.stat_image.setImageResource(R.drawable.assigned);
                holder.status.setText("No Action");
                holder.status.setTextColor(Color.parseColor("#FF0000"));
            }
            else if (status == 2)
            {
                holder.stat_image.setImageResource(R.drawable.icontwo);
                holder.status.setText("Visiting");
                holder.status.setTextColor(Color.parseColor("#FFA500"));
            }
            else if (status == 4)
            {
                if (isVisitActionGreen.equals("1"))
                {
                    holder.stat_image.setImageResource(R.drawable.iconthree);
                }
               else
                {
                    holder.stat_image.setImageResource(R.drawable.icon_visit_action);
                }
                holder.status.setText("Visit - Action");
                holder.status.setTextColor(Color.parseColor("#FFA500"));

            }
            else if (status == 3)
            {
                holder.stat_image.setImageResource(R.drawable.iconthree);
                holder.status.setText("Visit + Action");
                holder.status.setTextColor(Color.parseColor("#008000"));
            }
        }
        else
        {
            // Route entries put the company in the title and the description in the info line. The
            // contact is cleared and the date lines are hidden in this branch.
            holder.job_title.setText(job.getCustomerCompany());
            holder.customer_info.setText(job.getJobDescription());
            holder.customer_contact.setText("");
            holder.tv_pickup_date.setVisibility(View.GONE);
            holder.tv_drop_date.setVisibility(View.GONE);
            holder.tv_grp_job.setVisibility(View.GONE);

            int status = job.getStatus();
            // Route codes are shifted from the ordinary ones: 0 No Action, 1 Visiting, 2 Visit +
            // Action, each with a grp_job image. Other values leave the image and status text
            // unchanged.
            if (status == 0)
            {
                holder.stat_image.setImageResource(R.drawable.grp_job_red);
                holder.status.setText("No Action");
                holder.status.setTextColor(Color.parseColor("#FF0000"));
            }
            else if (status == 1)
            {
                holder.stat_image.setImageResource(R.drawable.grp_job_yellow);
                holder.status.setText("Visiting");
                holder.status.setTextColor(Color.parseColor("#FFA500"));
            }
            else if (status == 2)
            {
                holder.stat_image.setImageResource(R.drawable.grp_job_green);
                holder.status.setText("Visit + Action");
                holder.status.setTextColor(Color.parseColor("#008000"));
            }
        }

        return convertView;
    }

    static class ViewHolder
    {
        @InjectView(R.id.job_title)
        TextView job_title;

        @InjectView(R.id.customer_info)
        TextView customer_info;

        @InjectView(R.id.customer_contact)
        TextView customer_contact;

        @InjectView(R.id.status)
        TextView status;

        @InjectView(R.id.stat_image)
        ImageView stat_image;

        @InjectView(R.id.tv_grp_job)
        TextView tv_grp_job;

        @InjectView(R.id.tv_pickup_date)
        TextView tv_pickup_date;

        @InjectView(R.id.tv_drop_date)
        TextView tv_drop_date;

        public ViewHolder(View v)
        {
            ButterKnife.inject(this, v);
        }
    }
}
