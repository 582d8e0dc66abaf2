/*
 * Lists warehouse stock entries in an AdapterView, one row for each bean in the list given at
 * construction. Each row shows the item code and name, the category, the warehouse and the
 * available quantity as a whole number.
 */
package com.soldanor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldanor.classes.CommonFunction;
import com.soldanor.customobjects.StockAvailabilityModel;
import com.soldanor.teamconnector.R;

import java.util.List;

public class StockAdapter extends BaseAdapter
{
    public Context mctx;
    private LayoutInflater inflater;
    CommonFunction _commonFunction;
    private List<StockAvailabilityModel.WarehouseStockListBean> WarehouseStockList;

    public StockAdapter(Context context, List<StockAvailabilityModel.WarehouseStockListBean> WarehouseStockList)
    {
        this.mctx = context;
        inflater = (LayoutInflater) this.mctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        _commonFunction = new CommonFunction(mctx);
        this.WarehouseStockList = WarehouseStockList;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty rather than failing.
        return WarehouseStockList == null ? 0 : WarehouseStockList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        StockAvailabilityModel.WarehouseStockListBean warehouseStockList = WarehouseStockList.get(position);

        // A fresh row is inflated on every call and convertView is not reused, so each row
        // reflects only the bean at this position.
        View view = inflater.inflate(R.layout.items_stock, null);
        TextView txt_stock_id=view.findViewById(R.id.txt_stock_id);
        TextView tv_category=view.findViewById(R.id.tv_category);//ProductCategoryName
        TextView tv_outlet=view.findViewById(R.id.tv_outlet);
        TextView count_tv=view.findViewById(R.id.count_tv); //Available

        // The row title joins code and name; for example, code "A1" and name "Bolt" give "A1 -
        // Bolt".
        txt_stock_id.setText(warehouseStockList.getProductItemCode()+" - "+warehouseStockList.getProductItemName());
        tv_category.setText(warehouseStockList.getProductCategoryName());
        tv_outlet.setText(warehouseStockList.getWarehouseName());
        if(!TextUtils.isEmpty(warehouseStockList.getAvailable()))
        {
            // Commas become dots before parsing, and the int cast then truncates toward zero:
            // "12,75" becomes 12.75 and shows 12, while "-3,5" shows -3. Null or empty values show
            // 0.
            count_tv.setText( String.valueOf((int) Double.parseDouble(warehouseStockList.getAvailable().replace(",","."))));
        }
        else
        {
            count_tv.setText("0");
        }

        return view;
    }
}
