/*
 * Binds ContactDetailsActivity's views for ButterKnife. inject looks up each id in source through
 * the finder. It stores the scroll view in the target's field and attaches four click listeners,
 * each of which calls one no-argument method on the target. Each findRequiredView call passes a
 * text naming the field or method the view serves, and the finder uses that text in its error when
 * the id is absent from the layout. reset clears only the field, so the listeners stay on their
 * views.
 */
package com.soldanor.teamconnector;

import android.view.View;

import butterknife.ButterKnife;

import com.soldanor.customviews.StickyScrollView;

public class ContactDetailsActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.soldanor.teamconnector.ContactDetailsActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.parentScrollView, "field 'parentScrollView'");
        // The cast assumes the layout declares parentScrollView as a StickyScrollView; any other
        // view type fails here with a ClassCastException.
        target.parentScrollView = (StickyScrollView) view;
        // From here on, views are fetched only to attach a listener. The shared local view is
        // overwritten at each step, so the bindings do not depend on each other.
        view = finder.findRequiredView(source, R.id.mystickybar, "method 'movetoTop'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.movetoTop();
                    }
                });
        view = finder.findRequiredView(source, R.id.EditImage_AddContactDetails, "method 'editOrDeleteContact'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.editOrDeleteContact();
                    }
                });
        view = finder.findRequiredView(source, R.id.Call_ContactDetailsActivity, "method 'callNow'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.callNow();
                    }
                });
        view = finder.findRequiredView(source, R.id.Email_ContactDetailsActivity, "method 'sendEmail'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.sendEmail();
                    }
                });
    }

    public static void reset(com.soldanor.teamconnector.ContactDetailsActivity target) {
        target.parentScrollView = null;
    }
}
