package com.lanmelin.core.Activity.UserEdit.UserCreate;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmelin.core.Activity.Terms.CTermsActivity;
import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.Tool.CToolText;
import com.lanmelin.tool.Custom.Activity.CCustomAppCompatActivity;
import com.lanmelin.tool.Ulit.Result.CResultLog;
import com.lanmelin.tool.Ulit.Result.CResultText;

import java.text.DecimalFormat;
import java.util.Map;

public class CUserCreateActivity extends CCoreUserCreateActivity implements IChoicePopupDelegate {

    private static final int     POPUP_TYPE_USER_CREATE  = 0;                       /* 회원정보 저장. */
    /**
     * Static, so it outlives the activity and holds the delegate from the most recent start call
     * until it is replaced.
     */
    private static IUserCreateActivityDelegate m_pUserCreateActivityDelegate;        /* 회원 정보 생성 항목 결과값 처리 인터페이스 클래스. */

    private boolean              m_bUserCreateState    = false;                      /* 회원 정보 생성 상태. */
    private boolean              m_bAgeState           = false;                      /* 나이 선택 상태. */
    private boolean              m_bNickNameState      = false;                      /* 닉네임 중복 체크 상태. */
    private String               m_pGenderType;                                      /* 성별 타입. */

    private EditText             m_pNickNameEditText;                                /* 닉네임 입력 뷰. */
    private EditText             m_pRecommenderEditText;                             /* 추천인 입력 뷰. */
    private Button               m_pManCheckButton;                                  /* 남성 버튼. */
    private Button               m_pWomanCheckButton;                                /* 여성 버튼. */
    private ImageView            m_pTermsCheckImageView;                             /* 이용 약관 동의 체크 버튼. */
    private TextView             m_pTermsTextView;                                   /* 이용 약관. */
    private Button               m_pSignUpButton;                                    /* 회원 가입 버튼. */

    private String               m_pNickNameCheckValue;                              /* 중복 닉네임 값. */
    private int                  m_nModifyPhotoSelectIndex;                          /* 이미지 수정 선택 결과값. */

    /**
     * 유저 생성 화면 시작 함수.
     *
     * @param a_pContext                    Context 객체.
     * @param a_pUserCreateActivityDelegate 회원 정보 생성 항목 결과값 처리 인터페이스 클래스.
     */
    public static void start(Context a_pContext, IUserCreateActivityDelegate a_pUserCreateActivityDelegate) {
        // Set before startActivity so the delegate is in place by the time create() runs.
        setUserCreateActivityDelegate(a_pUserCreateActivityDelegate);
        Intent pIntent = new Intent(a_pContext, CUserCreateActivity.class);
        // Needed because callers may pass a non-activity context.
        pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        a_pContext.startActivity(pIntent);
    }

    /**
     * 화면 출력 요소 반환 함수.
     *
     * @return Resource ID.
     */
    @Override
    protected int getResourceID() {
        return R.layout.activity_user_create;
    }

    /**
     * 화면 타이틀 메세지 생성 함수.
     *
     * @return 화면 타이틀 메세지.
     */
    @Override
    protected String getNavigationTitle() {
        return getString(R.string.qt_signup);
    }

    /**
     * 입력 값 검사 및 초기 화면 구성을 처리하는 함수.
     * 각각의 지역변수를 초기화 한다.
     */
    @Override
    protected void create() {
        createEditText();
        createTextView();
        createImageView();
        createButton();

        // Checks the prefilled nickname as soon as the screen opens. If that name fails
        // isNickNameForm, only a toast is shown and no request is sent.
        requestNickNameCheck(CGlobalApplication.getInstance().getLoginID(), CGlobalApplication.getInstance().getLoginType(), getNickNameText());
    }

    /**
     * EditText 초기화 처리 함수.
     */
    private void createEditText() {
        m_pNickNameEditText    = (EditText) findViewById(R.id.user_create_nick_name_edit_text);
        m_pRecommenderEditText = (EditText) findViewById(R.id.user_create_recommender_edit_text_view);

        // Prefilled from the application's stored nickname. The check in create() relies on this
        // text.
        m_pNickNameEditText.setText(CGlobalApplication.getInstance().getNickName());
    }

    /**
     * TextView 초기화 처리 함수.
     */
    private void createTextView() {
        m_pTermsTextView = (TextView) findViewById(R.id.user_create_terms_text_view);
        m_pTermsTextView.setText(CToolText.getHtmlTermsText(getApplication()));
        m_pTermsTextView.setOnClickListener(this);
    }

