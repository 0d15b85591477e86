/*
 * Sends a secession request through the CHttpConnectManager base class and reports the outcome to
 * an ISecessionConnectDelegate. create stores the Context and the delegate, requestSecession
 * queues the fields and starts the request, and the overridden hooks route each reply. Success
 * carries no data. A reply with a false RESULT and a transport failure both go to
 * didFinishSecessionError, and nothing is reported when the delegate is null.
 */
package com.lanmelin.core.HttpConnect.Secession;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.HttpConnect.CHttpConnectManager;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CSecessionConnectManager extends CHttpConnectManager {
    private ISecessionConnectDelegate m_pSecessionConnectDelegate;
    //--------------------------------------------------------------
    // Create (생성자)
    //--------------------------------------------------------------
    public static CSecessionConnectManager create(Context context, ISecessionConnectDelegate kblConnectDelegate) {
        // The delegate is set before the instance is handed out, so the result hooks can use it
        // once a request is made.
        CSecessionConnectManager kblConnectManager = new CSecessionConnectManager();
        kblConnectManager.setContext(context);
        kblConnectManager.setSecessionConnectDelegate(kblConnectDelegate);
        return kblConnectManager;
    }
    //--------------------------------------------------------------
    // Getter
    //--------------------------------------------------------------
    private ISecessionConnectDelegate getSecessionConnectDelegate() {
        return m_pSecessionConnectDelegate;
    }
    //--------------------------------------------------------------
    // Setter
    //--------------------------------------------------------------
    private void setSecessionConnectDelegate(ISecessionConnectDelegate secessionConnectDelegate) {
        m_pSecessionConnectDelegate = secessionConnectDelegate;
    }

    /**
     * Fields are sent under these keys exactly as written: userKey goes as user_id, userId as
     * temp_id, userPW as type and username as message. connect_type is fixed to secession, and all
     * fields are queued before requestConnectStart.
     */
    public void requestSecession(String appType, String userKey, String userId, String userPW, String username) {
        addData("connect_type", "secession");
        addData("app_type", appType);
        addData("user_id", userKey);
        addData("temp_id", userId);
        addData("type", userPW);
        addData("message", username);
        requestConnectStart();
    }

    //--------------------------------------------------------------
    // Override
    //--------------------------------------------------------------
    @Override
    protected void didFinishResult(String result) {
        // A null delegate means the reply is ignored without parsing.
        if (getSecessionConnectDelegate() == null) {
            return;
        }

        CJSONData pJsonData = CJSONData.create(result);

        if (pJsonData.isBoolean("RESULT")) {
            // Only the RESULT flag is checked; nothing else in the reply is passed on.
            getSecessionConnectDelegate().didFinishSecessionResult();
        }else{
            // A server-side refusal is reported with code 0.
            getSecessionConnectDelegate().didFinishSecessionError(0);
        }
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE errorType) {
        if(getSecessionConnectDelegate() == null) {
            return;
        }
        // The error enum's hashCode() is forwarded as the int code.
        getSecessionConnectDelegate().didFinishSecessionError(errorType.hashCode());
    }

    @Override
    protected String getPathURL() {
        return "Secession";
    }

}
