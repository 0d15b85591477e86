package com.lanmelin.core.Activity.UserEdit.UserLogin;

import android.content.Context;

import com.lanmelin.core.Application.CGlobalApplication;

public abstract class CCoreUserLoginTemp {
	// [Member 변수]
	private CCoreUserLoginActivity m_pCoreUserLoginActivity;


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Init Event 모음]
	protected CCoreUserLoginTemp(CCoreUserLoginActivity pCoreUserLoginActivity) {
		m_pCoreUserLoginActivity = pCoreUserLoginActivity;
	}


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Property 모음]
	protected CCoreUserLoginActivity getCoreUserLoginActivity() { return m_pCoreUserLoginActivity; }

	protected Context getContext() { return m_pCoreUserLoginActivity; }

	protected CGlobalApplication getGlobalApplication() { return CGlobalApplication.getInstance(); }


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Super Method 콜백 모음]
	protected void release() {
		m_pCoreUserLoginActivity = null;
	}
}
