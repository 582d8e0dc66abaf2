/*
 * Lists the customer's products page by page from the web service, with pull-to-refresh and a
 * next-page load when the list is scrolled to its end. onCreate wires the adapter over
 * productListBeans and the scroll and refresh listeners, looks up the base currency name into the
 * static currency field, then loads the first page. loadProduct posts CUSTOMERPRODUCTLIST with the
 * current page index and size, and loadOrderListListener appends each page. loadingMore gates
 * further pages, while requestGeneration and refreshPending tie replies to the latest refresh.
 */
package com.soldanor.teamconnector;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.soldanor.cic.adapter.ProductAdapter;
import com.soldanor.cic.models.ProductModel;
import com.soldanor.classes.AsyncTaskListener;
import com.soldanor.classes.PostObject;
import com.soldanor.customviews.HelveticaNueTextView;
import com.soldanor.utils.Constants;
import com.google.gson.Gson;
import com.markupartist.android.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductListActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @InjectView(R.id.tv_back)
    HelveticaNueTextView tvBack;
    @InjectView(R.id.topbar_text)
    HelveticaNueTextView topbarText;
    @InjectView(R.id.listview)
    PullToRefreshListView listview;
    List<ProductModel.ProductListBean> productListBeans = new ArrayList<>();
    ProductAdapter productAdapter;
    @InjectView(R.id.progress_spinner)
    ProgressBar progressSpinner;
    @InjectView(R.id.parent)
    RelativeLayout parent;
    /**
     * Static, so the name set by getCurrencyById outlives this instance; it starts empty and keeps
     * its last value when no id matches.
     */
    public static String currency = "";
    // Bumped on refresh so that replies to requests sent before it are ignored.
    private int requestGeneration = 0;
    /**
     * Raised by a refresh so the next handled reply ends the pull-to-refresh animation exactly
     * once.
     */
    private boolean refreshPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        ButterKnife.inject(this);
        // Raised before the scroll listener is attached, so early onScroll calls cannot request a
        // page before the first reply.
        loadingMore = true;
        productAdapter = new ProductAdapter(this, productListBeans);
        listview.setAdapter(productAdapter);
        listview.setOnScrollListener(this);
        setListListener();
        // Its return value is ignored; the call is made for its effect on the static currency
        // field.
        getCurrencyById(_commonFunction.getPrefInstance().getSession("BaseCurrencyID"));
        loadProduct();
    }

    /**
     * Scans CurrencyList in the cached drop-down JSON for an entry whose CurrencyID matches
     * case-insensitively and stores its CurrencyName in currency. With no cached contents or no
     * match, the current value of currency is returned unchanged.
     */
    private String getCurrencyById(String currencyId) {
        String responseUserFieldsList =getDropDownContents();
        if (responseUserFieldsList.length() > 0) {
            try {
                JSONObject rootObject = new JSONObject(responseUserFieldsList);
                JSONArray currencyJArray = rootObject.getJSONArray("CurrencyList");
                for (int i = 0; i < currencyJArray.length(); i++) {
                    JSONObject objinCurrency = currencyJArray.getJSONObject(i);
                    if (objinCurrency.getString("CurrencyID").equalsIgnoreCase(currencyId)) {
                        currency = objinCurrency.getString("CurrencyName");
                        return currency;
                    }
                }
            } catch (Exception e) {
                return "ABW";
            }
            String p = "currencyname";
            Log.w(p, currency);
        } else {
            return currency;
        }
        return currency;
    }

    public void loadProduct() {

        // Made visible here and hidden only after a reply is parsed. No further page is asked for
        // until this reply is in.
        parent.setVisibility(View.VISIBLE);
        loadingMore = true;
        HashMap<String, PostObject> listhashmap = new HashMap<String, PostObject>();
        PostObject op = getPostObject("CUSTOMERPRODUCTLIST", false);
        PostObject userid = getPostObject(_commonFunction.getPrefInstance().getSession("UserID"), false);
        PostObject sortby = getPostObject("sortby", false);
        PostObject sortorder = getPostObject("ASC", false);
        PostObject token = getPostObject(Constants.TOKEN, false);

        listhashmap.put("op", op);
        listhashmap.put("customerid", userid);
        listhashmap.put("sortby", sortby);
        listhashmap.put("sortorder", sortorder);
        listhashmap.put("token", token);
        // The page index comes from startIndex, which onScroll increments and a refresh resets
        // before calling this method.
        listhashmap.put("pageindex", getStartIndexPOObject());
        listhashmap.put("pagesize", getRowsLimitPOObject());
        // Captured when the request is sent. Example: a page request goes out at generation 0, the
        // user refreshes and the counter becomes 1, so the old reply compares 0 with 1 and is
        // dropped.
        final int generation = requestGeneration;
        postTowebservice(new AsyncTaskListener() {

            @Override
            public void onTaskPreExecute() {
                // Forwarded without the generation check; the shared listener's pre-execute does
                // nothing.
                loadOrderListListener.onTaskPreExecute();
            }

            @Override
            public void onTaskCompleted(String data) {
                if (generation == requestGeneration) {
                    loadOrderListListener.onTaskCompleted(data);
                }
            }
        }, listhashmap);
    }

    /**
     * Shared handler for every page reply that passes the generation check.
     */
    AsyncTaskListener loadOrderListListener = new AsyncTaskListener() {

        @Override
        public void onTaskPreExecute() {

        }

        @Override
        public void onTaskCompleted(String data) {
            // Done before parsing, so the refresh animation stops even when the reply cannot be
            // parsed.
            if (refreshPending) {
                refreshPending = false;
                listview.onRefreshComplete();
            }
            try {
                Gson gson = new Gson();
                // A reply Gson cannot map to ProductModel throws here and is handled by the catch
                // block.
                ProductModel productModel = gson.fromJson(data, ProductModel.class);

                // Status 0 (no more rows) keeps the list and ends paging. Any other status adds the
                // page to the list; an empty page ends paging too.
                if (productModel.getStatus() == 0) {
                    Log.e("productList", "No record found");
                } else {
                    productListBeans.addAll(productModel.getProductList());
                    productAdapter.notifyDataSetChanged();
                    // Until this sets it false, onScroll requests nothing, so scrolling keeps at
                    // most one page request in flight.
                    loadingMore = productModel.getProductList().isEmpty();
                }
                // When parsing throws, the catch block hides parent instead; loadingMore stays
                // true, so a failed page ends paging until a refresh.
                parent.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
                parent.setVisibility(View.GONE);
            }
        }
    };


    /**
     * The generation is bumped before the list is cleared and the index reset, so replies to
     * earlier pages cannot be appended to the fresh list.
     */
    public void setListListener() {

        listview.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            public void onRefresh() {
                requestGeneration++;
                refreshPending = true;
                productListBeans.clear();
                productAdapter.notifyDataSetChanged();
                resetStartIndex();
                loadProduct();
            }
        });

    }

    public void onScrollStateChanged(AbsListView view, int arg1) {

    }

    /**
     * Runs on every scroll event; a page is requested when the last row is visible and none is
     * pending. Example: first 15, visible 5, total 20 gives 15 + 5 == 20 and loads the next page,
     * while total 21 does not.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if ((firstVisibleItem + visibleItemCount == totalItemCount) && !(loadingMore)) {
            startIndex++;
            loadProduct();
        }
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }
}
