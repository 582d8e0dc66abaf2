/*
 * Binds the detail screen's views to the fields of CustomerdetailActivity, and unbinds them again.
 * inject looks up each id in source through the ButterKnife Finder and casts the view to the
 * field's type. reset sets the same fields back to null. Both methods cover the same field list,
 * so a view added to or removed from the activity needs a matching line in each. inject needs the
 * layout in place first: the activity calls ButterKnife.inject right after setContentView, and an
 * id missing from that layout stops binding with an error that names the field.
 */
package com.soldanor.cic;

import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.teamconnector.R;

/**
 * Holds no state. Both methods are static and act only on the target passed in.
 */
public class CustomerdetailActivity$$ViewInjector
{
    /**
     * Assigns every bound view field of target in one pass. source is the object Finder searches,
     * which is the activity itself when called from its onCreate. The fields are written directly,
     * so they must stay non-private and in this package. Each lookup is independent of the others,
     * so the order of the lines has no effect.
     */
    public static void inject( ButterKnife.Finder finder, final com.soldanor.cic.CustomerdetailActivity target, Object source )
    {
        // The third argument is used only in the failure message. It names the field, not the id.
        target.customer_name = (TextView) finder.findRequiredView( source, R.id.customer_name, "field 'customer_name'" );
        target.customer_info = (TextView) finder.findRequiredView( source, R.id.customer_info, "field 'customer_info'" );
        target.contact_no = (TextView) finder.findRequiredView( source, R.id.contact_no, "field 'contact_no'" );
        target.location = (TextView) finder.findRequiredView( source, R.id.location, "field 'location'" );
        target.job_title = (TextView) finder.findRequiredView( source, R.id.job_title, "field 'job_title'" );
        target.job_description = (TextView) finder.findRequiredView( source, R.id.job_description,
                "field 'job_description'" );
        target.clock = (TextView) finder.findRequiredView( source, R.id.clock, "field 'clock'" );
        target.cus_company = (TextView) finder.findRequiredView( source, R.id.cus_company, "field 'cus_company'" );
        target.customer_email = (TextView) finder.findRequiredView( source, R.id.customer_email, "field " +
                "'customer_email'" );

        // These views are cast to HelveticaNueTextView, so the layout elements with these ids must
        // be of that class, or the cast throws ClassCastException.
        target.jobDropdate = (HelveticaNueTextView) finder.findRequiredView( source, R.id.job_dropdate, "field " +
                "'jobDropdate'" );
        target.jobDroptimefrom = (HelveticaNueTextView) finder.findRequiredView( source, R.id.job_droptimefrom, "field " +
                "'jobDroptimefrom'" );
        target.jobPickuplocation = (HelveticaNueTextView) finder.findRequiredView( source, R.id
                .job_pickuplocation, "field 'jobPickuplocation'" );
        target.jobPickupdate = (HelveticaNueTextView) finder.findRequiredView( source, R.id.job_pickupdate, "field " +
                "'jobPickupdate'" );
        target.jobPickuptimefrom = (HelveticaNueTextView) finder.findRequiredView( source, R.id.job_pickuptimefrom, "field " +
                "'jobPickuptimefrom'" );


        target.moreBtn = (ImageButton) finder.findRequiredView( source, R.id.moreBtn, "field 'moreBtn'" );
        // The field and id names differ here. image_btn is bound to R.id.checkBtn, so an error for
        // this line names 'image_btn' although checkBtn is the id that was missing.
        target.image_btn = (ImageButton) finder.findRequiredView( source, R.id.checkBtn, "field 'image_btn'" );
        target.job_date = (TextView) finder.findRequiredView( source, R.id.job_date, "field 'job_date'" );
        target.newOrder = (TextView) finder.findRequiredView( source, R.id.newOrder, "field 'newOrder'" );
        target.goback = (TextView) finder.findRequiredView( source, R.id.goback, "field 'goback'" );
        target.ivReport = (ImageView) finder.findRequiredView( source, R.id.iv_report, "field " +
                "'ivReport'" );
        target.btnLiveTracking = (Button) finder.findRequiredView( source, R.id.btn_live_tracking, "field " +
                "'btnLiveTracking'" );
        target.navigation_btn = (ImageButton) finder.findRequiredView( source, R.id.navigation_btn, "field 'navigation_btn'" );
        target.parentScrollView = (ScrollView) finder.findRequiredView( source, R.id.parentScrollView, "field " +
                "'parentScrollView'" );


        // Divider fields are plain View and take no cast, so a view of any type with that id is
        // accepted.
        target.drop_date_divider = finder.findRequiredView( source, R.id.drop_date_divider, "field " +
                "'drop_date_divider'" );
        target.drop_date_level = (TextView) finder.findRequiredView( source, R.id.drop_date_level, "field " +
                "'drop_date_level'" );

        target.drop_time_divider = finder.findRequiredView( source, R.id.drop_time_divider, "field " +
                "'drop_time_divider'" );
        target.drop_time_level = (TextView) finder.findRequiredView( source, R.id.drop_time_level, "field " +
                "'drop_time_level'" );

        target.pickup_location_divider = finder.findRequiredView( source, R.id.pickup_location_divider, "field " +
                "'pickup_location_divider'" );
        target.pickup_location_level = (TextView) finder.findRequiredView( source, R.id.pickup_location_level, "field " +
                "'pickup_location_level'" );

        target.pickup_date_divider = finder.findRequiredView( source, R.id.pickup_date_divider, "field " +
                "'pickup_date_divider'" );
        target.pickup_date_level = (TextView) finder.findRequiredView( source, R.id.pickup_date_level, "field " +
                "'pickup_date_level'" );

        target.pickup_time_divider = finder.findRequiredView( source, R.id.pickup_time_divider, "field " +
                "'pickup_time_divider'" );
        target.pickup_time_level = (TextView) finder.findRequiredView( source, R.id.pickup_time_level, "field " +
                "'pickup_time_level'" );

        // The activity appends task rows to this container. Binding it as a LinearLayout requires
        // the layout element to be one.
        target.task_list_layer = (LinearLayout) finder.findRequiredView( source, R.id.task_list_layer, "field " +
                "'task_list_layer'" );
        target.task_type_level = (TextView) finder.findRequiredView( source, R.id.task_type_level, "field " +
                "'task_type_level'" );


        // Each tv_*_level label is paired with a *_divider and one value view. The activity hides
        // all three together when the value is empty.
        target.tv_company_level = (TextView) finder.findRequiredView( source, R.id.tv_company_level, "field " +
                "'tv_company_level'" );
        target.company_divider = finder.findRequiredView( source, R.id.company_divider, "field " +
                "'company_divider'" );
        target.tv_personincharge_level = (TextView) finder.findRequiredView( source, R.id.tv_personincharge_level, "field " +
                "'tv_personincharge_level'" );
        target.personincharge_divider = finder.findRequiredView( source, R.id.personincharge_divider, "field " +
                "'personincharge_divider'" );
        target.tv_customerinfo_level = (TextView) finder.findRequiredView( source, R.id.tv_customerinfo_level, "field " +
                "'tv_customerinfo_level'" );
        target.customerinfo_divider = finder.findRequiredView( source, R.id.customerinfo_divider, "field " +
                "'customerinfo_divider'" );
        target.tv_contactinfo_level = (TextView) finder.findRequiredView( source, R.id.tv_contactinfo_level, "field " +
                "'tv_contactinfo_level'" );
        target.contactinfo_divider = finder.findRequiredView( source, R.id.contactinfo_divider, "field " +
                "'contactinfo_divider'" );
        target.tv_email_level = (TextView) finder.findRequiredView( source, R.id.tv_email_level, "field " +
                "'tv_email_level'" );
        target.email_divider = finder.findRequiredView( source, R.id.email_divider, "field " +
                "'email_divider'" );
        target.tv_location_level = (TextView) finder.findRequiredView( source, R.id.tv_location_level, "field " +
                "'tv_location_level'" );
        target.location_divider = finder.findRequiredView( source, R.id.location_divider, "field " +
                "'location_divider'" );
        target.tv_jobtitle_level = (TextView) finder.findRequiredView( source, R.id.tv_jobtitle_level, "field " +
                "'tv_jobtitle_level'" );
        target.jobtitle_divider = finder.findRequiredView( source, R.id.jobtitle_divider, "field " +
                "'jobtitle_divider'" );
        target.tv_jobdescription_level = (TextView) finder.findRequiredView( source, R.id.tv_jobdescription_level, "field " +
                "'tv_jobdescription_level'" );
        target.jobdescription_divider = finder.findRequiredView( source, R.id.jobdescription_divider, "field " +
                "'jobdescription_divider'" );
        target.tv_datetime_level = (TextView) finder.findRequiredView( source, R.id.tv_datetime_level, "field " +
                "'tv_datetime_level'" );
        target.datetime_divider = finder.findRequiredView( source, R.id.datetime_divider, "field " +
                "'datetime_divider'" );

        // The amount views receive two-decimal text from the job-details reply. The order-number
        // label and divider are bound beside the value so they can be hidden with it.
        target.job_pending_amount = (TextView) finder.findRequiredView( source, R.id.job_pending_amount, "field " +
                "'job_pending_amount'" );
        target.job_total_amount = (TextView) finder.findRequiredView( source, R.id.job_total_amount, "field " +
                "'job_total_amount'" );
        target.job_advanced_amount = (TextView) finder.findRequiredView( source, R.id.job_advanced_amount, "field " +
                "'job_advanced_amount'" );
        target.job_order_no = (TextView) finder.findRequiredView( source, R.id.job_order_no, "field " +
                "'job_order_no'" );
        target.order_no_level = (TextView) finder.findRequiredView( source, R.id.order_no_level, "field " +
                "'order_no_level'" );
        target.order_no_divider = finder.findRequiredView( source, R.id.order_no_divider, "field " +
                "'order_no_divider'" );
        target.attachments_level = (TextView) finder.findRequiredView( source, R.id.attachments_level, "field " +
                "'attachments_level'" );
        // scroll_attachments frames ll_attachments, the row that attachment thumbnails are
        // appended to.
        target.scroll_attachments = (HorizontalScrollView) finder.findRequiredView( source, R.id.scroll_attachments, "field " +
                "'scroll_attachments'" );
        target.ll_attachments = (LinearLayout) finder.findRequiredView( source, R.id.ll_attachments, "field " +
                "'ll_attachments'" );
    }


