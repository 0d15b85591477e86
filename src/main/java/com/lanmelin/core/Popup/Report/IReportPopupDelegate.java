/*
 * Callback that receives the chosen report reason's cell type and row index.
 */
package com.lanmelin.core.Popup.Report;

public interface IReportPopupDelegate {
    public void didTouchReportResult(final String cellType, final int index);
}
