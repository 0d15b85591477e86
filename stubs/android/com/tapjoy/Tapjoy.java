// Stand-in for the Tapjoy SDK entry point (com.tapjoy.Tapjoy): connect succeeds; no content unless a test sets it.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy
{
    private static volatile boolean s_bConnected;
    private static volatile boolean s_bTestContentAvailable;

    // Only a test calls this: placements requested afterwards have content.
    public static void setTestContentAvailable(boolean bAvailable) { s_bTestContentAvailable = bAvailable; }

    static boolean isTestContentAvailable() { return s_bTestContentAvailable; }

    public static void setDebugEnabled(boolean bEnable) {}

    public static void setUserID(String sUserId) {}

    public static void connect(Context pContext, String sSdkKey, Hashtable<String, Object> pFlags, final TJConnectListener pListener)
    {
        s_bConnected = true;
        post(new Runnable() {
            @Override
            public void run() { pListener.onConnectSuccess(); }
        });
    }

    public static boolean isConnected() { return s_bConnected; }

    public static TJPlacement getPlacement(String sName, TJPlacementListener pListener) { return new TJPlacement(pListener); }

    public static void onActivityStart(Activity pActivity) {}

    public static void onActivityStop(Activity pActivity) {}

    static void post(Runnable pRunnable) { new Handler(Looper.getMainLooper()).post(pRunnable); }
}
