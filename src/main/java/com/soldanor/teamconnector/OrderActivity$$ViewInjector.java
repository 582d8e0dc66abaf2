/*
 * Binds OrderActivity's save view for ButterKnife: inject finds it, stores it in the save field
 * and makes its clicks call onViewClicked, and reset clears the field. The one view is both field
 * and click target.
 */
package com.soldanor.teamconnector;

import android.view.View;

import butterknife.ButterKnife;

import com.soldanor.customviews.HelveticaNueTextView;

public class OrderActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final OrderActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
        target.save = (HelveticaNueTextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(
                    android.view.View p0
            ) {
                target.onViewClicked();
            }
        });
    }

    public static void reset(OrderActivity target) {
        target.save = null;
    }
}