    /**
     * ImageView 초기화 처리 함수.
     */
    private void createImageView() {
        m_pTermsCheckImageView = (ImageView) findViewById(R.id.user_create_terms_check_image_view);
        m_pTermsCheckImageView.setOnClickListener(this);
    }

    /**
     * Button 초기화 처리 함수.
     */
    private void createButton() {
        m_pSignUpButton = (Button) findViewById(R.id.user_create_sign_up_button);
        m_pManCheckButton = (Button) findViewById(R.id.user_create_user_male_button);
        m_pWomanCheckButton = (Button) findViewById(R.id.user_create_user_female_button);

        m_pSignUpButton.setOnClickListener(this);
        m_pManCheckButton.setOnClickListener(this);
        m_pWomanCheckButton.setOnClickListener(this);
    }

    /**
     * 회원 정보 생성 항목 결과값 처리 인터페이스 클래스 반환 처리 함수.
     *
     * @return 회원 정보 생성 항목 결과값 처리 인터페이스 클래스.
     */
    private static IUserCreateActivityDelegate getUserCreateActivityDelegate() {
        return m_pUserCreateActivityDelegate;
    }

    /**
     * Activity 화면 전환 타입 설정 함수.
     *
     * @return 화면 전환 타입.
     */
    @Override
    protected CCustomAppCompatActivity.E_ANIMATION_TYPE getAnimationType() {
        return CCustomAppCompatActivity.E_ANIMATION_TYPE.ALPHA;
    }

    /**
     * 회원 정보 생성 상태 설정 함수.
     *
     * @param a_bState 회원 정보 생성 상태.
     */
    private void setUserCreateState(boolean a_bState) {
        m_bUserCreateState = a_bState;
    }

    /**
     * 회원 정보 생성 항목 결과값 처리 인터페이스 클래스 설정 처리 함수.
     *
     * @param a_pUserCreateActivityDelegate 회원 정보 생성 항목 결과값 처리 인터페이스 클래스.
     */
    private static void setUserCreateActivityDelegate(IUserCreateActivityDelegate a_pUserCreateActivityDelegate) {
        m_pUserCreateActivityDelegate = a_pUserCreateActivityDelegate;
    }

    /**
     * 닉네임 입력값 유효성 검사 처리 함수.
     *
     * @return 닉네임 유효성 검사 결과.
     */
    private boolean isNickNameFinishForm() {
        if(CResultText.checkBlank(getNickNameText())) {
            showToastMessage(getString(R.string.qt_teach_nick_name));
            return false;
        }

        // Checks only blank and the 2 to 12 length range, not the character rule that
        // isNickNameForm applies.
        if(getNickNameText().length() < 2 || getNickNameText().length() > 12) {
            showToastMessage(getString(R.string.qt_teach_nick_name_limit));
            return false;
        }

        return true;
    }

    /**
     * 나이 선택 입력값 유효성 검사 처리 함수.
     *
     * @return 나이 선택 유효성 검사 결과.
     */
    private boolean isAgeForm() {
        if(!m_bAgeState) {
            showToastMessage(getString(R.string.qt_teach_age_select));
            return false;
        }

        return true;
    }

    /**
     * 성별 타입 입력값 유효성 검사 처리 함수.
     *
     * @return 성별 타입 유효성 검사 결과.
     */
    private boolean isGender() {
        if(CResultText.checkBlank(getGenderType())) {
            showToastMessage(getString(R.string.qt_teach_gender_select));
            return false;
        }

        return true;
    }

    /**
     * 이용 약관 동의 체크 유효성 검사 처리 함수.
     *
     * @return 이용 약관 동의 체크 유효성 검사 결과.
     */
    private boolean isTermsState() {
        if(!m_pTermsCheckImageView.isSelected()) {
            showToastMessage(getString(R.string.qt_teach_terms_agree));
            return false;
        }

        return true;
    }

    /**
     * 이미지 수정 선택 결과값 반환 처리 함수.
     *
     * @return 이미지 수정 선택 결과값.
     */
    private int getModifyPhotoSelectIndex() {
        return m_nModifyPhotoSelectIndex;
    }

    /**
     * 성별 타입 반환 처리 함수.
     *
     * @return 성별 타입.
     */
    private String getGenderType() {
        return m_pGenderType;
    }

