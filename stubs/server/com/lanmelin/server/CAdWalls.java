// Stands in for the offerwall ad services: the endpoints of each wall (IVE, AdSync, OH point, Flex, AppAll, gift-card store config).
package com.lanmelin.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The replies of each wall, built from the wall's data in CAdServer (all called under the server's lock). */
final class CAdWalls
{
    private CAdWalls()
    {
    }

    // ---- IVE: JSON {status "S" | code, message, ...}; the user is the uid (or the dvc the login gave)
    static String ive(CAdServer pServer, CAdServer.CWall w, String sPath, Map<String, String> f)
    {
        Map<String, Object> o = new LinkedHashMap<>();
        String uid = f.containsKey("uid") ? f.get("uid") : pServer.iveUser(f.getOrDefault("dvc", ""));
        if (uid == null) uid = "";
        if (uid.isEmpty() && !sPath.equals("/sdk/ad/list"))
            return CJson.write(err(o, "E3", "unknown user"));
        o.put("status", "S");
        switch (sPath)
        {
            case "/sdk/media_user/login":
                o.put("dvc", pServer.iveDevice(uid));
                o.put("point", String.valueOf(w.m_pPoints.getOrDefault(uid, 0)));
                o.put("c_name", "Stand-in Ads");
                break;
            case "/sdk/media_user/rewarded_ads":
                o.put("rewarded_ads", String.join(",", w.list(w.m_pDone, uid)));
                break;
            case "/sdk/ad/list":
            {
                int offset = num(f.get("offset")), limit = Math.max(num(f.get("limit")), 1);
                List<Map<String, Object>> list = new ArrayList<>();
                for (int i = offset; i < w.m_pAds.size() && list.size() < limit; i++)
                {
                    Map<String, Object> a = w.m_pAds.get(i);
                    Map<String, Object> j = new LinkedHashMap<>();
                    j.put("ads_idx", a.get("id"));
                    j.put("ads_name", a.get("name"));
                    j.put("ads_package", a.get("package"));
                    j.put("ads_icon_img", "https://api.adserver.example/img/icon_" + a.get("id") + ".png");
                    j.put("ads_feed_img", "https://api.adserver.example/img/feed_" + a.get("id") + ".png");
                    j.put("ads_summary", a.get("name") + ": " + ((Integer) a.get("type") == 1 ? "install and open" : "sign up"));
                    j.put("ads_save_way", (Integer) a.get("type") == 1 ? "Install" : "Action");
                    j.put("ads_guide", "Join the ad\nFollow the page\nGet the points");
                    j.put("ads_limit", "new users,once");
                    j.put("ads_payment", "instant");
                    j.put("ads_reward", a.get("point"));
                    j.put("ads_type", a.get("type"));
                    list.add(j);
                }
                o.put("point_name", "P");
                o.put("list_data", list);
                break;
            }
            case "/sdk/ad/join":
            {
                String id = f.getOrDefault("ads_idx", "");
                if (w.ad(id) == null) return CJson.write(err(o, "E4", "no such ad"));
                if (w.list(w.m_pDone, uid).contains(id)) return CJson.write(err(o, "-104", "already completed"));
                pServer.joinAd(w, uid, id);
                o.put("url", "https://api.adserver.example/landing/" + id);
                o.put("rewarded", false);
                break;
            }
            case "/sdk/ad/complete":
            {
                String id = f.getOrDefault("ads_idx", "");
                if (w.list(w.m_pDone, uid).contains(id)) return CJson.write(err(o, "-104", "already completed"));
                if (!w.list(w.m_pJoins, uid).contains(id)) return CJson.write(err(o, "-400", "no join recorded"));
                pServer.complete(CAdServer.IVE, uid, id);
                break;
            }
            case "/sdk/media_user/ads_inquiry":
            {
                if (f.getOrDefault("email", "").isEmpty() || f.getOrDefault("content", "").isEmpty())
                    return CJson.write(err(o, "E5", "empty field"));
                Map<String, String> q = new LinkedHashMap<>();
                q.put("uid", uid);
                q.put("ads_idx", f.getOrDefault("ads_idx", ""));
                q.put("email", f.get("email"));
                q.put("content", f.get("content"));
                w.m_pInquiries.add(q);
                o.put("message", "Your inquiry was received.");
                break;
            }
            case "/sdk/media_user/get_point":
                o.put("point", String.valueOf(w.m_pPoints.getOrDefault(uid, 0)));
                break;
            case "/sdk/media_user/use_point":
            {
                int have = w.m_pPoints.getOrDefault(uid, 0), use = num(f.get("point"));
                if (use <= 0 || use > have) return CJson.write(err(o, "E6", "not enough points"));
                w.m_pPoints.put(uid, have - use);
                o.put("point", String.valueOf(have - use));
                break;
            }
            default:
                return null;
        }
        return CJson.write(o);
    }

