/*
 * Shows a paged, pull-to-refresh list of contacts fetched from a server, in three modes: recent
 * contacts, all contacts, or search results. A mode change clears allcontacts, refreshes the
 * adapter, resets the start index and calls LoadContacts. LoadContacts records the operation,
 * shows the loading footer, sets loadingMore and posts the request. mycontactListener parses the
 * JSON reply and appends the contacts. It clears loadingMore only when a non-empty page arrives,
 * and onScroll only requests the next page while that flag is clear. Item taps and deletions pass
 * the row position and customer data to other screens through session values.
 */
package com.soldanor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.adapter.ContactsAdapter;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.PostObject;
import com.soldanor.customobjects.ContactObject;
import com.soldanor.service.DownloadStaticDataService;
import com.soldanor.teamconnector.AddNewContactActivity;
import com.soldanor.teamconnector.ContactDetailsActivity;
import com.soldanor.teamconnector.R;
import com.soldanor.utils.Constants;
import com.markupartist.android.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ContactsFragment extends BaseFragment {
    @InjectView(R.id.contact_listview)
    PullToRefreshListView contact_listview;
    public ArrayList<ContactObject> allcontacts = new ArrayList<ContactObject>();
    public ContactsAdapter adapter;
    CommonFunction _commonFunction;
    /**
     * Holds the last non-empty search text, so later pages of a search send the same key.
     */
    String searchKey = "";
    /**
     * Starts in recent mode. Pull-to-refresh, paging and the reload after a save all reuse it, so
     * they stay in the last chosen mode.
     */
    public String current_operation = "MYRECENTCONTACTS";
    AsyncTaskListener mycontactListener = new AsyncTaskListener() {
        @Override
        public void onTaskCompleted(String results) {
            // The footer is removed before parsing, so it disappears whatever the reply holds.
            contact_listview.removeFooterView(loadMoreView);
            try {
                JSONObject mycontactObject = new JSONObject(results);
                int status = mycontactObject.getInt("Status");
                if (status == 1) {
                    JSONArray contacts_array = mycontactObject.getJSONArray("ContactList");
                    for (int i = 0; i < contacts_array.length(); i++) {
                        JSONObject clientObject = contacts_array.getJSONObject(i);
                        ContactObject clientObject_ = new ContactObject();
                        clientObject_.setCompanyName(filterJsonValue(clientObject, "CompanyName"));
                        // CustomerID is read without a has() check. A row without it throws and
                        // jumps to the catch. Rows already added stay, and loadingMore keeps the
                        // true set by LoadContacts, so paging stops.
                        clientObject_.setCustomerID(clientObject.getInt("CustomerID"));
                        clientObject_.setEmail(filterJsonValue(clientObject, "Email"));
                        clientObject_.setPhone(filterJsonValue(clientObject, "Phone"));
                        clientObject_.setLastName(filterJsonValue(clientObject, "LastName"));
                        clientObject_.setFirstName(filterJsonValue(clientObject, "FirstName"));
                        // Absent optional ids are left unset on the contact rather than failing
                        // the row.
                        if(clientObject.has("WarehouseID")){
                            clientObject_.setWarehouseID(clientObject.getInt("WarehouseID"));
                        }
                        if(clientObject.has("DefaultPaymentTermsId")){
                            clientObject_.setDefaultPaymentTermsId(clientObject.getInt("DefaultPaymentTermsId"));
                        }
                        allcontacts.add(clientObject_);
                    }
                    adapter.notifyDataSetChanged();
                    // Clearing the flag lets onScroll fetch another page. An empty page sets it
                    // back, so scrolling past the last page does not loop on requests.
                    loadingMore = false;
                    if (contacts_array.length() == 0)
                        loadingMore = true;
                } else {
                    // Any status other than 1 also stops paging until a refresh or mode change
                    // calls LoadContacts again.
                    loadingMore = true;
                }

                if (allcontacts.size() == 0) {
                    no_records.setVisibility(View.VISIBLE);
                    contact_listview.setVisibility(View.GONE);
                } else {
                    no_records.setVisibility(View.GONE);
                    contact_listview.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Even after a parse failure, rows added before the error are shown and the empty
                // view matches the list size.
                adapter.notifyDataSetChanged();
                no_records.setVisibility(allcontacts.size() == 0 ? View.VISIBLE : View.GONE);
                contact_listview.setVisibility(allcontacts.size() == 0 ? View.GONE : View.VISIBLE);
            }
            // Runs for every reply, so the pull-to-refresh spinner always stops.
            contact_listview.onRefreshComplete();
        }

        @Override
        public void onTaskPreExecute() {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _commonFunction = new CommonFunction(getActivity());
        View view = inflater.inflate(R.layout.fragment_contact, null);
        // Must run before contact_listview is used below.
        ButterKnife.inject(this, view);
        setLoadMoreView();
        setupNoRecords(view);
        // The footer and a set loadingMore keep scroll callbacks from starting a page load before
        // the first load runs.
        loadingMore = true;
        contact_listview.addFooterView(loadMoreView);
        // The adapter's flag is true only when the session value "showOrderMenuInApp" is "0".
        adapter = new ContactsAdapter(getActivity(), allcontacts, _commonFunction.getPrefInstance().getSession("showOrderMenuInApp").equals("0"));
        contact_listview.setAdapter(adapter);
        contact_listview.setOnScrollListener(this);
         // The first load waits 500 ms. The footer is removed first because LoadContacts adds it
         // again, so it is not attached twice.
         new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    contact_listview.removeFooterView(loadMoreView);
                    LoadContacts(current_operation);
                }
            }, 500);

        setListListener();
        // The service is started with the application context each time this view is created.
        Intent intent = new Intent(getActivity().getApplicationContext(), DownloadStaticDataService.class);
        getActivity().getApplicationContext().startService(intent);


        return view;
    }



    @Override
    public void onResume() {
        super.onResume();

        // After a delete on the details screen, the row at the stored POSITION is dropped locally
        // instead of reloading. isSaveClicked is cleared so the save branch cannot also reload.
        if (_commonFunction.getPrefInstance().getSession("DELETE_CLICKED").equalsIgnoreCase("true")) {
            _commonFunction.getPrefInstance().setSession("DELETE_CLICKED", "false");
            Constants.isSaveClicked = false;
            allcontacts.remove(Integer.parseInt(_commonFunction.getPrefInstance().getSession("POSITION")));
            adapter.notifyDataSetChanged();
        } else if (Constants.isSaveClicked && !fresh) {
            // After a save, the list is rebuilt from the first page in the current mode.
            Constants.isSaveClicked = false;
            allcontacts.clear();
            adapter.notifyDataSetChanged();
            resetStartIndex();
             LoadContacts(current_operation);
        }
    }
    @OnClick(R.id.addNew)
    public void onAddNewFile() {
        ArrayList<BasicNameValuePair> postData = new ArrayList<BasicNameValuePair>();
        postData.add(new BasicNameValuePair("contact_id", ""));
        _commonFunction.showIntent(AddNewContactActivity.class, postData, true);
    }

    public void setListListener() {
        // Set a listener to be invoked when the list should be refreshed.
        contact_listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                allcontacts.clear();
                adapter.notifyDataSetChanged();
                resetStartIndex();
                LoadContacts(current_operation);
            }
        });
        contact_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of allcontacts because of the pull-to-refresh
                // header row. Position 1 gives index 0. The bounds check drops taps on the header
                // and on the footer, whose index equals the list size.
                int index = position - 1;
                if (index >= 0 && index < allcontacts.size()) {
                    _commonFunction.getPrefInstance().setSession("POSITION", index + "");
                    _commonFunction.getPrefInstance().setSession("CUSTOMER_ID", "" + allcontacts.get(index).getCustomerID());
                    // Stored as "First Last( Company )" for the details screen.
                    _commonFunction.getPrefInstance().setSession("CUSTOMER_NAME", allcontacts.get(index).getFirstName() + " " + allcontacts.get(index).getLastName() + "( " + allcontacts.get(index).getCompanyName() + " )");
                    _commonFunction.showIntent(ContactDetailsActivity.class);
                }
            }
        });

    }

    public void loadRecentContacts() {
        allcontacts.clear();
        adapter.notifyDataSetChanged();
        resetStartIndex();
        LoadContacts("MYRECENTCONTACTS");
    }

    /**
     * An empty key falls back to recent contacts and keeps the previous searchKey.
     */
    public void searchContacts(String searchKey) {
        if(searchKey.length()>0) {
            this.searchKey=searchKey;
            allcontacts.clear();
            adapter.notifyDataSetChanged();
            resetStartIndex();
            LoadContacts("SEARCHMYCONTACTS");
        }else {
            loadRecentContacts();
        }
    }

    public void loadMyContacts() {
        allcontacts.clear();
        adapter.notifyDataSetChanged();
        resetStartIndex();
        LoadContacts("MYCONTACTS");
    }
    @OnClick(R.id.fileicon)
    public void recent_1() {
        loadRecentContacts();
    }
    @OnClick(R.id.recent_linear_layout)
    public void recent_1ayout() {
        loadRecentContacts();
    }
    @OnClick(R.id.openleads_bar)
    public void openmycontacts() {
        loadMyContacts();
    }
    /**
     * Nothing is cleared here. Mode changes clear allcontacts first to start over, while onScroll
     * calls this directly so that the new page is appended.
     */
    public void LoadContacts(String operation) {
        current_operation = operation;
        contact_listview.addFooterView(loadMoreView);
        // Set before posting so that scroll events during the request cannot start a second load.
        loadingMore = true;
        Log.e("USERID",_commonFunction.getPrefInstance().getSession("UserID")+"XX");
        HashMap<String, PostObject> pairs = new HashMap<String, PostObject>();
        PostObject optype = getPostObject(current_operation, false);
        PostObject userid = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
        pairs.put("op", optype);
        pairs.put("userid", userid);
        pairs.put("start_indx", getStartIndexPOObject());
        pairs.put("top_rows", getRowsLimitPOObject());
        // The search key is sent only for the search operation. The other modes send op, userid,
        // start index and row limit.
        if (operation.equalsIgnoreCase("SEARCHMYCONTACTS")) {
            PostObject searchkeyname = getPostObject(searchKey, false);
            pairs.put("searchkey", searchkeyname);
        }

        postLatest(mycontactListener, pairs, contact_listview);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This fires when the last row is visible. For example, first 5 plus 10 visible equals a
        // total of 15. startIndex advances by one, and the true loadingMore set by LoadContacts
        // blocks repeat triggers until the reply arrives.
        if (((firstVisibleItem + visibleItemCount) == totalItemCount) && loadingMore == false) {
            startIndex++;
            LoadContacts(current_operation);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