    /**
     * 닉네임 반환 처리 함수.
     *
     * @return 닉네임.
     */
    private String getNickNameText() {
        return m_pNickNameEditText.getText().toString();
    }

    /**
     * 중복 닉네임 체크 요청 닉네임 반환 처리 함수.
     *
     * @return 중복 닉네임 체크 요청 닉네임.
     */
    private String getNickNameCheckValue() {
        return m_pNickNameCheckValue;
    }

    /**
     * 추천인 닉네임 반환 처리 함수.
     *
     * @return 추천인 닉네임.
     */
    private String getRecommentNickName() {
        return m_pRecommenderEditText.getText().toString();
    }

    /**
     * 국가 코드 반환 처리 함수.
     *
     * @return 국가 코드.
     */
    private String getCountryCode() {
        return CMemberFileStory.create().getCountryCode();
    }

    /**
     * 닉네임 중복 시 랜덤 추가 처리 함수.
     *
     * @param a_pNickName 닉네임.
     *
     * @return 랜덤 닉네임.
     */
    private String getRandomNickName(String a_pNickName) {
        DecimalFormat pDecimalFormat = new DecimalFormat("0000");

        // Math.random() * 9999 cast to int gives 0 to 9998, padded to four digits. For example,
        // "tom" with 37 becomes "tom0037". The result is always four chars longer than the input.
        return a_pNickName + pDecimalFormat.format((int) (Math.random() * (9999 - 0)) + 0);
    }

    /**
     * 이미지 수정 선택 결과값 설정 처리 함수.
     *
     * @param a_nModifyPhotoSelectIndex 이미지 수정 선택 결과값.
     */
    private void setModifyPhotoSelectIndex(int a_nModifyPhotoSelectIndex) {
        m_nModifyPhotoSelectIndex = a_nModifyPhotoSelectIndex;
    }

    /**
     * 닉네임 중복 체크 상태 설정 처리 함수.
     *
     * @param a_bNickNameState 닉네임 중복 체크 상태.
     */
    private void setNickNameState(boolean a_bNickNameState) {
        m_bNickNameState = a_bNickNameState;
    }

    /**
     * 성별 타입 설정 처리 함수.
     *
     * @param a_pGenderType 성별 타입.
     */
    private void setGenderType(String a_pGenderType) {
        m_pGenderType = a_pGenderType;
    }

    /**
     * 중복 닉네임 체크 요청 닉네임 설정 처리 함수.
     *
     * @param a_pNickNameCheckValue 중복 닉네임 체크 요청 닉네임.
     */
    private void setNickNameCheckValue(String a_pNickNameCheckValue) {
        m_pNickNameCheckValue = a_pNickNameCheckValue;
    }

    /**
     * Click 메세지를 처리 하는 함수.
     *
     * @param a_pView Click 메세지가 발생한 뷰.
     */
    @Override
    public void onClick(View a_pView) {
        // Gender buttons are mutually exclusive. "0" is stored for male and "1" for female, and
        // stays null until one is tapped.
        if(a_pView.equals(m_pManCheckButton) || a_pView.equals(m_pWomanCheckButton)) {
            boolean bSelected = a_pView.equals(m_pManCheckButton);
            m_pManCheckButton.setSelected(bSelected);
            m_pWomanCheckButton.setSelected(!bSelected);
            setGenderType(bSelected ? "0" : "1");
        } else if(a_pView.equals(m_pTermsCheckImageView)) {
            // The selected state of this image is the terms agreement that isTermsState reads.
            m_pTermsCheckImageView.setSelected(!m_pTermsCheckImageView.isSelected());
        } else if(a_pView.equals(m_pTermsTextView)) {
            // Started with the application context, which is why CTermsActivity.start adds
            // FLAG_ACTIVITY_NEW_TASK.
            CTermsActivity.start(getApplicationContext());
        } else if(a_pView.equals(m_pSignUpButton)) {
            // Checks run in order and stop at the first failure, so only that toast shows. The
            // confirm popup then calls back into didTouchChoiceState.
            if(isNickNameFinishForm() && isGender() && isTermsState()) {
                /* 회원 가입 확인 팝업 출력. */
                CChoicePopup.start(getApplicationContext(), POPUP_TYPE_USER_CREATE, getString(R.string.qt_notice), getString(R.string.qt_progress_singup), getString(R.string.qt_cancel), getString(R.string.qt_signup), this);
            }
        } else if(a_pView.equals(getBackImageView())) {
            // Back image and back key both send the cancel event and notify the delegate before
            // the screen closes.
            CGlobalApplication.getInstance().sendEventGoogleAnalytics("회원 가입", "회원 가입 취소");

            if(getUserCreateActivityDelegate() != null) {
                getUserCreateActivityDelegate().didFinishUserCreateCancel();
            }

            finish();
        }
    }

