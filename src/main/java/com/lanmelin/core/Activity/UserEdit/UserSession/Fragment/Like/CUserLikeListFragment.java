/*
 * Shows liked users in a swipe-to-refresh RecyclerView with endless scrolling, and opens a user's
 * profile on tap. The first load in init and a pull to refresh both request from index 0 with
 * clearing, which empties the adapter and calls requestScrollInit on the scroll listener;
 * scrolling near the end requests the listener's index without clearing. Each page of results is
 * appended to the one shared adapter and the list is redrawn, and both the result and the error
 * callback stop the refresh spinner.
 */
package com.lanmelin.core.Activity.UserEdit.UserSession.Fragment.Like;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmelin.core.Activity.UserEdit.UserProfile.CUserProfileActivity;
import com.lanmelin.core.Activity.UserEdit.UserSession.Fragment.Like.Adapter.CUserLikeAdapter;
import com.lanmelin.core.Activity.UserEdit.UserSession.Fragment.Like.ViewHolder.IUserLikeItemDelegate;
import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;

import java.util.List;
import java.util.Map;

public class CUserLikeListFragment extends CCoreUserLikeListFragment implements
    SwipeRefreshLayout.OnRefreshListener,
    IUserLikeItemDelegate
{

    /**
     * Page size sent with every request, also returned to the scroll listener as its previous
     * total.
     */
    public static final int CONTENT_INFO_LIST_LIMIT_COUNT = 20;

    // ------------------------------------------------------------------------------------------------------------------------- View
    private SwipeRefreshLayout
        m_pSwipeRefreshLayout;

    private RecyclerView
        m_pListView;

    private CScrollEvent
        m_pScrollEvent;

    private CUserLikeAdapter
        m_pUserLikeAdapter;

    // -------------------------------------------------------------------------------------------------------------------- Base Function
    protected int getResourceID() { return R.layout.fragment_user_like; }

    /**
     * The list view must be set up before the first request, since that request clears the adapter
     * and the scroll listener attached to it.
     */
    protected void init() {
        createSwipeRefreshLayout();
        createListView();
        requestLikeInfoList(0, true);
    }

    public static CUserLikeListFragment create() {
        return new CUserLikeListFragment();
    }

    // ------------------------------------------------------------------------------------------------------------------------- View
    private void createSwipeRefreshLayout() {
        m_pSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.user_like_swipe_refresh_layout);
        m_pSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void createListView() {
        m_pListView = (RecyclerView) findViewById(R.id.user_like_list_view);
        m_pListView.setLayoutManager(new LinearLayoutManager(getContext()));
        m_pListView.setAdapter(getUserLikeAdapter());
        m_pListView.addOnScrollListener(getScrollEvent());
    }

    /**
     * Created lazily so the list view, clearing and incoming results all share one adapter,
     * whichever of them runs first.
     */
    private CUserLikeAdapter getUserLikeAdapter() {
        if (m_pUserLikeAdapter == null) {
            m_pUserLikeAdapter = CUserLikeAdapter.create(getContext(), this);
        }
        return m_pUserLikeAdapter;
    }

    private CScrollEvent getScrollEvent() {
        if (m_pScrollEvent == null) {
            m_pScrollEvent = new CScrollEvent();
        }
        return m_pScrollEvent;
    }

    /**
     * Only acts while the spinner is showing, so results from the first load or from paging leave
     * the layout as it is.
     */
    private void setRefreshing(boolean bIs) {
        if (m_pSwipeRefreshLayout != null && m_pSwipeRefreshLayout.isRefreshing()) {
            m_pSwipeRefreshLayout.setRefreshing(bIs);
        }
    }

    // ----------------------------------------------------------------------------------------------------------- Function
    protected void requestClear() {
        getUserLikeAdapter().clear();
        getScrollEvent().requestScrollInit();
    }

    protected int getPageLimit() {
        return CONTENT_INFO_LIST_LIMIT_COUNT;
    }

    // ----------------------------------------------------------------------------- CEndlessRecyclerOnScrollListener
    private class CScrollEvent extends CEndlessRecyclerOnScrollListener {

        @Override
        public void onLoadMore(int i) {
            requestLikeInfoList(i, false);
        }

        @Override
        public int getTotalDataSize() {
            return getUserLikeAdapter().size();
        }

        @Override
        public int getPreviousTotal() {
            return CONTENT_INFO_LIST_LIMIT_COUNT;
        }

    }

    // ---------------------------------------------------------------------------------------------------------- Event Function
    public void onRefresh() {
        requestLikeInfoList(0, true);
    }

    // ----------------------------------------------------------------------------- IUserLikeItemDelegate
    public void didTouchUserLikeItem(int nIndex) {
        Map<String, String> dicItem = getUserLikeAdapter().getUserLikeItem(nIndex);

        CUserProfileActivity.start(
            getContext(),
            dicItem.get("app_type"),
            dicItem.get("user_id")
        );
    }

    // ---------------------------------------------------------------------------------------------------------- Delegate Function
    // IMemberUserLikeListDelegate
    public void didFinishMemberLikeInfoListResult(List<Map<String, String>> dicList) {
        setRefreshing(false);

        for(int i=0; i<dicList.size(); i++) {
            getUserLikeAdapter().addItem(dicList.get(i));
        }
        getUserLikeAdapter().reload();
    }

    public void didFinishMemberListInfoListError(int nError) {
        setRefreshing(false);
    }

}
