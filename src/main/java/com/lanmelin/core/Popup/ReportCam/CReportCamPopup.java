/*
 * Lets the user pick one of three report reasons about another user and sends the report to the
 * server with a bitmap held in a static field. Callers pass the target's app type and user id to
 * start and must hand over the bitmap with setReportBitmap. A row tap builds the request, and each
 * member-report callback shows a toast and closes the popup. On success the target is added to the
 * local block list and the delegate is told; the bitmap is cleared on success and whenever the
 * popup is destroyed.
 */
package com.lanmelin.core.Popup.ReportCam;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.lanmelin.core.HttpConnect.Member.CMemberUserReportConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberUserReportDelegate;
import com.lanmelin.core.Popup.Vertical.CVerticalScrollPopup;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Ulit.ImageEffects.CImageBitmapResize;

import java.util.ArrayList;
import java.util.List;

public class CReportCamPopup extends CVerticalScrollPopup implements IMemberUserReportDelegate {
    // Intent
    private static final String KEY_FROM_APP_TYPE                                   = "FROM_APP_TYPE";
    private static final String KEY_FROM_USER_ID                                    = "FROM_USER_ID";

    private static IReportCamPopupDelegate m_pReportCamPopupDelegate;

    /**
     * Held statically instead of in the intent. It must be set before a row is tapped, or the tap
     * sends nothing and the popup stays open.
     */
    private static Bitmap m_pReportBitmap;




    //************************************************************************/
    //* Start
    //************************************************************************/
    public static void start(final Context context, final String from_app_type, final String from_user_id,
                             final IReportCamPopupDelegate pReportCamPopupDelegate) {
        CReportCamPopup.setReportCamPopupDelegate( pReportCamPopupDelegate);

        Intent pIntent = new Intent( context, CReportCamPopup.class);
        pIntent.putExtra( KEY_FROM_APP_TYPE, from_app_type);
        pIntent.putExtra( KEY_FROM_USER_ID, from_user_id);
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
        // The row index becomes the report type string and the cell type becomes the message; for
        // example, a tap on row 2 sends type "2".
        this.requestUserReport( String.valueOf( index), cellType);
    }

    @Override
    protected String getNavigationTitle() {
        return this.getString( R.string.qt_report_reason);
    }


    private String getFromAppType() {
        return this.getIntent().getStringExtra( KEY_FROM_APP_TYPE);
    }
    private String getFromUserID() {
        return this.getIntent().getStringExtra( KEY_FROM_USER_ID);
    }


    private Bitmap getReportBitmap() {
        return CReportCamPopup.m_pReportBitmap;
    }


    private static IReportCamPopupDelegate getReportCamPopupDelegate() {
        return CReportCamPopup.m_pReportCamPopupDelegate;
    }

    public static void setReportBitmap(final Bitmap pReportBitmap) {
        CReportCamPopup.m_pReportBitmap = pReportBitmap;
    }

    private static void setReportCamPopupDelegate(final IReportCamPopupDelegate pReportCamPopupDelegate) {
        CReportCamPopup.m_pReportCamPopupDelegate = pReportCamPopupDelegate;
    }





    //************************************************************************/
    //* Connect
    //************************************************************************/
    private void requestUserReport(final String type, final String message) {
        if (this.getReportBitmap() != null) {// 신고 이미지가 있을 때만 요청
            // The bitmap goes through CImageBitmapResize with 400 before upload, and the logged-in
            // member key is sent along with the target's app type and id and the fixed "CAM"
            // argument.
            CMemberUserReportConnect.create( this, this).requestUserReport(
                    this.getAppType(), CMemberFileStory.create().getMemberKey(),
                    this.getFromAppType(), this.getFromUserID(), type, this.getFromUserID(), "CAM", message, CImageBitmapResize.getBitmapResize( 400, this.getReportBitmap()));
        }
    }



    //************************************************************************/
    //* Report Delegate
    //************************************************************************/
    @Override
    public void didFinishMemberReportResult() {
        Toast.makeText( this, this.getString( R.string.qt_teach_report_register), Toast.LENGTH_SHORT).show();
        // A reported user is also blocked locally right away, keyed by the target user id.
        CMemberFileStory.create().addBlockID( this.getFromUserID());
        // The bitmap is cleared before the delegate runs, so a delegate that starts a new report
        // must set a fresh bitmap.
        CReportCamPopup.setReportBitmap( null);

        if (CReportCamPopup.getReportCamPopupDelegate() != null) {
            CReportCamPopup.getReportCamPopupDelegate().didTouchReportResult( this.getFromAppType(), this.getFromUserID());
        }

        this.finish();
    }

    @Override
    public void didFinishMemberReportLimitResult() {
        // The limit and error callbacks leave the bitmap and delegate in place; the bitmap is
        // cleared only when onDestroy runs after finish.
        Toast.makeText( this, this.getString( R.string.cm_report_popup_to_day_limit), Toast.LENGTH_SHORT).show();
        this.finish();
    }

    @Override
    public void didFinishMemberReportError(int errorCode) {
        // errorCode is not read, so every error shows the same network toast.
        Toast.makeText( this, this.getString( R.string.qt_error_network), Toast.LENGTH_SHORT).show();
        this.finish();
    }





    //************************************************************************/
    //* Override
    //************************************************************************/
    @Override
    protected void onDestroy() {
        // Clearing here also covers closing without a successful report, so an old bitmap is not
        // attached to the next report.
        CReportCamPopup.setReportBitmap( null);
        super.onDestroy();
    }
}
