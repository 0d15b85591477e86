/*
 * Holds the increase-history rows as a list of string maps and loads them page by page from the
 * server. requestIncreaseList asks CInAppIncreaseListConnect for one page of the member's history,
 * starting at an offset. The delegate callbacks then append the page or, on error, only stop the
 * refresh indicator. Subclasses provide the page size and the view hooks that these steps call.
 */
package com.lanmelin.core.Activity.InAppInventory.Fragment;

import com.lanmelin.core.HttpConnect.InApp.CInAppIncreaseListConnect;
import com.lanmelin.core.HttpConnect.InApp.IInAppIncreaseListDelegate;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Fragment.CCustomFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public abstract class CCoreInAppIncreaseFragment extends CCustomFragment implements IInAppIncreaseListDelegate {
    private List<Map<String, String>> m_pIncreaseItemList;

    public CCoreInAppIncreaseFragment() {
        super();
        this.m_pIncreaseItemList = new ArrayList<>();
    }

    protected List<Map<String, String>> getIncreaseItemList() {
        return this.m_pIncreaseItemList;
    }

    protected void setIncreaseItemList(List<Map<String, String>> pItemList) {
        this.m_pIncreaseItemList = pItemList;
    }

    protected void requestIncreaseList(int nOffSet, boolean isRefresh) {
        // With isRefresh set, the list is emptied and the scroll paging reset before the request,
        // so offset 0 starts a clean history.
        if (isRefresh == true) {
            getIncreaseItemList().clear();
            requestScrollInit();
            notifyDataSetChanged();
        }

        CInAppIncreaseListConnect.create(this.getContext(), this)
                .requestInAppIncreaseList(
                        this.getAppType(),
                        CMemberFileStory.create().getMemberKey(),
                        nOffSet,
                        this.getPageLimit()
                );
    }

    @Override
    public void didFinishIncreaseListResult(List<Map<String, String>> itemList) {
        this.setRefreshing(false);

        // Each returned row is added after the existing ones; for example, a second page of 20
        // after a first page of 20 gives 40 rows.
        for (int nIndex=0; nIndex<itemList.size(); nIndex++) {
            this.getIncreaseItemList().add(itemList.get(nIndex));
        }

        notifyDataSetChanged();
    }

    @Override
    public void didFinishIncreaseListError(final int nErrorCode) {
        // Only the spinner stops; the rows already shown stay as they were.
        this.setRefreshing(false);
    }

    protected abstract void notifyDataSetChanged();
    protected abstract int getPageLimit();
    protected abstract void setRefreshing(boolean bRefresh);
    protected abstract void requestScrollInit();
}
