package com.zalnomex.freecharge;

import static com.lanmelin.core.CAppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanmelin.server.CAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** OH point's init screen hands over to the charge list, which the stand-in ad server fills for the user. */
@RunWith(RobolectricTestRunner.class)
public class COhPointTest
{
    private static final String USER = "oh-user-1";
    private CAdServer m_pAds;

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

    // what the WebView shows for the URL it was told to load
    private static String fetch(String sUrl) throws IOException
    {
        try (InputStream in = new URL(sUrl).openStream())
        {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void initOpensTheChargeListOfTheUser() throws Exception
    {
        Intent start = new Intent(Robolectric.buildActivity(Activity.class).get(), OhcInitActivity.class);
        start.putExtra("uId", USER);
        OhcInitActivity init = Robolectric.buildActivity(OhcInitActivity.class, start).setup().get();
        Intent charge = await(() -> shadowOf(init).getNextStartedActivity());
        assertEquals(OhcChargeActivity.class.getName(), charge.getComponent().getClassName());
        assertTrue(init.isFinishing());

        OhcChargeActivity list = Robolectric.buildActivity(OhcChargeActivity.class, charge).setup().get();
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.startsWith("https://banner.example/charge/banner/list.do?"));
        String page = fetch(url);
        for (java.util.Map<String, Object> ad : m_pAds.ads(CAdServer.OH_POINT))
            assertTrue(page.contains((String) ad.get("name")));

        // an ad the user completed leaves the list, its points are the user's
        m_pAds.complete(CAdServer.OH_POINT, USER, "301");
        page = fetch(url);
        assertFalse(page.contains("data-ad=\"301\""));
        assertTrue(page.contains("<p class=\"points\">90</p>"));
    }
}
