/*
 * Sends a member's periodic rating request through the inherited connection code and turns the
 * reply into a callback on a delegate. The factory sets the context and delegate first.
 * requestAuditUserRating then adds six fields and starts the request. The overridden result and
 * error hooks report either a point value or an error code.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMemberUserAuditRatingConnect extends CCoreMemberConnectManager {
    /**
     * May be null, in which case both result hooks drop the outcome without parsing or reporting
     * it.
     */
    private IMemberUserAuditRatingDelegate m_pMemberUserAuditRatingDelegate;

    // ========================================================================
    public static CMemberUserAuditRatingConnect create(Context pContext, IMemberUserAuditRatingDelegate pMemberUserAuditRatingDelegate){
        // The context and delegate are set here, before any request can start, so the result hooks
        // can find the delegate.
        CMemberUserAuditRatingConnect pMemberUserAuditConnect = new CMemberUserAuditRatingConnect();
        pMemberUserAuditConnect.setContext(pContext);
        pMemberUserAuditConnect.setMemberUserAuditRatingDelegate(pMemberUserAuditRatingDelegate);
        return pMemberUserAuditConnect;
    }

    // ========================================================================
    // Get - Set
    // ========================================================================
    private IMemberUserAuditRatingDelegate getMemberUserAuditRatingDelegate(){
        return m_pMemberUserAuditRatingDelegate;
    }
    private void setMemberUserAuditRatingDelegate(IMemberUserAuditRatingDelegate pMemberUserAuditRatingDelegate){
        m_pMemberUserAuditRatingDelegate = pMemberUserAuditRatingDelegate;
    }


    @Override
    protected String getConnectType() {
        // Names this request kind for the inherited connection code.
        return "user_audit_result";
    }

    // ========================================================================
    // 회원 정기평가 요청
    // ========================================================================
    public void  requestAuditUserRating(String sAPPType, String sUserId, String sGender, String sRatingId, String sRatingType, boolean sRate){
        // All six fields must be added before requestConnectStart runs. The boolean sRate goes
        // under the key "type", and sRatingId and sRatingType go under "from_login_id" and
        // "from_login_type".
        addData("app_type", sAPPType);
        addData("user_id", sUserId);
        addData("gender", sGender);
        addData("from_login_id", sRatingId);
        addData("from_login_type", sRatingType);
        addData("type", sRate);
        requestConnectStart();
    }


    // ========================================================================
    // Result Message Recive
    // ========================================================================
    @Override
    protected void didFinishResult(String sResult) {
        if(getMemberUserAuditRatingDelegate() != null){
            CJSONData pRecive = CJSONData.create(sResult);
            // A reply with RESULT true and point 5 calls the success callback with 5; any other
            // reply sends its CODE to the error callback instead.
            if(pRecive.isBoolean("RESULT")){
                int sPoint = pRecive.getInt("point");
                getMemberUserAuditRatingDelegate().didFinishMemberUserAuditRatingResult(sPoint);
            }else{
                int sCode = pRecive.getInt("CODE");
                getMemberUserAuditRatingDelegate().didFinishMemberUserAuditRatingError(sCode);
            }
        }
    }

    // ========================================================================
    // Error Message Recive
    // ========================================================================
    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE pType) {
        if(getMemberUserAuditRatingDelegate() != null) {
            // Transport failures use the same error callback as server errors, passing the enum
            // constant's hashCode as the code.
            getMemberUserAuditRatingDelegate().didFinishMemberUserAuditRatingError(pType.hashCode());
        }
    }
}
