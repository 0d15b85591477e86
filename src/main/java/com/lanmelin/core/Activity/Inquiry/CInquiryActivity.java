/*
 * Hosts the 1:1 inquiry screen as two tabs, a write page and a list page, in a ViewPager linked to
 * a TabLayout. create fills the pager adapter with the write fragment at index 0 and the list
 * fragment at index 1. It then sets the adapter on the pager and ties the tabs to the pager. The
 * views, both fragments and the adapter come from getters that create or look them up on first
 * call and cache them. requestInquiryWrite switches to the list page and asks the list fragment to
 * reload.
 */
package com.lanmelin.core.Activity.Inquiry;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lanmelin.core.Activity.Inquiry.Fragment.List.CMainInquiryListFragment;
import com.lanmelin.core.Activity.Inquiry.Fragment.Write.CMainInquiryWriteFragment;
import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Activity.CCustomAppCompatActivity;
import com.lanmelin.tool.Custom.Adapter.ViewPager.CFragmentPagerAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * <p>
 * 1:1 문의 Activity
 * <p>
 * CInquiryActivity.start(Context context)
 * */
public class CInquiryActivity extends CCustomAppCompatActivity
    implements
    View.OnClickListener {
    
    // Component
    private TabLayout m_pTabLayout;
    private ViewPager m_pViewPager;
    
    private CFragmentPagerAdapter m_pPagerAdapter;
    
    // Fragment
    private CMainInquiryWriteFragment m_pMainInquiryWriteFragment; // 문의 작성
    private CMainInquiryListFragment m_pMainInquiryListFragment; // 문의 목록
    
    /**
     * Overrides from CCustomAppCompatActivity
     * */
    
    @Override
    protected int getResourceID() {
        return R.layout.activity_inquiry;
    }
    
    @Override
    protected String getNavigationTitle() {
        return getString(R.string.qt_inquiry_use);
    }
    
    @Override
    protected void create() {
        createFragment();
    }
    
    /**
     * Start
     * */
    
    public static void start(Context context) {
        Intent intent = new Intent(context, CInquiryActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a Context that is not an Activity,
        // where startActivity otherwise throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    /**
     * Create
     * */
    
    private void createFragment() {
        // The order of these calls fixes the page indices: write is 0 and list is 1, which
        // requestInquiryWrite relies on.
        getPagerAdapter().addItem(getMainInquiryWriteFragment(), getString(R.string.qt_inquiry_use));
        getPagerAdapter().addItem(getMainInquiryListFragment(), getString(R.string.qt_inquiry_list));
        
        // The adapter is filled before it is set on the pager. The pager has its adapter before
        // setupWithViewPager, so the tabs are built from the adapter's page titles.
        createViewPager();
        createTabLayout();
    }
    
    private void createViewPager() {
        getViewPager().setAdapter(getPagerAdapter());
    }
    
    private void createTabLayout() {
        getTabLayout().setupWithViewPager(getViewPager());
    }
    
    /**
     * Getter
     * */
    
    private TabLayout getTabLayout() {
        // The view lookups here and in getViewPager run once; later calls return the cached view.
        if (m_pTabLayout == null) {
            m_pTabLayout = findViewById(R.id.inquiry_tab_layout);
        }
        return m_pTabLayout;
    }
    
    private ViewPager getViewPager() {
        if (m_pViewPager == null) {
            m_pViewPager = findViewById(R.id.inquiry_view_pager);
        }
        return m_pViewPager;
    }
    
    private CMainInquiryWriteFragment getMainInquiryWriteFragment() {
        if (m_pMainInquiryWriteFragment == null) {
            m_pMainInquiryWriteFragment = CMainInquiryWriteFragment.create();
        }
        return m_pMainInquiryWriteFragment;
    }
    
    private CMainInquiryListFragment getMainInquiryListFragment() {
        if (m_pMainInquiryListFragment == null) {
            m_pMainInquiryListFragment = CMainInquiryListFragment.create();
        }
        return m_pMainInquiryListFragment;
    }
    
    protected CFragmentPagerAdapter getPagerAdapter() {
        if (m_pPagerAdapter == null) {
            // Built on the support fragment manager, so this activity manages the two page
            // fragments.
            m_pPagerAdapter = new CFragmentPagerAdapter(getSupportFragmentManager());
        }
        return m_pPagerAdapter;
    }
    
    /**
     * Request
     * */
    
    public void requestInquiryWrite() {
        // Index 1 is the list page added in createFragment. The same cached list fragment is then
        // reloaded, so the page the user lands on shows fresh data.
        getViewPager().setCurrentItem(1);
        getMainInquiryListFragment().reloadInquiryList();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("TEST", "Inquiry onDestroy");
    }
}
