package com.lanmelin.core.Activity.Terms;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;

/**
 * 약관(이용약관, 개인정보 이용 약관, 위치기반서비스) 화면 처리 클래스.
 */
public class CTermsActivity extends CCoreTermsActivity implements View.OnClickListener, Animation.AnimationListener {

    private TextView  m_pServiceContentTextView;       /* 서비스 이용 약관 내용 텍스트 표시 뷰. */
    private TextView  m_pPrivateContentTextView;       /* 개인 정보 이용 약관 내용 텍스트 표시 뷰. */
    private TextView  m_pLocationContentTextView;      /* 위치 정보 이용 약관 내용 텍스트 표시 뷰. */
    private TextView  m_pServiceTextView;              /* 서비스 이용 약관 TAB 클릭 처리 뷰. */
    private TextView  m_pPrivateTextView;              /* 개인 정보 이용 약관 TAB 클릭 처리 뷰. */
    private TextView  m_pLocationTextView;             /* 위치 정보 이용 약관 TAB 클릭 처리 뷰. */
    private ImageView m_pServiceSelectPointImageView;  /* 서비스 이용 약관 선택 표시 이미지 뷰. */
    private ImageView m_pPrivateSelectPointImageView;  /* 개인 정보 이용 약관 선택 표시 이미지 뷰. */
    private ImageView m_pLocationSelectPointImageView; /* 위치 정보 이용 약관 선택 표시 이미지 뷰. */

    private Animation m_pInputAlphaAnimation;          /* 메뉴가 Touch 되어 보여지는 Animation 객체. */
    private Animation m_pOutputAlphaAnimation;         /* 메뉴가 작아지는 Animation 객체. */
    /**
     * Starts as SERVICE, so a first tap on the service tab changes nothing. Every other tab choice
     * compares against this value.
     */
    private E_TERMS_ANIMATION_TYPE m_eAnimationType = E_TERMS_ANIMATION_TYPE.SERVICE; /* Animation 타입. */

    /**
     * 약관 메뉴 Animation 타입.
     */
    private enum E_TERMS_ANIMATION_TYPE {
        SERVICE,
        PRIVATE,
        LOCATION
    }

