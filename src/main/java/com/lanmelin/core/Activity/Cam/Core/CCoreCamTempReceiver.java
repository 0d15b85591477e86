/*
 * Listens for cam push broadcasts, screen and headset system broadcasts, and phone call state
 * while a cam session runs, and turns them into calls on the shared cam activity. init attaches
 * the call-state listener and then registers one receiver object twice: with the local broadcast
 * manager and with the context. release undoes both registrations and the listener, so it expects
 * init to have run first on the same context. An intent carrying a MESSAGE_DATA map is routed by
 * its PUSH_TYPE; any other intent is handled as a system action. The object also acts as the gift
 * popup's delegate, turning an accepted gift into a cam deal request.
 */
package com.lanmelin.core.Activity.Cam.Core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanmelin.core.Popup.GiftReceive.CGiftReceivePopup;
import com.lanmelin.core.Popup.GiftReceive.IGiftReceivePopupDelegate;
import com.lanmelin.core.Popup.ReportNotice.CReportNoticePopup;
import com.lanmelin.tool.Ulit.Result.CResultLog;

import java.util.HashMap;
import java.util.Map;

public class CCoreCamTempReceiver extends CCoreCamTemp implements IGiftReceivePopupDelegate {
    /**
     * Built lazily and then reused, so every caller gets the same filter object that was handed to
     * the local broadcast manager.
     */
    private IntentFilter serviceIntentFilter;
    /**
     * Created lazily and kept for the object's lifetime; stopping the call-state listener in
     * release works because the getter hands back this same instance.
     */
    private CPhoneStateCheckEvent phoneStateCheckEvent;
    /**
     * One lazily created receiver serves both registrations, and unregistering only succeeds
     * because the getter returns the very instance that was registered.
     */
    private CCamEventReceiver camEventReceiver;

    /**
     * 캠 푸시 종류
     */
    private enum E_CAM_PUSH_TYPE {
        /**
         * Internal routing keys for push broadcasts; NONE stands for any PUSH_TYPE string not
         * matched in onReceive, and that case does nothing.
         */
        NONE, CAM_RECEIVE, CAM_GIFT_SEND, CAM_GIFT_CANCEL, REPORT_EVENT
    }

    /**
     * 캠 시스템 이벤트 종류
     */
    private enum E_CAM_SYSTEM_TYPE {
        /**
         * ACTION_SCREEN_ON has no entry here, so it maps to NONE and is ignored; ACTION_SCREEN_OFF
         * is mapped, but its branch is empty.
         */
        NONE, ACTION_SCREEN_OFF, ACTION_HEADSET_PLUG
    }

    protected CCoreCamTempReceiver(final CCoreCamActivity cCoreCamActivity) {
        super(cCoreCamActivity);
    }

    /**
     * 초기화 함수
     * @param context
     */
    public void init(final Context context) {
        // Telephony 매니저 가져오기
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // 전화 이벤트 리스너 연결
        telephonyManager.listen(getPhoneStateCheckEvent(), PhoneStateListener.LISTEN_CALL_STATE);

        // 리시버 등록
        registerReceiver(context);
    }

    /**
     * 캠 푸시 및 시스템 이벤트 인텐트 필터
     * @return
     */
    public IntentFilter getServiceIntentFilter() {
        if (serviceIntentFilter == null) {
            // REGISTRATION_CAM is the app's own push action. The system actions listed here only
            // match broadcasts sent through the local manager, while real system broadcasts arrive
            // through the context registration in registerReceiver.
            serviceIntentFilter = new IntentFilter("REGISTRATION_CAM");
            serviceIntentFilter.addAction(android.content.Intent.ACTION_HEADSET_PLUG);
            serviceIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
            serviceIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        }

        return serviceIntentFilter;
    }

    /**
     *Telephony 매니저 전화 이벤트 함수
     * @return
     */
    private CPhoneStateCheckEvent getPhoneStateCheckEvent() {
        if (phoneStateCheckEvent == null) {
            phoneStateCheckEvent = new CPhoneStateCheckEvent();
        }
        return phoneStateCheckEvent;
    }

