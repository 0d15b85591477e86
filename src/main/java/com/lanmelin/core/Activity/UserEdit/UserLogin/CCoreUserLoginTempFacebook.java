package com.lanmelin.core.Activity.UserEdit.UserLogin;

import android.content.Intent;

import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.tool.Ulit.Result.CResultLog;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

public class CCoreUserLoginTempFacebook extends CCoreUserLoginTemp implements FacebookCallback<LoginResult> {
	// [Member 변수]
	private CallbackManager m_pCallbackManager;


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Init Event 모음]
	protected CCoreUserLoginTempFacebook(CCoreUserLoginActivity pCoreUserLoginActivity) {
		super(pCoreUserLoginActivity);
	}


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Static Event 모음]
	public static synchronized CCoreUserLoginTempFacebook create(CCoreUserLoginActivity pCoreUserLoginActivity) {
		return new CCoreUserLoginTempFacebook(pCoreUserLoginActivity);
	}


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Activity Result 콜백 모음]
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return getCallbackManager().onActivityResult(requestCode, resultCode, data);
	}


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Property 모음]
	private CallbackManager getCallbackManager() {
		if (m_pCallbackManager == null) {
			m_pCallbackManager = CallbackManager.Factory.create();
		}

		return m_pCallbackManager;
	}


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Public Method 콜백 모음]
	public void requestFacebookSignIn() {
		LoginManager.getInstance().logInWithReadPermissions(getCoreUserLoginActivity(), Arrays.asList("public_profile"));
	}


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Super Method 콜백 모음]
	public void init() {
		LoginManager.getInstance().registerCallback(getCallbackManager(), this);
	}


	@Override
	protected void release() {
		LoginManager.getInstance().unregisterCallback(getCallbackManager());

		super.release();
	}


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Delegate 콜백 모음]
	@Override
	public void onSuccess(LoginResult loginResult) {
		getGlobalApplication().setLoginID(loginResult.getAccessToken().getUserId());
		getGlobalApplication().setLoginType(CGlobalApplication.VALUE_LOGIN_FACEBOOK);

		getCoreUserLoginActivity().getCoreUserLoginTempConnect().requestLogin(getGlobalApplication().getLoginID(), getGlobalApplication().getLoginType(), getGlobalApplication().getDeviceToken(), loginResult.getAccessToken().getToken());
	}


	@Override
	public void onCancel() {
		getCoreUserLoginActivity().requestLoginError();
	}


	@Override
	public void onError(FacebookException exception) {
		CResultLog.Log("TEST", "facebook onError : " + exception);
		getCoreUserLoginActivity().requestLoginError();
	}
}
