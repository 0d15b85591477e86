/*
 * Callback told which user was reported after a successful upload.
 */
package com.lanmelin.core.Popup.ReportCam;

public interface IReportCamPopupDelegate {
    public void didTouchReportResult(final String fromAppType, final String fromUserID);
}
