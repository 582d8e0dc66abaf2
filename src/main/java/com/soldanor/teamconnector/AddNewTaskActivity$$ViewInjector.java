/*
 * Binds AddNewTaskActivity's layout views to its fields and wires their clicks back into the
 * activity, working through ButterKnife's Finder. inject looks up each view by id with
 * findRequiredView, casts it to the field's type and stores it on the target. For clickable views
 * it also attaches a listener that calls an activity method. reset sets the same 25 fields back to
 * null and leaves the click listeners on the views. inject needs the activity's layout to be in
 * place, because every lookup is required.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.customviews.MultiSpinner;

public class AddNewTaskActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it, and each listener holds the
   * activity for as long as its view keeps the listener. The text passed with each id names the
   * field or method, so ButterKnife's error for an absent id says which binding failed.
   */
  public static void inject(ButterKnife.Finder finder, final com.soldanor.teamconnector.AddNewTaskActivity target, Object source) {
    // view is reused for every binding that needs both a field and a click listener.
    View view;
    target.textView_username = (HelveticaNueTextView) finder.findRequiredView(source, R.id.UserName_AddNewTaskActivity, "field 'textView_username'");
    target.multi_spinner_notify_to = (MultiSpinner) finder.findRequiredView(source, R.id.multi_spinner_notify_to, "field 'multi_spinner_notify_to'");
    // The due-date and completion-date views both call setDate, which picks the text view to write
    // into from the clicked view's id. The two time views work the same way through setTime.
    view = finder.findRequiredView(source, R.id.DueDate_AddNewAppointment, "field 'textView_dueDate' and method 'setDate'");
    target.textView_dueDate = (HelveticaNueTextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setDate(p0);
        }
      });
    // Passing p0 through lets setTime tell the due time from the completion time.
    view = finder.findRequiredView(source, R.id.DueDateTime_AddNewAppointment, "field 'textView_dueDate_time' and method 'setTime'");
    target.textView_dueDate_time = (HelveticaNueTextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setTime(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.CompletionDate_AddNewAppointment, "field 'textView_completion_date' and method 'setDate'");
    target.textView_completion_date = (HelveticaNueTextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setDate(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.CompletionDateTime_AddNewAppointment, "field 'textView_completion_date_time' and method 'setTime'");
    target.textView_completion_date_time = (HelveticaNueTextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.setTime(p0);
        }
      });
    target.spinner_related_to = (Spinner) finder.findRequiredView(source, R.id.RelatedTo_AddNewAppointment, "field 'spinner_related_to'");
    target.spinner_assign_to = (Spinner) finder.findRequiredView(source, R.id.AssignTo_AddNewAppointment, "field 'spinner_assign_to'");
    target.spinner_popup_reminder = (Spinner) finder.findRequiredView(source, R.id.PopUpReminder_AddNewAppointment, "field 'spinner_popup_reminder'");
    target.RelatedTo_AddNewAppointment_values = (Spinner) finder.findRequiredView(source, R.id.RelatedTo_AddNewAppointment_values, "field 'RelatedTo_AddNewAppointment_values'");
    target.notify_text = (TextView) finder.findRequiredView(source, R.id.notify_text, "field 'notify_text'");
    // Tapping the related-to name calls selectRelated, which opens the search popup only when the
    // related-to spinner is past its first position.
    view = finder.findRequiredView(source, R.id.select_related_values, "field 'select_related_values' and method 'selectRelated'");
    target.select_related_values = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.selectRelated();
        }
      });
    target.task_status = (Spinner) finder.findRequiredView(source, R.id.task_status, "field 'task_status'");
    target.heading_label_status = (TextView) finder.findRequiredView(source, R.id.heading_label_status, "field 'heading_label_status'");
    target.related_to_customername = (TextView) finder.findRequiredView(source, R.id.related_to_customername, "field 'related_to_customername'");
    target.heading_label_title = (TextView) finder.findRequiredView(source, R.id.heading_label_title, "field 'heading_label_title'");
    target.heading_label_duedate = (TextView) finder.findRequiredView(source, R.id.heading_label_duedate, "field 'heading_label_duedate'");
    target.heading_label_completeddate = (TextView) finder.findRequiredView(source, R.id.heading_label_completeddate, "field 'heading_label_completeddate'");
    target.heading_label_note = (TextView) finder.findRequiredView(source, R.id.heading_label_note, "field 'heading_label_note'");
    target.heading_label_assignto = (TextView) finder.findRequiredView(source, R.id.heading_label_assignto, "field 'heading_label_assignto'");
    target.heading_label_related_to = (TextView) finder.findRequiredView(source, R.id.heading_label_related_to, "field 'heading_label_related_to'");
    target.task_title = (EditText) finder.findRequiredView(source, R.id.task_title, "field 'task_title'");
    target.task_notes = (EditText) finder.findRequiredView(source, R.id.task_notes, "field 'task_notes'");
    target.send_notification_personally = (CheckBox) finder.findRequiredView(source, R.id.send_notification_personally, "field 'send_notification_personally'");
    target.send_me_a_copy = (CheckBox) finder.findRequiredView(source, R.id.send_me_a_copy, "field 'send_me_a_copy'");
    // save, cancel and select_notify are bound for clicks only, and the activity keeps no field
    // for them.
    view = finder.findRequiredView(source, R.id.save, "method 'saveFileInfo'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // saveFileInfo validates the form and may return without sending anything.
          target.saveFileInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.select_notify, "method 'selectNotify'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.selectNotify();
        }
      });
  }

  /**
   * Drops the activity's references to its views. The listeners set by inject stay attached.
   */
  public static void reset(com.soldanor.teamconnector.AddNewTaskActivity target) {
    target.textView_username = null;
    target.multi_spinner_notify_to = null;
    target.textView_dueDate = null;
    target.textView_dueDate_time = null;
    target.textView_completion_date = null;
    target.textView_completion_date_time = null;
    target.spinner_related_to = null;
    target.spinner_assign_to = null;
    target.spinner_popup_reminder = null;
    target.RelatedTo_AddNewAppointment_values = null;
    target.notify_text = null;
    target.select_related_values = null;
    target.task_status = null;
    target.heading_label_status = null;
    target.related_to_customername = null;
    target.heading_label_title = null;
    target.heading_label_duedate = null;
    target.heading_label_completeddate = null;
    target.heading_label_note = null;
    target.heading_label_assignto = null;
    target.heading_label_related_to = null;
    target.task_title = null;
    target.task_notes = null;
    target.send_notification_personally = null;
    target.send_me_a_copy = null;
  }
}
