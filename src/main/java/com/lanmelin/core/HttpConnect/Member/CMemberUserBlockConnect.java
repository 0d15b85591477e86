/*
 * Sends a block action between two members and reports the block state that results.
 * requestUserBlock sends one member's app_type and user_id and a second member's as from_app_type
 * and from_user_id, then starts the "user_block" connection. On a true RESULT, the delegate gets
 * the response's block_state flag. A false RESULT reports error 0. A connection error reports the
 * error type's hashCode.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMemberUserBlockConnect extends CCoreMemberConnectManager{
    /**
     * Receives the block state or an error; when it is null, nothing is parsed.
     */
    private IMemberUserBlockDelegate m_pMemberUserBlockDelegate;


    // ========================================================================
    public static CMemberUserBlockConnect create(Context pContext, IMemberUserBlockDelegate pMemberUserBlockDelegate){
        CMemberUserBlockConnect pMemberUserBlockConnect = new CMemberUserBlockConnect();
        pMemberUserBlockConnect.setContext(pContext);
        pMemberUserBlockConnect.setMemberUserBlockDelegate(pMemberUserBlockDelegate);
        return pMemberUserBlockConnect;
    }

    // ========================================================================
    // Get - Set
    // ========================================================================
    private IMemberUserBlockDelegate getMemberUserBlockDelegate(){
        return m_pMemberUserBlockDelegate;
    }
    private void setMemberUserBlockDelegate(IMemberUserBlockDelegate pMemberUserBlockDelegate){
        m_pMemberUserBlockDelegate = pMemberUserBlockDelegate;
    }


    @Override
    protected String getConnectType() {
        return "user_block";
    }

    // ========================================================================
    // 회원 블럭하기
    // ========================================================================
    public void  requestUserBlock(String sAPPType, String sUserId, String sFromAPPType, String sFromUserId){
        // Both members' app types are sent separately, so the two members may belong to different
        // app types.
        addData("app_type", sAPPType);
        addData("user_id", sUserId);
        addData("from_app_type", sFromAPPType);
        addData("from_user_id", sFromUserId);
        requestConnectStart();
    }



    // ========================================================================
    // Result Message Recive
    // ========================================================================
    @Override
    protected void didFinishResult(String sResult) {
        if(getMemberUserBlockDelegate() != null) {
            CJSONData pRecive = CJSONData.create(sResult);
            if (pRecive.isBoolean("RESULT")) {
                // RESULT only marks the call as successful, and block_state is a separate flag;
                // for example {"RESULT":true,"block_state":false} reports false to the success
                // callback.
                boolean sBlockState = pRecive.isBoolean("block_state");
                getMemberUserBlockDelegate().didFinishUserBlockResult(sBlockState);
            }else{
                // The server's CODE is not read, so every false RESULT reports 0.
                getMemberUserBlockDelegate().didFinishUserBlockError(0);
            }
        }
    }

    // ========================================================================
    // Error Message Recive
    // ========================================================================
    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE pType) {
        if(getMemberUserBlockDelegate() != null) {
            // The code is the enum constant's hashCode.
            getMemberUserBlockDelegate().didFinishUserBlockError(pType.hashCode());
        }
    }
}
