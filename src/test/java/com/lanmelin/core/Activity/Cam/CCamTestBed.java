package com.lanmelin.core.Activity.Cam;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.jalrinix.rtclib.SocketIORTCClient;
import com.lanmelin.core.Activity.Cam.Core.CCoreCamActivity;
import com.lanmelin.core.Activity.Main.CMainActivity;
import com.lanmelin.core.CAppHost;
import com.lanmelin.core.R;
import com.lanmelin.core.HttpConnect.Cam.CCamJoinConnect;
import com.lanmelin.core.HttpConnect.Cam.ICamJoinConnectDelegate;
import com.lanmelin.core.HttpConnect.Member.CMemberPayStateConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberDiamondStateConnectDelegate;
import com.lanmelin.server.CBackendServer;
import com.lanmelin.server.CSignalServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The stand-in backend (base_url) and signalling server (web_rtc_url) on loopback, members made through the app's connect classes. */
abstract class CCamTestBed
{
    static final String WEB_RTC_URL = "http://127.0.0.1:18081/";

    CBackendServer m_pBackend;
    CSignalServer m_pSignal;

    @Before
    public void startServers() throws Exception
    {
        m_pBackend = CAppHost.startBackend();
        m_pSignal = CSignalServer.start(18081, m_pBackend);
    }

    @After
    public void stopServers()
    {
        m_pSignal.stop();
        CAppHost.stopBackend(m_pBackend);
    }

    static Context context()
    {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (the fake clock at twice real time) until the condition holds. */
    static void waitFor(String sWhat, BooleanSupplier pCondition)
    {
        for (int i = 0; i < 1000 && !pCondition.getAsBoolean(); i++)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try
            {
                Thread.sleep(10);
            }
            catch (InterruptedException e)
            {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(sWhat, pCondition.getAsBoolean());
    }

    /** Lets fake time pass on the main looper. */
    static void passTime(long nMillis) throws InterruptedException
    {
        for (long t = 0; t < nMillis; t += 100)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }

    /** A member signed up through the backend (a Kakao account, so that it can sign in). */
    static Map<String, String> createMember(String sNickName, String sGender) throws Exception
    {
        return CAppHost.createMember(sNickName, sGender, "");
    }

    /** The launcher, the Kakao sign-in of the member, the main screen (whose start logs in to signalling). */
    static CMainActivity signInToMain(Map<String, String> pInfo) throws Exception
    {
        CMainActivity main = CAppHost.signIn(pInfo);
        waitFor("the main screen logged in to signalling", () -> SocketIORTCClient.getInstance().isLogin());
        return main;
    }

    /** The main screen's swipe from the Camera tab to the last page, which starts the video chat. */
    static CCoreCamActivity swipeIntoChat(CMainActivity pMain) throws Exception
    {
        ((ViewPager) pMain.findViewById(R.id.main_view_pager)).setCurrentItem(4);
        passTime(200);   // the main screen starts the chat 100 ms after the swipe
        return CAppHost.open(CCamActivity.class);
    }

    /** cam_join for a partner: true when it was paired (and with whom), false when queued. */
    static String[] joinCam(Map<String, String> pInfo) throws InterruptedException
    {
        final String[][] result = new String[1][];
        CCamJoinConnect.create(context(), new ICamJoinConnectDelegate()
        {
            @Override public void didFinishCamConnectResult(boolean bGender, int nDiamond, String sAppType, String sUserId, String sHistory) { result[0] = new String[] { "paired", sAppType, sUserId }; }
            @Override public void didFinishCamConnectError(int nError) { result[0] = new String[] { "queued" }; }
        }).requestCamJoin("1", pInfo.get("user_id"), pInfo.get("gender"), "", "", 0f, 0f, "", "", "", false);
        waitFor("cam_join answered", () -> result[0] != null);
        return result[0];
    }

    /** {diamond, point} the backend holds for a member. */
    static int[] balance(String sUserId)
    {
        final int[][] result = new int[1][];
        CMemberPayStateConnect.create(context(), new IMemberDiamondStateConnectDelegate()
        {
            @Override public void didFinishUserDiamondResult(int nDiamond, int nPoint) { result[0] = new int[] { nDiamond, nPoint }; }
            @Override public void didFinishUserDiamondError(int nError) { }
        }).requestNowDiamond("1", sUserId);
        waitFor("balance read", () -> result[0] != null);
        return result[0];
    }

    static CCamPartner partner(Map<String, String> pInfo) throws InterruptedException
    {
        CCamPartner partner = new CCamPartner(context(), WEB_RTC_URL, "01_" + pInfo.get("user_id"), pInfo.get("cam_token"));
        waitFor("partner logged in to signalling", () -> partner.m_bLoggedIn);
        return partner;
    }
}
