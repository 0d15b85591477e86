package com.lanmelin.core.HttpConnect.Comment;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

/**
 * Sends a delete request for one comment. The outcome goes to the delegate given to create, and
 * only if that delegate is not null.
 */
public class CCommentDeleteConnect extends CCommentConnectManager {

	/**
	 * 댓글 삭제 커넥션을 생성 한다. 
	 * @param pContext 커넥션 객체를 생할 하고 있는 객체의 Context
	 * @param pCommentDeleteDelegate
	 * @return
	 */
	public static CCommentDeleteConnect create(
			Context pContext,
			ICommentDeleteDelegate pCommentDeleteDelegate) {
		
		// The delegate may be null. The request still runs, but its result and errors are then
		// dropped.
		CCommentDeleteConnect pCommentDeleteConnect = new CCommentDeleteConnect();

		pCommentDeleteConnect.setContext(pContext);
		pCommentDeleteConnect.setCommentDeleteDelegate(pCommentDeleteDelegate);
		
		return pCommentDeleteConnect;
	}
	
	private ICommentDeleteDelegate m_pCommentDeleteDelegate;
	private ICommentDeleteDelegate getCommentDeleteDelegate()  			{   return m_pCommentDeleteDelegate;						} 
	private void setCommentDeleteDelegate(ICommentDeleteDelegate aData)	{	this.m_pCommentDeleteDelegate = aData;						}
	
	// --------------------------------------------------
	// Request Message 
	// --------------------------------------------------
	/**
	 * 댓글 삭제 요청 
	 * @param app_type 앱의 종류
	 * @param comment_id 코멘트 아이디
	 * @param family_id 패밀리 아이디
	 * @param temp_id 각 앱별 특정 데이터, id 댓글 정보
	 * @param comment_type 댓글 타입 앱별 내가 만들고 싶은 형태의 타입 만들어 주면 됨.
	 * @param comment_app_type 댓글 정보 앱의 종류
	 */
	public void requestCommentDelete(
			String app_type,
			String comment_id,
			String family_id,
			String temp_id,
			String comment_type,
			String comment_app_type) {
		
		addData("app_type", app_type);
		addData("comment_id", comment_id);
		addData("family_id", family_id);
		addData("temp_id", temp_id);
		addData("comment_type", comment_type);
		// comment_app_type is sent under the key "type", not under its own name.
		addData("type", comment_app_type);
		
		// Every field must be added before this call, because the request goes out with the data
		// gathered so far.
		requestConnectStart();
	}
	

	// --------------------------------------------------
	// Finish Message
	// --------------------------------------------------
	@Override
	protected void didFinishResult(String resultData) {
		// With no delegate the response is not even parsed.
		if(getCommentDeleteDelegate() != null){
			CJSONData pJSONData = CJSONData.create(resultData);
			
			if(pJSONData.isBoolean("RESULT")){
				getCommentDeleteDelegate().didFinishCommentDeleteResult();
			}else{
				// A reply with RESULT false reports error code 0. Transport failures below report
				// error_type.hashCode() instead.
				getCommentDeleteDelegate().didFinishCommentDeleteError(0);
			}
		}
	}

	@Override
	protected void didFinishError(CHttpConnect.E_ERROR_TYPE error_type) {
		if(getCommentDeleteDelegate() != null){
			getCommentDeleteDelegate().didFinishCommentDeleteError(error_type.hashCode());
		}
	}

	// --------------------------------------------------
	// 등록된 컨넥션 종류 내용
	// --------------------------------------------------
	@Override
	protected String getConnectType() {
		return "comment_delete";
	}
}
