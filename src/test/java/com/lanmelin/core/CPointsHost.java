package com.lanmelin.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.lanmelin.core.Activity.Main.CMainActivity;
import com.lanmelin.core.Activity.Main.CMainScreenTestSetup;

import com.lanmelin.core.HttpConnect.InApp.CInAppPointChangeConnect;
import com.lanmelin.core.HttpConnect.InApp.CInAppResultConnect;
import com.lanmelin.core.HttpConnect.InApp.IInAppPointChangeDelegate;
import com.lanmelin.core.HttpConnect.InApp.IInAppResultConnectDelegate;
import com.lanmelin.core.HttpConnect.Member.CMemberPayStateConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberDiamondStateConnectDelegate;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.server.CBackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The points jobs' start: the backend up, a member signed in on the main screen, balances bought through the app's calls. */
final class CPointsHost implements IInAppResultConnectDelegate, IInAppPointChangeDelegate, IMemberDiamondStateConnectDelegate
{
    static final String APP_TYPE = "1";   // R.string.app_type

    private boolean m_bDone;
    private int m_nPoint = -1;
    private int m_nDiamond = -1;

    static CBackendServer startBackend() throws Exception
    {
        return CMainScreenTestSetup.startServer();
    }

    static void stopBackend(CBackendServer pServer)
    {
        CMainScreenTestSetup.stopServer(pServer);
    }

    /** From the launcher through the Kakao sign-in of a new member to the main screen, its Setting tab shown. */
    static CMainActivity signIn(String sNickName) throws Exception
    {
        // Robolectric keeps FacebookSdk's statics across test classes: it would start screens on an earlier test's Application
        java.lang.reflect.Field pContext = com.facebook.FacebookSdk.class.getDeclaredField("applicationContext");
        pContext.setAccessible(true);
        pContext.set(null, RuntimeEnvironment.getApplication());
        CMainActivity pMain = CMainScreenTestSetup.startMain(CMainScreenTestSetup.createUser(sNickName, "1", ""));
        pMain.findViewById(R.id.main_message_top_left_setting_button).performClick();
        waitFor(() -> false);   // the Setting tab's own calls (daily check) answered
        return pMain;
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
