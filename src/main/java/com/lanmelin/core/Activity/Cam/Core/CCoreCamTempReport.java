/*
 * Collects the two inputs a user report needs, a reason chosen in the report popup and a captured
 * bitmap, and sends the report once both have arrived, in either order. requestReportPopup has to
 * run first, because it stores the app type and user ID that the report and the later block step
 * read. Each input sets its own flag and calls requestReportEvent, which forwards everything to
 * the connect helper only when both flags are set. requestFinishReport then blocks the user and
 * ends the channel if that user is the current partner.
 */
package com.lanmelin.core.Activity.Cam.Core;

import android.graphics.Bitmap;

import com.lanmelin.core.Popup.Report.CReportPopup;
import com.lanmelin.core.Popup.Report.IReportPopupDelegate;

public class CCoreCamTempReport extends CCoreCamTemp implements IReportPopupDelegate {
    private boolean reportFinish;
    /**
     * bitmapState and reportState record which of the two report inputs has arrived; both must be
     * true before a report is sent.
     */
    private boolean bitmapState;
    private boolean reportState;

    private String reportTitle;
    private String reportIndex;
    private String fromAppType;
    private String fromUserID;

    private Bitmap reportBitmap;


    protected CCoreCamTempReport(final CCoreCamActivity cCoreCamActivity) {
        super(cCoreCamActivity);
    }

    private boolean isReportFinish() {
        return reportFinish;
    }

    private boolean isBitmapState() {
        return bitmapState;
    }

    private boolean isReportState() {
        return reportState;
    }

    private String getReportTitle() {
        return reportTitle;
    }

    private String getReportIndex() {
        return reportIndex;
    }

    private String getFromAppType() {
        return fromAppType;
    }

    private String getFromUserID() {
        return fromUserID;
    }

    private Bitmap getReportBitmap() {
        return reportBitmap;
    }

    /**
     * Passing true runs release(), which calls this setter again with false, so the nested call
     * stops there and the flags end up cleared.
     */
    public void setReportFinish(boolean reportFinish) {
        this.reportFinish = reportFinish;
        if (isReportFinish()) {
            release();
            if (isReportState()) {
                requestCompulsionReport();
            }
        }
    }

    private void setBitmapState(boolean bitmapState) {
        this.bitmapState = bitmapState;
    }

    private void setReportState(boolean reportState) {
        this.reportState = reportState;
    }

    private void setReportTitle(String reportTitle) {
        this.reportTitle = reportTitle;
    }

    private void setReportIndex(String reportIndex) {
        this.reportIndex = reportIndex;
    }

    public void setFromAppType(String fromAppType) {
        this.fromAppType = fromAppType;
    }

    public void setFromUserID(String fromUserID) {
        this.fromUserID = fromUserID;
    }

    public void setReportBitmap(Bitmap reportBitmap) {
        this.reportBitmap = reportBitmap;
        setBitmapState(true);
        requestReportEvent();
    }

    /**
     * 채팅 바 신고하기 버튼 이벤트
     * @param fromAppType
     * @param fromUserID
     */
    public void requestReportPopup(final String fromAppType, final String fromUserID) {
        // 보고서 할 유저 정보 저장
        setFromAppType(fromAppType);
        setFromUserID(fromUserID);

        // 리포트 선택 팝업
        CReportPopup.start(getContext(), this);
    }

    /**
     * 비트맵과 신고 사유가 모두 준비된 경우 신고 요청
     */
    private void requestReportEvent() {
        // Whichever input arrives second triggers the send. For example, if the reason comes first
        // it sets reportState and this check fails; the later bitmap sets bitmapState and then
        // passes it.
        if (isBitmapState() & isReportState()) {
            requestCompulsionReport();
        }
    }

    /**
     * 유저 신고 하기
     */
    public void requestCompulsionReport() {
        getCoreCamActivity().getTempConnect().requestUserReport(getFromAppType(), getFromUserID(), getReportTitle(), getReportIndex(), getReportBitmap());
    }

    /**
     * 유저 차단 저장 및 화면 종료 요청
     */
    public void requestFinishReport() {
        // 유저 차단 처리
        getMemberFileStory().addBlockID(getFromUserID());

        if (getCoreCamActivity().isConnectEvent()) {
            // The channel ends only when both the app type and the user ID match the current
            // partner; reporting anyone else only records the block. These calls assume
            // requestReportPopup has already stored non-null values.
            boolean sameAppType = getFromAppType().equals(getCoreCamActivity().getUserInfoData().get("app_type"));
            boolean sameUserID = getFromUserID().equals(getCoreCamActivity().getUserInfoData().get("user_id"));
            if (sameAppType && sameUserID) {
                // 신고 종료 (채널 종료)
                getCoreCamActivity().requestReportEvent();
            }
        }
    }

    @Override
    public void didTouchReportResult(final String reportTitle, final int reportIndex) {
        setReportTitle(reportTitle);
        // The popup supplies the reason index as an int, and it is kept as a string for the report
        // request, so 2 becomes "2".
        setReportIndex(String.valueOf(reportIndex));
        setReportState(true);

        requestReportEvent();
    }

    /**
     * 신고 상태 초기화
     */
    public void release() {
        setReportFinish(false);
        setBitmapState(false);
        setReportState(false);
        // release drops the bitmap reference without recycling it, whereas releaseReport recycles
        // it.
        this.reportBitmap = null;
        setReportTitle(null);
        setReportIndex(null);
    }

    /**
     * 채팅 신고 비트맵 해제 및 각 신고 이벤트 종료
     */
    public void releaseReport() {
        // Recycles the bitmap's pixel memory before dropping it and clears only reportState,
        // leaving bitmapState and the stored reason and user unchanged.
        if (reportBitmap != null) {
            reportBitmap.recycle();
            reportBitmap = null;
        }
        setReportState(false);
    }
}
