/*
 * Holds the choices and a parallel array of ticks. Every change of selection rebuilds the
 * adapter's single row, so the closed spinner shows the current joined string. The dialog is given
 * the same tick array, and onClick writes each toggle into it.
 */
package com.soldanor.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.List;

/**
 * A spinner that lets the user tick several items in a dialog and shows them joined as "A, B".
 */
public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

    private String[] items = new String[0];
    /**
     * selected[i] belongs to items[i]; setItems replaces both together, so their lengths match.
     */
    private boolean[] selected = new boolean[0];
    private final ArrayAdapter<String> adapter;

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
        // The adapter only ever holds the one summary row, never the choices themselves.
        super.setAdapter(adapter);
    }

    /** Replaces the choices; nothing is selected. */
    public void setItems(List<String> list) {
        items = list.toArray(new String[0]);
        selected = new boolean[items.length];
        refresh();
    }

    /** Selects only the item at index. */
    @Override
    public void setSelection(int index) {
        // An out-of-range index leaves the current selection unchanged.
        if (items == null || index < 0 || index >= items.length) {
            return;
        }
        Arrays.fill(selected, false);
        selected[index] = true;
        refresh();
    }

    /** Selects only the named items; unknown names are ignored. */
    public void setSelection(String[] names) {
        setSelection(Arrays.asList(names));
    }

    public void setSelection(List<String> names) {
        // indexOf finds the first match, so with duplicate item texts only the first one is
        // ticked.
        List<String> all = Arrays.asList(items);
        Arrays.fill(selected, false);
        for (String name : names) {
            int index = all.indexOf(name);
            if (index >= 0) {
                selected[index] = true;
            }
        }
        refresh();
    }

    /** The selected items in list order, joined with ", "; "" when none. */
    public String getSelectedItemsAsString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (selected[i]) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(items[i]);
            }
        }
        return sb.toString();
    }

    @Override
    public boolean performClick() {
        // Ticks take effect as each one is toggled, and OK only closes the dialog; there is no
        // cancel that reverts them.
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items, selected, this)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        // Returning true without calling super keeps the normal dropdown from opening.
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selected[which] = isChecked;
        refresh();
    }

    private void refresh() {
        // After this the adapter always holds exactly one row.
        adapter.clear();
        adapter.add(getSelectedItemsAsString());
    }
}
