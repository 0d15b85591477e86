package com.lanmelin.core.HttpConnect.Comment;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

/**
 * Requests one page of comments for a temp_id. The rows reach the delegate as a list of string
 * maps.
 */
public class CCommentListConnect extends CCommentConnectManager {
	
	/**
	 * 댓글 리스트 커넥션을 생성 한다. 
	 * @param pContext 커넥션 객체를 생할 하고 있는 객체의 Context
	 * @param pCommentListDelegate
	 * @return
	 */
	public static CCommentListConnect create(
			Context pContext, 
			ICommentListDelegate pCommentListDelegate) {

		CCommentListConnect pCommentListConnect = new CCommentListConnect();

		pCommentListConnect.setContext(pContext);
		pCommentListConnect.setCommentListDelegate(pCommentListDelegate);
		
		return pCommentListConnect;
	}
	// --------------------------------------------------
	// Delegate Object 선언 부
	// --------------------------------------------------
	private ICommentListDelegate m_pCommentListDelegate;
	private ICommentListDelegate getCommentListDelegate()  				{  return m_pCommentListDelegate;						} 
	private void setCommentListDelegate(ICommentListDelegate aData)		{	this.m_pCommentListDelegate = aData;				}

	// --------------------------------------------------
	// Request Message 
	// --------------------------------------------------
	/**
	 * 댓글 리스트 요청
	 * @param app_type 앱의 종류
	 * @param temp_id 각 앱별 특정 데이터, id 댓글 정보 
	 * @param comment_type 댓글 타입 앱별 내가 만들고 싶은 형태의 타입 만들어 주면 됨.
	 * @param page 리스트 페이지 위치
	 * @param page_limit 리시트 로드 갯수
	 */
	public void requestCommentList( 
			String app_type,
			String temp_id,
			String comment_type,
			int page, 
			int page_limit) { 
		// Passes 0 for latitude and longitude, which the full overload's docs give as the usual
		// value.
		requestCommentList( app_type, temp_id, comment_type, 0, 0, page, page_limit);
	}
	
	/**
	 * 댓글 리스트 요청
	 * @param app_type 앱의 종류
	 * @param temp_id 각 앱별 특정 데이터, id 댓글 정보 
	 * @param comment_type 댓글 타입 앱별 내가 만들고 싶은 형태의 타입 만들어 주면 됨. (여기에서는 참고용으로 사용 예를 들면 다른 종륩의 댓글을 구분해서 쓴다던지.)
	 * @param latitude 위도 (보통은 0으로 하면 됨.)
	 * @param longitude 경도 (보통은 0으로 하면 됨.)
	 * @param page 리스트 페이지 위치
	 * @param page_limit 리시트 로드 갯수
	 */
	public void requestCommentList( 
			String app_type,
			String temp_id,
			String comment_type,
			float latitude,
			float longitude,
			int page, 
			int page_limit) {
		
		addData("app_type", app_type);
		addData("temp_id", temp_id);
		addData("comment_type", comment_type);
		addData("latitude", latitude);
		addData("longitude", longitude);
		addData("page", page);
		addData("page_limit", page_limit);
		
		// All seven fields must be added before this call, since the request starts with whatever
		// data is gathered.
		requestConnectStart();
	}


	// --------------------------------------------------
	// Finish Message
	// --------------------------------------------------
	@Override
	protected void didFinishResult(String resultData) {
		// Without a delegate the reply is ignored and not parsed.
		if(getCommentListDelegate() != null){
			
			CJSONData pJSONData = CJSONData.create(resultData);
			
			if(pJSONData.isBoolean("RESULT")){
				// The rows come from the INFO entry of the reply.
				getCommentListDelegate().didFinishCommentListResult(pJSONData.getResultMapStringList("INFO"));
			}else{
				// RESULT false is reported as error code 0, separate from transport failures,
				// which go through didFinishError.
				getCommentListDelegate().didFinishCommentListError(0);
			}

		}
	}

	@Override
	protected void didFinishError(CHttpConnect.E_ERROR_TYPE error_type) {
		if(getCommentListDelegate() != null){
			getCommentListDelegate().didFinishCommentListError(error_type.hashCode());
		}
	}

	@Override
	protected String getConnectType() {
		return "comment_list";
	}
}
