/*
 * Screen for entering a new appointment. After the layout is bound, three spinners are filled from
 * Constants.TEXTLIST and Constants.NUMLIST, and the notify-to multi spinner is given an empty
 * list. Taps on the due or completion date and time fields open pickers preset to the current
 * moment, and the picked value is written back as text into the tapped field. Save shows a toast
 * and cancel simply leaves, both through onBackPressed.
 */
package com.soldanor.teamconnector;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TimePicker;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.customviews.MultiSpinner;
import com.soldanor.utils.Constants;

import java.util.ArrayList;
import java.util.Calendar;

public class AddNewAppointmentActivity extends BaseActivity {

    /**
     * Selection changes are ignored; setItems still needs a listener to be passed.
     */
    MultiSpinner.MultiSpinnerListener notfylistlistener = new MultiSpinner.MultiSpinnerListener() {
        @Override
        public void onItemsSelected(boolean[] selected) {

        }
    };
    @InjectView(R.id.multi_spinner_notify_to)
    MultiSpinner multi_spinner_notify_to;
    @InjectView(R.id.DueDate_AddNewAppointment)
    HelveticaNueTextView textView_dueDate;
    @InjectView(R.id.DueDateTime_AddNewAppointment)
    HelveticaNueTextView textView_dueDate_time;
    @InjectView(R.id.CompletionDate_AddNewAppointment)
    HelveticaNueTextView textView_completion_date;
    @InjectView(R.id.CompletionDateTime_AddNewAppointment)
    HelveticaNueTextView textView_completion_date_time;
    @InjectView(R.id.RelatedTo_AddNewAppointment)
    Spinner spinner_related_to;
    @InjectView(R.id.AssignTo_AddNewAppointment)
    Spinner spinner_assign_to;
    @InjectView(R.id.PopUpReminder_AddNewAppointment)
    Spinner spinner_popup_reminder;
    /**
     * These are reset to the current date or time each time a picker opens and are used only as
     * the picker's starting value.
     */
    private int mYear, mMonth, mDay;
    private int mHour, mMinute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addnewtask);
        // Binding must follow setContentView and come before getViews, which uses the injected
        // spinners.
        prepareKnives();
        setTopBarText("Add Appointment");
        getViews();

        ArrayList<String> employeeList = new ArrayList<>();
        // The list is empty, so the notify-to spinner starts with no employees to choose from.
        multi_spinner_notify_to.setItems(employeeList, "Select All", notfylistlistener);
    }

    @OnClick(R.id.save)
    public void saveFileInfo() {
        // Only a toast and a return to the previous screen; no value from the form is read here.
        _commonFunction.showToastMessageShort("Opportunity Information Saved");
        onBackPressed();
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        onBackPressed();
    }

    @OnClick({R.id.DueDate_AddNewAppointment,
            R.id.CompletionDate_AddNewAppointment})
    public void setDate(View view) {
        // One handler serves both date fields: the tapped view's id picks which text view receives
        // the result, and any other id does nothing.
        switch (view.getId()) {
            case R.id.DueDate_AddNewAppointment:
                showDatePicker(textView_dueDate);
                break;
            case R.id.CompletionDate_AddNewAppointment:
                showDatePicker(textView_completion_date);
                break;
        }
    }

    @OnClick({R.id.DueDateTime_AddNewAppointment,
            R.id.CompletionDateTime_AddNewAppointment})
    public void setTime(View view) {
        // Same id dispatch as setDate, for the two time fields.
        switch (view.getId()) {
            case R.id.DueDateTime_AddNewAppointment:
                showTimePicker(textView_dueDate_time);
                break;
            case R.id.CompletionDateTime_AddNewAppointment:
                showTimePicker(textView_completion_date_time);
                break;
        }
    }

    private void getViews() {
        setSpinnerTextValue(spinner_related_to);
        setSpinnerTextValue(spinner_assign_to);
        setSpinnerNumValue(spinner_popup_reminder);
    }

    private void showDatePicker(final HelveticaNueTextView textView) {
        // The picker always opens on the current date, not on any date already shown in the field.
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, so one is added and a single digit is padded,
                // while the day is not padded: day 5, monthOfYear 2 and year y give "5-03-y".
                String month = Integer.toString(monthOfYear + 1);
                if (month.length() == 1)
                    month = "0" + month;
                textView.setText(dayOfMonth + "-" + month + "-" + year);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    private void showTimePicker(final HelveticaNueTextView textView) {
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);

        // The final false asks for a 12-hour picker, which starts at the current hour and minute.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // hourOfDay is 0 to 23; shown on the picker's 12-hour clock, so 2:05 PM gives
                // "02:05 PM".
                textView.setText(_commonFunction.getTimeFormatted(hourOfDay + ":" + minute));
            }
        }, mHour, mMinute, false);
        timePickerDialog.show();
    }

    private void setSpinnerTextValue(Spinner spinner) {
        // Related-to and assign-to use the same string list, but each spinner gets its own
        // adapter.
        ArrayAdapter spinner_text_adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, Constants.TEXTLIST);
        spinner_text_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinner_text_adapter);
    }

    private void setSpinnerNumValue(Spinner spinner) {
        // The pop-up reminder spinner uses the numeric list.
        ArrayAdapter spinner_num_adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, Constants.NUMLIST);
        spinner_num_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinner_num_adapter);
    }
}
