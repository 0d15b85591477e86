/*
 * Asks the server to change a user's profile message and reports the outcome to a delegate. create
 * fixes the context and the delegate. requestMessageChange queues the app type, user and new
 * message, and the member base adds connect type change_message before sending. The parent then
 * calls didFinishResult with the reply text, or didFinishError when the request fails.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

/**
 * 유저 메시지 변경
 */
public class CMemberMessageChangeConnect extends CCoreMemberConnectManager {
    /**
     * Set only by create, so one instance reports to one delegate. When it is null, both handlers
     * do nothing.
     */
    private IMemberMessageChangeDelegate m_pMemberMessageChangeDelegate;
    private IMemberMessageChangeDelegate getMemberMessageChangeDelegate() {
        return m_pMemberMessageChangeDelegate;
    }
    private void setMemberMessageChangeDelegate(IMemberMessageChangeDelegate pMemberMessageChangeDelegate) {
        m_pMemberMessageChangeDelegate = pMemberMessageChangeDelegate;
    }

    public static CMemberMessageChangeConnect create(Context pContext, IMemberMessageChangeDelegate pMessageChangeDelegate) {
        CMemberMessageChangeConnect pMemberMessageChangeConnect;
        pMemberMessageChangeConnect = new CMemberMessageChangeConnect();
        pMemberMessageChangeConnect.setContext(pContext);
        pMemberMessageChangeConnect.setMemberMessageChangeDelegate(pMessageChangeDelegate);

        return pMemberMessageChangeConnect;
    }

    @Override
    protected String getConnectType() {
        return "change_message";
    }

    /**
     * 메세지 변경 요청
     * @param strAppType    앱 타입
     * @param strUserID     유저 ID
     * @param strMessage    변경 메세지
     */
    public void requestMessageChange(String strAppType, String strUserID, String strMessage) {

        addData("app_type", strAppType);
        addData("user_id", strUserID);
        addData("message", strMessage);

        requestConnectStart();
    }

    @Override
    protected void didFinishResult(String strResult) {

        if (getMemberMessageChangeDelegate() != null) {

            CJSONData pJSONData = CJSONData.create(strResult);
            // A true RESULT triggers the success callback. A false RESULT reports code 0, since no
            // server code is read here.
            if (pJSONData.isBoolean("RESULT")) {
                getMemberMessageChangeDelegate().didFinishUserMessageChangeResult();
            } else {
                getMemberMessageChangeDelegate().didFinishUserMessageChangeError(0);
            }
        }
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorCode) {

        if (getMemberMessageChangeDelegate() != null) {
            // Transport errors pass the enum constant's hashCode, so the delegate sees both
            // failure kinds through didFinishUserMessageChangeError.
            getMemberMessageChangeDelegate().didFinishUserMessageChangeError(eErrorCode.hashCode());
        }
    }
}
