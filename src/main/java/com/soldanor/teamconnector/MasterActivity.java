/*
 * Hosts the main screen: a sliding side menu and a header bar around one content frame whose
 * fragment openFragment swaps, keyed by the FRAG_ constants. onCreate picks the first screen from
 * the intent's "fragment" extra, or the dashboard when there are no extras. Menu and dashboard
 * clicks clear Constants.isCustomerSection and call openFragment, which records fragSelection and
 * sets the header controls. The search box, calendar icon, filter dialog and save text reach the
 * current fragment by its tag, so tags and fragSelection must agree. Logout chains web calls:
 * LOGOUT, then an EMPLOYEESTATUS report when needed, then local cleanup.
 */
package com.soldanor.teamconnector;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.cic.CustomerdetailActivity;
import com.soldanor.cic.SalesTrackerFragment;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.fragments.AppointmentFragment;
import com.soldanor.fragments.ContactsFragment;
import com.soldanor.fragments.DashboardFragment;
import com.soldanor.fragments.FileFragment;
import com.soldanor.fragments.FollowupFragment;
import com.soldanor.fragments.HelpFragment;
import com.soldanor.fragments.LeadFragment;
import com.soldanor.fragments.NoteFragment;
import com.soldanor.fragments.OpportunityFragment;
import com.soldanor.fragments.OrderFragment;
import com.soldanor.fragments.QuickAddLeadFragment;
import com.soldanor.fragments.QuotationFragment;
import com.soldanor.fragments.RoutePlannerFragment;
import com.soldanor.fragments.SettingsFragment;
import com.soldanor.fragments.StockAvailabilityFragment;
import com.soldanor.fragments.TaskFragment;
import com.soldanor.service.GeofenceAlert;
import com.soldanor.service.SendLocationService;
import com.soldanor.utils.Constants;
import com.soldanor.utils.GPSTracker;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MasterActivity extends BaseSlidingActivity {

	/**
	 * Screen ids for openFragment. fragSelection keeps the last one opened so the search box and
	 * save text know which fragment to address. FRAG_LOGOUT opens no screen and is never stored in
	 * fragSelection.
	 */
	private static final int FRAG_DASHBOARD = 0;
	private static final int FRAG_FILE 		= 1;
	private static final int FRAG_TASK 		= 2;
	private static final int FRAG_APPOINTMENT = 3;
	private static final int FRAG_OPPURTUNITY = 4;
	private static final int FRAG_LEAD 		= 5;
	private static final int FRAG_CONTACTS 	= 6;
	private static final int FRAG_SETTINGS 	= 7;
	private static final int FRAG_HELP 		= 8;
	private static final int FRAG_LOGOUT 	= 9;
	private static final int FRAG_NOTES     = 10;
	private static final int FRAG_SALESTRACKER = 11;
	private static final int FRAG_QUICKADDLEAD = 12;
	private static final int FRAG_FOLLOWUP     = 13;
	private static final int FRAG_ORDER        = 14;
	private static final int FRAG_Quotation    = 15;
	private static final int FRAG_ROUTEPLANNER = 16;
	private static final int FRAG_STOCK = 17;


	@InjectView(R.id.frame_content) FrameLayout frame_content;
	@InjectView(R.id.app_toggle_icon) ImageView app_toggle_icon;
	@InjectView(R.id.iv_cal) ImageView iv_cal;
	@InjectView(R.id.iv_filter) ImageView iv_filter;
	@InjectView(R.id.app_back_icon) TextView app_back_icon;
	@InjectView(R.id.commonsearch) public	EditText commonsearch;
	@InjectView(R.id.topbar_text) TextView topbar_text;
	@InjectView(R.id.fragment_save_text) TextView fragment_save_text;

	/**
	 * Last screen opened, read by the search and save listeners. It starts at the dashboard.
	 */
	private int fragSelection = 0;
	/**
	 * Extras of the starting intent as read in onCreate; onNewIntent does not replace this field.
	 * Non-null makes onResume leave "UserID" alone and lets list screens show the back arrow
	 * instead of the menu toggle.
	 */
	Bundle extras;
	/**
	 * Sales-tracker status filter. 0 means no status, and 1 to 4 map to the labels the filter
	 * dialog shows and picks.
	 */
	int statusID = 0;
	/**
	 * Filter values kept between dialog openings and passed with every sales-tracker search. They
	 * are null until set, which the dialog treats as empty.
	 */
	private String salesTrackerTitle;
	private String salesTrackerFromDate;
	private String salesTrackerToDate;
	/**
	 * Flipped on each back press and reset by openFragment.
	 */
	boolean leaveApp = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_master);
		// The layout must be set before prepareKnives so that the injected fields exist when
		// app_toggle_icon and the other header views are touched below.
		prepareKnives();
		app_toggle_icon.setVisibility(View.VISIBLE);
		extras = getIntent().getExtras();
		if (extras == null)
		{
			// Without extras this is the main screen: the dashboard, with slide animations
			// allowed.
			Constants.isCustomerSection = false;
			fragSelection = FRAG_DASHBOARD;
			openFragment(FRAG_DASHBOARD);
		}else
		{
			// With extras, a "fragment" string must be present, and its value picks the screen.
			// Most branches set isCustomerSection, so openFragment skips the slide animation and
			// back can close the activity. Notes gets the same back behaviour through its own
			// check in onBackPressed. These screens use touch mode 2 on the sliding menu, while
			// "salestracker" keeps the current touch mode.
			if (getIntent().getStringExtra("fragment").equals("notes")) {
				fragSelection = FRAG_NOTES;
				openFragment(FRAG_NOTES);
				getSlidingMenu().setTouchModeAbove(2);
			} else if(getIntent().getStringExtra("fragment").equals("followup"))
			{
				fragSelection = FRAG_FOLLOWUP;
				Constants.isCustomerSection = true;
				openFragment(FRAG_FOLLOWUP);
				getSlidingMenu().setTouchModeAbove(2);
			}else if(getIntent().getStringExtra("fragment").equals("task"))
			{
				fragSelection = FRAG_TASK;
				Constants.isCustomerSection = true;
				openFragment(FRAG_TASK);
				getSlidingMenu().setTouchModeAbove(2);
			}else if(getIntent().getStringExtra("fragment").equals("appointment"))
			{
				fragSelection = FRAG_APPOINTMENT;
				Constants.isCustomerSection = true;
				openFragment(FRAG_APPOINTMENT);
				getSlidingMenu().setTouchModeAbove(2);
			}else if(getIntent().getStringExtra("fragment").equals("file"))
			{
				fragSelection = FRAG_FILE;
				Constants.isCustomerSection = true;
				openFragment(FRAG_FILE);
				// With a "default" extra the touch mode is left unchanged, and openFragment shows
				// the menu toggle instead of the back arrow.
				if (getIntent().getStringExtra("default") == null)
				{
					getSlidingMenu().setTouchModeAbove(2);
				}
			}else if(getIntent().getStringExtra("fragment").equals("opportunity"))
			{
				fragSelection = FRAG_OPPURTUNITY;
				Constants.isCustomerSection = true;
				openFragment(FRAG_OPPURTUNITY);
				getSlidingMenu().setTouchModeAbove(2);
			}else if(getIntent().getStringExtra("fragment").equals("salestracker"))
			{
				fragSelection = FRAG_SALESTRACKER;
				Constants.isCustomerSection = true;
				openFragment(FRAG_SALESTRACKER);
			}
			else if (getIntent().getStringExtra("fragment").equals("jobdetails"))
			{
				// No fragment is placed here. The intent's extras go to CustomerdetailActivity
				// through onNewIntent.
				onNewIntent(getIntent());
			}
		}
		// Listeners are attached after the first openFragment, which has already cleared the
		// search text and hidden the save text.
		setListenerForSearch();
		setListenerQuickSave();
		setSideMenu();

		// The check-in query runs once per creation, posted 500 ms after onCreate instead of
		// inline.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isCheckin();
			}
		}, 500);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each time the main screen (no extras) shows, the active user is reset to the main user:
		// a contact's or lead's lists leave its id in "UserID", which logout, employee status and
		// the main lists read, while the check-in lookup reads "MainUserID".
		if (extras == null)
			_commonFunction.getPrefInstance().setSession("UserID", _commonFunction.getPrefInstance().getSession("MainUserID"));
	}

	/**
	 * Two session flags are each compared with "1". isShowSalesTrackerMenuOnly hides eight entries
	 * (leads, quick lead, opportunities, tasks, appointments, files, quotations, stock), and
	 * showOrderMenuInApp hides orders; any other value shows them. Dashboard, contacts, sales
	 * tracker, route planner, settings, help and logout are not touched here.
	 */
	public void setSideMenu()
	{
		boolean hideSalesTrackerMenus = _commonFunction.getPrefInstance().getSession("isShowSalesTrackerMenuOnly").equals("1");
		boolean hideOrderMenu = _commonFunction.getPrefInstance().getSession("showOrderMenuInApp").equals("1");

		leadBar.setVisibility(hideSalesTrackerMenus ? View.GONE : View.VISIBLE);
		quick_leadBar.setVisibility(hideSalesTrackerMenus ? View.GONE : View.VISIBLE);
		opportunityBar.setVisibility(hideSalesTrackerMenus ? View.GONE : View.VISIBLE);
		taskBar.setVisibility(hideSalesTrackerMenus ? View.GONE : View.VISIBLE);
		appointmentBar.setVisibility(hideSalesTrackerMenus ? View.GONE : View.VISIBLE);
		fileBar.setVisibility(hideSalesTrackerMenus ? View.GONE : View.VISIBLE);
		quotationbar.setVisibility(hideSalesTrackerMenus ? View.GONE : View.VISIBLE);
		orderbar.setVisibility(hideOrderMenu ? View.GONE : View.VISIBLE);
		stockbar.setVisibility(hideSalesTrackerMenus ? View.GONE : View.VISIBLE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// This local extras shadows the field, so the field from onCreate keeps deciding onResume
		// and the back-arrow choice.
		Bundle extras = intent.getExtras();
		// Back to the tracker (a submitted visit, a skipped stop) opens the tracker; a job alert
		// opens its job; back to the file list (a file edited or deleted) shows the list as it is.
		if ("salestracker".equals(intent.getStringExtra("fragment"))) {
			openFragment(FRAG_SALESTRACKER);
		} else if ("jobdetails".equals(intent.getStringExtra("fragment"))) {
			// All extras, including "fragment", are passed on to the detail screen.
			Intent i = new Intent(this, CustomerdetailActivity.class);
			i.putExtras(extras);
			startActivity(i);
		}
	}

	/**
	 * Most menu handlers share one pattern: touch mode 1, isCustomerSection cleared so that
	 * openFragment animates and shows the menu toggle, then the screen opens.
	 */
	@OnClick(R.id.dashboardBar)
	public void gotoDashboard(View v)
	{
		getSlidingMenu().setTouchModeAbove(1);
		Constants.isCustomerSection = false;
		openFragment(FRAG_DASHBOARD);
	}

	@OnClick(R.id.fileBar)
	public void gotoFile(View v)
	{
		getSlidingMenu().setTouchModeAbove(1);
		Constants.isCustomerSection = false;
		openFragment(FRAG_FILE);
	}

	@OnClick(R.id.opportunityBar)
	public void gotoOppor(View v)
	{
		getSlidingMenu().setTouchModeAbove(1);
		Constants.isCustomerSection = false;
		openFragment(FRAG_OPPURTUNITY);
	}

	@OnClick(R.id.leadBar)
	public void gotoLeads(View v)
	{
		getSlidingMenu().setTouchModeAbove(1);
		Constants.isCustomerSection = false;
		openFragment(FRAG_LEAD);
	}

	@OnClick(R.id.quick_leadBar)
	public void gotoAddLead(View v)
	{
		getSlidingMenu().setTouchModeAbove(1);
		Constants.isCustomerSection = false;
		openFragment(FRAG_QUICKADDLEAD);
	}

	@OnClick(R.id.contactbar)
	public void gotoContacts(View v)
	{
		getSlidingMenu().setTouchModeAbove(1);
		Constants.isCustomerSection = false;
		openFragment(FRAG_CONTACTS);
	}

	@OnClick(R.id.settingsbar)
	public void gotoSettings(View v)
	{
		getSlidingMenu().setTouchModeAbove(1);
		Constants.isCustomerSection = false;
		openFragment(FRAG_SETTINGS);
	}

	@OnClick(R.id.appointmentBar)
	public void gotoAppointment(View v)
	{
		getSlidingMenu().setTouchModeAbove(1);
		Constants.isCustomerSection = false;
		openFragment(FRAG_APPOINTMENT);
	}

	@OnClick(R.id.taskBar)
	public void gotoTasks(View v)
	{
		getSlidingMenu().setTouchModeAbove(1);
		Constants.isCustomerSection = false;
		openFragment(FRAG_TASK);
	}

	@OnClick(R.id.helpBar)
	public void gotoHelp(View v)
	{
		getSlidingMenu().setTouchModeAbove(1);
		Constants.isCustomerSection = false;
		openFragment(FRAG_HELP);
	}

	@OnClick(R.id.orderbar)
	public void gotoOrder(View v)
	{
		getSlidingMenu().setTouchModeAbove(1);
		Constants.isCustomerSection = false;
		openFragment(FRAG_ORDER);
	}

	@OnClick(R.id.quotationbar)
	public void gotoQuotation(View v)
	{
		getSlidingMenu().setTouchModeAbove(1);
		Constants.isCustomerSection = false;
		openFragment(FRAG_Quotation);
	}

	/**
	 * Logout leaves the touch mode alone and opens no screen; openFragment hands it to logmeOut.
	 */
	@OnClick(R.id.logoutbar)
	public void gotoLogout(View v)
	{
		Constants.isCustomerSection = false;
		openFragment(FRAG_LOGOUT);
	}

	/**
	 * Finishes this activity and swaps in the backward transition animations.
	 */
	@OnClick(R.id.app_back_icon)
	public void goBack()
	{
		finish();
		overridePendingTransition(R.anim.activityback_lefttoright, R.anim.activityback_righttoleft);
	}

	/**
	 * Unlike the menu handlers, notes keeps isCustomerSection as it is.
	 */
	public void gotoNotes(View v)
	{
		getSlidingMenu().setTouchModeAbove(1);
		openFragment(FRAG_NOTES);
	}

	/**
	 * Same steps as gotoAddLead, but this method has no click binding of its own.
	 */
	public void gotoQuickAddLead(View v)
	{
		getSlidingMenu().setTouchModeAbove(1);
		Constants.isCustomerSection = false;
		openFragment(FRAG_QUICKADDLEAD);
	}

	/**
	 * The sales tracker sets touch mode 2, as the customer screens in onCreate do, instead of 1.
	 */
	@OnClick(R.id.salesTrakerbar)
	public void gotoSalesTracker(View v)
	{
		getSlidingMenu().setTouchModeAbove(2);
		Constants.isCustomerSection = false;
		openFragment(FRAG_SALESTRACKER);
	}

	@OnClick(R.id.routeplanner)
	public void gotoRoutePlanner(View v)
	{
		getSlidingMenu().setTouchModeAbove(1);
		Constants.isCustomerSection = false;
		openFragment(FRAG_ROUTEPLANNER);
	}

	@OnClick(R.id.stockbar)
	public void gotoStock(View v)
	{
		getSlidingMenu().setTouchModeAbove(1);
		Constants.isCustomerSection = false;
		openFragment(FRAG_STOCK);
	}

	/**
	 * Routes a dashboard tile by its String tag to the matching menu handler, so a tile behaves
	 * exactly like its side-menu entry. Unknown tags do nothing. A view with no tag makes the
	 * switch throw NullPointerException.
	 */
	public void onDashMenuItemClick(View v)
	{
		String tag = (String) v.getTag();
		switch (tag)
		{
			case "leads":
				gotoLeads(v);
				break;

			case "quick_lead":
				gotoAddLead(v);
				break;

			case "contacts":
				gotoContacts(v);
				break;

			case "sales_tracker":
				gotoSalesTracker(v);
				break;

			case "opportunities":
				gotoOppor(v);
				break;

			case "task":
				gotoTasks(v);
				break;

			case "appointment":
				gotoAppointment(v);
				break;

			case "file":
				gotoFile(v);
				break;

			case "quotation":
				gotoQuotation(v);
				break;

			case "orders":
				gotoOrder(v);
				break;

			case "stock":
				gotoStock(v);
				break;

			case "settings":
				gotoSettings(v);
				break;

			case "help":
				gotoHelp(v);
				break;

			case "logout":
				gotoLogout(v);
				break;
		}
	}

	/**
	 * Shown only on the route planner, the one screen that makes iv_cal visible, so the
	 * "routeplanner" fragment is expected to be present when a date is picked.
	 */
	@OnClick(R.id.iv_cal)
	public void showCalander(View v)
	{
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog datePicker = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Only the month is zero-padded. Picking day 5 of the third month shows
						// "5-03-" plus the year in the search box, and queries routes for the year
						// followed by "-03-5".
						String month = Integer.toString(monthOfYear + 1);
						if (month.length() == 1) month = "0" + month;

						commonsearch.setText(dayOfMonth + "-" + month + "-" + year);

						// search the routes of the selected date
						RoutePlannerFragment routePlannerFragment = (RoutePlannerFragment) getSupportFragmentManager().findFragmentByTag("routeplanner");
						routePlannerFragment.searchRoutes(year + "-" + month + "-" + dayOfMonth);

					}
				}, year, month, day);

		datePicker.show();
	}

	/**
	 * Filter dialog for the sales tracker, the only screen that shows iv_filter. It edits the
	 * title, status and date range. statusID changes as soon as a status is picked, while title
	 * and dates reach the fields only on Done or Clear. Both Done and Clear rerun searchTracker
	 * with the current search-box text.
	 */
	@OnClick(R.id.iv_filter)
	public void showFilterDialog (final View v)
	{
		// Screen width in pixels, used below to stretch the dialog window across the screen.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;

		final Dialog dialog = new Dialog(this);
		dialog.setCanceledOnTouchOutside(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_jobtracker_filter);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawableResource(android.R.color.transparent);
			window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		final EditText edt_title = (EditText) dialog.findViewById(R.id.edt_title);
		final EditText edt_status = (EditText) dialog.findViewById(R.id.edt_status);
		final EditText edt_from_date = (EditText) dialog.findViewById(R.id.edt_from_date);
		final EditText edt_to_date = (EditText) dialog.findViewById(R.id.edt_to_date);

		if (!TextUtils.isEmpty(salesTrackerTitle)) edt_title.setText(salesTrackerTitle);
		if (!TextUtils.isEmpty(salesTrackerFromDate)) edt_from_date.setText(salesTrackerFromDate);
		if (!TextUtils.isEmpty(salesTrackerToDate)) edt_to_date.setText(salesTrackerToDate);
		// Snapshot of the status on opening, so that Close can undo a status picked in the popup.
		final int shownStatusID = statusID;

		// Status 0, or any value outside 1 to 4, leaves the status field empty.
		switch (statusID) {
			case 1:
				edt_status.setText("No Visit");
				break;

			case 2:
				edt_status.setText("Visiting");
				break;

			case 3:
				edt_status.setText("Visit+ Action");
				break;

			case 4:
				edt_status.setText("Visit - Action");
				break;

			case 0:
			default:
				break;
		}

		// Each date field is checked against the other. The from picker rejects dates after the to
		// date, and the to picker rejects dates before the from date.
		edt_from_date.setOnClickListener((view) -> showDatePickerDialog(edt_from_date, edt_to_date.getText().toString().trim(), false));

		edt_to_date.setOnClickListener((view) -> showDatePickerDialog(edt_to_date, edt_from_date.getText().toString().trim(), true));

		edt_status.setOnClickListener((view) -> {
			PopupMenu popup = new PopupMenu(this, edt_status);
			MenuInflater inflater = popup.getMenuInflater();
			inflater.inflate(R.menu.status_menu, popup.getMenu());
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					edt_status.setText(item.getTitle());
					// The popup titles map back to 1 to 4, mirroring the labels used when the
					// dialog opens. A title not listed leaves statusID as it was.
					switch (item.getTitle().toString())
					{
						case "No Visit":
							statusID = 1;
							break;

						case "Visiting":
							statusID = 2;
							break;

						case "Visit+ Action":
							statusID = 3;
							break;

						case "Visit - Action":
							statusID = 4;
							break;

						default:
							break;
					}
					return true;
				}
			});
			popup.show();
		});

		// Close drops the title, status and date edits without searching.
		dialog.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				statusID = shownStatusID;
				dialog.dismiss();
			}
		});

		dialog.findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Clear empties all filters, stores them and searches again with only the
				// search-box text, then closes the dialog.
				salesTrackerTitle = "";
				salesTrackerFromDate = "";
				salesTrackerToDate = "";
				statusID = 0;

				SalesTrackerFragment f = (SalesTrackerFragment)
						getSupportFragmentManager().findFragmentByTag("salestracker");

				f.searchTracker(
						commonsearch.getText().toString().trim(),
						salesTrackerTitle,
						salesTrackerFromDate,
						salesTrackerToDate,
						statusID);

				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// v is the filter icon, whose window token is used to hide the keyboard.
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				dialog.dismiss();
			}
		});

		dialog.findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Values are stored before validation, so a rejected pair stays in the fields for
				// the next opening. The title is trimmed; the dates are not.
				salesTrackerTitle = edt_title.getText().toString().trim();
				salesTrackerFromDate = edt_from_date.getText().toString();
				salesTrackerToDate = edt_to_date.getText().toString();

				// One date without the other is refused with a toast and the dialog stays open.
				// Both empty or both set runs the search.
				if (!TextUtils.isEmpty(edt_from_date.getText().toString())
						&& TextUtils.isEmpty(edt_to_date.getText().toString())) {
					Toast.makeText(MasterActivity.this, "Please select to date", Toast.LENGTH_SHORT).show();

				} else if (TextUtils.isEmpty(edt_from_date.getText().toString())
						&& !TextUtils.isEmpty(edt_to_date.getText().toString())) {
					Toast.makeText(MasterActivity.this, "Please select from date", Toast.LENGTH_SHORT).show();

				} else {

					SalesTrackerFragment f = (SalesTrackerFragment)
							getSupportFragmentManager().findFragmentByTag("salestracker");

					f.searchTracker(
							commonsearch.getText().toString().trim(),
							salesTrackerTitle,
							salesTrackerFromDate,
							salesTrackerToDate,
							statusID);

					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

	/**
	 * Opens a date picker for date_edt, starting at its current yyyy-MM-dd value, or today when it
	 * is empty or unparseable. The picked date is written zero-padded as yyyy-MM-dd. When
	 * otherDate is set, a to date must be on or after it and a from date on or before it; equal
	 * dates pass both checks. Example: with the from date on the 10th of a month, picking the 9th
	 * of that month as the to date compares below zero and only shows the toast.
	 */
	private void showDatePickerDialog (EditText date_edt, String otherDate, boolean isForToDate)
	{
		Calendar c = Calendar.getInstance();

		if (!TextUtils.isEmpty(date_edt.getText().toString())) {
			SimpleDateFormat sdfS = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

			try {
				// A parse failure is only logged, and c then stays at today.
				c.setTime(sdfS.parse(date_edt.getText().toString()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog datePicker = new DatePickerDialog(this, (view, year1, monthOfYear, dayOfMonth) -> {
			String month1 = Integer.toString(monthOfYear + 1);
			String days = dayOfMonth < 10 ? ("0" + dayOfMonth) : (dayOfMonth + "");
			String date = year1 + "-" + (month1.length() == 1 ? ("0" + month1) : month1) + "-" + (days);

			if (!TextUtils.isEmpty(otherDate)) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				Date firstDate = null, endDate = null;
				try {
					firstDate = format.parse(date);
					endDate = format.parse(otherDate);
					// Padding keeps the text parseable as yyyy-MM-dd, and compareTo on the parsed
					// dates decides. A bad otherDate is logged and leaves the field unchanged.
					if (firstDate.compareTo(endDate) >= 0 && isForToDate) {
						date_edt.setText(date);

					} else if (firstDate.compareTo(endDate) <= 0 && !isForToDate) {
						date_edt.setText(date);

					} else {
						Toast.makeText(MasterActivity.this, "To date must be greater than or equal from date.", Toast.LENGTH_SHORT).show();
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

			} else date_edt.setText(date);
		}, year, month, day);

		datePicker.show();
	}

	/**
	 * Switches the content frame to screen no and sets its header: title text or search box with
	 * its hint, menu toggle or back arrow, calendar and filter icons, and whether the search box
	 * takes focus. Each call clears the search text, hides the save text and ends by closing the
	 * side menu. The tags given to replace are the ones the search and save listeners look up, so
	 * they must stay in step.
	 */
	private void openFragment(int no)
	{
		leaveApp = false;
		commonsearch.setText("");
		fragment_save_text.setVisibility(View.GONE);
		if (no != FRAG_LOGOUT) fragSelection = no;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Slide animations are used only when the menu is closed and isCustomerSection is false.
		if (!getSlidingMenu().isMenuShowing() && !Constants.isCustomerSection) {
			transaction.setCustomAnimations(R.anim.activity_righttoleft, R.anim.activity_lefttoright);
		}
		switch (no) {
		case FRAG_DASHBOARD:
			transaction.replace(R.id.frame_content, new DashboardFragment()).commit();
			setTopBarText("Dashboard");
			topbar_text.setVisibility(View.VISIBLE);
			commonsearch.setVisibility(View.GONE);
			app_toggle_icon.setVisibility(View.VISIBLE);
			app_back_icon.setVisibility(View.GONE);
			iv_cal.setVisibility(View.GONE);
			iv_filter.setVisibility(View.GONE);
			disableSearchView(true);
			break;
		case FRAG_FILE:
			// The file screen commits through a separate transaction, so the animation set above
			// does not apply to it.
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, new FileFragment(), "file").commit();
			topbar_text.setVisibility(View.GONE);
			iv_cal.setVisibility(View.GONE);
			iv_filter.setVisibility(View.GONE);
			commonsearch.setVisibility(View.VISIBLE);
			commonsearch.setHint("Search Files");
			// With start extras and no "default" extra, the screen shows the back arrow. Otherwise
			// it clears isCustomerSection and shows the menu toggle. The same rule repeats for
			// tasks, appointments and opportunities.
			String defaultval = getIntent().getStringExtra("default");
			if (extras!=null && defaultval ==null) {
				app_toggle_icon.setVisibility(View.GONE);
				app_back_icon.setVisibility(View.VISIBLE);
			}else
			{
				Constants.isCustomerSection = false;
				app_toggle_icon.setVisibility(View.VISIBLE);
				app_back_icon.setVisibility(View.GONE);
			}
			disableSearchView(true);
			break;
		case FRAG_TASK:
			transaction.replace(R.id.frame_content, new TaskFragment()).commit();
			setTopBarText("Tasks");
			topbar_text.setVisibility(View.VISIBLE);
			commonsearch.setVisibility(View.GONE);
			iv_cal.setVisibility(View.GONE);
			iv_filter.setVisibility(View.GONE);
			defaultval = getIntent().getStringExtra("default");
			if (extras!=null && defaultval ==null) {
				app_toggle_icon.setVisibility(View.GONE);
				app_back_icon.setVisibility(View.VISIBLE);
			}else
			{
				Constants.isCustomerSection = false;
				app_toggle_icon.setVisibility(View.VISIBLE);
				app_back_icon.setVisibility(View.GONE);
			}
			disableSearchView(true);

			break;
		case FRAG_APPOINTMENT:
			transaction.replace(R.id.frame_content, new AppointmentFragment()).commit();
			setTopBarText("Appointments");
			topbar_text.setVisibility(View.VISIBLE);
			iv_cal.setVisibility(View.GONE);
			iv_filter.setVisibility(View.GONE);
			commonsearch.setVisibility(View.GONE);
			defaultval = getIntent().getStringExtra("default");
			if (extras!=null && defaultval ==null) {
				app_toggle_icon.setVisibility(View.GONE);
				app_back_icon.setVisibility(View.VISIBLE);
			}else
			{
				Constants.isCustomerSection = false;
				app_toggle_icon.setVisibility(View.VISIBLE);
				app_back_icon.setVisibility(View.GONE);
			}
			disableSearchView(true);
			break;
		case FRAG_OPPURTUNITY:
			transaction.replace(R.id.frame_content, new OpportunityFragment(), "opportunity").commit();
			topbar_text.setVisibility(View.GONE);
			iv_cal.setVisibility(View.GONE);
			iv_filter.setVisibility(View.GONE);
			commonsearch.setVisibility(View.VISIBLE);
			commonsearch.setHint("Search Opportunities");
			defaultval = getIntent().getStringExtra("default");
			if (extras!=null && defaultval ==null) {
				app_toggle_icon.setVisibility(View.GONE);
				app_back_icon.setVisibility(View.VISIBLE);
			}else
			{
				Constants.isCustomerSection = false;
				app_toggle_icon.setVisibility(View.VISIBLE);
				app_back_icon.setVisibility(View.GONE);
			}
			disableSearchView(true);
			break;
		case FRAG_LEAD:
			transaction.replace(R.id.frame_content, new LeadFragment(), "leads").commit();
			topbar_text.setVisibility(View.GONE);
			commonsearch.setVisibility(View.VISIBLE);
			commonsearch.setHint("Search Leads");
			app_toggle_icon.setVisibility(View.VISIBLE);
			app_back_icon.setVisibility(View.GONE);
			iv_filter.setVisibility(View.GONE);
			iv_cal.setVisibility(View.GONE);
			disableSearchView(true);
			break;
		case FRAG_CONTACTS:
			transaction.replace(R.id.frame_content, new ContactsFragment(),"contacts").commit();
			topbar_text.setVisibility(View.GONE);
			commonsearch.setVisibility(View.VISIBLE);
			commonsearch.setHint("Search Contacts");
			app_toggle_icon.setVisibility(View.VISIBLE);
			app_back_icon.setVisibility(View.GONE);
			iv_filter.setVisibility(View.GONE);
			iv_cal.setVisibility(View.GONE);
			disableSearchView(true);
			break;
		case FRAG_SETTINGS:
			transaction.replace(R.id.frame_content, new SettingsFragment()).commit();
			setTopBarText("Settings");
			topbar_text.setVisibility(View.VISIBLE);
			commonsearch.setVisibility(View.GONE);
			app_toggle_icon.setVisibility(View.VISIBLE);
			app_back_icon.setVisibility(View.GONE);
			iv_filter.setVisibility(View.GONE);
			iv_cal.setVisibility(View.GONE);
			disableSearchView(true);
			break;
		case FRAG_HELP:
			transaction.replace(R.id.frame_content, new HelpFragment()).commit();
			setTopBarText("Help");
			topbar_text.setVisibility(View.VISIBLE);
			commonsearch.setVisibility(View.GONE);
			app_toggle_icon.setVisibility(View.VISIBLE);
			app_back_icon.setVisibility(View.GONE);
			iv_cal.setVisibility(View.GONE);
			iv_filter.setVisibility(View.GONE);
			disableSearchView(true);
			break;
		case FRAG_LOGOUT:
			// No fragment is replaced. logmeOut starts the logout calls, and the menu is still
			// closed below.
			logmeOut();
			break;
		case FRAG_NOTES:
			transaction.replace(R.id.frame_content, new NoteFragment(), "notes").commit();
			topbar_text.setVisibility(View.GONE);
			commonsearch.setVisibility(View.VISIBLE);
			commonsearch.setHint("Search Notes");
			// Notes and follow-up always show the back arrow, whatever the extras.
			app_toggle_icon.setVisibility(View.GONE);
			app_back_icon.setVisibility(View.VISIBLE);
			iv_cal.setVisibility(View.GONE);
			iv_filter.setVisibility(View.GONE);
			disableSearchView(true);
			break;
		// This is the only screen with the filter icon; both the filter dialog and the search look
		// up "salestracker".
		case FRAG_SALESTRACKER:
			transaction.replace(R.id.frame_content, new SalesTrackerFragment(), "salestracker").commit();
			topbar_text.setVisibility(View.GONE);
			commonsearch.setVisibility(View.VISIBLE);
			commonsearch.setHint("Search Company");
			app_toggle_icon.setVisibility(View.VISIBLE);
			app_back_icon.setVisibility(View.GONE);
			iv_cal.setVisibility(View.GONE);
			iv_filter.setVisibility(View.VISIBLE);
			disableSearchView(true);
			break;
		case FRAG_QUICKADDLEAD:
			transaction.replace(R.id.frame_content, new QuickAddLeadFragment(), "quickleadadd").commit();
			setTopBarText("Quick Add Lead");
			topbar_text.setVisibility(View.VISIBLE);
			commonsearch.setVisibility(View.GONE);
			app_toggle_icon.setVisibility(View.VISIBLE);
			app_back_icon.setVisibility(View.GONE);
			// Quick add lead is the only screen showing the save text, which setListenerQuickSave
			// ties to its saveLeadInfo.
			fragment_save_text.setVisibility(View.VISIBLE);
			iv_filter.setVisibility(View.GONE);
			iv_cal.setVisibility(View.GONE);
			disableSearchView(true);
			break;
		case FRAG_FOLLOWUP:
			transaction.replace(R.id.frame_content, new FollowupFragment(), "followup").commit();
			setTopBarText("FollowUp");
			topbar_text.setVisibility(View.VISIBLE);
			commonsearch.setVisibility(View.GONE);
			app_toggle_icon.setVisibility(View.GONE);
			app_back_icon.setVisibility(View.VISIBLE);
			iv_cal.setVisibility(View.GONE);
			iv_filter.setVisibility(View.GONE);
			disableSearchView(true);
			break;

		case FRAG_ORDER:
			transaction.replace(R.id.frame_content, new OrderFragment(), "order").commit();
			topbar_text.setVisibility(View.GONE);
			commonsearch.setVisibility(View.VISIBLE);
			commonsearch.setHint("Search by Customer");
			app_toggle_icon.setVisibility(View.VISIBLE);
			app_back_icon.setVisibility(View.GONE);
			iv_filter.setVisibility(View.GONE);
			iv_cal.setVisibility(View.GONE);
			disableSearchView(true);
			break;

		case FRAG_Quotation:
			transaction.replace(R.id.frame_content, new QuotationFragment(), "quotation").commit();
			topbar_text.setVisibility(View.GONE);
			commonsearch.setVisibility(View.VISIBLE);
			commonsearch.setHint("Search by Customer");
			app_toggle_icon.setVisibility(View.VISIBLE);
			iv_filter.setVisibility(View.GONE);
			app_back_icon.setVisibility(View.GONE);
			iv_cal.setVisibility(View.GONE);
			disableSearchView(true);
			break;

		case FRAG_ROUTEPLANNER:
			transaction.replace(R.id.frame_content, new RoutePlannerFragment(), "routeplanner").commit();
			topbar_text.setVisibility(View.GONE);
			commonsearch.setVisibility(View.VISIBLE);
			commonsearch.setHint("Search by Date");
			iv_cal.setVisibility(View.VISIBLE);
			iv_filter.setVisibility(View.GONE);
			app_toggle_icon.setVisibility(View.VISIBLE);
			app_back_icon.setVisibility(View.GONE);
			// The route planner's search box cannot take focus, so its text comes from the
			// calendar picker.
			disableSearchView(false);
			break;

		case FRAG_STOCK:
			transaction.replace(R.id.frame_content, new StockAvailabilityFragment(), "stockavailability").commit();
			topbar_text.setVisibility(View.GONE);
			commonsearch.setVisibility(View.VISIBLE);
			commonsearch.setHint("Search by Product code");
			iv_cal.setVisibility(View.GONE);
			iv_filter.setVisibility(View.GONE);
			app_toggle_icon.setVisibility(View.VISIBLE);
			app_back_icon.setVisibility(View.GONE);
			disableSearchView(true);
			break;
		}

		// Closing the menu last reveals the new screen when it was chosen from the side menu.
		getSlidingMenu().showContent();

	}

	/**
	 * true lets the search box take focus and typing; false blocks both.
	 */
	private void disableSearchView (boolean argument)
	{
		commonsearch.setFocusable(argument);
		commonsearch.setFocusableInTouchMode(argument);
	}

	/**
	 * leaveApp is flipped on each press. When opened with a "fragment" extra, back closes the
	 * activity only for notes or while isCustomerSection is set, and is otherwise ignored. When
	 * opened without one, back only toggles the side menu and never closes the activity.
	 */
	@Override
	public void onBackPressed() {

		if(leaveApp)
		{
			leaveApp = false;
		}else
		{
			leaveApp = true;
		}

		if (getIntent().getStringExtra("fragment") != null) {
			if (getIntent().getStringExtra("fragment").equals("notes") || Constants.isCustomerSection) {
				super.onBackPressed();
			}
		} else {
			getSlidingMenu().toggle();
		}
	}

	/**
	 * Brings up the home screen as a new task; this activity is not finished.
	 */
	public void closeApp()
	{
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);
	}

	/**
	 * Any editor action hides the keyboard and sends the trimmed text, empty or not, to the
	 * fragment matching fragSelection, found by its tag. The sales tracker search also carries the
	 * title, date and status filters. Screens without a branch return false, so the action is not
	 * consumed.
	 */
	private void setListenerForSearch(){
		commonsearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				hideKeyboard(commonsearch);
				if (commonsearch.getText().toString().trim().length() > 0 || commonsearch.getText().toString().trim().length() == 0) {
					String text = commonsearch.getText().toString().trim();
					if (fragSelection == FRAG_CONTACTS) {
						ContactsFragment f = (ContactsFragment) getSupportFragmentManager().findFragmentByTag("contacts");
						f.searchContacts(text);
						return true;
					}else if (fragSelection == FRAG_LEAD)
					{
						LeadFragment f = (LeadFragment) getSupportFragmentManager().findFragmentByTag("leads");
						f.searchLeads(text);
						return true;
					}else if (fragSelection == FRAG_OPPURTUNITY)
					{
						OpportunityFragment f = (OpportunityFragment) getSupportFragmentManager().findFragmentByTag("opportunity");
						f.searchContacts(text);
						return true;
					}else if (fragSelection == FRAG_FILE)
					{
						FileFragment f = (FileFragment) getSupportFragmentManager().findFragmentByTag("file");
						f.searchFile(text);
						return true;
					}else if (fragSelection == FRAG_NOTES){
						NoteFragment f = (NoteFragment) getSupportFragmentManager().findFragmentByTag("notes");
						f.searchNote(text);
						return true;
					} else if (fragSelection == FRAG_SALESTRACKER) {
						SalesTrackerFragment f = (SalesTrackerFragment) getSupportFragmentManager().findFragmentByTag("salestracker");

						f.searchTracker(text,
								salesTrackerTitle,
								salesTrackerFromDate,
								salesTrackerToDate,
								statusID);
						return true;

					} else if (fragSelection == FRAG_ORDER) {
						OrderFragment orderFragment = (OrderFragment) getSupportFragmentManager().findFragmentByTag("order");
						orderFragment.searchOrders(text);
						return true;
					}else if (fragSelection == FRAG_Quotation) {
						QuotationFragment quotationFragment = (QuotationFragment) getSupportFragmentManager().findFragmentByTag("quotation");
						quotationFragment.searchOrders(text);
						return true;
					}else if (fragSelection == FRAG_ROUTEPLANNER) {
						RoutePlannerFragment routePlannerFragment = (RoutePlannerFragment) getSupportFragmentManager().findFragmentByTag("routeplanner");
						routePlannerFragment.searchRoutes(text);
						return true;
					}else if (fragSelection == FRAG_STOCK) {
						StockAvailabilityFragment stockAvailabilityFragment = (StockAvailabilityFragment) getSupportFragmentManager().findFragmentByTag("stockavailability");
						stockAvailabilityFragment.searchRoutes(text);
						return true;
					}
				}
				return false;
			}
		});
		// Focus is dropped after the listener is set, so the search box does not start focused.
		commonsearch.clearFocus();
	}

	/**
	 * Save acts only while quick add lead is the current screen; on other screens the tap does
	 * nothing.
	 */
	public void setListenerQuickSave()
	{
		fragment_save_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fragSelection == FRAG_QUICKADDLEAD) {
					QuickAddLeadFragment f = (QuickAddLeadFragment) getSupportFragmentManager().findFragmentByTag("quickleadadd");
					f.saveLeadInfo();
				}
			}
		});

	}

	/**
	 * Sends LOGOUT for the active user and device. On API 23 to 25 without READ_PHONE_STATE it
	 * returns before sending anything.
	 */
	private void logmeOut(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.O && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		TelephonyManager telephonyManager = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		HashMap<String, PostObject> jsonData = new HashMap<>();
		PostObject jsonObject = getPostObject("LOGOUT", false);
		PostObject employeeidObject = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
		// The device id is ANDROID_ID from API 26 on, and the telephony device id below that,
		// which the permission check above covers for API 23 to 25.
		PostObject deviceidObject = getPostObject(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
				Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) : telephonyManager.getDeviceId(), false);

		jsonData.put("op", jsonObject);
		jsonData.put("userid", employeeidObject);
		jsonData.put("deviceid", deviceidObject);
		// The response is not read; logoutListener moves on to saveEmployeeStatus once the call
		// completes.
		postTowebservice(logoutListener, jsonData);

	}


	/**
	 * Second step of logout: whatever the LOGOUT response says, it closes the progress dialog and
	 * reports the employee status.
	 */
	AsyncTaskListener logoutListener = new AsyncTaskListener() {

		@Override
		public void onTaskPreExecute() {
			showProgressMessage("TeamConnector Logout", "Please wait..logging out...");
		}

		@Override
		public void onTaskCompleted(String response) {
			hideProgressDialog();
			saveEmployeeStatus();
		}
	};

	/**
	 * Local logout: notifies receivers of the logout action, deletes the cached list files,
	 * removes the geofence and the app's alerts already shown, and finishes. Code placed after the
	 * call still runs.
	 */
	public void broadCastLogout() {

		Intent intent = new Intent();
		intent.setAction("com.soldanor.teamconnector.ACTION_LOGOUT");
		sendBroadcast(intent);


		// The cached list files are deleted one by one. A missing file is passed over quietly,
		// since delete ignores File.delete's result.
		delete(Constants.CountryListFilePath);
		delete(Constants.OpportunityFilePath);
		delete(Constants.LeadSourceFilePath);
		delete(Constants.ShareListFilePath);
		delete(Constants.NotesListFilePath);
		new GeofenceAlert(this).removeLocationAlert();
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		// The location service is stopped only when the check-in flag was set, as isCheckin does.
		if (_commonFunction.getPrefInstance().getIsChecked())
			stopService(new Intent(getApplicationContext(), SendLocationService.class));
		finish();
	}

	/**
	 * Opens AddNewNotesActivity for a new note, with an empty note_id and the reltype from this
	 * intent (1 when absent).
	 */
	public void onAddNewNote(View v)
	{
		ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
		list.add(new BasicNameValuePair("note_id", ""));
		list.add(new BasicNameValuePair("reltype", "" + getIntent().getIntExtra("reltype", 1)));
		_commonFunction.showIntent(AddNewNotesActivity.class,list,true);
	}

	public void clearSearchArea()
	{
		commonsearch.setText("");
	}

	/**
	 * File.delete reports failure by returning false, which is ignored, so a missing path does
	 * nothing.
	 */
	void delete(String path){
		File file = new File (path);
		file.delete();
	}

	/**
	 * Asks the server which job the main user is checked in to. On Status 1 with a non-empty list,
	 * it stores the first entry's JobID and AssignedEmployeeID, sets the checked flag and creates
	 * a GPSTracker. Any other reply, or any parsing exception, changes nothing, so earlier values
	 * remain.
	 */
	private void isCheckin() {
		String userId = _commonFunction.getPrefInstance().getSession("MainUserID");;
		HashMap<String, PostObject> jsonData = new HashMap<>();
		PostObject op = getPostObject("GETCHECKEDINJOBIDBYUSERID", false);
		PostObject obj_userId = getPostObject(userId, false);

		jsonData.put("op", op);
		jsonData.put("UserID", obj_userId);

		postTowebservice(new AsyncTaskListener() {
			@Override
			public void onTaskPreExecute() {

			}

			@Override
			public void onTaskCompleted(String response) {
				try {
					JSONObject json = new JSONObject(response);
					if (json.getInt("Status") == 1) {
						JSONArray list = json.getJSONArray("CheckedInJobIDList");
						if (list != null && list.length() > 0) {
							JSONObject object = list.getJSONObject(0);
							String jobId = object.getString("JobID");
							String assignedEmployeeID = object.getString("AssignedEmployeeID");
							_commonFunction.getPrefInstance().setSession("Key_JobId", jobId);
							_commonFunction.getPrefInstance().setSession("Key_AssigneeID", assignedEmployeeID);
							_commonFunction.getPrefInstance().setIsChecked(true);
							new GPSTracker(MasterActivity.this);
						}
					}
				}catch (Exception e) {

				}
			}
		}, jsonData);
	}

	/**
	 * These setters let callers seed the date filters that the dialog prefills and that every
	 * sales-tracker search sends.
	 */
	public void setSalesTrackerFromDate(String salesTrackerFromDate) {
		this.salesTrackerFromDate = salesTrackerFromDate;
	}

	public void setSalesTrackerToDate(String salesTrackerToDate) {
		this.salesTrackerToDate = salesTrackerToDate;
	}

	/**
	 * Last step for the EMPLOYEESTATUS path. Status 1 runs the local logout and then marks
	 * LOGGEDIN as FALSE, which still happens after broadCastLogout's finish. Any other status
	 * shows the server's Message. A response that is not valid JSON is dropped, and LOGGEDIN is
	 * left unchanged.
	 */
	AsyncTaskListener saveEmployeeListener = new AsyncTaskListener() {

		@Override
		public void onTaskPreExecute() {
			showProgressMessage("TeamConnector", "Please wait..");
		}

		@Override
		public void onTaskCompleted(String response) {
			hideProgressDialog();

			try {
				JSONObject json = new JSONObject(response);
				if(json.getInt("Status") == 1)
				{
					broadCastLogout();
					_commonFunction.getPrefInstance().setSession("LOGGEDIN", "FALSE");
				}
				else{
					_commonFunction.showToastMessageShort(json.getString("Message"));
				}

			}catch (JSONException e) {

			}
		}
	};

	/**
	 * Ends the logout. When session "CUSTOMER" is "0", it posts EMPLOYEESTATUS with mode "0", the
	 * user id, "model release" as the device type, the app version and the geocoded current
	 * address, and saveEmployeeListener finishes the logout. Otherwise it logs out locally at
	 * once. A missing package name leaves the version empty.
	 */
	private void saveEmployeeStatus() {
		GPSTracker gpsTracker = new GPSTracker(this);

		String appversion = "";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			appversion = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String devicetype = Build.MODEL;
		String osversion = Build.VERSION.RELEASE;


		HashMap<String, PostObject> jsonData = new HashMap<>();
		if (_commonFunction.getPrefInstance().getSession("CUSTOMER").equals("0")) {
			PostObject op = getPostObject("EMPLOYEESTATUS", false);
			PostObject obj_employeeId = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
			PostObject obj_mode = getPostObject("0", false);

			PostObject obj_deviceType = getPostObject(devicetype + " " + osversion, false);
			PostObject obj_appVersion = getPostObject(appversion, false);
			PostObject obj_location = getPostObject(getCompleteAddressString(gpsTracker.getLatitude(), gpsTracker.getLongitude()), false);

			jsonData.put("op", op);
			jsonData.put("employeeid", obj_employeeId);
			jsonData.put("mode", obj_mode);
			jsonData.put("devicetype", obj_deviceType);
			jsonData.put("appversion", obj_appVersion);
			jsonData.put("location", obj_location);

			postTowebservice(saveEmployeeListener, jsonData);
		}else {
			broadCastLogout();
			_commonFunction.getPrefInstance().setSession("LOGGEDIN", "FALSE");
		}
	}

	private String getCompleteAddressString(double LATITUDE, double LONGITUDE) {
		String strAdd = "";
		Geocoder geocoder = new Geocoder(this, Locale.getDefault());
		try {
			List<Address> addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1);
			if (addresses != null) {
				Address returnedAddress = addresses.get(0);
				StringBuilder strReturnedAddress = new StringBuilder("");

				for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
					strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
				}
				strAdd = strReturnedAddress.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strAdd;
	}

}
