/*
 * Binds the verification screen's views to the fields of a VerificationCodeActivity and wires its
 * resend control. inject looks up each required view by id and casts it to the field's widget
 * type. It attaches a click listener that calls resendEmail. reset sets both view fields back to
 * null.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class VerificationCodeActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final VerificationCodeActivity target, Object source) {
        target.code = (EditText) finder.findRequiredView(source, R.id.code, "field 'code'");
        target.verifyText = (TextView) finder.findRequiredView(source, R.id.verifyText, "field 'verifyText'");
        View view;
        // The description string names the bound member and appears in the error the finder raises
        // when a required view is absent.
        view = finder.findRequiredView(source, R.id.ResendEmail_VerifiyActivity, "method 'resendEmail'");
        view.setOnClickListener(
            new View.OnClickListener() {
                @Override public void onClick(
                    View p0
                ) {
                    target.resendEmail();
                }
            });
    }

    public static void reset(VerificationCodeActivity target) {
        target.code = null;
        target.verifyText = null;
    }
}
