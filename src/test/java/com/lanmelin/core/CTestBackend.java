package com.lanmelin.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.lanmelin.server.CBackendServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** What the tests do beside the app: post to the stand-in backend as another client, wait, hand pushes over as FCM would. */
public final class CTestBackend
{
    public static final String APP_TYPE = "1";

    private CTestBackend()
    {
    }

    /** One backend call, as the app's connect classes send it: a multipart body whose TYPE part holds the JSON. */
    public static JSONObject post(String sPath, String... pKeyValues) throws Exception
    {
        JSONObject type = new JSONObject();
        for (int i = 0; i < pKeyValues.length; i += 2) type.put(pKeyValues[i], pKeyValues[i + 1]);
        String boundary = "----roomtest";
        String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"TYPE\"\r\n\r\n" + type + "\r\n--" + boundary + "--\r\n";
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/" + sPath).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream())
        {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(read(c.getInputStream()), StandardCharsets.UTF_8));
    }

    public static byte[] get(String sUrl) throws Exception
    {
        HttpURLConnection c = (HttpURLConnection) new URL(sUrl).openConnection();
        return c.getResponseCode() == 200 ? read(c.getInputStream()) : new byte[0];
    }

    private static byte[] read(InputStream pIn) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = pIn.read(buf)) > 0; ) out.write(buf, 0, n);
        pIn.close();
        return out.toByteArray();
    }

    /** A member signed up on the backend; returns its user_id. */
    public static String createUser(String sLoginId, String sNickName, String sGender) throws Exception
    {
        return post("Member", "connect_type", "create", "app_type", APP_TYPE, "login_id", sLoginId, "login_type", "Kakao",
                "nick_name", sNickName, "gender", sGender, "age", "1995-00-00", "message", "hello", "device_type", "Android",
                "device_token", "token-" + sLoginId).getJSONObject("INFO").getString("user_id");
    }

    /** sUserId buys diamonds (Google Play's side, then the app's receipt check) and opens a room with sPeerId: its room_id. */
    public static String createRoom(CBackendServer pServer, String sUserId, String sPeerId) throws Exception
    {
        pServer.registerPurchase("order-" + sUserId, "diamond_300", 300);
        post("Inapp", "connect_type", "in_app_compare", "app_type", APP_TYPE, "user_id", sUserId, "order_id", "order-" + sUserId,
                "receipt", "{\"orderId\":\"order-" + sUserId + "\",\"productId\":\"diamond_300\"}");
        return post("Message", "connect_type", "room_create", "app_type", APP_TYPE, "user_id", sUserId, "from_app_type", APP_TYPE,
                "from_user_id", sPeerId, "type", "Private").getJSONObject("INFO").getString("room_id");
    }

    /** Runs the main looper until the condition holds (the app's HTTP calls answer on other threads). */
    public static void await(Callable<Boolean> pCondition) throws Exception
    {
        for (int i = 0; i < 500; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (pCondition.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** The pushes the backend recorded for a member, as the RemoteMessages FCM would deliver. */
    public static List<RemoteMessage> takePushes(CBackendServer pServer, String sUserId)
    {
        List<RemoteMessage> list = new ArrayList<>();
        for (Map<String, String> data : pServer.takePushes(sUserId))
        {
            list.add(new RemoteMessage.Builder(sUserId + "@fcm.googleapis.com").setData(data).build());
        }
        return list;
    }
}
