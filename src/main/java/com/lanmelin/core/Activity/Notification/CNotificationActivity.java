/*
 * Shows the base class's notification list in a RecyclerView, loading 20 items per page. The first
 * create() and pull-to-refresh both send a first request for page 0, which resets the list. The
 * inner scroll listener's onLoadMore asks for further pages, which are appended. After each result
 * the adapter is rebuilt from the whole collected list.
 */
package com.lanmelin.core.Activity.Notification;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;

public class CNotificationActivity extends CCoreNotificationActivity implements SwipeRefreshLayout.OnRefreshListener
{
    private      final int     NOTIFICATION_LIST_LIMIT_COUNT    = 20;

    private SwipeRefreshLayout                          m_pSwipeRefreshLayout;
    private RecyclerView                                m_pListView;
    private CNotificationAdapter                        m_pListAdapter;
    private CEndlessRecyclerOnScroll                    m_pEndlessRecyclerOnScroll;


    @Override
    protected String getAppType()
    {
        return getResources().getString(R.string.app_type);
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.activity_notification;
    }

    protected String getNavigationTitle()
    {
        return getString(R.string.qt_notification);
    }

    @Override
    protected void create()
    {
        createSwipeRefreshLayout();
        createListView();
        // This must come after createListView, because a first request calls clear(), which uses
        // the adapter and scroll listener created there.
        requestNotificationList(0, true);
    };

    @Override
    protected void clear()
    {
        m_pListAdapter.clear();
        m_pListAdapter.setNotificationItemList(getNotificationList());
        // Runs on every first request, so the scroll listener is reinitialised whenever the data
        // is reset to page 0.
        m_pEndlessRecyclerOnScroll.requestScrollInit();
    }

    @Override
    protected void notifyDataSetChanged()
    {
        // The notification list holds every loaded page, so rebuild the adapter items from scratch
        m_pListAdapter.clear();
        // For example, after two pages of 20 the list holds 40 maps, and the adapter is refilled
        // with 80 rows: a title row and a content row for each.
        m_pListAdapter.setNotificationItemList(getNotificationList());
    }

    @Override
    protected void setRefreshing(final boolean bFlag)
    {
        // This acts only while the swipe spinner is already showing, so a call after a load not
        // started by a swipe changes nothing.
        if(m_pSwipeRefreshLayout != null && m_pSwipeRefreshLayout.isRefreshing() == true)
        {
            m_pSwipeRefreshLayout.setRefreshing(bFlag);
        }
    }


    private void createSwipeRefreshLayout()
    {
        m_pSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.notification_swipe_refresh_layout);
        m_pSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void createListView()
    {
        m_pListView = (RecyclerView)findViewById(R.id.notification_list_view);

        m_pListAdapter = new CNotificationAdapter(this);
        m_pEndlessRecyclerOnScroll = new CEndlessRecyclerOnScroll();

        m_pListView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        m_pListView.setAdapter(m_pListAdapter);
        m_pListView.addOnScrollListener(m_pEndlessRecyclerOnScroll);
    }

    @Override
    public void onRefresh()
    {
        requestNotificationList(0, true);
    }


    public static void start(Context pContext)
    {
        Intent pIntent = new Intent(pContext, CNotificationActivity.class);
        pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pContext.startActivity(pIntent);
    }

    @Override
    protected int getPageLimit()
    {
        return NOTIFICATION_LIST_LIMIT_COUNT;
    }

    private class CEndlessRecyclerOnScroll extends CEndlessRecyclerOnScrollListener
    {
        @Override
        public void onLoadMore(final int nPage)
        {
            // Passing false keeps the loaded pages and appends the new one instead of clearing.
            requestNotificationList(nPage, false);
        }

        @Override
        public int getTotalDataSize()
        {
            // This counts notifications, not adapter rows; there are twice as many rows because
            // each notification becomes a title row and a content row.
            return getNotificationList().size();
        }

        @Override
        public int getPreviousTotal()
        {
            return getPageLimit();
        }
    }
}
