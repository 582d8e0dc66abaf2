/*
 * Binds the checkout screen's view fields to views in a given source through a ButterKnife finder.
 * inject looks up five views by resource id and casts each to its field's type, and reset sets
 * those same five fields back to null.
 */
package com.soldanor.cic;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldanor.teamconnector.R;

public class CheckOutActivity$$ViewInjector {
  /**
   * findRequiredView fails on a missing id, so every field is non-null after inject. The time view
   * uses the com.peltaro resource id.
   */
  public static void inject(ButterKnife.Finder finder, final com.soldanor.cic.CheckOutActivity target, Object source) {
    // Each cast assumes the layout declares that widget type for the id; any other type throws
    // ClassCastException while injecting.
    target.processSpinner = ((Spinner) finder.findRequiredView(source, R.id.processSpinner, "field 'processSpinner'"));
    target.time = ((TextView) finder.findRequiredView(source, com.peltaro.R.id.time, "field 'time'"));
    target.date = ((TextView) finder.findRequiredView(source, R.id.date, "field 'date'"));
    target.skip = ((TextView) finder.findRequiredView(source, R.id.skip, "field 'skip'"));
    target.remarksInput = ((EditText) finder.findRequiredView(source, R.id.remarksInput, "field 'remarksInput'"));
  }

  /**
   * Clears every field set by inject, so the activity stops holding references to those views.
   */
  public static void reset(com.soldanor.cic.CheckOutActivity target) {
    target.processSpinner = null;
    target.time = null;
    target.date = null;
    target.skip = null;
    target.remarksInput = null;
  }
}
