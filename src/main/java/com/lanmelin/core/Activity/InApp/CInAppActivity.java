/*
 * Hosts the gold and diamond purchase screen: a two-tab pager with the point fragment at position
 * 0 and the diamond fragment at position 1, plus a header showing the member's current point and
 * diamond totals. The fragments report back through the delegate callbacks below, which write new
 * totals to the shared member store and refresh the header. Each view and fragment is created
 * lazily by its getter and kept in a field, so repeated calls return the same object.
 */
package com.lanmelin.core.Activity.InApp;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanmelin.core.Activity.InApp.Fragment.CInAppDiamondFragment;
import com.lanmelin.core.Activity.InApp.Fragment.CInAppPointFragment;
import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Adapter.ViewPager.CFragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class CInAppActivity extends CCoreInAppActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, IChoicePopupDelegate {

    private LinearLayout m_pPointInfoLayout;
    private LinearLayout m_pDiamondInfoLayout;
    private TextView m_pPointTextView;
    private TextView m_pDiamondTextView;

    private TabLayout m_pTabLayout;
    private ViewPager m_pViewPager;

    private CFragmentPagerAdapter m_pPagerAdapter;

    private CInAppPointFragment m_pInAppPointFragment;
    private CInAppDiamondFragment m_pInAppDiamondFragment;

    public static void start(Context a_pContext) {
        Intent a_pInAppIntent = new Intent(a_pContext, CInAppActivity.class);
        // The new-task flag lets callers pass a context that is not an activity, such as the
        // application context.
        a_pInAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        a_pContext.startActivity(a_pInAppIntent);
    }

    @Override
    protected int getResourceID() {
        return R.layout.activity_in_app;
    }

    @Override
    protected String getNavigationTitle() {
        return getString(R.string.qt_gold_diamond);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The totals are reread every time the screen returns to the front, so totals changed
        // while another screen was showing are displayed.
        reloadPointAtDiamond();
    }

    @Override
    protected void create() {
        createViewPager();
        reloadPointAtDiamond();
    }

    /**
     * The order of the addItem calls fixes the tab positions that onPageSelected and
     * didTouchChoiceState rely on: 0 is the gold exchange and 1 is the diamond purchase. The tab
     * layout is bound last, after the adapter is set, so it can build its tabs from the adapter's
     * titles.
     */
    private void createViewPager() {
        getPagerAdapter().addItem(getInAppPointFragment(), getString(R.string.cm_gold_change));
        getPagerAdapter().addItem(getInAppDiamondFragment(), getString(R.string.qt_diamond_change));
        getViewPager().setAdapter(getPagerAdapter());
        getViewPager().addOnPageChangeListener(this);
        getTabLayout().setupWithViewPager(getViewPager());
    }

    /**
     * The header reads from the application-wide member store, which is the same store the
     * callbacks below update.
     */
    private CMemberFileStory getMemberFileStory() {
        return CGlobalApplication.getInstance().getMemberFileStory();
    }

    private LinearLayout getPointInfoLayout() {
        if (m_pPointInfoLayout == null) {
            m_pPointInfoLayout = (LinearLayout)findViewById(R.id.in_app_my_point_layout);
        }
        return m_pPointInfoLayout;
    }

    private LinearLayout getDiamondInfoLayout() {
        if (m_pDiamondInfoLayout == null) {
            m_pDiamondInfoLayout = (LinearLayout)findViewById(R.id.in_app_my_diamond_layout);
        }
        return m_pDiamondInfoLayout;
    }

    private TextView getPointTextView() {
        if (m_pPointTextView == null) {
            m_pPointTextView = (TextView)findViewById(R.id.in_app_point_text_view);
        }
        return m_pPointTextView;
    }

    private TextView getDiamondTextView() {
        if (m_pDiamondTextView == null) {
            m_pDiamondTextView = (TextView)findViewById(R.id.in_app_diamond_text_view);
        }
        return m_pDiamondTextView;
    }

    private TabLayout getTabLayout() {
        if (m_pTabLayout == null) {
            m_pTabLayout = (TabLayout)findViewById(R.id.in_app_tab_layout);
        }
        return m_pTabLayout;
    }

    private ViewPager getViewPager() {
        if (m_pViewPager == null) {
            m_pViewPager = (ViewPager)findViewById(R.id.in_app_view_pager);
        }

        return m_pViewPager;
    }

    private CFragmentPagerAdapter getPagerAdapter() {
        if (m_pPagerAdapter == null) {
            m_pPagerAdapter = new CFragmentPagerAdapter(getSupportFragmentManager());
        }
        return m_pPagerAdapter;
    }

    private CInAppPointFragment getInAppPointFragment() {
        if (m_pInAppPointFragment == null) {
            m_pInAppPointFragment = CInAppPointFragment.create(this);
        }

        return m_pInAppPointFragment;
    }

    private CInAppDiamondFragment getInAppDiamondFragment() {
        if (m_pInAppDiamondFragment == null) {
            m_pInAppDiamondFragment = CInAppDiamondFragment.create(this);
        }
        return m_pInAppDiamondFragment;
    }

    /**
     * Both counts are read from the member store on each call, and this activity caches neither of
     * them.
     */
    private void reloadPointAtDiamond() {
        getPointTextView().setText(String.valueOf(getMemberFileStory().getUserPoint()));
        getDiamondTextView().setText(String.valueOf(getMemberFileStory().getUserDiamond()));
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 shows only the point header and position 1 shows only the diamond header.
        getPointInfoLayout().setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        getDiamondInfoLayout().setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to the diamond fragment, because its billing helper
        // needs the result of the purchase flow.
        if (getInAppDiamondFragment() != null) {
            getInAppDiamondFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    /***********************************************************************************************
     * InApp Fragment 콜백
     **********************************************************************************************/
    @Override
    public void didFinishInAppPointBuyResult(int a_nPoint, int a_nDiamond) {
        // Stores the totals reported by the point change request, redraws the header, and then
        // confirms with a toast.
        getMemberFileStory().setUserPoint(a_nPoint);
        getMemberFileStory().setUserDiamond(a_nDiamond);
        reloadPointAtDiamond();
        showToastMessage(getString(R.string.qt_teach_in_app_confirm));
    }

    @Override
    public void didFinishInAppNotDiamond() {
        // Opens a choice popup with tag 0, whose answer comes back through didTouchChoiceState.
        CChoicePopup.start(getApplicationContext(), 0, getString(R.string.qt_progress_missing_diamond), this);
    }

    @Override
    public void didFinishInAppPointBuyError() {
        showToastMessage(getString(R.string.qt_error_network));
    }

    @Override
    public void didFinishInAppDiamondBuyResult(int a_nDiamond) {
        // Passes the diamond count reported by the billing manager to the member store, then
        // redraws the header.
        getMemberFileStory().setUserDiamond(a_nDiamond, true);
        reloadPointAtDiamond();
    }

    @Override
    public void didFinishInAppDiamondBuyError() {
        showToastMessage(getString(R.string.qt_error_network));
    }

    @Override
    public void didTouchChoiceState(boolean a_bSelect, int a_nTag) {
        // A positive choice switches to position 1, the diamond tab, so the user can buy the
        // missing diamonds; the tag is ignored.
        if (a_bSelect) {
            getViewPager().setCurrentItem(1, true);
        }
    }
}
