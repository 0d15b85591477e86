/*
 * Base for activities shown as popups: subclasses supply a layout and build their content in
 * create. This class gives the window no title bar and a transparent background, fills the header
 * title and back button, sizes the window by display type, and plays enter and exit transitions.
 * onCreate fixes the order of window feature, layout, header views, create, then sizing; onStart
 * and finish pick the transition pair from getAnimationType.
 */
package com.lanmelin.tool.Custom.Popup;

import android.app.Activity;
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
 * 기본 액티비티를 상속받아서 팝업을 생성
 */
public abstract class CCustomPopup extends Activity implements
										View.OnClickListener {

	public enum E_DISPLAY_TYPE {
		NONE,
		FULL,
		FULL_WIDTH,
		BOTTOM
	}

	public enum E_ANIMATION_TYPE {
		NONE,
		ALPHA,
		TOP_BOTTOM,
		BOTTOM_TOP,
		SCALE
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		// init must run before setContentView, since requestWindowFeature has to precede adding
		// content.
		init();
		
		// A resource ID of 0 skips setContentView; the header lookups are null-checked, so a
		// layout without those views is accepted.
		if (getResourceID() != 0) setContentView(getResourceID());

		setNavigationTitle(getNavigationTitle());

		if (getBackImageView() != null)
			getBackImageView().setOnClickListener(this);

		create();
		requestDisplayType();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// NONE plays the same alpha transition as ALPHA rather than no transition.
		switch (getAnimationType()) {
			case NONE:
				showAnimationAlpha();
				break;
			case ALPHA:
				showAnimationAlpha();
				break;
			case SCALE:
				showAnimationScale();
				break;
			case TOP_BOTTOM:
				showAnimationTop();
				break;
			case BOTTOM_TOP:
				showAnimationBottom();
				break;
			default:
				break;
		}
	}

	@Override
	public void finish() {
		// overridePendingTransition is called right after super.finish so the chosen pair applies
		// to this activity's closing; the back button's onClick also reaches this path.
		super.finish();

		switch (getAnimationType()) {
			case NONE:
				showAnimationAlpha();
				break;
			case ALPHA:
				showAnimationAlpha();
				break;
			case SCALE:
				showAnimationScale();
				break;
			case TOP_BOTTOM:
				showAnimationTop();
				break;
			case BOTTOM_TOP:
				showAnimationBottom();
				break;
			default:
				break;
		}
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
		return E_ANIMATION_TYPE.NONE;
	}

	/**
	 *
	 * @return: 화면 타입
	 */
	protected E_DISPLAY_TYPE getDisplayType() {
		return E_DISPLAY_TYPE.NONE;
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
	protected String getAppType() { return getString(R.string.app_type); }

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
		// Width and height come from the application context's display metrics in pixels, e.g.
		// 1080 by 1920, not from this activity's window.
		DisplayMetrics pDisplayMetrics = this.getApplicationContext().getResources().getDisplayMetrics();
		getWindow().getAttributes().width = pDisplayMetrics.widthPixels;
		getWindow().getAttributes().height = pDisplayMetrics.heightPixels;
	}

	/**
	 * 가로 길이 꽉차게 생성
	 */
	private void requestFullWidthDisplay() {
		DisplayMetrics pDisplayMetrics = this.getApplicationContext().getResources().getDisplayMetrics();
		getWindow().getAttributes().width = pDisplayMetrics.widthPixels;
	}

	/**
	 * 아래로 생성
	 */
	private void requestBottomDisplay() {
		DisplayMetrics pDisplayMetrics = this.getApplicationContext().getResources().getDisplayMetrics();
		getWindow().getAttributes().width = pDisplayMetrics.widthPixels;
		// BOTTOM keeps the full width, leaves the height unchanged and pins the window to the
		// bottom edge.
		getWindow().setGravity(Gravity.BOTTOM);
	}
	
	/**
	 * 다이얼로그 타입에 따라서 생성
	 */
	protected abstract void create();
	
	/**
	 * 토스트 메시지 생성
	 * @param szMessage: 메시지
	 */
	public void showToastMessage(String szMessage) {
		// Delegates with this activity as the Toast context.
		showToastMessage(CCustomPopup.this, szMessage);
	}

	/**
	 * 토스트 메시지 생성
	 * @param pActivity: 현재 액티비티
	 * @param szMessage: 메시지
	 */
	public void showToastMessage(Activity pActivity, String szMessage) {
		Toast.makeText(pActivity, szMessage, Toast.LENGTH_SHORT).show();
	}

	private void showAnimationAlpha() {
		// Each helper passes an enter and exit animation pair to overridePendingTransition; the
		// same pair is used both when opening and when closing.
		overridePendingTransition(R.anim.popup_alpha_input, R.anim.popup_alpha_output);
	}

	private void showAnimationScale() {
		overridePendingTransition(R.anim.popup_scale_input, R.anim.popup_scale_output);
	}

	private void showAnimationTop() {
		overridePendingTransition(R.anim.popup_top_input, R.anim.popup_top_output);
	}

	private void showAnimationBottom() {
		overridePendingTransition(R.anim.popup_bottom_input, R.anim.popup_bottom_output);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	protected boolean isDispatchTouchEvent() { return false; }

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A touch outside the decor view's hit rectangle is swallowed by returning false unless
		// isDispatchTouchEvent is overridden to return true; touches inside dispatch normally.
		Rect pDialogBounds = new Rect();
		getWindow().getDecorView().getHitRect(pDialogBounds);
		if(!pDialogBounds.contains((int)ev.getX(), (int)ev.getY()) && !isDispatchTouchEvent())
			return false;
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View view) {
		int nID = view.getId();
		// Only the header back button's ID is handled; it closes the popup through finish, which
		// also plays the exit transition.
		switch (nID) {
			case R.id.view_popup_top_cancel_image_view:
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
