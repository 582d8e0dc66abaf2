/*
 * Shows the child jobs of one parent job, read from the local Realm cache, and opens the customer
 * details screen for a tapped job. onCreate reads the title and parent id from the intent extras
 * and binds jobList to a JobAdapter once. onResume then refills that same list from Realm and
 * notifies the adapter, so the list view and the click listener work on the rows of the last
 * resume. A tap stores the chosen Job in the shared application object before
 * CustomerdetailActivity is started.
 */
package com.soldanor.cic;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soldanor.cic.adapter.JobAdapter;
import com.soldanor.cic.models.Job;
import com.soldanor.realmdb.RealmController;
import com.soldanor.realmdb.SalesTrackRealmObj;
import com.soldanor.teamconnector.BaseActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.utils.TeamConnectorApplication;
import com.soldanor.utils.Utility;

import java.util.ArrayList;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Lists the child jobs of one sales-tracker job ("ParentJobId"), as cached in Realm by the last
 * JOBLIST. A tap opens the job's customer details, as a top-level job does in SalesTrackerFragment.
 */
public class SubSaleTrackerActivity extends BaseActivity {

    /**
     * Shared with the adapter by reference and never replaced, since the field is final; it is
     * cleared and refilled in place, so the adapter always sees the current rows.
     */
    private final ArrayList<Job> jobList = new ArrayList<Job>();
    private JobAdapter jobAdapter;
    /**
     * Set in onCreate before the first onResume, which uses it to filter the Realm query.
     */
    private int parentJobId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_sale_tracker);
        setTopBarText(getIntent().getExtras().getString("JobTitle"));
        setupBack();

        // The extra arrives as text, such as "42", and is parsed to the int 42 that the Realm
        // query compares against.
        parentJobId = Integer.parseInt(getIntent().getExtras().getString("ParentJobId"));

        ListView listView = (ListView) findViewById(R.id.sub_job_list);
        // The adapter starts over an empty list; rows appear only after onResume fills it.
        jobAdapter = new JobAdapter(this, jobList);
        listView.setAdapter(jobAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TeamConnectorApplication app = (TeamConnectorApplication) getApplicationContext();
                // The click position indexes jobList directly, which matches the adapter's rows
                // because both use the same list.
                app.job = jobList.get(position);
                // Only status 2 marks the application as checked in, as in SalesTrackerFragment.
                if (app.job.getStatus() == 2)
                    app.isCheckedIn = true;
                _commonFunction.showIntent(CustomerdetailActivity.class);
            }
        });
    }

    /**
     * Reloads on every resume, so a status changed on the details screen shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Realm realm = RealmController.with(this).getRealm();
        // Every cached job with this parent is returned, in Realm's stored order; no sort is
        // applied.
        RealmResults<SalesTrackRealmObj> realmResults = realm.where(SalesTrackRealmObj.class).equalTo("ParentJobId", parentJobId).findAll();
        // Cleared first, so repeated resumes don't append a second copy of the same jobs.
        jobList.clear();
        for (int i = 0; i < realmResults.size(); i++) {
            SalesTrackRealmObj realmObj = realmResults.get(i);
            Job j = new Job();
            // The Realm object holds numeric fields as strings; each one is parsed to an int for
            // the Job model, so it must contain a whole number.
            j.setAssignedEmployeeID(Integer.parseInt(realmObj.getAssignedEmployeeID()));
            j.setJobID(Integer.parseInt(realmObj.getJobID()));
            j.setJobTitle(realmObj.getJobTitle());
            j.setAssignmentDate(realmObj.getAssignmentDate());
            j.setStatus(Integer.parseInt(realmObj.getStatus()));
            j.setJobDescription(realmObj.getJobDescription());
            j.setCustomerName(realmObj.getCustomerName());
            j.setCustomerInfo(realmObj.getCustomerInfo());
            j.setCustomerLocation(realmObj.getJobLocation());
            j.setCustomerContact(realmObj.getCustomerContact());
            j.setLatitude(Utility.getDoubleValue(realmObj.getLatitude()));
            j.setLongitude(Utility.getDoubleValue(realmObj.getLongitude()));
            j.setCustomerEmail(realmObj.getCustomerEmail());
            j.setCustomerCompany(realmObj.getCustomerCompany());
            j.setSalesCollection(Integer.parseInt(realmObj.getSalesCollection()));
            j.setIsRoute(realmObj.getIsRoute());
            jobList.add(j);
        }
        // Makes the ListView redraw its rows from the refilled list.
        jobAdapter.notifyDataSetChanged();
    }
}
