/*
 * Fetches a member's current diamond and point balances. requestNowDiamond turns the loading state
 * off, adds app_type and user_id, and starts the "user_get_now_diamond" connection. A true RESULT
 * produces didFinishUserDiamondResult(diamond, point). A false RESULT produces
 * didFinishUserDiamondError(0). A connection error sends the error type's hashCode through that
 * same error callback.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMemberPayStateConnect extends CCoreMemberConnectManager {
    /**
     * Receives both balance and error callbacks; when it is null, the response is not parsed.
     */
    private IMemberDiamondStateConnectDelegate m_pMemberDiamondStateConnectDelegate;

    // ========================================================================
    public static CMemberPayStateConnect create(Context pContext, IMemberDiamondStateConnectDelegate pMemberDiamondStateConnectDelegate){
        CMemberPayStateConnect pMemberDiamondStateConnect = new CMemberPayStateConnect();
        pMemberDiamondStateConnect.setContext(pContext);
        pMemberDiamondStateConnect.setMemberDiamondStateConnectDelegate(pMemberDiamondStateConnectDelegate);
        return pMemberDiamondStateConnect;
    }


    // ========================================================================
    // Get - Set
    // ========================================================================
    private IMemberDiamondStateConnectDelegate getMemberDiamondStateConnectDelegate(){
        return m_pMemberDiamondStateConnectDelegate;
    }
    private void setMemberDiamondStateConnectDelegate(IMemberDiamondStateConnectDelegate pMemberDiamondStateConnectDelegate){
        m_pMemberDiamondStateConnectDelegate = pMemberDiamondStateConnectDelegate;
    }

    @Override
    protected String getConnectType() {
        return "user_get_now_diamond";
    }

    /**
     * 회원 보유 자산 요청
     * @param sAPPType : 접속 타입
     * @param sUserId : 회원 고유 번호
     */
    public void requestNowDiamond(String sAPPType, String sUserId){
        // Called before any data is added, as the audit-list and block-list requests also do; the
        // nickname and photo requests do not call it.
        setLoadingState(false);
        addData("app_type", sAPPType);
        addData("user_id", sUserId);
        requestConnectStart();
    }





    // ========================================================================
    // Result Message Recive
    // ========================================================================
    @Override
    protected void didFinishResult(String sResult) {
        if(getMemberDiamondStateConnectDelegate() != null){
            CJSONData pRecive = CJSONData.create(sResult);

            if(pRecive.isBoolean("RESULT")) {
                // Both values are read from the top level of the response; for example
                // {"RESULT":true,"diamond":5,"point":120} gives (5, 120).
                int sDiamond = pRecive.getInt("diamond");
                int sPoint = pRecive.getInt("point");
                getMemberDiamondStateConnectDelegate().didFinishUserDiamondResult(sDiamond, sPoint);
            }else{
                // The server's CODE is not read here, so a false RESULT always reports 0.
                int sCode = 0;
                getMemberDiamondStateConnectDelegate().didFinishUserDiamondError(sCode);
            }
        }
    }
    // ========================================================================
    // Error Message Recive
    // ========================================================================
    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE pType) {
        if(getMemberDiamondStateConnectDelegate() != null){
            // The code is the enum constant's hashCode, so the only fixed value this callback
            // receives is the 0 from a false RESULT.
            int sType = pType.hashCode();
            getMemberDiamondStateConnectDelegate().didFinishUserDiamondError(sType);
        }
    }
}
