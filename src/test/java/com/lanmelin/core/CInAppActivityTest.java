package com.lanmelin.core;

import com.lanmelin.core.Activity.InApp.CInAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import util.IabHelper;
import util.Purchase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Buying diamonds on the in-app screen; Google Play's stand-in answers unpaid unless the test set a purchase. */
@RunWith(RobolectricTestRunner.class)
public class CInAppActivityTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();
    private android.app.Activity m_pMain;

    @Before
    public void setUp() throws Exception
    {
        m_pMain = CAppHost.signIn(CAppHost.createMember("buyer17", "1", ""));
        m_pMain.findViewById(R.id.main_message_top_left_setting_button).performClick();
        long lEnd = System.currentTimeMillis() + 5000;
        CAppHost.waitFor(() -> System.currentTimeMillis() > lEnd);   // the Setting tab's own calls (daily check) answered
    }

    @After
    public void tearDown() throws Exception
    {
        IabHelper.setTestPurchase(null);
    }

    @Test
    public void unpaidPurchaseFailsAndAPaidOneRaisesTheDiamonds() throws Exception
    {
        int[] pBefore = CAppHost.balance();
        // Setting tab -> gold/diamond screen, the diamond page
        m_pMain.findViewById(R.id.main_setting_point_save_point_layout).performClick();
        CInAppActivity pInApp = CAppHost.open(CInAppActivity.class);
        ((androidx.viewpager.widget.ViewPager) pInApp.findViewById(R.id.in_app_view_pager)).setCurrentItem(1);
        CAppHost.waitFor(() -> true);

        pInApp.findViewById(R.id.in_app_buy_dia_01_layout).performClick();
        CAppHost.waitFor(() -> true);
        assertEquals(pInApp.getString(R.string.qt_error_inapp_buy_item), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(pBefore, CAppHost.balance());

        String sSku = pInApp.getResources().getStringArray(R.array.in_app_item_list)[0];
        int nAmount = Integer.parseInt(pInApp.getResources().getStringArray(R.array.in_app_item_value_list)[0]);
        m_pHost.m_pServer.registerPurchase("GPA.1701", sSku, nAmount);
        IabHelper.setTestPurchase(new Purchase("{\"productId\":\"" + sSku + "\",\"orderId\":\"GPA.1701\",\"developerPayload\":\"PAY_LOAD_IN_APP\"}", "sig"));
        pInApp.findViewById(R.id.in_app_buy_dia_01_layout).performClick();

        assertTrue(CAppHost.waitFor(() -> CAppHost.balance()[1] == pBefore[1] + nAmount));
        assertTrue(CAppHost.waitFor(() -> ((android.widget.TextView) pInApp.findViewById(R.id.in_app_diamond_text_view)).getText().toString().equals(String.valueOf(pBefore[1] + nAmount))));
    }
}
