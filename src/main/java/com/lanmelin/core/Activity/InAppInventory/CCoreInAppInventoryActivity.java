/*
 * Base activity whose create step builds a fragment pager adapter on the support fragment manager
 * and stores it in one field, which subclasses read or replace through the protected getter and
 * setter.
 */
package com.lanmelin.core.Activity.InAppInventory;

import com.lanmelin.tool.Custom.Activity.CCustomAppCompatActivity;
import com.lanmelin.tool.Custom.Adapter.ViewPager.CFragmentPagerAdapter;

public abstract class CCoreInAppInventoryActivity extends CCustomAppCompatActivity
{
    private CFragmentPagerAdapter m_pPagerAdapter;

    @Override
    protected void create()
    {
        this.setPagerAdapter(new CFragmentPagerAdapter(getSupportFragmentManager()));
    }

    protected CFragmentPagerAdapter getPagerAdapter() { return this.m_pPagerAdapter; }
    protected void setPagerAdapter(CFragmentPagerAdapter pPagerAdapter) { this.m_pPagerAdapter = pPagerAdapter; }
}
