package com.lanmelin.core.Activity.UserEdit.UserLogin;

import android.content.Intent;

import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.R;
import com.lanmelin.tool.Ulit.Result.CResultLog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

public class CCoreUserLoginTempGoogle extends CCoreUserLoginTemp {
	// [Static define 변수]
	private static final int CODE_REQUEST_GOOGLE_SIGN_IN = 9001;


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Init Event 모음]
	protected CCoreUserLoginTempGoogle(CCoreUserLoginActivity pCoreUserLoginActivity) {
		super(pCoreUserLoginActivity);
	}


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Static Event 모음]
	public static synchronized CCoreUserLoginTempGoogle create(CCoreUserLoginActivity pCoreUserLoginActivity) {
		return new CCoreUserLoginTempGoogle(pCoreUserLoginActivity);
	}


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Activity Result 콜백 모음]
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != CODE_REQUEST_GOOGLE_SIGN_IN) { return false; }

		try {
			GoogleSignInAccount pAccount = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);

			getGlobalApplication().setLoginID(pAccount.getId());
			getGlobalApplication().setLoginType(CGlobalApplication.VALUE_LOGIN_GOOGLE);
			getGlobalApplication().setNickName(pAccount.getDisplayName());

			getCoreUserLoginActivity().getCoreUserLoginTempConnect().requestLogin(getGlobalApplication().getLoginID(), getGlobalApplication().getLoginType(), getGlobalApplication().getDeviceToken(), pAccount.getIdToken());
		} catch (ApiException e) {
			CResultLog.Log("TEST", "google sign in failed : " + e.getStatusCode());
			getCoreUserLoginActivity().requestLoginError();
		}

		return true;
	}


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Public Method 콜백 모음]
	public void requestGoogleSignIn() {
		GoogleSignInOptions pOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getContext().getString(R.string.default_web_client_id)).build();

		getCoreUserLoginActivity().startActivityForResult(GoogleSignIn.getClient(getCoreUserLoginActivity(), pOptions).getSignInIntent(), CODE_REQUEST_GOOGLE_SIGN_IN);
	}
}
