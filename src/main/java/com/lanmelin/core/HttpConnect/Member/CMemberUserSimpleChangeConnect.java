/*
 * Changes a user's nickname and status message under the "change_simple" connect type.
 * requestSimpleChange stores both values, adds the identity fields, adds the nickname only when
 * CMemberFileStory reports it as changed, adds the message and starts the connection. On success,
 * didFinishResult returns the stored values with a "point" number from the response. Failures
 * return the server CODE or the error type's hashCode.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMemberUserSimpleChangeConnect extends CCoreMemberConnectManager {

    public static CMemberUserSimpleChangeConnect create(Context pContext, IMemberUserSimpleChangeDelegate pMadDelegate) {
        CMemberUserSimpleChangeConnect pConnect = new CMemberUserSimpleChangeConnect();
        pConnect.setContext(pContext);
        pConnect.setMemberUserSimpleChangeDelegate(pMadDelegate);

        return pConnect;
    }

//Override Method
    //HttpConnect
    @Override
    protected void didFinishResult(String sResult) {

        if (getMemberUserSimpleChangeDelegate() != null) {

            CJSONData pJM = CJSONData.create(sResult);
            if (pJM.isBoolean("RESULT")) {
                // Nickname and message come from the fields set before the request. Only "point",
                // a lowercase key, is read from the response.
                getMemberUserSimpleChangeDelegate().didFinishUserSimpleChangeResult(getChangeNickName(), getChangeMessage(), pJM.getInt("point"));
            } else {
                // Here a false RESULT forwards the server's CODE.
                getMemberUserSimpleChangeDelegate().didFinishUserSimpleChangeError(pJM.getInt("CODE"));
            }

        }

    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorType) {

        if (getMemberUserSimpleChangeDelegate() != null) {
            // The error type's hashCode is used as the code.
            getMemberUserSimpleChangeDelegate().didFinishUserSimpleChangeError(eErrorType.hashCode());
        }

    }

//Override Get
    //CoreConnectManager
    @Override
    protected String getConnectType() {
        return "change_simple";
    }

//Get
    private String getChangeNickName() {
        return m_pChangeNickName;
    }

    private String getChangeMessage() {
        return m_pChangeMessage;
    }

    private IMemberUserSimpleChangeDelegate getMemberUserSimpleChangeDelegate() {
        return m_pMemberUserSimpleChangeDelegate;
    }

//Set
    private void setChangeNickName(String pChangeNickName) {
        m_pChangeNickName = pChangeNickName;
    }

    private void setChangeMessage(String pChangeMessage) {
        m_pChangeMessage = pChangeMessage;
    }

    private void setMemberUserSimpleChangeDelegate(IMemberUserSimpleChangeDelegate pMemberUserSimpleChangeDelegate) {
        m_pMemberUserSimpleChangeDelegate = pMemberUserSimpleChangeDelegate;
    }

//Member Value
    private IMemberUserSimpleChangeDelegate m_pMemberUserSimpleChangeDelegate;
    private String m_pChangeNickName;
    private String m_pChangeMessage;

//Public Exe Method
    public void requestSimpleChange(String sAppType, String sUserId, String sNickName, String sMessage) {

        // Both values are stored before the request starts, because didFinishResult reads them
        // back afterwards.
        setChangeNickName(sNickName);
        setChangeMessage(sMessage);

        addData("app_type"    , sAppType);
        addData("user_id"     , sUserId);

        // "nick_name" is sent only when isNickNameChange returns true for this name. The stored
        // nickname is still reported on success either way.
        if (CMemberFileStory.create().isNickNameChange(sNickName)) {
            addData("nick_name", sNickName);
        }

        // The message is sent on every call, even if unchanged.
        addData("message", sMessage);

        requestConnectStart();

    }

}
