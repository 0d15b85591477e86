/*
 * Asks the server whether a nickname can be used under a given app type and hands a single boolean
 * to a delegate. requestNickNameCheck adds app_type and nick_name and starts the "search_nick"
 * connection. The response's RESULT flag goes straight to didFinishNickNameCheckResult. A
 * connection error also reports false, so the delegate receives the same value for a false RESULT
 * and for a failed request.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMemberNickNameCheckConnect extends CCoreMemberConnectManager {
    /**
     * Optional receiver; when it is null, results and errors are ignored.
     */
    private IMemberNickNameCheckDelegate m_pMemberNickNameCheckDelegate;

    // ========================================================================
    public static CMemberNickNameCheckConnect create(Context pContext, IMemberNickNameCheckDelegate pMemberNickNameCheckDelegate){
        CMemberNickNameCheckConnect pMemberNickNameCheckConnect = new CMemberNickNameCheckConnect();
        pMemberNickNameCheckConnect.setContext(pContext);
        pMemberNickNameCheckConnect.setMemberNickNameCheckDelegate(pMemberNickNameCheckDelegate);
        return pMemberNickNameCheckConnect;
    }


    // ========================================================================
    // Get - Set
    // ========================================================================
    private IMemberNickNameCheckDelegate getMemberNickNameCheckDelegate(){
        return m_pMemberNickNameCheckDelegate;
    }
    private void setMemberNickNameCheckDelegate(IMemberNickNameCheckDelegate pMemberNickNameCheckDelegate){
        m_pMemberNickNameCheckDelegate = pMemberNickNameCheckDelegate;
    }

    @Override
    protected String getConnectType() {
        return "search_nick";
    }

    // ========================================================================
    // 회원 닉네임 체크
    // ========================================================================
    public void requestNickNameCheck(String sAPPType, String sNickName){
        // No user id is sent, so the check depends only on the app type and the nickname.
        addData("app_type", sAPPType);
        addData("nick_name", sNickName);
        requestConnectStart();
    }

    // ========================================================================
    // Result Message Recive
    // ========================================================================
    @Override
    protected void didFinishResult(String sResult) {
        if(getMemberNickNameCheckDelegate() != null){
            CJSONData pRecive = CJSONData.create(sResult);
            // Only RESULT is read from the response; for example {"RESULT":false} reaches the
            // delegate as false.
            boolean sState = pRecive.isBoolean("RESULT");

            getMemberNickNameCheckDelegate().didFinishNickNameCheckResult(sState);
        }
    }
    // ========================================================================
    // Error Message Recive
    // ========================================================================
    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE pType) {
        if(getMemberNickNameCheckDelegate() != null){
            // The error type is discarded, and every connection error is reported as false through
            // the result callback.
            getMemberNickNameCheckDelegate().didFinishNickNameCheckResult(false);
        }
    }
}
