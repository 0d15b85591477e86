package net.torleza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.lanmelin.server.CAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Flex checks a user's points and uses them on the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class CFlexPointTest
{
    private static final String USER = "flex-user-1";
    private static final String OTHER = "flex-user-2";
    private CAdServer m_pAds;
    private final List<String> m_pResults = new ArrayList<>();

    @Before
    public void setUp() throws Exception
    {
        m_pAds = CAdServer.start();
    }

    @After
    public void tearDown()
    {
        m_pAds.stop();
    }

    private void waitForResults(int nCount)
    {
        for (int i = 0; i < 300 && m_pResults.size() < nCount; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertEquals(nCount, m_pResults.size());
    }

    @Test
    public void checksAndUsesPoints()
    {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FlexTools.FlexAdList(host, "flex_code", USER, "PORTRAIT");
        Intent wall = shadowOf(host).getNextStartedActivity();
        assertEquals(FlexOfferwall.class.getName(), wall.getComponent().getClassName());
        assertEquals(USER, wall.getStringExtra("userkey"));

        // the wall's own pages open in it; a link to another site opens in the browser, without the wall's bridge
        FlexOfferwall pWall = Robolectric.buildActivity(FlexOfferwall.class, wall).setup().get();
        WebViewClient pClient = shadowOf(pWall.webView).getWebViewClient();
        assertFalse(pClient.shouldOverrideUrlLoading(pWall.webView, FlexTools.tx3() + "?page=2"));
        assertTrue(pClient.shouldOverrideUrlLoading(pWall.webView, "https://news.example/today"));
        assertEquals("https://news.example/today", shadowOf(pWall).getNextStartedActivity().getDataString());

        m_pAds.complete(CAdServer.FLEX, USER, "401");   // 70 points earned on the wall

        FlexTools.setOnPointGet(host, USER, new FlexGetPointListener()
        {
            @Override
            public void onSuccess(String sRewardKey, int nUserPoint) { m_pResults.add("get " + sRewardKey + " " + nUserPoint); }

            @Override
            public void onFail(String sResultCode) { m_pResults.add("get fail " + sResultCode); }
        });
        waitForResults(1);
        assertEquals("get " + USER + " 70", m_pResults.get(0));

        FlexUsePointListener use = new FlexUsePointListener()
        {
            @Override
            public void onSuccess(String sUserKey, String sItemId, int nPoint, int nCount, int nTotal) { m_pResults.add("use " + sItemId + " " + nTotal); }

            @Override
            public void onFail(String sItemId, int nCount, String sResultCode) { m_pResults.add("use fail " + sItemId + " " + sResultCode); }
        };
        FlexTools.setOnPointUse(host, USER, "item1", 30, 2, use);
        waitForResults(2);
        assertEquals("use item1 60", m_pResults.get(1));
        assertEquals(10, m_pAds.points(CAdServer.FLEX, USER));

        // more than the user has left is refused
        FlexTools.setOnPointUse(host, USER, "item2", 30, 1, use);
        waitForResults(3);
        assertEquals("use fail item2 3001", m_pResults.get(2));
        assertEquals(10, m_pAds.points(CAdServer.FLEX, USER));

        // another user's use, with no check of his before it, spends his own points
        m_pAds.complete(CAdServer.FLEX, OTHER, "401");
        FlexTools.setOnPointUse(host, OTHER, "item3", 30, 1, use);
        waitForResults(4);
        assertEquals("use item3 30", m_pResults.get(3));
        assertEquals(40, m_pAds.points(CAdServer.FLEX, OTHER));
        assertEquals(10, m_pAds.points(CAdServer.FLEX, USER));
    }
}
