/*
 * Fetches a list of ranked users filtered by gender and capped by a page limit, under the
 * "user_rank_info" connect type. requestUserRankList switches the loading state off, adds its four
 * fields and starts the connection. didFinishResult hands the parsed INFO list to the delegate,
 * and both failure paths report an int code.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMemberUserRankListConnect extends CCoreMemberConnectManager {

    public static CMemberUserRankListConnect create(Context pContext, IMemberUserRankListDelegate pMadDelegate) {
        CMemberUserRankListConnect pConnect = new CMemberUserRankListConnect();
        pConnect.setContext(pContext);
        pConnect.setMemberUserRankListDelegate(pMadDelegate);

        return pConnect;
    }

//Override Method
    //HttpConnect
    @Override
    protected void didFinishResult(String sResult) {

        // Without a delegate, the reply is not parsed.
        if (getMemberUserRankListDelegate() != null) {
            CJSONData pJM = CJSONData.create(sResult);
            if (pJM.isBoolean("RESULT")) {
                // INFO is read as a list of string maps, one per ranked entry, whereas the profile
                // connect reads INFO as a single map.
                getMemberUserRankListDelegate().didFinishMemberUserRankListResult(pJM.getResultMapStringList("INFO"));
            } else {
                // A false RESULT reports 0 and reads no server code.
                getMemberUserRankListDelegate().didFinishMemberUserRankListError(0);
            }

        }

    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorType) {

        if (getMemberUserRankListDelegate() != null) {
            // The error type's hashCode becomes the reported code.
            getMemberUserRankListDelegate().didFinishMemberUserRankListError(eErrorType.hashCode());
        }

    }

//Override Get
    //CoreConnectManager
    @Override
    protected String getConnectType() {
        return "user_rank_info";
    }

//Get
    private IMemberUserRankListDelegate getMemberUserRankListDelegate() {
        return m_pMemberUserRankListDelegate;
    }

//Set
    private void setMemberUserRankListDelegate(IMemberUserRankListDelegate pMemberUserRankListDelegate) {
        m_pMemberUserRankListDelegate = pMemberUserRankListDelegate;
    }

//Member Value
    private IMemberUserRankListDelegate m_pMemberUserRankListDelegate;

//Public Exe Method
    public void requestUserRankList(String sAppType, String sUserId, String sGender, int nPageLimit) {

        setLoadingState(false);
        addData("app_type", sAppType);
        addData("user_id", sUserId);
        addData("gender", sGender);
        // The page limit goes through the int overload of addData.
        addData("page_limit", nPageLimit);

        requestConnectStart();

    }

}
