/*
 * Binds ShareFileActivity's list view and share button from the given source through the
 * ButterKnife finder, makes a click on the button call the activity's shareFile method, and reset
 * clears both view fields again.
 */
package com.soldanor.teamconnector;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ShareFileActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ShareFileActivity target, Object source)
    {
        target.listview_share = ((ListView)finder.findRequiredView(source, R.id.listview_share, "field 'listview_share'"));
        // One found view serves as both the share field and the click target, so the message
        // passed with it names both uses if the view is missing.
        View view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'shareFile'");
        target.share = ((TextView)view);
        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                target.shareFile();
            }
        });
    }

    public static void reset(ShareFileActivity target)
    {
        target.listview_share = null;
        target.share = null;
    }
}
