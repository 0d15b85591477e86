package com.lanmelin.core.Activity.UserEdit.UserLogin;

import android.content.Intent;

import com.lanmelin.core.Activity.Help.IHelpActivityDelegate;
import com.lanmelin.core.Activity.UserEdit.UserCreate.IUserCreateActivityDelegate;
import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.HttpConnect.Member.IMemberLoginDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserBlockAllListDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserFriendAllListDelegate;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.Popup.Notice.INoticePopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.tool.Custom.Activity.CCustomAppCompatActivity;
import com.lanmelin.tool.Location.CLocation;
import com.lanmelin.tool.Location.ILocationDelegate;

public abstract class CCoreUserLoginActivity extends CCustomAppCompatActivity implements IHelpActivityDelegate, IUserCreateActivityDelegate, INoticePopupDelegate, IChoicePopupDelegate, IMemberLoginDelegate, IMemberUserBlockAllListDelegate, IMemberUserFriendAllListDelegate, ILocationDelegate {
	// [Static define 변수]
	private static final int POPUP_CHOICE_LOCATION_EVENT = 1;
	private static final int POPUP_NOTICE_EXIT_EVENT = 1;

	// [Member 변수]
	private CCoreUserLoginTempKakao m_pCoreUserLoginTempKakao;
	private CCoreUserLoginTempFacebook m_pCoreUserLoginTempFacebook;
	private CCoreUserLoginTempGoogle m_pCoreUserLoginTempGoogle;
	private CCoreUserLoginTempFirebase m_pCoreUserLoginTempFirebase;
	private CCoreUserLoginTempConnect m_pCoreUserLoginTempConnect;


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Abstract 모음]
	protected abstract void hideLoginLayout(boolean bIsHidden);

	public abstract void release();


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Activity Result 콜백 모음]
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (getCoreUserLoginTempKakao().onActivityResult(requestCode, resultCode, data)) { return; }
		if (getCoreUserLoginTempFacebook().onActivityResult(requestCode, resultCode, data)) { return; }
		if (getCoreUserLoginTempGoogle().onActivityResult(requestCode, resultCode, data)) { return; }

		super.onActivityResult(requestCode, resultCode, data);
	}


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Property 모음]
	protected String getLoginType() { return CGlobalApplication.getInstance().getLoginType(); }

	protected CMemberFileStory getMemberFileStory() { return CGlobalApplication.getInstance().getMemberFileStory(); }

	protected CSettingFileStory getSettingFileStory() { return CGlobalApplication.getInstance().getSettingFileStory(); }

	public CCoreUserLoginTempKakao getCoreUserLoginTempKakao() {
		if (m_pCoreUserLoginTempKakao == null) { m_pCoreUserLoginTempKakao = CCoreUserLoginTempKakao.create(this); }

		return m_pCoreUserLoginTempKakao;
	}

	public CCoreUserLoginTempFacebook getCoreUserLoginTempFacebook() {
		if (m_pCoreUserLoginTempFacebook == null) { m_pCoreUserLoginTempFacebook = CCoreUserLoginTempFacebook.create(this); }

		return m_pCoreUserLoginTempFacebook;
	}

	public CCoreUserLoginTempGoogle getCoreUserLoginTempGoogle() {
		if (m_pCoreUserLoginTempGoogle == null) { m_pCoreUserLoginTempGoogle = CCoreUserLoginTempGoogle.create(this); }

		return m_pCoreUserLoginTempGoogle;
	}

	public CCoreUserLoginTempFirebase getCoreUserLoginTempFirebase() {
		if (m_pCoreUserLoginTempFirebase == null) { m_pCoreUserLoginTempFirebase = CCoreUserLoginTempFirebase.create(this); }

		return m_pCoreUserLoginTempFirebase;
	}

	public CCoreUserLoginTempConnect getCoreUserLoginTempConnect() {
		if (m_pCoreUserLoginTempConnect == null) { m_pCoreUserLoginTempConnect = CCoreUserLoginTempConnect.create(this); }

		return m_pCoreUserLoginTempConnect;
	}


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Request Method 모음]
	protected void requestLocation() {
		// location off and not asked yet: offer the location settings (didTouchChoiceState type 1)
		if (CLocation.isLocationEnabled(this) == false && getSettingFileStory().isLocationState() == false) {
			CChoicePopup.start(this, POPUP_CHOICE_LOCATION_EVENT, getString(R.string.cm_login_location_text), this);
		}
	}


	protected void requestLogin() {
		// auto login with the stored Kakao session, else the login buttons
		if (getMemberFileStory().isLoginState() && CGlobalApplication.VALUE_LOGIN_KAKAO.equals(getMemberFileStory().getLoginType())) {
			hideLoginLayout(true);
			getCoreUserLoginTempKakao().init();
			getCoreUserLoginTempKakao().requestKakaoConnect();
		} else {
			requestLoginInit();
		}
	}


	protected void requestLoginInit() {
		CGlobalApplication.getInstance().removeLoginInfo();
		hideLoginLayout(false);
	}


	public void requestLoginError() {
		requestLoginInit();
	}


	public void showExitNoticePopup(String sMessage) {
		CNoticePopup.start(getApplicationContext(), POPUP_NOTICE_EXIT_EVENT, getString(R.string.qt_notice), sMessage, getString(R.string.qt_app_exit), true, false, this);
	}
}
