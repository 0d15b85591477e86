package com.brabelor.lib;

import static com.lanmelin.core.CAppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabelor.R;
import com.lanmelin.server.CAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/** AdSync lists its ads, opens an ad's page and shows the ad completed, against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class CAdSyncTest
{
    private static final String USER = "adsync-user-1";
    private CAdServer m_pAds;
    private String m_sVmName;

    @Before
    public void setUp() throws Exception
    {
        m_pAds = CAdServer.start();
        BrabelorSession.destroy();   // no session left open by another test in this sandbox
        // Retrofit answers on the main thread on Android (it tells Android by the VM name)
        m_sVmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
    }

    @After
    public void tearDown()
    {
        System.setProperty("java.vm.name", m_sVmName);
        m_pAds.stop();
    }

    private static View row(RecyclerView pList, int nTextId, String sText)
    {
        for (int i = 0; i < pList.getChildCount(); i++)
        {
            TextView t = pList.getChildAt(i).findViewById(nTextId);
            if (t != null && t.getText().toString().contains(sText)) return pList.getChildAt(i);
        }
        return null;
    }

    @Test
    public void listsDetailsAndCompletes() throws Exception
    {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BrabelorSession.setDebug(false);
        BrabelorSession.init(host);
        BrabelorSession.setUserId(USER);
        BrabelorSession.setMarket("google");
        BrabelorSession.showAdsyncList(host);
        Intent open = await(() -> shadowOf(host).getNextStartedActivity());
        assertEquals(AdSyncList.class.getName(), open.getComponent().getClassName());

        ActivityController<AdSyncList> controller = Robolectric.buildActivity(AdSyncList.class, open).setup();
        RecyclerView list = controller.get().findViewById(R.id.as2_sdk_ad_list);
        String name = (String) m_pAds.ads(CAdServer.AD_SYNC).get(0).get("name");
        View item = await(() -> row(list, R.id.ad_title, name));
        assertNotNull(row(list, R.id.ad_title, (String) m_pAds.ads(CAdServer.AD_SYNC).get(1).get("name")));

        // an install ad: the click is registered with the server, then the ad's page opens
        item.performClick();
        Intent detail = await(() -> shadowOf(controller.get()).getNextStartedActivity());
        assertEquals(FreePangPang.class.getName(), detail.getComponent().getClassName());
        assertTrue(m_pAds.joins(CAdServer.AD_SYNC, USER).contains("201"));

        // the advertiser confirms it: back on the list it is among the completed ones, its points in the header
        m_pAds.complete(CAdServer.AD_SYNC, USER, "201");
        controller.pause().resume();
        await(() -> { View done = row(list, R.id.ad_title, name); return done != null && done.findViewById(R.id.enquiry) != null ? done : null; });
        TextView total = await(() -> (TextView) list.findViewById(R.id.total_point));
        assertTrue(total.getText().toString().contains("150"));
    }
}
