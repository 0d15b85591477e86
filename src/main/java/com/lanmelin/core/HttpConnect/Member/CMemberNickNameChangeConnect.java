/*
 * Sends a member nickname-change request and reports the outcome to one delegate. create stores a
 * Context and the delegate; requestNickNameChange then adds app_type, user_id and nick_name and
 * starts the connection under the "change_nick" type. The base class later calls didFinishResult
 * with the response text or didFinishError with an error type. Either path ends in
 * didFinishNickNameChangeResult with the returned point or didFinishNickNameChangeError with a
 * code. When no delegate is set, both handlers do nothing.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMemberNickNameChangeConnect extends CCoreMemberConnectManager {
    /**
     * Receives both outcome callbacks; if it is null, responses and errors are dropped without
     * parsing.
     */
    private IMemberNickNameChangeDelegate m_pMemberNickNameChangeDelegate;

    // ========================================================================
    public static CMemberNickNameChangeConnect create(Context pContext, IMemberNickNameChangeDelegate pMemberNickNameChangeDelegate){
        // The Context and delegate are set before the object is returned, because the finish
        // handlers read the delegate field when the response arrives.
        CMemberNickNameChangeConnect pMemberNickNameChangeConnect = new CMemberNickNameChangeConnect();
        pMemberNickNameChangeConnect.setContext(pContext);
        pMemberNickNameChangeConnect.setMemberNickNameChangeDelegate(pMemberNickNameChangeDelegate);
        return pMemberNickNameChangeConnect;
    }

    // ========================================================================
    // Get - Set
    // ========================================================================
    private IMemberNickNameChangeDelegate getMemberNickNameChangeDelegate(){
        return m_pMemberNickNameChangeDelegate;
    }
    private void setMemberNickNameChangeDelegate(IMemberNickNameChangeDelegate pMemberNickNameChangeDelegate){
        m_pMemberNickNameChangeDelegate = pMemberNickNameChangeDelegate;
    }

    @Override
    protected String getConnectType() {
        return "change_nick";
    }

    // ========================================================================
    // 회원 닉네임 변경
    // ========================================================================
    public void  requestNickNameChange(String sAPPType, String sUserId, String sNickName){
        addData("app_type", sAPPType);
        addData("user_id", sUserId);
        addData("nick_name", sNickName);
        // Runs after all three fields are added, so the request carries them.
        requestConnectStart();
    }

    // ========================================================================
    // Result Message Recive
    // ========================================================================
    @Override
    protected void didFinishResult(String pResult) {
        if(getMemberNickNameChangeDelegate() != null){
            CJSONData pRecive = CJSONData.create(pResult);
            CJSONData pResultRecive = CJSONData.create(pResult);
            // A true RESULT counts as success; for example {"RESULT":true,"point":30} reaches the
            // delegate as 30.
            if(pResultRecive.isBoolean("RESULT")){
                int sPoint = pRecive.getInt("point");
                getMemberNickNameChangeDelegate().didFinishNickNameChangeResult(sPoint);
            }else{
                // A false RESULT forwards the server's CODE value to the error callback.
                int sCode = pRecive.getInt("CODE");
                getMemberNickNameChangeDelegate().didFinishNickNameChangeError(sCode);
            }
        }
    }

    // ========================================================================
    // Error Message Recive
    // ========================================================================
    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE pType) {
        if(getMemberNickNameChangeDelegate() != null){
            // The number passed is the enum constant's hashCode, not its ordinal or name, and it
            // goes to the same error callback as server CODE values.
            int sType = pType.hashCode();
            getMemberNickNameChangeDelegate().didFinishNickNameChangeError(sType);
        }
    }
}