    private static Map<String, Object> err(Map<String, Object> o, String sStatus, String sMessage)
    {
        o.put("status", sStatus);
        o.put("message", sMessage);
        return o;
    }

    // ---- AdSync: form POSTs, JSON envelope {Result, ResultCode, ResultMsg, ResultOpen}; the user is the cust id (ci)
    static String adSync(CAdServer pServer, CAdServer.CWall w, String sPath, Map<String, String> f)
    {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("Result", true);
        o.put("ResultCode", 1000);
        o.put("ResultMsg", "");
        o.put("ResultOpen", 0);
        switch (sPath)
        {
            case "/api_sdk/ver2/get_checking.php":
            {
                String cust = adSyncDecrypt(f.getOrDefault("ci", ""));
                if (cust == null || cust.isEmpty() || f.getOrDefault("pn", "").isEmpty())
                    return CJson.write(adSyncErr(o, 1001, "unknown partner or customer"));
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("uid_num", pServer.adSyncUid(cust));
                d.put("pub_idx", "1");
                d.put("partner_id", adSyncDecrypt(f.get("pn")));
                o.put("DATA", d);
                break;
            }
            case "/api_sdk/ver2/get_ads.php":
            {
                String user = pServer.adSyncUser(f.getOrDefault("uid_num", ""));
                if (user == null) return CJson.write(adSyncErr(o, 1002, "unknown user"));
                List<Map<String, Object>> ads = new ArrayList<>(), done = new ArrayList<>();
                for (Map<String, Object> a : w.m_pAds)
                {
                    int no = Integer.parseInt((String) a.get("id"));
                    String detail = "http://partner.offerwall.example/partner/detail.php?ad_no=" + no;
                    Map<String, Object> j = new LinkedHashMap<>();
                    j.put("ad_no", no);
                    j.put("ad_subject", a.get("name"));
                    j.put("thumb_img", "https://service.example/img/" + no + ".png");
                    j.put("detail_url", detail);
                    j.put("front_point", w.list(w.m_pDone, user).contains(a.get("id")) ? a.get("point") : String.valueOf(a.get("point")));
                    if (w.list(w.m_pDone, user).contains(a.get("id")))
                    {
                        done.add(j);
                        continue;
                    }
                    j.put("color", "#3F51B5");
                    j.put("ad_action", (Integer) a.get("type") == 1 ? "Install" : "Sign up");
                    j.put("action_type", (Integer) a.get("type") == 1 ? "I" : "A");
                    j.put("ad_type", String.valueOf(a.get("type")));
                    j.put("age_limit", 0);
                    j.put("click_code", w.list(w.m_pJoins, user).contains(a.get("id")) ? 0 : 10);
                    j.put("alert_msg", "");
                    ads.add(j);
                }
                o.put("ad_list", ads);
                o.put("banner_list", new ArrayList<>());
                o.put("done_list", done);
                o.put("saving_point", w.m_pPoints.getOrDefault(user, 0));
                o.put("cs_url", "http://partner.offerwall.example/partner/cs.php");
                o.put("point_name", "P");
                break;
            }
            case "/api_sdk/ver2/set_cpi_done.php":
            {
                String user = pServer.adSyncUser(f.getOrDefault("uid_num", ""));
                String id = f.getOrDefault("ad_no", "");
                if (user == null || w.ad(id) == null) return CJson.write(adSyncErr(o, 1003, "unknown user or ad"));
                if (w.list(w.m_pDone, user).contains(id)) return CJson.write(adSyncErr(o, 2001, "already completed"));
                pServer.joinAd(w, user, id);
                o.put("ResultCode", 3000);   // registered: the client opens the ad's page
                break;
            }
            case "/api_sdk/ver2/get_packages.php":
            {
                List<String> pkgs = new ArrayList<>();
                for (Map<String, Object> a : w.m_pAds)
                    if (!((String) a.get("package")).isEmpty()) pkgs.add((String) a.get("package"));
                o.put("PACKAGES_NUM", pkgs.size());
                o.put("DATA", pkgs);
                break;
            }
            case "/api_sdk/ver2/set_packages.php":
                break;
            default:
                return null;
        }
        return CJson.write(o);
    }

    private static Map<String, Object> adSyncErr(Map<String, Object> o, int nCode, String sMessage)
    {
        o.put("Result", false);
        o.put("ResultCode", nCode);
        o.put("ResultMsg", sMessage);
        return o;
    }

