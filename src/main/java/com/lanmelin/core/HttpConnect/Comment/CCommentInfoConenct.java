/*
 * Comment connection that adds no request fields of its own and ignores every result and error.
 */
package com.lanmelin.core.HttpConnect.Comment;

import com.lanmelin.tool.HttpConnect.CHttpConnect;

public class CCommentInfoConenct extends CCommentConnectManager {

	@Override
	protected void didFinishResult(String resultData) {
		
	}

	@Override
	protected void didFinishError(CHttpConnect.E_ERROR_TYPE error_type) {
		
	}

	@Override
	protected String getConnectType() {
		// requestConnectStart passes this null to addData as the connect_type value.
		return null;
	}

}
