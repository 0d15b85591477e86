package com.lanmelin.core.Activity.UserEdit.UserLogin;

public class CCoreUserLoginTempFirebase extends CCoreUserLoginTemp {
	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Init Event 모음]
	protected CCoreUserLoginTempFirebase(CCoreUserLoginActivity pCoreUserLoginActivity) {
		super(pCoreUserLoginActivity);
	}


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Static Event 모음]
	public static synchronized CCoreUserLoginTempFirebase create(CCoreUserLoginActivity pCoreUserLoginActivity) {
		return new CCoreUserLoginTempFirebase(pCoreUserLoginActivity);
	}
}
