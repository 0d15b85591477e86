package com.lanmelin.core.Activity.Cam.Core;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Schedules delayed cam events on one lazily created Handler. Each message's what is the ordinal
 * of its E_HANDLER_TYPE, and handleMessage maps it back. sendMessageDelayed never merges, so
 * calling a request twice before it fires queues two deliveries unless the matching release method
 * runs first.
 */
public class CCoreCamTempHandler extends CCoreCamTemp implements android.os.Handler.Callback{
    /**
     * timer is the default delay in milliseconds for each event. For example, AUTO_SEARCH fires
     * 10000 ms (10 s) after requestSearchAutoEvent.
     */
    enum E_HANDLER_TYPE {
        USER_CONNECT(1000L), SEARCH_INIT(1000L), COUNTRY(1000L), AUTO_SEARCH(10000L),
        SEARCH_BONUS(5000L), GENDER_BONUS(10000L), DEAL_POINT(6000L), DEAL_TIME_OUT(6000L),
        TIME_OUT(15000L), EXIT(1000L);

        private final long timer;

        E_HANDLER_TYPE(final long timer) {
            this.timer = timer;
        }

        public long getTimer() {
            return timer;
        }
    }

    /**
     * Number of EXIT ticks before the exit state becomes true. With EXIT at 1000 ms, that is about
     * 5 seconds after requestDelayExitEvent.
     */
    private static final int MAX_EXIT_TIME = 5;

    private Handler coreHandler;

    /**
     * Count of EXIT ticks since requestDelayExitEvent reset it to 0.
     */
    private int exitSaveTimer;

    protected CCoreCamTempHandler(final CCoreCamActivity cCoreCamActivity) {
        super(cCoreCamActivity);
    }

    private int getExitSaveTimer() {
        return exitSaveTimer;
    }

    /**
     * Counts down 5, 4, 3, 2, 1, 0 as EXIT ticks arrive. It reaches 0 on the tick that sets the
     * exit state to true.
     */
    public int getExitTimeRemaining() {
        // 최대 시간에서 현재 시간을 빼고
        return MAX_EXIT_TIME - getExitSaveTimer();
    }

    /**
     * new Handler(Callback) binds to the calling thread's Looper. The first call must come from a
     * Looper thread, and every event then runs on that thread.
     */
    private Handler getCoreHandler() {
        if (coreHandler == null) {
            coreHandler = new Handler(this);
        }
        return coreHandler;
    }

    private void setExitSaveTimer(int exitSaveTimer) {
        this.exitSaveTimer = exitSaveTimer;
    }

    /**
     * 사용자 연결 시도 요청 함수
     */
    public void requestUserConnectEvent() {
        getCoreHandler().sendMessageDelayed(getCoreHandler().obtainMessage(E_HANDLER_TYPE.USER_CONNECT.ordinal()),
                E_HANDLER_TYPE.USER_CONNECT.getTimer());
    }

    /**
     * 새로운 유저 찾기 요청 함수
     */
    public void requestSearchInit() {
        getCoreHandler().sendMessageDelayed(getCoreHandler().obtainMessage(E_HANDLER_TYPE.SEARCH_INIT.ordinal()),
                E_HANDLER_TYPE.SEARCH_INIT.getTimer());
    }

    /**
     * 국가 정보 요청
     */
    public void requestCountry() {
        getCoreHandler().sendMessageDelayed(getCoreHandler().obtainMessage(E_HANDLER_TYPE.COUNTRY.ordinal()),
                E_HANDLER_TYPE.COUNTRY.getTimer());
    }

    /**
     * 자동 유저 찾기 요청 함수
     */
    public void requestSearchAutoEvent() {
        getCoreHandler().sendMessageDelayed(getCoreHandler().obtainMessage(E_HANDLER_TYPE.AUTO_SEARCH.ordinal()),
                E_HANDLER_TYPE.AUTO_SEARCH.getTimer());
    }

    /**
     * 상대 연결 전 보너스 (자신) 표시 요청
     */
    public void requestSearchBonusEvent() {
        getCoreHandler().sendMessageDelayed(getCoreHandler().obtainMessage(E_HANDLER_TYPE.SEARCH_BONUS.ordinal()),
                E_HANDLER_TYPE.SEARCH_BONUS.getTimer());
    }

