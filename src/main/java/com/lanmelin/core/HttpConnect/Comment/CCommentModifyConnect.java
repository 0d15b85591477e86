package com.lanmelin.core.HttpConnect.Comment;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

/**
 * Sends an edit of an existing comment. It can also send a new original and thumbnail image pair.
 */
public class CCommentModifyConnect extends CCommentConnectManager {

	/**
	 * 댓글 수정 커넥션을 생성 한다. 
	 * @param pContext 커넥션 객체를 생할 하고 있는 객체의 Context
	 * @param pCommentModifyDelegate
	 * @return
	 */
	public static CCommentModifyConnect create(
			Context pContext,
			ICommentModifyDelegate pCommentModifyDelegate) {
		
		CCommentModifyConnect pCommentModifyConnect = new CCommentModifyConnect();

		pCommentModifyConnect.setContext(pContext);
		pCommentModifyConnect.setCommentModifyDelegate(pCommentModifyDelegate);
		
		return pCommentModifyConnect;
	}
	
	private ICommentModifyDelegate m_pCommentModifyDelegate;
	private ICommentModifyDelegate getCommentModifyDelegate()  			{   return m_pCommentModifyDelegate;							} 
	private void setCommentModifyDelegate(ICommentModifyDelegate aData)	{	this.m_pCommentModifyDelegate = aData;						}
	
	// --------------------------------------------------
	// Request Message 
	// --------------------------------------------------
	/**
	 * 코멘트 수정 등록 요청 
	 * @param app_type 앱의 종류
	 * @param comment_id 코멘트 아이디
	 * @param content 내용
	 * @param del_upload 업로드 이미지 삭제 처리 할때 1
	 * @param comment_upload_o 이미지 hash key ( 원본화 썸 구분 동일함. 이미지 삭제 처리를 위한.
	 * @param fileName 파일 이름 (_o, _t는 자동 따라 붙음.)
	 * @param upload_o 업로드 이미지
	 * @param upload_t 업로드 얂
	 */
	public void requestCommentModify(
			String app_type,
			String comment_id,
			String content,
			String del_upload,
			String comment_upload_o,
			String comment_upload_t,
			String fileName_o,
			String fileName_t,
			Bitmap upload_o,
			Bitmap upload_t) {
		
		addData("app_type", app_type);
		addData("comment_id", comment_id);
		addData("content", content);
		// del_upload is sent under the key "type". Per the docs, 1 asks the server to delete the
		// uploaded image.
		addData("type", del_upload);
		addData("comment_upload_o", comment_upload_o);
		addData("comment_upload_t", comment_upload_t);
		

        // Counts the bitmaps supplied. Images are attached only when the count is 2.
        int uploadSuc = 0;
        uploadSuc += (upload_o == null ? 0 : 1);
        uploadSuc += (upload_t == null ? 0 : 1);

        // If only one image is given, neither is sent. For example, upload_o set and upload_t null
        // gives 1, so no image fields go out.
        if (uploadSuc == 2) {
            addData("upload_o", fileName_o, upload_o);
            addData("upload_t", fileName_t, upload_t);
        }

		
		// Starts the request only after every field above has been added.
		requestConnectStart();
	}


	// --------------------------------------------------
	// Finish Message
	// --------------------------------------------------
	@Override
	protected void didFinishResult(String resultData) {
		if(getCommentModifyDelegate() != null){
			CJSONData pJSONData = CJSONData.create(resultData);
			
			if(pJSONData.isBoolean("RESULT")){
				getCommentModifyDelegate().didFinishCommentModifyResult();
			}else{
				// RESULT false reaches the delegate as error code 0.
				getCommentModifyDelegate().didFinishCommentModifyError(0);
			}
		}
	}

	@Override
	protected void didFinishError(CHttpConnect.E_ERROR_TYPE error_type) {
		if(getCommentModifyDelegate() != null){
			getCommentModifyDelegate().didFinishCommentModifyError(error_type.hashCode());
		}
	}
	
	// --------------------------------------------------
	// 등록된 컨넥션 종류 내용
	// --------------------------------------------------
	@Override
	protected String getConnectType() {
		return "comment_modify";
	}
	
}
