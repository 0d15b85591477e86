/*
 * Shows a report/block confirmation for one user, with an HTML-formatted message built from that
 * user's nick name and three buttons. start stores a static delegate and puts the user id and nick
 * name in the intent. create fills in the message and sets the block button's label from the
 * stored block state for that id. Every click that reaches onClick notifies the delegate for
 * report or block and then closes the popup.
 */
package com.lanmelin.core.Popup.ReportBlock;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.Tool.CToolText;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;

/**************************************************************************/
/* Class */
/**************************************************************************/
/* 신고/차단 */
/**************************************************************************/
public class CReportBlockPopup extends CCustomPopup{
    // Intent
    private static final String KEY_TITLE           = "TITLE";
    private static final String KEY_MESSAGE         = "MESSAGE";
    private static final String KEY_USER_ID         = "USER_ID";
    private static final String KEY_NICK_NAME       = "NICK_NAME";

    // Popup Delegate
    private static IReportBlockPopupDelegate m_pReportBlockPopupDelegate;

    private TextView m_pMessageTextView;

    private Button m_pReportButton;
    private Button m_pBlockButton;



    //************************************************************************/
    //* Start
    //************************************************************************/
    public static void start(final Context context,
                             final String user_id, final String nick_name, final IReportBlockPopupDelegate pReportBlockPopupDelegate) {
        // The delegate is static and set before launch, so the latest start call decides who
        // receives the taps, including taps in a popup started earlier.
        CReportBlockPopup.setReportBlockPopupDelegate( pReportBlockPopupDelegate);

        Intent pIntent = new Intent( context, CReportBlockPopup.class);
        pIntent.putExtra( KEY_NICK_NAME, nick_name);
        pIntent.putExtra( KEY_USER_ID, user_id);
        pIntent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity( pIntent);
    }





    //************************************************************************/
    //* Create
    //************************************************************************/
    @Override
    protected int getResourceID() {
        return R.layout.popup_report_block;
    }

    @Override
    protected void create() {
        this.createTextView();
        this.createButton();
    }

    private void createTextView() {
        this.m_pMessageTextView     = (TextView) this.findViewById( R.id.popup_report_block_message_text_view);
        // The nick name comes from the intent, so a null nick_name given to start is passed on as
        // null.
        this.m_pMessageTextView     .setText( CToolText.getHtmlReportBlock( this.getApplicationContext(), this.getIntent().getStringExtra( KEY_NICK_NAME)));
    }

    private void createButton() {// + 신고, 차단, 취소
        // 신고
        this.m_pReportButton          = (Button) this.findViewById( R.id.popup_report_block_report_button);
        this.m_pBlockButton           = (Button) this.findViewById( R.id.popup_report_block_block_button);

        // 차단 ON/OFF
        if (CMemberFileStory.create().getBlockState( this.getUserID())) {
            this.m_pBlockButton.setText( this.getString( R.string.qt_block_off));
        }
        else {
            this.m_pBlockButton.setText( this.getString( R.string.qt_block_on));
        }

        this.m_pReportButton          .setOnClickListener( this);
        this.m_pBlockButton           .setOnClickListener( this);
        // The cancel button is not kept in a field: it has no branch in onClick and only reaches
        // the finish call that runs for every click.
        this.findViewById( R.id.popup_report_block_cancel_button).setOnClickListener(this);
    }


    private String getUserID() {
        return this.getIntent().getStringExtra( KEY_USER_ID);
    }


    private static IReportBlockPopupDelegate getReportBlockPopupDelegate() {
        return CReportBlockPopup.m_pReportBlockPopupDelegate;
    }

    private static void setReportBlockPopupDelegate(final IReportBlockPopupDelegate pReportBlockPopupDelegate) {
        CReportBlockPopup.m_pReportBlockPopupDelegate = pReportBlockPopupDelegate;
    }





    //************************************************************************/
    //* Touch
    //************************************************************************/
    @Override
    public void onClick(View v) {
        super.onClick(v);

        // With no delegate, report and block taps do nothing except close the popup.
        if (CReportBlockPopup.getReportBlockPopupDelegate() != null) {
            if (v.equals( this.m_pReportButton)) {
                CReportBlockPopup.getReportBlockPopupDelegate().didTouchReport();
            }
            else if (v.equals( this.m_pBlockButton)) {
                CReportBlockPopup.getReportBlockPopupDelegate().didTouchBlock();
            }
        }

        // Runs for every click, so cancel, report and block all close the popup after any delegate
        // call.
        this.finish();
    }
}
