/*
 * Wires AddNewAppointmentActivity to its layout. Each view is looked up by id through
 * findRequiredView, cast to its field's type and stored on the target, and the clickable views get
 * listeners that call back into the activity. Both date fields share setDate and both time fields
 * share setTime, which tell the fields apart by view id. reset nulls the eight bound fields so the
 * activity no longer holds its views.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.customviews.MultiSpinner;

public class AddNewAppointmentActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final AddNewAppointmentActivity target, Object source) {
        View view;
        // findRequiredView raises an error naming the field if the id is missing, and the cast
        // fails if the layout's view has another type.
        view = finder.findRequiredView(source, R.id.multi_spinner_notify_to, "field 'multi_spinner_notify_to'");
        target.multi_spinner_notify_to = (MultiSpinner) view;
        // The listener passes the tapped view as p0, so setDate can switch on its id to pick the
        // due or completion field.
        view = finder.findRequiredView(source, R.id.DueDate_AddNewAppointment, "field 'textView_dueDate' and method 'setDate'");
        target.textView_dueDate = (HelveticaNueTextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.setDate(p0);
                    }
                });
        // The tapped view goes to setTime, which picks the due time field by this id.
        view = finder.findRequiredView(source, R.id.DueDateTime_AddNewAppointment, "field 'textView_dueDate_time' and method 'setTime'");
        target.textView_dueDate_time = (HelveticaNueTextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.setTime(p0);
                    }
                });
        // This is the same setDate handler as the due date; the id of the view passed in selects
        // the completion field.
        view = finder.findRequiredView(source, R.id.CompletionDate_AddNewAppointment, "field 'textView_completion_date' and method 'setDate'");
        target.textView_completion_date = (HelveticaNueTextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.setDate(p0);
                    }
                });
        // Shares setTime with the due time field, told apart by id.
        view = finder.findRequiredView(source, R.id.CompletionDateTime_AddNewAppointment, "field 'textView_completion_date_time' and method 'setTime'");
        target.textView_completion_date_time = (HelveticaNueTextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.setTime(p0);
                    }
                });
        // The three spinners are bound without listeners; the activity fills them with adapters
        // after binding.
        view = finder.findRequiredView(source, R.id.RelatedTo_AddNewAppointment, "field 'spinner_related_to'");
        target.spinner_related_to = (Spinner) view;
        view = finder.findRequiredView(source, R.id.AssignTo_AddNewAppointment, "field 'spinner_assign_to'");
        target.spinner_assign_to = (Spinner) view;
        view = finder.findRequiredView(source, R.id.PopUpReminder_AddNewAppointment, "field 'spinner_popup_reminder'");
        target.spinner_popup_reminder = (Spinner) view;
        // Save and cancel are wired only to methods, so no field is stored for them and reset has
        // nothing of theirs to clear.
        view = finder.findRequiredView(source, R.id.save, "method 'saveFileInfo'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.saveFileInfo();
                    }
                });
        view = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.cancel();
                    }
                });
    }

    /**
     * Clears only the field references; the listeners attached in inject stay on their views.
     */
    public static void reset(AddNewAppointmentActivity target) {
        target.multi_spinner_notify_to = null;
        target.textView_dueDate = null;
        target.textView_dueDate_time = null;
        target.textView_completion_date = null;
        target.textView_completion_date_time = null;
        target.spinner_related_to = null;
        target.spinner_assign_to = null;
        target.spinner_popup_reminder = null;
    }
}
