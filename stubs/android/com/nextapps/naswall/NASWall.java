// Stand-in for the NAS wall offerwall SDK (com.nextapps.naswall.NASWall): plain; the wall has no ads to show.
package com.nextapps.naswall;

import android.app.Activity;

public class NASWall
{
    public static void init(Activity pActivity, boolean bTestMode) {}

    public static void open(Activity pActivity, String sUserData) {}

    public static void embedOnResume() {}
}
