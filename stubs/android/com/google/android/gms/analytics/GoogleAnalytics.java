// Stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics): hands out trackers that drop hits.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics
{
    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    public static GoogleAnalytics getInstance(Context pContext) { return INSTANCE; }

    public Tracker newTracker(int nConfigResId) { return new Tracker(); }
}
