/*
 * Shows one job for a field visit and drives its check-in, check-out and visit clock. onCreate
 * fills the customer rows from the job held on the application object. When the intent has extras,
 * that job is first replaced with the one cached in Realm. onCreate then wires the buttons and,
 * when online, requests details, whose reply fills the dates, tasks, amounts and attachments and
 * decides whether the check button shows. The check button checks in through CustomerCheckIn when
 * online or offlineCheckIn when offline, or at status 2 stops the clock and opens checkout. The
 * map arrives later through onMapReady.
 */
package com.soldanor.cic;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.soldanor.cic.models.Job;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.PostObject;
import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.realmdb.CheckInModel;
import com.soldanor.realmdb.RealmController;
import com.soldanor.realmdb.SalesTrackRealmObj;
import com.soldanor.service.SendLocationService;
import com.soldanor.teamconnector.AddNewOrderActivity;
import com.soldanor.teamconnector.BaseActivity;
import com.soldanor.teamconnector.CustomMapFragment;
import com.soldanor.teamconnector.MasterActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.utils.Constants;
import com.soldanor.utils.GPSTracker;
import com.soldanor.utils.TeamConnectorApplication;
import com.soldanor.utils.Utility;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.jsibbold.zoomage.ZoomageView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnMapReadyCallback so that initilizeMap can pass itself to getMapAsync. onMapReady is
 * the only place googleMap gets a value.
 */
