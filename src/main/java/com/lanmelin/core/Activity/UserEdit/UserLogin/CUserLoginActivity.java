/*
 * Login screen that connects three sign-in buttons to the Kakao, Facebook and Google helpers and
 * turns the server's login reply into stored member data. start records an optional static
 * delegate and then launches the screen. A reply with no block flag saves the profile, requests
 * the block and friend lists, and moves on to the main screen. Block flags "1" and "2" show a
 * report notice instead. Error code -1 opens account creation, and its result comes back through
 * the user-create callbacks and is handled like a login reply.
 */
package com.lanmelin.core.Activity.UserEdit.UserLogin;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.provider.Settings;
import android.view.View;

import com.lanmelin.core.Activity.Main.CMainActivity;
import com.lanmelin.core.Activity.UserEdit.UserCreate.CUserCreateActivity;
import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.Popup.ReportNotice.CReportNoticePopup;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CUserSecurePreferences;
import com.lanmelin.tool.Ulit.Result.CResultLog;
import com.lanmelin.tool.Ulit.Result.CResultText;
import com.kakao.usermgmt.LoginButton;

import java.util.List;
import java.util.Map;

public class CUserLoginActivity extends CCoreUserLoginActivity { 
	// [Static define 변수]
	private static int[] LOGIN_BUTTON_ID_LIST = new int[] { R.id.login_kakao_button, R.id.login_face_book_login_button, R.id.login_google_login_button };
	
	// [Private static 변수]
	private static IUserLoginActivityDelegate m_pUserLoginActivityDelegate;

