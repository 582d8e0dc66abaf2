/*
 * Binds the eight view fields of a JobAdapter row holder to views in a row layout, and clears them
 * again. JobAdapter.ViewHolder's constructor calls ButterKnife.inject(this, v), which reaches
 * inject here. reset undoes every assignment that inject makes, so both lists of fields must stay
 * in step with the @InjectView fields of the holder.
 */
package com.soldanor.cic.adapter;

import butterknife.ButterKnife;

import com.soldanor.teamconnector.R;

@SuppressWarnings("ALL")
  public class JobAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required: when an id is absent from source, findRequiredView fails and reports
   * the quoted field description instead of leaving the field null. Each cast must match the type
   * of its field in ViewHolder.
   */
  public static void inject(final ButterKnife.Finder finder, final com.soldanor.cic.adapter.JobAdapter.ViewHolder target, Object source) {
    target.job_title = (android.widget.TextView) finder.findRequiredView(source, R.id.job_title, "field 'job_title'");
    target.customer_info = (android.widget.TextView) finder.findRequiredView(source, R.id.customer_info, "field 'customer_info'");
    target.customer_contact = (android.widget.TextView) finder.findRequiredView(source, R.id.customer_contact, "field 'customer_contact'");
    target.status = (android.widget.TextView) finder.findRequiredView(source, R.id.status, "field 'status'");
    target.stat_image = (android.widget.ImageView) finder.findRequiredView(source, R.id.stat_image, "field 'stat_image'");
    target.tv_grp_job = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_grp_job, "field 'tv_grp_job'");
    target.tv_pickup_date = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_pickup_date, "field 'tv_pickup_date'");
    target.tv_drop_date = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_drop_date, "field 'tv_drop_date'");
  }

  public static void reset(com.soldanor.cic.adapter.JobAdapter.ViewHolder target) {
    target.job_title = null;
    target.customer_info = null;
    target.customer_contact = null;
    target.status = null;
    target.stat_image = null;
    target.tv_grp_job = null;
    target.tv_pickup_date = null;
    target.tv_drop_date = null;
  }
}
