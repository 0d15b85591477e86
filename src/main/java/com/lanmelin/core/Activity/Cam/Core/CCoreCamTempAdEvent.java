package com.lanmelin.core.Activity.Cam.Core;

import android.view.View;

import com.google.android.gms.ads.NativeExpressAdView;

// The ad shown on the cam screen while a partner is searched, hidden while connected.
public class CCoreCamTempAdEvent extends CCoreCamTemp
{
    private NativeExpressAdView m_pNativeExpressAdView;

    protected CCoreCamTempAdEvent(final CCoreCamActivity pCoreCamActivity)
    {
        super(pCoreCamActivity);
    }

    public void setNativeExpressAdView(NativeExpressAdView pAdView)
    {
        m_pNativeExpressAdView = pAdView;
    }

    public void startAdMob()
    {
        if(m_pNativeExpressAdView != null)
            m_pNativeExpressAdView.setVisibility(View.VISIBLE);
    }

    public void stopAdMob()
    {
        if(m_pNativeExpressAdView != null)
            m_pNativeExpressAdView.setVisibility(View.GONE);
    }

    public void release()
    {
        m_pNativeExpressAdView = null;
    }
}
