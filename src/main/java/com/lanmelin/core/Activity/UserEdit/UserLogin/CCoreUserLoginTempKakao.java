/*
 * Connects the Kakao SDK session to the app's login flow. init registers this object as the
 * session callback. requestKakaoConnect then tries to open the session, and onSessionOpened
 * fetches the Kakao profile through kakaoSignIn. The profile's numeric ID and the type "Kakao" are
 * stored on the global application. They are then passed, with the device token and the session
 * access token, to the activity's connect helper. A profile lookup that reports an unregistered
 * account starts a sign-up request, and a successful sign-up goes back into kakaoSignIn. One
 * static adapter supplies the SDK's session and application settings.
 */
package com.lanmelin.core.Activity.UserEdit.UserLogin;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.R;
import com.lanmelin.tool.Ulit.Result.CResultLog;
import com.kakao.auth.ApiResponseCallback;
import com.kakao.auth.ApprovalType;
import com.kakao.auth.AuthType;
import com.kakao.auth.ErrorCode;
import com.kakao.auth.IApplicationConfig;
import com.kakao.auth.ISessionCallback;
import com.kakao.auth.ISessionConfig;
import com.kakao.auth.KakaoAdapter;
import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.MeResponseCallback;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;
import com.kakao.usermgmt.response.model.UserProfile;
import com.kakao.util.exception.KakaoException;

public class CCoreUserLoginTempKakao extends CCoreUserLoginTemp implements ISessionCallback {
	// [Private static 변수]
	private static CKakaoSDKAdapter m_pKakaoSDKAdapter = null;

