// Stand-in for the Google Analytics tracker (com.google.android.gms.analytics.Tracker): accepts and drops hits.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker
{
    Tracker() {}

    public void enableExceptionReporting(boolean bEnable) {}

    public void enableAdvertisingIdCollection(boolean bEnable) {}

    public void enableAutoActivityTracking(boolean bEnable) {}

    public void send(Map<String, String> pHit) {}
}
