/*
 * Shows the user's chat rooms as a paged list with pull-to-refresh. Every start and every refresh
 * clears the adapter and requests the first PAGE_LIMIT rooms, while the endless-scroll listener
 * asks for further pages; each returned room is patched with the last message stored locally
 * before it is appended. A long press saves the row index in m_nDeleteIndex and opens a choice
 * popup; confirming sends an exit request for that row, and a successful reply removes the same
 * index. Callbacks from the room screen are forwarded to the adapter to update single rows.
 */
package com.lanmelin.core.Activity.Main.Message;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmelin.core.Activity.Main.CMainActivity;
import com.lanmelin.core.Activity.Main.IMainViewDelegate;
import com.lanmelin.core.Activity.Main.Message.Adapter.CMessageAdapter;
import com.lanmelin.core.Activity.Main.Message.ViewHolder.CMessageMainItem;
import com.lanmelin.core.Activity.Room.CRoomActivity;
import com.lanmelin.core.Activity.Room.IRoomActivityDelegate;
import com.lanmelin.core.HttpConnect.Message.CMessageRoomExitConnect;
import com.lanmelin.core.HttpConnect.Message.CMessageRoomListConnect;
import com.lanmelin.core.HttpConnect.Message.IMessageRoomExitDelegate;
import com.lanmelin.core.HttpConnect.Message.IMessageRoomListDelegate;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CMessageFileStory;
import com.lanmelin.tool.Custom.Fragment.CCustomFragment;
import com.lanmelin.tool.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.lanmelin.tool.Ulit.Result.CResultText;

import java.util.List;
import java.util.Map;

public class CMessageFragment extends CCustomFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, CMessageMainItem.IMessageMainItemDelegate, IMessageRoomListDelegate, IMessageRoomExitDelegate, IChoicePopupDelegate, IRoomActivityDelegate {

    /**
     * Rooms requested per call; also reported to the scroll listener through getPreviousTotal.
     */
    static final private int PAGE_LIMIT = 20;

    /**
     * Tags the exit popup so didTouchChoiceState can tell its answer apart from other choice
     * types.
     */
    static final private int POPUP_CHOICE_ROOM_EXIT_TYPE = 1;

    /**
     * Both top-bar buttons share this fragment as listener; onClick maps each id to a pager page.
     */
    static final private int[] BUTTON_ID_LIST = { R.id.main_message_top_left_setting_button, R.id.main_message_top_right_member_button };

    /* private */
    private IMainViewDelegate m_pMainViewPagerDelegate;

    /**
     * Row chosen by the last long press; read again when the popup is confirmed and when the exit
     * succeeds, so it must stay unchanged between those steps.
     */
    private int m_nDeleteIndex;

    private SwipeRefreshLayout m_pSwipeRefreshLayout;

    private RecyclerView m_pListView;

    private CMessageAdapter m_pMessageAdapter;

    private CScrollEvent m_pScrollEvent;

    /* ---------- Get ---------- */
    private IMainViewDelegate getMainViewPagerDelegate() { return m_pMainViewPagerDelegate; }

    /* ---------- Set ---------- */
    private void setMainViewPagerDelegate(IMainViewDelegate pMainViewPagerDelegate) { this.m_pMainViewPagerDelegate = pMainViewPagerDelegate; }

    static public CMessageFragment create(IMainViewDelegate pMainViewPagerDelegate) {
        CMessageFragment pFragment = new CMessageFragment();

        pFragment.setMainViewPagerDelegate(pMainViewPagerDelegate);

        return pFragment;
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs each time the fragment becomes visible again, so the list is rebuilt from
        // index 0 every time, with the spinner shown until a result or error arrives.
        setRefreshing(true);

        requestRoomList(true, 0);
    }

    @Override
    protected int getResourceID() { return R.layout.fragment_main_message; }

    @Override
    protected void init() {
        createLayout();
        createListView();
        createButton();
    }

    /*------- Create View -------*/
    private void createLayout() {
        getSwipeRefreshLayout().setOnRefreshListener(this);
    }

    private void createListView() {
        getListView().setAdapter(getMessageAdapter());
    }