    /**
     * 상대 성별 보너스 요청
     */
    public void requestGenderBonusEvent() {
        getCoreHandler().sendMessageDelayed(getCoreHandler().obtainMessage(E_HANDLER_TYPE.GENDER_BONUS.ordinal()),
                E_HANDLER_TYPE.GENDER_BONUS.getTimer());
    }

    /**
     * 첫 차감 및 추가 차감 명령
     */
    public void requestDealPointEvent() {
        getCoreHandler().sendMessageDelayed(getCoreHandler().obtainMessage(E_HANDLER_TYPE.DEAL_POINT.ordinal()),
                E_HANDLER_TYPE.DEAL_POINT.getTimer());
    }

    /**
     * 연결 방식에 따른 재차감 명령
     * @param type
     */
    public void requestDealPointEvent(final CCoreCamActivity.E_CAM_CONNECT_TYPE type) {
        // 연결 방식에 따라 재차감 시간 설정
        switch (type) {
            // INCREASE deducts again after 7000 ms and DEDUCTED after 1000 ms, instead of
            // DEAL_POINT's default 6000 ms. Any other connect type schedules nothing.
            case INCREASE:
                getCoreHandler().sendMessageDelayed(getCoreHandler().obtainMessage(E_HANDLER_TYPE.DEAL_POINT.ordinal()),
                        1000 * 7);
                break;
            case DEDUCTED:
                getCoreHandler().sendMessageDelayed(getCoreHandler().obtainMessage(E_HANDLER_TYPE.DEAL_POINT.ordinal()),
                        1000);
                break;
            default:
                break;
        }
    }

    /**
     * 차감 타임아웃 요청 (캠 종료)
     */
    public void requestDealTimeoutEvent() {
        getCoreHandler().sendMessageDelayed(getCoreHandler().obtainMessage(E_HANDLER_TYPE.DEAL_TIME_OUT.ordinal()),
                E_HANDLER_TYPE.DEAL_TIME_OUT.getTimer());
    }

    /**
     * 타임아웃 요청 (사용자 연결 실패 및 모든 액션 실패시 15초 초과 적용)
     */
    public void requestTimeoutEvent() {
        getCoreHandler().sendMessageDelayed(getCoreHandler().obtainMessage(E_HANDLER_TYPE.TIME_OUT.ordinal()),
                E_HANDLER_TYPE.TIME_OUT.getTimer());
    }

    /**
     * 캠 종료 지연 요청
     */
    public void requestDelayExitEvent() {
        // 현재 나가기 상태를 강제 졸료로 변경
        getCoreCamActivity().setExitState(false);

        // 종료 타임을 기본타임으로 변경
        setExitSaveTimer(0);

        // 나가기 체크 삭제
        releaseExitEvent();

        // 종료 타임 체크 시작
        requestExitTimeEvent();
    }

    /**
     * 종료 카운트 함수 (1)
     */
    private void requestExitTimeEvent() {
        // 현재 종료 카운트가 최대 카운트를 넘어가지 않았을 경우
        if (getExitSaveTimer() < MAX_EXIT_TIME) {
            // 종료 체크 코드 실행
            getCoreHandler().sendMessageDelayed(getCoreHandler().obtainMessage(E_HANDLER_TYPE.EXIT.ordinal()),
                    E_HANDLER_TYPE.EXIT.getTimer());
        } else {
            // 즉시 졸료
            getCoreCamActivity().setExitState(true);
        }
    }

    /**
     * 핸들러 해제 커맨드
     */
    public void release() {
        // removeCallbacksAndMessages(null) removes every pending message and posted callback on
        // this handler, whatever its what value.
        for (E_HANDLER_TYPE handlerType : E_HANDLER_TYPE.values()) {
            getCoreHandler().removeMessages(handlerType.ordinal());
        }
        getCoreHandler().removeCallbacksAndMessages(null);
    }

    /**
     * 사용자 연결 매세지 해제
     */
    public void releaseUserConnect() {
        getCoreHandler().removeMessages(E_HANDLER_TYPE.USER_CONNECT.ordinal());
    }

    /**
     * 새로운 유저 요청 코드 해제
     */
    public void releaseSearchInit() {
        getCoreHandler().removeMessages(E_HANDLER_TYPE.SEARCH_INIT.ordinal());
    }

    /**
     * 국가 정보 요청 코드 해제
     */
    public void releaseCountry() {
        getCoreHandler().removeMessages(E_HANDLER_TYPE.COUNTRY.ordinal());
    }

