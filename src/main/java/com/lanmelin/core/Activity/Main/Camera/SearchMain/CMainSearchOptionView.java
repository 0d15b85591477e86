/*
 * Hosts the camera main screen's search bar and filter menu, two child views inflated from one
 * layout, and routes the search bar's clicks. In create() it registers itself as the search view's
 * delegate. Every click the search view does not handle itself then arrives in onClickView. There,
 * chat-record and take-shot taps go to this view's own optional delegate, the gold button opens
 * the point purchase popup, and the filter button goes to requestMenuType. The current menu type
 * decides which child stays visible when an animation ends and whether the filter counts as open.
 */
package com.lanmelin.core.Activity.Main.Camera.SearchMain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.lanmelin.core.Activity.Cam.View.Filter.CFilterMenuView;
import com.lanmelin.core.Activity.Cam.View.Filter.IFilterMenuDelegate;
import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.Popup.BuyPoint.CBuyPointPopup;
import com.lanmelin.core.Popup.BuyPoint.IBuyPointPopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.View.CCustomView;

public class CMainSearchOptionView extends CCustomView
        implements Animation.AnimationListener, IMainSearchViewDelegate, IBuyPointPopupDelegate {

    /**
     * Both child views are looked up on first use through their getters and then cached, so all
     * later calls reuse the same instances.
     */
    private CMainSearchView m_pMainSearchView;
    private CFilterMenuView m_pFilterMenuView;

    private IMainSearchOptionViewDelegate m_pMainSearchOptionViewDelegate;

    /**
     * Starts as CAM_JOIN, the state in which onAnimationEnd leaves the search bar visible; FILTER
     * is the state that leaves the filter menu visible instead.
     */
    private E_FILTER_ANIMATION_TYPE m_eMenuAnimationType = E_FILTER_ANIMATION_TYPE.CAM_JOIN;

    public CMainSearchOptionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public E_FILTER_ANIMATION_TYPE getMenuAnimationType() {
        return m_eMenuAnimationType;
    }
    private void setMenuAnimationType(E_FILTER_ANIMATION_TYPE eMenuAnimationType) {
        m_eMenuAnimationType = eMenuAnimationType;
    }

    @Override
    protected int getResourceID() {
        return R.layout.view_main_search_option;
    }

    @Override
    protected void create() {
        // Without this registration, the search view's forwarded clicks (filter, friend, take
        // shot, gold) would have no receiver and would be dropped.
        getMainSearchView().setMainSearchViewDelegate(this);
    }

    // ## 필터 뷰 사이즈.
    public int getFilterHeight() {
        // Uses the filter child's measured height, which Android reports as 0 until that view has
        // been laid out.
        return getFilterMenuView().getHeight();
    }

    // ## 기존 필터 사이즈.
    public float getFilterValue() {
        return getFilterMenuView().getInitFilterValue();
    }

    // ## 기존 필터 상태 값.
    public String getFilterType() {
        return getFilterMenuView().getInitFilterType();
    }

    private CFilterMenuView getFilterMenuView() {

        if (m_pFilterMenuView == null) {
            m_pFilterMenuView = (CFilterMenuView) findViewById(R.id.view_main_search_option_filter_menu_view);
        }
        return m_pFilterMenuView;
    }

    private CMainSearchView getMainSearchView() {

        if (m_pMainSearchView == null) {
            m_pMainSearchView = (CMainSearchView) findViewById(R.id.view_main_search_option_search_view);
        }
        return m_pMainSearchView;
    }

    private IMainSearchOptionViewDelegate getMainSearchOptionViewDelegate() {
        return m_pMainSearchOptionViewDelegate;
    }
    public void setFilterMenuDelegate(IFilterMenuDelegate pFilterMenuDelegate) {
        getFilterMenuView().setFilterMenuDelegate(pFilterMenuDelegate);
    }

    public void setMainSearchOptionViewDelegate(IMainSearchOptionViewDelegate pMainSearchOptionViewDelegate) {
        m_pMainSearchOptionViewDelegate = pMainSearchOptionViewDelegate;
    }


    public enum E_FILTER_ANIMATION_TYPE {
        CAM_JOIN,
        FILTER
    }

    public boolean isFilterOpenState() {
        // Only FILTER counts as open; the initial CAM_JOIN reads as closed.
        return getMenuAnimationType().equals(E_FILTER_ANIMATION_TYPE.FILTER);
    }

    // ####################################################################
    // ## 액션 이벤트.
    // ####################################################################
    public void reloadEvent() {

        // Refreshes the filter menu first, then the search bar's gender, country and gold labels.
        reloadFilter();
        reloadSearch();
    }
    public void reloadFilter() {
        getFilterMenuView().reloadFilter();
    }
    public void reloadSearch() {
        getMainSearchView().reloadAllSearchData();

    }

    public void requestFilterClose() {
        requestMenuType(E_FILTER_ANIMATION_TYPE.CAM_JOIN);
    }
    public void requestMenuType(E_FILTER_ANIMATION_TYPE eType) {
    }

    @Override
    public void onClickView(View pView) {

        // The ids handled here come from the search view's click list. Gender and country taps are
        // handled by the search view and never reach this method. An id that matches none of these
        // branches is ignored.
        if (pView.getId() == R.id.view_camera_search_main_edit_filter_menu_image_view) {
            requestMenuType(E_FILTER_ANIMATION_TYPE.FILTER);
        } else if (pView.getId() == R.id.view_camera_search_main_edit_friend_layout) {
            // The delegate is optional; while it is unset, friend and take-shot taps do nothing.
            if (getMainSearchOptionViewDelegate() != null) {
                getMainSearchOptionViewDelegate().didRequestChatRecordMoveEvent();
            }
        } else if (pView.getId() == R.id.view_camera_search_main_edit_take_shot_button) {
            if (getMainSearchOptionViewDelegate() != null) {
                getMainSearchOptionViewDelegate().didTouchTakeShotEvent();
            }
        }else if(pView.getId() == R.id.view_camera_search_main_edit_gold_button){
            CGlobalApplication.getInstance().sendEventGoogleAnalytics("메인 화면", "골드 충전 클릭");
            CBuyPointPopup.start(getContext(), this);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Both children are made visible at the start, so both are drawn while the animation runs;
        // onAnimationEnd then hides one of them.
        getMainSearchView().setVisibility(View.VISIBLE);
        getFilterMenuView().setVisibility(View.VISIBLE);

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // For example, with CAM_JOIN the search bar ends VISIBLE and the filter menu INVISIBLE.
        // With FILTER it is the reverse. INVISIBLE keeps each child's layout space, so a
        // measurement such as getFilterHeight stays available.
        boolean bAble = getMenuAnimationType().equals(E_FILTER_ANIMATION_TYPE.CAM_JOIN);

        getMainSearchView().setVisibility((bAble) ? View.VISIBLE : View.INVISIBLE);
        getFilterMenuView().setVisibility((bAble) ? View.INVISIBLE : View.VISIBLE);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    // ### 포인트 구매.
    @Override
    public void didFinishInAppPointBuyResult() {

    }

    @Override
    public void didFinishInAppPointBuyError() {

    }

    @Override
    public void didFinishInAppDiamondBuyResult() {

    }
}
