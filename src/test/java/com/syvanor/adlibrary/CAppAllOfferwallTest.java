package com.syvanor.adlibrary;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;

/** The AppAll offerwall lists the ads the stand-in ad server holds for the user. */
@RunWith(RobolectricTestRunner.class)
public class CAppAllOfferwallTest
{
    private static final String USER = "appall-user-1";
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

    @Test
    public void listsItsAds() throws Exception
    {
        // the intent showAppAllOfferwall makes once initOfferWall has the device's advertising id
        // (Google Play services, which answers it, is not on the Robolectric device)
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AppAllOfferwallActivity.class);
        open.putExtra(AppAllOfferwallActivity.KEY_USER_ID, USER);
        open.putExtra(AppAllOfferwallActivity.KEY_OFFERWALL_KEY, "appall_offer_key");
        open.putExtra(AppAllOfferwallActivity.KEY_GOOGLE_ADID, "38400000-8cf0-11bd-b23e-10b96e40000d");
        AppAllOfferwallActivity wall = Robolectric.buildActivity(AppAllOfferwallActivity.class, open).setup().get();

        WebView web = (WebView) ((ViewGroup) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.startsWith("https://www.offerwall-server.example/index.php/offerapp/OfferApp?"));
        String page;
        try (InputStream in = new URL(url).openStream())
        {
            page = new String(in.readAllBytes(), Charset.forName("EUC-KR"));
        }
        for (Map<String, Object> ad : m_pAds.ads(CAdServer.APP_ALL))
            assertTrue(page.contains("data-ad=\"" + ad.get("id") + "\""));
    }
}
