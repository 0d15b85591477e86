package com.lanmelin.tool.Popup;

import android.content.Context;
import android.content.Intent;
import android.widget.ProgressBar;

import com.lanmelin.tool.Custom.Popup.CCustomPopup;

public class CLoadingPopup extends CCustomPopup
{
    private static CLoadingPopup m_pLoadingPopup;
    private static boolean       m_bShowState;

    public static void start(Context pContext)
    {
        m_bShowState = true;

        Intent pIntent = new Intent(pContext, CLoadingPopup.class);
        pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pContext.startActivity(pIntent);
    }

    public static void stop()
    {
        m_bShowState = false;

        if (m_pLoadingPopup != null)
        {
            m_pLoadingPopup.finish();
            m_pLoadingPopup = null;
        }
    }

    @Override
    protected int getResourceID()
    {
        return 0;
    }

    @Override
    protected void create()
    {
        if (!m_bShowState)
        {
            finish();
            return;
        }

        m_pLoadingPopup = this;
        setContentView(new ProgressBar(this));
    }

    @Override
    public void onBackPressed()
    {
    }
}
