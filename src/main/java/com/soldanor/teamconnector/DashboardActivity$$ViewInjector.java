/*
 * Binds DashboardActivity's views for ButterKnife. inject fetches each id from source through the
 * finder and casts the view into the matching field. For the order, product and logout images it
 * also attaches a listener that passes the tapped view to onViewClicked. The team logo and the
 * five text views get no listener. reset sets all nine fields back to null, but the three click
 * listeners stay attached to their views.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.soldanor.customviews.HelveticaNueTextView;

public class DashboardActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.soldanor.teamconnector.DashboardActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topbar_text, "field 'topbarText'");
        // Each cast assumes the layout declares the id with the field's type. A different view
        // type fails here with a ClassCastException before any later field is bound.
        target.topbarText = (HelveticaNueTextView) view;
        view = finder.findRequiredView(source, R.id.teamLogo, "field 'teamLogo'");
        target.teamLogo = (ImageView) view;
        // One method serves three images, so each listener passes p0 through unchanged, and
        // onViewClicked tells the images apart by view id.
        view = finder.findRequiredView(source, R.id.iv_order, "field 'ivOrder' and method 'onViewClicked'");
        target.ivOrder = (ImageView) view;
        // Every listener captures target, so a tap calls onViewClicked on the activity passed to
        // inject.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_product, "field 'ivProduct' and method 'onViewClicked'");
        target.ivProduct = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_logout, "field 'ivLogout' and method 'onViewClicked'");
        target.ivLogout = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // The last four lookups only fill text fields. DashboardActivity.onCreate writes session
        // values into them right after injection.
        view = finder.findRequiredView(source, R.id.tv_customer_name, "field 'tvCustomerName'");
        target.tvCustomerName = (HelveticaNueTextView) view;
        view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
        target.tvCompanyName = (HelveticaNueTextView) view;
        view = finder.findRequiredView(source, R.id.tv_customer_company_name, "field 'tvCustomerCompanyName'");
        target.tvCustomerCompanyName = (HelveticaNueTextView) view;
        view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
        target.tvEmail = (HelveticaNueTextView) view;
    }

    public static void reset(com.soldanor.teamconnector.DashboardActivity target) {
        target.topbarText = null;
        target.teamLogo = null;
        target.ivOrder = null;
        target.ivProduct = null;
        target.ivLogout = null;
        target.tvCustomerName = null;
        target.tvCompanyName = null;
        target.tvCustomerCompanyName = null;
        target.tvEmail = null;
    }
}
