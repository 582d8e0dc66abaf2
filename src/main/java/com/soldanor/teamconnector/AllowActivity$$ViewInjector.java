/*
 * Binds AllowActivity's e-mail label and connects the allow and deny buttons to gotoSlideshow and
 * goDeny. Only bluebackimg is stored in a field. The two buttons are looked up just to attach
 * their listeners.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AllowActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final com.soldanor.teamconnector.AllowActivity target, Object source)
    {
        View view;
        target.bluebackimg = (TextView) finder.findRequiredView(source, R.id.bluebackimg, "field 'bluebackimg'");
        // allow_btn has no field of its own. The description names only the method, and that text
        // appears in the error if the id is missing.
        view = finder.findRequiredView(source, R.id.allow_btn, "method 'gotoSlideshow'");
        view.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                      target.gotoSlideshow();
                }
             });
        view = finder.findRequiredView(source, R.id.deny_btn, "method 'goDeny'");
        view.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                      target.goDeny();
                }
             });
    }

    /**
     * Clears the one stored field. The button listeners stay in place.
     */
    public static void reset(com.soldanor.teamconnector.AllowActivity target)
    {
        target.bluebackimg = null;
    }
}
