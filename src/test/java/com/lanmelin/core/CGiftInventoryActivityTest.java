package com.lanmelin.core;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.core.Activity.Gift.CGiftInventoryActivity;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.GiftItem.GiftCycle.CGiftItemPopup;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The gift inventory lists a bought gift, shows its coupon, and a refund returns its price. */
@RunWith(RobolectricTestRunner.class)
public class CGiftInventoryActivityTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();
    private android.app.Activity m_pMain;

    @Before
    public void setUp() throws Exception
    {
        m_pMain = CAppHost.signIn(CAppHost.createMember("gift21", "1", ""));
        m_pMain.findViewById(R.id.main_message_top_left_setting_button).performClick();
        long lEnd = System.currentTimeMillis() + 5000;
        CAppHost.waitFor(() -> System.currentTimeMillis() > lEnd);   // the Setting tab's own calls (daily check) answered
        String sUserId = com.lanmelin.core.Ulit.FileStory.CMemberFileStory.create().getMemberKey();
        CAppHost.buyDiamonds(m_pHost.m_pServer, 5000);
        assertNotNull(m_pHost.m_pServer.addStoreItem(sUserId, "Coffee coupon", 3000, m_pHost.m_pServer.getFileUrl() + "coupon.png"));
    }

    @Test
    public void inventoryListsTheGiftAndARefundReturnsIt() throws Exception
    {
        int nDiamond = CAppHost.balance()[1];
        // Setting tab -> my gifts
        m_pMain.findViewById(R.id.main_setting_sub_my_gift_layout).performClick();
        CGiftInventoryActivity pGifts = CAppHost.open(CGiftInventoryActivity.class);
        RecyclerView pList = pGifts.findViewById(R.id.gift_info_recycler_view);
        assertTrue(CAppHost.waitFor(() -> pList.getAdapter().getItemCount() == 1));
        CAppHost.clickRow(pList, 0, R.id.cell_gift_info_info_button);
        assertEquals("Coffee coupon", ((TextView) pList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cell_gift_info_title_text_view)).getText().toString());
        CAppHost.open(CGiftItemPopup.class);

        CAppHost.clickRow(pList, 0, R.id.cell_gift_info_refund_button);
        CAppHost.open(CChoicePopup.class).findViewById(R.id.popup_choice_confirm_button).performClick();
        assertTrue(CAppHost.waitFor(() -> pList.getAdapter().getItemCount() == 0));
        assertEquals(nDiamond + 3000, CAppHost.balance()[1]);
    }
}
