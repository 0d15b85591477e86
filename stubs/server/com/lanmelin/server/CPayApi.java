// Stands in for the app's backend (com.lanmelin): the Inapp (points, items, purchases) and Freechargereward paths.
package com.lanmelin.server;

import com.lanmelin.server.CBackendServer.CCall;
import com.lanmelin.server.CStore.CUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class CPayApi
{
    // in_app_user_buy_item modes (CHttpConnectDefine.BUY_ITEM_*) and their diamond prices
    private static final int BUY_ITEM_CAM_SEARCH = 3, BUY_ITEM_NICK_NAME = 4, BUY_ITEM_CHAT_CREATE = 5,
            BUY_ITEM_JOIN_PROFILE = 6, BUY_ITEM_LIKE_PROFILE = 7, BUY_ITEM_FRIEND = 8;

    private CPayApi()
    {
    }

    static boolean handle(CStore st, String sType, CCall c)
    {
        CUser me = st.user(c.s("user_id"));
        if (me == null)
        {
            c.fail(-3001);
            return true;
        }
        switch (sType)
        {
            case "in_app_compare":
            {
                String[] purchase = st.m_pPurchases.get(c.s("order_id"));
                Map<String, Object> receipt = CJson.parseObject(c.s("receipt"));
                if (purchase == null || !purchase[2].isEmpty() || !c.s("order_id").equals(String.valueOf(receipt.get("orderId")))
                        || !purchase[0].equals(String.valueOf(receipt.get("productId"))))
                {
                    c.fail(-1);   // not a purchase Google Play knows, or already credited
                    return true;
                }
                purchase[2] = me.id();
                int diamond = Integer.parseInt(purchase[1]);
                st.pay(me, false, diamond, CStore.EARN_DIAMOND);
                c.ok().put("diamond", diamond);
                return true;
            }
            case "in_app_user_point_change":
            {
                int mode = c.i("mode");
                if (mode != 1 && mode != 2)
                {
                    c.fail(-2);
                    return true;
                }
                int[] diamonds = { 5000, 10000 };   // CHttpConnectDefine.CHANGE_DIAMOND_LIST
                int[] points = { 4000, 9000 };      // CHttpConnectDefine.CHANGE_POINT_LIST
                if (!st.pay(me, false, -diamonds[mode - 1], CStore.BUY_ITEM_POINT))
                {
                    c.fail(-1);
                    return true;
                }
                st.pay(me, true, points[mode - 1], CStore.EARN_POINT);
                c.ok().put("point", me.m_nPoint).put("diamond", me.m_nDiamond);
                return true;
            }
            case "in_app_user_buy_item":
            {
                int mode = c.i("mode");
                int price;
                switch (mode)
                {
                    case BUY_ITEM_CAM_SEARCH: price = CStore.SEARCH_GENDER_PRICE; break;
                    case BUY_ITEM_NICK_NAME: price = CStore.NICK_CHANGE_PRICE; break;
                    case BUY_ITEM_CHAT_CREATE: price = CStore.CHAT_CREATE_PRICE; break;
                    case BUY_ITEM_JOIN_PROFILE: price = 30; break;   // POINT_JOIN_SEARCH
                    case BUY_ITEM_LIKE_PROFILE: price = 15; break;   // POINT_LIKE_SEARCH
                    case BUY_ITEM_FRIEND: price = 30; break;         // POINT_FRIEND
                    default: price = -1;
                }
                if (price < 0 || !st.pay(me, false, -price, mode))
                {
                    c.fail(-1);
                    return true;
                }
                if (mode == BUY_ITEM_JOIN_PROFILE) me.m_bJoinInfoOpen = true;
                if (mode == BUY_ITEM_LIKE_PROFILE) me.m_bLikeInfoOpen = true;
                c.ok().put("mode", mode).put("diamond", me.m_nDiamond);
                return true;
            }
            case "in_app_to_day_connect":
            {
                String today = CStore.now().substring(0, 10);
                if (today.equals(me.m_sTodayCheck))
                {
                    c.fail(-1);   // today's points already received
                    return true;
                }
                me.m_sTodayCheck = today;
                st.pay(me, true, CStore.TODAY_POINT, CStore.EARN_TO_DAY);
                c.ok().put("point", me.m_nPoint);
                return true;
            }
            case "in_app_point_info_list":
            {
                boolean increase = c.i("type") == 0;
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> h : me.m_pHistory)
                {
                    if (Boolean.TRUE.equals(h.get("increase")) != increase) continue;
                    Map<String, Object> row = new java.util.LinkedHashMap<>(h);
                    row.remove("increase");
                    rows.add(row);
                }
                c.ok().put("INFO", CStore.page(rows, c.i("page"), c.i("page_limit")));
                return true;
            }
            case "in_app_user_withdraw":
                if (c.i("diamond") <= 0 || !st.pay(me, false, -c.i("diamond"), CStore.BUY_ITEM_GOLD_REFUND)) c.fail(-2);
                else c.ok().put("diamond", me.m_nDiamond);
                return true;
            case "requestReFundInApp":
            {
                Iterator<Map<String, String>> it = me.m_pStoreItems.iterator();
                while (it.hasNext())
                {
                    Map<String, String> item = it.next();
                    if (item.get("store_id").equals(c.s("store_id")))
                    {
                        it.remove();
                        st.pay(me, false, Integer.parseInt(item.get("store_price")), CStore.EARN_REFUND);
                        c.ok().put("diamond", me.m_nDiamond);
                        return true;
                    }
                }
                c.fail(-1);
                return true;
            }
            default:
                return false;
        }
    }
}