    // the AdSync package's AES (AES_Util key 1, ECB/PKCS5, Base64)
    private static String adSyncDecrypt(String sText)
    {
        try
        {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("REPLACE_WITH_32_BYTE_AES_KEY_001".getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(Base64.getDecoder().decode(sText)), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    // the OH point package's AES (OhAes256: CBC, IV = first 16 key bytes, hex)
    static String ohDecrypt(String sHex)
    {
        try
        {
            byte[] key = "REPLACE_WITH_32_BYTE_OHC_AES_KEY".getBytes(StandardCharsets.UTF_8);
            byte[] data = new byte[sHex.length() / 2];
            for (int i = 0; i < data.length; i++) data[i] = (byte) Integer.parseInt(sHex.substring(2 * i, 2 * i + 2), 16);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new javax.crypto.spec.IvParameterSpec(key, 0, 16));
            return new String(c.doFinal(data), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    // ---- the web walls (OH point, Flex, AppAll): an HTML page listing the user's ads not yet completed
    static String page(CAdServer pServer, CAdServer.CWall w, String sWall, String sUser)
    {
        if (sUser == null || sUser.isEmpty()) return "<html><body><p class=\"error\">no user</p></body></html>";
        StringBuilder b = new StringBuilder("<html><body><ul class=\"ads\">\n");
        for (Map<String, Object> a : w.m_pAds)
        {
            if (w.list(w.m_pDone, sUser).contains(a.get("id"))) continue;
            b.append("<li data-ad=\"").append(a.get("id")).append("\" data-package=\"").append(a.get("package")).append("\">")
                    .append(a.get("name")).append(" +").append(a.get("point")).append("</li>\n");
        }
        b.append("</ul><p class=\"points\">").append(w.m_pPoints.getOrDefault(sUser, 0)).append("</p></body></html>");
        return b.toString();
    }

    // ---- Flex: the wall page (POSTed by the WebView) and the point calls, plain text "<code>|<point>", 1000 = success
    static String flex(CAdServer pServer, CAdServer.CWall w, String sPath, Map<String, String> f)
    {
        switch (sPath)
        {
            case "/offerwall/index.php":
                return page(pServer, w, CAdServer.FLEX, f.get("userkey"));
            case "/point/userpoint_check.php":
            {
                String user = f.getOrDefault("rewardkey", "");
                return user.isEmpty() ? "2001" : "1000|" + w.m_pPoints.getOrDefault(user, 0);
            }
            case "/point/userpoint_use.php":
            {
                String user = f.getOrDefault("rewardkey", "");
                int have = w.m_pPoints.getOrDefault(user, 0);
                int use = num(f.get("purchasepoint")) * num(f.get("purchasecnt"));
                if (user.isEmpty()) return "2001";
                if (use <= 0 || use > have) return "3001|" + have;   // not enough points
                w.m_pPoints.put(user, have - use);
                return "1000|" + (have - use);
            }
            default:
                return null;
        }
    }

    // ---- AppAll: the wall page (offer_key, user_id) and join_v2 (EUC-KR JSON {result, url}; 0 = ok)
    static String appAll(CAdServer pServer, CAdServer.CWall w, CAdServer.CReq r)
    {
        switch (r.m_sPath)
        {
            case "/index.php/offerapp/OfferApp":
                r.m_sType = "text/html; charset=EUC-KR";
                if (r.s("offer_key").isEmpty()) return "<html><body><p class=\"error\">no offer key</p></body></html>";
                return page(pServer, w, CAdServer.APP_ALL, r.s("user_id"));
            case "/index.php/offerapp/OfferAppApi/join_v2":
            {
                r.m_sType = "application/json; charset=EUC-KR";
                Map<String, Object> o = new LinkedHashMap<>();
                String user = r.s("offer_usr_uid"), id = r.s("ad_key");
                if (user.isEmpty() || w.ad(id) == null) o.put("result", 100);          // unknown user or ad
                else if (w.list(w.m_pDone, user).contains(id)) o.put("result", 200);   // already completed
                else
                {
                    pServer.joinAd(w, user, id);
                    o.put("result", 0);
                    o.put("url", "http://www.offerwall-server.example/index.php/offerapp/landing/" + id);
                }
                return CJson.write(o);
            }
            default:
                return null;
        }
    }

    // ---- gift-card store (NAStore): its config (manifest nastore_url) and first page
    static String naStore(CAdServer.CReq r)
    {
        switch (r.m_sPath)
        {
            case "/nastore/config":
            {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("FirstPage", "http://127.0.0.1/nastore/store");
                o.put("CloseBtnImg", "http://127.0.0.1/nastore/close.png");
                o.put("CloseBtnWidth", 35);
                o.put("CloseBtnHeight", 35);
                o.put("CloseBtnTop", 7);
                o.put("CloseBtnRight", 7);
                return CJson.write(o);
            }
            case "/nastore/store":
                r.m_sType = "text/html; charset=utf-8";
                return "<html><body><p class=\"money\">" + r.s("ud_money") + "</p></body></html>";
            default:
                return null;
        }
    }

    private static int num(String s)
    {
        try
        {
            return Integer.parseInt(s == null ? "" : s.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }
}