	// [Member 변수]
	private LoginButton m_pKakaoOriginalLoginButton;


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Static Event 모음]
	public static void start(Context pContext, IUserLoginActivityDelegate pDelegate) {
		// Recorded before launch so that didFinishUserCreateInfoResult can forward results to the
		// caller.
		CUserLoginActivity.setUserLoginActivityDelegate(pDelegate);

		Intent _intent = new Intent(pContext, CUserLoginActivity.class);
		_intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// Needed when pContext is not an Activity, such as an application context.
		_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		pContext.startActivity(_intent);
	}


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Init Event 모음]
	@Override
	protected int getResourceID() { return R.layout.activity_login; }
	

	@Override
	protected void create() {
		this.createButton();
		this.requestLocation();
        this.requestLogin();

	}


	private void createButton() {
		// The SDK's own login button, which the custom Kakao button triggers through performClick;
		// if the layout lacks this view, the Kakao click does nothing.
		m_pKakaoOriginalLoginButton = (LoginButton)findViewById(R.id.login_kakao_original_button);

		for (int nButtonID : LOGIN_BUTTON_ID_LIST) {  findViewById(nButtonID).setOnClickListener(this); }
    }
	
	
	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Static Property 모음]
	private static IUserLoginActivityDelegate getUserLoginActivityDelegate() { return m_pUserLoginActivityDelegate; }
	private static void setUserLoginActivityDelegate(IUserLoginActivityDelegate pUserLoginActivityDelegate) { m_pUserLoginActivityDelegate = pUserLoginActivityDelegate; }

	
	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Member Property 모음]
	@Override
	protected void hideLoginLayout(boolean bIsHidden) { findViewById(R.id.login_layout).setVisibility(bIsHidden == true ? View.GONE : View.VISIBLE); }


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Style Event 모음]
	protected void showMainEvent() {
    	// Reaching the main screen takes the same path as finishing help: the flag is saved, the
    	// main screen starts, the helpers are released, and this screen finishes.
    	didFinishHelpEvent();
    }
	
	
	protected void showUserCreateActivity() {
		// This activity is passed as the delegate, so the creation screen reports back through
		// didFinishUserCreateInfoResult or didFinishUserCreateCancel.
		CUserCreateActivity.start(getApplicationContext(), this);
	}
	
	
	@Override
	public void onClick(View pView) {
		super.onClick(pView);
		
		// 카카오톡 로그인
		if (pView.getId() == R.id.login_kakao_button) {
			if (m_pKakaoOriginalLoginButton != null) {
				// init clears and re-registers the Kakao session callback before the SDK button
				// starts the login, so the opened session reaches this screen's helper.
				getCoreUserLoginTempKakao().init();
				m_pKakaoOriginalLoginButton.performClick();
			}
		} else if (pView.getId() == R.id.login_face_book_login_button) {
			// 페이스북 로그인
			getCoreUserLoginTempFacebook().init();
			getCoreUserLoginTempFacebook().requestFacebookSignIn();
		} else if (pView.getId() == R.id.login_google_login_button) {
			// 구글 로그인
			getCoreUserLoginTempGoogle().requestGoogleSignIn();
		}
	}

	
	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Delegate 콜백 모음]
	@Override
	public void didFinishHelpEvent() {
		getSettingFileStory().setHelpState(true);
		CMainActivity.start(getApplicationContext());
		
		// The helpers are released before finish, and the Kakao helper removes its session
		// callbacks.
		release();
		finish();
	}
	
	
	@Override
	public void didFinishUserCreateInfoResult(Map<String, String> mapResult) { 
		CResultLog.Log("TEST", "ACTIVITY USER LOGIN didFinishUserCreateInfoResult" );

		if (getUserLoginActivityDelegate() != null) {
			// The outside delegate is optional; the result is handled as a login reply either way.
			getUserLoginActivityDelegate().didFinishUserLoginInfoResult(mapResult);
		}
		
		this.didFinishLoginInfo(mapResult);
	}
	
	
	@Override
	public void didFinishUserCreateCancel() {
		// Cancelling account creation starts the login flow again.
		this.requestLoginInit();
	}
	

	@Override
	public void didTouchNoticeEvent(int nMsgType) {
		// Type 1 is the type used by the notices in didFinishLoginError, whose button closes this
		// screen.
		if (nMsgType == 1) { finish(); }
	}
	
	
	@Override
	public void didTouchChoiceState(boolean bIsOkBtn, int nMsgType) { 
		if (nMsgType == 1) {
			// The location flag is set to true whichever button was pressed; only OK opens the
			// system location settings, with request code 5.
			getSettingFileStory().setLocationState(true);
			
			if (bIsOkBtn == true) {
				Intent _intent =  new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivityForResult(_intent, 5);
			} else {
				getSettingFileStory().setLocationState(true);
			}
		}
	}
	
	
	@Override
	public void didFinishLoginInfo(Map<String, String> mapResult) {
		CGlobalApplication.getInstance().sendEventGoogleAnalytics("로그인", "로그인 완료");
		
		// The flag goes through CResultText.checkBlankChangeData with an empty default: "" and "0"
		// mean an unblocked account, "1" and "2" show report notices, and any other value does
		// nothing.
		String strBlock = CResultText.checkBlankChangeData(mapResult.get("block"), "");
		
		if (strBlock.equals("") || strBlock.equals("0")) {
			// The user ID is kept both in secure preferences and in the member store.
			CUserSecurePreferences.create(this).setUserID(mapResult.get("user_id"));
			
			getMemberFileStory().setLoginType(getLoginType());
			getMemberFileStory().setMemberKey(mapResult.get("user_id"));
			getMemberFileStory().setUserNickName(mapResult.get("nick_name"));
			getMemberFileStory().setUserGender(mapResult.get("gender"));
			getMemberFileStory().setUserGenderImageType(mapResult.get("default_image"));
			getMemberFileStory().setUserAge(mapResult.get("age"));
			getMemberFileStory().setCountryCode(mapResult.get("country"));
			getMemberFileStory().setUserMessage(mapResult.get("message"));
			// Integer.valueOf throws NumberFormatException if any of these five fields is missing
			// or not a whole number, which stops the rest of this branch.
			getMemberFileStory().setUserLikeCount(Integer.valueOf(mapResult.get("like_count")));
			getMemberFileStory().setUserPoint(Integer.valueOf(mapResult.get("point")));
			getMemberFileStory().setUserDiamond(Integer.valueOf(mapResult.get("diamond")));
			getMemberFileStory().setDealDiamond(Integer.valueOf(mapResult.get("deal_diamond")));
			getMemberFileStory().setDealTime(Integer.valueOf(mapResult.get("deal_timer")));
			getMemberFileStory().setOriginalImageUrl(mapResult.get("upload_o"));
			getMemberFileStory().setThumbnailImageUrl(mapResult.get("upload_t"));
			
			getMemberFileStory().setWebRtcToken(mapResult.get("cam_token"));
			
			getMemberFileStory().setLoginState(true);

			// Both lists arrive later and are added by didFinishUserBlockListResult and
			// didFinishMemberFriendListResult.
			getCoreUserLoginTempConnect().requestBlockList();
			getCoreUserLoginTempConnect().requestFriendList();

			showMainEvent();
		} else if (strBlock.equals("1")) {
			CReportNoticePopup.start(this);
		} else if (strBlock.equals("2")) {
			// Flag "2" also passes the block date to the notice.
			CReportNoticePopup.start(this, strBlock, mapResult.get("block_date"));
		}
	}
	
	
	@Override
	public void didFinishLoginError(int nErrorCode) {
        switch (nErrorCode) {
            case -1:
                // Code -1 leads to account creation; the new account's data returns through
                // didFinishUserCreateInfoResult.
                this.showUserCreateActivity();
                break;
            case -4:
                // The placeholder becomes an HTML line break; notices of type 1 close this screen
                // when touched, through didTouchNoticeEvent.
                String user_id = getString(R.string.cm_login_report_review_title_text).replace("[*]", "<br />");
                CNoticePopup.start(getApplicationContext(), 1, getString(R.string.qt_notice), user_id, getString(R.string.qt_app_exit), true, false, this);
                break;
            case -8:
                String strMessage = getString(R.string.cm_report_notice_popup_state_03_message_text).replace("[***]", "<br />");
                CNoticePopup.start(getApplicationContext(), 1, getString(R.string.cm_report_notice_popup_state_03_title_text), strMessage, getString(R.string.qt_app_exit), true, false, this);
                break;
            default:
                // Any other code, including zero, shows the general network-error toast.
                this.showToastMessage(getString(R.string.qt_error_network));
                break;
        }
	}


	@Override
	public void didFinishLoginBlock(String sResultData) {}


	@Override
	public void didFinishUserBlockListResult(List<String> arrDataList) {
		// Adds the IDs one at a time; an empty list changes nothing.
		for (String sUserID : arrDataList) { getMemberFileStory().addBlockID(sUserID); }
	}


	@Override
	public void didFinishUserBlockListError(int nErrorCode) { }



	@Override
	public void didFinishMemberFriendListResult(List<String> arrDataList) {
		for (String sUserID : arrDataList) { getMemberFileStory().addFriendID(sUserID); } 
	}


	@Override
	public void didFinishMemberFriendListError(int nErrorCode) { }


	@Override
	public void requestLocationResult(Location pLocation, String sCountry) { }


	@Override
	public void requestLocationTimeout() { }


	@Override
	public void requestLocationError() { }


	@Override
	public void release() {
		// Releases all five login helpers, with Kakao last; the Kakao helper removes its session
		// callbacks.
		getCoreUserLoginTempConnect().release();
		getCoreUserLoginTempFirebase().release();
		getCoreUserLoginTempFacebook().release();
		getCoreUserLoginTempGoogle().release();
		getCoreUserLoginTempKakao().release();
	}


	@Override
	protected void onDestroy() {
		CResultLog.Log("TEST", "onDestroy");
		super.onDestroy();
	}
}
