package com.soldanor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soldanor.classes.CommonFunction;
import com.soldanor.classes.JSONParser;

/**
 * Connectivity receiver. Keeps the "NETWORKAVAILABLE" session value as BaseFragment does, and
 * whenever it hears a connection (its sticky broadcast arrives each time it is registered) it starts
 * PostVisitResultData to send the visit results saved offline.
 */
public class CheckNetwokrAvailable extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CommonFunction _commonFunction = new CommonFunction(context);

        if (JSONParser.haveInternet(context)) {
            _commonFunction.getPrefInstance().setSession("NETWORKAVAILABLE", "TRUE");
            context.startService(new Intent(context, PostVisitResultData.class));
        } else {
            _commonFunction.getPrefInstance().setSession("NETWORKAVAILABLE", "FALSE");
        }
    }
}
