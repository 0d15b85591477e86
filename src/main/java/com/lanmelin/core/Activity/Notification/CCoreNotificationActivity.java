/*
 * Base for a notification list screen that pages results from CNotificationConnectManager and
 * collects them in one shared list. Subclasses supply the page size and the UI hooks. A first
 * request empties the list and calls clear(), each successful page is appended and followed by
 * notifyDataSetChanged(), and both success and error end the refresh indicator.
 */
package com.lanmelin.core.Activity.Notification;

import com.lanmelin.core.HttpConnect.Notification.CNotificationConnectManager;
import com.lanmelin.core.HttpConnect.Notification.INotificationConnectDelegate;
import com.lanmelin.tool.Custom.Activity.CCustomAppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CCoreNotificationActivity extends CCustomAppCompatActivity implements INotificationConnectDelegate
{
    protected void requestNotificationList(final int nPage, final boolean bFirstRequest)
    {
        // The list is emptied before clear() runs, so a subclass that rebuilds its view from
        // getNotificationList() inside clear() sees no old rows.
        if(bFirstRequest == true)
        {
            getNotificationList().clear();
            clear();
        }

        CNotificationConnectManager
                .create(getApplicationContext(), this)
                .requestNotificationList(getAppType(), nPage, getPageLimit());
    }

    @Override
    public void didFinishNotificationListResult(List<Map<String, String>> pList)
    {
        setRefreshing(false);

        // 공지사항 데이터를 저장한다.
        for (int nIndex = 0; nIndex < pList.size(); ++nIndex)
        {
            getNotificationList().add(pList.get(nIndex));
        }

        notifyDataSetChanged();
    }

    @Override
    public void didFinishNotificationListError(int nCode)
    {
        setRefreshing(false);
    }

    protected abstract void clear();
    protected abstract void setRefreshing(final boolean bFlag);
    protected abstract void notifyDataSetChanged();
    protected abstract int getPageLimit();

    protected List<Map<String, String>> getNotificationList()
    {
        return  m_pNotificationList;
    }


    private List<Map<String, String>>        m_pNotificationList = new ArrayList<>();
}
