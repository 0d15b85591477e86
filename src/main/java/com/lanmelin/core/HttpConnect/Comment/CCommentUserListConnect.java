package com.lanmelin.core.HttpConnect.Comment;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

/**
 * Lists the comments written by one user, one page at a time. The rows go to the delegate as
 * string maps.
 */
public class CCommentUserListConnect extends CCommentConnectManager {

	/**
	 * 유저별 댓글 리스트 커넥션을 생성 한다. 
	 * @param pContext 커넥션 객체를 생할 하고 있는 객체의 Context
	 * @param pCommentUserListDelegate
	 * @return
	 */
	public static CCommentUserListConnect create(
			Context pContext,
			ICommentUserListDelegate pCommentUserListDelegate) {

		CCommentUserListConnect pCommentUserListConnect = new CCommentUserListConnect();

		pCommentUserListConnect.setContext(pContext);
		pCommentUserListConnect.setCommentUserListDelegate(pCommentUserListDelegate);
		
		return pCommentUserListConnect;
	}

	// --------------------------------------------------
	// Delegate Object 선언 부
	// --------------------------------------------------
	private ICommentUserListDelegate m_pCommentUserListDelegate;
	private ICommentUserListDelegate getCommentUserListDelegate()  					{   return m_pCommentUserListDelegate;							} 
	private void setCommentUserListDelegate(ICommentUserListDelegate aData)			{	this.m_pCommentUserListDelegate = aData;					}
	
	
	
	// --------------------------------------------------
	// Request Message 
	// --------------------------------------------------
	/**
	 * 
	 * @param app_type 어떤앱에서 남겼는지 정보를 알아야 한다. 
	 * @param user_key 댓글 리스트 요청 유저 정보 
	 * @param page 리스트 페이지 위치
	 * @param page_limit 리시트 로드 갯수
	 */
	public void requestUserCommentList(
			String app_type,
			String user_key,
			int page,
			int page_limit) {
		
		addData("app_type", app_type);
		// The user_key argument is sent under the key "user_id".
		addData("user_id", user_key);
		addData("page", page);				
		addData("page_limit", page_limit);
		
		// Must come after every addData call, since the request sends the data gathered so far.
		requestConnectStart();
	}
	
	// --------------------------------------------------
	// Finish Message
	// --------------------------------------------------
	@Override
	protected void didFinishResult(String resultData) {
		
		// Without a delegate the reply is ignored and not parsed.
		if(getCommentUserListDelegate() != null){

			CJSONData pJSONData = CJSONData.create(resultData);
			
			if(pJSONData.isBoolean("RESULT")){
				// The rows are taken from the INFO entry of the reply.
				getCommentUserListDelegate().didFinishCommentUserListResult(pJSONData.getResultMapStringList("INFO"));
			}else{
				// RESULT false reaches the delegate as error code 0, not as a transport error
				// code.
				getCommentUserListDelegate().didFinishCommentUserListError(0);
			}
		}
	}

	@Override
	protected void didFinishError(CHttpConnect.E_ERROR_TYPE error_type) {
		if(getCommentUserListDelegate() != null){
			getCommentUserListDelegate().didFinishCommentUserListError(error_type.hashCode());
		}
	}

	// --------------------------------------------------
	// 등록된 컨넥션 종류 내용
	// --------------------------------------------------
	@Override
	protected String getConnectType() {
		return "comment_user_list";
	}
}
