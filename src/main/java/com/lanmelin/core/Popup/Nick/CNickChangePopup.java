/*
 * Full-width activity popup where the user edits their nickname, has it checked for duplicates,
 * and then buys the change. The edit text starts with the stored nickname, and a counter below it
 * shows the length against a 12-character limit. The confirm path runs in this order: local
 * validation, a successful duplicate check for the exact current text, a buy-confirmation popup, a
 * local diamond check, and then the change request. The server result updates the stored diamonds
 * and nickname and notifies the static delegate registered by start.
 */
package com.lanmelin.core.Popup.Nick;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmelin.core.Popup.BuyDiamond.CBuyDiamondPopup;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.Popup.ChoiceBuy.CChoiceBuyPopup;
import com.lanmelin.core.Popup.ChoiceBuy.IChoiceBuyPopupDelegate;
import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.Tool.CToolText;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;
import com.lanmelin.tool.Ulit.Color.CColorEdit;
import com.lanmelin.tool.Ulit.Result.CResultText;

/**
 * 닉네임 변경 팝업 정책 제어 클래스
 */
public class CNickChangePopup extends CCoreNickChangePopup implements TextWatcher, View.OnClickListener,
                                                                      IChoiceBuyPopupDelegate, IChoicePopupDelegate {
    /** 최대 글자 제한 */
    private final int MESSAGE_EDIT_TEXT_LIMIT               = 12;
    /** 다이아 부족 팝업 */
    private static final int POPUP_CHOICE_BUY_POINT         = 1;

    /** 닉네임 변경 팝업 델리게이트 객체 */
    private static INickNameChangePopupDelegate m_pNickNameChangePopupDelegate;

    /** 안내 메시지 집합 텍스트 뷰 객체 */
    private TextView m_pSubTextView;
    /** 닉네임 제한 표시 텍스트뷰 */
    private TextView m_pLimitTextView;
    /** 닉네임 변경 에딧 객체 */
    private EditText m_pNickNameEditText;

    /** 닉네임 글자수 초과 상태값 */
    private boolean m_bNickNameLimitState;
    /** 닉네임 중복 체크 상태값 */
    private boolean m_bNickCheckState;
    /** 중복체크된 닉네임 저장 객체 */
    private String  m_pNickNameCheckValue;

    /**
     * @return 닉네임 변경 델리게이트 객체 반환 함수
     */
    private static INickNameChangePopupDelegate getNickNameChangePopupDelegate() {
        return m_pNickNameChangePopupDelegate;
    }

    /**
     * @param nickNameChangePopupDelegate 닉네임 변경 델리게이트 객체 설정 함수
     */
    public static void setNickNameChangePopupDelegate(
            INickNameChangePopupDelegate nickNameChangePopupDelegate) {
        // Static, so the popup instance the system creates from the intent in start can read it.
        // Each start call replaces the previous delegate, and null is allowed because its only use
        // checks for it.
        m_pNickNameChangePopupDelegate = nickNameChangePopupDelegate;
    }

    ///////////////////////////////////////////// Start Popup ////////////////////////////////////////////
    /**
     * 닉네임 변경 팝업 시작 함수
     *
     * @param context   컨텍스트
     * @param delegate  닉네임 변경 팝업 델리게이트
     */
    public static void start(Context context, INickNameChangePopupDelegate delegate) {
        setNickNameChangePopupDelegate(delegate);

        Intent i = new Intent(context, CNickChangePopup.class);
        // Needed because callers may pass a non-activity context, and starting an activity from
        // one requires the new-task flag.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(i);
    }

    ///////////////////////////////////////////// Popup Override Function ////////////////////////////////////////////
    @Override
    protected CCustomPopup.E_DISPLAY_TYPE getDisplayType() {
        return CCustomPopup.E_DISPLAY_TYPE.FULL_WIDTH;
    }

    @Override
    protected int getResourceID() {
        return R.layout.popup_nick_name_change;
    }

    @Override
    protected void create() {
        createEditText();
        createTextView();
        createClickEvent();
    }

    ///////////////////////////////////////////// Init ////////////////////////////////////////////
    /**
     * 에딧 텍스트 생성 처리 함수
     */
    private void createEditText() {
        m_pNickNameEditText = (EditText) findViewById(R.id.popup_nick_name_change_edit_text);
        // Prefills the stored nickname, which isNickName later compares against to reject an
        // unchanged name.
        m_pNickNameEditText.setText(CMemberFileStory.create().getUserNickName());
    }

    /**
     * 텍스트뷰 생성 처리 함수
     */
    private void createTextView() {
        m_pSubTextView      = (TextView) findViewById(R.id.popup_nick_name_change_sub_text_view);
        m_pLimitTextView    = (TextView) findViewById(R.id.popup_nick_name_change_limit_text_view);

        m_pSubTextView.setText(CToolText.getHtmlNickNameChangeText(this, 300));
        // Sets the counter for the prefilled text by hand, because the watcher is not yet attached
        // when the prefill happens. A 5-character name shows "(5 / 12)".
        m_pLimitTextView.setText(getLimitText(m_pNickNameEditText.getText().length()));

        // Attached after the prefill, so only later edits run afterTextChanged.
        m_pNickNameEditText.addTextChangedListener(this);
    }

    /**
     * 클릭 이벤트 생성 처리 함수
     */
    private void createClickEvent() {
        findViewById(R.id.popup_nick_name_change_check_button).setOnClickListener(this);
        findViewById(R.id.popup_nick_name_change_cancel_button).setOnClickListener(this);
        findViewById(R.id.popup_nick_name_change_confirm_button).setOnClickListener(this);
    }

    ///////////////////////////////////////////// Action ////////////////////////////////////////////
    /**
     * 닉네임 변경 유효성 검증 함수.
     * @return 유효성 체크
     */
    private boolean isNickName() {
        // Checks run in order and only the first failure shows a notice: blank text, then a length
        // outside 2 to 12, then a name equal to the stored nickname. "a" fails the length check,
        // and so does any 13-character name.
        if(CResultText.checkBlank(m_pNickNameEditText.getText().toString())) {
            CNoticePopup.start(this, getString(R.string.qt_teach_nick_name));
        }
        else if(m_pNickNameEditText.getText().toString().length() < 2 ||
                m_pNickNameEditText.getText().toString().length() > MESSAGE_EDIT_TEXT_LIMIT) {
            CNoticePopup.start(this, getString(R.string.qt_teach_nick_name_limit));
        } else if(CMemberFileStory.create().getUserNickName().equals(m_pNickNameEditText.getText().toString())) {
            CNoticePopup.start(this, getString(R.string.qt_not_change_content));
        } else {
            return true;
        }

        // Each failing branch has already shown its notice before falling through to here.
        return false;
    }

    /**
     * @param count 입력된 닉네임의 길이
     * @return 입력된 닉네임의 길이 문자열 형태로 반환 함수
     */
    private String getLimitText(int count) {
        // Builds the counter text. A count of 13 gives "(13 / 12)", which afterTextChanged colors
        // red as over the limit.
        return "(" + count + " / " + MESSAGE_EDIT_TEXT_LIMIT + ")";
    }

    ///////////////////////////////////////////// Listener ////////////////////////////////////////////
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every edit. The flag only drives the counter color here; isNickName enforces
        // the limit when the user submits.
        m_bNickNameLimitState = (editable.length() > MESSAGE_EDIT_TEXT_LIMIT);
        m_pLimitTextView.setTextColor(CColorEdit.getColor(getApplicationContext(),
                (m_bNickNameLimitState ? R.color.RED_COLOR_01 : R.color.BLACK_COLOR_02)));
        m_pLimitTextView.setText(getLimitText(editable.length()));
    }

    ///////////////////////////////////////////// Click Listener ////////////////////////////////////////
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.popup_nick_name_change_check_button) {
            // The value that was checked is read again from the edit text in
            // didFinishNickNameCheckResult when the response arrives. It is not captured here.
            if(isNickName()) requestNickNameCheck(m_pNickNameEditText.getText().toString());
        } else if(view.getId() == R.id.popup_nick_name_change_confirm_button) {
            if(isNickName()) {
                // A successful duplicate check must come first. m_bNickCheckState stays false
                // until didFinishNickNameCheckResult reports success.
                if(false == m_bNickCheckState) {
                    CNoticePopup.start(getApplicationContext(), getString(R.string.qt_teach_overlap_confirm));
                } else if(!m_pNickNameCheckValue.equals(m_pNickNameEditText.getText().toString())) {
                    // Rejects text edited after the check. If the user checks "abc" and then types
                    // "abcd", m_pNickNameCheckValue is still "abc", so this notice shows until
                    // "abcd" is checked.
                    CNoticePopup.start(getApplicationContext(), getString(R.string.qt_teach_overlap_not_change));
                } else {
                    // 변경
                    CChoiceBuyPopup.start(this, CChoiceBuyPopup.E_BUY_ITEM_TYPE.NICK_NAME, this);
                }
            }
        } else {
            // Only the cancel button reaches this branch, because createClickEvent registers just
            // the check, cancel and confirm buttons with this listener.
            finish();
        }
    }

    ///////////////////////////////////////// Choice Buy Delegate /////////////////////////////////
    @Override
    public void didTouchBuyEvent(CChoiceBuyPopup.E_BUY_ITEM_TYPE itemType) {
        switch (itemType) {
            case NICK_NAME:
                // Checks the locally stored diamond count before any request is sent. The same 300
                // is passed to the guide text in createTextView. A count of 299 opens the shortage
                // choice instead.
                if(CMemberFileStory.create().getUserDiamond() >= 300) {
                    requestNickNameChange(m_pNickNameEditText.getText().toString());
                } else {
                    // The POPUP_CHOICE_BUY_POINT id lets didTouchChoiceState recognize this choice
                    // when the answer comes back.
                    CChoicePopup.start(getApplicationContext(), POPUP_CHOICE_BUY_POINT, getString(R.string.qt_progress_missing_diamond), this);
                }
                break;

            default:
                break;
        }
    }

    ///////////////////////////////////////// Choice Delegate /////////////////////////////////////
    @Override
    public void didTouchChoiceState(boolean state, int id) {
        // Declined choices are ignored. Only an accepted choice with the shortage id opens the
        // diamond purchase popup.
        if(!state) return;

        if(id == POPUP_CHOICE_BUY_POINT) {
            CBuyDiamondPopup.start(getApplicationContext(), null);
        }
    }

    ///////////////////////////////////////////// Network Delegate ////////////////////////////////////////
    @Override
    public void didFinishNickNameCheckResult(boolean state) {
        m_bNickCheckState = state;
        // On failure the previously checked value is kept, but the false state still blocks
        // confirm in onClick.
        if(m_bNickCheckState) m_pNickNameCheckValue = m_pNickNameEditText.getText().toString();
        // Shows a toast on either result, picking the text from the same result flag.
        showToastMessage(getString((m_bNickCheckState ? R.string.qt_teach_use_nick_name : R.string.qt_teach_have_nick_name)));
    }

    @Override
    public void didFinishNickNameChangeResult(int diamond) {
        // Stores the diamond count returned by the server instead of subtracting locally.
        CMemberFileStory.create().setUserDiamond(diamond);
        // Saves the checked value, which onClick required to equal the edit text before the buy
        // popup opened.
        CMemberFileStory.create().setUserNickName(m_pNickNameCheckValue);

        CNoticePopup.start(getApplicationContext(), getString(R.string.qt_teach_nick_name_change));
        // Notifies the delegate before finish. It may be null when start was given none.
        if(getNickNameChangePopupDelegate() != null) getNickNameChangePopupDelegate().didFinishNickNameChangeResult();
        finish();
    }

    @Override
    public void didFinishNickNameChangeError(int code) {
        // Code -1 opens the same shortage choice as the local check in didTouchBuyEvent. Any other
        // code shows a generic network error toast.
        if(code == -1) {
            CChoicePopup.start(getApplicationContext(), POPUP_CHOICE_BUY_POINT, getString(R.string.qt_progress_missing_diamond), this);
        } else {
            showToastMessage(getString(R.string.qt_error_network));
        }
    }

    ///////////////////////////////////////////// Interface ////////////////////////////////////////////
    /**
     * 닉네임 변경 팝업 델리게이트 정의 인터페이스
     */
    public interface INickNameChangePopupDelegate {
        /**
         * 닉네임 변경 완료 및
         * 다이아 차감 결과 저장 성공시 호출 함수.
         */
        void didFinishNickNameChangeResult();
    }
}
