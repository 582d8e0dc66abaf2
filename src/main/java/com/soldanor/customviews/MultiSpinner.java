package com.soldanor.customviews;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A Spinner that opens a multi-choice dialog. It shows the chosen items joined by commas, or
 * allText when all or none are chosen, and reports the choices when the dialog closes.
 */
public class MultiSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener,
        DialogInterface.OnCancelListener {

    /**
     * Receives the live selection array itself, so the listener sees the same booleans the dialog
     * edits.
     */
    public interface MultiSpinnerListener {
        void onItemsSelected(boolean[] selected);
    }

    /**
     * Parallel arrays: selected[i] is the tick state of items.get(i), and onCancel relies on
     * selected being at least items.size() long.
     */
    private List<String> items = new ArrayList<>();
    private boolean[] selected = new boolean[0];
    private String allText = "";
    private MultiSpinnerListener listener;

    public MultiSpinner(Context context) {
        super(context);
    }

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setItems(List<String> items, String allText, MultiSpinnerListener listener) {
        this.items = items;
        this.allText = allText;
        this.listener = listener;
        // A fresh array clears every earlier choice to false, so the spinner starts by showing
        // allText.
        selected = new boolean[items.size()];
        setText(allText);
    }

    /**
     * The index must be below the size given to the last setItems, otherwise an
     * ArrayIndexOutOfBoundsException is thrown; the shown text stays the same until the dialog
     * next closes.
     */
    public void setBooleanonItems(int index, boolean value) {
        selected[index] = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which is the row position in the dialog, which matches the items index because the
        // dialog lists items in the same order.
        selected[which] = isChecked;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Example: items [A, B, C] with selected [true, false, true] gives "A, C"; all false
        // leaves the text empty, so allText is shown; all true also shows allText.
        StringBuilder text = new StringBuilder();
        boolean all = true;
        for (int i = 0; i < items.size(); i++) {
            if (selected[i]) {
                text.append(text.length() > 0 ? ", " : "").append(items.get(i));
            } else {
                all = false;
            }
        }
        setText(all || text.length() == 0 ? allText : text.toString());
        if (listener != null) {
            listener.onItemsSelected(selected);
        }
    }

    @Override
    public boolean performClick() {
        // Passes the current selection, so the dialog opens with the earlier choices already
        // ticked.
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items.toArray(new CharSequence[0]), selected, this)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling, rather than only dismissing, makes OK, back and an outside
                        // tap all run onCancel and produce the same summary.
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(this)
                .show();
        // super.performClick is never called, so the standard dropdown list never opens.
        return true;
    }

    private void setText(String text) {
        // A new single-item adapter each time, so the spinner's only entry is the summary text.
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, new String[]{text}));
    }
}
