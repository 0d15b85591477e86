/*
 * Shows the member's follow list in a paged, pull-to-refresh RecyclerView, with the same touch,
 * long-touch and gift actions as the cam record list but a different request and delete flow. On
 * each start and each pull, the adapter is cleared, the scroll listener is reset and the first
 * rows are requested with the stored member key, gender, latitude and longitude. Results and
 * errors arrive through separate callbacks. A long touch stores the row index, confirming the
 * popup sends a follow edit request for that row, and the edit callback removes the row and its
 * stored friend ID.
 */
package com.lanmelin.core.Activity.Main.Member.Fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmelin.core.Activity.Main.Member.Adapter.CMemberAdapter;
import com.lanmelin.core.Activity.Main.Member.ViewHolder.IMemberMainItemDelegate;
import com.lanmelin.core.HttpConnect.Member.CMemberUserFriendEditConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserFriendInfoListConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberUserFriendEditDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserFriendInfoListDelegate;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.Popup.GiftSender.CGiftSenderPopup;
import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.Popup.UserProfileSimple.CUserProfileSimplePopup;
import com.lanmelin.core.Popup.UserProfileSimple.IUserProfileSimplePopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Fragment.CCustomFragment;
import com.lanmelin.tool.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.lanmelin.tool.Ulit.Result.CResultText;

import java.util.List;
import java.util.Map;

