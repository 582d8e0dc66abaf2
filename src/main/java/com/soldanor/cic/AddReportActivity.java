/*
 * Lets a user file a problem report against one job and see that job's earlier reports. onCreate
 * reads the job id from the launching intent and binds the views; initialize then wires the list
 * and fires two independent requests, one that fills the problem-type spinner and one that loads
 * previous reports. The add button checks the spinner, the "Other" text and the comments, then
 * sendReport posts the report; on success the previous-report request runs again, which also
 * clears the form. strTypeList starts with a placeholder, so spinner position p matches
 * problemTypeList index p - 1.
 */
package com.soldanor.cic;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.cic.adapter.PreviousReportAdapter;
import com.soldanor.cic.models.PreviousReportModel;
import com.soldanor.cic.models.ReportTypeModel;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.teamconnector.BaseActivity;
import com.soldanor.teamconnector.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AddReportActivity extends BaseActivity {

    @InjectView(R.id.save)
    HelveticaNueTextView save;
    @InjectView(R.id.topbar_text)
    HelveticaNueTextView topbarText;
    @InjectView(R.id.cancel)
    HelveticaNueTextView cancel;
    @InjectView(R.id.tv_report_problem)
    HelveticaNueTextView tvReportProblem;
    @InjectView(R.id.spinner_report)
    Spinner spinnerReport;
    @InjectView(R.id.tv_others)
    HelveticaNueTextView tvOthers;
    @InjectView(R.id.edt_otherreport)
    EditText edtOtherreport;
    @InjectView(R.id.ll_others)
    LinearLayout llOthers;
    @InjectView(R.id.tv_comment)
    HelveticaNueTextView tvComment;
    @InjectView(R.id.edt_commets)
    EditText edtCommets;
    @InjectView(R.id.iv_new)
    ImageView ivNew;
    @InjectView(R.id.recy_report)
    RecyclerView recyReport;
    @InjectView(R.id.tv_not_found)
    HelveticaNueTextView tvNotFound;
    /**
     * Turns the raw JSON responses into the model classes.
     */
    private Gson mGson;
    /**
     * Stays empty when the intent carries no extras; it is sent as JobID in both the insert and
     * the list request.
     */
    private String jobid = "";
    /**
     * Filled from the type response; index = spinner position - 1 because of the placeholder.
     */
    private List<ReportTypeModel.ProblemTypeListBean> problemTypeList = new ArrayList<>();
    private PreviousReportAdapter mPreviousReportAdapter;
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place and
     * the adapter is notified rather than replaced.
     */
    private List<PreviousReportModel.ProblemTypeListBean> prevproblemList = new ArrayList<>();
    /**
     * Spinner labels; element 0 is the "Select Problem" placeholder, the rest follow
     * problemTypeList in order.
     */
    private List<String> strTypeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_report);
        // Must come after setContentView, since every bound view is looked up in that layout.
        ButterKnife.inject(this);

        mGson = new GsonBuilder().create();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing "job_Id" key keeps the empty default.
            jobid = extras.getString("job_Id", "");
        }

        initialize();
    }

    private void initialize() {
        topbarText.setText("Report List");
        cancel.setVisibility(View.GONE);
        save.setText("Back");
        setMandatoryFields(tvReportProblem);
        setMandatoryFields(tvComment);
        setMandatoryFields(tvOthers);

        //Recyclerview
        recyReport.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps a reference to prevproblemList, which is later filled by
        // getPreviousReport.
        mPreviousReportAdapter = new PreviousReportAdapter(this, prevproblemList);
        recyReport.setAdapter(mPreviousReportAdapter);

        // The selection listener indexes strTypeList by position, so it relies on the spinner
        // adapter always being built from that list.
        spinnerListner();
        // The two requests run independently and may finish in either order.
        getReportType();
        getPreviousReport();
    }


    @OnClick({R.id.iv_new, R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                // The save view is relabelled "Back" in initialize, so it only closes the screen.
                onBackPressed();
                break;
            case R.id.iv_new:
                // While "Other" is selected, its field shows and the typed text stands in for the
                // spinner check. The field also shows before the types load, with no entry selected.
                if (llOthers.getVisibility() == View.VISIBLE && spinnerReport.getSelectedItemPosition() > 0) {
                    if (edtOtherreport.getText().toString().trim().length() == 0) {
                        showAlertMessage("Please enter report type");
                        return;
                    }

                } else {
                    // Position 0 is the "Select Problem" placeholder, not a real type, and -1 means
                    // the types have not loaded.
                    if (spinnerReport.getSelectedItemPosition() <= 0) {
                        showAlertMessage("Please select report type");
                        return;
                    }
                }

                // Comments are mandatory whichever branch above was taken.
                if (edtCommets.getText().toString().trim().length() == 0) {
                    showAlertMessage("Please enter comments");
                    return;
                }

                sendReport();

                break;
        }
    }

    private void sendReport() {
        HashMap<String, PostObject> map = new HashMap<>();
        PostObject postObject = getPostObject("INSERTJOBPROBLEMS", false);
        map.put("op", postObject);
        postObject = getPostObject("" + jobid, false);
        map.put("JobID", postObject);
        // Sent with whatever the field holds, an empty string when nothing was typed.
        postObject = getPostObject(edtOtherreport.getText().toString().trim(), false);
        map.put("OtherProblem", postObject);
        // Position minus one skips the placeholder: with "Select Problem" at 0, position 3 picks
        // problemTypeList index 2. onClick has already rejected positions of 0 or less, so the
        // index is never negative.
        postObject = getPostObject("" + problemTypeList.get(spinnerReport.getSelectedItemPosition() - 1).getProblemTypeID(), false);
        map.put("ProblemTypeID", postObject);
        postObject = getPostObject(edtCommets.getText().toString().trim(), false);
        map.put("Comments", postObject);
        // The user id comes from the stored session value under "MainUserID".
        postObject = getPostObject(_commonFunction.getPrefInstance().getSession
                ("MainUserID"), false);
        map.put("UserID", postObject);


        AsyncTaskListener asyncTaskListener = new AsyncTaskListener() {

            @Override
            public void onTaskCompleted(String result) {
                hideProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Status 1 means the insert succeeded; the server message is shown in both
                    // cases, but only success reloads the list.
                    if (jsonObject.getInt("Status") == 1) {
                        showAlertMessage(jsonObject.getString("Message"));
                        // Reloading also resets the text fields, the "Other" row and the spinner
                        // on success.
                        getPreviousReport();
                    } else {
                        showAlertMessage(jsonObject.getString("Message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskPreExecute() {
                showProgressMessage("TeamConnector", "Please wait... just a moment...");
            }
        };

        postTowebservice(asyncTaskListener, map);
    }

    private void spinnerListner() {
        spinnerReport.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The match on "Other" ignores case; the placeholder and every other label hide
                // the extra field.
                if (strTypeList.get(position).equalsIgnoreCase("Other")) {
                    llOthers.setVisibility(View.VISIBLE);
                } else {
                    llOthers.setVisibility(View.GONE);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void getReportType() {

        PostObject postObject = getPostObject("PROBLEMTYPELIST", false);
        HashMap<String, PostObject> map = new HashMap<>();
        map.put("op", postObject);
        postTowebservice(reportTypesListener, map);
    }

    /**
     * Has no pre-execute work and hides no dialog, so the type request runs without a progress
     * message.
     */
    AsyncTaskListener reportTypesListener = new AsyncTaskListener() {

        @Override
        public void onTaskCompleted(String result) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getInt("Status") == 1) {
                    ReportTypeModel model = mGson.fromJson(result, ReportTypeModel.class);
                    // Each response appends to both lists; getReportType is only called once, from
                    // initialize.
                    problemTypeList.addAll(model.getProblemTypeList());
                    // The placeholder goes first so that position 0 never maps to a real type.
                    strTypeList.add("Select Problem");
                    for (int i = 0; i < problemTypeList.size(); i++) {
                        strTypeList.add(problemTypeList.get(i).getTypeName());
                    }
                    // Until this runs the spinner has no items and reports position -1.
                    setSpinnerTextValue();

                }

            } catch (Exception e) {
                e.printStackTrace();

            }

        }

        @Override
        public void onTaskPreExecute() {
        }

    };

    private void setSpinnerTextValue() {

        // A fresh adapter is built over the current strTypeList; setting it on the spinner moves
        // the selection back to the first item, the placeholder.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R
                .layout.simple_spinner_item, strTypeList);


        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerReport.setAdapter(spinnerArrayAdapter);
    }

    private void getPreviousReport() {

        HashMap<String, PostObject> map = new HashMap<>();
        PostObject postObj = getPostObject("JOBPROBLEMSLIST", false);
        map.put("op", postObj);
        postObj = getPostObject("" + jobid, false);
        map.put("JobID", postObj);
        postTowebservice(new AsyncTaskListener() {

            @Override
            public void onTaskCompleted(String result) {
                hideProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("Status") == 1) {
                        // Cleared before addAll so a reload after a new report does not duplicate
                        // rows.
                        prevproblemList.clear();
                        edtOtherreport.setText("");
                        edtCommets.setText("");
                        llOthers.setVisibility(View.GONE);
                        tvNotFound.setVisibility(View.GONE);
                        // Rebuilding the spinner adapter returns the selection to "Select
                        // Problem"; if the types have not arrived yet, strTypeList is still empty
                        // and so is the spinner.
                        setSpinnerTextValue();
                        // The whole response is parsed again, this time into the report model.
                        PreviousReportModel model = mGson.fromJson(result, PreviousReportModel.class);
                        prevproblemList.addAll(model.getProblemTypeList());
                        mPreviousReportAdapter.notifyDataSetChanged();

                    } else {
                        // On any other status the "not found" label shows and the list keeps
                        // whatever it held before.
                        tvNotFound.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTaskPreExecute() {
                showProgressMessage("TeamConnector", "Please wait... just a moment...");
            }
        }, map);
    }

}
