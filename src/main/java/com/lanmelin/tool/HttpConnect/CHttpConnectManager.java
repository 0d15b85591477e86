/*
 * Adds a shared loading popup and a JSON request body to CHttpConnect requests. Callers fill the
 * body through addData, which lazily builds one CJSONData per instance, or attach bitmaps as
 * files. requestConnectStart shows the popup if needed, adds the serialized JSON under KEY_SENDER
 * and hands off to the parent, while requestConnectStop hides the popup after a 500 ms delay. A
 * static counter shared by every instance keeps the popup open while any request is open, so every
 * start must be paired with a stop.
 */
package com.lanmelin.tool.HttpConnect;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.lanmelin.tool.Popup.CLoadingPopup;
import com.lanmelin.tool.R;
import com.lanmelin.tool.Ulit.JSON.CJSONData;
import com.lanmelin.tool.Ulit.Result.CResultLog;

public abstract class CHttpConnectManager extends CHttpConnect
{
    /**
     * Number of open requests across all instances: the popup opens when this goes from 0 to 1 and
     * closes when it drops back to 0 or below.
     */
    private static int m_nLoadingCount = 0;

    private Context m_pContext = null;
    private CJSONData m_pJSONData = null;

    /**
     * Stored inverted: false, the default, means the popup is enabled; read it through
     * isLoadingState and write it through setLoadingState.
     */
    private boolean m_bLoadingState = false;

    protected abstract String getPathURL();

    @Override
    protected String getRequestURL()
    {
        // The URL is the base_url string resource with the subclass path appended; setContext must
        // be called first, since a null context throws a NullPointerException here.
        return getContext().getString(R.string.base_url) + getPathURL();
    }

    @Override
    protected String getFileURL()
    {
        return getContext().getString(R.string.file_url);
    }

    protected boolean isLoadingState()
    {
        return !m_bLoadingState;
    }

    @Override
    public void requestConnectStart()
    {
        loadingStart();

        // The JSON is turned into a String at this point, so data added with addData after the
        // request starts is not part of it.
        addValue(KEY_SENDER, getJSONData().objectToString());

        // 상속받은 정의
        super.requestConnectStart();
    }

    @Override
    public void requestConnectStop()
    {
        super.requestConnectStop();

        // new Handler() binds to the calling thread's Looper, so requestConnectStop must run on a
        // thread that has one. A request started within the 500 ms raises the count first, so the
        // popup stays open instead of closing and reopening.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                loadingStop();
            }
        }, 500);
    }

    private int getLoadingCount()
    {
        return m_nLoadingCount;
    }

    protected Context getContext()
    {
        return m_pContext;
    }

    protected CJSONData getJSONData()
    {
        if (m_pJSONData == null)
        {
            m_pJSONData = CJSONData.create();
        }
        return m_pJSONData;
    }

    private void setLoadingCount(boolean bLoadingCount)
    {
        m_nLoadingCount += bLoadingCount ? 1 : -1;
    }

    public void setContext(Context pContext)
    {
        m_pContext = pContext;
    }

    /**
     * Pass false to suppress the popup for this instance's requests; the shared count is still
     * kept.
     */
    protected void setLoadingState(boolean bLoadingState)
    {
        m_bLoadingState = !bLoadingState;
    }

    public void addData(String szKey, boolean bValue)
    {
        getJSONData().set(szKey, bValue);
    }

    public void addData(String szKey, int nValue)
    {
        getJSONData().set(szKey, nValue);
    }

    public void addData(String szKey, float fValue)
    {
        getJSONData().set(szKey, fValue);
    }

    public void addData(String szKey, String szValue)
    {
        getJSONData().set(szKey, szValue);
    }

    public void addData(String szKey, String szParameter, Bitmap pValue)
    {
        addFile(szKey, szParameter, pValue);
    }

    /**
     * Each non-null bitmap is added under key[i] with the matching parameter, e.g. key "img" with
     * bitmaps {a, null, c} gives img[0] and img[2]; pValues must be at least as long as
     * szParameter.
     */
    public void addData(String szKey, String[] szParameter, Bitmap[] pValues)
    {
        String szNewParameter = null;
        Bitmap pValue = null;
        for (int i = 0; i < szParameter.length; i++)
        {
            szNewParameter = szParameter[i];

            pValue = pValues[i];
            if (pValue != null)
            {
                addFile(szKey + "[" + i + "]", szNewParameter, pValue);
            }
        }
    }

    protected void connectLoadingStart()
    {
        CResultLog.Log("TEST", "connectLoadingStart");
        CLoadingPopup.start(getContext());
    }

    protected void connectLoadingStop()
    {
        CResultLog.Log("TEST", "connectLoadingStop");
        CLoadingPopup.stop();
    }

    private void loadingStart()
    {
        // The popup opens only for the first open request and only if this instance allows it;
        // while the count is above 0 no other instance reopens it.
        if (getLoadingCount() <= 0)
        {
            if (isLoadingState())
            {
                connectLoadingStart();
            }
        }

        setLoadingCount(true);
    }

    private void loadingStop()
    {
        // Two overlapping requests take the count 1, 2, 1, 0, and only the last stop closes the
        // popup; it is closed even if it was suppressed at start.
        setLoadingCount(false);

        if (getLoadingCount() <= 0)
        {
            connectLoadingStop();
        }
    }
}
