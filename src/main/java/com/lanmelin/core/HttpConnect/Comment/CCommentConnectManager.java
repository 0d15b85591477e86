package com.lanmelin.core.HttpConnect.Comment;

import com.lanmelin.tool.HttpConnect.CHttpConnectManager;

public abstract class CCommentConnectManager extends CHttpConnectManager {

	@Override
	protected String getPathURL() {
		return "Comment";
	}

	/**
	 * Adds connect_type before the base request starts, so every comment request tells the server
	 * which operation it is.
	 */
	@Override
	public void requestConnectStart() {
		addData("connect_type", getConnectType());
		
		super.requestConnectStart();
	}
	
	// --------------------------------------------------
	// 등록된 컨넥션 종류 내용
	// super.requestConnectStart(); 를, 호출하기전에 연동된 컨넥션 에 종류를 알 수 있게 한다. 
	// --------------------------------------------------
	protected abstract String getConnectType();
}
