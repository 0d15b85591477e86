/*
 * Sends a notification-list request through the CHttpConnectManager base class and turns the JSON
 * reply into calls on an INotificationConnectDelegate. A caller gets an instance from create,
 * which stores the Context and the delegate, and then calls requestNotificationList. The
 * overridden didFinishResult and didFinishError hooks route each reply to exactly one delegate
 * method. When no delegate is set, replies are dropped and nothing is reported.
 */
package com.lanmelin.core.HttpConnect.Notification;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.HttpConnect.CHttpConnectManager;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CNotificationConnectManager extends CHttpConnectManager {
    private INotificationConnectDelegate m_pNotificationConnectDelegate;
    //--------------------------------------------------------------
    // Create (생성자)
    //--------------------------------------------------------------
    public static CNotificationConnectManager create(Context context, INotificationConnectDelegate notificationConnectDelegate) {
        // The factory sets the Context and the delegate before returning, so the hooks below can
        // read the delegate as soon as a request is made.
        CNotificationConnectManager kblConnectManager = new CNotificationConnectManager();
        kblConnectManager.setContext(context);
        kblConnectManager.setNotificationConnectDelegate(notificationConnectDelegate);
        return kblConnectManager;
    }
    //--------------------------------------------------------------
    // Getter
    //--------------------------------------------------------------
    private INotificationConnectDelegate getNotificationConnectDelegate() {
        return m_pNotificationConnectDelegate;
    }
    //--------------------------------------------------------------
    // Setter
    //--------------------------------------------------------------
    private void setNotificationConnectDelegate(INotificationConnectDelegate notificationConnectDelegate) {
        m_pNotificationConnectDelegate = notificationConnectDelegate;
    }

    //--------------------------------------------------------------
    // Request
    //--------------------------------------------------------------
    public void requestNotificationList(String appType, int page, int pageLimit) {
        // Adds four fields, with connect_type fixed to notification_list and with page and
        // pageLimit passed as ints, before requestConnectStart is called. The request goes to the
        // path returned by getPathURL.
        addData("connect_type", "notification_list");
        addData("app_type", appType);
        addData("page", page);
        addData("page_limit", pageLimit);
        requestConnectStart();
    }

    //--------------------------------------------------------------
    // Override
    //--------------------------------------------------------------
    @Override
    protected void didFinishResult(String result) {
        // With no delegate, the reply is discarded before any JSON parsing.
        if (getNotificationConnectDelegate() == null) {
            return;
        }

        CJSONData pJsonData = CJSONData.create(result);

        if (pJsonData.isBoolean("RESULT")) {
            // The INFO entry is read with getResultMapStringList and passed on as a list of string
            // maps.
            getNotificationConnectDelegate().didFinishNotificationListResult(pJsonData.getResultMapStringList("INFO"));
        } else {
            // A reply whose RESULT is not true is reported through the error callback with code 0.
            getNotificationConnectDelegate().didFinishNotificationListError(0);
        }
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE errorType) {
        if(getNotificationConnectDelegate() == null) {
            return;
        }

        // Transport failures pass the enum constant's hashCode() as the int code, so both kinds of
        // failure end up in the same delegate method.
        getNotificationConnectDelegate().didFinishNotificationListError(errorType.hashCode());
    }

    @Override
    protected String getPathURL() {
        return "Notification";
    }
}
