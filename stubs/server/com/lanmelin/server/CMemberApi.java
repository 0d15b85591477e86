// Stands in for the app's backend (com.lanmelin): the Member and Secession paths of the stand-in server.
package com.lanmelin.server;

import com.lanmelin.server.CBackendServer.CCall;
import com.lanmelin.server.CStore.CUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CMemberApi
{
    private static final String[] DEVICE_KEYS = { "login_token", "device_name", "device_id", "device_type", "device_token",
            "country", "latitude", "longitude" };

    private CMemberApi()
    {
    }

    static boolean handle(CStore st, String sType, CCall c)
    {
        if (sType.equals("login")) return login(st, c);
        if (sType.equals("create")) return create(st, c);
        if (sType.equals("search_nick"))
        {
            if (st.findNick(c.s("nick_name")) == null) c.ok();
            else c.fail(-4);
            return true;
        }
        if (sType.equals("search_review_nick"))
        {
            CUser owner = st.findNick(c.s("nick_name"));
            if (owner == null || owner == st.findLogin(c.s("app_type"), c.s("login_type"), c.s("login_id"))) c.ok();
            else c.fail(-4);
            return true;
        }
        if (sType.equals("user_audit_result")) return auditResult(st, c);
        if (sType.equals("user_list")) return userList(st, c);

        CUser me = st.user(c.s("user_id"));
        if (me == null)
        {
            c.fail(-3001);   // USER_NOT_INFO_DATA_CODE
            return true;
        }
        CUser peer = st.user(c.s("from_user_id"));
        switch (sType)
        {
            case "logout":
                me.m_pInfo.put("device_token", "");
                c.ok();
                return true;
            case "secession":
                me.m_bWithdrawn = true;
                st.m_pWaiting.remove(me.id());
                c.ok();
                return true;
            case "change_nick":
            {
                String nick = c.s("nick_name").trim();
                CUser owner = st.findNick(nick);
                if (nick.isEmpty() || (owner != null && owner != me)) c.fail(-4);
                else if (!st.pay(me, false, -CStore.NICK_CHANGE_PRICE, CStore.BUY_ITEM_NICK_NAME)) c.fail(-1);
                else
                {
                    me.m_pInfo.put("nick_name", nick);
                    c.ok().put("point", me.m_nDiamond);
                }
                return true;
            }
            case "change_simple":
            {
                if (c.has("nick_name") && !c.s("nick_name").equals(me.get("nick_name")))
                {
                    String nick = c.s("nick_name").trim();
                    CUser owner = st.findNick(nick);
                    if (nick.isEmpty() || (owner != null && owner != me))
                    {
                        c.fail(-1);
                        return true;
                    }
                    if (!st.pay(me, true, -CStore.NICK_CHANGE_PRICE, CStore.BUY_ITEM_NICK_NAME))
                    {
                        c.fail(-11);
                        return true;
                    }
                    me.m_pInfo.put("nick_name", nick);
                }
                if (c.has("message")) me.m_pInfo.put("message", c.s("message"));
                c.ok().put("point", me.m_nPoint);
                return true;
            }
            case "change_message":
            case "change_age":
            case "change_gender":
            {
                String key = sType.substring("change_".length());
                me.m_pInfo.put(key, c.s(key));
                c.ok();
                return true;
            }
            case "user_gender_check":
                st.saveFile("check/", c.file("upload_o"));
                c.ok();
                return true;
            case "photo_add":
            {
                if (me.m_pPhotos.size() >= CStore.MAX_PHOTOS) c.fail(-12);
                else if (c.file("upload_o") == null || c.file("upload_t") == null) c.fail(-3);
                else
                {
                    me.m_pPhotos.add(new String[] { st.saveFile("user/", c.file("upload_o")), st.saveFile("user/", c.file("upload_t")) });
                    c.ok().put("title", me.m_pPhotos.size() == 1);
                }
                return true;
            }
            case "photo_modify":
            case "photo_delete":
            case "photo_title":
            {
                int at = photoIndex(me, c.s("upload_o"), c.s("upload_t"));
                if (at < 0 || (sType.equals("photo_modify") && (c.file("upload_o") == null || c.file("upload_t") == null)))
                {
                    c.fail(-3);
                    return true;
                }
                String[] photo = me.m_pPhotos.remove(at);
                if (sType.equals("photo_modify"))
                {
                    me.m_pPhotos.add(at, new String[] { st.saveFile("user/", c.file("upload_o")), st.saveFile("user/", c.file("upload_t")) });
                }
                else if (sType.equals("photo_title"))
                {
                    me.m_pPhotos.add(0, photo);
                }
                c.ok();
                return true;
            }
            case "user_sub_info":
            {
                CUser owner = peer != null ? peer : me;
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("o_photo_list", owner.photoList(0));
                info.put("t_photo_list", owner.photoList(1));
                c.ok().put("INFO", info);
                return true;
            }
            case "user_profile":
            {
                if (peer == null)
                {
                    c.fail(-2);
                    return true;
                }
                if (c.b("user_join") && peer != me) visit(peer, me);
                Map<String, Object> info = peer.row();
                info.put("like_state", String.valueOf(me.m_pLikes.containsKey(peer.id())));
                info.put("o_photo_list", peer.photoList(0));
                info.put("t_photo_list", peer.photoList(1));
                int comments = 0;
                for (CStore.CComment cm : st.m_pComments)
                {
                    if (!cm.m_bDeleted && cm.get("temp_id").equals(peer.id())) comments++;
                }
                info.put("comment_count", comments);
                info.put("join_count", peer.m_pVisitors.size());
                info.put("join_info_state", String.valueOf(peer.m_bJoinInfoOpen));
                info.put("like_info_state", String.valueOf(peer.m_bLikeInfoOpen));
                c.ok().put("INFO", info);
                return true;
            }
            case "user_join":
                if (peer == null)
                {
                    c.fail(-2);
                    return true;
                }
                if (peer != me) visit(peer, me);
                c.ok().put("CODE", 0);
                return true;
            case "user_report":
                return report(st, me, c);
            case "user_block_list":
                c.ok().put("INFO", new ArrayList<>(me.m_pBlocks));
                return true;
            case "user_friend_list":
                c.ok().put("INFO", new ArrayList<>(me.m_pFriends));
                return true;
            case "user_block":
            case "user_friend":
            {
                peer = st.m_pUsers.get(c.s("from_user_id"));   // a withdrawn member can still be taken off the list
                if (peer == null || peer == me)
                {
                    c.fail(-2);
                    return true;
                }
                java.util.Set<String> set = sType.equals("user_block") ? me.m_pBlocks : me.m_pFriends;
                boolean now = !set.remove(peer.id());
                if (now) set.add(peer.id());
                c.ok().put(sType.equals("user_block") ? "block_state" : "friend_state", now);
                return true;
            }
            case "user_like":
                return like(st, me, peer, c);
            case "user_join_info_list":
                c.ok().put("INFO", CStore.page(st.datedRows(me.m_pVisitors, "date"), c.i("page"), c.i("page_limit")));
                return true;
            case "user_like_info_list":
                c.ok().put("INFO", CStore.page(st.datedRows(me.m_pLikedBy, "date"), c.i("page"), c.i("page_limit")));
                return true;
            case "user_like_info_list_self":
                c.ok().put("INFO", CStore.page(st.datedRows(me.m_pLikes, "date"), c.i("page"), c.i("page_limit")));
                return true;
            case "user_friend_info_list":
            {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (String id : me.m_pFriends)
                {
                    if (st.m_pUsers.containsKey(id)) rows.add(0, st.m_pUsers.get(id).row());
                }
                c.ok().put("INFO", CStore.page(rows, c.i("page"), c.i("page_limit")));
                return true;
            }
            case "user_rank_info":
            case "user_audit_info":
            {
                List<Map<String, Object>> rows = new ArrayList<>();
                List<CUser> users = new ArrayList<>(st.m_pUsers.values());
                if (sType.equals("user_rank_info")) users.sort((a, b) -> b.m_nLikeCount - a.m_nLikeCount);
                for (CUser u : users)
                {
                    if (u.m_bWithdrawn || !genderMatches(c.s("gender"), u)) continue;
                    if (sType.equals("user_audit_info") && (u == me || u.m_pPhotos.isEmpty() || me.m_pRated.contains(u.id()))) continue;
                    Map<String, Object> row = u.row();
                    row.put("login_id", u.get("login_id"));
                    row.put("login_type", u.get("login_type"));
                    rows.add(row);
                }
                c.ok().put("INFO", CStore.page(rows, 0, c.i("page_limit")));
                return true;
            }
            case "user_get_cam_token_reflash":
                me.m_pInfo.put("cam_token", CStore.token());
                c.ok().put("cam_token", me.get("cam_token"));
                return true;
            case "user_withdrawal":
            {
                int amount = c.i("diamond");
                if (amount < CStore.WITHDRAW_MIN || !st.pay(me, true, -amount, CStore.BUY_ITEM_GOLD_REFUND))
                {
                    c.fail(-2);
                    return true;
                }
                Map<String, String> w = new LinkedHashMap<>();
                for (String k : new String[] { "user_id", "withdrawal_type", "bank_name", "bank_account", "bank_username",
                        "personal_number", "phone_number", "pay_type", "diamond", "pay" }) w.put(k, c.s(k));
                w.put("date", CStore.now());
                st.m_pWithdrawals.add(w);
                c.ok().put("diamond", me.m_nPoint);
                return true;
            }
            case "user_get_now_diamond":
                c.ok().put("diamond", me.m_nDiamond).put("point", me.m_nPoint);
                return true;
            case "user_get_store_list":
            {
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> item : CStore.page(me.m_pStoreItems, c.i("page"), c.i("page_limit")))
                {
                    Map<String, String> row = new LinkedHashMap<>(item);
                    row.remove("use_coupon_img");
                    rows.add(row);
                }
                c.m_pBody = rows;
                return true;
            }
            case "user_get_store_item":
                for (Map<String, String> item : me.m_pStoreItems)
                {
                    if (item.get("store_id").equals(c.s("store_id")))
                    {
                        c.ok().put("INFO", item);
                        return true;
                    }
                }
                c.fail(-1);
                return true;
            default:
                return false;
        }
    }

    private static boolean login(CStore st, CCall c)
    {
        CUser u = st.findLogin(c.s("app_type"), c.s("login_type"), c.s("login_id"));
        if (u == null)
        {
            c.fail(-1);
            return true;
        }
        for (String k : DEVICE_KEYS)
        {
            if (c.has(k)) u.m_pInfo.put(k, c.s(k));
        }
        u.m_pInfo.put("connect_time", CStore.now());
        c.ok().put("INFO", u.loginInfo());
        return true;
    }

    private static boolean create(CStore st, CCall c)
    {
        String nick = c.s("nick_name").trim();
        CUser recommender = c.s("recommender").trim().isEmpty() ? null : st.findNick(c.s("recommender"));
        if (st.findLogin(c.s("app_type"), c.s("login_type"), c.s("login_id")) != null) c.fail(-8);
        else if (nick.isEmpty() || nick.equalsIgnoreCase("ADMIN")) c.fail(-7);
        else if (st.findNick(nick) != null) c.fail(-4);
        else if (!c.s("recommender").trim().isEmpty() && recommender == null) c.fail(-6);
        else
        {
            CUser u = st.newUser();
            for (String k : new String[] { "app_type", "login_id", "login_type", "gender", "age", "message" }) u.m_pInfo.put(k, c.s(k));
            u.m_pInfo.put("nick_name", nick);
            for (String k : DEVICE_KEYS) u.m_pInfo.put(k, c.s(k));
            u.m_pInfo.put("default_image", "0");
            u.m_pInfo.put("block", "0");
            u.m_pInfo.put("cam_token", CStore.token());
            u.m_pInfo.put("connect_time", CStore.now());
            st.pay(u, false, CStore.JOIN_DIAMOND, CStore.EARN_USER_CREATE);
            if (recommender != null) st.pay(recommender, false, CStore.RECOMMEND_DIAMOND, CStore.EARN_USER_RECOMMENDER);
            c.ok().put("INFO", u.loginInfo());
        }
        return true;
    }

    private static boolean report(CStore st, CUser me, CCall c)
    {
        String key = me.id() + "|" + c.s("report_user_id") + "|" + c.s("type") + "|" + c.s("temp_id");
        if (!st.m_pReports.add(key))
        {
            c.fail(-1);   // already reported
            return true;
        }
        Map<String, String> r = new LinkedHashMap<>();
        for (String k : new String[] { "user_id", "report_app_type", "report_user_id", "index", "temp_id", "type", "content" }) r.put(k, c.s(k));
        r.put("upload_o", st.saveFile("report/", c.file("upload_o")));
        r.put("date", CStore.now());
        st.m_pReportList.add(r);
        if (st.user(c.s("report_user_id")) != null)
        {
            Map<String, String> msg = new LinkedHashMap<>();
            msg.put("type", c.s("type"));
            msg.put("temp_id", c.s("temp_id"));
            st.push(c.s("report_user_id"), "REPORT_EVENT", msg);
        }
        c.ok();
        return true;
    }

    private static boolean like(CStore st, CUser me, CUser peer, CCall c)
    {
        if (peer == null || peer == me)
        {
            c.fail(-2);
            return true;
        }
        if (c.i("type") == 0 && !me.m_pLikes.containsKey(peer.id()))
        {
            String now = CStore.now();
            me.m_pLikes.put(peer.id(), now);
            peer.m_pLikedBy.put(me.id(), now);
            peer.m_nLikeCount++;
            st.pay(peer, true, CStore.LIKE_POINT, CStore.EARN_FREE);
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("app_type", me.get("app_type"));
            msg.put("user_id", me.id());
            msg.put("nick_name", me.get("nick_name"));
            msg.put("point", CStore.LIKE_POINT);
            st.push(peer.id(), "LIKE", msg);
        }
        else if (c.i("type") == 1 && me.m_pLikes.remove(peer.id()) != null)
        {
            peer.m_pLikedBy.remove(me.id());
            peer.m_nLikeCount--;
        }
        c.ok().put("type", me.m_pLikes.containsKey(peer.id()) ? 0 : 1);
        return true;
    }

    private static boolean auditResult(CStore st, CCall c)
    {
        CUser me = st.user(c.s("user_id"));
        CUser target = st.findLogin(c.s("app_type"), c.s("from_login_type"), c.s("from_login_id"));
        if (me == null || target == null) c.fail(-2);
        else if (!me.m_pRated.add(target.id())) c.fail(-1);
        else
        {
            String key = c.b("type") ? "audit_good" : "audit_bad";
            target.m_pInfo.put(key, String.valueOf(Integer.parseInt(target.get(key).isEmpty() ? "0" : target.get(key)) + 1));
            st.pay(me, true, CStore.AUDIT_POINT, CStore.EARN_FREE);
            c.ok().put("point", me.m_nPoint);
        }
        return true;
    }

    private static boolean userList(CStore st, CCall c)
    {
        List<CUser> users = new ArrayList<>(st.m_pUsers.values());
        users.sort((a, b) -> b.get("connect_time").compareTo(a.get("connect_time")));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        long nowMs = System.currentTimeMillis();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (CUser u : users)
        {
            if (u.m_bWithdrawn || !genderMatches(c.s("gender"), u)) continue;
            double km = CStore.distanceKm(c.d("latitude"), c.d("longitude"), parse(u.get("latitude")), parse(u.get("longitude")));
            if (c.has("min_distance") && (km < c.d("min_distance") || km > c.d("max_distance"))) continue;
            if (c.has("min_age"))
            {
                String birth = u.get("age");
                if (birth.length() < 4) continue;
                int age = year - (int) parse(birth.substring(0, 4)) + 1;
                if (age < c.i("min_age") || age > c.i("max_age")) continue;
            }
            if (c.has("min_connect_time"))
            {
                double minutes = (nowMs - parseDate(u.get("connect_time"))) / 60000.0;
                if (minutes < c.d("min_connect_time") || minutes > c.d("max_connect_time")) continue;
            }
            Map<String, Object> row = u.row();
            row.put("distance", String.valueOf(Math.round(km)));
            rows.add(row);
        }
        c.ok().put("INFO", CStore.page(rows, c.i("page"), c.i("page_limit")));
        return true;
    }

    private static void visit(CUser pOwner, CUser pVisitor)
    {
        pOwner.m_pVisitors.remove(pVisitor.id());
        pOwner.m_pVisitors.put(pVisitor.id(), CStore.now());
    }

    private static int photoIndex(CUser u, String sO, String sT)
    {
        for (int i = 0; i < u.m_pPhotos.size(); i++)
        {
            if (u.m_pPhotos.get(i)[0].equals(sO) || u.m_pPhotos.get(i)[1].equals(sT)) return i;
        }
        return -1;
    }

    static boolean genderMatches(String sGender, CUser u)
    {
        return !(sGender.equals("0") || sGender.equals("1")) || sGender.equals(u.get("gender"));
    }

    private static double parse(String s)
    {
        try
        {
            return Double.parseDouble(s);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    private static long parseDate(String s)
    {
        try
        {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s).getTime();
        }
        catch (java.text.ParseException e)
        {
            return 0;
        }
    }
}
