package com.lanmelin.core;

import android.widget.EditText;
import android.widget.TextView;

import com.lanmelin.core.Activity.InAppWithdraw.CInAppWithdrawActivity;
import com.lanmelin.core.Popup.Bank.CBankSelectPopup;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.ChoiceGold.CChoiceGoldPopup;
import com.lanmelin.core.Popup.Notice.CNoticePopup;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A bank withdrawal is refused by the screen without an account number, and taken off the gold with one, also after the screen is made again. */
@RunWith(RobolectricTestRunner.class)
public class CInAppWithdrawActivityTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();
    private android.app.Activity m_pMain;

    @Before
    public void setUp() throws Exception
    {
        m_pMain = CAppHost.signIn(CAppHost.createMember("withdraw19", "1", ""));
        m_pMain.findViewById(R.id.main_message_top_left_setting_button).performClick();
        long lEnd = System.currentTimeMillis() + 5000;
        CAppHost.waitFor(() -> System.currentTimeMillis() > lEnd);   // the Setting tab's own calls (daily check) answered
        CAppHost.buyDiamonds(m_pHost.m_pServer, 20000);
        CAppHost.changeToGold(2);   // 18000 gold
    }

    @Test
    public void emptyAccountIsRefusedAndAFilledOneIsPaidOut() throws Exception
    {
        int nGold = CAppHost.balance()[0];
        // Setting tab -> withdrawal
        m_pMain.findViewById(R.id.main_setting_point_save_diamond_layout).performClick();
        CInAppWithdrawActivity pWithdraw = CAppHost.open(CInAppWithdrawActivity.class);
        fillAllButTheAccount(pWithdraw);

        pWithdraw.findViewById(R.id.in_app_withdraw_confirm_button).performClick();
        CNoticePopup pNotice = CAppHost.open(CNoticePopup.class);
        assertEquals(pWithdraw.getString(R.string.qt_not_bank_number), ((TextView) pNotice.findViewById(R.id.popup_notice_message_text_view)).getText().toString());
        assertEquals(nGold, CAppHost.balance()[0]);

        payOut(pWithdraw, nGold);
    }

    @Test
    public void aTurnedScreenStillPaysOut() throws Exception
    {
        int nGold = CAppHost.balance()[0];
        m_pMain.findViewById(R.id.main_setting_point_save_diamond_layout).performClick();
        CInAppWithdrawActivity pWithdraw = Robolectric.buildActivity(CInAppWithdrawActivity.class, CAppHost.waitStarted(CInAppWithdrawActivity.class)).setup().recreate().get();
        CAppHost.idle();
        fillAllButTheAccount(pWithdraw);
        payOut(pWithdraw, nGold);
    }

    private static void fillAllButTheAccount(CInAppWithdrawActivity pWithdraw) throws Exception
    {
        pWithdraw.findViewById(R.id.in_app_withdraw_dia_pay_count_layout).performClick();
        CChoiceGoldPopup pGold = CAppHost.open(CChoiceGoldPopup.class);
        CAppHost.clickRow(pGold.findViewById(R.id.popup_select_vertical_list_view), 0, R.id.cell_popup_title_text_view);   // 10,000 Gold
        pWithdraw.findViewById(R.id.fragment_in_app_withdraw_bank_select_text_view).performClick();
        CBankSelectPopup pBank = CAppHost.open(CBankSelectPopup.class);
        CAppHost.clickRow(pBank.findViewById(R.id.popup_select_vertical_list_view), 0, R.id.cell_popup_title_text_view);
        ((EditText) pWithdraw.findViewById(R.id.fragment_in_app_withdraw_bank_name_edit_text)).setText("Hong");
        ((EditText) pWithdraw.findViewById(R.id.fragment_in_app_withdraw_bank_my_number_edit_text)).setText("900101");
        ((EditText) pWithdraw.findViewById(R.id.fragment_in_app_withdraw_bank_phone_number_edit_text)).setText("01012345678");
    }

    private static void payOut(CInAppWithdrawActivity pWithdraw, int nGold) throws Exception
    {
        ((EditText) pWithdraw.findViewById(R.id.fragment_in_app_withdraw_bank_number_edit_text)).setText("123-456-7890");
        pWithdraw.findViewById(R.id.in_app_withdraw_confirm_button).performClick();
        CAppHost.open(CChoicePopup.class).findViewById(R.id.popup_choice_confirm_button).performClick();

        assertTrue(CAppHost.waitFor(() -> pWithdraw.isFinishing()));
        assertEquals(nGold - 10000, CAppHost.balance()[0]);
    }
}
