/*
 * Shows a notice popup whose title and HTML message depend on a report-type string carried in the
 * launching Intent. The static start overloads fill in defaults and write the type, index and date
 * extras. create reads them back through the getters to fill two lazily found text views, then
 * registers the confirm button. The back key is swallowed, so the confirm button, which calls
 * finishAffinity, is the only way to close it.
 */
package com.lanmelin.core.Popup.ReportNotice;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.Tool.CToolText;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;

public class CReportNoticePopup extends CCustomPopup {

    private static final int[] BUTTON_ID_LIST = {
            R.id.popup_report_notice_confirm_button,
    };

    private static final String KEY_REPORT_TYPE="REPORT_TYPE";
    private static final String KEY_REPORT_INDEX="REPORT_INDEX";
    private static final String KEY_REPORT_DATE="REPORT_DATE";

    private TextView m_pTitleTextView;
    private TextView m_pMessageTextView;
    private Button m_pConfrimButton;

    /**
     * Defaults to type "1", with an empty index and an empty date.
     */
    public static void start(Context context) {
        start(context,"1","","");
    }

    public static void start(Context context, String reportType) {
        start(context, reportType, "","");
    }

    /**
     * Passes "1" as the index, so only the type and date come from the caller.
     */
    public static void start(Context context, String reportType, String reportDate) {
        start(context, reportType, "1", reportDate);
    }

    public static void start(Context context, String reportType, String reportIndex, String reportDate) {
        Intent intent = new Intent(context, CReportNoticePopup.class);
        intent.putExtra(KEY_REPORT_TYPE, reportType);
        intent.putExtra(KEY_REPORT_INDEX, reportIndex);
        intent.putExtra(KEY_REPORT_DATE, reportDate);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getResourceID() {
        return R.layout.popup_report_notice;
    }

    @Override
    protected void create() {
        createTextView();
        createButton();

    }

    private void createTextView(){
        getReportTitleTextView().setText(getTitleText());
        getMessageTextView().setText(getMessageText());
    }

    private void createButton(){
        for(int buttonID : BUTTON_ID_LIST){
            findViewById(buttonID).setOnClickListener(this);
        }
    }

    private String getReportType(){
        return getIntent().getStringExtra(KEY_REPORT_TYPE);
    }

    private String getReportIndex(){
        return getIntent().getStringExtra(KEY_REPORT_INDEX);
    }

    private String getReportDate(){
        return getIntent().getStringExtra(KEY_REPORT_DATE);
    }

    /**
     * The type extra must be non-null, because a switch on a null String throws
     * NullPointerException. Types other than "1" and "2" get an empty title.
     */
    private String getTitleText(){
        switch (getReportType()){
            case "1":
                return getString(R.string.cm_report_notice_popup_state_01_title_text);
            case "2":
                return getString(R.string.cm_report_notice_popup_state_02_title_text);
            default :
                return "";
        }
    }

    /**
     * Unknown types fall back to the type "1" message, even though getTitleText leaves their title
     * empty. Only type "2" uses the date: type "2" with date "x" passes the cm_report_popup_text
     * string and "x" to getHtmlReport02Message.
     */
    private Spanned getMessageText(){
        switch (getReportType()){
            case "1":
                return CToolText.getHtmlReport01Message(this);
            case "2":
                return CToolText.getHtmlReport02Message(this,getReportMessageText(),getReportDate());
            default:
                return CToolText.getHtmlReport01Message(this);
        }
    }

    private String getReportMessageText(){
        return getString(R.string.cm_report_popup_text);
    }

    /**
     * Looks the view up on the first call and caches it in the field, so later calls reuse it.
     */
    private TextView getReportTitleTextView(){
        if(null == m_pTitleTextView){
            m_pTitleTextView = (TextView)findViewById(R.id.popup_report_notice_title_text_view);
        }
        return m_pTitleTextView;
    }

    private TextView getMessageTextView(){
        if(null == m_pMessageTextView){
            m_pMessageTextView = (TextView)findViewById(R.id.popup_report_notice_message_text_view);
        }
        return m_pMessageTextView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int targetID = v.getId();

        if(targetID == R.id.popup_report_notice_confirm_button){
           // finishAffinity closes this popup and the activities below it in the task that share
           // its affinity.
           finishAffinity();
        }
    }

    /**
     * Left empty so the back key cannot dismiss the notice.
     */
    @Override
    public void onBackPressed() {
    }
}
