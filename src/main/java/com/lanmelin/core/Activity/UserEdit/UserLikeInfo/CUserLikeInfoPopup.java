/*
 * Lists a user's like-info in a pull-to-refresh RecyclerView, reusing CUserJoinInfoAdapter for its
 * rows. create sets up the views and requests page 0 with a clear, and a swipe repeats that. Pages
 * arrive in didFinishMemberLikeInfoListResult, which appends their maps to the adapter and
 * redraws, while errors only stop the spinner. Row touches open a profile or a notice, and profile
 * edits replace the matching rows in place.
 */
package com.lanmelin.core.Activity.UserEdit.UserLikeInfo;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmelin.core.Activity.UserEdit.UserJoinInfo.Adapter.CUserJoinInfoAdapter;
import com.lanmelin.core.Activity.UserEdit.UserProfile.CUserProfileActivity;
import com.lanmelin.core.Cell.MemberItem.IMemberMainItemDelegate;
import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.Popup.UserProfileSimple.IUserProfileSimplePopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.lanmelin.tool.Ulit.Result.CResultText;

import java.util.List;
import java.util.Map;

public class CUserLikeInfoPopup extends CCoreUserLikeInfoActivity
        implements
        SwipeRefreshLayout.OnRefreshListener,
        IMemberMainItemDelegate,
        IUserProfileSimplePopupDelegate
{
    /**
     * Intent extra keys: start writes both, and getUserID and getUserNickName read them back.
     */
    public static final String KEY_USER_ID = "USER_ID";
    public static final String KEY_USER_NICK = "USER_NICK_NAME";

    /***********************************************/
    // Variable
    /***********************************************/
    private final int LIKE_INFO_LIST_LIMIT_COUNT = 0;
    private SwipeRefreshLayout m_pSwipeRefreshLayout;
    private RecyclerView m_pListView;
    /**
     * Same adapter class as the join-info screen, so rows bind the same map keys.
     */
    private CUserJoinInfoAdapter m_pUserLikeInfoAdapter;
    private CScrollEvent m_pScrollEvent;

    /***********************************************/
    // Init
    /***********************************************/
    public static void start(Context pContext) {
        // Uses the member key and nickname stored in CMemberFileStory as the user to show.
        CUserLikeInfoPopup.start(
                pContext,
                CMemberFileStory.create().getMemberKey(),
                CMemberFileStory.create().getUserNickName()
        );
    }

    public static void start(Context pContext, String strUserID, String strUserNick) {
        Intent pIntent = new Intent(pContext, CUserLikeInfoPopup.class);
        pIntent.putExtra(KEY_USER_ID, strUserID);
        pIntent.putExtra(KEY_USER_NICK, strUserNick);
        // Android requires NEW_TASK when an activity is started from a non-activity context, so
        // callers may pass an application context.
        pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pContext.startActivity(pIntent);
    }

    /***********************************************/
    // Get
    /***********************************************/
    @Override
    protected String getUserID() {
        return getIntent().getStringExtra(KEY_USER_ID);
    }

    /***********************************************/
    // Request
    /***********************************************/
    @Override
    protected void requestClear() {
        getUserLikeInfoAdapter().clear();
        getScrollEvent().requestScrollInit();
    }

    protected void setRefreshing(boolean bLoading) {
        // Acts only while the spinner is already showing, so this can stop a swipe-started spinner
        // but never start one.
        if (m_pSwipeRefreshLayout != null
                && m_pSwipeRefreshLayout.isRefreshing()) {
            m_pSwipeRefreshLayout.setRefreshing(bLoading);
        }
    }

    /***********************************************/
    // Protocol IBase
    /***********************************************/
    @Override
    protected int getResourceID() {
        return R.layout.activity_user_like_info;
    }

    @Override
    protected String getNavigationTitle() {
        // Wraps the nickname in single quotes ahead of a fixed suffix; a missing extra puts the
        // text null into the title.
        return "'"+getUserNickName()+"'님 좋아요";
    }

    @Override
    protected void create() {
        // Views are set up before the first request, which clears the list and then fetches page
        // 0.
        createSwipeRefreshLayout();
        createListView();
        requestLikeInfoList(0, true);
    }

    /***********************************************/
    // Create
    /***********************************************/
    private void createSwipeRefreshLayout() {
        m_pSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.user_like_info_swipe_refresh_layout);
        m_pSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void createListView() {
        m_pListView = (RecyclerView) findViewById(R.id.user_like_info_list_view);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        // LinearLayoutManager lays rows out vertically by default.
        m_pListView.setLayoutManager(layoutManager);

        m_pListView.setAdapter(getUserLikeInfoAdapter());
    }

    /***********************************************/
    // Get
    /***********************************************/
    private String getUserNickName() {
        return getIntent().getStringExtra(KEY_USER_NICK);
    }

    private CUserJoinInfoAdapter getUserLikeInfoAdapter() {
        if (m_pUserLikeInfoAdapter == null) {
            m_pUserLikeInfoAdapter = CUserJoinInfoAdapter.create(getApplicationContext(), this);
        }

        return m_pUserLikeInfoAdapter;
    }

    private CScrollEvent getScrollEvent() {
        if (m_pScrollEvent == null) {
            m_pScrollEvent = new CScrollEvent();
        }

        return m_pScrollEvent;
    }

    /***********************************************/
    // Protocol
    /***********************************************/
    /*********************************************************
     * Swipe 이벤트
     *********************************************************/
    @Override
    public void onRefresh() {
        // Pull-to-refresh starts again from page 0, clearing the rows and the scroll listener's
        // state first.
        requestLikeInfoList(0, true);
    }

    /*********************************************************
     * CMemberMainItem Event
     *********************************************************/
    @Override
    public void resultMemberMainItemTouchEvent(int nPosition) {
        // The row's adapter position selects its map from the shared list.
        Map<String,String> pItem = getUserLikeInfoAdapter().getList().get(nPosition);
        // A blank nickname shows a notice instead of opening a profile; otherwise the row's
        // app_type and user_id open CUserProfileActivity.
        if (CResultText.checkBlank(pItem.get("nick_name"))) {
            CNoticePopup.start(
                    getApplicationContext(),
                     getString(R.string.qt_teach_secssion_user)
            );
        } else {
            CUserProfileActivity.start(
                    getApplicationContext(),
                    pItem.get("app_type"),
                    pItem.get("user_id")
            );
        }
    }

    @Override
    public void resultMemberMainItemCamSenderEvent(int nPosition) {
        Map<String,String> pItem = getUserLikeInfoAdapter().getList().get(nPosition);
    }

    @Override
    public void resultMemberMainItemLongTouchEvent(int nPosition) {
    }

    @Override
    protected int getPageLimit() {
        return LIKE_INFO_LIST_LIMIT_COUNT;
    }

    /*********************************************************
     * IMemberUserLikeListDelegate
     *********************************************************/
    @Override
    public void didFinishMemberLikeInfoListResult(List<Map<String, String>> aryUserInfoList) {
        // Stops the pull-to-refresh spinner, if it is showing, whether or not the page has rows.
        setRefreshing(false);

        // Rows are appended in server order and the adapter is reloaded once after the loop; an
        // empty page adds nothing but still reloads.
        for (int i=0; i < aryUserInfoList.size(); i++) {
            Map<String,String> pMemberInfo = aryUserInfoList.get(i);
            getUserLikeInfoAdapter().addItem(pMemberInfo);
        }
        getUserLikeInfoAdapter().reload();
    }

    @Override
    public void didFinishMemberListInfoListError(int nResultCode) {
        // On error only the spinner stops; rows already shown stay as they were.
        setRefreshing(false);
    }

    /*********************************************************
     * IUserProfileSimplePopupDelegate
     *********************************************************/
    @Override
    public void didUserProfileChangeData(Map<String, String> pUserInfo) {
        // Every row whose user_id equals the incoming one is replaced and redrawn on its own, so
        // duplicates all update: rows with IDs a, b, a and an update for a replace rows 0 and 2.
        // The incoming map needs a user_id, since equals is called on it.
        for (int i=0; i < getUserLikeInfoAdapter().size(); i++) {
            Map<String,String> pInfo = getUserLikeInfoAdapter().getList().get(i);
            String strCurrentUserID = pInfo.get("user_id");
            String strReceiveInfoUserID = pUserInfo.get("user_id");
            if (strReceiveInfoUserID.equals(strCurrentUserID)) {
                getUserLikeInfoAdapter().getList().set(i,pUserInfo);
                getUserLikeInfoAdapter().reloadItem(i);
            }
        }
    }

    /***********************************************/
    // CScrollEvent
    /***********************************************/
    private class CScrollEvent extends CEndlessRecyclerOnScrollListener {

        @Override
        public void onLoadMore(int current_page) {
            // The listener's page number goes straight through as the request position, without
            // clearing, so the new page is appended.
            requestLikeInfoList(current_page, false);
        }

        @Override
        public int getTotalDataSize() {
            // Current row count across all loaded pages, read from the shared adapter.
            return getUserLikeInfoAdapter().size();
        }

        @Override
        public int getPreviousTotal() {
            // Reports the same constant that is sent as the request limit.
            return LIKE_INFO_LIST_LIMIT_COUNT;
        }

    }



}
