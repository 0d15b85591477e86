/*
 * Runs a video chat screen on the socket RTC client, either searching for random partners (type
 * NONE) or making a direct call (DEDUCTED or INCREASE) built from intent extras. start stores a
 * static delegate and launches CCamActivity with the type name and a user map; create builds the
 * view helper, createFragment reads that map and logs in to WebRTC, and requestWebRTCStart
 * branches by mode. The work is split over lazily created helper objects (ad, connect, handler,
 * report, video, view, receiver), each given this activity, while the activity keeps the shared
 * flags and user data. finish only leaves once the exit flag is set, and the real exit releases
 * every helper before super.finish.
 */
package com.lanmelin.core.Activity.Cam.Core;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.jalrinix.rtclib.SocketIORTCClient;
import com.lanmelin.core.Activity.Cam.CCamActivity;
import com.lanmelin.core.Activity.Cam.IMainCamActivityDelegate;
import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.core.Ulit.Tool.CToolCountry;
import com.lanmelin.tool.Custom.Activity.CCustomAppCompatActivity;
import com.lanmelin.tool.Ulit.Result.CResultLog;
import com.lanmelin.tool.Ulit.Result.CResultText;

import java.util.HashMap;
import java.util.Map;

public abstract class CCoreCamActivity extends CCustomAppCompatActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener
{
    /**
     * Intent extra keys: the connect type travels as the enum name and the user info as a
     * serializable map.
     */
    protected static final String KEY_CAM_CONNECT_TYPE = "CAM_CONNECT_TYPE";
    protected static final String KEY_USER_INFO = "USER_INFO";

    public static final int CODE_REQUEST_RECORD_MOVE = 2;

    /**
     * Static, so it is shared by every instance; each call to start replaces it, including for an
     * instance that is already running.
     */
    private static IMainCamActivityDelegate m_pMainCamActivityDelegate;

    private CCoreCamTempAdEvent m_pTempAdEvent;

    private CCoreCamTempConnect m_pTempConnect;

    private CCoreCamTempHandler m_pTempHandler;

    private CCoreCamTempReport m_pTempReport;

    private CCoreCamTempView m_pTempView;

    private CCoreCamTempReceiver m_pTempReceiver;

    private CCoreCamTempVideo m_pTempVideo;

    private CToolCountry m_pToolCountry;

    private boolean m_bConnectEvent = false;
    private boolean m_bDealEvent = false;
    private boolean m_bExpiredTokenState = false;
    private boolean m_bExitState = false;
    private boolean m_bFinishState = false;
    private boolean m_bSearchGenderEvent = false;

    /**
     * Filled lazily from the intent by getCamConnectType, or replaced by setCamConnectType when a
     * deal switches the mode.
     */
    private E_CAM_CONNECT_TYPE m_eCamConnectType;

    /**
     * Diamond amount already scaled by the member's deal time, as computed in setSaveDiamond.
     */
    private int m_nSaveDiamond;

    /**
     * A non-blank value makes isHistoryUse true, so requestCamConnect inserts it as history.
     */
    private String m_pHistoryData;

    private String m_pReceiveID;

    private Map<String, String> m_pUserInfoData;

    private Toast m_pExitToast;

    /**
     * pInfoData must actually be a HashMap, because it is cast to one to go into the intent as a
     * serializable extra.
     */
    public static void start(Context pContext, E_CAM_CONNECT_TYPE eType, Map<String, String> pInfoData, IMainCamActivityDelegate pDelegate)
    {
        setMainCamActivityDelegate(pDelegate);

        Intent pIntent = new Intent(pContext, CCamActivity.class);

        pIntent.putExtra(KEY_CAM_CONNECT_TYPE, eType.name());
        pIntent.putExtra(KEY_USER_INFO, (HashMap<String, String>) pInfoData);

        // SINGLE_TOP sends the intent to an instance already at the top instead of stacking a new
        // one, and NEW_TASK allows launching from a non-activity context.
        pIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        pContext.startActivity(pIntent);
    }

