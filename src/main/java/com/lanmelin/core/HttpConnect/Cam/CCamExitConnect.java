/*
 * Sends a cam_exit request carrying the app type and user id. Both completion callbacks have empty
 * bodies, so the caller never learns whether the exit succeeded or failed. There is no delegate,
 * and create only attaches the context.
 */
package com.lanmelin.core.HttpConnect.Cam;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;

public class CCamExitConnect extends CCamConnectManager {


    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// creator
    //////////

    public static CCamExitConnect create(Context pContext){
        CCamExitConnect pCM = new CCamExitConnect();
        pCM.setContext(pContext);
        return pCM;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// request
    //////////

    public void requestCamExit(String pAppType, String pUserId) {
        // Loading is switched off before any field is added, the same order the other Cam requests
        // use.
        setLoadingState(false);
        addData("app_type", pAppType);
        addData("user_id", pUserId);
        requestConnectStart();
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// override
    ////////////

    @Override
    protected String getConnectType() {
        return "cam_exit";
    }

    /**
     * The server reply and any transport error are both discarded here, so nothing reacts to the
     * outcome of the exit.
     */
    @Override
    protected void didFinishResult(String pResult) {}

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE pErrorType) {}





}
