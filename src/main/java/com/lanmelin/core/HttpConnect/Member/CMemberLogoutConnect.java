/*
 * Logs a member out and reports a single yes-or-no outcome to a delegate. create fixes the context
 * and the delegate. requestUserLogout queues the app type and user, and the member base adds
 * connect type logout before sending. Both a server reply and a transport failure end in
 * didFinishLogoutResult.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

/**
 * 멤버 로그아웃 연결
 */
public class CMemberLogoutConnect extends CCoreMemberConnectManager {

    /**
     * Set only by create. When it is null, the reply is not parsed.
     */
    private IMemberLogoutDelegate m_pMemberLogoutDelegate;
    private IMemberLogoutDelegate getMemberLogoutDelegate() {
        return m_pMemberLogoutDelegate;
    }
    private void setMemberLogoutDelegate(IMemberLogoutDelegate pMemberLogoutDelegate) {
        m_pMemberLogoutDelegate = pMemberLogoutDelegate;
    }

    public static CMemberLogoutConnect create(Context pContext, IMemberLogoutDelegate pMemberLogoutDelegate) {

        CMemberLogoutConnect pConnectManager;
        pConnectManager = new CMemberLogoutConnect();
        pConnectManager.setContext(pContext);
        pConnectManager.setMemberLogoutDelegate(pMemberLogoutDelegate);

        return pConnectManager;
    }

    @Override
    protected String getConnectType() {
        return "logout";
    }

    /**
     * 로그아웃 요청
     * @param strAppType    앱 타입
     * @param strUserID     유저 ID
     */
    public void requestUserLogout(String strAppType, String strUserID) {

        addData("app_type", strAppType);
        addData("user_id", strUserID);

        requestConnectStart();
    }

    @Override
    protected void didFinishResult(String strResult) {

        if (getMemberLogoutDelegate() != null) {
            CJSONData pJSONData = CJSONData.create(strResult);
            // The RESULT flag is passed as is, so a false reply and a failure look the same to the
            // delegate.
            getMemberLogoutDelegate().didFinishLogoutResult(pJSONData.isBoolean("RESULT"));
        }
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorType) {

        if (getMemberLogoutDelegate() != null) {
            // No error code reaches the delegate. Every transport failure is reported as false.
            getMemberLogoutDelegate().didFinishLogoutResult(false);
        }
    }
}
