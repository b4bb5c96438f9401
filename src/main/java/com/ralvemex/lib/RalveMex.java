/*
 * Small static helpers tied to one activity set by init: a network check, toasts, random text and
 * a Play services availability test. init must run before getNetworkState or showToast, which
 * dereference the activity without a check.
 */
package com.ralvemex.lib;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class RalveMex {

    private static Activity m_activity;

    public static void init(Activity activity)
    {
        m_activity = activity;
    }

    /**
     * Counts only mobile and Wi-Fi as connected. Any other active network type, no active network,
     * or a missing ConnectivityManager gives false.
     */
    public static boolean getNetworkState() {
        boolean netstate = false;
        ConnectivityManager manager = (ConnectivityManager)m_activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkinfo = manager.getActiveNetworkInfo();

            if ((networkinfo != null) && (networkinfo.isAvailable()))
            {
                switch (networkinfo.getType())
                {
                case ConnectivityManager.TYPE_MOBILE:
                    netstate = true;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    netstate = true;
                    break;
                default:
                    break;
                }
            }
        }
        return netstate;
    }

    public static void showToast(final String message)
    {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(m_activity,message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Math.random() lies in [0, 1), so the index runs from 0 to 61 and covers all 62 characters;
     * for example, 0.5 gives index 31, 'F'. A length of zero or less returns an empty string.
     */
    public static String getRandomString(int length){
        String str="abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuffer sb=new StringBuffer();
        while(sb.length() < length){
            int number=(int) (Math.random() * 62.0);
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /**
     * Returns false without asking Play services if init has not run.
     */
    public static boolean isGoogleServiceAvailable()
    {
        boolean available = false;
        if(m_activity != null) {
            GoogleApiAvailability api = GoogleApiAvailability.getInstance();
            if (api.isGooglePlayServicesAvailable(m_activity) == ConnectionResult.SUCCESS) {
                available = true;
            }
        }
        Log.i("RalveMex", "Google Play Services Available is " + available);
        return available;
    }

}
