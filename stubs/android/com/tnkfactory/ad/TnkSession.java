// Stand-in for the TNK offerwall SDK session (com.tnkfactory.ad.TnkSession): plain; the list has no ads to show.
package com.tnkfactory.ad;

import android.app.Activity;

public class TnkSession
{
    public static void applicationStarted(Activity pActivity) {}

    public static void setUserName(Activity pActivity, String sUserName) {}

    public static void showAdList(Activity pActivity) {}
}
