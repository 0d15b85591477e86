/*
 * Hosts the main screen: a ViewPager of settings, message, member, camera and call fragments that
 * opens on the camera page. The fragments are added to the adapter in the same order as
 * E_MAIN_VIEW_PAGER_TYPE, so each enum ordinal is its page index. Selecting a page updates
 * m_nCurrentIndex, keeps the screen on for the last two pages and starts the call flow on the last
 * one. The camera fragment reports its filter state through requestFireViewOpen, and onTouch and
 * onBackPressed read that state. A local receiver, registered from onStart to onStop, reloads the
 * message list.
 */
package com.lanmelin.core.Activity.Main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.jalrinix.rtclib.Settings;
import com.lanmelin.core.Activity.Cam.CCamActivity;
import com.lanmelin.core.Activity.Cam.IMainCamActivityDelegate;
import com.lanmelin.core.Activity.Main.Call.CCallFragment;
import com.lanmelin.core.Activity.Main.Camera.CCameraFragment;
import com.lanmelin.core.Activity.Main.Camera.ICameraFragmentDelegate;
import com.lanmelin.core.Activity.Main.Member.CMemberFragment;
import com.lanmelin.core.Activity.Main.Message.CMessageFragment;
import com.lanmelin.core.Activity.Main.Setting.CSettingFragment;
import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.Application.IGlobalApplicationDelegate;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.tool.Ulit.Result.CResultLog;

import java.util.HashMap;

public class CMainActivity extends CCoreMainActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener, IMainViewDelegate, ICameraFragmentDelegate, IMainCamActivityDelegate, IGlobalApplicationDelegate, IChoicePopupDelegate
{
	/**
	 * Intent extra read by isMessageMove; when true, the activity jumps to the message page and
	 * skips the version check.
	 */
	private static final String KEY_MESSAGE_MOVE_STATE = "MESSAGE_MOVE_STATE";

	private CMainViewPager m_pMainViewPager;

	private CSettingFragment m_pSettingFragment;
	private CMessageFragment m_pMessageFragment;    // 메세지
	
	private CMemberFragment m_pMemberFragment;
	private CCameraFragment m_pCameraFragment;
	private CCallFragment m_pCallFragment;

	/**
	 * Set only through requestFireViewOpen, from the same flag that locks the pager.
	 */
	private boolean m_bFilterOpenState;

	/**
	 * Height of the open filter, measured up from the pager's bottom edge in onTouch.
	 */
	private float m_fFilterViewHeight;

	/**
	 * Page index tracked by onPageSelected; it is seeded with the camera index because the first
	 * setCurrentItem runs before the listener is added.
	 */
	private int m_nCurrentIndex;

	private CBroadcastReceiver m_pBroadcastReceiver;

	public enum E_MAIN_VIEW_PAGER_TYPE
	{
		SETTING,
		MESSAGE,
		MEMBER,
		CAMERA,
		CALL
	}

