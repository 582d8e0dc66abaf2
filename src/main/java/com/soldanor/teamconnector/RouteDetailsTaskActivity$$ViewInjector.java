/*
 * Binds the views of RouteDetailsTaskActivity's layout to its fields and wires up its click
 * handlers. inject looks up each view by id in source through the finder, casts it to the field's
 * widget type and stores it on target. Seven clickable views get listeners that all forward to
 * target.onViewClicked, which tells them apart by view id. reset clears the twelve field
 * references again.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class RouteDetailsTaskActivity$$ViewInjector {
  /**
   * Every lookup is required, so the target's layout must already be in place. The quoted
   * description names the field or method for the error raised when an id is missing from source.
   * The single local view is reused for each view that receives a listener.
   */
  public static void inject(ButterKnife.Finder finder, final RouteDetailsTaskActivity target, Object source) {
    View view;
    target.tv_plan_name = (TextView) finder.findRequiredView(source, R.id.tv_plan_name, "field 'tv_plan_name'");
    target.tv_date = (TextView) finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_job_name = (TextView) finder.findRequiredView(source, R.id.tv_job_name, "field 'tv_job_name'");
    target.tv_job_type = (TextView) finder.findRequiredView(source, R.id.tv_job_type, "field 'tv_job_type'");
    target.tv_pickup_address = (TextView) finder.findRequiredView(source, R.id.tv_pickup_address, "field 'tv_pickup_address'");
    target.tv_task_no = (TextView) finder.findRequiredView(source, R.id.tv_task_no, "field 'tv_task_no'");
    target.tv_job_type_date_time = (TextView) finder.findRequiredView(source, R.id.tv_job_type_date_time, "field 'tv_job_type_date_time'");
    target.tv_pickup_date = (TextView) finder.findRequiredView(source, R.id.tv_pickup_date, "field 'tv_pickup_date'");
    target.tv_pickup_time = (TextView) finder.findRequiredView(source, R.id.tv_pickup_time, "field 'tv_pickup_time'");
    target.complete_failed_layer = (LinearLayout) finder.findRequiredView(source, R.id.complete_failed_layer, "field 'complete_failed_layer'");
    // start_job_layer is both a bound field and a click target, so it is looked up once, stored on
    // target and then given a listener. The other click targets are not kept in fields.
    view = finder.findRequiredView(source, R.id.start_job_layer, "field 'start_job_layer' and method 'onViewClicked'");
    target.start_job_layer = (RelativeLayout) view;
    // Each listener captures the final target and passes the clicked view through unchanged, so
    // the one handler serves all seven ids.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    target.skip_revisit_layer = (LinearLayout) finder.findRequiredView(source, R.id.skip_revisit_layer, "field 'skip_revisit_layer'");
    // Same pattern as above for the remaining click targets. Only the id differs, and
    // onViewClicked switches on it.
    view = finder.findRequiredView(source, R.id.btn_report_prob, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_skip, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_revisit, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_failed, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_completed, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_live_tracking, "method 'onViewClicked'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls exactly the twelve fields that inject assigned. The click listeners stay attached to the
   * views, and the views themselves are not touched.
   */
  public static void reset(RouteDetailsTaskActivity target) {
    target.tv_plan_name = null;
    target.tv_date = null;
    target.tv_job_name = null;
    target.tv_job_type = null;
    target.tv_pickup_address = null;
    target.tv_task_no = null;
    target.tv_job_type_date_time = null;
    target.tv_pickup_date = null;
    target.tv_pickup_time = null;
    target.complete_failed_layer = null;
    target.start_job_layer = null;
    target.skip_revisit_layer = null;
  }
}
