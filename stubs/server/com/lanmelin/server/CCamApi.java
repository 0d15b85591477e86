// Stands in for the app's backend (com.lanmelin): the Cam path (random video match, deals, gifts) of the stand-in server.
package com.lanmelin.server;

import com.lanmelin.server.CBackendServer.CCall;
import com.lanmelin.server.CStore.CDeal;
import com.lanmelin.server.CStore.CPair;
import com.lanmelin.server.CStore.CUser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CCamApi
{
    private CCamApi()
    {
    }

    static boolean handle(CStore st, String sType, CCall c)
    {
        if (sType.equals("cam_history_insert"))
        {
            record(st, c.s("ch_user_id_1"), c.s("ch_user_oppent_id_1"), c.s("ch_date_1"));
            record(st, c.s("ch_user_id_2"), c.s("ch_user_oppent_id_2"), c.s("ch_date_2"));
            c.ok();
            return true;
        }
        CUser me = st.user(c.s("user_id"));
        if (me == null)
        {
            c.fail(-3001);
            return true;
        }
        CUser peer = st.user(c.s("from_user_id"));
        switch (sType)
        {
            case "cam_join":
                return join(st, me, c);
            case "cam_exit":
            {
                st.m_pWaiting.remove(me.id());
                CPair pair = st.m_pPairs.remove(me.id());
                if (pair != null) st.m_pPairs.remove(pair.m_sPartner);
                for (CDeal deal : st.m_pDeals.values())
                {
                    if (deal.m_sState.equals("start") && (deal.m_sSender.equals(me.id()) || deal.m_sReceiver.equals(me.id())))
                    {
                        deal.m_sState = "end";
                        Map<String, String> msg = new LinkedHashMap<>();
                        msg.put("receive_id", deal.m_sReceiveId);
                        msg.put("user_id", me.id());
                        st.push(deal.m_sSender.equals(me.id()) ? deal.m_sReceiver : deal.m_sSender, "CAM_RESULT", msg);
                    }
                }
                c.ok();
                return true;
            }
            case "cam_history_delete":
            {
                Iterator<Map<String, String>> it = me.m_pCamRecords.iterator();
                while (it.hasNext())
                {
                    if (it.next().get("cam_record_id").equals(c.s("cam_id")))
                    {
                        it.remove();
                        c.ok();
                        return true;
                    }
                }
                c.fail(-1);
                return true;
            }
            case "cam_record_list":
            {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, String> r : me.m_pCamRecords)
                {
                    CUser other = st.m_pUsers.get(r.get("user_id"));
                    if (other == null) continue;
                    Map<String, Object> row = other.row();
                    row.put("cam_record_id", r.get("cam_record_id"));
                    row.put("date", r.get("date"));
                    rows.add(row);
                }
                c.ok().put("INFO", CStore.page(rows, c.i("page"), c.i("page_limit")));
                return true;
            }
            case "cam_search_gender":
                if (st.pay(me, false, -CStore.SEARCH_GENDER_PRICE, CStore.BUY_ITEM_SEARCH_GENDER)) c.ok().put("DIAMOND", me.m_nDiamond);
                else c.fail(-1);
                return true;
            case "cam_point":
            {
                boolean deducted = c.s("type").equals("deducted");
                if (st.pay(me, !deducted, deducted ? -c.i("point") : c.i("point"), deducted ? CStore.BUY_ITEM_DIAMOND_DEAL : CStore.EARN_DIAMOND_DEAL))
                {
                    c.ok().put("type", c.s("type")).put("point", deducted ? me.m_nDiamond : me.m_nPoint);
                }
                else c.fail(-5).put("type", c.s("type"));
                return true;
            }
            case "cam_gift_sender":
            {
                if (peer == null || peer == me || peer.m_pBlocks.contains(me.id()))
                {
                    c.fail(-2);
                    return true;
                }
                CDeal deal = new CDeal();
                deal.m_sReceiveId = st.nextId();
                deal.m_sSender = me.id();
                deal.m_sReceiver = peer.id();
                st.m_pDeals.put(deal.m_sReceiveId, deal);
                Map<String, Object> msg = new LinkedHashMap<>();
                msg.put("app_type", me.get("app_type"));
                msg.put("user_id", me.id());
                msg.put("nick_name", c.s("nick_name"));
                msg.put("gender", c.s("gender"));
                msg.put("age", c.s("age"));
                msg.put("upload_t", c.s("upload_t"));
                msg.put("default_image", me.get("default_image"));
                msg.put("device_type", me.get("device_type"));
                msg.put("device_token", me.get("device_token"));
                msg.put("receive_id", deal.m_sReceiveId);
                msg.put("diamond", CStore.DEAL_DIAMOND);
                st.push(peer.id(), "CAM_RECEIVE", msg);
                c.ok().put("receive_id", deal.m_sReceiveId).put("token", me.get("cam_token"));
                return true;
            }
            case "cam_gift_receive":
            {
                for (CDeal deal : st.m_pDeals.values())
                {
                    if (deal.m_sReceiver.equals(me.id()) && deal.m_sSender.equals(c.s("from_user_id")) && deal.m_sState.equals("request"))
                    {
                        deal.m_sState = c.s("use_state").isEmpty() ? "accept" : c.s("use_state");
                        c.ok();
                        return true;
                    }
                }
                c.fail(-1);
                return true;
            }
            case "cam_gift_deal":
                return deal(st, me, c);
            case "cam_gift_cancel":
            {
                CDeal deal = st.m_pDeals.get(c.s("receive_id"));
                if (deal == null || !(deal.m_sReceiver.equals(me.id()) || deal.m_sSender.equals(me.id())))
                {
                    c.fail(-1);
                    return true;
                }
                deal.m_sState = "cancel";
                Map<String, String> msg = new LinkedHashMap<>();
                msg.put("receive_id", deal.m_sReceiveId);
                st.push(deal.m_sSender.equals(me.id()) ? deal.m_sReceiver : deal.m_sSender, "CAM_GIFT_CANCEL", msg);
                c.ok();
                return true;
            }
            case "cam_gift_point":
            {
                int price = c.i("diamond");
                if (peer == null || price <= 0)
                {
                    c.fail(-2);
                    return true;
                }
                if (!st.pay(me, false, -price, CStore.BUY_ITEM_GIFT_SEND))
                {
                    c.fail(-5);
                    return true;
                }
                st.pay(peer, true, price, CStore.EARN_GIFT_SEND);
                Map<String, Object> msg = new LinkedHashMap<>();
                msg.put("app_type", me.get("app_type"));
                msg.put("user_id", me.id());
                msg.put("nick_name", me.get("nick_name"));
                msg.put("point", peer.m_nPoint);
                msg.put("index", c.i("index"));
                st.push(peer.id(), "CAM_GIFT_SEND", msg);
                c.ok().put("diamond", me.m_nDiamond);
                return true;
            }
            case "cam_slide_diamond":
            case "cam_gender_diamond":
            {
                CPair pair = st.m_pPairs.get(me.id());
                if (pair == null || !pair.m_sPartner.equals(c.s("from_user_id")))
                {
                    c.fail(-1);
                    return true;
                }
                if (sType.equals("cam_slide_diamond"))
                {
                    if (pair.m_bSlideDone) c.fail(-1);
                    else
                    {
                        pair.m_bSlideDone = true;
                        st.pay(me, false, CStore.SLIDE_BONUS_DIAMOND, CStore.EARN_FREE);
                        c.ok().put("diamond", me.m_nDiamond);
                    }
                    return true;
                }
                // the gender event pays the one a paid gender search found
                if (pair.m_bGenderDone || !pair.m_sPartnerSearchGender.equals(me.get("gender"))) c.fail(-1);
                else
                {
                    pair.m_bGenderDone = true;
                    st.pay(me, true, CStore.GENDER_BONUS_POINT, CStore.EARN_SEARCH_GENDER);
                    c.ok().put("point", me.m_nPoint);
                }
                return true;
            }
            default:
                return false;
        }
    }

    /** Pairs two waiting members: the one that joins second gets the first as partner; the first is told RESULT false -1. */
    private static boolean join(CStore st, CUser me, CCall c)
    {
        for (String k : new String[] { "gender", "country", "latitude", "longitude" })
        {
            if (c.has(k)) me.m_pInfo.put(k, c.s(k));
        }
        if (c.b("reflash_token")) me.m_pInfo.put("cam_token", CStore.token());
        me.m_pInfo.put("connect_time", CStore.now());
        Map<String, String> wait = new LinkedHashMap<>();
        wait.put("user_id", me.id());
        wait.put("gender", me.get("gender"));
        wait.put("country", me.get("country"));
        wait.put("group", c.s("group"));
        wait.put("search_gender", c.s("search_gender"));
        wait.put("search_country", c.s("search_country"));
        wait.put("search_group", c.s("search_group"));
        st.m_pWaiting.remove(me.id());
        st.m_pPairs.remove(me.id());

        for (Map<String, String> other : st.m_pWaiting.values())
        {
            CUser partner = st.user(other.get("user_id"));
            if (partner == null || me.m_pBlocks.contains(partner.id()) || partner.m_pBlocks.contains(me.id())
                    || !accepts(wait, other) || !accepts(other, wait)) continue;
            st.m_pWaiting.remove(partner.id());
            pair(st, me, partner, other.get("search_gender"));
            pair(st, partner, me, wait.get("search_gender"));

            String now = CStore.now();
            Map<String, Object> first = new LinkedHashMap<>();
            first.put("ch_user_id", me.id());
            first.put("ch_user_opponent_id", partner.id());
            first.put("ch_date", now);
            first.put("ch_search_gender", wait.get("search_gender"));
            Map<String, Object> second = new LinkedHashMap<>();
            second.put("ch_user_id", partner.id());
            second.put("ch_user_opponent_id", me.id());
            second.put("ch_date", now);
            Map<String, Object> history = new LinkedHashMap<>();
            history.put("insertData", first);
            history.put("insertData2", second);

            c.ok().put("SEARCH_GENDER", isGenderSearch(other.get("search_gender")))
                    .put("CODE", me.m_nDiamond)
                    .put("app_type", partner.get("app_type"))
                    .put("user_id", partner.id())
                    .put("HISTORY", CJson.write(history));
            return true;
        }
        st.m_pWaiting.put(me.id(), wait);
        c.fail(-1);   // nobody to pair with yet: queued, the next joiner pairs with this member
        return true;
    }

    private static void pair(CStore st, CUser pUser, CUser pPartner, String sPartnerSearchGender)
    {
        CPair pair = new CPair();
        pair.m_sPartner = pPartner.id();
        pair.m_sPartnerSearchGender = isGenderSearch(sPartnerSearchGender) ? sPartnerSearchGender : "";
        st.m_pPairs.put(pUser.id(), pair);
    }

    private static boolean isGenderSearch(String sSearchGender)
    {
        return "0".equals(sSearchGender) || "1".equals(sSearchGender);
    }

    /** Whether the searcher's filters take the other member. Blank or "ALL" country/group means any. */
    private static boolean accepts(Map<String, String> pSearcher, Map<String, String> pOther)
    {
        String gender = pSearcher.get("search_gender");
        if (isGenderSearch(gender) && !gender.equals(pOther.get("gender"))) return false;
        return any(pSearcher.get("search_country"), pOther.get("country")) && any(pSearcher.get("search_group"), pOther.get("group"));
    }

    private static boolean any(String sWanted, String sValue)
    {
        return sWanted.isEmpty() || sWanted.equalsIgnoreCase("ALL") || sWanted.equalsIgnoreCase(sValue);
    }

    private static boolean deal(CStore st, CUser me, CCall c)
    {
        CDeal deal = st.m_pDeals.get(c.s("receive_id"));
        String type = c.s("type");
        int amount = c.i("diamond");
        boolean deducted = type.equals("deducted");
        if (deal == null || deal.m_sState.equals("cancel") || deal.m_sState.equals("end")
                || !(deducted ? deal.m_sSender : deal.m_sReceiver).equals(me.id()) || amount < 0)
        {
            c.fail(-1).put("type", type).put("diamond", deducted ? me.m_nDiamond : me.m_nPoint);
            return true;
        }
        if (deducted)
        {
            if (!st.pay(me, false, -amount, CStore.BUY_ITEM_DIAMOND_DEAL))
            {
                c.fail(-5).put("type", type).put("diamond", me.m_nDiamond);
                return true;
            }
            deal.m_nPaid += amount;
            deal.m_sState = "start";
            c.ok().put("type", type).put("diamond", me.m_nDiamond);
            return true;
        }
        // the earner gets no more than the payer has paid
        if (deal.m_nEarned + amount > deal.m_nPaid)
        {
            c.fail(-1).put("type", type).put("diamond", me.m_nPoint);
            return true;
        }
        deal.m_nEarned += amount;
        st.pay(me, true, amount, CStore.EARN_DIAMOND_DEAL);
        c.ok().put("type", type).put("diamond", me.m_nPoint);
        return true;
    }

    private static void record(CStore st, String sUserId, String sOpponentId, String sDate)
    {
        CUser u = st.user(sUserId);
        if (u == null || sOpponentId.isEmpty()) return;
        Map<String, String> r = new LinkedHashMap<>();
        r.put("cam_record_id", st.nextId());
        r.put("user_id", sOpponentId);
        r.put("date", sDate.isEmpty() ? CStore.now() : sDate);
        u.m_pCamRecords.add(0, r);
    }
}
