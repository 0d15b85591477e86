/*
 * Runs a nickname check under the "search_review_nick" connect type and identifies the caller by
 * login id and login type. It uses the same IMemberNickNameCheckDelegate as the plain nickname
 * check, so the caller receives one boolean through didFinishNickNameCheckResult. The response's
 * RESULT flag becomes that boolean. A connection error reports false, and the error type is
 * dropped.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMemberNickNameReviewCheckConnect extends CCoreMemberConnectManager {
    /**
     * Shares its interface type with the plain nickname check; when it is null, both finish
     * handlers do nothing.
     */
    private IMemberNickNameCheckDelegate m_pMemberNickNameCheckDelegate;

    // ========================================================================
    public static CMemberNickNameReviewCheckConnect create(Context pContext, IMemberNickNameCheckDelegate pMemberNickNameCheckDelegate){
        CMemberNickNameReviewCheckConnect pMemberNickNameCheckConnect = new CMemberNickNameReviewCheckConnect();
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
        return "search_review_nick";
    }


    /**
     * 회원 네임 존재 체크
     * */
    public void requestNickNameCheck(String sAPPType, String sUserId, String sLoginType, String sNickName){
        addData("app_type", sAPPType);
        // The sUserId argument is sent under the key login_id together with login_type, whereas
        // the plain check sends no identity at all.
        addData("login_id", sUserId);
        addData("login_type", sLoginType);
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
            // Only RESULT is read; for example {"RESULT":true} is passed on as true.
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
            // Any connection error collapses to false, and the error type is not passed on.
            getMemberNickNameCheckDelegate().didFinishNickNameCheckResult(false);
        }
    }
}
