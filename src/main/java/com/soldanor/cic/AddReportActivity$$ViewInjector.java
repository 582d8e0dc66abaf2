/*
 * Binds the report screen's views into the fields of AddReportActivity and clears them again.
 * inject looks up each view by id in source, casts it to the field's type and stores it; for save
 * and ivNew it also attaches a click listener that forwards to target.onClick, which tells the two
 * apart by view id. reset nulls the same thirteen fields that inject fills. The lookups need the
 * layout to be set first, since every view is required.
 */
package com.soldanor.cic;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.teamconnector.R;

public class AddReportActivity$$ViewInjector {
    /**
     * The description string passed to each lookup names the field (and method) so that the
     * finder's error for a missing id says which binding failed.
     */
    public static void inject(ButterKnife.Finder finder, final com.soldanor.cic.AddReportActivity target, Object source) {
        View view;
        // The one looked-up view serves both as the field value and as the view that gets the
        // click listener.
        view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
        // A layout that puts a different widget type under this id fails here with a
        // ClassCastException.
        target.save = (HelveticaNueTextView) view;
        // Both listeners route into the same target.onClick, so that method must handle every
        // bound id by switching on view.getId().
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        target.topbarText = (HelveticaNueTextView) finder.findRequiredView(source, R.id.topbar_text, "field 'topbarText'");
        target.cancel = (HelveticaNueTextView) finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
        target.tvReportProblem = (HelveticaNueTextView) finder.findRequiredView(source, R.id.tv_report_problem, "field 'tvReportProblem'");
        target.spinnerReport = (Spinner) finder.findRequiredView(source, R.id.spinner_report, "field 'spinnerReport'");
        target.tvOthers = (HelveticaNueTextView) finder.findRequiredView(source, R.id.tv_others, "field 'tvOthers'");
        target.edtOtherreport = (EditText) finder.findRequiredView(source, R.id.edt_otherreport, "field 'edtOtherreport'");
        target.llOthers = (LinearLayout) finder.findRequiredView(source, R.id.ll_others, "field 'llOthers'");
        target.tvComment = (HelveticaNueTextView) finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
        target.edtCommets = (EditText) finder.findRequiredView(source, R.id.edt_commets, "field 'edtCommets'");
        // Same field-plus-listener pattern as save, reusing the view variable.
        view = finder.findRequiredView(source, R.id.iv_new, "field 'ivNew' and method 'onClick'");
        target.ivNew = (ImageView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        target.recyReport = (RecyclerView) finder.findRequiredView(source, R.id.recy_report, "field 'recyReport'");
        target.tvNotFound = (HelveticaNueTextView) finder.findRequiredView(source, R.id.tv_not_found, "field 'tvNotFound'");
    }

    /**
     * Drops every view reference inject set; activity code that touches these fields afterwards
     * would hit null.
     */
    public static void reset(com.soldanor.cic.AddReportActivity target) {
        target.save = null;
        target.topbarText = null;
        target.cancel = null;
        target.tvReportProblem = null;
        target.spinnerReport = null;
        target.tvOthers = null;
        target.edtOtherreport = null;
        target.llOthers = null;
        target.tvComment = null;
        target.edtCommets = null;
        target.ivNew = null;
        target.recyReport = null;
        target.tvNotFound = null;
    }
}