	public static void start(Context pActivity)
	{
		start(pActivity, false);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context start this screen, and CLEAR_TOP removes
	 * activities above an existing instance in the task.
	 */
	public static void start(Context pActivity, boolean bMessageMove)
	{
		Intent nIntent = null;

		nIntent = new Intent(pActivity, CMainActivity.class);
		nIntent.putExtra(KEY_MESSAGE_MOVE_STATE, bMessageMove);
		nIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		nIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		pActivity.startActivity(nIntent);
	}

	private int getCurrentIndex()
	{
		return m_nCurrentIndex;
	}

	private float getFilterViewHeight()
	{
		return m_fFilterViewHeight;
	}

	@Override
	public void onBackPressed()
	{
		// An open filter on the camera page takes the back press and is closed; otherwise the base
		// class handles it.
		if (getCameraFragment().getMainSearchOptionView() != null && getCameraFragment().getMainSearchOptionView().isFilterOpenState() == true && isCameraPage() == true)
		{
			getCameraFragment().getMainSearchOptionView().requestFilterClose();
		}
		else
		{
			super.onBackPressed();
		}
	}

	/**
	 * Lazily creating one instance matters: onStop must unregister the same object that onStart
	 * registered.
	 */
	private CBroadcastReceiver getBroadcastReceiver()
	{
		if (m_pBroadcastReceiver == null)
		{
			m_pBroadcastReceiver = new CBroadcastReceiver();
		}
		return m_pBroadcastReceiver;
	}

	private class CBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context pContext, Intent pIntent)
		{
			// The map is used either as a whole for a room reload or only for its room_id entry,
			// depending on PUSH_TYPE.
			HashMap pMessageInfo = (HashMap) pIntent.getSerializableExtra("MESSAGE_DATA");
			CResultLog.Log("TEST", "pMessageInfo : " + pMessageInfo);
			switch (pIntent.getStringExtra("PUSH_TYPE"))
			{
				case "MESSAGE":
					getMessageFragment().getMessageAdapter().reloadRoomCheckData(pMessageInfo, true);
					break;
				case "MESSAGE_EXIT":
					getMessageFragment().getMessageAdapter().reloadRoomExit((String) pMessageInfo.get("room_id"));
					break;
			}
		}
	}

	@Override
	protected int getResourceID()
	{
		return R.layout.activity_main;
	}

	@Override
	protected void onStart()
	{
		Context pContext = null;
		LocalBroadcastManager pLocalBroadcastManager = null;
		IntentFilter pIntentFilter = null;

		super.onStart();
		pContext = getApplicationContext();
		pLocalBroadcastManager = LocalBroadcastManager.getInstance(pContext);
		pIntentFilter = new IntentFilter("REGISTRATION_MESSAGE_RELOAD");
		// Registered on the application context and removed again in onStop, so reloads arrive
		// only while the activity is started.
		pLocalBroadcastManager.registerReceiver(getBroadcastReceiver(), pIntentFilter);
	}

	@Override
	protected void onStop()
	{
		Context pContext = null;
		LocalBroadcastManager pLocalBroadcastManager = null;

		pContext = getApplicationContext();
		pLocalBroadcastManager = LocalBroadcastManager.getInstance(pContext);
		pLocalBroadcastManager.unregisterReceiver(getBroadcastReceiver());
		super.onStop();
	}

	protected CSettingFragment getSettingFragment()
	{
		if (m_pSettingFragment == null)
		{
			m_pSettingFragment = CSettingFragment.create(this);
		}
		return m_pSettingFragment;
	}

	/**
	 *
	 * @return CMessageFragment
	 */
	protected CMessageFragment getMessageFragment()
	{
		if (m_pMessageFragment == null)
		{
			m_pMessageFragment = CMessageFragment.create(this);
		}
		return m_pMessageFragment;
	}

	protected CMemberFragment getMemberFragment()
	{
		if (m_pMemberFragment == null)
		{
			m_pMemberFragment = CMemberFragment.create(this);
		}
		return m_pMemberFragment;
	}

	/**
	 *
	 * @return CCameraFragment Instance
	 */
	protected CCameraFragment getCameraFragment()
	{
		if (m_pCameraFragment == null)
		{
			m_pCameraFragment = CCameraFragment.create(this, this);
		}
		return m_pCameraFragment;
	}

	/**
	 *
	 * @return CCallFragment Instance
	 */
	protected CCallFragment getCallFragment()
	{
		if (m_pCallFragment == null)
		{
			m_pCallFragment = CCallFragment.create();
		}
		return m_pCallFragment;
	}

	@Override
	protected CMainViewPager getMainViewPager()
	{
		if (m_pMainViewPager == null)
		{
			m_pMainViewPager = findViewById(R.id.main_view_pager);
		}
		return m_pMainViewPager;
	}

	@Override
	protected void init()
	{
		super.init();

		// These are static fields of the rtc library's Settings, so the size applies to every
		// later video session in the process.
		Settings.Video.WIDTH = 480;
		Settings.Video.HEIGHT = 640;

		// GoogleAnalytics Screen Report
		CGlobalApplication.getInstance().sendEventGoogleAnalytics("메인 화면", "메인 화면 시작");
	}

	@Override
	protected void create()
	{
		CGlobalApplication.getInstance().setGlobalApplicationDelegate(this);
		// Paired with setAppState(false) in onDestroy.
		getSettingFileStory().setAppState(true);

		createFragment();

		// 메세지에서 메인으로 복귀 했을때는 업데이트해당하지않다.
		if (isMessageMove() == false)
		{
			// 업데이트하고자 하는 버전 체크
			requestVersion();
		}
	}

	private void createFragment()
	{
		// The order of addItem calls must match E_MAIN_VIEW_PAGER_TYPE, because
		// didTouchViewPagerMoveType passes ordinal() as the page index; here SETTING is 0 and CALL
		// is 4.
		getPagerAdapter().addItem(getSettingFragment());        // 설정 리스트
		getPagerAdapter().addItem(getMessageFragment());        // 메세지
		getPagerAdapter().addItem(getMemberFragment());        // 회원문의
		getPagerAdapter().addItem(getCameraFragment());            // 카메라 뷰
		getPagerAdapter().addItem(getCallFragment());

		createViewPager();
	}

	/**
	 * ViewPager 초기 상태 생성
	 */
	private void createViewPager()
	{
		// 첫 오픈시 카메라 페이지로 이동한다
		setCurrentIndex(getCameraFragmentIndex());
		// The page-change listener is added after this initial setCurrentItem, so onPageSelected
		// is not called for it, and setCurrentIndex above stands in for it.
		getMainViewPager().setAdapter(getPagerAdapter());
		getMainViewPager().setOffscreenPageLimit(getMainPageLimit());
		getMainViewPager().setCurrentItem(getCameraFragmentIndex(), false);
		getMainViewPager().addOnPageChangeListener(this);
		getMainViewPager().setOnTouchListener(this);

		// 푸시 -> 메세지 -> 메인으로 이동
		if (isMessageMove() == true)
		{
			// This runs after the listener is attached, so moving to MESSAGE goes through
			// onPageSelected and updates the index.
			didTouchViewPagerMoveType(E_MAIN_VIEW_PAGER_TYPE.MESSAGE);
		}
	}

	/**
	 * 푸시로 메인 페이지로 이동을 했는지 확인한다.
	 */
	protected boolean isMessageMove()
	{
		return getIntent().getBooleanExtra(KEY_MESSAGE_MOVE_STATE, false);
	}

	@Override
	protected void showVideoActivity()
	{
		if (getCameraFragment().isSearchPayState() == true)
		{
			CCamActivity.start(this, this);
		}
		else
		{
			showToastMessage(getString(R.string.qt_not_point));
		}
	}

	@Override
	public boolean onTouch(View pView, MotionEvent pMotionEvent)
	{
		int nHeight;

		// 필터가 열린 카메라 페이지에서는 필터 영역 터치 시 스크롤을 막는다.
		if (isCameraPage() == true && isFilterOpenState() == true)
		{
			// Distance of the touch from the pager's bottom edge; with a height of 1000 and y of
			// 800 it is 200, and a 300-high filter then counts the touch as inside the filter.
			nHeight = getMainViewPager().getHeight() - (int) pMotionEvent.getY();
			if (getFilterViewHeight() > nHeight)
			{
				// The touch is consumed and swiping stays locked while it lands on the filter; a
				// touch above the filter closes it and falls through to unlock.
				getMainViewPager().setScrollLock(true);
				return true;
			}
			else
			{
				getCameraFragment().requestFilterClose();
			}
		}
		getMainViewPager().setScrollLock(false);
		return false;
	}

	/**
	 * 필터 오픈 상태를 세팅한다.
	 */
	private void setFilterOpenState(boolean bFilterOpenState)
	{
		m_bFilterOpenState = bFilterOpenState;
	}

	private void setCurrentIndex(int nCurrentIndex)
	{
		m_nCurrentIndex = nCurrentIndex;
	}

	/**
	 * 필터 오픈 상태를 값을 체크한다.
	 */
	private boolean isFilterOpenState()
	{
		return m_bFilterOpenState;
	}

	/**
	 * 실시간 영상 페이지 인지 확인한다.
	 */
	private boolean isCameraPage()
	{
		// True only when the tracked index equals the camera fragment's index.
		return !(getCurrentIndex() != getCameraFragmentIndex());
	}

	@Override
	public void onPageScrolled(int nPosition, float pPositionOffset, int nPositionOffsetPixels)
	{

	}

	@Override
	public void onPageSelected(int nPosition)
	{
		setCurrentIndex(nPosition);
		// 카메라 페이지와 통화 페이지에서는 스크린 켜지게 처리
		if (getPagerAdapter().getCount() - 2 <= nPosition)
		{
			requestScreenON();
		}
		else
		{
			requestScreenOFF();
		}


		// 통화 요청 및 카메라 연결
		if (getPagerAdapter().getCount() == nPosition + 1)
		{
			CResultLog.Log("TEST", "getPagerAdapter");
			// 카메라 권한이 없을시
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED)
			{
				// Without camera permission, the call page is reset after 100 ms, and the
				// rationale popup is shown only when the system says a rationale applies.
				getMainHandler().postDelayed(getCallInit(), 100);

				// 카메라 권한이 거절일 경우
				if ( ActivityCompat.shouldShowRequestPermissionRationale(CMainActivity.this, Manifest.permission.CAMERA) ) {
					CChoicePopup.start(this, 2, getString(R.string.cm_permission_camera_text).replace("[*]", "\n"), CMainActivity.this);
				}
			}
			else
			{
				// 페이징을 막고 영상통화를 시작한다.
				getMainViewPager().setPagingDisabled();
				showCallStart();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int nState)
	{

	}

	@Override
	public void didTouchViewPagerMoveType(E_MAIN_VIEW_PAGER_TYPE pType)
	{
		if (pType.equals(E_MAIN_VIEW_PAGER_TYPE.MEMBER))
		{
			if (getMemberFragment() != null)
			{
				getMemberFragment().requestViewPagerInit();
			}
		}
		// setCurrentItem smooth-scrolls and fires onPageSelected, so the screen-on and call logic
		// runs for pages moved to in code as well.
		getMainViewPager().setCurrentItem(pType.ordinal());
	}

	@Override
	public void requestFireViewOpen(boolean bViewPagerLock, float fHeight)
	{
		// The lock flag doubles as the filter-open state, and the height is kept for the hit test
		// in onTouch.
		getMainViewPager().setScrollLock(bViewPagerLock);
		setFilterOpenState(bViewPagerLock);
		setFilterViewHeight(fHeight);
	}

	/**
	 * 필터의 높이를 저장 한다.
	 */
	private void setFilterViewHeight(float fFilterViewHeight)
	{
		m_fFilterViewHeight = fFilterViewHeight;
	}

	@Override
	public void didRequestChatRecordMoveEvent()
	{
		didTouchViewPagerMoveType(E_MAIN_VIEW_PAGER_TYPE.MEMBER);
	}

	@Override
	public void didFinishDeviceToken(String pDeviceToken)
	{
		// The token is stored only when it differs from the one already saved.
		if (!CGlobalApplication.getInstance().getMemberFileStory().getDeviceToken().equals(pDeviceToken))
		{
			CGlobalApplication.getInstance().getMemberFileStory().setDeviceToken(pDeviceToken);
		}
	}

	@Override
	protected boolean isDoubleBackKey()
	{
		return true;
	}

	@Override
	public void onLoggedIn()
	{
		CResultLog.Log("TEST", "onLoggedIn");
	}

	@Override
	public void onLoggedOut()
	{
	}

	@Override
	public void onDisconnected()
	{
		CResultLog.Log("TEST", "onDisconnected");
	}

	@Override
	public void onConnectError()
	{
		CResultLog.Log("TEST", "onConnectError");
	}

	@Override
	public void onLoginError(String pError)
	{
		CResultLog.Log("TEST", "onLoginError : " + pError);
		switch (pError){
			case "AUTH_INVALID_TOKEN_DATA":
			case "AUTH_INVALID_TOKEN_BUFFER":
			case "AUTH_TOKEN_ID_MISMATCH":
			case "AUTH_TOKEN_EXPIRED":
		}
	}

	@Override
	protected void onDestroy()
	{
		CResultLog.Log("TEST", "MAIN onDestroy");
		getSettingFileStory().setAppState(false);
		super.onDestroy();
	}
}
