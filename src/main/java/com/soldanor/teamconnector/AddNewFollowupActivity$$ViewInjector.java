/*
 * Binds the views of an AddNewFollowupActivity to its fields and routes their clicks to its
 * methods. inject must run on a source that already holds the layout. reset only clears the fields
 * and leaves the click listeners on the views.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.soldanor.customviews.HelveticaNueTextView;

public class AddNewFollowupActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddNewFollowupActivity target, Object source) {
    // findRequiredView looks up the id in source. The quoted text names the field or method that
    // needs it, for ButterKnife's error when the view is missing.
    target.next_step_title = (EditText) finder.findRequiredView(source, R.id.next_step_title, "field 'next_step_title'");
    View view;
    view = finder.findRequiredView(source, R.id.DueDate_AddNewAppointment, "field 'textView_dueDate' and method 'setDate'");
    target.textView_dueDate = (HelveticaNueTextView) view;
    // The date view forwards the clicked view to setDate. The time view below does the same with
    // setTime.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.setDate(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.DueDateTime_AddNewAppointment, "field 'textView_dueDate_time' and method 'setTime'");
    target.textView_dueDate_time = (HelveticaNueTextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.setTime(p0);
        }
      });
    target.task_notes = (EditText) finder.findRequiredView(source, R.id.task_notes, "field 'task_notes'");
    // The cancel and save buttons are bound only for clicks. Their handlers take no view argument,
    // so p0 is dropped.
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.save, "method 'saveFileInfo'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.saveFileInfo();
        }
      });
  }

  /**
   * Only the four injected fields are cleared. The anonymous listeners still hold target through
   * the views until those views are released.
   */
  public static void reset(AddNewFollowupActivity target) {
    target.next_step_title = null;
    target.textView_dueDate = null;
    target.textView_dueDate_time = null;
    target.task_notes = null;
  }
}