public class CFriendRecordFragment extends CCustomFragment
        implements SwipeRefreshLayout.OnRefreshListener
        , IChoicePopupDelegate, IMemberMainItemDelegate, IUserProfileSimplePopupDelegate
        , IMemberUserFriendEditDelegate
        , IMemberUserFriendInfoListDelegate
{
    /**
     * Type code checked in didTouchChoiceState to tell this confirmation apart from any other
     * popup.
     */
    private static final int POPUP_CHOICE_TYPE_LIST_DELETE = 1;
    private static final int PAGE_LIMIT = 20;

    private RecyclerView m_pListView;
    private CMemberAdapter m_pMemberAdapter;
    private SwipeRefreshLayout m_pSwipeRefreshLayout;

    private CScrollEvent m_pScrollEvent;
    /**
     * Shared by the long touch, the confirmation and the edit result; all three read the same row
     * through it.
     */
    private int m_nDeleteIndex;
    private int getDeleteIndex()
    {
        return m_nDeleteIndex;
    }
    private void setDeleteIndex(int nSetIndex)
    {
        this.m_nDeleteIndex = nSetIndex;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Runs on every start, so the list is rebuilt whenever the fragment returns to view.
        this.requestFriendInfoList(true, 0);
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.fragment_member_friend_record;
    }

    @Override
    protected void init()
    {
        this.createListView();
        this.createLayout();
    }

    public static CFriendRecordFragment create()
    {
        return new CFriendRecordFragment();
    }

    private void createListView()
    {
        this.getListView().setAdapter(this.getMemberAdapter());
    }

    private void createLayout()
    {
        this.getSwipeRefreshLayout().setOnRefreshListener(this);
    }

    private SwipeRefreshLayout getSwipeRefreshLayout()
    {
        if ( this.m_pSwipeRefreshLayout == null )
        {
            this.m_pSwipeRefreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.member_friend_swipe_refresh_layout);
        }
        return this.m_pSwipeRefreshLayout;
    }

    private RecyclerView getListView()
    {
        if ( this.m_pListView == null )
        {
            this.m_pListView = (RecyclerView)this.findViewById(R.id.member_friend_list_view);
            // Attached inside the null check so the scroll listener is added only once.
            this.m_pListView.addOnScrollListener(this.getScrollEvent());
        }
        return this.m_pListView;
    }

    private CMemberAdapter getMemberAdapter()
    {
        if ( this.m_pMemberAdapter == null )
        {
            // The true flag makes rows show the "connect_time" value as date text and the message,
            // or the default greeting, as message text.
            this.m_pMemberAdapter = CMemberAdapter.create(this.getContext(), true, this);
        }
        return this.m_pMemberAdapter;
    }

    private CScrollEvent getScrollEvent()
    {
        if ( this.m_pScrollEvent == null )
        {
            this.m_pScrollEvent = new CScrollEvent();
        }
        return m_pScrollEvent;
    }

    private void setRefreshing(boolean bState)
    {
        // Unlike the cam list, this sets the spinner state without checking whether it is showing.
        this.getSwipeRefreshLayout().setRefreshing(bState);
    }

    /**
     * nLimitIndex is sent as the start position: 0 on refresh, and the scroll listener's start
     * value on load more.
     */
    private void requestFriendInfoList(boolean bRefresh, int nLimitIndex)
    {
        if ( bRefresh )
        {
            // The listener's paging state and the list are reset together, so later load-more
            // requests start from an empty list.
            this.getScrollEvent().requestScrollInit();
            this.getMemberAdapter().clear();
            this.getMemberAdapter().notifyDataSetChanged();
        }

        CMemberUserFriendInfoListConnect.create(this.getContext(), this)
                .requestFriendInfoList(this.getAppType(), CMemberFileStory.create().getMemberKey(), CMemberFileStory.create().getUserGender()
                        , CMemberFileStory.create().getLatitude(), CMemberFileStory.create().getLongitude(), nLimitIndex, PAGE_LIMIT);
    }

    /**
     * Sends this app's type and member key along with the target row's "app_type" and "user_id".
     */
    private void requestFriendDelete(String strAppType, String strUserID)
    {
        CMemberUserFriendEditConnect.create(this.getContext(), this)
                .requestUserFriend(this.getAppType(), CMemberFileStory.create().getMemberKey(), strAppType, strUserID);
    }

    @Override
    public void onRefresh()
    {
        this.requestFriendInfoList(true, 0);
    }

    @Override
    public void didTouchChoiceState(boolean bCheckState, int nType)
    {
        if(bCheckState)
        {
            if ( nType == POPUP_CHOICE_TYPE_LIST_DELETE )
            {
                Map<String, String> mOptionMap = this.getMemberAdapter().getMemberList().get(this.getDeleteIndex());
                // The row is read through the index stored on long touch. It stays in the list
                // until the edit result arrives.
                this.requestFriendDelete(mOptionMap.get("app_type"), mOptionMap.get("user_id"));
            }
        }
    }

    @Override
    public void resultMemberMainItemTouchEvent(int nIndex) {
        // A blank nickname gets a notice popup instead of the profile popup.
        if(CResultText.checkBlank(this.getMemberAdapter().getMemberList().get(nIndex).get("nick_name")))
        {
            CNoticePopup.start(this.getContext(), this.getString(R.string.qt_teach_secssion_user));
        }
        else
        {
            // This fragment is the delegate, so profile edits return through
            // didUserProfileChangeData.
            CUserProfileSimplePopup.start(this.getContext(), nIndex, this.getMemberAdapter().getMemberList().get(nIndex), this);
        }
    }

    @Override
    public void resultMemberMainItemLongTouchEvent(int nIndex) {
        this.setDeleteIndex(nIndex);
        String strSubject = this.getString(R.string.qt_notice);
        String strNickName = this.getMemberAdapter().getMemberList().get(nIndex).get("nick_name");
        strNickName = CResultText.checkBlank(strNickName) ? this.getContext().getString(R.string.qt_null_nick_name) : strNickName;
        // Example: a nickname of Alex gives 'Alex', a line break, and then the follow-release
        // prompt string.
        String strText = "'"+strNickName+"'\n"+this.getString(R.string.qt_progress_follow_release);
        CChoicePopup.start(this.getContext(), POPUP_CHOICE_TYPE_LIST_DELETE, strSubject, strText
                , this.getString(R.string.qt_cancel), this.getString(R.string.qt_confirm), this);
    }

    @Override
    public void resultMemberMainItemCamSenderEvent(int nIndex) {
        CGiftSenderPopup.start(this.getContext(), this.getMemberAdapter().getMemberList().get(nIndex));
    }

    @Override
    public void didUserProfileChangeData(Map<String, String> pChangeMap)
    {
        // Replaces and redraws each row whose "user_id" matches. The changed map must carry a
        // "user_id", or equals is called on null.
        for ( int i = 0; i < this.getMemberAdapter().getMemberList().size(); i++ )
        {
            String strUserID = this.getMemberAdapter().getMemberList().get(i).get("user_id");
            if ( pChangeMap.get("user_id").equals(strUserID) )
            {
                this.getMemberAdapter().getMemberList().set(i, pChangeMap);
                this.getMemberAdapter().reloadItem(i);
            }
        }
    }

    @Override
    public void didFinishMemberFriendInfoListResult(List<Map<String, String>> mResultList)
    {
        // Every returned row is appended, and then one notifyDataSetChanged covers the whole
        // batch, since addItem does not notify.
        for ( int i = 0; i < mResultList.size(); i++ )
        {
            this.getMemberAdapter().addItem(mResultList.get(i));
        }
        this.getMemberAdapter().notifyDataSetChanged();
        // Stops the spinner after both refresh and load-more results.
        this.setRefreshing(false);
    }

    @Override
    public void didFinishMemberFriendInfoListError(int nCode)
    {
        // Only the spinner is stopped; the list keeps whatever rows it already had.
        this.setRefreshing(false);
    }

    @Override
    public void didFinishMemberFriendResult(boolean bResult)
    {
        if ( !bResult )
        {
            // The user_id is read before deleteItem runs, because removal shifts later rows down
            // and the stored index would then point at a different entry.
            String strFriendID = this.getMemberAdapter().getMemberList().get(this.getDeleteIndex()).get("user_id");
            CMemberFileStory.create().removeFriendID(strFriendID); // 삭제된 친구정보는 FileStory에서도 삭제.
            this.getMemberAdapter().deleteItem(this.getDeleteIndex());
        }
    }

    @Override
    public void didFinishMemberFriendError(int nCode)
    {

    }

    /**
     * Connects the endless-scroll base listener to this fragment by reporting the row count and
     * the page size and by requesting more rows from the start value it is given.
     */
    private class CScrollEvent extends CEndlessRecyclerOnScrollListener
    {
        @Override
        public void onLoadMore(int nStart)
        {
            // Passes false so existing rows stay and the new rows are appended.
            requestFriendInfoList(false, nStart);
        }

        @Override
        public int getTotalDataSize()
        {
            return CFriendRecordFragment.this.getMemberAdapter().getMemberList().size();
        }

        @Override
        public int getPreviousTotal()
        {
            // Fixed page size, which the base listener receives as the previous total.
            return PAGE_LIMIT;
        }
    }
}
