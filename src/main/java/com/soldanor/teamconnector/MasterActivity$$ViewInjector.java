/*
 * Binds the views of MasterActivity's layout to its annotated fields and wires clicks on the
 * header icons and the side-menu rows to its handler methods. inject looks up each id in the given
 * source through the ButterKnife Finder, casts the view to the field's widget type and stores it,
 * then attaches an anonymous listener that forwards the click to the target. reset later nulls the
 * same eight fields. inject must run after the layout holding every id has been set, and reset
 * leaves the listeners in place on the views.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class MasterActivity$$ViewInjector {
  /**
   * Every lookup is required: when an id is absent from source, the Finder throws, naming the
   * field or method from the description string, so inject stops at the first missing view instead
   * of leaving a null field. A view of another widget class fails its cast with
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final MasterActivity target, Object source) {
    View view;
    // frame_content is the container that MasterActivity's fragment transactions replace into.
    view = finder.findRequiredView(source, R.id.frame_content, "field 'frame_content'");
    target.frame_content = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.app_toggle_icon, "field 'app_toggle_icon'");
    target.app_toggle_icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_cal, "field 'iv_cal' and method 'showCalander'");
    target.iv_cal = (ImageView) view;
    // The listener captures the final target, so every click calls into the activity instance that
    // was injected, and the clicked view is passed through as the argument.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.showCalander(p0);
        }
      });
    // The filter and calendar icons are bound to both a field, which MasterActivity shows or hides
    // per screen, and a click method.
    view = finder.findRequiredView(source, R.id.iv_filter, "field 'iv_filter' and method 'showFilterDialog'");
    target.iv_filter = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.showFilterDialog(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.app_back_icon, "field 'app_back_icon' and method 'goBack'");
    target.app_back_icon = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          // goBack takes no argument, so the clicked view p0 is dropped here.
          target.goBack();
        }
      });
    // commonsearch is the shared search box whose editor action MasterActivity dispatches to the
    // current screen.
    view = finder.findRequiredView(source, R.id.commonsearch, "field 'commonsearch'");
    target.commonsearch = (EditText) view;
    view = finder.findRequiredView(source, R.id.topbar_text, "field 'topbar_text'");
    target.topbar_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.fragment_save_text, "field 'fragment_save_text'");
    target.fragment_save_text = (TextView) view;
    // From here on the ids are bound only to methods: these views get a click listener but are
    // stored in no field, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.dashboardBar, "method 'gotoDashboard'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.gotoDashboard(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fileBar, "method 'gotoFile'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.gotoFile(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.opportunityBar, "method 'gotoOppor'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.gotoOppor(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.leadBar, "method 'gotoLeads'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.gotoLeads(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.quick_leadBar, "method 'gotoAddLead'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.gotoAddLead(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.contactbar, "method 'gotoContacts'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.gotoContacts(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.settingsbar, "method 'gotoSettings'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.gotoSettings(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.appointmentBar, "method 'gotoAppointment'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.gotoAppointment(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.taskBar, "method 'gotoTasks'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.gotoTasks(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.helpBar, "method 'gotoHelp'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.gotoHelp(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.orderbar, "method 'gotoOrder'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.gotoOrder(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.quotationbar, "method 'gotoQuotation'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.gotoQuotation(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.logoutbar, "method 'gotoLogout'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.gotoLogout(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.salesTrakerbar, "method 'gotoSalesTracker'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.gotoSalesTracker(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.routeplanner, "method 'gotoRoutePlanner'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.gotoRoutePlanner(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.stockbar, "method 'gotoStock'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.gotoStock(p0);
        }
      });
  }

  /**
   * Nulls only the eight injected fields, so the activity stops holding those views. Click
   * listeners set by inject stay attached, and calling inject again rebinds everything.
   */
  public static void reset(MasterActivity target) {
    target.frame_content = null;
    target.app_toggle_icon = null;
    target.iv_cal = null;
    target.iv_filter = null;
    target.app_back_icon = null;
    target.commonsearch = null;
    target.topbar_text = null;
    target.fragment_save_text = null;
  }
}
