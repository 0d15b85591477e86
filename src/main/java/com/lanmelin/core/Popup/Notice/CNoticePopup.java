package com.lanmelin.core.Popup.Notice;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.Tool.CToolText;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;

/**
 * 단순 안내 및 알림창 팝업 정책 제어 클래스.
 */
public class CNoticePopup extends CCustomPopup implements View.OnClickListener {
	/** 전달 받는 키 */
	protected static final String KEY_POPUP_TYPE    = "POPUP_TYPE";
	/**
	 * Intent extra keys written in start and read back by the getters below.
	 */
	protected static final String KEY_TITLE		    = "TITLE";
	protected static final String KEY_MESSAGE       = "MESSAGE";
	protected static final String KEY_CONFIRM       = "CONFIRM";
	protected static final String KEY_HTML_STATE    = "HTML_STATE";
	protected static final String KEY_CANCEL_EVENT  = "CANCEL_EVENT";

	/** Delegate 객체 */
	private static INoticePopupDelegate m_pNoticePopupDelegate;

	/** View 객체 */
	private TextView m_pTitleTextView;
	private TextView m_pMessageTextView;
	private Button   m_pConfirmButton;
	
	private boolean m_bHtmlTextState;

    ///////////////////////////////////////// 시작 함수 ////////////////////////////////////////
    /**
     * 팝업 시작 함수
     *
     * @param context   컨텍스트
     * @param message   안내 메시지
     */
    public static void start(Context context, String message) {
        // Uses popup type -1 and a null delegate. Because the delegate is static, this also clears
        // any delegate an earlier notice registered.
        start(context, -1, message, null);
    }
	
	/**
	 * 팝업 시작 함수
	 *
	 * @param context   	컨텍스트
	 * @param popupType 	팝업 타입 값
	 * @param message   	안내 메시지
	 * @param delegate		델리게이트 객체
	 */
	public static void start(Context context, int popupType, String message, INoticePopupDelegate delegate) {
        start(context, popupType, context.getString(R.string.qt_notice), message, context.getString(R.string.qt_confirm), false, false, delegate);
	}
	
	/**
     * 팝업 시작 함수
     *
     * @param context   	컨텍스트
     * @param popupType 	팝업 타입 값
     * @param message   	안내 메시지
     * @param htmlState 	HTML 형식 유무 상태값
     * @param delegate		델리게이트 객체
     */
	public static void start(Context context, int popupType, String message, boolean htmlState, INoticePopupDelegate delegate) {
        start(context, popupType, context.getString(R.string.qt_notice), message, context.getString(R.string.qt_confirm), htmlState, false, delegate);
	}

    /**
     * 팝업 시작 함수
     *
     * @param context   컨텍스트
     * @param popupType 팝업 타입 값
     * @param title     타이틀 메시지
     * @param message   안내 메시지
     * @param confirm   버튼 텍스트
     * @param delegate  델리게이트 객체
     */
    public static void start(Context context, int popupType, String title, String message, String confirm, INoticePopupDelegate delegate) {
        start(context, popupType, title, message, confirm, false, false, delegate);
	}
	
	/**
	 * 팝업 시작 함수
	 *
	 * @param context   	컨텍스트
	 * @param popupType 	팝업 타입 값
	 * @param title		 	타이틀 메시지
     * @param message   	안내 메시지
     * @param confirm   	버튼 텍스트
     * @param htmlState 	HTML 형식 유무 상태값
     * @param cancelEvent   취소 이벤트 허용 상태값
     * @param delegate		델리게이트 객체
	 */
    public static void start(Context context, int popupType, String title, String message, String confirm,
                             boolean htmlState, boolean cancelEvent, INoticePopupDelegate delegate) {
        // The static delegate is shared, so a newer notice replaces the delegate of one that is
        // still open.
        setNoticePopupDelegate(delegate);
	
		Intent iIntent = new Intent(context, CNoticePopup.class);
        iIntent.putExtra(KEY_POPUP_TYPE, popupType);
        iIntent.putExtra(KEY_TITLE, title);
        iIntent.putExtra(KEY_MESSAGE, message);
        iIntent.putExtra(KEY_CONFIRM, confirm);
        iIntent.putExtra(KEY_HTML_STATE, htmlState);
        iIntent.putExtra(KEY_CANCEL_EVENT, cancelEvent);
		// Needed because callers pass the application context.
		iIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(iIntent);
	}
	