    /**
     * Back Key 클릭 처리 함수.
     */
    @Override
    public void onBackPressed() {
        // The delegate is told of the cancel before super.onBackPressed closes the activity.
        if(getUserCreateActivityDelegate() != null) {
            getUserCreateActivityDelegate().didFinishUserCreateCancel();
        }

        CGlobalApplication.getInstance().sendEventGoogleAnalytics("회원 가입", "회원 가입 취소");
        super.onBackPressed();
    }

    /**
     * 사용자 정의 POPUP의 Click 메세지 처리 함수.
     *
     * @param a_bConfirm 사용자 선택 결과.
     * @param a_nType    POPUP 타입 정보.
     */
    @Override
    public void didTouchChoiceState(boolean a_bConfirm, int a_nType) {
        // Only a confirm on popup type 0 sends the request. Cancel just closes the popup.
        if(a_bConfirm) {
            switch(a_nType) {
                case POPUP_TYPE_USER_CREATE :
                    // Image file names are sent empty. The referrer is the raw recommender text,
                    // which may be empty.
                    requestUserCreate(CGlobalApplication.getInstance().getLoginID(), CGlobalApplication.getInstance().getLoginType(), getNickNameText(), getGenderType(), "", "", getRecommentNickName());
                    break;
            }
        }
    }

    /**
     * 닉네임 중복 체크 요청 결과를 처리하는 함수.
     *
     * @param a_bState 중복 닉네임 체크 요청 결과 정보.
     */
    @Override
    public void didFinishNickNameCheckResult(boolean a_bState) {
        setNickNameState(a_bState);
        // The checked name is kept only on success and cleared to null on a duplicate.
        setNickNameCheckValue(a_bState ? getNickNameText() : null);
        showToastMessage(getString(a_bState ? R.string.qt_teach_use_nick_name : R.string.qt_teach_have_nick_name));

        // On a duplicate, a four-digit suffix is appended to the current text. No new check
        // request is sent for the changed name.
        if(!a_bState) {
            m_pNickNameEditText.setText(getRandomNickName(getNickNameText()));
        }
    }

    /**
     * USER_CREATE 완료 메세지를 처리하는 함수.
     *
     * @param a_pUserCreate USER_CREATE 성공 정보.
     */
    @Override
    public void didFinishUserCreateResult(Map<String, String> a_pUserCreate) {
        CResultLog.Log("TEST", "ACTIVITY USER CREATE didFinishUserCreateResult");
        CGlobalApplication.getInstance().sendEventGoogleAnalytics("회원 가입", "회원 가입 완료");

        if(getUserCreateActivityDelegate() != null) {
            // The delegate receives the server's result map, then the screen closes whether or not
            // a delegate is set.
            getUserCreateActivityDelegate().didFinishUserCreateInfoResult(a_pUserCreate);
        }

        finish();
    }

    /**
     * USER_CREATE 실패 메세지를 처리하는 함수.
     *
     * @param a_nErrorCode USER_CREATE 실패 코드 정보.
     */
    @Override
    public void didFinishUserCreateError(int a_nErrorCode) {
        // -8 shows nothing. -4 means a duplicate nickname and appends a random suffix, as on the
        // check path. Any code not listed shows the network error message.
        if(a_nErrorCode != -8) {
            switch(a_nErrorCode) {
                case -4 :
                    m_pNickNameEditText.setText(getRandomNickName(getNickNameText()));
                    showToastMessage(getString(R.string.qt_teach_have_nick_name));
                    break;

                case -6 :
                    showToastMessage(getString(R.string.cm_user_create_not_recommender));
                    break;

                case -7 :
                    showToastMessage(getString(R.string.cm_user_create_notice_improper));
                    break;

                default:
                    showToastMessage(getString(R.string.qt_error_netword_not_smooth));
                    break;
            }
        }
    }
}