    /**
     * Drops every reference that inject set, field by field, so the target no longer holds the
     * views. It must list the same fields as inject. Listeners set on the views are not touched.
     */
    public static void reset( com.soldanor.cic.CustomerdetailActivity target )
    {
        target.customer_name = null;
        target.customer_info = null;
        target.contact_no = null;
        target.location = null;
        target.job_title = null;
        target.job_description = null;
        target.clock = null;
        target.cus_company = null;
        target.customer_email = null;
        target.jobDropdate = null;
        target.jobDroptimefrom = null;
        target.jobPickuplocation = null;
        target.jobPickupdate = null;
        target.jobPickuptimefrom = null;

        target.moreBtn = null;
        target.image_btn = null;
        target.job_date = null;
        target.newOrder = null;
        target.goback = null;
        target.ivReport = null;
        target.btnLiveTracking = null;
        target.navigation_btn = null;
        target.parentScrollView = null;

        target.drop_date_divider = null;
        target.drop_date_level = null;
        target.drop_time_divider = null;
        target.drop_time_level = null;
        target.pickup_location_divider = null;
        target.pickup_location_level = null;
        target.pickup_date_divider = null;
        target.pickup_date_level = null;
        target.pickup_time_divider = null;
        target.pickup_time_level = null;
        target.task_list_layer = null;
        target.task_type_level = null;
        target.tv_company_level = null;
        target.company_divider = null;
        target.tv_personincharge_level = null;
        target.personincharge_divider = null;
        target.tv_customerinfo_level = null;
        target.customerinfo_divider = null;
        target.tv_contactinfo_level = null;
        target.contactinfo_divider = null;
        target.tv_email_level = null;
        target.email_divider = null;
        target.tv_location_level = null;
        target.location_divider = null;
        target.tv_jobtitle_level = null;
        target.jobtitle_divider = null;
        target.tv_jobdescription_level = null;
        target.jobdescription_divider = null;
        target.tv_datetime_level = null;
        target.datetime_divider = null;

        target.job_pending_amount = null;
        target.job_total_amount = null;
        target.job_advanced_amount = null;
        target.job_order_no = null;
        target.order_no_level = null;
        target.order_no_divider = null;
        target.attachments_level = null;
        target.scroll_attachments = null;
        target.ll_attachments = null;
    }
}
