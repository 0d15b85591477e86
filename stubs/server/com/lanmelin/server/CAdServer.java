// Stands in for the offerwall ad services (IVE, AdSync, OH point, Flex, AppAll) and the gift-card store config, on loopback ports 80/443.
package com.lanmelin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ObjIntConsumer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The ad services the offerwall packages call by hard-coded host names. The test JVM resolves those names to
 * 127.0.0.1 (jdk.net.hosts.file, src/test/resources/ad-hosts) and trusts this server's self-signed certificate
 * (javax.net.ssl.trustStore, src/test/resources/ad-trust.p12), both set in the pom's surefire argLine; this server
 * listens on 127.0.0.1:80 (http) and :443 (https) and picks the service by the Host header.
 * Each wall keeps its ads, the joins its users made, the ads completed and the points per user. A completion
 * (the advertiser's confirmation: complete(), or IVE's /sdk/ad/complete) credits the user and is posted back to
 * the publisher (setPostback) with the user key the app sent to the wall.
 */
public final class CAdServer
{
    public static final String IVE = "ive", AD_SYNC = "adsync", OH_POINT = "ohpoint", FLEX = "flex", APP_ALL = "appall";

    /** One wall's data. */
    static final class CWall
    {
        final List<Map<String, Object>> m_pAds = new ArrayList<>();
        final Map<String, List<String>> m_pJoins = new LinkedHashMap<>();      // user -> ad ids joined
        final Map<String, List<String>> m_pDone = new LinkedHashMap<>();       // user -> ad ids completed
        final Map<String, Integer> m_pPoints = new LinkedHashMap<>();          // user -> points
        final List<Map<String, String>> m_pInquiries = new ArrayList<>();

        Map<String, Object> ad(String sId)
        {
            for (Map<String, Object> a : m_pAds)
                if (String.valueOf(a.get("id")).equals(sId)) return a;
            return null;
        }

        List<String> list(Map<String, List<String>> pMap, String sUser)
        {
            return pMap.computeIfAbsent(sUser, k -> new ArrayList<>());
        }
    }

    private final Map<String, CWall> m_pWalls = new LinkedHashMap<>();
    private final Map<String, String> m_pIveDevices = new LinkedHashMap<>();   // IVE dvc -> uid
    private final Map<String, String> m_pAdSyncUsers = new LinkedHashMap<>();  // AdSync uid_num -> cust id (ci)
    private final HttpServer m_pHttp;
    private final HttpsServer m_pHttps;
    private ObjIntConsumer<String> m_pPostback = (u, p) -> { };

    private CAdServer() throws Exception
    {
        // the ads each wall holds: id, name, package, reward, type (IVE: 1 install, 3 action)
        addAd(IVE, "101", "Puzzle Land", "com.example.puzzleland", 120, 1);
        addAd(IVE, "102", "Daily Quiz", "com.example.dailyquiz", 80, 3);
        addAd(AD_SYNC, "201", "Farm Story", "com.example.farmstory", 150, 1);
        addAd(AD_SYNC, "202", "Shop Sign-up", "", 60, 3);
        addAd(OH_POINT, "301", "Run Game", "com.example.rungame", 90, 1);
        addAd(OH_POINT, "302", "News Visit", "", 30, 3);
        addAd(FLEX, "401", "Word Chain", "com.example.wordchain", 70, 1);
        addAd(APP_ALL, "501", "Card Battle", "com.example.cardbattle", 110, 1);
        addAd(APP_ALL, "502", "Survey", "", 40, 3);

        InetAddress lo = InetAddress.getLoopbackAddress();
        m_pHttp = HttpServer.create(new InetSocketAddress(lo, 80), 0);
        m_pHttp.createContext("/", this::handle);
        m_pHttps = HttpsServer.create(new InetSocketAddress(lo, 443), 0);
        m_pHttps.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        m_pHttps.createContext("/", this::handle);
        m_pHttp.start();
        m_pHttps.start();
    }

    private static SSLContext sslContext() throws Exception
    {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = CAdServer.class.getResourceAsStream("/ad-server.p12"))
        {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    public static CAdServer start() throws Exception
    {
        return new CAdServer();
    }

    public void stop()
    {
        m_pHttp.stop(0);
        m_pHttps.stop(0);
    }

    /** The publisher's reward callback: (user key the app gave the wall, points earned). */
    public synchronized void setPostback(ObjIntConsumer<String> pPostback)
    {
        m_pPostback = pPostback;
    }

    public synchronized void addAd(String sWall, String sId, String sName, String sPackage, int nPoint, int nType)
    {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", sId);
        a.put("name", sName);
        a.put("package", sPackage);
        a.put("point", nPoint);
        a.put("type", nType);
        wall(sWall).m_pAds.add(a);
    }

    /** The ads of a wall, in order (copies). */
    public synchronized List<Map<String, Object>> ads(String sWall)
    {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> a : wall(sWall).m_pAds) list.add(new LinkedHashMap<>(a));
        return list;
    }

    public synchronized List<String> joins(String sWall, String sUser)
    {
        return new ArrayList<>(wall(sWall).list(wall(sWall).m_pJoins, sUser));
    }

    public synchronized int points(String sWall, String sUser)
    {
        return wall(sWall).m_pPoints.getOrDefault(sUser, 0);
    }

