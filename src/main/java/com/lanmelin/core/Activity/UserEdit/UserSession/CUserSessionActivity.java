/*
 * Hosts two tabbed pages of the user's history, comments and likes, in a ViewPager whose tabs come
 * from a TabLayout. The overridden create() runs createFragment, which fills the lazily built
 * pager adapter first and only then binds the ViewPager and TabLayout, so both see the finished
 * page list.
 */
package com.lanmelin.core.Activity.UserEdit.UserSession;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lanmelin.core.Activity.UserEdit.UserSession.Fragment.Comment.CUserCommentListFragment;
import com.lanmelin.core.Activity.UserEdit.UserSession.Fragment.Like.CUserLikeListFragment;
import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Activity.CCustomAppCompatActivity;
import com.lanmelin.tool.Custom.Adapter.ViewPager.CFragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * CoreProject - [사용자 방 기록 Activity] Class
 */
public class CUserSessionActivity extends CCustomAppCompatActivity implements View.OnClickListener {
    // Variable
    private ViewPager           m_pViewPager;
    private TabLayout           m_pTabLayout;

    private CFragmentPagerAdapter m_pPagerAdapter;

    //-----------------------------------------------------------------------------------------
    // Activity LifeCycle
    //-----------------------------------------------------------------------------------------
    public static void start(Context t_pContext) {
        // Intent 생성
        Intent t_pIntent = new Intent(t_pContext, CUserSessionActivity.class);
        // NEW_TASK lets start() be called with a non-Activity context, such as an application
        // context.
        t_pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Activity 호출
        t_pContext.startActivity(t_pIntent);
    }

    @Override
    protected int getResourceID() {
        // ResourceID 반환 - R.layout.activity_user_session
        return R.layout.activity_user_session;
    }
    @Override
    protected String getNavigationTitle() {
        // Title 반환 - 나의 기록
        return getString(R.string.qt_my_history);
    }
    @Override
    protected void create() {
        // Fragment 생성
        createFragment();
    }

    /**
     * Pages are added before the ViewPager is created, so getCount is already 2 when
     * createViewPager reads it.
     */
    private void createFragment() {
        // [나의 기록] - [코멘트] Fragment 추가
        getPagerAdapter().addItem(CUserCommentListFragment.create(), getString(R.string.qt_comment));
        // [나의 기록] - [좋아요] Fragment 추가
        getPagerAdapter().addItem(CUserLikeListFragment.create(),    getString(R.string.qt_like_count));

        // ViewPager 및 TabLayout 설정
        createViewPager();
        // Must follow createViewPager, since setupWithViewPager needs m_pViewPager already
        // assigned; reversing the two calls would pass null.
        createTabLayout();
    }
    private void createViewPager() {
        // ViewPager Tab 영역 설정
        m_pViewPager = (ViewPager) findViewById(R.id.user_session_view_pager);
        m_pViewPager.setAdapter(getPagerAdapter());
        // Keeping as many offscreen pages as there are pages (2 here) keeps both fragments alive
        // while swiping between tabs.
        m_pViewPager.setOffscreenPageLimit(getPagerAdapter().getCount());
    }
    private void createTabLayout() {
        // TabLayout 설정
        m_pTabLayout = (TabLayout)findViewById(R.id.user_session_tab_layout);
        m_pTabLayout.setupWithViewPager(m_pViewPager);
    }

    //-----------------------------------------------------------------------------------------
    // Property - 정보 객체 설정
    //-----------------------------------------------------------------------------------------
    protected CFragmentPagerAdapter getPagerAdapter() {
        // Pager Adapter 반환 ( [나의 기록] 용 Fragment를 관리할 Adapter 반환 )
        if(m_pPagerAdapter == null)         m_pPagerAdapter = new CFragmentPagerAdapter(getSupportFragmentManager());
        // Created once with the support fragment manager and reused, so every getPagerAdapter call
        // adds to and reads the same page list.
        return m_pPagerAdapter;
    }
}
