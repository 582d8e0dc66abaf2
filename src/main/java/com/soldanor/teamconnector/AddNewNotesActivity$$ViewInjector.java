/*
 * Binds the note screen's views to the activity's annotated fields and connects the save and
 * cancel buttons to its methods, while reset clears the same ten fields again.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldanor.utils.MultiSelectionSpinner;

public class AddNewNotesActivity$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, which fails at once when an id is absent under source and
   * names the field or method in its message, so the layout must contain all twelve ids.
   */
  public static void inject(ButterKnife.Finder finder, final AddNewNotesActivity target, Object source) {
    // Each cast assumes the view type in the layout; a view of another class here throws
    // ClassCastException.
    target.assignTo = (Spinner) finder.findRequiredView(source, R.id.AssignToSpinner_AddNewNoteActivity, "field 'assignTo'");
    target.template = (Spinner) finder.findRequiredView(source, R.id.TemplateSpinner_AddNewNoteActivity, "field 'template'");
    target.type = (Spinner) finder.findRequiredView(source, R.id.TypeSpinner_AddNewNoteActivity, "field 'type'");
    target.notifyTo = (MultiSelectionSpinner) finder.findRequiredView(source, R.id.NotifySpinner_AddNewNoteActivity, "field 'notifyTo'");
    target.heading_label_assignto = (TextView) finder.findRequiredView(source, R.id.heading_label_assignto, "field 'heading_label_assignto'");
    target.heading_label_template = (TextView) finder.findRequiredView(source, R.id.heading_label_template, "field 'heading_label_template'");
    target.heading_label_title = (TextView) finder.findRequiredView(source, R.id.heading_label_title, "field 'heading_label_title'");
    target.heading_label_notes = (TextView) finder.findRequiredView(source, R.id.heading_label_notes, "field 'heading_label_notes'");
    target.heading_label_type = (TextView) finder.findRequiredView(source, R.id.heading_label_type, "field 'heading_label_type'");
    target.heading_label_notify = (TextView) finder.findRequiredView(source, R.id.heading_label_notify, "field 'heading_label_notify'");
    View view;
    view = finder.findRequiredView(source, R.id.save, "method 'saveFileInfo'");
    // The listener captures target, so a click always reaches the activity passed to inject and
    // ignores the clicked view.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.saveFileInfo();
        }
      });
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
  }

  /**
   * Only the ten view fields are nulled; the save and cancel listeners set in inject stay attached
   * to their views.
   */
  public static void reset(AddNewNotesActivity target) {
    target.assignTo = null;
    target.template = null;
    target.type = null;
    target.notifyTo = null;
    target.heading_label_assignto = null;
    target.heading_label_template = null;
    target.heading_label_title = null;
    target.heading_label_notes = null;
    target.heading_label_type = null;
    target.heading_label_notify = null;
  }
}
