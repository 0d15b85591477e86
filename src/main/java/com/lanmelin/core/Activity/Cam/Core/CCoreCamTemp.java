/*
 * Base for the cam activity's helper objects: it keeps the owning activity and gives subclasses
 * its application context, the app type and name strings, the application-wide member and setting
 * stores, and a country lookup created on first use.
 */
package com.lanmelin.core.Activity.Cam.Core;

import android.content.Context;

import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.tool.Ulit.Result.CResultCountry;

public class CCoreCamTemp
{
    /**
     * Set in the constructor; every other getter here reaches the activity through it.
     */
    private CCoreCamActivity m_pCoreCamActivity;
    private CResultCountry m_pResultCountry;

    protected CCoreCamTemp(CCoreCamActivity pCoreCamActivity)
    {
        setCoreCamActivity(pCoreCamActivity);
    }

    protected synchronized CCoreCamActivity getCoreCamActivity()
    {
        return m_pCoreCamActivity;
    }

    protected Context getContext()
    {
        // The application context is used, so resources and the country lookup do not hold on to
        // the activity context.
        return getCoreCamActivity().getApplicationContext();
    }

    protected String getAppType()
    {
        return getContext().getString(R.string.app_type);
    }

    protected String getAppName()
    {
        return getContext().getString(R.string.app_name);
    }

    protected CMemberFileStory getMemberFileStory()
    {
        return CGlobalApplication.getInstance().getMemberFileStory();
    }

    protected CSettingFileStory getSettingFileStory()
    {
        return CGlobalApplication.getInstance().getSettingFileStory();
    }

    protected CResultCountry getResultCountry()
    {
        // Created once per helper on first call and then reused.
        if(m_pResultCountry == null)
            m_pResultCountry = CResultCountry.create(getContext());

        return m_pResultCountry;
    }

    protected void setCoreCamActivity(CCoreCamActivity pCoreCamActivity)
    {
        m_pCoreCamActivity = pCoreCamActivity;
    }
}
