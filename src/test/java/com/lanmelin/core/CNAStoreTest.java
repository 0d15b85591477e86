package com.lanmelin.core;

import android.content.pm.ApplicationInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.lanmelin.core.Activity.InApp.CInAppActivity;
import com.lanmelin.server.CAdServer;
import com.lanmelin.tool.Ulit.Result.CResultLog;
import com.renmevio.sdk.store.NAStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gift-card store opens from the gold page with its config's first page, and its close reaches the listener. */
@RunWith(RobolectricTestRunner.class)
public class CNAStoreTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();
    private android.app.Activity m_pMain;
    private CAdServer m_pStoreServer;

    @Before
    public void setUp() throws Exception
    {
        m_pStoreServer = CAdServer.start();   // the store's config server (manifest nastore_url)
        m_pMain = CAppHost.signIn(CAppHost.createMember("store23", "1", ""));
        m_pMain.findViewById(R.id.main_message_top_left_setting_button).performClick();
        long lEnd = System.currentTimeMillis() + 5000;
        CAppHost.waitFor(() -> System.currentTimeMillis() > lEnd);   // the Setting tab's own calls (daily check) answered
        // a debug build: the gold page's store listener logs through CResultLog
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        CResultLog.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown()
    {
        m_pStoreServer.stop();
    }

    @Test
    public void storeOpensAndItsCloseReachesTheListener() throws Exception
    {
        // Setting tab -> gold/diamond screen -> gift-card store
        m_pMain.findViewById(R.id.main_setting_point_save_point_layout).performClick();
        CInAppActivity pInApp = CAppHost.open(CInAppActivity.class);
        pInApp.findViewById(R.id.in_app_gold_gift_button).performClick();
        NAStore pStore = CAppHost.open(NAStore.class);

        WebView pWebView = find(pStore.getWindow().getDecorView(), WebView.class);
        assertTrue(CAppHost.waitFor(() -> String.valueOf(shadowOf(pWebView).getLastLoadedUrl()).startsWith("http://127.0.0.1/nastore/store?")));
        // the store's own pages open in it; a link to another site opens in the browser, without the store's JS interface
        WebViewClient pClient = shadowOf(pWebView).getWebViewClient();
        assertFalse(pClient.shouldOverrideUrlLoading(pWebView, "http://127.0.0.1/nastore/gift?id=1"));
        assertTrue(pClient.shouldOverrideUrlLoading(pWebView, "https://news.example/today"));
        assertEquals("https://news.example/today", shadowOf(pStore).getNextStartedActivity().getDataString());


        find(pStore.getWindow().getDecorView(), ImageButton.class).performClick();
        assertTrue(pStore.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("TEST").stream().anyMatch(l -> l.msg.equals("NAS STORE OnClose()")));
    }

    private static <T> T find(android.view.View pView, Class<T> c)
    {
        if (c.isInstance(pView)) return c.cast(pView);
        if (pView instanceof android.view.ViewGroup)
        {
            android.view.ViewGroup g = (android.view.ViewGroup) pView;
            for (int i = 0; i < g.getChildCount(); i++)
            {
                T t = find(g.getChildAt(i), c);
                if (t != null) return t;
            }
        }
        return null;
    }
}
