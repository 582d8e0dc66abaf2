package com.soldanor.classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.soldanor.cic.Constant;
import com.soldanor.utils.Constants;

/**
 * Holds the parts of the web service URL: HTTP_PROTOCOL + DOMAIN + COMPANYNAME + "/" + ASPFILE.
 * LoginActivity.saveDomain strips the scheme from the typed domain, so the scheme comes from
 * HTTP_PROTOCOL, which setProtocol keeps from the typed domain.
 */
public class JSONParser {

    public static String HTTP_PROTOCOL = "http://";
    // Ends with "/", e.g. "127.0.0.1:8080/".
    public static String DOMAIN = "";
    public static String COMPANYNAME = "";
    public static String ASPFILE = "crmappservice.aspx";
    public static String webservicePostURL = "";

    /**
     * Rebuilds webservicePostURL, and the copy the field-visit screens post to (Constant.URL). A
     * company name, domain or token not set in this process is restored from the session
     * ("COMPNAME", "Domain" as typed, and "token").
     */
    public static void resetWebserviceURL(Context context) {
        Pref pref = new Pref(context);
        if (COMPANYNAME.length() == 0) {
            COMPANYNAME = pref.getSession("COMPNAME");
        }
        if (DOMAIN.length() == 0) {
            setProtocol(pref.getSession("Domain"));
            String domain = pref.getSession("Domain").trim().replaceFirst("^https?://", "");
            int index = domain.lastIndexOf('/');
            DOMAIN = index > -1 ? domain.substring(0, index + 1) : domain;
        }
        if (Constants.TOKEN.length() == 0) {
            Constants.TOKEN = pref.getSession("token");
        }
        webservicePostURL = HTTP_PROTOCOL + DOMAIN + COMPANYNAME + "/" + ASPFILE;
        Constant.URL = webservicePostURL;
    }

    /**
     * The scheme typed before the domain: "https://" when it is given, else "http://".
     */
    public static void setProtocol(String typedDomain) {
        HTTP_PROTOCOL = typedDomain.trim().startsWith("https://") ? "https://" : "http://";
    }

    public static boolean haveInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
