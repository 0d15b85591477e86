package com.lanmelin.core.Activity.UserEdit.UserLogin;

import com.lanmelin.core.HttpConnect.Member.CMemberLoginConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserBlockAllListConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserFriendAllListConnect;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;

public class CCoreUserLoginTempConnect extends CCoreUserLoginTemp {
	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Init Event 모음]
	protected CCoreUserLoginTempConnect(CCoreUserLoginActivity pCoreUserLoginActivity) {
		super(pCoreUserLoginActivity);
	}


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Static Event 모음]
	public static synchronized CCoreUserLoginTempConnect create(CCoreUserLoginActivity pCoreUserLoginActivity) {
		return new CCoreUserLoginTempConnect(pCoreUserLoginActivity);
	}


	/***********************************************************************************************************/
	/***********************************************************************************************************/
	// [Public Method 콜백 모음]
	public void requestLogin(String sLoginID, String sLoginType, String sDeviceToken, String sLoginToken) {
		CMemberFileStory pMemberFileStory = getCoreUserLoginActivity().getMemberFileStory();

		CMemberLoginConnect.create(getContext(), getCoreUserLoginActivity()).requestLogin(getContext().getString(R.string.app_type), sLoginID, sLoginType, sDeviceToken, sLoginToken, pMemberFileStory.getCountryCode(), pMemberFileStory.getLatitude(), pMemberFileStory.getLongitude());
	}


	public void requestBlockList() {
		CMemberUserBlockAllListConnect.create(getContext(), getCoreUserLoginActivity()).requestUserBlockList(getContext().getString(R.string.app_type), getCoreUserLoginActivity().getMemberFileStory().getMemberKey());
	}


	public void requestFriendList() {
		CMemberUserFriendAllListConnect.create(getContext(), getCoreUserLoginActivity()).requestUserFriendList(getContext().getString(R.string.app_type), getCoreUserLoginActivity().getMemberFileStory().getMemberKey());
	}
}
