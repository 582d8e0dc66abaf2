/*
 * Lists warehouse stock in pages, with pull-to-refresh and a product-code search. Gson and the
 * helper are built once in onCreate, while onCreateView binds the views, installs StockAdapter
 * over WarehouseStockList and schedules the first loadRouteList. Each reply goes through
 * loadStockListListener to parseJsonResult, which appends the page, uses the inherited loadingMore
 * flag to decide whether onScroll may fetch another page, and toggles the empty view. Refresh and
 * search clear the rows and reset startIndex before reloading, while reaching the end of the list
 * advances startIndex.
 */
package com.soldanor.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.soldanor.adapter.StockAdapter;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.PostObject;
import com.soldanor.customobjects.StockAvailabilityModel;
import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.teamconnector.R;
import com.soldanor.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.markupartist.android.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StockAvailabilityFragment extends BaseFragment {
    CommonFunction _commonFunction;
    @InjectView(R.id.stock_listview)
    PullToRefreshListView stock_listview;
    @InjectView(R.id.no_records)
    HelveticaNueTextView no_records;
    StockAdapter stockAdapter;
    String current_operation = "WarehouseStockByWID";
    private Gson mGson;
    /**
     * Accumulates every page loaded since the last refresh or search; only onRefresh and
     * searchRoutes clear it.
     */
    private List<StockAvailabilityModel.WarehouseStockListBean> WarehouseStockList = new ArrayList<StockAvailabilityModel.WarehouseStockListBean>();
    /**
     * Sent as ProductCode; empty until searchRoutes sets it.
     */
    private String searchProductCode = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Built in onCreate rather than onCreateView, so they outlive view recreation and exist
        // before any reply is parsed.
        super.onCreate(savedInstanceState);
        _commonFunction = new CommonFunction(getActivity());
        mGson = new GsonBuilder().create();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stock_availability, null);
        ButterKnife.inject(this, v);
        setLoadMoreView();
        setupNoRecords(v);

        // The first request runs after 100 ms and removes the footer added below, because
        // loadRouteList adds it again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stock_listview.removeFooterView(loadMoreView);
                loadRouteList(current_operation);
            }
        }, 100);
        // Keeps onScroll from requesting a page before the first reply arrives.
        loadingMore = true;
        stock_listview.addFooterView(loadMoreView);
        stock_listview.setOnScrollListener(this);
        stockAdapter = new StockAdapter(getActivity(), WarehouseStockList);
        stock_listview.setAdapter(stockAdapter);
        stock_listview.setOnScrollListener(this);
        setListListener();

        return v;
    }

    AsyncTaskListener loadStockListListener = new AsyncTaskListener() {
        @Override
        public void onTaskCompleted(String response) {
            JSONObject jsonObject;
            try {

                jsonObject = new JSONObject(response);
                // A Status of "0" stops paging; parseJsonResult shows the empty view only when no
                // rows are held. A missing Status throws and skips the footer removal below.
                if (jsonObject.getString("Status").equalsIgnoreCase("0")) {
                    Log.e("RouteList", "No record found");
                }
                parseJsonResult(response);

                stock_listview.removeFooterView(loadMoreView);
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
        // The footer shows while the request is pending; loadingMore stays set until
        // parseJsonResult clears it, so scrolling cannot send a duplicate page request.
        stock_listview.addFooterView(loadMoreView);
        loadingMore = true;

        HashMap<String, PostObject> postobject = new HashMap<>();
        PostObject operation = getPostObject(this.current_operation, false);
        PostObject token = getPostObject(Constants.TOKEN, false);
        // Fixed filters: no product name, ascending order by ProductItemCode, and "0" for both
        // AvailabllityStatus and WID; only the page and ProductCode vary between calls.
        PostObject ProductName = getPostObject("", false);
        PostObject OrderField = getPostObject("ProductItemCode", false);
        PostObject OrderDirection = getPostObject("ASC", false);
        PostObject AvailabllityStatus = getPostObject("0", false);
        PostObject WID = getPostObject("0", false);
        PostObject ProductCode = getPostObject(searchProductCode, false);

        postobject.put("op", operation);
        postobject.put("PageIndex", getStartIndexPOObject());
        postobject.put("PageSize", getRowsLimitPOObject());
        postobject.put("token", token);
        postobject.put("ProductName", ProductName);
        postobject.put("OrderField", OrderField);
        postobject.put("OrderDirection", OrderDirection);
        postobject.put("AvailabllityStatus", AvailabllityStatus);
        postobject.put("WID", WID);
        postobject.put("ProductCode", ProductCode);
        postLatest(loadStockListListener, postobject, stock_listview);
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the final adapter row, footer included, becomes visible and the previous
        // reply left loadingMore cleared. For example, first 10 plus visible 8 equals total 18,
        // which loads page startIndex + 1.
        if (((firstVisibleItem + visibleItemCount) == totalItemCount) && !loadingMore) {
            startIndex++;
            loadRouteList(current_operation);
        }
    }

    /**
     * Rows from a Status 1 reply are appended to earlier pages rather than replacing them, and a
     * null list is skipped.
     */
    public void parseJsonResult(String response) {
        JSONObject jsonobj = null;
        try {
            jsonobj = new JSONObject(response);
            if (jsonobj.getInt("Status") == 1) {
                StockAvailabilityModel mStockAvailabilityModels = mGson.fromJson(response, StockAvailabilityModel.class);
                if (mStockAvailabilityModels.getWarehouseStockList() != null) {
                    WarehouseStockList.addAll(mStockAvailabilityModels.getWarehouseStockList());
                }
                stockAdapter.notifyDataSetChanged();

                // For example, a page of 20 rows leaves this false, so reaching the end fetches
                // the next page; a page of 0 rows or a non-1 Status sets it true, and scrolling
                // then requests nothing more.
                loadingMore = false;

                // an empty page means there is nothing more to load
                if (mStockAvailabilityModels.getWarehouseStockList() == null || mStockAvailabilityModels.getWarehouseStockList().size() == 0) {
                    loadingMore = true;
                }
            } else {
                loadingMore = true;
            }


            // The empty view depends on all accumulated rows, so an empty later page keeps the
            // earlier rows visible.
            if (WarehouseStockList.size() == 0) {
                no_records.setVisibility(View.VISIBLE);
                stock_listview.setVisibility(View.GONE);
            } else {
                no_records.setVisibility(View.GONE);
                stock_listview.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Ends the refresh indicator on every path, including after a JSONException.
        stock_listview.onRefreshComplete();
    }

    public void setListListener() {
        stock_listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Clears the rows and rewinds paging, so a refresh starts at the first page with
                // the current product code.
                WarehouseStockList.clear();
                stockAdapter.notifyDataSetChanged();
                resetStartIndex();
                loadRouteList(current_operation);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls both bound view fields through the injector's reset.
        ButterKnife.reset(this);
    }

    /**
     * Every call, including one with an empty code (which sends the same empty ProductCode as the
     * initial load), clears the rows and reloads from the first page.
     */
    public void searchRoutes(String searchProductCode) {
        WarehouseStockList.clear();
        stockAdapter.notifyDataSetChanged();
        this.searchProductCode = searchProductCode;
        resetStartIndex();
        loadRouteList(current_operation);
    }
}
