/*
 * Binds the activation_reqd text view of ActivationRequiredActivity from its layout by id, raising
 * an error through findRequiredView if it is absent, and reset clears that reference again.
 */
package com.soldanor.teamconnector;

import android.view.View;

import butterknife.ButterKnife;

import com.soldanor.customviews.HelveticaNueTextView;

public class ActivationRequiredActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ActivationRequiredActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.activation_reqd, "field 'activation_reqd'");
        target.activation_reqd = (HelveticaNueTextView) view;
    }

    public static void reset(ActivationRequiredActivity target) {
        target.activation_reqd = null;
    }
}
