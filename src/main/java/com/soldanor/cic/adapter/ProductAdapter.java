/*
 * Serves a ListView with item_product rows built from a product list that it holds by reference.
 * After the caller changes that list, it needs to call notifyDataSetChanged. getView reuses
 * recycled rows and sets every text field and the image again, so no row keeps data from an
 * earlier product.
 */
package com.soldanor.cic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldanor.cic.models.ProductModel;
import com.soldanor.teamconnector.R;

import java.util.List;

/**
 * Lists catalogue products: code, name, category, description, price and image.
 */
public class ProductAdapter extends BaseAdapter {

    Context context;
    List<ProductModel.ProductListBean> productList;
    private LayoutInflater inflater;

    public ProductAdapter(Context context, List<ProductModel.ProductListBean> productList) {
        this.context = context;
        this.productList = productList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows and getItem and getView
        // are never called.
        return productList == null ? 0 : productList.size();
    }

    @Override
    public Object getItem(int i) {
        return productList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes whenever the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled row is reused when one is given; a new row is inflated only when none is.
        View vi = view != null ? view : inflater.inflate(R.layout.item_product, viewGroup, false);
        ProductModel.ProductListBean product = productList.get(position);

        ((TextView) vi.findViewById(R.id.tv_product_code)).setText(product.getCode());
        ((TextView) vi.findViewById(R.id.tv_product_name)).setText(product.getItem());
        ((TextView) vi.findViewById(R.id.tv_product_category)).setText(product.getCategory_Name());
        ((TextView) vi.findViewById(R.id.tv_product_description)).setText(product.getItem_Description());
        ((TextView) vi.findViewById(R.id.tv_product_price)).setText(product.getPrice());
        // Glide loads the image URL asynchronously and replaces any load still pending on a reused
        // ImageView.
        Glide.with(context).load(product.getImage()).into((ImageView) vi.findViewById(R.id.iv_product_image));
        return vi;
    }
}
