/*
 * Base for dialogs whose subclasses supply a layout resource and build their own content, while
 * this class sets up a title-less transparent window, the header title and back button, the window
 * animation and the window size. onCreate fixes the order: window features first, then the layout,
 * then the header views looked up in it, then the animation, the subclass's createDialog, and
 * finally the display-type sizing. Subclasses steer behaviour by overriding getResourceID,
 * getNavigationTitle, getAnimationType, getDisplayType and isDispatchTouchEvent.
 */
package com.lanmelin.tool.Custom.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmelin.tool.R;

/**
 * 기본 다이얼로그를 상속받아 커스텀 최적화
 */
public abstract class CCustomDialog extends Dialog implements View.OnClickListener {

    protected enum E_DISPLAY_TYPE {
        NONE,
        FULL,
        FULL_WIDTH,
        BOTTOM
    }

    protected enum E_ANIMATION_TYPE {
        NONE,
        ALPHA,
        TOP_BOTTOM,
        BOTTOM_TOP,
        SCALE
    }

    public CCustomDialog(Context pContext) { super(pContext); }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);

        // init runs before setContentView because requestWindowFeature must be called before any
        // content is added to the window.
        init();

        // A resource ID of 0 skips setContentView; the header lookups that follow are
        // null-checked, so a layout without the header views is accepted.
        if (getResourceID() != 0) setContentView(getResourceID());
        setNavigationTitle(getNavigationTitle());

        if (getBackImageView() != null)
            getBackImageView().setOnClickListener(this);

        if (getAnimationType() != null)
            setAnimation(getAnimationType());

        createDialog();
        // Sizing runs last, after createDialog, so the width, height and gravity written here come
        // after anything createDialog set on the window.
        requestDisplayType();
    }

    /**
     * 다이얼로그 기본 초기화
     */
    protected void init() { requestWindow(); }

    /**
     *
     * @return: 레이아웃 ID
     */
    protected abstract int getResourceID();

    /**
     *
     * @return: 네비게이션 텍스트
     */
    protected String getNavigationTitle() {
        return "";
    }

    /**
     *
     * @return: 애니메이션 타입
     */
    protected E_ANIMATION_TYPE getAnimationType() {
        return CCustomDialog.E_ANIMATION_TYPE.NONE;
    }

    /**
     *
     * @return: 화면 타입
     */
    protected E_DISPLAY_TYPE getDisplayType() {
        return CCustomDialog.E_DISPLAY_TYPE.NONE;
    }

    /**
     *
     * @return: 다이얼로그 뒤로가기 버튼
     */
    protected ImageView getBackImageView() {
        return (ImageView) findViewById(R.id.view_popup_top_cancel_image_view);
    }

    /**
     *
     * @return: 다이얼로그 타이틀
     */
    protected TextView getTitleTextView() {
        return (TextView) findViewById(R.id.view_popup_top_title_text_view);
    }

    /**
     *
     * @return: 앱 타입
     */
    protected String getAppType() { return getContext().getString(R.string.app_type); }

    /**
     *
     * @param E_TYPE: 애니메이션 타입
     */
    private void setAnimation(E_ANIMATION_TYPE E_TYPE) {
        // Each case writes a style resource into the window's windowAnimations attribute; NONE
        // leaves the attribute as the window already had it.
        switch (E_TYPE) {
            case NONE:
                break;
            case ALPHA:
                getWindow().getAttributes().windowAnimations = R.style.popup_animation_alpha;
                break;
            case SCALE:
                getWindow().getAttributes().windowAnimations = R.style.popup_animation_scale;
                break;
            case TOP_BOTTOM:
                getWindow().getAttributes().windowAnimations = R.style.popup_animation_top_bottom;
                break;
            case BOTTOM_TOP:
                getWindow().getAttributes().windowAnimations = R.style.popup_animation_bottom_top;
                break;
        }
    }

    /**
     * 네비게이션 타이틀을 설정
     * @param szTitle: 네비게이션 타이틀
     */
    protected void setNavigationTitle(String szTitle) {
        if (getTitleTextView() != null)
            getTitleTextView().setText(szTitle);
    }

    /**
     * 다이얼로그 초기화 설정
     */
    private void requestWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent background means only the layout's own drawing shows, without the
        // default dialog background behind it.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 화면 타입에 맞춰 화면 초기화
     */
    private void requestDisplayType() {
        switch (getDisplayType()) {
            case NONE:
                break;
            case FULL:
                requestFullDisplay();
                break;
            case FULL_WIDTH:
                requestFullWidthDisplay();
                break;
            case BOTTOM:
                requestBottomDisplay();
                break;
        }
    }

    /**
     * 화면 꽉 차게 생성
     */
    private void requestFullDisplay() {
        // Sizes the window to the full screen in pixels from the context's display metrics, e.g.
        // 1080 by 1920 on such a display.
        DisplayMetrics pDisplayMetrics = getContext().getResources().getDisplayMetrics();
        getWindow().getAttributes().width = pDisplayMetrics.widthPixels;
        getWindow().getAttributes().height = pDisplayMetrics.heightPixels;
    }

    /**
     * 가로 길이 꽉차게 생성
     */
    private void requestFullWidthDisplay() {
        DisplayMetrics pDisplayMetrics = getContext().getResources().getDisplayMetrics();
        getWindow().getAttributes().width = pDisplayMetrics.widthPixels;
    }

    /**
     * 아래로 생성
     */
    private void requestBottomDisplay() {
        DisplayMetrics pDisplayMetrics = getContext().getResources().getDisplayMetrics();
        getWindow().getAttributes().width = pDisplayMetrics.widthPixels;
        // BOTTOM keeps the full width, leaves the height unchanged and pins the window to the
        // bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * 다이얼로그 타입에 따라서 생성
     */
    protected abstract void createDialog();

    /**
     * 토스트 메시지 생성
     * @param szMessage: 메시지
     */
    public void showToastMessage(String szMessage) {
        Toast.makeText(getContext(), szMessage, Toast.LENGTH_SHORT).show();
    }

    protected boolean isDispatchTouchEvent() { return false; }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch whose point falls outside the decor view's hit rectangle is dropped by returning
        // false unless a subclass overrides isDispatchTouchEvent to return true; touches inside
        // always go to the normal dispatch.
        Rect dialogBounds = new Rect();
        getWindow().getDecorView().getHitRect(dialogBounds);
        if(!dialogBounds.contains((int)ev.getX(), (int)ev.getY()) && !isDispatchTouchEvent())
            return false;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View view) {
        // Only the header back button's ID is handled, cancelling the dialog; any other view ID
        // falls through with no action.
        switch (view.getId()) {
            case R.id.view_popup_top_cancel_image_view:
                cancel();
                break;
        }
    }
}