    @Override
    protected void onStop()
    {
        // Leaving the screen without a proper finish forces an exit, so the call does not stay
        // open in the background.
        if(!isFinishState())
            requestForceQuit();

        super.onStop();
    }

    @Override
    public void onBackPressed()
    {
        // Back first closes the gift box, then the filter, and only then uses the default, which
        // calls finish and so passes through the exit gate.
        if(getTempView().isGiftBoxOpen())
            getTempView().requestGiftBoxClose();
        else if(getTempView().isFilterOpen())
            getTempView().requestFilterClose();
        else
            super.onBackPressed();
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.activity_cam_chat;
    }

    @Override
    protected void init()
    {
        super.init();

        // The video helper becomes the event listener of the RTC singleton before any login or
        // connect is requested.
        SocketIORTCClient.getInstance().setEvents(getTempVideo());

        requestScreenON();
        requestFlagsSecure();
    }

    @Override
    protected void create()
    {
        getTempView().create();

        getTempReceiver().init(this);
    }

    public void createFragment()
    {
        // In direct-call mode the exit flag is set at once, so finish leaves without the countdown
        // toast. If the extra is missing, getUserInfoData returns a fresh empty map and every key
        // reads as null.
        if(!isUserSearchMode())
        {
            setExitState(true);
            setUserInfoData((Map<String, String>) getIntent().getSerializableExtra(KEY_USER_INFO));
            setReceiveID(getUserInfoData().get("receive_id"));
            setSaveDiamond(getUserInfoData().get("diamond"));
            getTempView().getCamChatFragment().setSearchNickNameText(getUserInfoData().get("nick_name"));
        }

        requestWebRTCLogin();
    }

    protected E_CAM_CONNECT_TYPE getCamConnectType()
    {
        if(m_eCamConnectType == null)
        {
            String pTypeName = getIntent().getStringExtra(KEY_CAM_CONNECT_TYPE);

            // A missing or blank name means NONE; a name that matches no constant makes valueOf
            // throw IllegalArgumentException.
            m_eCamConnectType = CResultText.checkBlank(pTypeName) ? E_CAM_CONNECT_TYPE.NONE : E_CAM_CONNECT_TYPE.valueOf(pTypeName);
        }

        return m_eCamConnectType;
    }

    protected Toast getExitToast()
    {
        // A single Toast is reused, so repeated back presses update one message instead of
        // stacking several.
        if(m_pExitToast == null)
            m_pExitToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        return m_pExitToast;
    }

    protected int getSaveDiamond()
    {
        return m_nSaveDiamond;
    }

    protected String getReceiveID()
    {
        return m_pReceiveID;
    }

    protected String getHistoryData()
    {
        return m_pHistoryData;
    }

    public Map<String, String> getUserInfoData()
    {
        // Never returns null, so callers can call get on it directly.
        if(m_pUserInfoData == null)
            m_pUserInfoData = new HashMap<>();

        return m_pUserInfoData;
    }

    public synchronized CCoreCamTempAdEvent getTempAdEvent()
    {
        // Each getter is synchronized, so only one instance of each helper is created per activity
        // even if it is first reached from another thread.
        if(m_pTempAdEvent == null)
            m_pTempAdEvent = new CCoreCamTempAdEvent(this);

        return m_pTempAdEvent;
    }

    public synchronized CCoreCamTempConnect getTempConnect()
    {
        if(m_pTempConnect == null)
            m_pTempConnect = new CCoreCamTempConnect(this);

        return m_pTempConnect;
    }

    public synchronized CCoreCamTempHandler getTempHandler()
    {
        if(m_pTempHandler == null)
            m_pTempHandler = new CCoreCamTempHandler(this);

        return m_pTempHandler;
    }

    public synchronized CCoreCamTempReport getTempReport()
    {
        if(m_pTempReport == null)
            m_pTempReport = new CCoreCamTempReport(this);

        return m_pTempReport;
    }

    public synchronized CCoreCamTempVideo getTempVideo()
    {
        if(m_pTempVideo == null)
            m_pTempVideo = new CCoreCamTempVideo(this);

        return m_pTempVideo;
    }