    public CCamEventReceiver getCamEventReceiver() {
        if (camEventReceiver == null) {
            camEventReceiver = new CCamEventReceiver();
        }
        return camEventReceiver;
    }

    /**
     * 스크린오프 이벤트 리시버 등록
     * @param context
     */
    public void registerReceiver(final Context context) {
        // 로컬 브로드캐스트 매니저 가져오기
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);

        // 리시버 등록
        localBroadcastManager.registerReceiver(getCamEventReceiver(), getServiceIntentFilter());

        // 시스템 이벤트 리시버 등록
        IntentFilter systemIntentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        systemIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        systemIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // The same receiver instance is registered a second time here for real system broadcasts,
        // so onReceive has to tell the two sources apart, which it does by checking whether
        // MESSAGE_DATA is present.
        context.registerReceiver(getCamEventReceiver(), systemIntentFilter);
    }

    /**
     * 스크린오프 이벤트 리시버 해제
     * @param context
     */
    public void unregisterReceiver(final Context context) {
        // 로컬 브로드캐스트 매니저 가져오기
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);

        // 리시버 해제
        localBroadcastManager.unregisterReceiver(getCamEventReceiver());

        // 시스템 이벤트 리시버 해제
        context.unregisterReceiver(getCamEventReceiver());
    }

    /**
     * 선물 클릭 이벤트
     * @param giftData
     */
    @Override
    public void didTouchGiftJoinEvent(final Map<String, String> giftData) {
        Log.i("TEST", "didTouchGiftJoinEvent : " + giftData);
        // Touches are ignored when there is no activity or it is already finishing. Otherwise the
        // deal flag is set before the deal request is made.
        if (getCoreCamActivity() != null) {
            if (!getCoreCamActivity().isFinishState()) {
                // 딜 이벤트 중이라고 표시
                getCoreCamActivity().setDealEvent(true);

                // 동영상 연결 요청
                getCoreCamActivity().requestCamDealEvent(giftData);
            }
        }
    }

    /**
     * 리시버 해제
     * @param context
     */
    public void release(final Context context) {
        // 리시버 해제
        unregisterReceiver(context);

        // 전화 이벤트 리스너 해제
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // LISTEN_NONE detaches the listener; the lazy getter returns the instance that was
        // attached in init, so the right listener is removed.
        telephonyManager.listen(getPhoneStateCheckEvent(), PhoneStateListener.LISTEN_NONE);

        // 선물 팝업 핸들러 해제
        CGiftReceivePopup.setGiftReceivePopupDelegate(null);
    }

    /**
     * 캠 푸시 및 시스템 이벤트 리시버
     */
    private class CCamEventReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // A non-null map marks the intent as a push; standard screen and headset broadcasts do
            // not carry this extra, so they take the else branch.
            HashMap workData = (HashMap) intent.getSerializableExtra("MESSAGE_DATA");
            CResultLog.Log("TEST", "CAM MESSAGE DATA : " + workData);

            if (workData != null) {
                // 푸시 일 경우
                E_CAM_PUSH_TYPE camPushType = E_CAM_PUSH_TYPE.NONE;
                String pushType = intent.getStringExtra("PUSH_TYPE");

                // Maps the raw PUSH_TYPE string to the enum; an unlisted string leaves NONE, and
                // the second switch then takes no action.
                switch (pushType) {
                    case "CAM_RECEIVE":
                        camPushType = E_CAM_PUSH_TYPE.CAM_RECEIVE;
                        break;
                    case "CAM_GIFT_SEND":
                        camPushType = E_CAM_PUSH_TYPE.CAM_GIFT_SEND;
                        break;
                    case "CAM_GIFT_CANCEL":
                        camPushType = E_CAM_PUSH_TYPE.CAM_GIFT_CANCEL;
                        break;
                    case "REPORT_EVENT":
                        camPushType = E_CAM_PUSH_TYPE.REPORT_EVENT;
                        break;
                }

                switch (camPushType) {
                    case CAM_RECEIVE:
                        // The popup receives this object as its delegate, so a user accepting the
                        // gift comes back through didTouchGiftJoinEvent.
                        CGiftReceivePopup.start(getCoreCamActivity(), workData, CCoreCamTempReceiver.this);
                        break;
                    case CAM_GIFT_SEND:
                        // 선물 데이터가 있을 경우 화면 상단 선물 출력을 위함
                        getCoreCamActivity().reloadGold();
                        // The index arrives as a string in the push map and is parsed with
                        // Integer.valueOf, for example "3" becomes 3; a non-numeric value throws
                        // NumberFormatException.
                        getCoreCamActivity().getTempView().requestGiftEventOpen(Integer.valueOf((String) workData.get("index")));
                        break;
                    case CAM_GIFT_CANCEL:
                        String guId = (String) workData.get("receive_id");
                        String userInfoGUID = getCoreCamActivity().getUserInfoData().get("receive_id");
                        CCoreCamActivity.E_CAM_CONNECT_TYPE camDealType = getCoreCamActivity().getCamConnectType();
                        // A cancel only matters when its receive_id matches the current partner's.
                        // Even then, the session is ended only for DEDUCTED connections, and any
                        // other connect type keeps running.
                        if (guId.equals(userInfoGUID)) {
                            if (camDealType == CCoreCamActivity.E_CAM_CONNECT_TYPE.DEDUCTED) {
                                // 종료 코드 실행
                                getCoreCamActivity().requestForceQuit();
                            }
                        }
                        break;
                    case REPORT_EVENT:
                        // 신고 팝업
                        CReportNoticePopup.start(getContext());

                        // 채팅 화면 종료 요청
                        getCoreCamActivity().requestForceQuit();
                        break;
                }
            } else {
                // 시스템 이벤트의 경우
                String action = intent.getAction();
                E_CAM_SYSTEM_TYPE camSystemType = E_CAM_SYSTEM_TYPE.NONE;
                switch (action) {
                    case Intent.ACTION_SCREEN_OFF:
                        camSystemType = E_CAM_SYSTEM_TYPE.ACTION_SCREEN_OFF;
                        break;
                    case Intent.ACTION_HEADSET_PLUG:
                        camSystemType = E_CAM_SYSTEM_TYPE.ACTION_HEADSET_PLUG;
                        break;
                }

                // 시스템 종류에 따른 분기
                switch (camSystemType) {
                    case ACTION_SCREEN_OFF:
                        break;
                    case ACTION_HEADSET_PLUG:
                        AudioManager audioManager = (AudioManager) getCoreCamActivity().getSystemService(Context.AUDIO_SERVICE);
                        // The headset broadcast reports 0 for unplugged and 1 for plugged; -1 is
                        // the default when the extra is missing, and it falls to the log-only
                        // branch.
                        int state = intent.getIntExtra("state", -1);
                        switch (state) {
                            case 0:
                                CResultLog.Log("TEST", "Headset is unplugged");
                                // With no headset, communication mode plus the speakerphone plays
                                // audio out loud; plugging a headset in switches back to normal
                                // mode with the speaker off.
                                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                                audioManager.setSpeakerphoneOn(true);
                                break;
                            case 1:
                                CResultLog.Log("TEST", "Headset is plugged");
                                audioManager.setMode(AudioManager.MODE_NORMAL);
                                audioManager.setSpeakerphoneOn(false);
                                break;
                            default:
                                CResultLog.Log("TEST", "I have no idea what the headset state is");
                        }
                        break;
                }
            }
        }
    }
    
    private class CPhoneStateCheckEvent extends PhoneStateListener {
        @Override
        public void onCallStateChanged(final int state, final String incomingNumber) {
            // Only an incoming ring ends the cam; the idle state and an off-hook call leave the
            // session running.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // 전화 상태가 아이들 상태일 경우
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    // 전화 수신 시 캠 종료
                    getCoreCamActivity().requestForceQuit();
                    break;
            }
        }
    }
}