public class CustomerdetailActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * These views are bound by ButterKnife.inject in onCreate through
     * CustomerdetailActivity$$ViewInjector. That class writes the fields directly, so they stay
     * non-private, and adding or removing one needs matching lines in its inject and reset.
     */
    @InjectView(R.id.customer_name) TextView customer_name;
    @InjectView(R.id.customer_info) TextView customer_info;
    @InjectView(R.id.contact_no) TextView contact_no;
    @InjectView(R.id.location) TextView location;
    @InjectView(R.id.job_title) TextView job_title;
    @InjectView(R.id.job_description) TextView job_description;
        @InjectView(R.id.clock) TextView clock;
    @InjectView(R.id.cus_company) TextView cus_company;
    @InjectView(R.id.customer_email) TextView customer_email;

    /**
     * onCreate leaves the drop and pickup rows as laid out. Only the job-details reply fills or
     * hides them.
     */
    @InjectView(R.id.job_dropdate)        HelveticaNueTextView jobDropdate;
    @InjectView(R.id.job_droptimefrom)    HelveticaNueTextView jobDroptimefrom;
    @InjectView(R.id.job_pickuplocation)  HelveticaNueTextView jobPickuplocation;
    @InjectView(R.id.job_pickupdate)      HelveticaNueTextView jobPickupdate;
    @InjectView(R.id.job_pickuptimefrom)  HelveticaNueTextView jobPickuptimefrom;

	@InjectView(R.id.moreBtn) ImageButton moreBtn;
	/**
	 * The single check button. Its field name differs from its id, checkBtn, and its image is
	 * switched between btncheckin and btncheckout according to job status.
	 */
	@InjectView(R.id.checkBtn) ImageButton image_btn;
    @InjectView(R.id.job_date) TextView job_date;
    @InjectView(R.id.newOrder) TextView newOrder;
    @InjectView(R.id.goback) TextView goback;
    @InjectView(R.id.iv_report) ImageView ivReport;
    @InjectView(R.id.btn_live_tracking) Button btnLiveTracking;
    @InjectView(R.id.navigation_btn) ImageButton navigation_btn;
    @InjectView(R.id.parentScrollView) ScrollView parentScrollView;

    /**
     * Each *_level label and *_divider belongs to one value view. When the value is empty, the
     * code hides all three so no bare title or line is left behind.
     */
    @InjectView(R.id.drop_date_divider) View drop_date_divider;
    @InjectView(R.id.drop_date_level) TextView drop_date_level;
    @InjectView(R.id.drop_time_divider) View drop_time_divider;
    @InjectView(R.id.drop_time_level) TextView drop_time_level;
    @InjectView(R.id.pickup_location_divider) View pickup_location_divider;
    @InjectView(R.id.pickup_location_level) TextView pickup_location_level;
    @InjectView(R.id.pickup_date_divider) View pickup_date_divider;
    @InjectView(R.id.pickup_date_level) TextView pickup_date_level;
    @InjectView(R.id.pickup_time_divider) View pickup_time_divider;
    @InjectView(R.id.pickup_time_level) TextView pickup_time_level;

    @InjectView(R.id.task_list_layer) LinearLayout task_list_layer;
    @InjectView(R.id.task_type_level) TextView task_type_level;

    @InjectView(R.id.tv_company_level) TextView tv_company_level; //Customer company
    @InjectView(R.id.company_divider) View company_divider;
    @InjectView(R.id.tv_personincharge_level) TextView tv_personincharge_level; //Customer name
    @InjectView(R.id.personincharge_divider) View personincharge_divider;
    @InjectView(R.id.tv_customerinfo_level) TextView tv_customerinfo_level;
    @InjectView(R.id.customerinfo_divider) View customerinfo_divider;
    @InjectView(R.id.tv_contactinfo_level) TextView tv_contactinfo_level;
    @InjectView(R.id.contactinfo_divider) View contactinfo_divider;
    @InjectView(R.id.tv_email_level) TextView tv_email_level;
    @InjectView(R.id.email_divider) View email_divider;
    @InjectView(R.id.tv_location_level) TextView tv_location_level;
    @InjectView(R.id.location_divider) View location_divider;
    @InjectView(R.id.tv_jobtitle_level) TextView tv_jobtitle_level;
    @InjectView(R.id.jobtitle_divider) View jobtitle_divider;
    @InjectView(R.id.tv_jobdescription_level) TextView tv_jobdescription_level;
    @InjectView(R.id.jobdescription_divider) View jobdescription_divider;
    @InjectView(R.id.tv_datetime_level) TextView tv_datetime_level;
    @InjectView(R.id.datetime_divider) View datetime_divider;

    @InjectView(R.id.job_pending_amount) TextView job_pending_amount;
    @InjectView(R.id.job_total_amount) TextView job_total_amount;
    @InjectView(R.id.job_advanced_amount) TextView job_advanced_amount;
    @InjectView(R.id.job_order_no) TextView job_order_no;
    @InjectView(R.id.order_no_level) TextView order_no_level;
    @InjectView(R.id.order_no_divider) View order_no_divider;
    @InjectView(R.id.attachments_level) TextView attachments_level;
    @InjectView(R.id.scroll_attachments) HorizontalScrollView scroll_attachments;
    @InjectView(R.id.ll_attachments) LinearLayout ll_attachments;

    /**
     * Null until onMapReady. initilizeMap and drawPollyline test it, but offlineCheckIn and the
     * check-in reply call clear on it directly, so a check-in needs the map to be ready.
     */
    private GoogleMap googleMap;
    /**
     * Replaced on each getLatLong call. The online status 4 check-in reads its location right
     * afterwards for scheduleWork.
     */
    GPSTracker gpsTracker;
    public ProgressDialog progressDialog = null;
    private Realm realm;
    /**
     * A boxed Boolean; the == true comparison unboxes it. It is set true just before a tick is
     * posted and set false by saveTimer. onResume reads it so that a clock already running is not
     * posted a second time.
     */
    private Boolean isThreadRunning = false;
    private long startTime = 0L;
    private Handler customHandler = new Handler();
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    long storeTime = 0L;
    int secs = 0;
    /**
     * Empty until a job-details reply with Status 1 arrives. While it is empty, the new-order and
     * report buttons do nothing, so offline both stay inert.
     */
    String CustomerID = "";
    /**
     * A yyyy-MM-dd HH:mm stamp, taken on each check-button click and saved in the session as
     * CheckinDateTime or CheckOutDateTime.
     */
    String fDate = "";
    /**
     * Coordinates held as text; for example, a latitude of 12.5 is stored as "12.5". They are
     * filled only once getLatLong reads a position with location permission held. CustomerCheckIn
     * posts them as they are, and insertCheckInData converts them back to numbers with
     * Utility.getDoubleValue.
     */
    String CheckInLatitude = "";
    String CheckInLongitude = "";
    /**
     * Taken from the ISFROMPUSH extra. When true, the check button tests the saved checked flag
     * instead of application.hascheckedin, and back also opens MasterActivity.
     */
    private boolean isFromNoti = false;
    /**
     * Stays 0 until the reply's IsDeleted arrives. A value of 1 makes the check button show the
     * deleted-job dialog instead of acting.
     */
    int isJobDeleted = 0;
    /**
     * The reply's PendingAmount, handed on to checkout. It stays 0.0 if no reply has arrived.
     */
    double pendingAmount;

    /**
     * Clock tick. Total shown = timeSwapBuff + (now - startTime) + storeTime, where startTime is
     * the check-in moment on the clock since boot; timeSwapBuff and storeTime stay 0 in this class.
     */
    private Runnable updateTimerThread = new Runnable() {
        // Example: 3725000 ms since startTime gives secs 3725 and mins 62, then secs becomes 5.
        // The displayed text comes from Utility.getUpdatedTime applied to the full millisecond
        // count.
        public void run() {
            timeInMilliseconds = SystemClock.elapsedRealtime() - startTime;
            updatedTime = timeSwapBuff + timeInMilliseconds + storeTime;
            secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            clock.setText(Utility.getUpdatedTime(updatedTime));
            // Ticks once a second. Only saveTimer stops it (on leaving the screen), by clearing
            // the flag and removing the callback.
            if (isThreadRunning == true)
                customHandler.postDelayed(this, 1000);
        }
    };

    /**
     * A single instance reused by insertCheckInData, which overwrites its id, user, position, job
     * and employee before each save.
     */
    private CheckInModel mCheckInModel = new CheckInModel();

	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of steps matters. The layout must be set before binding, and application.job
        // must be final before the rows read it. The clock base and button wiring come next, and
        // the job-details request comes last so its reply lands on a fully wired screen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customerdetail);
        /** Butter Knife **/
        ButterKnife.inject(this);
        prepareKnives();

        setTopBarText("Job Details");
        // The Realm is opened only for handIntentOfNotification's query and closed straight after.
        // That method copies Realm values into a plain Job, so application.job stays readable once
        // the Realm is closed.
        realm = Realm.getDefaultInstance();
        if (getIntent() != null) {
            handIntentOfNotification(getIntent());
        }
        realm.close();

        final TeamConnectorApplication application = (TeamConnectorApplication) getApplicationContext();
        goback.setVisibility(View.VISIBLE);

        // Each block below shows its value or, when the value is empty or the literal N/A, hides
        // the value along with its label and divider. Example: a contact of "N/A" hides
        // contactinfo_divider, tv_contactinfo_level and contact_no.
        if (!TextUtils.isEmpty(application.job.getCustomerName()) && !application.job.getCustomerName().equals("N/A"))
            customer_name.setText(application.job.getCustomerName());
        else {
            personincharge_divider.setVisibility(View.GONE);
            tv_personincharge_level.setVisibility(View.GONE);
            customer_name.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(application.job.getCustomerInfo()) && !application.job.getCustomerInfo().equals("N/A"))
            customer_info.setText(application.job.getCustomerInfo());
        else {
            customerinfo_divider.setVisibility(View.GONE);
            tv_customerinfo_level.setVisibility(View.GONE);
            customer_info.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(application.job.getCustomerContact()) && !application.job.getCustomerContact().equals("N/A"))
            contact_no.setText(application.job.getCustomerContact()); // Contact Number
        else {
            contactinfo_divider.setVisibility(View.GONE);
            tv_contactinfo_level.setVisibility(View.GONE);
            contact_no.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(application.job.getCustomerLocation()) && !application.job.getCustomerLocation().equals("N/A"))
            location.setText(application.job.getCustomerLocation()); // Address
        else {
            location_divider.setVisibility(View.GONE);
            tv_location_level.setVisibility(View.GONE);
            location.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(application.job.getJobTitle()) && !application.job.getJobTitle().equals("N/A"))
            job_title.setText(application.job.getJobTitle());   // Job title
        else {
            jobtitle_divider.setVisibility(View.GONE);
            tv_jobtitle_level.setVisibility(View.GONE);
            job_title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(application.job.getJobDescription()) && !application.job.getJobDescription().equals("N/A"))
            job_description.setText(application.job.getJobDescription());   // Job description
        else {
            jobdescription_divider.setVisibility(View.GONE);
            tv_jobdescription_level.setVisibility(View.GONE);
            job_description.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(application.job.getCustomerCompany()) && !application.job.getCustomerCompany().equals("N/A"))
            cus_company.setText(application.job.getCustomerCompany());  // Cusotmer company name
        else {
            company_divider.setVisibility(View.GONE);
            // The company label is made INVISIBLE rather than GONE, so it keeps its space while
            // the value and divider collapse.
            tv_company_level.setVisibility(View.INVISIBLE);
            cus_company.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(application.job.getCustomerEmail()) && !application.job.getCustomerEmail().equals("N/A"))
            customer_email.setText(application.job.getCustomerEmail()); // Email-id
        else {
            email_divider.setVisibility(View.GONE);
            tv_email_level.setVisibility(View.GONE);
            customer_email.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(application.job.getAssignmentDate()) && !application.job.getAssignmentDate().equals("N/A"))
            job_date.setText(application.job.getAssignmentDate()); // Date
        else {
            datetime_divider.setVisibility(View.GONE);
            tv_datetime_level.setVisibility(View.GONE);
            job_date.setVisibility(View.GONE);
        }

        // Base for the clock. A check-in and retreiveTime move it to their moment.
        startTime = SystemClock.elapsedRealtime();
		// The more button shows only for statuses 3 and 4, and it opens JobDetailsActivity.
		if (application.job.getStatus() == 3 || application.job.getStatus() == 4){
            moreBtn.setVisibility(View.VISIBLE);
		} else{
			moreBtn.setVisibility(View.GONE);
		}
		
	      moreBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
			      _commonFunction.showIntent(JobDetailsActivity.class);
				}
			});
	      
		// Decides what one tap does. For a deleted job it only shows the dialog. Otherwise it
		// stamps fDate and branches on isFromNoti, then on network, then on location permission.
		// Without either location permission it calls checkPermissionLocation and stops. Status 2
		// goes to checkout. Statuses 1, 3 and 4 check in, through CustomerCheckIn online or
		// offlineCheckIn offline. Any other status, or a job already checked in, shows the pending
		// check-in toast.
		image_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                TeamConnectorApplication application = (TeamConnectorApplication) getApplicationContext();
                if (isJobDeleted == 1) {
                    showInactiveAlert(application.job.getStatus());
                    return;
                }

                Date myDate = new Date();
                fDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(myDate);
                if (isFromNoti) {
                    // On the notification path, a set checked flag blocks every action, check-out
                    // included, and falls through to the toast at the end.
                    if (!_commonFunction.getPrefInstance().getIsChecked()) {
                        if (isNetworkAvailable()) {
                            if (ActivityCompat.checkSelfPermission(CustomerdetailActivity.this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                    && ActivityCompat.checkSelfPermission(CustomerdetailActivity.this,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                checkPermissionLocation();
                            }else {
                                if (application.job.getStatus() == 2) {
                                    // The check-out time is saved before checkout opens the next
                                    // screen.
                                    _commonFunction.getPrefInstance().setSession("CheckOutDateTime", fDate);
                                    checkout();
                                } else {
                                    if (application.job.getStatus() == 1) {
                                        // getLatLong runs first so that CheckInLatitude and
                                        // CheckInLongitude are filled before the task's background
                                        // step reads them.
                                        getLatLong();
                                        new CustomerCheckIn().execute("");

                                    } else {
                                        if (application.job.getStatus() == 4) {
                                            getLatLong();
                                            new CustomerCheckIn().execute("");

                                        } else if (application.job.getStatus() == 3) {
                                            getLatLong();
                                            new CustomerCheckIn().execute("");
                                        } else
                                            showAlertDiaplg("You have pending Check In to check out");
                                    }
                                }
                            }
                        } else {
                            if (ActivityCompat.checkSelfPermission(CustomerdetailActivity.this,Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                    && ActivityCompat.checkSelfPermission(CustomerdetailActivity.this,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                checkPermissionLocation();
                            }else {
                                if (application.job.getStatus() == 2) {
                                    _commonFunction.getPrefInstance().setSession("CheckOutDateTime", fDate);
                                    checkout();
                                } else {
                                    if (application.job.getStatus() == 1) {
                                        offlineCheckIn();
                                    } else {
                                        if (application.job.getStatus() == 4) {
                                            offlineCheckIn();
                                        } else if (application.job.getStatus() == 3) {
                                            offlineCheckIn();
                                        } else
                                            showAlertDiaplg("You have pending Check In to check out");
                                    }
                                }
                            }
                        }
                    } else
                        showAlertDiaplg("You have pending Check In to check out");
                } else {
                    if (isNetworkAvailable()) {
                        if (ActivityCompat.checkSelfPermission(CustomerdetailActivity.this,android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(CustomerdetailActivity.this,android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            checkPermissionLocation();
                        }else {
                            if (application.job.getStatus() == 2) {
                                _commonFunction.getPrefInstance().setSession("CheckOutDateTime", fDate);
                                checkout();
                            } else {
                                // Here application.hascheckedin guards only the check-in statuses.
                                // Status 2 reaches checkout whatever its value.
                                if (application.job.getStatus() == 1 && !application.hascheckedin) {
                                    getLatLong();
                                    new CustomerCheckIn().execute("");

                                } else {
                                    if (application.job.getStatus() == 4 && !application.hascheckedin) {
                                        getLatLong();
                                        new CustomerCheckIn().execute("");
                                        // Only the online check-in for status 4 starts the
                                        // location service. It uses the tracker that getLatLong
                                        // has just created.
                                        scheduleWork(gpsTracker.getLocation());

                                    } else if (application.job.getStatus() == 3 && !application.hascheckedin) {
                                        getLatLong();
                                        new CustomerCheckIn().execute("");
                                    } else
                                        showAlertDiaplg("You have pending Check In to check out");
                                }
                            }
                        }
                    } else {
                        if (ActivityCompat.checkSelfPermission(CustomerdetailActivity.this,android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && ActivityCompat.checkSelfPermission(CustomerdetailActivity.this,android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            checkPermissionLocation();
                        }else {
                            if (application.job.getStatus() == 2) {
                                _commonFunction.getPrefInstance().setSession("CheckOutDateTime", fDate);
                                checkout();
                            } else {
                                if (application.job.getStatus() == 1 && !application.hascheckedin) {
                                    offlineCheckIn();
                                } else {
                                    if (application.job.getStatus() == 4 && !application.hascheckedin) {
                                        offlineCheckIn();
                                    } else if (application.job.getStatus() == 3 && !application.hascheckedin) {
                                        offlineCheckIn();
                                    } else {
                                        showAlertDiaplg("You have pending Check In to check out");
                                    }
                                }
                            }
                        }
                    }
                }
		  }
		});

		// Opens Google Maps directions from the first to the last tracked point. Until
		// drawPollyline has run with the map ready, options is null and the tap does nothing. An
		// exception from startActivity, such as no app handling the URL, is printed and ignored.
		navigation_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LatLng origin ;
				LatLng dest ;
				try {
					if (options!=null && options.getPoints()!=null && options.getPoints().size()>0) {
						origin = options.getPoints().get(0);
						dest = options.getPoints().get(options.getPoints().size() - 1);
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://maps.google.com/maps?saddr=" +
										origin.latitude + "," + origin.longitude + "&daddr=" + dest.latitude + "," + dest.longitude));
						startActivity(intent);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});

        // At status 2, the new-order button shows only when the session value showOrderMenuInApp
        // is "0"; for example, "1" hides it. offlineCheckIn applies the same rule after a
        // check-in.
        TeamConnectorApplication ap = (TeamConnectorApplication) getApplicationContext();
        if (ap.job.getStatus() == 2) {
            newOrder.setVisibility(!_commonFunction.getPrefInstance().getSession("showOrderMenuInApp").equals("0") ? View.GONE : View.VISIBLE);
        }else {
            newOrder.setVisibility(View.GONE);
        }
		newOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs the network and a CustomerID from the reply. The bundle carries Cust_Id,
                // job_Id and reload_page to AddNewOrderActivity.
                if (isNetworkAvailable()) {
                    if(CustomerID.length() > 0) {
                        TeamConnectorApplication application = (TeamConnectorApplication) getApplicationContext();
                        customer_name.setText(application.job.getCustomerName());
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(CustomerdetailActivity.this, AddNewOrderActivity.class);
                        bundle.putString("Cust_Id", CustomerID);
                        bundle.putInt("job_Id", application.job.getJobID());
                        bundle.putBoolean("reload_page", true);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else {
                    _commonFunction.showToastMessageLong("Network Not Available");
                }
            }
        });

        goback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

		ivReport.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// This also waits for the reply. Only the job id is passed, as text, yet the
				// report screen opens only once CustomerID is set.
				if(CustomerID.length() > 0){
					Bundle bundle = new Bundle();
					Intent intent = new Intent(CustomerdetailActivity.this, AddReportActivity.class);
					bundle.putString("job_Id", String.valueOf(application.job.getJobID()));
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		btnLiveTracking.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                // Opens LiveTrackingMapsActivity with no extras.
                _commonFunction.showIntent(LiveTrackingMapsActivity.class);
			}
		});

        // Offline, no request is made. The reply-driven rows keep their layout state, CustomerID
        // stays empty and isJobDeleted stays 0.
        if (isNetworkAvailable())
            getJobDetails();
    }

    /**
     * super.onBackPressed finishes the screen first. When the screen was opened from a
     * notification, MasterActivity is started as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isFromNoti) {
            startActivity(new Intent(CustomerdetailActivity.this, MasterActivity.class));
        }
    }

    /**
     * Builds a new GPSTracker on each call. With either location permission, it stores the
     * tracker's latitude and longitude as text, both in the fields and in the session. Without
     * permission, it calls checkPermissionLocation and the fields keep their earlier values.
     */
    public void getLatLong() {
        gpsTracker = new GPSTracker(CustomerdetailActivity.this);
        if(gpsTracker != null) {
            if(ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                checkPermissionLocation();
            }else{
                CheckInLatitude = String.valueOf(gpsTracker.getLatitude());
                CheckInLongitude = String.valueOf(gpsTracker.getLongitude());
                _commonFunction.getPrefInstance().setSession("CheckInLongitude", CheckInLongitude);
                _commonFunction.getPrefInstance().setSession("CheckInLatitude", CheckInLatitude);
            }
        }
    }
    /**
     * Acts only on the location request code and only on the first permission in the result. A
     * grant of fine location clicks the check button again so the interrupted action runs again. A
     * denial shows a toast and calls checkPermissionLocation again. A first entry other than fine
     * location is ignored. Below Android M the method does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch (requestCode) {
                case MY_PERMISSIONS_REQUEST_READ_LOCATION: {
                    // A cancelled request delivers empty arrays
                    if (permissions.length == 0 || grantResults.length == 0) {
                        break;
                    }
                    String permission = permissions[0];
                    int result = grantResults[0];
                    if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // Check for permissions
                        if ((result == PackageManager.PERMISSION_GRANTED)) {
                            image_btn.performClick();
                        } else {
                            _commonFunction.showToastMessageShort("This permission is necessary for proper working of the application.");
                            checkPermissionLocation();
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * initMap runs before the held points are drawn because it clears the map. Drawing the points
     * first would wipe the route.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        Log.e("MapReadu", "onMapReady:");
        initMap();
        if (trackerPoints != null)
            drawPollyline(trackerPoints);
    }

    /**
     * Runs on each onResume until the map exists. The fragment with id map is cast both to
     * MapFragment and to CustomMapFragment, so it must be both, or the cast throws and onResume's
     * catch prints the error. Its touch listener stops parentScrollView from taking the gesture,
     * so dragging on the map pans the map instead of scrolling the page.
     */
    public void initilizeMap() {
        if (googleMap == null) {
            MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
            CustomMapFragment _customFragment = ((CustomMapFragment) getFragmentManager().findFragmentById(R.id.map));
            _customFragment.setListener(new CustomMapFragment.OnTouchListener() {
                @Override
                public void onTouch() {
                    parentScrollView.requestDisallowInterceptTouchEvent(true);
                }
            });
            if (googleMap != null) {
                initMap();
            }
        }
    }
    private void initMap() {

        // Starts from an empty map, so any route drawn earlier is removed. onMapReady draws the
        // held points after this.
        googleMap.clear();
        final TeamConnectorApplication application = (TeamConnectorApplication) getApplicationContext();
        MapSettings();
        Job job = application.job;
        CommonFunction commonFunction = new CommonFunction(this);
        String isVisitActionGreen = commonFunction.getPrefInstance().getSession("isVisitActionGreen");

                    // The camera jumps to the job at zoom 10, then animates out to zoom 5 over
                    // 2000 ms.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(job.getLatitude(), job.getLongitude()), 10));
                    // Animate the camera to zoom level 5.
                    googleMap.animateCamera(CameraUpdateFactory.zoomTo(5), 2000, null);
                    // Adds one marker for the job, with its icon chosen by status; a status
                    // outside 1 to 4 gets no marker. For status 4 the icon is iconthree when the
                    // session value isVisitActionGreen is "1", and icon_visit_action otherwise.
                    if(job.getStatus() == 1){
                        googleMap.addMarker(new MarkerOptions()
                                .position(new LatLng(job.getLatitude(), job.getLongitude()))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.assigned)));
                    }
                    else if(job.getStatus() == 2){
                        googleMap.addMarker(new MarkerOptions()
                                .position(new LatLng(job.getLatitude(), job.getLongitude()))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icontwo)));
                    }
                    else if(job.getStatus() == 4){
                        int icon_marker = isVisitActionGreen.equals("1")?R.drawable.iconthree:R.drawable.icon_visit_action;
                        googleMap.addMarker(new MarkerOptions()
                                .position(new LatLng(job.getLatitude(), job.getLongitude()))
                                .icon(BitmapDescriptorFactory.fromResource(icon_marker)));
                    }
                    else if(job.getStatus() == 3){
                        googleMap.addMarker(new MarkerOptions()
                                .position(new LatLng(job.getLatitude(), job.getLongitude()))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.iconthree)));
                    }
    }

    /**
     * Without either location permission, it returns before touching any setting, because
     * setMyLocationEnabled throws a SecurityException without one. The other UI settings are
     * skipped as well.
     */
    public void MapSettings(){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        googleMap.getUiSettings().setRotateGesturesEnabled(true);
        googleMap.getUiSettings().setScrollGesturesEnabled(true);
        googleMap.getUiSettings().setTiltGesturesEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
    }


    @Override
	protected void onResume() {
		super.onResume();
        // Map setup failures, such as the fragment cast, are printed and do not stop the resume.
        try {
            initilizeMap();
        }catch (Exception e){e.printStackTrace();}

        TeamConnectorApplication application = (TeamConnectorApplication) getApplicationContext();
		Log.e("STATUS",""+application.job.getStatus());
        // Status 2 resumes the clock from the stored check-in moment whenever it is not ticking:
        // after creation, and back on the screen, whose pause or checkout stopped it. A running
        // clock is left alone.
        if(application.job.getStatus() == 2){
        	image_btn.setImageResource(R.drawable.btncheckout);
        	if(!isThreadRunning)
        		retreiveTime();
        }else if(application.job.getStatus() == 1){
        	// Other statuses keep whatever image the button already has.
        	image_btn.setImageResource(R.drawable.btncheckin);
        }
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Every pause stops the clock. onResume restarts it for status 2.
		saveTimer();
	}
	
    @Override
    protected void onStop() {
        super.onStop();
    }

	/**
	 * Stops the tick and stores the running total, timeSwapBuff + elapsed + storeTime, under
	 * "time" using commit, which writes synchronously. Example: 300000 ms since startTime stores
	 * 300000. The restart in retreiveTime reads "checkInTime", not this value.
	 */
	public void saveTimer() {
		isThreadRunning = false;
		customHandler.removeCallbacks(updateTimerThread);
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		this.timeInMilliseconds = SystemClock.elapsedRealtime() - this.startTime;
		this.updatedTime = this.timeSwapBuff + this.timeInMilliseconds + this.storeTime;
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong("time", updatedTime);
		editor.commit();
	}
	 
	/**
	 * Continues the clock from the check-in moment kept by offlineCheckIn. Example: checked in
	 * 300000 ms ago, the display reads 00:05:00, whatever ran or slept in between.
	 */
	public void retreiveTime() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		storeTime = 0;
		// With no saved checkInTime, the default is now, so the clock starts at 00:00:00.
		this.startTime = sharedPreferences.getLong("checkInTime", SystemClock.elapsedRealtime());
		isThreadRunning = true;
		customHandler.postDelayed(updateTimerThread, 0); 
	}  

	/**
	 * saveTimer runs first so the clock has stopped before the checkout screen opens. The pending
	 * amount is sent as text; for example, 125.5 becomes "125.5".
	 */
	public void checkout() {
		saveTimer();
        ArrayList<BasicNameValuePair> extra = new ArrayList<>();
        extra.add(new BasicNameValuePair("pending_amount", String.valueOf(pendingAmount)));
        _commonFunction.showIntent(CheckOutActivity.class, extra, true);
	}

	public void showAlertDiaplg(String message) {
		// A short toast pinned to the top, 130 px down. It carries every message on this screen,
		// including those from the check-in task.
		Toast toast= Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP, 0, 130);
		toast.show();

	}
	
	/**
	 * Public and taking a View, the shape a layout click handler needs. It sends only when the
	 * email is non-empty and not N/A. The chooser lists the apps that handle message/rfc822.
	 */
	public void Email(View v){
        TeamConnectorApplication application = (TeamConnectorApplication) getApplicationContext();
		if(application.job.getCustomerEmail().length() > 0 && application.job.getCustomerEmail().compareTo("N/A") != 0){
	        Intent emailIntent = new Intent(Intent.ACTION_SEND);
	        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{application.job.getCustomerEmail()});
	        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Message from TeamConnector");
	        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");
	        emailIntent.setType("message/rfc822");
	        startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
		}else{
 			showAlertDiaplg("No Email Address Found");
 		}
	}
	
	public void Call(View v){
        TeamConnectorApplication application = (TeamConnectorApplication) getApplicationContext();
 		// Unlike Email, only an empty number is refused here. ACTION_DIAL only fills the dialer
 		// with the tel: URI, so no call permission is needed.
 		if(application.job.getCustomerContact().length() > 0){
	        Intent intent = new Intent();
	        intent.setAction(Intent.ACTION_DIAL);
	        intent.setData(Uri.parse("tel:" + application.job.getCustomerContact()));
	        startActivity(Intent.createChooser(intent, "Choose an Phone client :"));
 		}else{
 			showAlertDiaplg("No Contact Number Found");
 		}
	}
	
    //Calling job details webservice

    public void getJobDetails() {
        // Posts op JOBDETAILS with the session's MainUserID and the job id. The reply goes to
        // _jobdetailsListener.onTaskCompleted.
        TeamConnectorApplication ap = (TeamConnectorApplication) getApplicationContext();

        PostObject TokenPost = getPostObject("JOBDETAILS",false);
        PostObject useridPost = getPostObject(this._commonFunction.getPrefInstance().getSession("MainUserID"),false);
        PostObject JobPost = getPostObject(""+ap.job.getJobID(),false);
        HashMap<String, PostObject> hashMap=new HashMap<String, PostObject>();
        hashMap.put("op", TokenPost);
        hashMap.put("userid", useridPost);

        hashMap.put("JobID", JobPost);
        postTowebservice(_jobdetailsListener, hashMap);

    }

    AsyncTaskListener _jobdetailsListener = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
        }

        @Override
        public void onTaskCompleted(String result) {
            // Acts only on Status 1. Each getString or getJSONObject throws when its key is
            // missing, and the single catch at the end then skips everything after that key. So a
            // reply missing PickUpLocation, for example, leaves the tasks, amounts and attachments
            // unfilled.
            try {
                JSONObject obj = new JSONObject(result);
                if (obj.getInt("Status") == 1) {
                    // Setting CustomerID unlocks the new-order and report buttons.
                    CustomerID = obj.getString("CustomerID");

                    // Only the part before the first space is shown, which drops any time included
                    // in the value.
                    if (!TextUtils.isEmpty(obj.getString("DropDate")))
                        jobDropdate.setText(obj.getString("DropDate").split(" ")[0]);
                    else {
                        drop_date_divider.setVisibility(View.GONE);
                        drop_date_level.setVisibility(View.GONE);
                        jobDropdate.setVisibility(View.GONE);
                    }

                    // The range is shown as "from - to" only when both ends are present. If either
                    // end is missing, the whole row is hidden.
                    if (!TextUtils.isEmpty(obj.getString("DropTimeFrom")) && !TextUtils.isEmpty(obj.getString("DropTimeTo")))
                        jobDroptimefrom.setText(obj.getString("DropTimeFrom") + " - " + obj.getString("DropTimeTo"));
                    else {
                        drop_time_divider.setVisibility(View.GONE);
                        drop_time_level.setVisibility(View.GONE);
                        jobDroptimefrom.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(obj.getString("PickUpLocation")))
                        jobPickuplocation.setText(obj.getString("PickUpLocation"));
                    else {
                        pickup_location_divider.setVisibility(View.GONE);
                        pickup_location_level.setVisibility(View.GONE);
                        jobPickuplocation.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(obj.getString("PickUpDate")))
                        jobPickupdate.setText(obj.getString("PickUpDate").split(" ")[0]);
                    else {
                        pickup_date_divider.setVisibility(View.GONE);
                        pickup_date_level.setVisibility(View.GONE);
                        jobPickupdate.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(obj.getString("PickUpTimeFrom")) && !TextUtils.isEmpty(obj.getString("PickUpTimeTo")))
                        jobPickuptimefrom.setText(obj.getString("PickUpTimeFrom") + " - " + obj.getString("PickUpTimeTo"));
                    else {
                        pickup_time_divider.setVisibility(View.GONE);
                        pickup_time_level.setVisibility(View.GONE);
                        jobPickuptimefrom.setVisibility(View.GONE);
                    }

                    // Before onMapReady, drawPollyline keeps the points for onMapReady to draw.
                    JSONObject locationJsonObject = obj.getJSONObject("JobTrackerDetails");
                    // No tracker data, or an empty list, hides the navigation button, because it
                    // needs points to route between.
                    if (locationJsonObject.getInt("Status") == 1) {
                        JSONArray locationArray = locationJsonObject.getJSONArray("JobTrackerLatlng");
                        if (locationArray.length() > 0)
                            drawPollyline(locationArray);
                        else
                            navigation_btn.setVisibility(View.GONE);
                    } else
                        navigation_btn.setVisibility(View.GONE);

                    JSONObject taskJsonObject = obj.getJSONObject("JobTaskDetails");
                    // task_type_level is shown only when there is at least one task.
                    if (taskJsonObject.getInt("Status") == 1) {
                        JSONArray taskArray = taskJsonObject.getJSONArray("JobTaskDetailsWithPickDrop");
                        if (taskArray.length() > 0) {
                            task_type_level.setVisibility(View.VISIBLE);
                            addTaskDetailsView(taskArray);
                        }
                    }

                    TeamConnectorApplication application = (TeamConnectorApplication) getApplicationContext();

                    // job check in for today's date
                    int isJobCheckInforToDate = 1;
                    if (!TextUtils.isEmpty(_commonFunction.getPrefInstance().getSession("IsCheckInJobForTodaysDate")) && _commonFunction.getPrefInstance().getSession("IsCheckInJobForTodaysDate").equals("1")) {
                        isJobCheckInforToDate = 0;
                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            // Formatting and then reparsing today drops the time of day, so
                            // compareTo returns 0 only for the same calendar day.
                            Date todaysDate = sdf.parse(sdf.format(Calendar.getInstance().getTime()));
                            if (!TextUtils.isEmpty(obj.getString("DropDate")) && sdf.parse(obj.getString("DropDate").split(" ")[0]).compareTo(todaysDate) == 0) {
                                isJobCheckInforToDate = 1;
                            } else {
                                isJobCheckInforToDate = 0;
                            }

                            if (!TextUtils.isEmpty(obj.getString("PickUpDate")) && isJobCheckInforToDate == 0 && sdf.parse(obj.getString("PickUpDate").split(" ")[0]).compareTo(todaysDate) == 0) {
                                isJobCheckInforToDate = 1;
                            }

                            // assignment date
                            if (!TextUtils.isEmpty(application.job.getAssignmentDate()) && !application.job.getAssignmentDate().equals("N/A") && isJobCheckInforToDate == 0 && new SimpleDateFormat("dd/MM/yyyy").parse(application.job.getAssignmentDate().split(" ")[0]).compareTo(todaysDate) == 0) {
                                isJobCheckInforToDate = 1;
                            }

                            if (isJobCheckInforToDate == 0)
                                image_btn.setVisibility(View.GONE);
                            else
                                image_btn.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            // A date that fails to parse ends up here. The button's visibility is
                            // left unchanged, and isJobCheckInforToDate keeps its last value,
                            // which is 0 if the drop-date test threw.
                            e.printStackTrace();
                        }
                    }

                    // one time checkin
                    if (!TextUtils.isEmpty(_commonFunction.getPrefInstance().getSession("IsCheckInOneTime")) && _commonFunction.getPrefInstance().getSession("IsCheckInOneTime").equals("1") && isJobCheckInforToDate != 0) {
                        // The one-time check-in rule applies only when the today rule did not rule
                        // the job out. Statuses 3 and 4 hide the button; all others show it.
                        if (application.job.getStatus() == 3 || application.job.getStatus() == 4) {
                            image_btn.setVisibility(View.GONE);
                        } else {
                            image_btn.setVisibility(View.VISIBLE);
                        }
                    }

                    // IsDeleted is stored here for the check button's deleted-job test.
                    isJobDeleted = obj.getInt("IsDeleted");
                    pendingAmount = obj.getDouble("PendingAmount");
                    // Locale.ENGLISH keeps a dot as the decimal separator; for example, 1234.5
                    // shows as 1234.50.
                    job_total_amount.setText(String.format(Locale.ENGLISH, "%.2f", obj.getDouble("TotalAmount")));
                    job_advanced_amount.setText(String.format(Locale.ENGLISH, "%.2f", obj.getDouble("PaidAmount")));
                    job_pending_amount.setText(String.format(Locale.ENGLISH, "%.2f", pendingAmount));
                    if (!TextUtils.isEmpty(obj.getString("OrderNo")))
                        job_order_no.setText(obj.getString("OrderNo"));
                    else {
                        job_order_no.setVisibility(View.GONE);
                        order_no_divider.setVisibility(View.GONE);
                        order_no_level.setVisibility(View.GONE);
                    }

                    JSONObject fileJsonObject = obj.getJSONObject("JobUploadedFileDetails");
                    // Each file gets one inflated job_details_file row in ll_attachments. A path
                    // ending in .pdf gets the PDF icon and opens in the online document viewer.
                    // Any other path is loaded with Glide and opens in the zoom dialog. An empty
                    // path keeps the layout's image but still gets a click listener.
                    if (fileJsonObject.getInt("Status") == 1) {
                        JSONArray fileArray = fileJsonObject.getJSONArray("JobFileDetails");
                        if (fileArray.length() > 0) {
                            attachments_level.setVisibility(View.VISIBLE);
                            scroll_attachments.setVisibility(View.VISIBLE);
                            for (int i = 0; i < fileArray.length(); i++) {
                                JSONObject fileObject = fileArray.getJSONObject(i);
                                View view = LayoutInflater.from(CustomerdetailActivity.this).inflate(R.layout.job_details_file, null);
                                final ImageView iv_files = (ImageView) view.findViewById(R.id.iv_files);
                                final String filePath = fileObject.getString("FilePath");
                                if (!TextUtils.isEmpty(filePath)) {
                                    if (filePath.endsWith(".pdf")) {
                                        iv_files.setImageResource(R.drawable.ic_pdf_small);
                                    } else {
                                        loadImage(iv_files, filePath);
                                    }
                                }

                                iv_files.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (filePath.endsWith(".pdf")) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            // The PDF's path is appended to the online viewer's
                                            // address and opened with ACTION_VIEW.
                                            intent.setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" + filePath), "text/html");
                                            startActivity(intent);
                                        } else {
                                            showZoomImage(filePath);
                                        }
                                    }
                                });
                                ll_attachments.addView(view);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /*
        Add list of task
     */
    final void addTaskDetailsView(JSONArray taskArray) {
        // Appends one job_task_item row per task to task_list_layer. Type, location and time are
        // always set. The contact, email, phone and info rows hide their label when the value is
        // empty. A missing key stops filling that row, but the row is still added with whatever it
        // has.
        for (int i = 0; i < taskArray.length(); i++) {
            View view = LayoutInflater.from(CustomerdetailActivity.this).inflate(R.layout.job_task_item, null);
            TextView tv_task_type = view.findViewById(R.id.tv_task_type);
            TextView tv_location = view.findViewById(R.id.tv_location);
            TextView tv_time = view.findViewById(R.id.tv_time);
            TextView contact_level = view.findViewById(R.id.contact_level);
            TextView tv_contact = view.findViewById(R.id.tv_contact);
            TextView email_level = view.findViewById(R.id.email_level);
            TextView tv_email = view.findViewById(R.id.tv_email);
            TextView phone_level = view.findViewById(R.id.phone_level);
            TextView tv_phone = view.findViewById(R.id.tv_phone);
            TextView customerinfo_level = view.findViewById(R.id.customerinfo_level);
            TextView tv_customerinfo = view.findViewById(R.id.tv_customerinfo);

            try {
                JSONObject obj = taskArray.getJSONObject(i);
                tv_task_type.setText(obj.getString("TaskType"));
                tv_location.setText(obj.getString("Location"));
                // The work date and the timings are joined by a single space.
                tv_time.setText(obj.getString("WorkDate")+" "+obj.getString("Timings"));
                if (!TextUtils.isEmpty(obj.getString("ContactPerson")))
                    tv_contact.setText(obj.getString("ContactPerson"));
                else {
                    contact_level.setVisibility(View.GONE);
                    tv_contact.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(obj.getString("CustomerEmail")))
                    tv_email.setText(obj.getString("CustomerEmail"));
                else {
                    email_level.setVisibility(View.GONE);
                    tv_email.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(obj.getString("CustomerPhone")))
                    tv_phone.setText(obj.getString("CustomerPhone"));
                else {
                    phone_level.setVisibility(View.GONE);
                    tv_phone.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(obj.getString("CustomerInfo")))
                    tv_customerinfo.setText(obj.getString("CustomerInfo"));
                else {
                    customerinfo_level.setVisibility(View.GONE);
                    tv_customerinfo.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            task_list_layer.addView(view);
        }
    }

    /**
     * Null until drawPollyline runs with the map ready. navigation_btn reads the first and last
     * points of this line.
     */
    private PolylineOptions options;
    /** Tracking points that came before the map. */
    private JSONArray trackerPoints;
    /**
     * Draws one marker per point and one line through all of them, then centers the camera on the
     * first point at zoom 10. Both loop branches add the point in the same way; the first branch
     * also keeps it in p for the camera. An entry lacking a coordinate is printed and skipped.
     * Example: three points give three markers and a two-segment line.
     */
    final void drawPollyline(JSONArray locationArray) {
        // Points that arrive before onMapReady are held and drawn there. A later call replaces the
        // held list.
        if (googleMap == null) {
            trackerPoints = locationArray;
            return;
        }
        int i;
        // The line is 5 px wide, blue and geodesic, so long segments follow the curve of the
        // earth.
        options = new PolylineOptions().width(5).color(Color.BLUE).geodesic(true);
        LatLng p = null;
        for (i = 0; i < locationArray.length(); i++) {
            if (i == 0) {
                try {
                    p = new LatLng(locationArray.getJSONObject(i).getDouble("Latitude"),locationArray.getJSONObject(i).getDouble("Longitude"));
                    options.add(p);
                    googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(p.latitude, p.longitude))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.blue_location)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    LatLng pReview = new LatLng(locationArray.getJSONObject(i).getDouble("Latitude"), locationArray.getJSONObject(i).getDouble("Longitude"));
                    options.add(pReview);
                    googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(pReview.latitude, pReview.longitude))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.blue_location)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        googleMap.addPolyline(options);
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(p, 10));
        // The button is shown when at least one point made it into the line.
        navigation_btn.setVisibility(options.getPoints().size() > 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * Records a check-in on the device. It stores the time, position and checked-in job,
     * switches the job to status 2, starts the clock, redraws the marker and marks the cached job.
     * The successful online check-in also runs through here.
     */
    private void offlineCheckIn(){
        // Refreshes the position before it is saved. Without permission, the fields keep their
        // earlier values.
        getLatLong();
        _commonFunction.getPrefInstance().setSession("CheckinDateTime", fDate);
        _commonFunction.getPrefInstance().setSession("CheckInLongitude", CheckInLongitude);
        _commonFunction.getPrefInstance().setSession("CheckInLatitude", CheckInLatitude);

        showAlertDiaplg("CheckIn Success");
        image_btn.setImageResource(R.drawable.btncheckout);
        TeamConnectorApplication application = (TeamConnectorApplication) getApplicationContext();
        application.hascheckedin = true;
        application.job.setStatus(2);
        // The job and assignee ids are saved in the session as text, next to the checked flag that
        // the notification path tests.
        _commonFunction.getPrefInstance().setSession("Key_JobId", String.valueOf(application.job.getJobID()));
        _commonFunction.getPrefInstance().setSession("Key_AssigneeID", String.valueOf(application.job.getAssignedEmployeeID()));
        _commonFunction.getPrefInstance().setIsChecked(true);
        // Every visit screen's clock counts from this check-in moment, on the clock since boot
        // (deep sleep and time the app is not running included).
        startTime = SystemClock.elapsedRealtime();
        storeTime = 0;
        // commit writes synchronously, so checkInTime is on disk before any later retreiveTime
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("checkInTime", startTime).commit();
        isThreadRunning = true;
        customHandler.postDelayed(updateTimerThread, 0);
        // Needs googleMap to be set. The status 2 marker replaces everything on the map, the route
        // included.
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions()
                .position(new LatLng(application.job.getLatitude(), application.job.getLongitude()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icontwo)));
        if (application.job.getStatus() == 2) {
            // Follows the same rule as onCreate: the button is visible only when
            // showOrderMenuInApp is "0".
            newOrder.setVisibility(_commonFunction.getPrefInstance().getSession("showOrderMenuInApp").equals("0") ? View.VISIBLE : View.GONE);
        }else {
            newOrder.setVisibility(View.GONE);
        }

        // Marks the cached Realm job as status 2.
        updateCheckinData();


        // Offline, the check-in is also queued as a CheckInModel row; online it is not.
        if (!isNetworkAvailable())
            insertCheckInData();

        Constants.isSaveClicked = true;

     }

    void updateCheckinData() {
        // Finds the first cached SalesTrackRealmObj whose JobID text equals the job id and sets
        // its status to "2" in one transaction. If no such row exists, findFirst yields null,
        // setStatus throws, the transaction is cancelled and the catch prints the error. The Realm
        // is closed in both cases.
        try {
            realm = RealmController.with(this).getRealm();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    TeamConnectorApplication application = (TeamConnectorApplication) getApplicationContext();
                    SalesTrackRealmObj trackRealmObj = realm.where(SalesTrackRealmObj.class)
                            .equalTo("JobID", String.valueOf(application.job.getJobID()))
                            .findFirst();
                    trackRealmObj.setStatus("2");
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        realm.close();
    }

    public void insertCheckInData() {
        realm = RealmController.with(this).getRealm();
        TeamConnectorApplication application = (TeamConnectorApplication) getApplicationContext();
        // Each call takes the next id as the maximum Id plus 1, or 1 for an empty table; for
        // example, a maximum of 7 gives 8.
        Number checkInId = realm.where(CheckInModel.class).max("Id");
        int nextId;
        if (checkInId == null) {
            nextId = 1;
        } else {
            nextId = checkInId.intValue() + 1;
        }
        mCheckInModel.setId(nextId);
        String Compid = _commonFunction.getPrefInstance().getSession("MainUserID");
        // MainUserID must be numeric text, or Integer.parseInt throws.
        mCheckInModel.setUserid(Integer.parseInt(Compid));
        mCheckInModel.setLatitude(Utility.getDoubleValue(CheckInLatitude));
        mCheckInModel.setLongitude(Utility.getDoubleValue(CheckInLongitude));
        mCheckInModel.setJobID(application.job.getJobID());
        mCheckInModel.setEmployeeID(application.job.getAssignedEmployeeID());

        realm.beginTransaction();
        // copyToRealmOrUpdate inserts the row, or overwrites the row with the same primary key,
        // inside the open transaction.
        CheckInModel mcollectionRealm = realm.copyToRealmOrUpdate(mCheckInModel);
        Log.e("SData",""+mcollectionRealm.getId());
        realm.commitTransaction();
        if (mcollectionRealm.getId() > 0) {
            Log.e("Checkindata", "Success");
        }
        realm.close();
    }

    private void handIntentOfNotification(Intent i) {
        // Does anything only when the intent has extras. Every SalesTrackRealmObj row with the
        // extra's JobId is copied field by field into one new Job. With several matches the last
        // one wins; with none, an empty Job replaces application.job. A number that fails to parse
        // throws before the assignment, which leaves the previous job in place and logs a crash
        // line.
        Bundle bundle = i.getExtras();
        if (bundle != null) {
            String JobIdOffline = bundle.getString("JobId");
            isFromNoti = bundle.getBoolean("ISFROMPUSH");
            TeamConnectorApplication application = (TeamConnectorApplication) getApplicationContext();
            try {
                RealmResults<SalesTrackRealmObj> realmResults = realm.where(SalesTrackRealmObj.class)
                        .equalTo("JobID", JobIdOffline).findAll();
                Job job = new Job();
                for (int j = 0; j < realmResults.size(); j++) {
                    SalesTrackRealmObj salesOffline = realmResults.get(j);
                    String Idsf = realmResults.get(j).getJobID();
                    Log.e("JobId", realmResults.get(j).getJobID());
                    job.setAssignedEmployeeID(Integer.parseInt(salesOffline.getAssignedEmployeeID()));
                    job.setJobID(Integer.parseInt(salesOffline.getJobID()));
                    job.setJobTitle(salesOffline.getJobTitle());
                    job.setAssignmentDate(salesOffline.getAssignmentDate());
                    job.setStatus(Integer.parseInt(salesOffline.getStatus()));
                    job.setJobDescription(salesOffline.getJobDescription());
                    job.setCustomerName(salesOffline.getCustomerName());
                    job.setCustomerInfo(salesOffline.getCustomerInfo());
                    job.setCustomerLocation(salesOffline.getJobLocation());
                    job.setCustomerContact(salesOffline.getCustomerContact());
                    job.setLatitude(Utility.getDoubleValue(salesOffline.getLatitude()));
                    job.setLongitude(Utility.getDoubleValue(salesOffline.getLongitude()));
                    job.setCustomerEmail(salesOffline.getCustomerEmail());
                    job.setCustomerCompany(salesOffline.getCustomerCompany());
                    job.setSalesCollection(Integer.parseInt(salesOffline.getSalesCollection()));
                }
                application.job = job;

            } catch (Exception e) {
                Log.e("Offline data fetching ", "Crash");
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the position as strings, with "0.0" for a missing location. The service reads the job
     * from the session when it starts, before the check-in reply stores it, so it is stored here.
     */
    public void scheduleWork(Location location) {
        Job job = ((TeamConnectorApplication) getApplicationContext()).job;
        _commonFunction.getPrefInstance().setSession("Key_JobId", String.valueOf(job.getJobID()));
        _commonFunction.getPrefInstance().setSession("Key_AssigneeID", String.valueOf(job.getAssignedEmployeeID()));
        final Intent intent = new Intent(this, SendLocationService.class);
        intent.putExtra("Latitude", (location != null ?String.valueOf(location.getLatitude()) :  "0.0"));
        intent.putExtra("Longitude", (location != null ?String.valueOf(location.getLongitude()) :  "0.0"));
        startService(intent);
    }

    /**
     * One check-in request. The constructor runs on the UI thread, builds the HTTP/1.1 client and
     * saves CheckinDateTime. doInBackground posts a multipart CHECKINNEW form and keeps the reply
     * body. onPostExecute hides the progress dialog and applies the result. Like any AsyncTask it
     * runs only once, so each tap builds a new one.
     */
    class CustomerCheckIn extends AsyncTask<String, Long, Void> {

        String _data;
        DefaultHttpClient mHttpClient;

        public CustomerCheckIn(){
            serverCommunication();
            // CheckinDateTime is saved when the task is built, before the request is sent.
            // offlineCheckIn saves fDate again on success.
            _commonFunction.getPrefInstance().setSession("CheckinDateTime", fDate);
        }
        protected void onPreExecute() {
            // onPostExecute hides this on every path, before parsing.
            showProgressMessage("TeamConnector", "Please wait... just a moment..");
        };

        @Override
        protected Void doInBackground(String... Strings) {
            String url = Constant.URL;
            HttpPost postRequest;
            MultipartEntity reqEntity;
            try{
                postRequest = new HttpPost(url);
                reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

                TeamConnectorApplication application = (TeamConnectorApplication) getApplicationContext();
                String Compid=_commonFunction.getPrefInstance().getSession("MainUserID");
                // The coordinates are sent as text, exactly as getLatLong last left them.
                reqEntity.addPart("token", new StringBody(Constants.TOKEN));
                reqEntity.addPart("userid", new StringBody(Compid));
                reqEntity.addPart("Latitude", new StringBody(CheckInLatitude));
                reqEntity.addPart("Longitude", new StringBody(CheckInLongitude));
                reqEntity.addPart("op", new StringBody("CHECKINNEW"));
                reqEntity.addPart("JobID", new StringBody(Integer.toString(application.job.getJobID())));
                reqEntity.addPart("EmployeeID", new StringBody(Integer.toString(application.job.getAssignedEmployeeID())));
                postRequest.setEntity(reqEntity);
                // The handler stores the body in _data. On a protocol or I/O error, _data stays
                // null, and parsing in onPostExecute then fails into the Json error toast.
                mHttpClient.execute(postRequest, new WebserviceResponseHandler());
                Log.e("post", postRequest.toString());
            } catch (ClientProtocolException cpe) {
                cpe.printStackTrace();
                Log.e("CLIENTPROTOCOLEXCEPTION", "TRUE");
            } catch (IOException ioe) {
                ioe.printStackTrace();
                Log.e("IOEXCEPTION", "TRUE");
            } finally {
                // The client serves a single request, so its connections are shut down on every
                // path.
                mHttpClient.getConnectionManager().shutdown();
            }
            return null;

        }

        /**
         * Called from the constructor, so mHttpClient exists before doInBackground runs.
         */
        public void serverCommunication(){
            HttpParams httpParams = new BasicHttpParams();
            HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
            mHttpClient = new DefaultHttpClient(httpParams);
        }

        // Forwards the task's messages to the activity's showAlertDiaplg
        private void showAlertDiaplg(String message) {
            CustomerdetailActivity.this.showAlertDiaplg(message);
        }

		/**
		 * Reads the whole entity as text with EntityUtils.toString. The return value is not used.
		 */
		private class WebserviceResponseHandler implements ResponseHandler {
			@Override
			public Object handleResponse(HttpResponse response)
					throws ClientProtocolException, IOException {
				HttpEntity resultEntity = response.getEntity();
				String result = EntityUtils.toString(resultEntity);
				_data=result;
				return null;
			}
		}

        @Override
        protected void onPostExecute(Void aVoid) {
            // result is null when the request failed in doInBackground.
            String result = _data;
            Log.e("ERROR", "" + result);
            hideProgressDialog();
            try {
                JSONObject jsonResponse = new JSONObject(result);
                // On Status 1, offlineCheckIn records the check-in locally; while the network is
                // available, it queues no offline row. The server's message is shown next, and the
                // following lines set the checked-in state on the button, job, session, clock, map
                // and new-order button.
                if (jsonResponse.getInt("Status") == 1) {
                    offlineCheckIn();
                    showAlertDiaplg(jsonResponse.getString("Message"));
                    image_btn.setImageResource(R.drawable.btncheckout);
                    TeamConnectorApplication application = (TeamConnectorApplication) getApplicationContext();

                    application.hascheckedin = true;
                    application.job.setStatus(2);

                    _commonFunction.getPrefInstance().setSession("Key_JobId", String.valueOf(application.job.getJobID()));
                    _commonFunction.getPrefInstance().setSession("Key_AssigneeID", String.valueOf(application.job.getAssignedEmployeeID()));

                    isThreadRunning = true;
                    customHandler.postDelayed(updateTimerThread, 0);
                    googleMap.clear();
                    googleMap.addMarker(new MarkerOptions()
                            .position(new LatLng(application.job.getLatitude(), application.job.getLongitude()))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icontwo)));
                    if (application.job.getStatus() == 2) {
                        newOrder.setVisibility(_commonFunction.getPrefInstance().getSession("showOrderMenuInApp").equals("0") ? View.VISIBLE : View.GONE);
                    } else {
                        newOrder.setVisibility(View.GONE);
                    }
                    Constants.isSaveClicked = true;
                    _commonFunction.getPrefInstance().setIsChecked(true);

                } else {
                    // Any other status shows the server's message and closes the screen.
                    showAlertDiaplg(jsonResponse.getString("Message"));
                    Constants.isSaveClicked = true;
                    finish();
                }

            } catch (Exception ex) {
                // A missing or non-JSON body, or a missing Status or Message, ends up here.
                showAlertDiaplg("Json error");
            }
        }
    }

    private void showInactiveAlert(int status) {
        // The dialog cannot be cancelled, so Ok is the only way out, and it closes the screen.
        // Status 1 gets the check-in wording; any other status gets the check-out wording.
        AlertDialog.Builder builder = new AlertDialog.Builder(CustomerdetailActivity.this);
        builder.setTitle("Job Deleted!");
        if (status == 1) {
            builder.setMessage("This job has been deleted. You can't check in to this job.");
        } else {
            builder.setMessage("This job has been deleted. You can't check out to this job.");
        }
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", (dialog, which) -> finish());
        builder.show();
    }

    /**
     * Shows zoom image
     * @param imageUrl image url
     */
    final void showZoomImage (String imageUrl) {
        // The dialog spans the screen width, with a transparent window and a height that wraps its
        // content. btn_close or a tap outside dismisses it, and the ZoomageView gives pinch zoom
        // over the image that loadImage fills.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;
        final Dialog dialog = new Dialog(CustomerdetailActivity.this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_zoom_image);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.findViewById(R.id.btn_close).setOnClickListener(view -> dialog.dismiss());
        final ZoomageView imageView = dialog.findViewById(R.id.zoom_image_view);
        loadImage(imageView, imageUrl);
        dialog.show();
    }

    /**
     * Loads image
     * @param imageView image view object
     * @param imageUrl image url
     */
    final void loadImage (ImageView imageView, String imageUrl) {
        // Glide ties the load to this activity, shows a half-size thumbnail first and falls back
        // to the launcher icon on error. It keeps both the source data and the resized image in
        // the disk cache.
        Glide
                .with(CustomerdetailActivity.this)
                .load(imageUrl)
                .thumbnail(0.5f)
                .error(com.peltaro.R.drawable.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
