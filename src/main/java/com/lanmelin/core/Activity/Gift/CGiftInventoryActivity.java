/*
 * Lists the member's gifts in a paged RecyclerView with pull-to-refresh. The first load and each
 * refresh clear the adapter and request from offset zero, while CScrollEvent requests further
 * pages as the user scrolls. Each request asks for LIST_LIMIT_COUNT items. CMemberGiftListConnect
 * answers through the delegate methods at the end, which append results and stop the refresh
 * spinner.
 */
package com.lanmelin.core.Activity.Gift;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmelin.core.Activity.Gift.Adapter.CGiftInfoAdapter;
import com.lanmelin.core.HttpConnect.Member.CMemberGiftListConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberGiftListConnectDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Activity.CCustomActivity;
import com.lanmelin.tool.Ulit.Scroll.CEndlessScrollEvent;

import java.util.List;
import java.util.Map;

public class CGiftInventoryActivity extends CCustomActivity implements SwipeRefreshLayout.OnRefreshListener, IMemberGiftListConnectDelegate{

    public static void start(Context pContext) {
        Intent pIntent = new Intent(pContext, CGiftInventoryActivity.class);
        // NEW_TASK lets callers start this screen from a non-Activity context such as an
        // application context.
        pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pContext.startActivity(pIntent);
    }

    /** 한번에 불러올 수 있는 수량 */
    private static final int                LIST_LIMIT_COUNT    = 20;

    /** SwipeRefreshLayout */
    private SwipeRefreshLayout                  m_pSwipeRefreshLayout;
    /** 선물 ListView */
    private RecyclerView                       m_pListView;
    /** 선물 Adapter */
    private CGiftInfoAdapter                   m_pGiftInfoAdapter;
    /** 스크롤 이벤트 */
    private CScrollEvent                        m_pScrollEvent;

    @Override
    protected int getResourceID() {
        return R.layout.activity_gift_info;
    }

    @Override
    protected String getNavigationTitle() {
        return  getString(R.string.cm_gift_buy_text);
    }

    @Override
    protected void create() {
        createListView();
        // Offset 0 with bInit true clears the adapter and resets scroll tracking before the first
        // fetch.
        requestGiftList(0, true);
    }

    private void createListView() {
        getListView().setAdapter(getAdapter());
        getListView().addOnScrollListener(getScrollEvent());
    }

    /**
     * SwipeRefresh Layout 반환
     * @return SwipeRefresh Layout
     */
    private SwipeRefreshLayout getSwipeRefreshLayout() {
        if(m_pSwipeRefreshLayout == null) {
            m_pSwipeRefreshLayout = findViewById(R.id.gift_info_swipe_refresh_layout);
            // This activity becomes the refresh listener the first time the layout is looked up.
            m_pSwipeRefreshLayout.setOnRefreshListener(this);
        }
        return m_pSwipeRefreshLayout;
    }

    /**
     * 선물 ListView 반환
     * @return 선물 ListView
     */
    private RecyclerView getListView() {
        if(m_pListView == null) m_pListView = findViewById(R.id.gift_info_recycler_view);
        return m_pListView;
    }

    /**
     * 선물 Adapter 반환
     * @return 선물 Adapter
     */
    private CGiftInfoAdapter getAdapter() {
        if(m_pGiftInfoAdapter == null) {
            m_pGiftInfoAdapter = CGiftInfoAdapter.create(this,this);
        }
        return m_pGiftInfoAdapter;
    }

    /**
     * ScrollEvent 얻기
     *
     * @return ScrollEvent
     */
    private CScrollEvent getScrollEvent() {
        if (m_pScrollEvent == null) m_pScrollEvent = new CScrollEvent();
        return m_pScrollEvent;
    }
    /**
     * 스크롤 끝 이벤트
     */
    private class CScrollEvent extends CEndlessScrollEvent {
        @Override protected void onLoadMore(int nOffset) {
            // Receives the offset of the next page from the scroll tracker; bInit is false, so
            // loaded items are kept and the new page is appended.
            requestGiftList(nOffset, false);
        }

        @Override
        protected int getDataSize() {
            // Supplies the adapter's current item count to the base scroll tracker.
            return getAdapter().size();
        }

        @Override
        protected int getLimitCount() {
            return LIST_LIMIT_COUNT;
        }
    }

    /**
     * 새로고침 끝
     */
    private void requestRefreshEnd() {
        // Stops the spinner only while it is showing, so results from scroll loads leave it
        // untouched.
        if(getSwipeRefreshLayout() != null && getSwipeRefreshLayout().isRefreshing()) getSwipeRefreshLayout().setRefreshing(false);
    }
    /**
     * 선물 목록 요청
     */
    private void requestGiftList(int pOffset, boolean bInit) {
        if(bInit) {
            // Clearing the items and resetting the scroll tracker together restart paging from an
            // empty list.
            getAdapter().clear();
            getScrollEvent().requestScrollInit();
        }
        // The request carries the app type, the stored member key, the offset and the page size;
        // results come back to this activity.
        CMemberGiftListConnect.create(this, this).requestGiftList(
                    getAppType(),
                    CMemberFileStory.create().getMemberKey(),
                    pOffset,
                    LIST_LIMIT_COUNT);
    }

    @Override
    public void onRefresh() {
        requestGiftList(0, true);
    }

    @Override
    public void didFinishGiftListResult(List<Map<String, String>> pDataList) {
        requestRefreshEnd();
        // Items are appended in the order received, and the adapter is reloaded once after the
        // loop; an empty page adds nothing but still reloads.
        for (Map<String, String> pInfo : pDataList) {
            getAdapter().addItem(pInfo);
        }
        getAdapter().reload();
    }
    @Override
    public void didFinishGiftListError(int nResultCode) {
        // On failure only the spinner stops; items already loaded stay on screen.
        requestRefreshEnd();
    }
}
