/*
 * Requests one page of a member's gift list and hands the rows to a delegate. create fixes the
 * context and the delegate. requestGiftList queues the app type, user, page and page size, and the
 * member base adds connect type user_get_store_list before sending. The parent then calls
 * didFinishResult with the reply text, or didFinishError on failure.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

/**
 * 멤버 기프트 리스트
 */
public class CMemberGiftListConnect extends CCoreMemberConnectManager {

    /**
     * Set only by create. When it is null, both handlers return at once.
     */
    private IMemberGiftListConnectDelegate m_pMemberGiftListConnectDelegate;
    private IMemberGiftListConnectDelegate getMemberGiftListConnectDelegate() {
        return m_pMemberGiftListConnectDelegate;
    }
    private void setMemberGiftListConnectDelegate(IMemberGiftListConnectDelegate pMemberGiftListConnectDelegate) {
        m_pMemberGiftListConnectDelegate = pMemberGiftListConnectDelegate;
    }

    public static CMemberGiftListConnect create(Context pContext, IMemberGiftListConnectDelegate pMemberGiftListConnectDelegate) {
        CMemberGiftListConnect pMemberGiftListConnect;
        pMemberGiftListConnect = new CMemberGiftListConnect();
        pMemberGiftListConnect.setContext(pContext);
        pMemberGiftListConnect.setMemberGiftListConnectDelegate(pMemberGiftListConnectDelegate);

        return pMemberGiftListConnect;
    }

    @Override
    protected String getConnectType() {
        return "user_get_store_list";
    }

    /**
     * 멤버 기프트 아이템 리스트 요청
     * @param strAppType    앱 타입
     * @param strUserID     유저 ID
     * @param nPage         페이지
     * @param nPageLimit    페이지 제한
     */
    public void requestGiftList(String strAppType, String strUserID, int nPage, int nPageLimit) {

        addData("app_type", strAppType);
        addData("user_id", strUserID);
        addData("page", nPage);
        addData("page_limit", nPageLimit);

        requestConnectStart();
    }

    @Override
    protected void didFinishResult(String strResult) {

        if (getMemberGiftListConnectDelegate() != null) {
            CJSONData pJSONData = CJSONData.create(strResult);
            // No RESULT check is made here. Any parsed reply goes to didFinishGiftListResult, and
            // its rows are read with the no-key form of getResultMapStringList.
            getMemberGiftListConnectDelegate().didFinishGiftListResult(pJSONData.getResultMapStringList());
        }
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorCode) {

        if (getMemberGiftListConnectDelegate() != null) {
            // Only transport failures reach the error callback, with the enum constant's hashCode
            // as the code.
            getMemberGiftListConnectDelegate().didFinishGiftListError(eErrorCode.hashCode());
        }
    }
}