    public synchronized CCoreCamTempView getTempView()
    {
        if(m_pTempView == null)
            m_pTempView = new CCoreCamTempView(this);

        return m_pTempView;
    }

    public synchronized CCoreCamTempReceiver getTempReceiver()
    {
        if(m_pTempReceiver == null)
            m_pTempReceiver = new CCoreCamTempReceiver(this);

        return m_pTempReceiver;
    }

    protected CMemberFileStory getMemberFileStory()
    {
        return CGlobalApplication.getInstance().getMemberFileStory();
    }

    protected CSettingFileStory getSettingFileStory()
    {
        return CGlobalApplication.getInstance().getSettingFileStory();
    }

    protected CToolCountry getToolCountry()
    {
        if(m_pToolCountry == null)
            m_pToolCountry = CToolCountry.create(this);

        return m_pToolCountry;
    }

    public IMainCamActivityDelegate getMainCamActivityDelegate()
    {
        return m_pMainCamActivityDelegate;
    }

    protected void setCamConnectType(E_CAM_CONNECT_TYPE eType)
    {
        this.m_eCamConnectType = eType;
    }

    protected void setSearchGenderEvent(boolean bEnable)
    {
        m_bSearchGenderEvent = bEnable;
    }

    protected void setConnectEvent(boolean bEnable)
    {
        m_bConnectEvent = bEnable;
    }

    protected void setDealEvent(boolean bEnable)
    {
        m_bDealEvent = bEnable;
    }

    protected void setExpiredTokenState(boolean bEnable)
    {
        m_bExpiredTokenState = bEnable;
    }

    protected void setExitState(boolean bEnable)
    {
        this.m_bExitState = bEnable;
    }

    protected void setFinishState(boolean bEnable)
    {
        m_bFinishState = bEnable;
    }

    protected void setSaveDiamond(String pDiamond)
    {
        try
        {
            // Integer division on both steps: diamond "120" with deal time 30 gives 120 / (60/30)
            // = 60, and deal time 40 gives 60/40 = 1, leaving 120 unchanged. A null or non-numeric
            // string throws NumberFormatException and the value becomes 0.
            m_nSaveDiamond = Integer.valueOf(pDiamond) / (60 / getMemberFileStory().getDealTime());
        }
        catch(NumberFormatException pE)
        {
            m_nSaveDiamond = 0;
        }
    }

    protected void setReceiveID(String pID)
    {
        m_pReceiveID = pID;
    }

    protected void setHistoryData(String pData)
    {
        m_pHistoryData = pData;
    }

    protected void setUserInfoData(Map<String, String> pData)
    {
        m_pUserInfoData = pData;
    }

    protected static void setMainCamActivityDelegate(IMainCamActivityDelegate pDelegate)
    {
        m_pMainCamActivityDelegate = pDelegate;
    }

    protected boolean isSearchGenderEvent()
    {
        return m_bSearchGenderEvent;
    }

    protected boolean isConnectEvent()
    {
        return m_bConnectEvent;
    }

    protected boolean isDealEvent()
    {
        return m_bDealEvent;
    }

    protected boolean isExpiredTokenState()
    {
        return m_bExpiredTokenState;
    }

    protected boolean isUserSearchMode()
    {
        // Search mode is only the NONE type; DEDUCTED and INCREASE are both direct-call modes.
        return getCamConnectType().equals(E_CAM_CONNECT_TYPE.NONE);
    }

    protected boolean isExitState()
    {
        return m_bExitState;
    }

    protected boolean isFinishState()
    {
        return m_bFinishState;
    }

    public boolean isSearchPayState()
    {
        // Searching is allowed while the search index is at most 1 or the user holds at least 20
        // diamonds; index 3 with 15 diamonds fails, and requestSearchUser then quits.
        return getSettingFileStory().getCamSearchIndex() <= 1 || getMemberFileStory().getUserDiamond() >= 20;
    }

    protected boolean isHistoryUse()
    {
        return !CResultText.checkBlank(getHistoryData());
    }

    public enum E_CAM_CONNECT_TYPE
    {
        NONE, DEDUCTED, INCREASE
    }

