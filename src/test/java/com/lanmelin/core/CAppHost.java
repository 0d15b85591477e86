package com.lanmelin.core;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.lanmelin.core.Activity.Intro.CIntroActivity;
import com.lanmelin.core.Activity.Main.CMainActivity;
import com.lanmelin.core.Activity.UserEdit.UserLogin.CUserLoginActivity;
import com.lanmelin.core.HttpConnect.InApp.CInAppPointChangeConnect;
import com.lanmelin.core.HttpConnect.InApp.CInAppResultConnect;
import com.lanmelin.core.HttpConnect.InApp.IInAppPointChangeDelegate;
import com.lanmelin.core.HttpConnect.InApp.IInAppResultConnectDelegate;
import com.lanmelin.core.HttpConnect.Member.CMemberPayStateConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserCreateConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberDiamondStateConnectDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserCreateDelegate;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.server.CBackendServer;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the host does for the tests: the stand-in backend, members and their sign-in from the launcher, started activities built in turn.
 * As a test's @Rule it runs the backend around each test.
 */
public final class CAppHost extends ExternalResource
{
    public static final String APP_TYPE = "1";   // R.string.app_type
    private static final String KAKAO_USER_ID = "kakao.user.id";   // the Kakao stand-in's signed-in account

    public CBackendServer m_pServer;

    @Override
    protected void before() throws Exception
    {
        m_pServer = startBackend();
    }

    @Override
    protected void after()
    {
        stopBackend(m_pServer);
    }

    /** The stand-in backend on 18080, the port of base_url (waits while another run on this machine holds it). */
    public static CBackendServer startBackend() throws Exception
    {
        for (int i = 0; ; i++)
        {
            try
            {
                return CBackendServer.start(18080);
            }
            catch (java.net.BindException e)
            {
                if (i == 1200) throw e;
                Thread.sleep(100);
            }
        }
    }

    public static void stopBackend(CBackendServer pServer)
    {
        pServer.stop();
        System.clearProperty(KAKAO_USER_ID);
    }

