// Stands in for the app's backend (com.lanmelin): the HTTP server at base_url/file_url, on loopback only.
package com.lanmelin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend. Every call is POST {base_url}{Path} with a multipart body whose part TYPE holds the
 * JSON request (connect_type selects the operation); the reply is one line of JSON {RESULT, CODE, INFO, ...}.
 * Uploaded images are served by GET {file_url}{folder/name}. Pushes the backend would send through FCM are kept per
 * receiver: takePushes(userId) hands them out as FCM data payloads {title, message}.
 */
public final class CBackendServer
{
    private static final String FILE_PREFIX = "/files/";

    /** One API call: the TYPE JSON, the file parts and the reply being built. */
    static final class CCall
    {
        final Map<String, Object> m_pQuery;
        final Map<String, CMultipart.CFilePart> m_pFiles;
        final Map<String, Object> m_pReply = new LinkedHashMap<>();
        Object m_pBody;   // a reply that is not an object (user_get_store_list)

        CCall(Map<String, Object> pQuery, Map<String, CMultipart.CFilePart> pFiles)
        {
            m_pQuery = pQuery;
            m_pFiles = pFiles;
        }

        boolean has(String sKey)
        {
            return m_pQuery.get(sKey) != null;
        }

        String s(String sKey)
        {
            Object v = m_pQuery.get(sKey);
            return v == null ? "" : String.valueOf(v);
        }

        int i(String sKey)
        {
            try
            {
                return (int) Double.parseDouble(s(sKey).trim());
            }
            catch (NumberFormatException e)
            {
                return 0;
            }
        }

        double d(String sKey)
        {
            try
            {
                return Double.parseDouble(s(sKey).trim());
            }
            catch (NumberFormatException e)
            {
                return 0;
            }
        }

        boolean b(String sKey)
        {
            return Boolean.parseBoolean(s(sKey));
        }

        CMultipart.CFilePart file(String sKey)
        {
            return m_pFiles.get(sKey);
        }

        CCall ok()
        {
            m_pReply.put("RESULT", true);
            return this;
        }

        CCall fail(int nCode)
        {
            m_pReply.put("RESULT", false);
            m_pReply.put("CODE", nCode);
            return this;
        }

        CCall put(String sKey, Object pValue)
        {
            m_pReply.put(sKey, pValue);
            return this;
        }
    }

    private final HttpServer m_pServer;
    private final CStore m_pStore = new CStore();