    @Override
    public void finish()
    {
        // Until the exit flag is set (by createFragment, requestWebRTCStart or requestForceQuit),
        // finish only shows the countdown toast.
        if(!isExitState())
            showExitEvent();
        else
        {
            getTempConnect().requestCamExit();
            releaseEvent();

            // Marked finished before super.finish, so onStop does not call requestForceQuit again,
            // and requestCamConnect ignores later calls.
            setFinishState(true);

            super.finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        CGlobalApplication.getInstance().sendEventGoogleAnalytics("화상 채팅", "화생 채팅 종료");

        // The video helper is disposed even when finish was never reached through the exit path.
        getTempVideo().dispose();

        super.onDestroy();
    }

    protected void showBuyDiamondPopup(){}

    protected void showDelayExitEvent()
    {
        showToastMessage(getString(R.string.cm_cam_deal_user_missed_text));
    }

    protected void showExitEvent()
    {
        // The "[*]" placeholder in the string resource is replaced with the remaining exit time
        // taken from the handler.
        getExitToast().setText(getString(R.string.qt_teach_cam_exit).replace("[*]", String.valueOf(getTempHandler().getExitTimeRemaining())));
        getExitToast().show();
    }

    /**
     * Called by onPageSelected when the pager reaches its last page.
     */
    protected abstract void swipe();

    protected void reloadProfile()
    {
        getTempView().getCamChatFragment().reloadProfile();
    }

    public void reloadDiamond()
    {
        getTempView().getMainSearchBarView().reloadDiamond();
    }

    public void reloadGold()
    {
        getTempView().getMainSearchBarView().reloadGold();
    }

    protected void reloadGold(int gold)
    {
        // The delta is taken before the new value is stored: a stored point of 100 and a new gold
        // of 150 shows +50.
        getTempView().getCameraMessageEventView().addPointStatus(gold - getMemberFileStory().getUserPoint(), "GOLD");
        getTempView().getCameraMessageEventView().addNotice(getString(R.string.cm_gold_event_message));

        getMemberFileStory().setUserPoint(gold);

        reloadGold();

        getTempVideo().takeShotEvent(CCoreCamTempVideo.E_TAKE_SHOT_EVENT.ATTACKING);
    }

    protected void requestPagerInit(boolean bAnimate)
    {
        getTempView().getMainViewPager().setCurrentItem(0, bAnimate);
    }

    protected void requestWebRTCLogin()
    {
        Log.i("TEST", "========== REQUEST WEB RTC LOGIN ==========");

        // An existing login goes straight to requestWebRTCStart; otherwise the video helper is
        // asked for a token first.
        if(SocketIORTCClient.getInstance().isLogin())
        {
            Log.i("TEST", "========== TRUE ==========");
            requestWebRTCStart();
        }
        else
        {
            Log.i("TEST", "========== FALSE ==========");
            getTempVideo().requestWebRTCToken();
        }
    }

    protected void requestWebRTCStart()
    {
        if(isUserSearchMode())
        {
            // In search mode a pending reconnect reconnects the video; otherwise the exit flag is
            // opened and a fresh search starts.
            if(getTempVideo().isReConnectEvent())
                getTempVideo().requestWebRTCConnect();
            else
            {
                setExitState(true);
                getTempHandler().requestSearchInit();
            }
        }
        else
        {
            // NONE cannot reach this switch, because isUserSearchMode has already handled it.
            switch(getCamConnectType())
            {
                case DEDUCTED:
                {
                    getTempHandler().requestTimeoutEvent();
                }
                break;

                case INCREASE:
                {
                    String pAppType = getUserInfoData().get("app_type");
                    String pUserID = getUserInfoData().get("user_id");

                    // The partner's app type and user id from the intent map become the video
                    // connect ID before the handler starts the user connect.
                    getTempVideo().setConnectID(pAppType, pUserID);
                    getTempHandler().requestUserConnectEvent();
                }
                break;
            }
        }
    }

    /**
     * Empty hooks that subclasses may override.
     */
    protected void requestWebRTCDisconnect(){}

    protected void requestWebRTCLogout(){}

    public void requestCamInit()
    {
        requestPagerInit(false);
        getTempView().requestCamInit();

        // The nickname is reset only in search mode, where each connection is to a different
        // partner.
        if(isUserSearchMode())
            getTempView().requestNickNameInit();
    }

    public void requestCamConnect()
    {
        Log.i("TEST", "requestCamConnectStart : " + isUserSearchMode());

        // Ignored once the activity is finishing, so a late connect callback does not touch
        // released helpers.
        if(isFinishState()) return;

        getTempView().requestCamConnect();
        getTempAdEvent().stopAdMob();
        getTempHandler().releaseAutoSearch();
        getTempHandler().requestDelayExitEvent();
        getTempHandler().requestSearchBonusEvent();

        if(isUserSearchMode())
        {
            getTempView().setFaceOpen(getSettingFileStory().isVideoFilterEvent());

            // A search connection has no receive ID, so a value left over from an earlier deal is
            // cleared.
            setReceiveID(null);

            if(!CResultText.checkBlank(getSettingFileStory().getCamSearchGender()))
                getTempConnect().requestUserDiamond();

            if(isSearchGenderEvent())
            {
                getTempHandler().requestGenderBonusEvent();

                Toast.makeText(this, getString(R.string.cm_cam_search_gender_event_text).replace("[*]", "100"), Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            getTempView().setFaceOpen(true);
            // In direct mode the deal point event starts for the current type and both timeouts
            // are released, because the partner has now connected.
            getTempHandler().requestDealPointEvent(getCamConnectType());
            getTempHandler().releaseDealTimeout();
            getTempHandler().releaseTimeout();

            switch(getCamConnectType())
            {
                case DEDUCTED:
                    getTempView().getCameraMessageEventView().addEvent(-55, "DIA");
                    break;

                case INCREASE:
                    getTempView().getCameraMessageEventView().addEvent(50, "GOLD");
                    break;
            }
        }

        // History stored before connecting is sent only once the connection is up.
        if(isHistoryUse())
            getTempConnect().requestHistoryInsert(getHistoryData());

        getTempHandler().requestCountry();
        getTempVideo().takeShotEvent(CCoreCamTempVideo.E_TAKE_SHOT_EVENT.VIDEO_FILTER);
    }

    protected void requestCamDisconnected()
    {
        // After a search-mode disconnect the view is reset, report and history are cleared, the
        // bonuses are released, and the search is released before being restarted so that only one
        // search runs.
        if(isUserSearchMode())
        {
            requestCamInit();
            getTempReport().releaseReport();

            setHistoryData(null);

            if(isSearchGenderEvent())
            {
                setSearchGenderEvent(false);
                getTempHandler().releaseGenderBonus();
            }

            getTempHandler().releaseSearchBonus();

            getTempHandler().releaseSearchInit();
            getTempHandler().requestSearchInit();
        }
        else
        {
            // In direct mode a pending deal logs in again to start the new call, and a disconnect
            // while the connect flag is set ends the activity.
            if(isDealEvent())
            {
                Log.i("TEST", "requestCamDisconnected DEAL EVENT TRUE");

                setDealEvent(false);
                requestWebRTCLogin();
            }

            if(isConnectEvent())
                requestForceQuit();
        }
    }

    protected void requestUserConnect()
    {
        getTempVideo().requestCamConnect(getTempVideo().getConnectID());
    }

    protected void requestSearchUser()
    {
        CResultLog.Log("TEST", "================ requestSearchUser ================");
        CResultLog.Log("TEST", "================ LOGIN CHECK : " + SocketIORTCClient.getInstance().isLogin() + " ================");

        // Without a login the search is postponed: requestWebRTCLogin logs in first.
        if(SocketIORTCClient.getInstance().isLogin())
        {
            String pGender = getUserInfoData().get("gender");

            boolean bCheckGender = !CResultText.checkBlank(pGender);
            boolean bCheckUserGender = getMemberFileStory().getUserGender().equals("0");
            boolean bUserGender = !getMemberFileStory().getUserGender().equals(pGender);

            // The previous user's info is shown only when that user's gender is known, the own
            // gender is "0" and the two genders differ; in every other case an ad starts.
            if(bCheckGender && bCheckUserGender && bUserGender)
                getTempView().getCamChatFragment().setBeforeUserInfo(getUserInfoData());
            else
                getTempAdEvent().startAdMob();

            if(isSearchPayState())
            {
                String pCountryCode = getToolCountry().getSearchCountryCode();

                getTempConnect().requestSearchUser(pCountryCode, getToolCountry().getSearchGroup(), isExpiredTokenState());
            }
            else
            {
                // A user who is not allowed to search gets a message and the activity exits.
                showToastMessage(getString(R.string.qt_not_point));
                requestForceQuit();
            }
        }
        else
            requestWebRTCLogin();
    }

    public void requestReportEvent()
    {
        requestCamInit();
        getTempVideo().disconnect();
    }

    /**
     * Turns this activity into an INCREASE direct call with the new user's data, then resets the
     * view and drops the current video connection.
     */
    public void requestCamDealEvent(Map<String, String> pUserData)
    {
        // With the connect flag cleared, requestCamDisconnected does not force a quit for this
        // disconnect.
        setConnectEvent(false);
        getTempHandler().releaseAutoSearch();
        getTempView().setSearchNickName(pUserData.get("nick_name"));

        setCamConnectType(E_CAM_CONNECT_TYPE.INCREASE);
        setUserInfoData(pUserData);
        setReceiveID(pUserData.get("receive_id"));
        setSaveDiamond(pUserData.get("diamond"));

        requestCamInit();
        getTempVideo().disconnect();
    }

    protected void requestSearchBonusEvent()
    {
        // Bonus requests are sent only while the connect flag is set, using the partner's user_id
        // from the info map.
        if(isConnectEvent())
            getTempConnect().requestSearchBonusEvent(getUserInfoData().get("user_id"));
    }

    protected void requestGenderBonusEvent()
    {
        if(isConnectEvent())
            getTempConnect().requestGenderEvent(getUserInfoData().get("user_id"));
    }

    protected void requestDealConnect()
    {
        requestWebRTCLogin();
    }

    protected void requestDealPointStart()
    {
        // Sends the member key, the partner's app type and user id, the receive ID, "deducted"
        // only for DEDUCTED (anything else sends "increase") and the scaled diamond amount.
        getTempConnect().requestCamDealSender(getMemberFileStory().getMemberKey(),
                getUserInfoData().get("app_type"), getUserInfoData().get("user_id"),
                getReceiveID(), getCamConnectType().equals(E_CAM_CONNECT_TYPE.DEDUCTED) ? "deducted" : "increase", getSaveDiamond());
    }

    protected void requestForceQuit()
    {
        // The exit flag is set first, so finish really exits instead of only showing the toast.
        setExitState(true);
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if(getTempView().getFilterMenuView() != null)
        {
            // The touch Y is turned into a distance from the pager's bottom: pager height 1000 and
            // touch y 300 give 700, so a 400-high panel closes because the touch is above it.
            int nYPointer = getTempView().getMainViewPager().getHeight() - (int)event.getY();

            if(getTempView().getFilterMenuView().getHeight() < nYPointer)
                getTempView().getFilterMenuView().requestClose();
        }

        if(getTempView().getGiftBoxView() != null)
        {
            int nYPointer = getTempView().getMainViewPager().getHeight() - (int)event.getY();

            if(getTempView().getGiftBoxView().getHeight() < nYPointer)
                getTempView().getGiftBoxView().requestClose();
        }

        // Returning false lets the touch continue to the normal handling.
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int position)
    {
        // 직진 스와이프
        if(getTempView().getPagerAdapter().getCount() == (position + 1))
            swipe();
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    private void releaseEvent()
    {
        // Every helper is released; the receiver gets this activity because it was initialised
        // with it in create.
        Log.i("TEST", "CAM releaseEvent");

        getTempAdEvent().release();
        getTempConnect().release();
        getTempHandler().release();
        getTempReport().release();
        getTempVideo().release();
        getTempReceiver().release(this);
        getTempView().release();
    }
}
