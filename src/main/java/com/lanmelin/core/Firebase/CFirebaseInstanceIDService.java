/*
 * Handles Firebase instance ID token refreshes by reading the current token, logging it and
 * storing it in the application singleton through setDeviceToken.
 */
package com.lanmelin.core.Firebase;

import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.tool.Ulit.Result.CResultLog;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class CFirebaseInstanceIDService extends FirebaseInstanceIdService
{
    @Override
    public void onTokenRefresh() 
    {
        CResultLog.Log( "TEST", "FirebaseInstanceId.getInstance().getToken() : " + FirebaseInstanceId.getInstance().getToken());

        CGlobalApplication.getInstance().setDeviceToken( FirebaseInstanceId.getInstance().getToken() );
    }
}