    public synchronized List<Map<String, String>> inquiries(String sWall)
    {
        return new ArrayList<>(wall(sWall).m_pInquiries);
    }

    /** The advertiser confirms a user's ad: credits its reward once; returns the points credited (0 if none). */
    public synchronized int complete(String sWall, String sUser, String sAdId)
    {
        CWall w = wall(sWall);
        Map<String, Object> ad = w.ad(sAdId);
        List<String> done = w.list(w.m_pDone, sUser);
        if (ad == null || done.contains(sAdId)) return 0;
        done.add(sAdId);
        int point = (Integer) ad.get("point");
        w.m_pPoints.merge(sUser, point, Integer::sum);
        m_pPostback.accept(sUser, point);
        return point;
    }

    private CWall wall(String sWall)
    {
        return m_pWalls.computeIfAbsent(sWall, k -> new CWall());
    }

    private void join(CWall w, String sUser, String sAdId)
    {
        List<String> joins = w.list(w.m_pJoins, sUser);
        if (!joins.contains(sAdId)) joins.add(sAdId);
    }

    // ---------------------------------------------------------------------------------------------------------
    // HTTP

    /** One request: its form (query + body) and the reply. */
    static final class CReq
    {
        final String m_sHost;
        final String m_sPath;
        final Map<String, String> m_pForm = new LinkedHashMap<>();
        String m_sType = "application/json; charset=utf-8";
        Charset m_pCharset = StandardCharsets.UTF_8;
        boolean m_bEncoded;   // form values URL-encoded (the web walls send them raw)

        CReq(String sHost, String sPath)
        {
            m_sHost = sHost;
            m_sPath = sPath;
        }

        String s(String sKey)
        {
            String v = m_pForm.get(sKey);
            return v == null ? "" : v;
        }

        void parse(String sForm)
        {
            if (sForm == null || sForm.isEmpty()) return;
            for (String pair : sForm.split("&"))
            {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                if (m_bEncoded) v = URLDecoder.decode(v, m_pCharset);
                m_pForm.put(k, v);
            }
        }
    }

    private void handle(HttpExchange pExchange) throws IOException
    {
        try
        {
            String host = pExchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
            CReq r = new CReq(host, pExchange.getRequestURI().getPath());
            if (host.equals("www.offerwall-server.example")) r.m_pCharset = Charset.forName("EUC-KR");
            r.m_bEncoded = host.endsWith("adserver.example") || host.endsWith("service.example") && !host.contains("offerwall");
            r.parse(pExchange.getRequestURI().getRawQuery());
            r.parse(new String(pExchange.getRequestBody().readAllBytes(), r.m_pCharset));
            String reply;
            synchronized (this)
            {
                reply = dispatch(r);
            }
            byte[] data = reply == null ? new byte[0] : reply.getBytes(r.m_pCharset);
            pExchange.getResponseHeaders().set("Content-Type", r.m_sType);
            pExchange.sendResponseHeaders(reply == null ? 404 : 200, data.length == 0 ? -1 : data.length);
            try (OutputStream out = pExchange.getResponseBody())
            {
                out.write(data);
            }
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
            pExchange.sendResponseHeaders(500, -1);
            pExchange.close();
        }
    }

    private String dispatch(CReq r)
    {
        switch (r.m_sHost)
        {
            case "api.adserver.example":
            case "dev.adserver.example":
                return CAdWalls.ive(this, wall(IVE), r.m_sPath, r.m_pForm);
            case "service.example":
            case "staging.service.example":
                return CAdWalls.adSync(this, wall(AD_SYNC), r.m_sPath, r.m_pForm);
            case "banner.example":
                r.m_sType = "text/html; charset=utf-8";
                return r.m_sPath.equals("/charge/banner/list.do") ? CAdWalls.page(this, wall(OH_POINT), OH_POINT, CAdWalls.ohDecrypt(r.s("uId"))) : null;
            case "api.offerwall-service.example":
                r.m_sType = "text/html; charset=utf-8";
                return CAdWalls.flex(this, wall(FLEX), r.m_sPath, r.m_pForm);
            case "www.offerwall-server.example":
                return CAdWalls.appAll(this, wall(APP_ALL), r);
            case "127.0.0.1":
                return CAdWalls.naStore(r);
            default:
                return null;
        }
    }

    // state helpers for CAdWalls (called under the server's lock)
    String iveDevice(String sUid)
    {
        for (Map.Entry<String, String> e : m_pIveDevices.entrySet())
            if (e.getValue().equals(sUid)) return e.getKey();
        String dvc = "dvc" + (m_pIveDevices.size() + 1);
        m_pIveDevices.put(dvc, sUid);
        return dvc;
    }

    String iveUser(String sDvc)
    {
        return m_pIveDevices.get(sDvc);
    }

    String adSyncUid(String sCustId)
    {
        for (Map.Entry<String, String> e : m_pAdSyncUsers.entrySet())
            if (e.getValue().equals(sCustId)) return e.getKey();
        String uid = String.valueOf(7000 + m_pAdSyncUsers.size() + 1);
        m_pAdSyncUsers.put(uid, sCustId);
        return uid;
    }

    String adSyncUser(String sUidNum)
    {
        return m_pAdSyncUsers.get(sUidNum);
    }

    void joinAd(CWall w, String sUser, String sAdId)
    {
        join(w, sUser, sAdId);
    }
}