    private void createButton() {
        for (int nID : BUTTON_ID_LIST) {
            findViewById(nID).setOnClickListener(this);
        }
    }

    /* ---------- Get ---------- */
    private int getDeleteIndex() { return m_nDeleteIndex; }

    private SwipeRefreshLayout getSwipeRefreshLayout() {
        if (m_pSwipeRefreshLayout == null) {
            m_pSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.main_message_swipe_refresh_layout);
        }

        return m_pSwipeRefreshLayout;
    }

    private RecyclerView getListView() {
        if (m_pListView == null) {
            m_pListView = (RecyclerView) findViewById(R.id.main_message_list_view);
            // The scroll listener is attached only inside the null check, so it is added once no
            // matter how often the list view is fetched.
            m_pListView.addOnScrollListener(getScrollEvent());
        }

        return m_pListView;
    }

    public CMessageAdapter getMessageAdapter() {
        if (m_pMessageAdapter == null) {
            // Created on first use with this fragment as item delegate, so row taps and long
            // presses come back to the resultMessageMainItem methods.
            m_pMessageAdapter = CMessageAdapter.create(getContext(), this);
        }

        return m_pMessageAdapter;
    }

    private CScrollEvent getScrollEvent() {
        if (m_pScrollEvent == null) {
            m_pScrollEvent = new CScrollEvent();
        }

        return m_pScrollEvent;
    }

    /* ---------- Tool ---------- */
    private Map<String, String> getMessageChangeData(Map<String, String> pRoomInfoMap) {
        //저장된 최종 메시지가 있으면 그 정보로 바꾸기
        Map<String, String> pSQLiteHashMap = CMessageFileStory.create().getLastPrivateMessageInfo(pRoomInfoMap.get("room_id"));

        // The local store uses the key date where the server map uses message_date.
        String sMessageDate = pSQLiteHashMap.get("date");
        String sMessageText = pSQLiteHashMap.get("message");
        String sMessageUploadTime = pSQLiteHashMap.get("message_upload_t");

        // Each of the three keys is resolved on its own, with the stored value first and the
        // server value as fallback; the map passed in is changed in place and returned.
        pRoomInfoMap.put("message_date", CResultText.checkBlankChangeData(sMessageDate, pRoomInfoMap.get("message_date")));
        pRoomInfoMap.put("message", CResultText.checkBlankChangeData(sMessageText, pRoomInfoMap.get("message")));
        pRoomInfoMap.put("message_upload_t", CResultText.checkBlankChangeData(sMessageUploadTime, pRoomInfoMap.get("message_upload_t")));

        return pRoomInfoMap;
    }

    /* ---------- Set ---------- */
    private void setDeleteIndex(int nDeleteIndex) { this.m_nDeleteIndex = nDeleteIndex; }

    private void setRefreshing(boolean isRefresh) { getSwipeRefreshLayout().setRefreshing(isRefresh); }

    /* ---------- Connect ---------- */
    public void requestRoomList(boolean isInit, int nIndex) {
        // Clearing the adapter first keeps the new first page from being appended to old rows, and
        // the notify empties the visible list before the reply arrives.
        if (isInit) {   //초기화
            getScrollEvent().requestScrollInit();
            getMessageAdapter().clear();
            getMessageAdapter().notifyDataSetChanged();
        }

        // nIndex is passed through unchanged: 0 on a reset, the listener's page number on
        // load-more; the reply comes back through didFinishRoomListResult or
        // didFinishRoomListError.
        CMessageRoomListConnect.create(getContext(), this).requestRoomList(
                getAppType(),
                CMemberFileStory.create().getMemberKey(),
                nIndex,
                PAGE_LIMIT
        );
    }

    private void requestRoomExit(String sRoomID, String sRoomAppType, String sUserID) {
        // The room type is always sent as Private.
        CMessageRoomExitConnect.create(getContext(), this).requestRoomExit(
                getAppType(),
                sRoomID,
                CMemberFileStory.create().getMemberKey(),
                sRoomAppType,
                sUserID,
                "Private"
        );
    }

    @Override
    public void onClick(View view) {
        // Without a pager delegate the top buttons do nothing.
        if (getMainViewPagerDelegate() != null) {
            if (view.getId() == R.id.main_message_top_left_setting_button) {
                getMainViewPagerDelegate().didTouchViewPagerMoveType(CMainActivity.E_MAIN_VIEW_PAGER_TYPE.SETTING);
            } else if (view.getId() == R.id.main_message_top_right_member_button) {
                getMainViewPagerDelegate().didTouchViewPagerMoveType(CMainActivity.E_MAIN_VIEW_PAGER_TYPE.MEMBER);
            }
        }
    }

    @Override
    public void onRefresh() { requestRoomList(true, 0); }

    /*---------- Main Item ---------*/
    @Override
    public void resultMessageMainItemTouchEvent(int nIndex) {
        CRoomActivity.start(getContext(), getMessageAdapter().getMessageInfoItem(nIndex), this);
    }

    @Override
    public void resultMessageMainItemLongTouchEvent(int nIndex) {
        // The index is saved before the popup opens because the popup's answer carries only the
        // choice type, not the row.
        setDeleteIndex(nIndex);

        CChoicePopup.start(
                getContext(),
                POPUP_CHOICE_ROOM_EXIT_TYPE,
                getString(R.string.qt_notice),
                getString(R.string.qt_progress_chatting_exit),
                getString(R.string.qt_cancel),
                getString(R.string.qt_room_exit),
                this
        );
    }

    /* ---------- Result ---------- */
    @Override
    public void didFinishRoomListResult(List<Map<String, String>> pRoomInfoList) {
        // Rows are appended after existing ones, so a load-more page follows earlier pages; the
        // adapter reloads once after the loop, and an empty list only stops the spinner.
        for (int nIndex = 0; nIndex < pRoomInfoList.size(); nIndex ++) {
            getMessageAdapter().addItem(getMessageChangeData(pRoomInfoList.get(nIndex)));
        }

        getMessageAdapter().reload();

        setRefreshing(false);
    }

    @Override
    public void didFinishRoomListError(int nResultCode) {
        // On error only the spinner stops; after a reset the list stays empty.
        setRefreshing(false);
    }

    @Override
    public void didFinishRoomExitResult() {
        Toast.makeText(getContext(), getString(R.string.qt_teach_chat_exit), Toast.LENGTH_SHORT).show();

        // Removes the row saved at long press, not a row looked up by room id.
        getMessageAdapter().deleteItem(getDeleteIndex());
    }

    @Override
    public void didFinishRoomExitError(int nResultCode) { }

    @Override
    public void didFinishSenderMessageRoomID(String sSenderID, String sCountry, String sRoomID) {
        // Updates from the room screen change single rows in the adapter instead of reloading the
        // whole list.
        getMessageAdapter().reloadRoomCount(sSenderID, sCountry, sRoomID, false);
    }

    @Override
    public void didFinishUserMessageExitEvent(String sRoomID) {
        getMessageAdapter().reloadRoomExit(sRoomID);
    }

    @Override
    public void didFinishChattingExitEvent(String sRoomID) {
        getMessageAdapter().reloadChattingExitEvent(sRoomID);
    }

    @Override
    public void didTouchChoiceState(boolean isSelect, int nChoiceType) {
        // Cancel, reported as isSelect false, does nothing; only the exit popup type is handled.
        if (isSelect) {
            switch (nChoiceType) {
                case POPUP_CHOICE_ROOM_EXIT_TYPE:  {
                    // The saved row's room_id, app_type and user_id go into the exit request.
                    Map<String, String> pMessageInfoMap = getMessageAdapter().getMessageInfoItem(getDeleteIndex());

                    requestRoomExit(pMessageInfoMap.get("room_id"), pMessageInfoMap.get("app_type"), pMessageInfoMap.get("user_id"));
                } break;
            }
        }
    }

    /*---------- Custom Class ---------*/
    private class CScrollEvent extends CEndlessRecyclerOnScrollListener {
        /**
         * Load-more forwards the listener's page number as the request index; the two getters give
         * the listener the current row count and the page size.
         */
        @Override public void onLoadMore(int nPage) { requestRoomList(false, nPage); }
        @Override public int getTotalDataSize() { return getMessageAdapter().size(); }
        @Override public int getPreviousTotal() { return PAGE_LIMIT; }
    }
}