    public static Application app()
    {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (backend replies arrive on other threads); false if it never does. */
    public static boolean waitFor(Callable<Boolean> pCondition) throws Exception
    {
        for (int i = 0; i < 400; i++)
        {
            idle();
            if (pCondition.call()) return true;
            Thread.sleep(25);
        }
        return false;
    }

    /** As waitFor, for a value (there when not null and not false), failing the test when it never comes; returns it. */
    @SuppressWarnings("unchecked")
    public static <T> T await(Callable<T> pValue) throws Exception
    {
        Object[] pFound = new Object[1];
        assertTrue("timed out", waitFor(() -> { pFound[0] = pValue.call(); return pFound[0] != null && !Boolean.FALSE.equals(pFound[0]); }));
        return (T) pFound[0];
    }

    /** The launcher, as the phone starts it; bGrant: the user allows camera, microphone and location. */
    public static Activity startLauncher(boolean bGrant)
    {
        if (bGrant)
        {
            shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        LocationManager pLocationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(pLocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(pLocationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return Robolectric.buildActivity(CIntroActivity.class).setup().get();
    }

    /** Waits until an activity of class c is started (others, such as the loading popup, are passed over); null if none comes. */
    public static Intent waitStarted(Class<? extends Activity> c) throws Exception
    {
        Intent[] pFound = new Intent[1];
        waitFor(() -> {
            for (Intent p = shadowOf(app()).getNextStartedActivity(); p != null && pFound[0] == null; p = shadowOf(app()).getNextStartedActivity())
            {
                if (p.getComponent() != null && p.getComponent().getClassName().equals(c.getName())) pFound[0] = p;
            }
            return pFound[0] != null;
        });
        return pFound[0];
    }

    /** Builds the started activity of class c, as the system would. */
    public static <T extends Activity> T open(Class<T> c) throws Exception
    {
        Intent pIntent = waitStarted(c);
        assertNotNull(c.getSimpleName() + " was not started", pIntent);
        T pActivity = Robolectric.buildActivity(c, pIntent).setup().get();
        idle();
        return pActivity;
    }

    /** From the launcher (permissions granted) through the Kakao sign-in of the member to the main screen. */
    public static CMainActivity signIn(Map<String, String> pMember) throws Exception
    {
        // Robolectric keeps FacebookSdk's statics across test classes: it would start screens on an earlier test's Application
        java.lang.reflect.Field pContext = com.facebook.FacebookSdk.class.getDeclaredField("applicationContext");
        pContext.setAccessible(true);
        pContext.set(null, app());
        System.setProperty(KAKAO_USER_ID, pMember.get("login_id"));
        startLauncher(true);
        open(CUserLoginActivity.class).findViewById(R.id.login_kakao_button).performClick();
        return open(CMainActivity.class);
    }

    /** On the main screen: the button that moves to the Setting tab, then one of its rows. */
    public static void tapSetting(Activity pMain, int nRowId)
    {
        pMain.findViewById(R.id.main_message_top_left_setting_button).performClick();
        idle();
        pMain.findViewById(nRowId).performClick();
    }

    /** A Kakao account (numeric id made from the nick name) signed up through the app's sign-up call; the backend's login info. */
    public static Map<String, String> createMember(String sNickName, String sGender, String sRecommender) throws Exception
    {
        final Map<String, String> pMember = new HashMap<>();
        CMemberUserCreateConnect.create(app(), new IMemberUserCreateDelegate()
        {
            @Override public void didFinishUserCreateResult(Map<String, String> aResult) { pMember.putAll(aResult); }
            @Override public void didFinishUserCreateError(int aErrorType) { }
        }).requestUserCreate(APP_TYPE, String.valueOf(Math.abs((long) sNickName.hashCode())), "Kakao", sNickName, sGender, "1995-01-01", "hi " + sNickName, sRecommender, "token_" + sNickName, 37.5f, 127.0f);
        await(() -> !pMember.isEmpty());
        return pMember;
    }

    /** One backend call as another client sends it: a multipart body whose TYPE part holds the JSON. */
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

    /** sUserId buys diamonds (Google Play's side, then the receipt check) and opens a room with sPeerId: its room_id. */
    public static String createRoom(CBackendServer pServer, String sUserId, String sPeerId) throws Exception
    {
        pServer.registerPurchase("order-" + sUserId, "diamond_300", 300);
        post("Inapp", "connect_type", "in_app_compare", "app_type", APP_TYPE, "user_id", sUserId, "order_id", "order-" + sUserId,
                "receipt", "{\"orderId\":\"order-" + sUserId + "\",\"productId\":\"diamond_300\"}");
        return post("Message", "connect_type", "room_create", "app_type", APP_TYPE, "user_id", sUserId, "from_app_type", APP_TYPE,
                "from_user_id", sPeerId, "type", "Private").getJSONObject("INFO").getString("room_id");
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

    /** Diamonds for the signed-in member, bought on Google Play and credited through the app's in_app_compare call. */
    public static void buyDiamonds(CBackendServer pServer, int nDiamond) throws Exception
    {
        String sOrderId = "setup-" + System.nanoTime();
        pServer.registerPurchase(sOrderId, "setup_item", nDiamond);
        boolean[] pDone = new boolean[1];
        CInAppResultConnect.create(app(), new IInAppResultConnectDelegate()
        {
            @Override public void didFinishInAppResult(String sDiamond) { pDone[0] = true; }
            @Override public void didFinishInAppError(int nError) { }
        }).requestInAppItem(APP_TYPE, CMemberFileStory.create().getMemberKey(), sOrderId, "{\"productId\":\"setup_item\",\"orderId\":\"" + sOrderId + "\"}", "sig", "1");
        assertTrue("in_app_compare", waitFor(() -> pDone[0]));
    }

    /** Gold for the signed-in member: diamonds changed through the app's point change call (mode 2: 10000 -> 9000). */
    public static void changeToGold(int nTimes) throws Exception
    {
        for (int i = 0; i < nTimes; i++)
        {
            boolean[] pDone = new boolean[1];
            CInAppPointChangeConnect.create(app(), new IInAppPointChangeDelegate()
            {
                @Override
                public void didFinishPointChangeResult(int nPoint, int nDiamond)
                {
                    // as CInAppActivity.didFinishInAppPointBuyResult stores the totals
                    CMemberFileStory.create().setUserPoint(nPoint);
                    CMemberFileStory.create().setUserDiamond(nDiamond);
                    pDone[0] = true;
                }

                @Override public void didFinishPointChangeError(int nError) { }
            }).requestUserPointItem(APP_TYPE, CMemberFileStory.create().getMemberKey(), 2);
            assertTrue("point change", waitFor(() -> pDone[0]));
        }
    }

    /** The backend's totals {point (gold), diamond} for the signed-in member (user_get_now_diamond). */
    public static int[] balance() throws Exception
    {
        int[] pBalance = { -1, -1 };
        boolean[] pDone = new boolean[1];
        CMemberPayStateConnect.create(app(), new IMemberDiamondStateConnectDelegate()
        {
            @Override
            public void didFinishUserDiamondResult(int nDiamond, int nPoint)
            {
                pBalance[0] = nPoint;
                pBalance[1] = nDiamond;
                pDone[0] = true;
            }

            @Override public void didFinishUserDiamondError(int nError) { }
        }).requestNowDiamond(APP_TYPE, CMemberFileStory.create().getMemberKey());
        assertTrue("user_get_now_diamond", waitFor(() -> pDone[0]));
        return pBalance;
    }

    /** Touches row nRow of a list popup (CVerticalScrollPopup) or list. */
    public static void clickRow(RecyclerView pList, int nRow, int nId)
    {
        pList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pList.layout(0, 0, 1080, 1920);
        pList.findViewHolderForAdapterPosition(nRow).itemView.findViewById(nId).performClick();
    }

    public static void tap(View pView)
    {
        pView.performClick();
        idle();
    }

    public static Bitmap image(int nColor)
    {
        Bitmap pBitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        pBitmap.eraseColor(nColor == 0 ? Color.RED : nColor);
        return pBitmap;
    }

    /** All text shown under a view. */
    public static String screenText(View pView)
    {
        if (pView instanceof TextView) return pView.getVisibility() == View.VISIBLE ? ((TextView) pView).getText() + "\n" : "";
        StringBuilder s = new StringBuilder();
        if (pView instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) s.append(screenText(((ViewGroup) pView).getChildAt(i)));
        }
        return s.toString();
    }
}
