/*
 * Requests one page of a user's inquiry list and hands the parsed rows to a delegate. A caller
 * builds an instance with create and then calls requestInquiryList. That method queues the app
 * type, user, page and page size, and starts the request through the inquiry base, which adds
 * connect type list. The parent later calls didFinishResult with the reply text or didFinishError
 * on failure, and each turns the outcome into a delegate callback.
 */
package com.lanmelin.core.HttpConnect.Inquiry;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

/**
 * 문의 목록 통신 관리
 */
public class CInquiryListConnect extends CInquiryConnectManager {

    /**
     * Set only by create. When it is null, both handlers return without parsing the reply.
     */
    private IInquiryListDelegate m_pInquiryListDelegate;
	private IInquiryListDelegate getInquiryListDelegate() {
		return m_pInquiryListDelegate;
	}
	private void setInquiryListDelegate(IInquiryListDelegate pInquiryListDelegate) {
		m_pInquiryListDelegate = pInquiryListDelegate;
	}

	public static CInquiryListConnect create(Context pContext, IInquiryListDelegate pInquiryListDelegate) {

		CInquiryListConnect pConnectManager;
		pConnectManager = new CInquiryListConnect();
		pConnectManager.setContext(pContext);
		pConnectManager.setInquiryListDelegate(pInquiryListDelegate);

		return pConnectManager;
	}

	@Override
	protected String getConnectType() {
		return "list";
	}

	/**
	 * 문의 요청 목록
	 * @param strAppType	앱 타입
	 * @param strUserID		유저 ID
	 * @param nPage			페이지 값
	 * @param nPageLimit	요청 글 개수
	 */
	public void requestInquiryList(String strAppType, String strUserID, int nPage, int nPageLimit) {

		addData("app_type", strAppType);
        addData("user_id", strUserID);
		addData("page", nPage);
		addData("page_limit", nPageLimit);

		requestConnectStart();
	}

	@Override
	protected void didFinishResult(String strResult) {

		if (getInquiryListDelegate() != null) {
			CJSONData pJSONData = CJSONData.create(strResult);
			// A true RESULT passes the INFO rows to the delegate. A false RESULT reports code 0,
			// because no server code is read here.
			if (pJSONData.isBoolean("RESULT")) {
				getInquiryListDelegate().didFinishInquiryListResult(pJSONData.getResultMapStringList("INFO"));
			} else {
				getInquiryListDelegate().didFinishInquiryListError(0);
			}
		}
	}

	@Override
	protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorType) {

		if (getInquiryListDelegate() != null) {
			// Transport failures pass the error constant's hashCode, not the 0 used for a false
			// RESULT.
			getInquiryListDelegate().didFinishInquiryListError(eErrorType.hashCode());
		}
	}
}
