/*
 * Screen that shows the member's stored point and diamond balances above two tabs holding the
 * increase and decrease history fragments. create runs the base step first so the pager adapter
 * exists. It then fills the balance texts, adds both fragments to that adapter and sets the
 * adapter on the view pager. Last, it binds the tab layout to the pager.
 */
package com.lanmelin.core.Activity.InAppInventory;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanmelin.core.Activity.InAppInventory.Fragment.CInAppDecreaseFragment;
import com.lanmelin.core.Activity.InAppInventory.Fragment.CInAppIncreaseFragment;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Ulit.Result.CResultNumber;
import com.google.android.material.tabs.TabLayout;

public class CInAppInventoryActivity extends CCoreInAppInventoryActivity
{
    private CInAppIncreaseFragment  m_pIncreaseFragment;
    private CInAppDecreaseFragment  m_pDecreaseFragment;

    private ViewPager               m_pViewPager;
    private TabLayout               m_pTabLayout;

    private TextView                m_pUserPointTextView;
    private TextView                m_pUserDiamondTextView;

    public CInAppInventoryActivity() { super(); }
    public static void start(final Context pContext)
    {
        Intent pIntent = new Intent(pContext, CInAppInventoryActivity.class);
        // The new-task flag lets start be called with a non-activity context, such as an
        // application context.
        pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pContext.startActivity(pIntent);
    }

    @Override
    protected int getResourceID()        { return R.layout.activity_in_app_inventory; }
    @Override
    protected String getNavigationTitle() { return getString(R.string.qt_point_save_history); }

    @Override
    protected void create()
    {
        // Must come first: createViewPager calls getPagerAdapter, which stays null until the base
        // create has set it.
        super.create();

        this.createTextView();
        this.createViewPager();
        // The tabs are bound only after the pager has its adapter, so setupWithViewPager finds
        // both pages.
        this.createTabLayout();
    }

    private void createTextView()
    {
        this.m_pUserPointTextView = (TextView)this.findViewById(R.id.in_app_inventory_point_text_view);
        this.m_pUserDiamondTextView = (TextView)this.findViewById(R.id.in_app_inventory_diamond_text_view);

        // Balances are read once here; nothing in this class updates these texts while the screen
        // stays open.
        this.m_pUserPointTextView.setText(CResultNumber.getNumber(this.getPoint()));
        this.m_pUserDiamondTextView.setText(CResultNumber.getNumber(this.getDiamond()));
    }

    private void createViewPager()
    {
        this.m_pIncreaseFragment = new CInAppIncreaseFragment();
        this.m_pDecreaseFragment = new CInAppDecreaseFragment();

        this.m_pViewPager = (ViewPager) this.findViewById(R.id.in_app_inventory_view_pager);
        // The order of the addItem calls is the tab order: earned history is the first page and
        // used history the second.
        this.getPagerAdapter().addItem(this.m_pIncreaseFragment, this.getString(R.string.qt_earm_history));
        this.getPagerAdapter().addItem(this.m_pDecreaseFragment, this.getString(R.string.qt_use_history));
        this.m_pViewPager.setAdapter(this.getPagerAdapter());
    }

    private void createTabLayout()
    {
        this.m_pTabLayout = (TabLayout)this.findViewById(R.id.in_app_inventory_tab_layout);
        this.m_pTabLayout.setupWithViewPager(this.m_pViewPager);
    }

    private int getPoint()
    {
        return CMemberFileStory.create().getUserPoint();
    }

    private int getDiamond()
    {
        return CMemberFileStory.create().getUserDiamond();
    }
}
