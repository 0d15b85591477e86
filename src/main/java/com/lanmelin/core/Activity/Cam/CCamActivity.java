package com.lanmelin.core.Activity.Cam;

import android.content.Context;

import com.lanmelin.core.Activity.Cam.Core.CCoreCamActivity;

import java.util.Map;

// The video chat screen: a random search from the main screen, or a paid 1:1 call (deducted = I pay, increase = I earn).
public class CCamActivity extends CCoreCamActivity
{
    public static void start(Context pContext, IMainCamActivityDelegate pDelegate)
    {
        start(pContext, E_CAM_CONNECT_TYPE.NONE, null, pDelegate);
    }

    public static void deducted(Context pContext, Map<String, String> pInfoData)
    {
        start(pContext, E_CAM_CONNECT_TYPE.DEDUCTED, pInfoData, null);
    }

    public static void increase(Context pContext, Map<String, String> pInfoData)
    {
        start(pContext, E_CAM_CONNECT_TYPE.INCREASE, pInfoData, null);
    }

    // swiped to the search page: the next partner (a paid call is left), not before the exit delay is over
    @Override
    protected void swipe()
    {
        if(!isExitState())
        {
            showExitEvent();
            requestPagerInit(true);
        }
        else if(isUserSearchMode())
        {
            requestCamInit();
            getTempVideo().disconnect();
        }
        else
            finish();
    }
}
