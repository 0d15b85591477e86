package com.lanmelin.core;

import android.widget.TextView;

import com.lanmelin.core.Activity.InApp.CInAppActivity;
import com.lanmelin.core.Popup.PointChange.CPointChangePopup;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

/** The point change on the gold page moves 5000 diamonds to 4000 gold on the backend. */
@RunWith(RobolectricTestRunner.class)
public class CPointChangePopupTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();
    private android.app.Activity m_pMain;

    @Before
    public void setUp() throws Exception
    {
        m_pMain = CAppHost.signIn(CAppHost.createMember("change20", "1", ""));
        m_pMain.findViewById(R.id.main_message_top_left_setting_button).performClick();
        long lEnd = System.currentTimeMillis() + 5000;
        CAppHost.waitFor(() -> System.currentTimeMillis() > lEnd);   // the Setting tab's own calls (daily check) answered
        CAppHost.buyDiamonds(m_pHost.m_pServer, 6000);
    }

    @Test
    public void changeMovesDiamondsToGold() throws Exception
    {
        int[] pBefore = CAppHost.balance();
        m_pMain.findViewById(R.id.main_setting_point_save_point_layout).performClick();
        CInAppActivity pInApp = CAppHost.open(CInAppActivity.class);
        pInApp.findViewById(R.id.in_app_buy_point_01_layout).performClick();
        CAppHost.open(CPointChangePopup.class).findViewById(R.id.popup_point_change_confirm_button).performClick();

        int[] pAfter = { pBefore[0] + 4000, pBefore[1] - 5000 };
        assertTrue(CAppHost.waitFor(() -> String.valueOf(pAfter[0]).equals(((TextView) pInApp.findViewById(R.id.in_app_point_text_view)).getText().toString())));
        assertArrayEquals(pAfter, CAppHost.balance());
    }
}
