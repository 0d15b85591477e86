/*
 * Shows a scrollable list of three report reasons, taken from string resources, under a
 * report-reason title and hands the chosen row to a delegate. start stores the delegate in a
 * static field before launching, and resultIndex reads it back when the base list reports a tap.
 */
package com.lanmelin.core.Popup.Report;

import android.content.Context;
import android.content.Intent;

import com.lanmelin.core.Popup.Vertical.CVerticalScrollPopup;
import com.lanmelin.core.R;

import java.util.ArrayList;
import java.util.List;

public class CReportPopup extends CVerticalScrollPopup {
    // Intent
    public static final String REPORT_MESSAGE                                       = "MESSAGE";

    /**
     * Static, so it outlives the popup and is shared by every instance; each start call replaces
     * it.
     */
    private static IReportPopupDelegate m_pReportPopupDelegate;



    //************************************************************************/
    //* Start
    //************************************************************************/
    public static void start(final Context context, final IReportPopupDelegate pReportPopupDelegate) {
        // The one-argument form stores an empty message.
        start( context, "", pReportPopupDelegate);
    }

    public static void start(final Context context, final String message, final IReportPopupDelegate pReportPopupDelegate) {
        CReportPopup.setReportPopupDelegate( pReportPopupDelegate);

        Intent pIntent = new Intent( context, CReportPopup.class);
        pIntent.putExtra( REPORT_MESSAGE, message);
        pIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity( pIntent);
    }





    //************************************************************************/
    //* Binding
    //************************************************************************/
    @Override
    protected List<String> getDataList() {
        List<String> pStringList = new ArrayList<>();
        pStringList.add( this.getString( R.string.cm_report_popup_text_01));
        pStringList.add( this.getString( R.string.cm_report_popup_text_02));
        pStringList.add( this.getString( R.string.cm_report_popup_text_03));
        return pStringList;
    }

    @Override
    protected void resultIndex(final String cellType, final int index) {
        // Without a delegate the tap is ignored and the popup stays open; with one, the delegate
        // is told first and the popup then closes.
        if (CReportPopup.getReportPopupDelegate() != null) {
            CReportPopup.getReportPopupDelegate().didTouchReportResult( cellType, index);
            this.finish();
        }
    }

    @Override
    protected String getNavigationTitle() {
        return this.getString( R.string.qt_report_reason);
    }


    private static IReportPopupDelegate getReportPopupDelegate() {
        return CReportPopup.m_pReportPopupDelegate;
    }
    /**
     * Public, so callers can also replace or clear the delegate without launching the popup.
     */
    public static void setReportPopupDelegate(IReportPopupDelegate pReportPopupDelegate) {
        CReportPopup.m_pReportPopupDelegate = pReportPopupDelegate;
    }
}
