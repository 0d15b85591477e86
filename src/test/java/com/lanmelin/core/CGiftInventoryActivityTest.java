package com.lanmelin.core;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.core.Activity.Gift.CGiftInventoryActivity;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.GiftItem.GiftCycle.CGiftItemPopup;
import com.lanmelin.server.CBackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 21: the gift inventory lists a bought gift, shows its coupon, and a refund returns its price. */
@RunWith(RobolectricTestRunner.class)
public class CGiftInventoryActivityTest
{
    private CBackendServer m_pServer;

    @Before
    public void setUp() throws Exception
    {
        m_pServer = CPointsHost.startBackend();
        String sUserId = CPointsHost.signIn(m_pServer, "2101");
        CPointsHost.buyDiamonds(m_pServer, 5000);
        assertNotNull(m_pServer.addStoreItem(sUserId, "Coffee coupon", 3000, m_pServer.getFileUrl() + "coupon.png"));
    }

    @After
    public void tearDown()
    {
        m_pServer.stop();
    }

    @Test
    public void inventoryListsTheGiftAndARefundReturnsIt() throws Exception
    {
        // Setting tab -> my gifts (as CSettingFragment opens it)
        CGiftInventoryActivity.start(RuntimeEnvironment.getApplication());
        CGiftInventoryActivity pGifts = CPointsHost.open(CGiftInventoryActivity.class);
        RecyclerView pList = pGifts.findViewById(R.id.gift_info_recycler_view);
        assertTrue(CPointsHost.waitFor(() -> pList.getAdapter().getItemCount() == 1));
        CPointsHost.clickRow(pList, 0, R.id.cell_gift_info_info_button);
        assertEquals("Coffee coupon", ((TextView) pList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cell_gift_info_title_text_view)).getText().toString());
        CPointsHost.open(CGiftItemPopup.class);

        CPointsHost.clickRow(pList, 0, R.id.cell_gift_info_refund_button);
        CPointsHost.open(CChoicePopup.class).findViewById(R.id.popup_choice_confirm_button).performClick();
        assertTrue(CPointsHost.waitFor(() -> pList.getAdapter().getItemCount() == 0));
        assertEquals(5000, CPointsHost.balance()[1]);
    }
}
