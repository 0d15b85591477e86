/*
 * Hosts a two-tab pager of member lists, a follow list and a recent cam chat list, along with a
 * tab strip and two top buttons. init adds both pages to the pager adapter, attaches the adapter
 * to the ViewPager, ties the TabLayout to that pager, wires the buttons and then selects the
 * second tab. Button taps ask the delegate given to create to move the main pager to the message
 * or camera page. Without a delegate, taps do nothing.
 */
package com.lanmelin.core.Activity.Main.Member;

import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager.widget.ViewPager;

import com.lanmelin.core.Activity.Main.CMainActivity;
import com.lanmelin.core.Activity.Main.IMainViewDelegate;
import com.lanmelin.core.Activity.Main.Member.Fragment.CCamRecordFragment;
import com.lanmelin.core.Activity.Main.Member.Fragment.CFriendRecordFragment;
import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Adapter.ViewPager.CFragmentPagerAdapter;
import com.lanmelin.tool.Custom.Fragment.CCustomFragment;
import com.google.android.material.tabs.TabLayout;

public class CMemberFragment extends CCustomFragment implements View.OnClickListener
{
    private ViewPager m_pViewPager;
    private TabLayout m_pTabLayout;
    private CFragmentPagerAdapter m_pPagerAdapter;

    private ImageButton m_pLeftMessageMoveButton;
    private ImageButton m_pRightCameraMoveButton;

    private IMainViewDelegate m_pMainViewPagerDelegate;
    private IMainViewDelegate getMainViewPagerDelegate()
    {
        return this.m_pMainViewPagerDelegate;
    }

    private void setMainViewPagerDelegate(IMainViewDelegate pMainViewPagerDelegate)
    {
        this.m_pMainViewPagerDelegate = pMainViewPagerDelegate;
    }

    public static CMemberFragment create(IMainViewDelegate pMainViewPagerDelegate)
    {
        CMemberFragment mMemberFragment = new CMemberFragment();
        mMemberFragment.setMainViewPagerDelegate(pMainViewPagerDelegate);
        return mMemberFragment;
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.fragment_main_member;
    }

    @Override
    protected void init()
    {
        this.createFragment();
        // Pages are added before the adapter is set, so the pager sees both items when it first
        // lays out.
        this.createViewPager();
        // Must follow createViewPager, because setupWithViewPager reads the pager's adapter to
        // build one tab per page with its title.
        this.createTabLayout();
        this.createButton();

        this.requestViewPagerInit();
    }

    private void createFragment()
    {
        this.getPagerAdapter().addItem(CFriendRecordFragment.create(), getString(R.string.qt_follow));
        this.getPagerAdapter().addItem(CCamRecordFragment.create(), getString(R.string.qt_lately_cam_chat));
    }

    private void createViewPager()
    {
        this.m_pViewPager = (ViewPager)this.findViewById(R.id.main_member_tab_view_pager);
        this.m_pViewPager.setAdapter(this.getPagerAdapter());
    }

    private void createTabLayout()
    {
        this.m_pTabLayout = (TabLayout)this.findViewById(R.id.main_member_tab_layout);
        this.m_pTabLayout.setupWithViewPager(this.m_pViewPager);
    }

    private void createButton()
    {
        this.m_pLeftMessageMoveButton = (ImageButton)this.findViewById(R.id.main_member_top_left_message_button);
        this.m_pRightCameraMoveButton = (ImageButton)this.findViewById(R.id.main_member_top_right_camera_button);

        this.m_pLeftMessageMoveButton.setOnClickListener(this);
        this.m_pRightCameraMoveButton.setOnClickListener(this);
    }

    private ViewPager getViewPager()
    {
        return this.m_pViewPager;
    }
    private CFragmentPagerAdapter getPagerAdapter()
    {
        // Created lazily with the child fragment manager so the nested pages belong to this
        // fragment. createFragment is its first caller, before the pager exists.
        if ( this.m_pPagerAdapter == null )
        {
            this.m_pPagerAdapter = new CFragmentPagerAdapter(getChildFragmentManager());
        }
        return this.m_pPagerAdapter;
    }

    /**
     * Index 1 is the second page added in createFragment, the recent cam chat list. Before init
     * the pager is null and the call does nothing.
     */
    public void requestViewPagerInit()
    {
        if(this.getViewPager() != null)
        {
            this.getViewPager().setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View pView)
    {
        if ( this.getMainViewPagerDelegate() != null )
        {
            // Buttons are matched against the two stored views; any other view is ignored.
            if ( pView.equals(this.m_pLeftMessageMoveButton) )
            {
                this.getMainViewPagerDelegate().didTouchViewPagerMoveType(CMainActivity.E_MAIN_VIEW_PAGER_TYPE.MESSAGE);
            }
            else if ( pView.equals(this.m_pRightCameraMoveButton) )
            {
                this.getMainViewPagerDelegate().didTouchViewPagerMoveType(CMainActivity.E_MAIN_VIEW_PAGER_TYPE.CAMERA);
            }
        }
    }
}