    /**
     * 자동 유저 찾기 요청 해제
     */
    public void releaseAutoSearch() {
        getCoreHandler().removeMessages(E_HANDLER_TYPE.AUTO_SEARCH.ordinal());
    }

    /**
     * 상대 연결 전 보너스 (자신) 표시 요청 해제
     */
    public void releaseSearchBonus() {
        getCoreHandler().removeMessages(E_HANDLER_TYPE.SEARCH_BONUS.ordinal());
    }

    /**
     * 상대 연결 전 성별 (상대) 표시 요청 해제
     */
    public void releaseGenderBonus() {
        getCoreHandler().removeMessages(E_HANDLER_TYPE.GENDER_BONUS.ordinal());
    }

    /**
     * 차감 포인트 매세지 해제
     */
    public void releaseDealPoint() {
        getCoreHandler().removeMessages(E_HANDLER_TYPE.DEAL_POINT.ordinal());
    }

    /**
     * 차감 타임아웃 요청 해제
     */
    public void releaseDealTimeout() {
        getCoreHandler().removeMessages(E_HANDLER_TYPE.DEAL_TIME_OUT.ordinal());
    }

    /**
     * 타임아웃 요청 해제
     */
    public void releaseTimeout() {
        getCoreHandler().removeMessages(E_HANDLER_TYPE.TIME_OUT.ordinal());
    }

    /**
     * 종료 체크 해제
     */
    public void releaseExitEvent() {
        getCoreHandler().removeMessages(E_HANDLER_TYPE.EXIT.ordinal());
    }

    @Override
    public boolean handleMessage(Message message) {
        // what indexes values(), so it must be an ordinal in 0..9. Every message this class sends
        // uses one.
        E_HANDLER_TYPE e_handler_type = E_HANDLER_TYPE.values()[message.what];
        switch (e_handler_type) {
            case USER_CONNECT:
                getCoreCamActivity().requestUserConnect();
                break;
            // SEARCH_INIT and AUTO_SEARCH run the same action. They differ only in delay: 1 s
            // versus 10 s.
            case SEARCH_INIT:
                // 새로운 유저 찾기 요청
                getCoreCamActivity().requestSearchUser();
                break;
            case COUNTRY:
                // 국가 데이터 추가 요청
                getCoreCamActivity().getTempVideo().addCountryData();
                break;
            case AUTO_SEARCH:
                // 새로운 유저 찾기 요청
                getCoreCamActivity().requestSearchUser();
                break;
            case SEARCH_BONUS:
                // 상대 연결 전 보너스 (자신) 표시 요청
                getCoreCamActivity().requestSearchBonusEvent();
                break;
            case GENDER_BONUS:
                // 상대 연결 전 성별 (상대) 표시 요청
                getCoreCamActivity().requestGenderBonusEvent();
                break;
            case DEAL_POINT:
                // 포인트 차감 요청
                getCoreCamActivity().requestDealPointStart();
                break;
            // DEAL_TIME_OUT always shows the exit popup and quits. TIME_OUT below does so only
            // when no connect event is running.
            case DEAL_TIME_OUT:
                // 연결 차감 실패 (캠 종료) 팝업 요청
                getCoreCamActivity().showDelayExitEvent();

                // 채널 접속 종료 요청
                getCoreCamActivity().requestForceQuit();
                break;
            case TIME_OUT:
                // 연결 이벤트 중이면 타임아웃 처리하지 않음
                if (!getCoreCamActivity().isConnectEvent()) {
                    Log.i("TEST", "DEAL TIME OUT");
                    // 연결 차감 실패 (캠 종료) 팝업 요청
                    getCoreCamActivity().showDelayExitEvent();

                    // 채널 접속 종료 요청
                    getCoreCamActivity().requestForceQuit();
                }
                break;
            // Each tick adds one and schedules the next. Ticks at 1 s through 5 s raise the count
            // 1 to 5. At 5, requestExitTimeEvent sets the exit state to true and stops
            // rescheduling.
            case EXIT:
                // 종료 카운트 저장
                setExitSaveTimer(getExitSaveTimer() + 1);

                // 종료 카운트 다음 핸들러 요청
                requestExitTimeEvent();
                break;
        }

        // false lets Handler.handleMessage run as well, and the base Handler does nothing there.
        return false;
    }
}
