/*
 * Holds the decrease-history rows as a list of string maps and pages them in from the server.
 * requestDecreaseList sends one page request for the member key at an offset. As delegate, this
 * class appends the returned rows, or on error only stops the refresh indicator. Subclasses supply
 * the page size and the hooks for redrawing, the refresh spinner and resetting scroll paging.
 */
package com.lanmelin.core.Activity.InAppInventory.Fragment;

import com.lanmelin.core.HttpConnect.InApp.CInAppDecreaseListConnect;
import com.lanmelin.core.HttpConnect.InApp.IInAppDecreaseListDelegate;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Fragment.CCustomFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public abstract class CCoreInAppDecreaseFragment extends CCustomFragment implements IInAppDecreaseListDelegate {
    private List<Map<String, String>> m_pDecreaseItemList;

    public CCoreInAppDecreaseFragment() {
        super();
        this.m_pDecreaseItemList = new ArrayList<>();
    }

    protected List<Map<String, String>> getDecreaseItemList() {
        return this.m_pDecreaseItemList;
    }

    protected void setDecreaseItemList(List<Map<String, String>> pItemList) {
        this.m_pDecreaseItemList = pItemList;
    }

    protected void requestDecreaseList(int nOffSet, boolean isRefresh) {
        // A refresh empties the list, resets the scroll paging and redraws before sending, so old
        // rows never mix with the new first page.
        if (isRefresh == true) {
            getDecreaseItemList().clear();
            requestScrollInit();
            notifyDataSetChanged();
        }

        CInAppDecreaseListConnect.create(this.getContext(), this)
                .requestInAppDecreaseList(
                        this.getAppType(),
                        CMemberFileStory.create().getMemberKey(),
                        nOffSet,
                        this.getPageLimit()
                );
    }

    @Override
    public void didFinishDecreaseListResult(List<Map<String, String>> itemList) {
        this.setRefreshing(false);

        // Rows are appended in arrival order and never replace earlier ones; a fresh list depends
        // on the clear done for a refresh.
        for (int nIndex=0; nIndex<itemList.size(); nIndex++) {
            this.getDecreaseItemList().add(itemList.get(nIndex));
        }

        notifyDataSetChanged();
    }

    @Override
    public void didFinishDecreaseListError(final int nErrorCode) {
        // The error code is not used; the list keeps whatever rows it already had.
        this.setRefreshing(false);
    }

    protected abstract void notifyDataSetChanged();
    protected abstract int getPageLimit();
    protected abstract void setRefreshing(boolean bRefresh);
    protected abstract void requestScrollInit();
}
