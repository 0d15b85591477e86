/*
 * Shows a full-width popup for editing the user's message, prefilled from CMemberFileStory, with a
 * live "(length / 40)" counter that turns red once the text is over the limit. A static delegate
 * set by start receives the new text on confirm. Confirm is rejected with a notice when the text
 * is too long or unchanged; otherwise the delegate gets the text and the popup closes. Cancel
 * closes without calling the delegate.
 */
package com.lanmelin.core.Popup.Message;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;
import com.lanmelin.tool.Ulit.Color.CColorEdit;

public class CMessageChangePopup extends CCustomPopup implements TextWatcher, View.OnClickListener {

    public interface IMessageChangePopupDelegate {
        public void didFinishMessageResult(String szMessage);
    }

    /**
     * Static so start can set it before the activity exists; it keeps the last caller's delegate.
     */
    private static IMessageChangePopupDelegate m_pMessageChangePopupDelegate;


    private static IMessageChangePopupDelegate getMessageChangePopupDelegate() {
        return m_pMessageChangePopupDelegate;
    }

    public static void setMessageChangePopupDelegate(IMessageChangePopupDelegate pMessageChangePopupDelegate) {
        m_pMessageChangePopupDelegate = pMessageChangePopupDelegate;
    }

    public static void start(Context pContext, IMessageChangePopupDelegate pMessageChangePopupDelegate) {

        setMessageChangePopupDelegate(pMessageChangePopupDelegate);

        Intent intent = new Intent(pContext, CMessageChangePopup.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pContext.startActivity(intent);
    }


    // 제한 변수
    private final int MESSAGE_EDIT_TEXT_LIMIT = 40;

    private EditText m_pMessageEditText;
    private TextView m_pLimitTextView;
    /**
     * True while the text has more than 40 characters. It is updated only in afterTextChanged, so
     * it starts false even if the stored message is longer.
     */
    private boolean m_bMessageLimitState;

    @Override
    protected E_DISPLAY_TYPE getDisplayType() {
        return E_DISPLAY_TYPE.FULL_WIDTH;
    }

    @Override
    protected int getResourceID() {
        return R.layout.popup_message_change;
    }

    @Override
    protected void create() {


        // 여기서는 레이아웃 전체너비로 하기 위함
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        // Widens the window to the full screen width in pixels and centers it.
        getWindow().getAttributes().width = displayMetrics.widthPixels;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().addFlags(6815776);

        // 컨텐츠 넣기
        createEditText();

        // 텍스트뷰 넣기
        createTextView();

        // 클릭 이벤트 넣기
        createClickEvent();

    }

    private void createEditText() {
        m_pMessageEditText = findViewById(R.id.popup_message_change_edit_text);
        m_pMessageEditText.setText(CMemberFileStory.create().getUserMessage());
    }

    private void createTextView() {

        m_pLimitTextView = findViewById(R.id.popup_message_change_limit_text_view);
        // The counter is filled once by hand because the watcher is added only after the prefilled
        // text is set, so that setText never reaches afterTextChanged.
        m_pLimitTextView.setText(getMessageLimitText(m_pMessageEditText.getText().length()));


        m_pMessageEditText.addTextChangedListener(this);
    }

    private void createClickEvent() {
        findViewById(R.id.popup_message_change_cancel_button).setOnClickListener(this);
        findViewById(R.id.popup_message_change_confirm_button).setOnClickListener(this);
    }


    /**
     * For example, a 12-character text gives "(12 / 40)".
     */
    private String getMessageLimitText(int iLength) {
        return "(" + iLength + " / " + MESSAGE_EDIT_TEXT_LIMIT + ")";
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Over the limit means strictly more than 40: at 40 characters the counter stays black,
        // while 41 turns it red and blocks confirm.
        m_bMessageLimitState = s.length() > MESSAGE_EDIT_TEXT_LIMIT;
        m_pLimitTextView.setTextColor(CColorEdit.getColor(getApplicationContext(), m_bMessageLimitState ? R.color.RED_COLOR_01 : R.color.BLACK_COLOR_02));
        m_pLimitTextView.setText(getMessageLimitText(s.length()));

    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than confirm, here the cancel button, falls to default and closes
        // without calling the delegate.
        switch (v.getId()) {
            case R.id.popup_message_change_confirm_button: {

                // Both rejections show a notice and keep the popup open so the user can edit
                // again.
                if(m_bMessageLimitState) {
                    CNoticePopup.start(getApplicationContext(), getString(R.string.qt_teach_greetings_limit));
                } else {

                    // 이런케이스는 내용이 같아서 변경안함
                    if(CMemberFileStory.create().getUserMessage().equals(m_pMessageEditText.getText().toString())) {
                        CNoticePopup.start(getApplicationContext(), getString(R.string.qt_not_change_content));
                    } else {

                        // The delegate gets the raw text; nothing here saves it to
                        // CMemberFileStory.
                        if(getMessageChangePopupDelegate() != null) {
                            getMessageChangePopupDelegate().didFinishMessageResult(m_pMessageEditText.getText().toString());
                        }


                        finish();
                    }


                }

                break;
            }
            default: {
                finish();
            }

        }
    }
}
