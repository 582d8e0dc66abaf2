/*
 * Shows a paged, pull-to-refresh list of the signed-in user's routes and opens a route's details
 * when a row is tapped. onCreateView binds the views, installs the adapter over routelist and
 * schedules the first loadRouteList. Refresh, date search, spinner close and reaching the end of
 * the list all lead into loadRouteList, which posts a request whose reply comes back through
 * loadRouteListListener into parseJsonResult. Paging state (startIndex, loadingMore, loadMoreView)
 * is inherited from BaseFragment and shared by every path: refresh, search and spinner reloads
 * reset startIndex first, while the scroll path advances it.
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
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.soldanor.adapter.RouteAdapter;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.PostObject;
import com.soldanor.customobjects.RoutePlannerListModel;
import com.soldanor.customviews.CustomSpinner;
import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.teamconnector.R;
import com.soldanor.teamconnector.RouteDetailsActivity;
import com.soldanor.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.markupartist.android.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoutePlannerFragment extends BaseFragment implements CustomSpinner.OnSpinnerEventsListener {
    boolean isSearch = false;
    CommonFunction _commonFunction;

    @InjectView(R.id.route_listview)
    PullToRefreshListView route_listview;
    @InjectView(R.id.no_records)
    HelveticaNueTextView no_records;
    String currency = "";
    private Gson mGson;
    /**
     * Operation name sent as "op"; loadRouteList stores whatever it is passed back into this
     * field, so later reloads repeat it.
     */
    String current_operation = "GETROUTEDETAILSFORLISTVIEW";
    private RouteAdapter mRouteAdapter;
    /**
     * Date range sent as RouteDateFrom and RouteDateTo; both stay empty until searchRoutes sets
     * them to the same day.
     */
    private String routedatefrom = "";
    private String routedateto = "";
    /**
     * Passed to mRouteAdapter at creation and only ever changed in place, never reassigned, with
     * notifyDataSetChanged following the changes.
     */
    private List<RoutePlannerListModel.ReceivedRouteListBean> routelist = new ArrayList<RoutePlannerListModel.ReceivedRouteListBean>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _commonFunction = new CommonFunction(getActivity());
        View v = inflater.inflate(R.layout.fragment_routeplanner, null);
        ButterKnife.inject(this, v);

        mGson = new GsonBuilder().create();
        setLoadMoreView();
        setupNoRecords(v);

        // The first request runs 100 ms after the view is built; it removes the footer added below
        // because loadRouteList adds it again, which keeps a single footer.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                route_listview.removeFooterView(loadMoreView);
                loadRouteList(current_operation);
            }
        }, 100);
        // Set before the first load so onScroll cannot start a page fetch while the delayed
        // request is still pending.
        loadingMore = true;
        // The footer is added before setAdapter, which older ListView versions require for a
        // footer to show.
        route_listview.addFooterView(loadMoreView);
        route_listview.setOnScrollListener(this);
        mRouteAdapter = new RouteAdapter(getActivity(), routelist);
        route_listview.setAdapter(mRouteAdapter);



        setListListener();
        setAllListeners();

        return v;
    }

    private void setAllListeners() {
        route_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rejects the header row (position 0) and the footer row (position
                // routelist.size() + 1); with three routes, only positions 1 to 3 open details.
                if (position < 1 || position > routelist.size()) return;
                Bundle data = new Bundle();
                Intent myIntent = new Intent(getActivity(), RouteDetailsActivity.class);
                // position is offset by one for the pull-to-refresh header
                data.putString("KeyRouteId",  routelist.get(position-1).getRouteMultipleJobID());
                myIntent.putExtras(data);
                startActivity(myIntent);
            }
        });
    }

    public void setListListener() {
        route_listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh clears the rows and rewinds paging, so the reload starts from the first
                // page with the current date range.
                routelist.clear();
                mRouteAdapter.notifyDataSetChanged();
                resetStartIndex();
                loadRouteList(current_operation);
            }
        });
    }


    /**
     * Filters by a single day: an empty string is ignored and leaves the list as it is; otherwise
     * the rows are cleared and the same value is sent as both ends of the range.
     */
    public void searchRoutes(String routedate_from) {
        if (routedate_from.length() > 0) {
            routelist.clear();
            mRouteAdapter.notifyDataSetChanged();

            this.routedatefrom = routedate_from;
            this.routedateto = routedate_from;
            resetStartIndex();
            loadRouteList(current_operation);
        }
    }

    //region load Route details

    AsyncTaskListener loadRouteListListener = new AsyncTaskListener() {
        @Override
        public void onTaskCompleted(String response) {
            JSONObject jsonObject;
            try {

                jsonObject = new JSONObject(response);
                // Status is compared as text here, while parseJsonResult reads it as an int; a "0"
                // reply shows the empty view directly without parsing.
                if (jsonObject.getString("Status").equalsIgnoreCase("0")) {
                    Log.e("RouteList", "No record found");
                    no_records.setVisibility(View.VISIBLE);
                    route_listview.setVisibility(View.GONE);

                } else {
                    parseJsonResult(response);
                }

                // The footer is removed on both branches, but a JSONException (an unparseable
                // reply or no Status) skips this step and leaves the footer in place.
                route_listview.removeFooterView(loadMoreView);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onTaskPreExecute() {

        }
    };

    private void loadRouteList(String current_operation) {
        this.current_operation = current_operation;
        // The footer and loadingMore are set before posting, so scrolling cannot send a second
        // request while this one is pending; the listener removes the footer when the reply
        // arrives.
        route_listview.addFooterView(loadMoreView);
        loadingMore = true;

        HashMap<String, PostObject> postobject = new HashMap<>();
        PostObject operation = getPostObject(this.current_operation, false);
        // UserID comes from the stored session; start_indx and top_rows carry the inherited paging
        // position and page size.
        PostObject sales_person_id = getPostObject((_commonFunction.getPrefInstance().getSession("UserID")), false);
        PostObject token = getPostObject(Constants.TOKEN, false);
        PostObject dateFrom = getPostObject(routedatefrom, false);
        PostObject dateTo = getPostObject(routedateto, false);

        postobject.put("op", operation);
        postobject.put("SalesPersonID", sales_person_id);
        postobject.put("start_indx", getStartIndexPOObject());
        postobject.put("top_rows", getRowsLimitPOObject());
        postobject.put("token", token);
        postobject.put("RouteDateFrom", dateFrom);
        postobject.put("RouteDateTo", dateTo);
        postTowebservice(loadRouteListListener, postobject);
    }

    //endregion

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last visible row is the last row in the adapter, header and footer
        // included. For example, first 5 plus visible 6 equals total 11, which requests the next
        // page unless loadingMore is set.
        if (((firstVisibleItem + visibleItemCount) == totalItemCount) && !loadingMore) {
            startIndex++;
            loadRouteList(current_operation);
        }
    }

    /**
     * For a Status 1 reply, Gson maps the response into RoutePlannerListModel and its rows replace
     * routelist. The empty view or the list is then shown depending on whether any rows remain.
     */
    public void parseJsonResult(String response) {
        routelist.clear();
        JSONObject jsonobj = null;
        try {
            jsonobj = new JSONObject(response);
            if (jsonobj.getInt("Status") == 1) {
                RoutePlannerListModel mRoutePlannerModels = mGson.fromJson(response, RoutePlannerListModel.class);
                routelist.addAll(mRoutePlannerModels.getReceivedRouteList());
                mRouteAdapter.notifyDataSetChanged();

                loadingMore = true;

            } else {
                loadingMore = false;
            }

            if (routelist.size() == 0) {
                no_records.setVisibility(View.VISIBLE);
                route_listview.setVisibility(View.GONE);
            } else {
                no_records.setVisibility(View.GONE);
                route_listview.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Ends the pull-to-refresh indicator even when parsing throws.
        route_listview.onRefreshComplete();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSpinnerOpened(Spinner spinner) {
    }

    @Override
    public void onSpinnerClosed(Spinner spinner) {
        // Only closing the spinner with its first entry selected reloads; other selections leave
        // the list untouched.
        if (spinner.getSelectedItemPosition() == 0) {
            routelist.clear();

            resetStartIndex();
            loadRouteList(current_operation);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields through the injector's reset, so they stay null until the
        // next onCreateView.
        ButterKnife.reset(this);


    }
}
