/*
 * Lists price history entries, with each row showing a bold-labelled date, a price with its
 * currency, and a code. getView turns the entry's date string into milliseconds and formats it as
 * day/month/year through getDate. It then builds one SpannableStringBuilder per line, with only
 * the label in bold.
 */
package com.soldanor.cic.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldanor.cic.models.PriceHistoryModel;
import com.soldanor.teamconnector.R;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PriceHistoryAdapter extends BaseAdapter {


    Context context;
    ArrayList<PriceHistoryModel> priceHistoryModelArrayList;
    private LayoutInflater inflater;

    public PriceHistoryAdapter(Context context, ArrayList<PriceHistoryModel> priceHistoryModelArrayList) {
        this.context = context;
        this.priceHistoryModelArrayList = priceHistoryModelArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }


    @Override
    public int getCount() {
        return priceHistoryModelArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return priceHistoryModelArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on each call; the recycled view parameter is not reused.
        View vi = inflater.inflate(R.layout.price_history_list_item, null);

        TextView tv_date = (TextView) vi.findViewById(R.id.tv_date);
        TextView tv_price = (TextView) vi.findViewById(R.id.tv_price);
        TextView tv_code = (TextView) vi.findViewById(R.id.tv_code);

        // The date arrives as "/Date(millis)/"; take the number between the parentheses
        String strArr[] = priceHistoryModelArrayList.get(position).getDate().split("\\(");
        // For "/Date(1500)/", the first split gives ["/Date", "1500)/"] and this split gives
        // ["1500", "/"], so strId is "1500". With no "(" in the value, strArr[1] throws
        // ArrayIndexOutOfBoundsException. A non-numeric part makes parseLong throw
        // NumberFormatException.
        String requiredStr[] = strArr[1].split("\\)");

        String strId = requiredStr[0];
        long dv = Long.parseLong(strId);
        String format = getDate(dv);
        SpannableStringBuilder str = new SpannableStringBuilder("Date: " + format);
        // Each span end is the length of its label without the trailing space: "Date:" and "Code:"
        // are 5 and "Price:" is 6. Changing a label means changing its end index too.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableStringBuilder str_price = new SpannableStringBuilder("Price: " + priceHistoryModelArrayList.get(position).getCurrency()+" " + priceHistoryModelArrayList.get(position).getPrice());
        str_price.setSpan(new StyleSpan(Typeface.BOLD), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableStringBuilder str_code = new SpannableStringBuilder("Code: " + priceHistoryModelArrayList.get(position).getCode());
        str_code.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        tv_date.setText(str);
        tv_price.setText(str_price);
        tv_code.setText(str_code);


        return vi;
    }


    /**
     * Formats epoch milliseconds as dd/MM/yyyy in the device's default time zone. The
     * Timestamp-to-Date step keeps the same millisecond value, and the formatted text is also
     * printed to standard output.
     */
    private String getDate(long time) {

        Timestamp stamp = new Timestamp(time);
        Date date = new Date(stamp.getTime());

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        System.out.println("date=" + sdf.format(date));
        return sdf.format(date);

    }

}
