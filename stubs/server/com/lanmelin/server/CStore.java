// Stands in for the app's backend (com.lanmelin): the in-memory store of the stand-in server.
package com.lanmelin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class CStore
{
    // Amounts the stand-in uses (the real backend's values are unknown; the app's own constants where it has them)
    static final int JOIN_DIAMOND = 100;          // sign-up bonus (EARN_USER_CREATE)
    static final int RECOMMEND_DIAMOND = 100;     // recommender bonus (EARN_USER_RECOMMENDER)
    static final int NICK_CHANGE_PRICE = 300;     // POINT_NICK_NAME_CHANGE
    static final int CHAT_CREATE_PRICE = 300;     // POINT_CHAT_CREATE
    static final int DEAL_DIAMOND = 500;          // POINT_DEAL
    static final int DEAL_TIMER = 10;             // seconds per deal tick (divides 60)
    static final int TODAY_POINT = 30;            // POINT_TODAY
    static final int SEARCH_GENDER_PRICE = 20;    // CCoreCamActivity.isSearchPayState
    static final int GENDER_BONUS_POINT = 100;    // "+100" toast of the gender event
    static final int SLIDE_BONUS_DIAMOND = 1;
    static final int LIKE_POINT = 1;
    static final int AUDIT_POINT = 5;             // POINT_AUDIT
    static final int WITHDRAW_MIN = 10000;
    static final int MAX_PHOTOS = 4;

    // History codes (CHttpConnectDefine BUY_ITEM_* / EARN_*)
    static final int EARN_DIAMOND = 0, EARN_POINT = 1, EARN_GIFT_SEND = 2, EARN_TO_DAY = 3, EARN_USER_CREATE = 4,
            EARN_USER_RECOMMENDER = 5, EARN_DIAMOND_DEAL = 10, EARN_SEARCH_GENDER = 11, EARN_FREE = 12, EARN_REFUND = 13;
    static final int BUY_ITEM_POINT = 1, BUY_ITEM_GIFT_SEND = 2, BUY_ITEM_NICK_NAME = 4, BUY_ITEM_CHAT_CREATE = 5,
            BUY_ITEM_DIAMOND_DEAL = 10, BUY_ITEM_SEARCH_GENDER = 11, BUY_ITEM_GIFT = 12, BUY_ITEM_GOLD_REFUND = 14;

    /** A member: profile strings in m_pInfo, balances and relations beside them. */
    static final class CUser
    {
        final Map<String, String> m_pInfo = new LinkedHashMap<>();
        final List<String[]> m_pPhotos = new ArrayList<>();               // {upload_o, upload_t}, first = title
        int m_nPoint;                                                     // gold
        int m_nDiamond;
        int m_nLikeCount;
        boolean m_bWithdrawn;
        boolean m_bJoinInfoOpen;
        boolean m_bLikeInfoOpen;
        String m_sTodayCheck = "";
        final Map<String, String> m_pLikes = new LinkedHashMap<>();       // user I liked -> date
        final Map<String, String> m_pLikedBy = new LinkedHashMap<>();     // user who liked me -> date
        final Map<String, String> m_pVisitors = new LinkedHashMap<>();    // profile visitor -> date
        final Set<String> m_pFriends = new LinkedHashSet<>();
        final Set<String> m_pBlocks = new LinkedHashSet<>();
        final Set<String> m_pRated = new LinkedHashSet<>();
        final List<Map<String, Object>> m_pHistory = new ArrayList<>();
        final List<Map<String, String>> m_pCamRecords = new ArrayList<>();
        final List<Map<String, String>> m_pInquiries = new ArrayList<>();
        final List<Map<String, String>> m_pStoreItems = new ArrayList<>();

        String id()
        {
            return m_pInfo.get("user_id");
        }

        String get(String sKey)
        {
            String s = m_pInfo.get(sKey);
            return s == null ? "" : s;
        }

        /** The user-object keys every row of the app reads. */
        Map<String, Object> row()
        {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String k : new String[] { "app_type", "user_id", "nick_name", "gender", "default_image", "age", "country",
                    "message", "device_type", "device_token", "connect_time" })
            {
                row.put(k, get(k));
            }
            row.put("upload_o", m_pPhotos.isEmpty() ? "" : m_pPhotos.get(0)[0]);
            row.put("upload_t", m_pPhotos.isEmpty() ? "" : m_pPhotos.get(0)[1]);
            row.put("like_count", m_nLikeCount);
            if (m_bWithdrawn) row.put("nick_name", "");
            return row;
        }

        Map<String, Object> loginInfo()
        {
            Map<String, Object> info = row();
            info.put("block", get("block"));
            info.put("block_date", get("block_date"));
            info.put("cam_token", get("cam_token"));
            info.put("login_id", get("login_id"));
            info.put("login_type", get("login_type"));
            info.put("point", m_nPoint);
            info.put("diamond", m_nDiamond);
            info.put("deal_diamond", DEAL_DIAMOND);
            info.put("deal_timer", DEAL_TIMER);
            return info;
        }

        List<String> photoList(int nIndex)
        {
            List<String> list = new ArrayList<>();
            for (String[] p : m_pPhotos) list.add(p[nIndex]);
            return list;
        }
    }

    /** A 1:1 chat room. */
    static final class CRoom
    {
        String m_sRoomId;
        String m_sType;
        String[] m_pUsers;
        final Set<String> m_pExited = new LinkedHashSet<>();
        String m_sMessage = "";
        String m_sMessageDate = "";
        String m_sMessageUploadT = "";

        String peer(String sUserId)
        {
            return m_pUsers[0].equals(sUserId) ? m_pUsers[1] : m_pUsers[0];
        }
    }

    /** A comment or reply on a profile. */
    static final class CComment
    {
        final Map<String, String> m_pInfo = new LinkedHashMap<>();
        boolean m_bDeleted;

        String get(String sKey)
        {
            String s = m_pInfo.get(sKey);
            return s == null ? "" : s;
        }
    }

    /** A pair made by cam_join, kept for the join and gender bonuses. */
    static final class CPair
    {
        String m_sPartner;
        String m_sPartnerSearchGender;
        boolean m_bSlideDone;
        boolean m_bGenderDone;
    }

    /** A paid 1:1 call ("deal") asked by cam_gift_sender. */
    static final class CDeal
    {
        String m_sReceiveId;
        String m_sSender;
        String m_sReceiver;
        String m_sState = "request";
        int m_nPaid;
        int m_nEarned;
    }

    private int m_nNextId = 1;
    final Map<String, CUser> m_pUsers = new LinkedHashMap<>();
    final List<CComment> m_pComments = new ArrayList<>();
    final Map<String, CRoom> m_pRooms = new LinkedHashMap<>();
    final Map<String, Map<String, String>> m_pWaiting = new LinkedHashMap<>();   // cam_join queue
    final Map<String, CPair> m_pPairs = new LinkedHashMap<>();
    final Map<String, CDeal> m_pDeals = new LinkedHashMap<>();
    final Set<String> m_pReports = new LinkedHashSet<>();
    final List<Map<String, String>> m_pReportList = new ArrayList<>();
    final List<Map<String, String>> m_pWithdrawals = new ArrayList<>();
    final Map<String, String[]> m_pPurchases = new LinkedHashMap<>();          // order id -> {product id, diamonds, used}
    final List<Map<String, String>> m_pNotifications = new ArrayList<>();
    final Map<String, String> m_pTerms = new LinkedHashMap<>();
    final Map<String, byte[]> m_pFiles = new LinkedHashMap<>();
    final Map<String, List<Map<String, String>>> m_pPushes = new LinkedHashMap<>();
    String[] m_pVersion;                                                           // {version_number, INDEX, market_url}

    String nextId()
    {
        return String.valueOf(m_nNextId++);
    }

    static String now()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String token()
    {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A live (not withdrawn) member, or null. */
    CUser user(String sUserId)
    {
        CUser u = m_pUsers.get(sUserId);
        return u == null || u.m_bWithdrawn ? null : u;
    }

    CUser findLogin(String sAppType, String sLoginType, String sLoginId)
    {
        for (CUser u : m_pUsers.values())
        {
            if (!u.m_bWithdrawn && u.get("app_type").equals(sAppType) && u.get("login_type").equals(sLoginType)
                    && u.get("login_id").equals(sLoginId)) return u;
        }
        return null;
    }

    CUser findNick(String sNickName)
    {
        for (CUser u : m_pUsers.values())
        {
            if (!u.m_bWithdrawn && u.get("nick_name").equalsIgnoreCase(sNickName.trim())) return u;
        }
        return null;
    }

    CUser newUser()
    {
        CUser u = new CUser();
        u.m_pInfo.put("user_id", nextId());
        m_pUsers.put(u.id(), u);
        return u;
    }

    /** Changes gold (bGold) or diamonds by nAmount and writes the wallet history. False if the balance is short. */
    boolean pay(CUser u, boolean bGold, int nAmount, int nType)
    {
        int balance = (bGold ? u.m_nPoint : u.m_nDiamond) + nAmount;
        if (balance < 0) return false;
        if (bGold) u.m_nPoint = balance;
        else u.m_nDiamond = balance;
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("pay_type", bGold ? "0" : "1");
        h.put("type", nType);
        h.put("date", now());
        h.put("point", Math.abs(nAmount));
        h.put("hold_point", balance);
        h.put("increase", nAmount >= 0);
        u.m_pHistory.add(0, h);
        return true;
    }

    /** Keeps an uploaded part as folder + basename of its filename; returns that path (relative to file_url). */
    String saveFile(String sFolder, CMultipart.CFilePart pPart)
    {
        if (pPart == null) return "";
        String name = pPart.m_sFileName.substring(pPart.m_sFileName.lastIndexOf('/') + 1);
        String path = sFolder + name;
        m_pFiles.put(path, pPart.m_pData);
        return path;
    }

    void push(String sReceiver, String sTitle, Map<String, ?> pMessage)
    {
        Map<String, String> strings = new LinkedHashMap<>();
        for (Map.Entry<String, ?> e : pMessage.entrySet()) strings.put(e.getKey(), String.valueOf(e.getValue()));
        Map<String, String> data = new LinkedHashMap<>();
        data.put("title", sTitle);
        data.put("message", CJson.write(strings));
        m_pPushes.computeIfAbsent(sReceiver, k -> new ArrayList<>()).add(data);
    }

    /** Rows of a 0-based page. */
    static <T> List<T> page(List<T> pAll, int nPage, int nLimit)
    {
        if (nLimit <= 0) return new ArrayList<>(pAll);
        int from = Math.max(0, nPage) * nLimit;
        if (from >= pAll.size()) return new ArrayList<>();
        return new ArrayList<>(pAll.subList(from, Math.min(pAll.size(), from + nLimit)));
    }

    /** User rows for a map of user id -> date, newest first. */
    List<Map<String, Object>> datedRows(Map<String, String> pDated, String sDateKey)
    {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, String> e : pDated.entrySet())
        {
            CUser u = m_pUsers.get(e.getKey());
            if (u == null) continue;
            Map<String, Object> row = u.row();
            row.put(sDateKey, e.getValue());
            rows.add(0, row);
        }
        return rows;
    }

    static double distanceKm(double fLat1, double fLon1, double fLat2, double fLon2)
    {
        double dLat = Math.toRadians(fLat2 - fLat1);
        double dLon = Math.toRadians(fLon2 - fLon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(fLat1)) * Math.cos(Math.toRadians(fLat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
