/*
 * Callbacks for the report and block buttons of the confirmation popup.
 */
package com.lanmelin.core.Popup.ReportBlock;

public interface IReportBlockPopupDelegate {
    public void didTouchReport();
    public void didTouchBlock();
}
