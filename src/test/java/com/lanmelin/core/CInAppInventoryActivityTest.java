package com.lanmelin.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.core.Activity.InAppInventory.CInAppInventoryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The point history lists what the backend recorded, earned and spent apart. */
@RunWith(RobolectricTestRunner.class)
public class CInAppInventoryActivityTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();
    private android.app.Activity m_pMain;

    @Before
    public void setUp() throws Exception
    {
        m_pMain = CAppHost.signIn(CAppHost.createMember("history18", "1", ""));
        m_pMain.findViewById(R.id.main_message_top_left_setting_button).performClick();
        long lEnd = System.currentTimeMillis() + 5000;
        CAppHost.waitFor(() -> System.currentTimeMillis() > lEnd);   // the Setting tab's own calls (daily check) answered
        CAppHost.buyDiamonds(m_pHost.m_pServer, 10000);   // earned: 10000 D
        CAppHost.changeToGold(1);                 // spent: 10000 D, earned: 9000 P
    }

    @Test
    public void historyListsEarnedAndSpent() throws Exception
    {
        // Setting tab -> point history
        m_pMain.findViewById(R.id.main_setting_point_use_point_layout).performClick();
        CInAppInventoryActivity pHistory = CAppHost.open(CInAppInventoryActivity.class);
        RecyclerView pIncrease = pHistory.findViewById(R.id.increase_list_view);
        RecyclerView pDecrease = pHistory.findViewById(R.id.decrease_list_view);

        assertTrue(CAppHost.waitFor(() -> pIncrease.getAdapter().getItemCount() >= 2 && pDecrease.getAdapter().getItemCount() == 1));
        layout(pIncrease);
        layout(pDecrease);
        assertEquals("+ 9,000P", text(pIncrease, 0, R.id.cell_point_info_increase_save_point_text_view));
        assertEquals(pHistory.getString(R.string.cm_gold_change), text(pIncrease, 0, R.id.cell_point_info_increase_message_text_view));
        assertEquals("+ 10,000D", text(pIncrease, 1, R.id.cell_point_info_increase_save_point_text_view));
        assertEquals("- 10,000D", text(pDecrease, 0, R.id.cell_point_info_decrease_save_point_text_view));
    }

    private static void layout(View pView)
    {
        pView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pView.layout(0, 0, 1080, 1920);
    }

    private static String text(RecyclerView pList, int nRow, int nId)
    {
        return ((TextView) pList.findViewHolderForAdapterPosition(nRow).itemView.findViewById(nId)).getText().toString();
    }
}
