/*
 * Holds an ordered list of fragments, each with an optional title and icon resource ID, and serves
 * them to a ViewPager through FragmentStatePagerAdapter's callbacks. Items are appended with
 * addItem in page order, and getCount, getItem and getPageTitle read the same list by position, so
 * a page's index is the order in which it was added.
 */
package com.lanmelin.tool.Custom.Adapter.ViewPager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * FragmentPagerAdapter를 컨트롤하기 위한 Class
 */
public class CFragmentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Map keys for one page entry; every entry built by addItem holds all three, with a null title
     * or a 0 icon when none was supplied.
     */
    private static final String KEY_FRAGMENT = "FRAGMENT";
    private static final String KEY_TITLE = "TITLE";
    private static final String KEY_ICON = "ICON";

    private List<HashMap<String, Object>> m_pFragmentItemList;

    public CFragmentPagerAdapter(FragmentManager pFragmentManager) {
        super(pFragmentManager);

        m_pFragmentItemList = new ArrayList<>();
    }

    private List<HashMap<String, Object>> getFragmentItemList() { return m_pFragmentItemList; }

    /**
     * Unlike getItem, this returns null instead of throwing when the position is at or past the
     * end of the list, e.g. position 3 with three items added.
     */
    public Fragment getFragmentItem(int nPosition) {
        if (getFragmentItemList().size() > nPosition)
            return (Fragment) getFragmentItemList().get(nPosition).get(KEY_FRAGMENT);
        return null;
    }

    public void addItem(Fragment pFragment) { addItem(pFragment, null); }

    public void addItem(Fragment pFragment, String szTitle) { addItem(pFragment, szTitle, 0); }

    public void addItem(Fragment pFragment, String szTitle, int nIconID) {
        HashMap<String, Object> pItem = new HashMap<>();
        pItem.put(KEY_FRAGMENT, pFragment);
        pItem.put(KEY_TITLE, szTitle);
        pItem.put(KEY_ICON, nIconID);
        getFragmentItemList().add(pItem);
    }

    @Override
    public Fragment getItem(int nPosition) {
        return (Fragment) getFragmentItemList().get(nPosition).get(KEY_FRAGMENT);
    }

    @Override
    public CharSequence getPageTitle(int nPosition) {
        return (String) getFragmentItemList().get(nPosition).get(KEY_TITLE);
    }

    @Override
    public int getCount() {
        return getFragmentItemList().size();
    }
}
