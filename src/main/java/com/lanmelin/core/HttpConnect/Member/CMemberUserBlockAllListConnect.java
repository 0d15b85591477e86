/*
 * Fetches the list of members blocked for a given member. requestUserBlockList turns the loading
 * state off, adds app_type and user_id, and starts the "user_block_list" connection. A true RESULT
 * hands the INFO array, read as strings, to didFinishUserBlockListResult. A false RESULT reports
 * error 0. A connection failure reports the error type's hashCode.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

import java.util.List;

public class CMemberUserBlockAllListConnect extends CCoreMemberConnectManager{
    /**
     * Receives the list or an error; when it is null, both handlers do nothing.
     */
    private IMemberUserBlockAllListDelegate m_pMemberUserBlockAllListDelegate;

    // ========================================================================
    public static CMemberUserBlockAllListConnect create(Context pContext, IMemberUserBlockAllListDelegate pMemberUserBlockAllListDelegate){
        CMemberUserBlockAllListConnect pMemberUserBlockConnect = new CMemberUserBlockAllListConnect();
        pMemberUserBlockConnect.setContext(pContext);
        pMemberUserBlockConnect.setMemberUserBlockAllListDelegate(pMemberUserBlockAllListDelegate);
        return pMemberUserBlockConnect;
    }

    // ========================================================================
    // Get - Set
    // ========================================================================
    private IMemberUserBlockAllListDelegate getMemberUserBlockAllListDelegate(){
        return m_pMemberUserBlockAllListDelegate;
    }
    private void setMemberUserBlockAllListDelegate(IMemberUserBlockAllListDelegate pMemberUserBlockAllListDelegate){
        m_pMemberUserBlockAllListDelegate = pMemberUserBlockAllListDelegate;
    }


    @Override
    protected String getConnectType() {
        return "user_block_list";
    }

    // ========================================================================
    // 회원 블럭 목록 요청
    // ========================================================================
    public void  requestUserBlockList(String sAPPType, String sUserId){
        // Called before data is added, as in the balance and audit-list requests.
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
        if(getMemberUserBlockAllListDelegate() != null) {
            CJSONData pRecive = CJSONData.create(sResult);
            if (pRecive.isBoolean("RESULT")) {
                // INFO is read as a flat list of strings, unlike the audit list's maps; for
                // example ["a","b"] gives a two-element list.
                List<String> sList = pRecive.getResultStringList("INFO");
                getMemberUserBlockAllListDelegate().didFinishUserBlockListResult(sList);
            }else{
                // The server's CODE is not read, so every false RESULT reports 0.
                getMemberUserBlockAllListDelegate().didFinishUserBlockListError(0);
            }
        }
    }

    // ========================================================================
    // Error Message Recive
    // ========================================================================
    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE pType) {
        if(getMemberUserBlockAllListDelegate() != null) {
            // The code is the enum constant's hashCode.
            getMemberUserBlockAllListDelegate().didFinishUserBlockListError(pType.hashCode());
        }
    }
}
