package com.lanmelin.core.HttpConnect.Comment;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

/**
 * 기본 적으 등록의 방식과 댓글의 방식등을 통일화 하여 제어하게 함.
 */
public class CCommentWriteConnect extends CCommentConnectManager {

	/**
	 * 댓글 등록 커넥션을 생성 한다. 
	 * @param pContext 커넥션 객체를 생할 하고 있는 객체의 Context
	 * @param pCommentWriteDelegate
	 * @return
	 */
	public static CCommentWriteConnect create(
			Context pContext,
			ICommentWriteDelegate pCommentWriteDelegate) {

		// Builds a connection for writing a new top-level comment. A null delegate means results
		// and errors are dropped.
		CCommentWriteConnect pCommentWriteConnect = new CCommentWriteConnect();

		pCommentWriteConnect.setContext(pContext);
		pCommentWriteConnect.setCommentWriteDelegate(pCommentWriteDelegate);
		
		return pCommentWriteConnect;
	}

	// --------------------------------------------------
	// Delegate Object 선언 부
	// --------------------------------------------------
	private ICommentWriteDelegate m_pCommentWriteDelegate;
	private ICommentWriteDelegate getCommentWriteDelegate()  					{   return m_pCommentWriteDelegate;							} 
	private void setCommentWriteDelegate(ICommentWriteDelegate aData)			{	this.m_pCommentWriteDelegate = aData;						}
	
	
	// --------------------------------------------------
	// Request Message 
	// --------------------------------------------------
	/**
	 * 댓글 등록 
	 * @param app_type 코멘트 등록 타입 (시스템 지정용)
	 * @param temp_app_type 앱별 등록의 종류 타입
	 * @param temp_id 각 앱별 특정 데이터, id 댓글 정보 
	 * @param user_id 작성하는 user key
	 * @param content 글내용
	 * @param comment_type 커맨또 등목 타입(회원 음성 텍스트중 택 1)
	 * @param latitude 위도 
	 * @param longitude 경도
	 * @param fileName 파일 이름 (_o, _t는 자동 따라 붙음.)
	 * @param upload_o 업로드 이미지
	 * @param upload_t 업로드 얂
	 */
	public void requestCommentWrite( 
			String app_type,
			String temp_app_type,
			String temp_id,
			String user_id,
			String content, 
			String comment_type,
			float latitude, 
			float longitude,
			String fileName_o,
			String fileName_t,
			Bitmap upload_o, 
			Bitmap upload_t ) { 
		
		addData("app_type", app_type);
		addData("temp_app_type", temp_app_type);
		addData("temp_id", temp_id);
		addData("user_id", user_id);
		addData("content", content );
		addData("comment_type", comment_type);
		// latitude and longitude are floats here, while the reply variant sends them as strings.
		addData("latitude", latitude);
		addData("longitude", longitude);
		
		// Counts the supplied bitmaps. Images are attached only when both the original and the
		// thumbnail exist.
		int uploadSuc = 0;
		uploadSuc += (upload_o == null ? 0 : 1);
		uploadSuc += (upload_t == null ? 0 : 1);
		
		// With only one image given, neither is sent. For example, upload_t null gives a count of
		// 1, so the comment goes out without images.
		if(uploadSuc == 2){
			addData("upload_o", fileName_o, upload_o);
			addData("upload_t", fileName_t, upload_t);
		}

		// The request starts with every field added above, so any new field must be added before
		// this line.
		requestConnectStart();
	}

	// --------------------------------------------------
	// Finish Message
	// --------------------------------------------------
	@Override
	protected void didFinishResult(String resultData) {
		if(getCommentWriteDelegate() != null){
			CJSONData pJSONData = CJSONData.create(resultData);
			
			if(pJSONData.isBoolean("RESULT")){
				// On success the delegate gets the new comment_id and the family_id from the reply
				// JSON.
				getCommentWriteDelegate().didFinishCommentWriteResult(pJSONData.getString("comment_id"), pJSONData.getString("family_id")); 
			}else{
				// RESULT false is reported as error code 0.
				getCommentWriteDelegate().didFinishCommentWriteError(0);
			}
		}
	}

	@Override
	protected void didFinishError(CHttpConnect.E_ERROR_TYPE error_type) {
		if(getCommentWriteDelegate() != null){
			getCommentWriteDelegate().didFinishCommentWriteError(error_type.hashCode());
		}
	}
	// --------------------------------------------------
	// 등록된 컨넥션 종류 내용
	// --------------------------------------------------
	@Override
	protected String getConnectType() {
		return "comment_write";
	}
	
}
