/*
 * Binds and clears the three view fields of a contacts row holder by resource id.
 */
package com.soldanor.adapter;

import butterknife.ButterKnife;

import com.soldanor.teamconnector.R;

public class ContactsAdapter$ViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder,final com.soldanor.adapter.ContactsAdapter.ViewHolder target, Object source)
    {
        // findRequiredView fails with the given field description if the row layout lacks that id.
        target.contact_name = (android.widget.TextView) finder.findRequiredView(source, R.id.contact_name, "field 'contact_name'");
        target.newOrder = (com.soldanor.customviews.HelveticaNueTextView) finder.findRequiredView(source, R.id.newOrder, "field 'newOrder'");
        target.company_name = (android.widget.TextView) finder.findRequiredView(source, R.id.company_name, "field 'company_name'");
    }

    public static void reset(com.soldanor.adapter.ContactsAdapter.ViewHolder target)
    {
        // Drops the view references so the holder no longer points at the row.
        target.contact_name = null;
        target.newOrder = null;
        target.company_name = null;
    }
}