	// [Member 변수]
	private CKakaoMeResponseCallback m_pKakaoMeResponseCallback;
	private CKakaoApiResponseCallback m_pKakaoApiResponseCallback;


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Init Event 모음]
	protected CCoreUserLoginTempKakao(CCoreUserLoginActivity pCoreUserLoginActivity) {
		super(pCoreUserLoginActivity);
	}


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Static Event 모음]
	public static synchronized CCoreUserLoginTempKakao create(CCoreUserLoginActivity pCoreUserLoginActivity) {
		return new CCoreUserLoginTempKakao(pCoreUserLoginActivity);
	}

	
	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Activity Result 콜백 모음]
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the Kakao login screen's result to the current session; the returned flag tells
		// the caller whether the session handled this request code.
		return Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data);
	}


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Property 모음]
	public static CKakaoSDKAdapter getKakaoSDKAdapter() {
		// Built on the first call only; later calls return the same adapter.
		if (m_pKakaoSDKAdapter == null) {
			m_pKakaoSDKAdapter = new CKakaoSDKAdapter();
		}

		return m_pKakaoSDKAdapter;
	}

	public CKakaoMeResponseCallback getKakaoMeResponseCallback() {
		if (m_pKakaoMeResponseCallback == null) {
			m_pKakaoMeResponseCallback = new CKakaoMeResponseCallback();
		}

		return m_pKakaoMeResponseCallback;
	}

	public CKakaoApiResponseCallback getKakaoApiResponseCallback() {
		if (m_pKakaoApiResponseCallback == null) {
			m_pKakaoApiResponseCallback = new CKakaoApiResponseCallback();
		}

		return m_pKakaoApiResponseCallback;
	}


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Private Method 콜백 모음]
	private void kakaoSignIn() {
        // Asks for the signed-in user's profile; the SDK answers later through one of the three
        // callbacks below.
        UserManagement.getInstance().me(new MeV2ResponseCallback() {
            @Override
            public void onSuccess(MeV2Response result) {
                Log.i("TEST","onSuccess : "+result);

                CResultLog.Log("TEST","onSuccess : "+result.getNickname());
                CResultLog.Log("TEST","onSuccess : "+result.getProfileImagePath());
                CResultLog.Log("TEST","onSuccess : "+result.getThumbnailImagePath());
                CResultLog.Log("TEST","onSuccess : "+result.getProperties());
                // Both values are written to the global application before requestLogin, because
                // that call reads them back through the getters; an ID of 12345 is stored as the
                // string "12345".
                getGlobalApplication().setLoginID(String.valueOf(result.getId()));
                getGlobalApplication().setLoginType("Kakao");

                // The access token is read from the currently open session, so this only works
                // while that session is still open.
                getCoreUserLoginActivity().getCoreUserLoginTempConnect().requestLogin( getGlobalApplication().getLoginID(), getGlobalApplication().getLoginType(), getGlobalApplication().getDeviceToken(), Session.getCurrentSession().getTokenInfo().getAccessToken());
            }

            @Override
            public void onSessionClosed(ErrorResult errorResult) {
                Log.i("TEST","onSessionClosed : "+errorResult);
            }

            @Override
            public void onFailure(ErrorResult errorResult) { CResultLog.Log("failed to get user info. msg=" + errorResult);

                // Only code -777 gives the user feedback, a network-error toast; any other code is
                // only logged.
                int nResultCode = errorResult.getErrorCode();

                if (nResultCode == -777) { getCoreUserLoginActivity().showToastMessage(getContext().getString(R.string.qt_error_network)); }
            }
        });
	}

	
	private void kakaoSignUp() {
		CResultLog.Log("kakaoSignUp");
		
		// Asks Kakao to register the account; the returned ID is not used, because kakaoSignIn
		// fetches the full profile again.
		UserManagement.getInstance().requestSignup(new ApiResponseCallback<Long>() {  
		    @Override
		    public void onSuccess(Long userId) {

		    	kakaoSignIn();
		    }
		    @Override
		    public void onSessionClosed (ErrorResult errorResult) {
		    	CResultLog.Log("ErrorResult onSessionClosed");
		    }

		    @Override
		    public void onNotSignedUp() {
		    	CResultLog.Log("ErrorResult onNotSignedUp");
		    } // 가입되지 않은 계정
		}, null);
	}
	

	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Public Method 콜백 모음]
	public void requestKakaoConnect() {
		// A false result means the session could not be opened from stored state, and the activity
		// is told the login failed; on true, the outcome arrives later through onSessionOpened or
		// onSessionOpenFailed.
		if (Session.getCurrentSession().checkAndImplicitOpen() == false) {
			getCoreUserLoginActivity().requestLoginError(); 
		}
	}
	
	
	public void requestKakaoConnectClear() {
		// Clearing first stops this object from being registered twice, so calling init again does
		// not make onSessionOpened fire twice for one opening.
		Session.getCurrentSession().clearCallbacks();
		Session.getCurrentSession().addCallback(this);
	}


	public void requestKakaoSignOut() {
		// Logout is requested only when the session can be opened, and the null callback means its
		// result is not observed.
		if (Session.getCurrentSession().checkAndImplicitOpen() == true) {
			UserManagement.getInstance().requestLogout(null);
		}
	}


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Super Method 콜백 모음]
	public void init() {
		// Must run before the Kakao login starts, or this object will not receive the session
		// events.
		this.requestKakaoConnectClear();
	}

	
	@Override
	protected void release() {
		// Removes all session callbacks so the SDK stops calling into this object after it is
		// released.
		Session.getCurrentSession().clearCallbacks();
		
		super.release();
	}
	
	
	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Delegate 콜백 모음]
	@Override
	public void onSessionOpened() {
		CResultLog.Log("onSessionOpened");
		// An opened session goes straight to the profile lookup that finishes the app login.
		this.kakaoSignIn();
	}
    
	
	@Override
	public void onSessionOpenFailed(KakaoException exception) {
		CResultLog.Log("onSessionOpenFailed");
		// A failed opening is reported to the activity the same way as a session that could not be
		// opened at all.
		getCoreUserLoginActivity().requestLoginError();
	}


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [공통 로직 클래스 모음]
	private class CKakaoMeResponseCallback extends MeResponseCallback {
		@Override
		public void onSuccess(final UserProfile userProfile) {
			CResultLog.Log("TEST","onSuccess : "+userProfile.getEmail());
			CResultLog.Log("TEST","onSuccess : "+userProfile.getNickname());
			CResultLog.Log("TEST","onSuccess : "+userProfile.getProfileImagePath());
			CResultLog.Log("TEST","onSuccess : "+userProfile.getThumbnailImagePath());
			CResultLog.Log("TEST","onSuccess : "+userProfile.getUUID());
			CResultLog.Log("TEST","onSuccess : "+userProfile.getEmailVerified());
            CResultLog.Log("TEST","onSuccess : "+userProfile.getProperties());


            // Same hand-off as kakaoSignIn: ID and type are stored first because requestLogin
            // reads them back, but here the token comes from getAccessToken.
            getGlobalApplication().setLoginID(String.valueOf(userProfile.getId()));
            getGlobalApplication().setLoginType("Kakao");

            getCoreUserLoginActivity().getCoreUserLoginTempConnect().requestLogin( getGlobalApplication().getLoginID(), getGlobalApplication().getLoginType(), getGlobalApplication().getDeviceToken(), Session.getCurrentSession().getAccessToken());
		}

		@Override
		public void onSessionClosed(ErrorResult errorResult) {
			CResultLog.Log("onSessionClosed");

			// A session that closes during the profile lookup counts as a failed login.
			getCoreUserLoginActivity().requestLoginError();
		}

		@Override
		public void onNotSignedUp() {
			// An account that is not yet registered is signed up, and a successful sign-up repeats
			// the profile lookup through kakaoSignIn.
			kakaoSignUp();
		} // 가입 X

		@Override
		public void onFailure(ErrorResult errorResult) {
			String sErrorMessage = "failed to get user info. Message = " + errorResult;
			// Maps the raw integer code to the SDK's ErrorCode enum; only CLIENT_ERROR_CODE shows
			// the exit notice, and every other code is ignored.
			ErrorCode nErrorCode = ErrorCode.valueOf(Integer.valueOf(errorResult.getErrorCode()));

			// Message 출력
			if (nErrorCode == ErrorCode.CLIENT_ERROR_CODE) { getCoreUserLoginActivity().showExitNoticePopup(sErrorMessage); }
		}
	}


	/**
	 * Sign-up callback with the same success path as the anonymous one in kakaoSignUp, plus a
	 * failure handler that shows the exit notice only for CLIENT_ERROR_CODE.
	 */
	private class CKakaoApiResponseCallback extends ApiResponseCallback<Long> {
		@Override
		public void onSuccess(Long userId) {
			kakaoSignIn();
		}

		@Override
		public void onSessionClosed(ErrorResult errorResult) {
			CResultLog.Log("ErrorResult onSessionClosed");
		} // 세션 종료

		@Override
		public void onNotSignedUp() {
			CResultLog.Log("ErrorResult onNotSignedUp");
		} // 가입되지 않은 계정

		@Override
		public void onFailure(ErrorResult errorResult) {
			String sErrorMessage = "UsermgmtResponseCallback : failure : " + errorResult;
			ErrorCode nErrorCode = ErrorCode.valueOf(Integer.valueOf(errorResult.getErrorCode()));

			// Message 출력
			if (nErrorCode == ErrorCode.CLIENT_ERROR_CODE) { getCoreUserLoginActivity().showExitNoticePopup(sErrorMessage); }
		}
	}

	/**
	 * Supplies the SDK configuration; the private constructor leaves getKakaoSDKAdapter as the
	 * only way to get an instance.
	 */
	public static class CKakaoSDKAdapter extends KakaoAdapter implements ISessionConfig, IApplicationConfig {
		private CKakaoSDKAdapter() {}

		@Override
		public AuthType[] getAuthTypes() {
			// KAKAO_LOGIN_ALL lets the SDK offer every Kakao login method it supports.
			return new AuthType[] { AuthType.KAKAO_LOGIN_ALL };
		}

		@Override
		public boolean isUsingWebviewTimer() { return false; }

		@Override
		public ApprovalType getApprovalType() {
			return ApprovalType.INDIVIDUAL; 
		}

		@Override
		public boolean isSaveFormData() { return true; }

		@Override
		public boolean isSecureMode() { return false; }

		/**
		 * One object implements both configuration interfaces, so both getters return this object.
		 */
		@Override
		public ISessionConfig getSessionConfig() { return this; }

		@Override
		public IApplicationConfig getApplicationConfig() { return this; }

		/**
		 * Returns the global application's context, so the adapter is not tied to any activity.
		 */
		@Override
		public Context getApplicationContext() { return CGlobalApplication.getInstance().getApplicationContext(); }
	}
}
