/*
 * Shows the current member's comments in a swipe-to-refresh RecyclerView, loaded in pages of
 * COMMENT_LIST_LIMIT_COUNT. init builds the views and requests page 0 with a clear, and a swipe
 * refresh or a result from the profile screen does the same. The inner scroll listener asks for
 * later pages without clearing. Each result is appended to the adapter and redrawn, and both the
 * result and the error callback stop the refresh spinner. A row tap comes back through
 * didTouchUserCommentItem with the adapter position.
 */
package com.lanmelin.core.Activity.UserEdit.UserSession.Fragment.Comment;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmelin.core.Activity.UserEdit.UserProfile.CUserProfileActivity;
import com.lanmelin.core.Activity.UserEdit.UserProfile.IUserProfileActivityDelegate;
import com.lanmelin.core.Activity.UserEdit.UserSession.Fragment.Comment.Adapter.CUserCommentAdapter;
import com.lanmelin.core.Activity.UserEdit.UserSession.Fragment.Comment.ViewHolder.IUserCommentItemDelegate;
import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.lanmelin.tool.Ulit.Result.CResultText;

import java.util.List;
import java.util.Map;

public class CUserCommentListFragment extends CCoreUserCommentListFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, IUserProfileActivityDelegate, IUserCommentItemDelegate {
    /**
     * Page size sent with each request, also reported to the scroll listener through
     * getPreviousTotal.
     */
    public static final int COMMENT_LIST_LIMIT_COUNT             = 20;
    private RecyclerView m_pListView;
    private CUserCommentAdapter m_pListAdapter;
    private SwipeRefreshLayout m_pSwipeRefreshLayout;
    private CScrollEvent m_pScrollEvent;

    @Override
    protected int getResourceID() { return R.layout.fragment_user_comment; }

    @Override
    protected void init() {
        createSwipeRefreshLayout();
        createListView();
        // First load: page 0, with the adapter and the scroll state cleared first.
        requestCommentList(0, true);
    }

    public static CUserCommentListFragment create() {
        return new CUserCommentListFragment();
    }

    private void createSwipeRefreshLayout() {
        m_pSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.user_comment_swipe_refresh_layout);
        m_pSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void createListView() {
        m_pListView = (RecyclerView) findViewById(R.id.user_comment_list_view);
        // The fragment itself is the tap delegate handed to every row holder.
        m_pListAdapter = CUserCommentAdapter.create(getContext(), this);

        m_pListView.setLayoutManager(new LinearLayoutManager(getContext()));
        m_pListView.setAdapter(getUserCommentAdapter());
        m_pListView.addOnScrollListener(getScrollEvent());
    }

    private CUserCommentAdapter getUserCommentAdapter() {
        if (m_pListAdapter == null) { m_pListAdapter = CUserCommentAdapter.create(getContext(), this); }
        return m_pListAdapter;
    }

    private CScrollEvent getScrollEvent() {
        if (m_pScrollEvent == null) { m_pScrollEvent = new CScrollEvent(); }
        return m_pScrollEvent;
    }

    private void setRefreshing(boolean isRefreshing) {
        // Changes the indicator only while it is showing, so after a load that was not started by
        // a swipe this does nothing.
        if (m_pSwipeRefreshLayout != null && m_pSwipeRefreshLayout.isRefreshing()) {
            m_pSwipeRefreshLayout.setRefreshing(isRefreshing);
        }
    }

    /**
     * Empties the rows and resets the scroll listener through requestScrollInit, so endless
     * loading starts again from the top.
     */
    @Override
    protected void requestClear() {
        getUserCommentAdapter().clear();
        getScrollEvent().requestScrollInit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        requestCommentList(0, true);
    }

    @Override
    public void resultUserProfileInfo(Map<String, String> pInfo) {
        // Coming back with profile info reloads the list from page 0.
        requestCommentList(0, true);
    }

    @Override
    public void didTouchUserCommentItem(int nPosition) {
        Map<String, String> pPostInfo = getUserCommentAdapter().getUserCommentItem(nPosition);
        // Only records whose "comment_type" is "Profile" react to a tap, and that key must be
        // present because equals is called on its value. A non-blank "app_type" opens the profile
        // screen with "temp_id" and this fragment as its delegate; otherwise a short toast is
        // shown.
        if (pPostInfo.get("comment_type").equals("Profile")) {
            if (!CResultText.checkBlank(pPostInfo.get("app_type"))) {
                CUserProfileActivity.start(getContext(), pPostInfo.get("app_type"), pPostInfo.get("temp_id"), this);
            } else { Toast.makeText(getContext(), getString(R.string.qt_teach_secssion_user), Toast.LENGTH_SHORT).show(); }
        }
    }

    @Override
    public void didFinishCommentUserListResult(List<Map<String, String>> pInfo) {
        // Records are appended in the order received, then reload redraws all rows once, since
        // addItem does not notify.
        setRefreshing(false);
        for (int nIndex = 0; nIndex < pInfo.size(); nIndex++) {
            getUserCommentAdapter().addItem(pInfo.get(nIndex));
        }
        getUserCommentAdapter().reload();
    }

    @Override
    public void didFinishCommentUserListError(int nError) {
        setRefreshing(false);
    }

    @Override
    protected int getPageLimit() { return COMMENT_LIST_LIMIT_COUNT; }

    /**
     * Endless-scroll hook: onLoadMore passes the listener's page number straight to
     * requestCommentList without clearing, and getTotalDataSize reports the adapter's current row
     * count.
     */
    private class CScrollEvent extends CEndlessRecyclerOnScrollListener {
        @Override
        public void onLoadMore(int page) {
            requestCommentList(page, false);
        }

        @Override
        public int getTotalDataSize() {
            return getUserCommentAdapter().size();
        }

        @Override
        public int getPreviousTotal() {
            return COMMENT_LIST_LIMIT_COUNT;
        }
    }
}
