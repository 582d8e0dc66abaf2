/*
 * Lets the user pick which company to work in. The list comes from a serializable "companyList"
 * extra or, when that extra is missing or empty, from a PRELOGIN request posted with the username
 * and password extras. The reply's CompanyList array is parsed into the same list the adapter
 * shows, and the raw reply is saved to session preferences. Tapping a row stores that company's
 * security token and name in preferences and in Constants, then returns RESULT_OK to the caller.
 */
package com.soldanor.teamconnector;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.soldanor.adapter.CompanyAdapter;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.customobjects.CompanyListObject;
import com.soldanor.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanylistActivity extends BaseActivity {

    @InjectView(R.id.company_listview)
    ListView company_listview;
    @InjectView(R.id.no_records)
    TextView no_records;
    CompanyAdapter mCompanyAdapter;

    /**
     * Starts empty, so when there is no "companyList" extra, onCreate falls through to the network
     * load; parsed rows are appended to this same object, the one handed to the adapter.
     */
    private ArrayList<CompanyListObject> companyList = new ArrayList<CompanyListObject>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_company_list);
        // These defaults mean a missing bundle still sends the request, with empty credentials.
        String email = "", password = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            email = bundle.getString("username");
            password = bundle.getString("password");

            if (bundle.containsKey("companyList")) {
                companyList = (ArrayList<CompanyListObject>) bundle.getSerializable("companyList");
            }
        } else {
            Toast.makeText(CompanylistActivity.this,"Something went wrong...",Toast.LENGTH_SHORT).show();
        }

        // Injection has to happen before company_listview and no_records are used below, since
        // both stay null until then.
        prepareKnives();

        mCompanyAdapter = new CompanyAdapter(this, companyList);
        company_listview.setAdapter(mCompanyAdapter);
        selectCompanyListner();

        // Only an empty list triggers the request; a non-empty one is shown as it is, with the
        // empty-state text hidden.
        if (companyList != null && companyList.size() == 0) {
            loadcompanylist(email, password);
        } else {
            mCompanyAdapter.notifyDataSetChanged();
            if (companyList.size() > 0)
                no_records.setVisibility(View.GONE);
            else
                no_records.setVisibility(View.VISIBLE);
        }

    }


    AsyncTaskListener loadCompanyListListner = new AsyncTaskListener() {
        @Override
        public void onTaskPreExecute() {
            showProgressMessage("TeamConnector - Loading", "Please wait while loading details...");
        }

        @Override
        public void onTaskCompleted(String result) {

            Log.w("CompanyList", "Company list response received");
            // The dialog from onTaskPreExecute is hidden before parsing, so it closes whatever the
            // reply holds.
            hideProgressDialog();
            try {

                JSONObject resultObj = new JSONObject(result);

                // Any Status other than "1" only shows the empty-state text and leaves the list
                // unchanged; a reply without Status throws and ends up in the catch below.
                if (resultObj.getString("Status").equals("1")) {
                    // The whole reply is saved before the items are parsed, so it stays stored
                    // even if a later item fails to parse.
                    _commonFunction.getPrefInstance().setSession("CompanyList", resultObj.toString());

                    JSONArray listArray = resultObj.getJSONArray("CompanyList");

                    // Each item is appended to companyList; for example, a reply with two
                    // companies grows an empty list to two rows once notifyDataSetChanged runs.
                    for (int i = 0; i < listArray.length(); i++) {
                        JSONObject listItem = listArray.getJSONObject(i);
                        CompanyListObject obj = new CompanyListObject();
                        obj.setCompanyID(filterJsonValue(listItem, "CompanyID"));
                        obj.setCompanyName(filterJsonValue(listItem, "CompanyName"));
                        obj.setSecurityToken(filterJsonValue(listItem, "SecurityToken"));
                        companyList.add(obj);
                    }
                    mCompanyAdapter.notifyDataSetChanged();
                    if (companyList.size() > 0)
                        no_records.setVisibility(View.GONE);
                    else
                        no_records.setVisibility(View.VISIBLE);
                } else {
                    no_records.setVisibility(View.VISIBLE);
                }

            } catch (JSONException e) {
                // A parse failure is logged and reported, and the list and the no-records view
                // are refreshed to match what was loaded.
                e.printStackTrace();
                mCompanyAdapter.notifyDataSetChanged();
                if (companyList.size() > 0)
                    no_records.setVisibility(View.GONE);
                else
                    no_records.setVisibility(View.VISIBLE);
                Toast.makeText(CompanylistActivity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
            }

        }
    };

    /**
     * Builds the PRELOGIN form as four string fields (none is a file), keyed op, token, email and
     * password, and posts it so that the reply reaches loadCompanyListListner.
     */
    private void loadcompanylist(String email, String password) {
        HashMap<String, PostObject> postObjectList = new HashMap<>();
        PostObject op = getPostObject("PRELOGIN", false);
        PostObject token = getPostObject("PRELOGIN_TOKEN_PLACEHOLDER", false);
        PostObject emailId = getPostObject(email, false);
        PostObject pwd = getPostObject(password, false);

        postObjectList.put("op", op);
        postObjectList.put("token", token);
        postObjectList.put("email", emailId);
        postObjectList.put("password", pwd);
        postTowebservice(loadCompanyListListner, postObjectList);
    }

    public void selectCompanyListner() {
        company_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                        // The position indexes companyList directly, which
                                                        // matches the rows because the adapter was built on
                                                        // this same list; the token and name go to both
                                                        // session preferences and the static Constants
                                                        // fields.
                                                        _commonFunction.getPrefInstance().setSession("token", companyList.get(position).getSecurityToken());
                                                        _commonFunction.getPrefInstance().setSession("CompanyName", companyList.get(position).getCompanyName());
                                                        Constants.TOKEN = companyList.get(position).getSecurityToken();
                                                        Constants.SELECTEDCOMPANY = companyList.get(position).getCompanyName();

                                                        Log.e("Selected Comapany",companyList.get(position).getCompanyName());
                                                        Log.e("Position",companyList.get(position).getCompanyName());
                                                        // RESULT_OK tells the starting activity that a
                                                        // company was chosen, and finish returns to it.
                                                        setResult(RESULT_OK);
                                                        finish();
                                                    }
                                                }
        );

    }


}
