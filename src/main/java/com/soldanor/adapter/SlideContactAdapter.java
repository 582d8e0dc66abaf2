/*
 * Backs a two-page ViewPager that shows one contact, built from the JSON object passed to the
 * constructor. Page 0 is inflated from contact_details_page1 and filled by setData. setData reads
 * the name, company, phones, email, web and the first billing, shipping and other address, each
 * through filterJsonValue. Page 1 holds tabs that each open MasterActivity with a "fragment"
 * parameter. Besides filling views, setData writes shared state: the static phone_numbers list,
 * the emailContactDetails string, and the COUNTRY, STATE and CITY session values. Most tabs copy
 * the CUSTOMER_ID session value into UserID before launching, so the opened screen works on that
 * stored ID.
 */
package com.soldanor.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.soldanor.classes.CommonFunction;
import com.soldanor.teamconnector.MasterActivity;
import com.soldanor.teamconnector.R;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SlideContactAdapter extends PagerAdapter
{
    /**
     * Holds the non-empty Phone and Phone2 values of the rendered contact, in that order. It is
     * static so any class can read it, and it is emptied only when an adapter is constructed.
     */
    public  static ArrayList<String> phone_numbers=new ArrayList<>();
    /**
     * Holds the email of the contact last rendered on page 0, or "" when that field is null or
     * absent; setData writes it.
     */
    public static String emailContactDetails="";
     /**
      * Holds the most recently inflated page. instantiateItem reassigns it on each call and
      * returns it, so it doesn't track any particular position.
      */
     View layout;

     Context mctx;
    /**
     * This field is static, so constructing another adapter replaces the contact that every
     * existing instance renders the next time it builds page 0.
     */
    private static JSONObject json;
    public SlideContactAdapter(Context ctx, JSONObject jsonObject)
    {
        mctx = ctx;
        json=jsonObject;
        // Clearing here makes the list start empty for each new contact; setData then appends to
        // it whenever page 0 is built.
        phone_numbers.clear();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position)
    {
        // getCount returns 2, so the position is 0 or 1, and one of these branches sets layout
        // before it is added to the pager.
        if (position == 0)
        {
            layout = ((LayoutInflater) mctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.contact_details_page1, null);
            // Fills the page from the shared json. This must run after inflation, because setData
            // looks up its views inside this layout.
            setData(json,layout);
        }

        else if (position == 1)
        {
            layout = ((LayoutInflater) mctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.contact_detail_page2, null);
            // A single helper is shared by all the tab listeners below; they use it for session
            // values and to start MasterActivity.
            final CommonFunction _commonFunction=new CommonFunction(mctx);
            TextView notes=(TextView)layout.findViewById(R.id.NoteTab_ContactDetailsActivity);
            notes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Notes is the only tab that launches without first copying CUSTOMER_ID into
                    // UserID, so it uses whatever UserID the session already holds.
                    ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                    params.add(new BasicNameValuePair("fragment", "notes"));
                    _commonFunction.showIntent(MasterActivity.class, params, true);
                }
            });
            TextView task=(TextView)layout.findViewById(R.id.TaskTab_ContactDetailsActivity);
            task.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Copies the stored CUSTOMER_ID into the UserID session key before launching,
                    // so the task screen opens for the stored customer ID.
                    _commonFunction.getPrefInstance().setSession("UserID",_commonFunction.getPrefInstance().getSession("CUSTOMER_ID"));
                    ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                    params.add(new BasicNameValuePair("fragment", "task"));
                    _commonFunction.showIntent(MasterActivity.class, params, true);
                }
            });
            TextView appointment=(TextView)layout.findViewById(R.id.AppointmentTab_ContactDetailsActivity);
            appointment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    _commonFunction.getPrefInstance().setSession("UserID",_commonFunction.getPrefInstance().getSession("CUSTOMER_ID"));
                    ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                    params.add(new BasicNameValuePair("fragment", "appointment"));
                    _commonFunction.showIntent(MasterActivity.class, params, true);
                }
            });
            TextView files=(TextView)layout.findViewById(R.id.FilesTab_ContactDetailsActivity);
            files.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    _commonFunction.getPrefInstance().setSession("UserID",_commonFunction.getPrefInstance().getSession("CUSTOMER_ID"));
                    ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                    params.add(new BasicNameValuePair("fragment", "file"));
                    _commonFunction.showIntent(MasterActivity.class, params, true);
                }
            });
            TextView opportunity=(TextView)layout.findViewById(R.id.OpportunityTab_ContactDetailsActivity);
            opportunity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    _commonFunction.getPrefInstance().setSession("UserID",_commonFunction.getPrefInstance().getSession("CUSTOMER_ID"));
                    ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                    params.add(new BasicNameValuePair("fragment", "opportunity"));
                    _commonFunction.showIntent(MasterActivity.class, params, true);
                }
            });
            TextView followup=(TextView)layout.findViewById(R.id.FollowupTab_ContactDetailsActivity);
            followup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    _commonFunction.getPrefInstance().setSession("UserID",_commonFunction.getPrefInstance().getSession("CUSTOMER_ID"));
                    // Besides UserID, the follow-up tab also stores RELTYPE as "1" before
                    // launching; no other tab sets this key.
                    _commonFunction.getPrefInstance().setSession("RELTYPE","1");
                    ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
                    params.add(new BasicNameValuePair("fragment", "followup"));
                    _commonFunction.showIntent(MasterActivity.class, params, true);
                }
            });

        }

        ViewPager vp = (ViewPager) container;
        // Adding at index 0 puts the new page first among the pager's children. The same View is
        // returned as the page key, which isViewFromObject compares by identity.
        vp.addView(layout, 0);

        return layout;
    }

    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        // Removes the View that instantiateItem returned as the key for this page.
        vp.removeView(view);
    }

    @Override
    public int getCount() {
        return 2;
    }
    /**
     * Copies contact fields into page 0's TextViews. Any JSONException, such as a missing or
     * non-array BillingInfo, ShippingInfo or OtherInfo, jumps to the catch and leaves the later
     * steps undone. For example, a missing BillingInfo skips the shipping address, the other
     * address and the phone_numbers update. Only the first entry of each address array is shown.
     */
    private void setData(JSONObject jobj,View layoutvv)
    {
        Log.e("jobj",""+jobj);
        try
        {
            ((TextView) layoutvv.findViewById(R.id.fullname_1)).setText(filterJsonValue(jobj, "FirstName") + " " + filterJsonValue(jobj, "LastName"));
            ((TextView) layoutvv.findViewById(R.id.companyname)).setText(filterJsonValue(jobj, "CompanyName"));
            ((TextView) layoutvv.findViewById(R.id.jobtitle)).setText(filterJsonValue(jobj, "Designation"));
            ((TextView) layoutvv.findViewById(R.id.leadsources)).setText(filterJsonValue(jobj, "LeadSourceName"));
            ((TextView) layoutvv.findViewById(R.id.category_name)).setText(filterJsonValue(jobj, "CategoryName"));
            ((TextView) layoutvv.findViewById(R.id.rank)).setText(filterJsonValue(jobj, "Rank"));
            ((TextView) layoutvv.findViewById(R.id.fax_phone1)).setText(filterJsonValue(jobj, "Phone"));
            ((TextView) layoutvv.findViewById(R.id.fax_phone2)).setText(filterJsonValue(jobj, "Phone2"));
            ((TextView) layoutvv.findViewById(R.id.fax_email)).setText(filterJsonValue(jobj, "Email"));

            emailContactDetails=filterJsonValue(jobj, "Email");
            ((TextView) layoutvv.findViewById(R.id.fax_web)).setText(filterJsonValue(jobj, "Web"));
            ((TextView) layoutvv.findViewById(R.id.account_big_desgnation)).setText(filterJsonValue(jobj, "Designation"));
            ((TextView) layoutvv.findViewById(R.id.account_big_name)).setText(filterJsonValue(jobj, "CompanyName") + "-" + filterJsonValue(jobj, "FirstName") + " " + filterJsonValue(jobj, "LastName"));
            // Only element 0 of BillingInfo is used. An empty array falls to the else branch,
            // which clears the location session keys.
            if (jobj.getJSONArray("BillingInfo").length() > 0)
            {
                JSONObject addressObject = jobj.getJSONArray("BillingInfo").getJSONObject(0);
                ((TextView) layoutvv.findViewById(R.id.billing_street_1)).setText(filterJsonValue(addressObject, "Street1"));
                ((TextView) layoutvv.findViewById(R.id.billing_street_2)).setText(filterJsonValue(addressObject, "Street2"));
                ((TextView) layoutvv.findViewById(R.id.billing_country_name)).setText(filterJsonValue(addressObject, "CountryName"));
                ((TextView) layoutvv.findViewById(R.id.billing_state)).setText(filterJsonValue(addressObject, "StateName"));
                ((TextView) layoutvv.findViewById(R.id.billing_city)).setText(filterJsonValue(addressObject, "CityText"));
                ((TextView) layoutvv.findViewById(R.id.billing_postalcode)).setText(filterJsonValue(addressObject, "ZipCode"));

                // Stores the billing country, state and city in the session. These values come
                // only from the billing address, not from the shipping or other address.
                CommonFunction _commonFunction=new CommonFunction(mctx);
                _commonFunction.getPrefInstance().setSession("COUNTRY",filterJsonValue(addressObject, "CountryName"));
                _commonFunction.getPrefInstance().setSession("STATE",filterJsonValue(addressObject, "StateName"));
                _commonFunction.getPrefInstance().setSession("CITY",filterJsonValue(addressObject, "CityText"));
            }
            else
            {
                // Sets the three keys to "", so values left by a previously shown contact are
                // overwritten.
                CommonFunction _commonFunction=new CommonFunction(mctx);
                _commonFunction.getPrefInstance().setSession("COUNTRY","");
                _commonFunction.getPrefInstance().setSession("STATE","");
                _commonFunction.getPrefInstance().setSession("CITY","");
            }

            // An empty shipping array leaves the shipping views with their layout defaults; unlike
            // billing, there is no else branch that touches them.
            if (jobj.getJSONArray("ShippingInfo").length() > 0)
            {
                JSONObject addressObject = jobj.getJSONArray("ShippingInfo").getJSONObject(0);
                ((TextView) layoutvv.findViewById(R.id.shipping_street1)).setText(filterJsonValue(addressObject,"Street1"));
                ((TextView) layoutvv.findViewById(R.id.shipping_street2)).setText(filterJsonValue(addressObject,"Street2"));
                ((TextView) layoutvv.findViewById(R.id.shipping_country)).setText(filterJsonValue(addressObject,"CountryName"));
                ((TextView) layoutvv.findViewById(R.id.shipping_state)).setText(filterJsonValue(addressObject,"StateName"));
                ((TextView) layoutvv.findViewById(R.id.shipping_city)).setText(filterJsonValue(addressObject,"CityText"));
                ((TextView) layoutvv.findViewById(R.id.shipping_postalcode)).setText(filterJsonValue(addressObject,"ZipCode"));
            }

            if (jobj.getJSONArray("OtherInfo").length() > 0)
            {
                JSONObject addressObject = jobj.getJSONArray("OtherInfo").getJSONObject(0);
                ((TextView) layoutvv.findViewById(R.id.optional_street1)).setText(filterJsonValue(addressObject,"Street1"));
                ((TextView) layoutvv.findViewById(R.id.optional_street2)).setText(filterJsonValue(addressObject,"Street2"));
                ((TextView) layoutvv.findViewById(R.id.optional_country)).setText(filterJsonValue(addressObject,"CountryName"));
                ((TextView) layoutvv.findViewById(R.id.optional_state)).setText(filterJsonValue(addressObject,"StateName"));
                ((TextView) layoutvv.findViewById(R.id.optional_city)).setText(filterJsonValue(addressObject,"CityText"));
                ((TextView) layoutvv.findViewById(R.id.optional_postalcode)).setText(filterJsonValue(addressObject,"ZipCode"));
            }
            // Reads the numbers back from the TextViews just filled, so the "" produced for a null
            // or missing Phone or Phone2 is skipped. For example, Phone "12345" with Phone2 null
            // adds one entry.
            if(((TextView) layoutvv.findViewById(R.id.fax_phone1)).getText().toString().length()>0)
            {
                phone_numbers.add(((TextView) layoutvv.findViewById(R.id.fax_phone1)).getText().toString());
            }
            if(((TextView) layoutvv.findViewById(R.id.fax_phone2)).getText().toString().length()>0)
            {
                phone_numbers.add(((TextView) layoutvv.findViewById(R.id.fax_phone2)).getText().toString());
            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Returns "" when the key is absent or maps to JSON null; otherwise getString returns the
     * value as text. A number is coerced, so {"Rank": 3} yields "3".
     */
    public String filterJsonValue(JSONObject jsonObject, String key) throws JSONException
    {
        return jsonObject.isNull(key) ? "" : jsonObject.getString(key);
    }
}
