package com.lanmelin.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanmelin.core.HttpConnect.InApp.CInAppPointChangeConnect;
import com.lanmelin.core.HttpConnect.InApp.CInAppResultConnect;
import com.lanmelin.core.HttpConnect.InApp.IInAppPointChangeDelegate;
import com.lanmelin.core.HttpConnect.InApp.IInAppResultConnectDelegate;
import com.lanmelin.core.HttpConnect.Member.CMemberLoginConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberPayStateConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberDiamondStateConnectDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberLoginDelegate;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.server.CBackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The points jobs' start: a member signed in as the login screen leaves it (CMemberFileStory), the backend up.
 * Until the main screen is in the build the tests open the points screens as the Setting tab does.
 */
final class CPointsHost implements IMemberLoginDelegate, IInAppResultConnectDelegate, IInAppPointChangeDelegate, IMemberDiamondStateConnectDelegate
{
    static final String APP_TYPE = "1";   // R.string.app_type

    private boolean m_bDone;
    private int m_nPoint = -1;
    private int m_nDiamond = -1;

    static CBackendServer startBackend() throws Exception
    {
        for (int i = 0; ; i++)
        {
            try
            {
                return CBackendServer.start(18080);   // the port of base_url
            }
            catch (java.net.BindException e)
            {
                if (i == 100) throw e;
                Thread.sleep(100);
            }
        }
    }

    /** Signs a member in through the app's login call and stores it as the login screen does; returns its user_id. */
    static String signIn(CBackendServer pServer, String sLoginId) throws Exception
    {
        String sUserId = pServer.addMember(APP_TYPE, "Kakao", sLoginId, "Nick" + sLoginId, "1");
        CPointsHost pHost = new CPointsHost();
        CMemberLoginConnect.create(RuntimeEnvironment.getApplication(), pHost).requestLogin(APP_TYPE, sLoginId, "Kakao", "token", "token", "KR", 0f, 0f);
        assertTrue("login", waitFor(() -> pHost.m_bDone));
        return sUserId;
    }

    /** Diamonds for the member, bought on Google Play and credited through the app's in_app_compare call. */
    static void buyDiamonds(CBackendServer pServer, int nDiamond) throws Exception
    {
        String sOrderId = "setup-" + System.nanoTime();
        pServer.registerPurchase(sOrderId, "setup_item", nDiamond);
        CPointsHost pHost = new CPointsHost();
        CInAppResultConnect.create(RuntimeEnvironment.getApplication(), pHost).requestInAppItem(APP_TYPE, CMemberFileStory.create().getMemberKey(),
                sOrderId, "{\"productId\":\"setup_item\",\"orderId\":\"" + sOrderId + "\"}", "sig", "1");
        assertTrue("in_app_compare", waitFor(() -> pHost.m_bDone));
    }

    /** Gold for the member: diamonds changed through the app's point change call (mode 2: 10000 -> 9000). */
    static void changeToGold(int nTimes) throws Exception
    {
        for (int i = 0; i < nTimes; i++)
        {
            CPointsHost pHost = new CPointsHost();
            CInAppPointChangeConnect.create(RuntimeEnvironment.getApplication(), pHost).requestUserPointItem(APP_TYPE, CMemberFileStory.create().getMemberKey(), 2);
            assertTrue("point change", waitFor(() -> pHost.m_bDone));
        }
    }

    /** The backend's totals {point (gold), diamond} for the signed-in member (user_get_now_diamond). */
    static int[] balance() throws Exception
    {
        CPointsHost pHost = new CPointsHost();
        CMemberPayStateConnect.create(RuntimeEnvironment.getApplication(), pHost).requestNowDiamond(APP_TYPE, CMemberFileStory.create().getMemberKey());
        assertTrue("user_get_now_diamond", waitFor(() -> pHost.m_bDone));
        return new int[] { pHost.m_nPoint, pHost.m_nDiamond };
    }

    /** Builds the started activity of class c, as the system would. */
    static <T extends Activity> T open(Class<T> c) throws Exception
    {
        Intent[] pFound = new Intent[1];
        waitFor(() -> {
            for (Intent p = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); p != null; p = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
            {
                if (p.getComponent() != null && p.getComponent().getClassName().equals(c.getName())) pFound[0] = p;
            }
            return pFound[0] != null;
        });
        assertNotNull(c.getSimpleName() + " was not started", pFound[0]);
        return Robolectric.buildActivity(c, pFound[0]).setup().get();
    }

    /** Touches row nRow of a list popup (CVerticalScrollPopup) or list. */
    static void clickRow(androidx.recyclerview.widget.RecyclerView pList, int nRow, int nId)
    {
        pList.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        pList.layout(0, 0, 1080, 1920);
        pList.findViewHolderForAdapterPosition(nRow).itemView.findViewById(nId).performClick();
    }

    /** Idles until the condition holds (backend replies arrive on other threads). */
    static boolean waitFor(Callable<Boolean> pCondition) throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (pCondition.call()) return true;
            Thread.sleep(25);
        }
        return false;
    }

    @Override
    public void didFinishLoginInfo(Map<String, String> pInfo)
    {
        // as CUserLoginActivity.didFinishLoginInfo stores the member
        CMemberFileStory pStory = CMemberFileStory.create();
        pStory.setLoginType("Kakao");
        pStory.setMemberKey(pInfo.get("user_id"));
        pStory.setUserNickName(pInfo.get("nick_name"));
        pStory.setUserGender(pInfo.get("gender"));
        pStory.setUserPoint(Integer.valueOf(pInfo.get("point")));
        pStory.setUserDiamond(Integer.valueOf(pInfo.get("diamond")));
        pStory.setLoginState(true);
        m_bDone = true;
    }

    @Override public void didFinishLoginError(int nError) { }
    @Override public void didFinishLoginBlock(String sBlock) { }
    @Override public void didFinishInAppResult(String sDiamond) { m_bDone = true; }
    @Override public void didFinishInAppError(int nError) { }
    @Override
    public void didFinishPointChangeResult(int nPoint, int nDiamond)
    {
        // as CInAppActivity.didFinishInAppPointBuyResult stores the totals
        CMemberFileStory.create().setUserPoint(nPoint);
        CMemberFileStory.create().setUserDiamond(nDiamond);
        m_bDone = true;
    }

    @Override public void didFinishPointChangeError(int nError) { }

    @Override
    public void didFinishUserDiamondResult(int nDiamond, int nPoint)
    {
        m_nDiamond = nDiamond;
        m_nPoint = nPoint;
        m_bDone = true;
    }

    @Override public void didFinishUserDiamondError(int nError) { }
}