    /**
     * 약관 화면 시작 함수.
     *
     * @param a_pContext Context 객체.
     */
    public static void start(Context a_pContext) {
        Intent pIntent = new Intent(a_pContext, CTermsActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when starting from a non-activity context.
        // CUserCreateActivity calls this with the application context.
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
        return R.layout.activity_terms;
    }

    /**
     * 화면 타이틀 메세지 생성 함수.
     *
     * @return 화면 타이틀 메세지.
     */
    @Override
    protected String getNavigationTitle() {
        return getString(R.string.qt_terms);
    }

    /**
     * 약관(이용약관, 개인정보 이용 약관, 위치기반서비스) 파일 text 표시 함수.
     *
     * @param a_nType  약관(이용약관, 개인정보 이용 약관, 위치기반서비스) 구분 타입.
     * @param a_pText 약관(이용약관, 개인정보 이용 약관, 위치기반서비스) 파일 text.
     */
    @Override
    protected void requestTermsText(final int a_nType, final String a_pText) {
        // This is called from the base class's reader thread, and views may only be changed on the
        // UI thread.
        runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Case numbers follow the TERMS_LIST order in the base class: 0 service, 1
                        // private, 2 location. Any other value is ignored.
                        switch (a_nType) {
                            case 0 :
                                m_pServiceContentTextView.setText(a_pText);
                                break;

                            case 1 :
                                m_pPrivateContentTextView.setText(a_pText);
                                break;

                            case 2 :
                                m_pLocationContentTextView.setText(a_pText);
                                break;
                        }
                    }
                }
        );
    }

    /**
     * 입력 값 검사 및 초기 화면 구성을 처리하는 함수.
     * 각각의 지역변수를 초기화 한다.
     */
    @Override
    protected void create() {
        createTextView();
        createImageView();
        createAnimation();
        // All three texts are loaded once at creation. The base requestTermsText(int) path is not
        // used here.
        getThreadTermsText().start();
    }

    /**
     * 텍스트 뷰 초기화 함수.
     */
    private void createTextView() {
        m_pServiceTextView   = (TextView) findViewById(R.id.terms_service_title_text_view);
        m_pPrivateTextView   = (TextView) findViewById(R.id.terms_private_title_text_view);
        m_pLocationTextView  = (TextView) findViewById(R.id.terms_location_title_text_view);

        m_pServiceContentTextView   = (TextView) findViewById(R.id.terms_service_content_text_view);
        m_pPrivateContentTextView   = (TextView) findViewById(R.id.terms_private_content_text_view);
        m_pLocationContentTextView  = (TextView) findViewById(R.id.terms_location_content_text_view);

        m_pServiceTextView.setOnClickListener(this);
        m_pPrivateTextView.setOnClickListener(this);
        m_pLocationTextView.setOnClickListener(this);
    }

    /**
     * 이미지 뷰 초기화 함수.
     */
    private void createImageView() {
        m_pServiceSelectPointImageView   = (ImageView) findViewById(R.id.terms_service_title_image_view);
        m_pPrivateSelectPointImageView   = (ImageView) findViewById(R.id.terms_private_title_image_view);
        m_pLocationSelectPointImageView  = (ImageView) findViewById(R.id.terms_location_title_image_view);
    }

    /**
     * Animation 초기화 함수.
     */
    private void createAnimation() {
        m_pInputAlphaAnimation  = AnimationUtils.loadAnimation(this, R.anim.view_alpha_input);
        m_pOutputAlphaAnimation = AnimationUtils.loadAnimation(this, R.anim.view_alpha_output);

        m_pInputAlphaAnimation.setAnimationListener(this);
        m_pOutputAlphaAnimation.setAnimationListener(this);
    }

    /**
     * 약관(이용약관, 개인정보 이용 약관, 위치기반서비스) 파일 읽기 스레드 반환 함수.
     *
     * @return 약관(이용약관, 개인정보 이용 약관, 위치기반서비스) 파일 읽기 스레드.
     */
    private Thread getThreadTermsText() {
        Thread pTermsFileThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The file reads sit inside the UI runnable, so they run on the main thread. The
                // background thread only posts them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        m_pServiceContentTextView.setText(CMemberFileStory.create().getFileText(R.raw.terms_01));
                        m_pPrivateContentTextView.setText(CMemberFileStory.create().getFileText(R.raw.terms_02));
                        m_pLocationContentTextView.setText(CMemberFileStory.create().getFileText(R.raw.terms_03));
                    }
                });
            }
        });

        return pTermsFileThread;
    }

    /**
     * Click 메세지를 처리 하는 함수.
     *
     * @param a_pView Click 메세지가 발생한 뷰.
     */
    @Override
    public void onClick(View a_pView) {
        // The base handler sees every click first. The tab checks below compare view identity.
        super.onClick(a_pView);

        if(a_pView == m_pServiceTextView) {
            setMenuAnimation(E_TERMS_ANIMATION_TYPE.SERVICE);
        } else if(a_pView == m_pPrivateTextView) {
            setMenuAnimation(E_TERMS_ANIMATION_TYPE.PRIVATE);
        } else if(a_pView == m_pLocationTextView) {
            setMenuAnimation(E_TERMS_ANIMATION_TYPE.LOCATION);
        }
    }

    /**
     * 메뉴 Animation 처리 함수.
     *
     * @param a_eAnimationType Animation 타입.
     */
    private void setMenuAnimation(E_TERMS_ANIMATION_TYPE a_eAnimationType) {
        // Tapping the tab already chosen returns here, so no animation replays.
        if(m_eAnimationType == a_eAnimationType) return;
        // Set before any animation starts, because onAnimationEnd uses this value alone to decide
        // the final visibility of every tab.
        m_eAnimationType = a_eAnimationType;

        // Views that are GONE are skipped. After a finished switch only the outgoing tab is
        // visible, so it fades out, and the new tab appears when onAnimationEnd sets visibility.
        // The input animation plays only on a tab that is still visible, for example when tapping
        // back during a fade.
        if(m_pServiceContentTextView.getVisibility() != View.GONE) {
            m_pServiceSelectPointImageView.startAnimation(a_eAnimationType == E_TERMS_ANIMATION_TYPE.SERVICE ? m_pInputAlphaAnimation : m_pOutputAlphaAnimation);
            m_pServiceContentTextView.startAnimation(a_eAnimationType == E_TERMS_ANIMATION_TYPE.SERVICE ? m_pInputAlphaAnimation : m_pOutputAlphaAnimation);
        }

        if(m_pPrivateContentTextView.getVisibility() != View.GONE) {
            m_pPrivateSelectPointImageView.startAnimation(a_eAnimationType == E_TERMS_ANIMATION_TYPE.PRIVATE ? m_pInputAlphaAnimation : m_pOutputAlphaAnimation);
            m_pPrivateContentTextView.startAnimation(a_eAnimationType == E_TERMS_ANIMATION_TYPE.PRIVATE ? m_pInputAlphaAnimation : m_pOutputAlphaAnimation);
        }

        if(m_pLocationContentTextView.getVisibility() != View.GONE) {
            m_pLocationSelectPointImageView.startAnimation(a_eAnimationType == E_TERMS_ANIMATION_TYPE.LOCATION ? m_pInputAlphaAnimation : m_pOutputAlphaAnimation);
            m_pLocationContentTextView.startAnimation(a_eAnimationType == E_TERMS_ANIMATION_TYPE.LOCATION ? m_pInputAlphaAnimation : m_pOutputAlphaAnimation);
        }
    }

    /**
     * Animation 시작 메세지 처리 함수.
     *
     * @param a_pAnimation Animation 정보.
     */
    @Override
    public void onAnimationStart(Animation a_pAnimation) {

    }

    /**
     * Animation 종료 메세지 처리 함수.
     *
     * @param a_pAnimation Animation 정보.
     */
    @Override
    public void onAnimationEnd(Animation a_pAnimation) {
        // The same Animation objects are shared by several views, so this may run more than once
        // per switch. The result depends only on m_eAnimationType, so repeated calls give the same
        // state. Marker images become INVISIBLE and keep their space, while content views become
        // GONE.
        m_pServiceSelectPointImageView.setVisibility(m_eAnimationType == E_TERMS_ANIMATION_TYPE.SERVICE ? View.VISIBLE : View.INVISIBLE);
        m_pServiceContentTextView.setVisibility(m_eAnimationType == E_TERMS_ANIMATION_TYPE.SERVICE ? View.VISIBLE : View.GONE);

        m_pPrivateSelectPointImageView.setVisibility(m_eAnimationType == E_TERMS_ANIMATION_TYPE.PRIVATE ? View.VISIBLE : View.INVISIBLE);
        m_pPrivateContentTextView.setVisibility(m_eAnimationType == E_TERMS_ANIMATION_TYPE.PRIVATE ? View.VISIBLE : View.GONE);

        m_pLocationSelectPointImageView.setVisibility(m_eAnimationType == E_TERMS_ANIMATION_TYPE.LOCATION ? View.VISIBLE : View.INVISIBLE);
        m_pLocationContentTextView.setVisibility(m_eAnimationType == E_TERMS_ANIMATION_TYPE.LOCATION ? View.VISIBLE : View.GONE);
    }

    /**
     * Animation 반복 메세지 처리 함수.
     *
     * @param a_pAnimation Animation 정보.
     */
    @Override
    public void onAnimationRepeat(Animation a_pAnimation) {

    }
}
