/*
 * Binds OpportunityDetailsActivity's views for ButterKnife: inject stores the amount TextView in
 * its field and makes clicks on the edit image call editOrDeleteOppur, and reset clears the field
 * again.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class OpportunityDetailsActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final OpportunityDetailsActivity target, Object source) {
        target.Amount_OpporDetailsActivity = ((TextView) finder.findRequiredView(source, R.id.Amount_OpporDetailsActivity, "field 'Amount_OpporDetailsActivity'"));
        // The edit image is looked up with findRequiredView as well, so a layout without that id
        // fails inside inject rather than on the first tap.
        View view = finder.findRequiredView(source, R.id.EditImage_OppurDetailsActivity, "method 'editOrDeleteOppur'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(
                    android.view.View p0
            ) {
                target.editOrDeleteOppur();
            }
        });
    }

    public static void reset(OpportunityDetailsActivity target) {
        target.Amount_OpporDetailsActivity = null;
    }
}
