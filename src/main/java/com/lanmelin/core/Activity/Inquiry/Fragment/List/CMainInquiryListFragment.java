/*
 * Shows the user's inquiry list in a RecyclerView with pull-to-refresh and paged loading on
 * scroll. init() wires the refresh listener, attaches the adapter and requests page 0 with the
 * flag true. Pull-to-refresh and reloadInquiryList() send the same request. The scroll listener
 * asks for later pages with the flag false. Results and errors both come back through the
 * didFinish callbacks of the base class; rows are appended to the single lazily created adapter.
 */
package com.lanmelin.core.Activity.Inquiry.Fragment.List;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;

import java.util.List;
import java.util.Map;

/*
    - CMainInquiryListFragment : 상담 리스트 프레그먼트
 */
public class CMainInquiryListFragment extends CCoreInquiryList implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Created on first use and kept for the fragment's lifetime, so every page of results lands in
     * the same adapter.
     */
    private CCoreInquiryListAdapter m_pInquiryListAdapter;

    private SwipeRefreshLayout m_pSwipeRefreshLayout;
    private RecyclerView m_pListView;
    private CScrollEvent m_pScrollEvent;

    @Override
    protected int getResourceID() { return R.layout.fragment_inquiry_list; }

    /**
     * Order matters: the list view must exist, and carry its scroll listener, before the first
     * request's results arrive and are added to the adapter.
     */
    @Override
    protected void init() { createRefresh(); createListView(); requestInquiryList(0, true); }

    // 상담 리스트 프레그먼트 : 생성
    public static CMainInquiryListFragment create()
    {
        return new CMainInquiryListFragment();
    }

    // 갱신 생성
    private void createRefresh()
    {
        getSwipeRefreshLayout().setOnRefreshListener(this);
    }

    // 리스트 뷰 생성
    private void createListView()
    {
        getListView().setAdapter(getInquiryListAdapter());
    }

    // 갱신 레이아웃 객체 반환
    private SwipeRefreshLayout getSwipeRefreshLayout()
    {
        if(m_pSwipeRefreshLayout == null)
        {
            m_pSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.inquiry_swipe_refresh_layout);
        }

        return m_pSwipeRefreshLayout;
    }

    // 리스트 뷰 객체 반환
    private RecyclerView getListView()
    {
        if(m_pListView == null)
        {
            m_pListView = (RecyclerView) findViewById(R.id.inquiry_list_view);
            // The scroll listener is attached only here, on the first lookup, so it is never
            // registered twice.
            m_pListView.addOnScrollListener(getScrollEvent());
        }

        return m_pListView;
    }

    // 상담 리스트 어댑터 객체 반환
    private CCoreInquiryListAdapter getInquiryListAdapter()
    {
        if(m_pInquiryListAdapter == null)
        {
            m_pInquiryListAdapter = CCoreInquiryListAdapter.create(getContext());
        }

        return m_pInquiryListAdapter;
    }

    // 스크롤 이벤트 객체 반환
    private CScrollEvent getScrollEvent()
    {
        if(m_pScrollEvent == null)
        {
            m_pScrollEvent = new CScrollEvent();
        }

        return m_pScrollEvent;
    }

    // 갱신 설정
    private void setRefreshing(boolean bEnable) { getSwipeRefreshLayout().setRefreshing(bEnable); }

    // 리스트 리로드 요청
    public void reloadInquiryList() { requestInquiryList(0, true); }

    @Override
    protected void inquiryListInit()
    {
        // Empties the adapter so that a fresh page-0 load replaces the old rows instead of being
        // appended below them.
        getInquiryListAdapter().clear();
    }

    @Override
    public void onRefresh()
    {
        requestInquiryList(0, true);
    }

    @Override
    public void didFinishInquiryListResult(List<Map<String, String>> pList)
    {
        // The spinner is stopped on success and on error alike, so a failed refresh does not leave
        // it spinning.
        setRefreshing(false);

        // Rows are appended in the order received, and the view is reloaded once after the loop
        // rather than once per row.
        for(int i = 0; i < pList.size(); i++)
        {
            getInquiryListAdapter().addItem(pList.get(i));
        }

        getInquiryListAdapter().reload();
    }

    @Override
    public void didFinishInquiryListError(int nError)
    {
        setRefreshing(false);
    }

    // 리스트 스크롤 이벤트 클래스
    private class CScrollEvent extends CEndlessRecyclerOnScrollListener
    {
        @Override
        public void onLoadMore(int nCurrentPage)
        {
            // Later pages pass the listener's page number with false, unlike refresh, which always
            // passes 0 with true.
            requestInquiryList(nCurrentPage, false);
        }

        @Override
        public int getTotalDataSize()
        {
            return getInquiryListAdapter().size();
        }

        @Override
        public int getPreviousTotal()
        {
            // Fixed value 20 handed to the endless-scroll base listener.
            return 20;
        }
    }
}
