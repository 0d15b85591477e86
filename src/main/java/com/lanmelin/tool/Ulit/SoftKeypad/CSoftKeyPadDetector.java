package com.lanmelin.tool.Ulit.SoftKeypad;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Tells its listener when the soft keypad shows or hides, from the root view's visible frame. */
public class CSoftKeyPadDetector implements ViewTreeObserver.OnGlobalLayoutListener
{
    private View                 m_pRootView;
    private OnSoftKeyPadListener m_pListener;
    private boolean              m_bShowState = false;

    public CSoftKeyPadDetector(View pRootView)
    {
        m_pRootView = pRootView;
    }

    public void setOnSoftInputListener(OnSoftKeyPadListener pListener)
    {
        m_pListener = pListener;
    }

    public void startDetect()
    {
        m_pRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void stopDetect()
    {
        m_pRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout()
    {
        Rect pRect = new Rect();
        m_pRootView.getWindowVisibleDisplayFrame(pRect);

        int nScreenHeight = m_pRootView.getRootView().getHeight();
        int nKeyHeight = nScreenHeight - pRect.bottom;
        boolean bShowState = nKeyHeight > nScreenHeight * 0.15;

        if (bShowState != m_bShowState && m_pListener != null)
        {
            m_bShowState = bShowState;
            m_pListener.onSoftKeyPadChanged(bShowState, bShowState ? nKeyHeight : 0);
        }
    }
}
