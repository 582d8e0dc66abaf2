package com.soldanor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.JSONParser;

/**
 * Connectivity receiver. Keeps the "NETWORKAVAILABLE" session value as BaseFragment does, and when
 * the connection comes back it starts PostVisitResultData to send the visit results saved offline.
 */
public class CheckNetwokrAvailable extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CommonFunction _commonFunction = new CommonFunction(context);
        String previous = _commonFunction.getPrefInstance().getSession("NETWORKAVAILABLE");

        if (JSONParser.haveInternet(context)) {
            _commonFunction.getPrefInstance().setSession("NETWORKAVAILABLE", "TRUE");
            if (!previous.equalsIgnoreCase("TRUE")) {
                context.startService(new Intent(context, PostVisitResultData.class));
            }
        } else {
            _commonFunction.getPrefInstance().setSession("NETWORKAVAILABLE", "FALSE");
        }
    }
}