	@Override
	public void onBackPressed() {
        // With cancelEvent true, back is ignored and only the button closes the popup. Otherwise
        // back closes it and notifies the delegate the same way the button does.
        if(!isCancelEvent()) {
            super.onBackPressed();
            if(getNoticePopupDelegate() != null) getNoticePopupDelegate().didTouchNoticeEvent(getPopupType());
        }
	}

	///////////////////////////////////////// 초기화 오버라이드 함수 ////////////////////////////////////
	@Override
	protected int getResourceID() {
		return R.layout.popup_notice;
	}
	
	@Override
	protected void create() {
		createTextView();
        createButton();
	}

    ///////////////////////////////////////// 초기화 관련 함수 ////////////////////////////////////////
	/**
	 * Text View 초기화 함수
	 */
	private void createTextView()  {
		m_pTitleTextView    = (TextView) findViewById(R.id.popup_notice_title_text_view);
        m_pMessageTextView  = (TextView) findViewById(R.id.popup_notice_message_text_view);
        // Title and message views are optional in the layout, but the confirm button is not
        // null-checked and must exist.
        if(m_pTitleTextView != null) {
            m_pTitleTextView.setText(getTitleText());
        }
        if(m_pMessageTextView != null) {
            // The message is rendered as HTML only when the HTML flag was passed to start.
            m_pMessageTextView.setText(isHtmlTextState() ? CToolText.getHtmlText(getMessageText()) : getMessageText());
        }
	}

    /**
     * Button 초기화 함수
     */
    private void createButton()  {
        m_pConfirmButton = (Button) findViewById(R.id.popup_notice_confirm_button);
        m_pConfirmButton.setText(getConfirmText());
        m_pConfirmButton.setOnClickListener(this);
    }

    ///////////////////////////////////////// Getter, Setter /////////////////////////////////
    /**
     * @return 팝업 타입 값 반환 함수
     */
    private int getPopupType() {
        // The -1 default matches the type used by the two-argument start.
        return getIntent().getIntExtra(KEY_POPUP_TYPE, -1);
    }

    /**
     * @return 타이틀 메시지 문자열 반환 함수
     */
    private String getTitleText() {
        return getIntent().getStringExtra(KEY_TITLE);
    }

    /**
     * @return 안내 메시지 문자열 반환 함수
     */
    private String getMessageText() {
        return getIntent().getStringExtra(KEY_MESSAGE);
    }

    /**
     * @return 버튼 텍스트 문자열 반환 함수
     */
    private String getConfirmText() {
        return getIntent().getStringExtra(KEY_CONFIRM);
    }

    /**
     * @return 메시지 텍스트뷰 객체 반환 함수
     */
    protected TextView getMessageTextView() {
        return m_pMessageTextView;
    }
	
	/**
	 * @return 팝업 델리게이트 객체 반환 함수
	 */
	private static INoticePopupDelegate getNoticePopupDelegate() {
		return m_pNoticePopupDelegate;
	}

	/**
	 * @param noticePopupDelegate 팝업 델리게이트 객체 설정 함수
	 */
    private static void setNoticePopupDelegate(
			INoticePopupDelegate noticePopupDelegate) {
		m_pNoticePopupDelegate = noticePopupDelegate;
	}

    // 전달 받은 메시지 값의 HTML 상태 유무 값 반환
    private boolean isHtmlTextState() {
        return getIntent().getBooleanExtra(KEY_HTML_STATE, false);
    }

    /**
     * @return 취소 이벤트 상태 값 반환
     */
    private boolean isCancelEvent() {
        return getIntent().getBooleanExtra(KEY_CANCEL_EVENT, false);
    }

	///////////////////////////////////////// Click Listener /////////////////////////////////////
	@Override
	public void onClick(View view) {
		// The delegate is notified before finish and gets the popup type so one delegate can tell
		// notices apart.
		if(getNoticePopupDelegate() != null) getNoticePopupDelegate().didTouchNoticeEvent(getPopupType());
		finish();
	}
}