    private CBackendServer(int nPort) throws IOException
    {
        m_pServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), nPort), 0);
        m_pServer.createContext("/", this::handle);
        m_pServer.start();
    }

    /** Starts the server on the loopback address, port nPort (0 = any free port). */
    public static CBackendServer start(int nPort) throws IOException
    {
        return new CBackendServer(nPort);
    }

    public int getPort()
    {
        return m_pServer.getAddress().getPort();
    }

    private String getHost()
    {
        return m_pServer.getAddress().getAddress().getHostAddress();
    }

    /** What R.string.base_url must be: the app appends the path (Member, Cam, ...) to it. */
    public String getBaseUrl()
    {
        return "http://" + getHost() + ":" + getPort() + "/";
    }

    /** What R.string.file_url must be: the app appends a relative upload path (user/..., comment/..., message/...). */
    public String getFileUrl()
    {
        return "http://" + getHost() + ":" + getPort() + FILE_PREFIX;
    }

    public void stop()
    {
        m_pServer.stop(0);
    }

    /** The pushes recorded for a receiver since the last call, oldest first, as FCM data maps {title, message}. */
    public List<Map<String, String>> takePushes(String sUserId)
    {
        synchronized (m_pStore)
        {
            List<Map<String, String>> list = m_pStore.m_pPushes.remove(sUserId);
            return list == null ? new ArrayList<>() : list;
        }
    }

    /** The member's current cam_token, by which the signalling server logs members in; null if unknown. */
    public String getCamToken(String sUserId)
    {
        synchronized (m_pStore)
        {
            CStore.CUser u = m_pStore.user(sUserId);
            return u == null ? null : u.get("cam_token");
        }
    }

    /** Google Play's side of a purchase: an order the store will accept once in in_app_compare. */
    public void registerPurchase(String sOrderId, String sProductId, int nDiamond)
    {
        synchronized (m_pStore)
        {
            m_pStore.m_pPurchases.put(sOrderId, new String[] { sProductId, String.valueOf(nDiamond), "" });
        }
    }

    /** The gift shop's side: a member buys a gift with diamonds; returns its store_id, or null if short. */
    public String addStoreItem(String sUserId, String sTitle, int nPrice, String sCouponImageUrl)
    {
        synchronized (m_pStore)
        {
            CStore.CUser u = m_pStore.user(sUserId);
            if (u == null || !m_pStore.pay(u, false, -nPrice, CStore.BUY_ITEM_GIFT)) return null;
            Map<String, String> item = new LinkedHashMap<>();
            item.put("store_id", m_pStore.nextId());
            item.put("store_use_title", sTitle);
            item.put("store_date", CStore.now());
            item.put("store_price", String.valueOf(nPrice));
            item.put("use_coupon_img", sCouponImageUrl);
            u.m_pStoreItems.add(0, item);
            return item.get("store_id");
        }
    }

    /** An ad service's reward callback: sUserData is the key the app gave the wall (AES of "appType_userId"). */
    public void creditReward(String sUserData, int nPoint)
    {
        String plain;
        try
        {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] key = java.util.Arrays.copyOf("ENCRYPTION_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8), 16);
            c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"));
            plain = new String(c.doFinal(java.util.Base64.getDecoder().decode(sUserData)), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            return;
        }
        synchronized (m_pStore)
        {
            CStore.CUser u = m_pStore.user(plain.substring(plain.indexOf('_') + 1));
            if (u != null) m_pStore.pay(u, true, nPoint, CStore.EARN_FREE);
        }
    }

    /** The operator's notices (Notification path). */
    public void addNotification(String sTitle, String sContent)
    {
        synchronized (m_pStore)
        {
            Map<String, String> n = new LinkedHashMap<>();
            n.put("title", sTitle);
            n.put("date", CStore.now());
            n.put("content", sContent);
            m_pStore.m_pNotifications.add(0, n);
        }
    }

    /** The operator's answer to a member's inquiry (0 = newest). */
    public void replyInquiry(String sUserId, int nIndex, String sReply)
    {
        synchronized (m_pStore)
        {
            Map<String, String> q = m_pStore.user(sUserId).m_pInquiries.get(nIndex);
            q.put("reply_state", "1");
            q.put("reply_message", sReply);
            q.put("reply_date", CStore.now());
        }
    }

    /** The released app version: INDEX "0" none, "1" optional, "2" forced, "4" forced if older. */
    public void setVersion(String sVersionNumber, String sIndex, String sMarketUrl)
    {
        synchronized (m_pStore)
        {
            m_pStore.m_pVersion = new String[] { sVersionNumber, sIndex, sMarketUrl };
        }
    }

    /** Terms text for a country and type ("1" service, "2" privacy, "3" location). */
    public void setTerms(String sCountry, String sType, String sText)
    {
        synchronized (m_pStore)
        {
            m_pStore.m_pTerms.put(sCountry + "|" + sType, sText);
        }
    }

    /** A member the backend already knows (signed up before); returns its user_id. */
    public String addMember(String sAppType, String sLoginType, String sLoginId, String sNickName, String sGender)
    {
        synchronized (m_pStore)
        {
            CStore.CUser u = m_pStore.newUser();
            u.m_pInfo.put("app_type", sAppType);
            u.m_pInfo.put("login_type", sLoginType);
            u.m_pInfo.put("login_id", sLoginId);
            u.m_pInfo.put("nick_name", sNickName);
            u.m_pInfo.put("gender", sGender);
            u.m_pInfo.put("default_image", "0");
            u.m_pInfo.put("block", "0");
            u.m_pInfo.put("cam_token", CStore.token());
            return u.id();
        }
    }

    /** The operator's block: "1" reported (until reviewed), "2" blocked until sBlockDate. */
    public void blockMember(String sUserId, String sBlock, String sBlockDate)
    {
        synchronized (m_pStore)
        {
            m_pStore.user(sUserId).m_pInfo.put("block", sBlock);
            m_pStore.user(sUserId).m_pInfo.put("block_date", sBlockDate);
        }
    }

    /** The user_id of the live member signed in with this account, or null. */
    public String findMember(String sAppType, String sLoginType, String sLoginId)
    {
        synchronized (m_pStore)
        {
            CStore.CUser u = m_pStore.findLogin(sAppType, sLoginType, sLoginId);
            return u == null ? null : u.id();
        }
    }

    private void handle(HttpExchange pExchange) throws IOException
    {
        try
        {
            String path = pExchange.getRequestURI().getPath();
            if (path.startsWith(FILE_PREFIX))
            {
                byte[] data;
                synchronized (m_pStore)
                {
                    data = m_pStore.m_pFiles.get(path.substring(FILE_PREFIX.length()));
                }
                if (data == null) send(pExchange, 404, "text/plain", new byte[0]);
                else send(pExchange, 200, "image/png", data);
                return;
            }
            byte[] body = pExchange.getRequestBody().readAllBytes();
            CMultipart parts = CMultipart.parse(pExchange.getRequestHeaders().getFirst("Content-Type"), body);
            String type = parts.m_pText.get("TYPE");
            CCall call = new CCall(CJson.parseObject(type == null ? "{}" : type), parts.m_pFiles);
            Boolean known;
            synchronized (m_pStore)
            {
                known = dispatch(path.substring(1), call.s("connect_type"), call);
            }
            if (known == null)
            {
                send(pExchange, 404, "text/plain", new byte[0]);
                return;
            }
            if (!known) call.fail(-99);   // a connect_type this path does not have
            Object reply = call.m_pBody != null ? call.m_pBody : call.m_pReply;
            send(pExchange, 200, "application/json; charset=utf-8", CJson.write(reply).getBytes(StandardCharsets.UTF_8));
        }
        catch (RuntimeException e)
        {
            e.printStackTrace();
            send(pExchange, 500, "text/plain", new byte[0]);
        }
    }

    /** Runs the call; false for an unknown connect_type, null for an unknown path. */
    private Boolean dispatch(String sPath, String sType, CCall pCall)
    {
        switch (sPath)
        {
            case "Member":
                return CMemberApi.handle(m_pStore, sType, pCall);
            case "Secession":
                return CMemberApi.handle(m_pStore, "secession", pCall);
            case "Cam":
                return CCamApi.handle(m_pStore, sType, pCall);
            case "Inapp":
            case "Freechargereward":
                return CPayApi.handle(m_pStore, sType, pCall);
            case "Comment":
            case "Message":
            case "Inquiry":
            case "Notification":
            case "Terms":
            case "Version":
                return CContentApi.handle(m_pStore, sPath, sType, pCall);
            default:
                return null;
        }
    }

    private static void send(HttpExchange pExchange, int nStatus, String sType, byte[] pData) throws IOException
    {
        pExchange.getResponseHeaders().set("Content-Type", sType);
        pExchange.sendResponseHeaders(nStatus, pData.length == 0 ? -1 : pData.length);
        try (OutputStream out = pExchange.getResponseBody())
        {
            out.write(pData);
        }
    }

    /** Runs the server on its own: java -cp target/test-classes com.lanmelin.server.CBackendServer [port] */
    public static void main(String[] args) throws IOException
    {
        CBackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("base_url " + server.getBaseUrl());
        System.out.println("file_url " + server.getFileUrl());
    }
}
