/*
 * Requests a list of members for the periodic evaluation, filtered by gender and limited by a page
 * size, and delivers the rows as string maps. requestAuditUserList turns the loading state off,
 * adds app_type, user_id, gender and page_limit, and starts the "user_audit_info" connection. A
 * true RESULT passes the INFO list to didFinishMemberUserAuditListResult. A false RESULT reports
 * error 0. A connection failure reports the error type's hashCode.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

import java.util.List;
import java.util.Map;

public class CMemberUserAuditListConnect extends CCoreMemberConnectManager {
    /**
     * Receives the list or the error; when it is null, nothing is parsed.
     */
    private IMemberUserAuditListDelegate m_pMemberUserAuditListDelegate;

    // ========================================================================
    public static CMemberUserAuditListConnect create(Context pContext, IMemberUserAuditListDelegate pMemberUserAuditListDelegate){
        CMemberUserAuditListConnect pMemberUserAuditConnect = new CMemberUserAuditListConnect();
        pMemberUserAuditConnect.setContext(pContext);
        pMemberUserAuditConnect.setMemberUserAuditListDelegate(pMemberUserAuditListDelegate);
        return pMemberUserAuditConnect;
    }

    // ========================================================================
    // Get - Set
    // ========================================================================
    private IMemberUserAuditListDelegate getMemberUserAuditListDelegate(){
        return m_pMemberUserAuditListDelegate;
    }
    private void setMemberUserAuditListDelegate(IMemberUserAuditListDelegate pMemberUserAuditListDelegate){
        m_pMemberUserAuditListDelegate = pMemberUserAuditListDelegate;
    }

    @Override
    protected String getConnectType() {
        return "user_audit_info";
    }


    // ========================================================================
    // 회원 정기평가 요청
    // ========================================================================
    public void  requestAuditUserList(String sAPPType, String sUserId, String sGender, int sPageLimit){
        // Called before data is added, as in the balance and block-list requests.
        setLoadingState(false);
        addData("app_type", sAPPType);
        addData("user_id", sUserId);
        addData("gender", sGender);
        // page_limit is passed as an int, the only numeric field in this request.
        addData("page_limit", sPageLimit);
        requestConnectStart();
    }











    // ========================================================================
    // Result Message Recive
    // ========================================================================
    @Override
    protected void didFinishResult(String sResult) {
        if(getMemberUserAuditListDelegate() != null){
            CJSONData pRecive = CJSONData.create(sResult);
            if(pRecive.isBoolean("RESULT")){
                // Each INFO entry becomes one map from field name to string value; for example,
                // two user objects give a list of two maps.
                List<Map<String,String>> sInfo = pRecive.getResultMapStringList("INFO");
                getMemberUserAuditListDelegate().didFinishMemberUserAuditListResult(sInfo);

            }else{
                // No server code is read on failure, so a false RESULT always reports 0.
                getMemberUserAuditListDelegate().didFinishMemberUserAuditListError(0);
            }
        }
    }

    // ========================================================================
    // Error Message Recive
    // ========================================================================
    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE pType) {
        if(getMemberUserAuditListDelegate() != null) {
            // The code is the enum constant's hashCode, passed on unchanged.
            getMemberUserAuditListDelegate().didFinishMemberUserAuditListError(pType.hashCode());
        }
    }
}
