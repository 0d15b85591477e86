package com.lanmelin.core;

import android.widget.TextView;

import com.lanmelin.core.Activity.Main.CMainActivity;
import com.lanmelin.core.Popup.Notice.CNoticePopup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Setting tab's daily check pays its points once a day; the second visit is told so. */
@RunWith(RobolectricTestRunner.class)
public class CSettingFragmentTodayCheckTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();

    @Test
    public void dailyCheckPaysOnce() throws Exception
    {
        Map<String, String> pUser = CAppHost.createMember("daily20", "1", "");
        CAppHost.signIn(pUser).findViewById(R.id.main_message_top_left_setting_button).performClick();
        assertTrue(CAppHost.waitFor(() -> CAppHost.balance()[0] > 0));
        int nGold = CAppHost.balance()[0];

        // the app opened again the same day, the member still signed in
        Robolectric.buildActivity(CMainActivity.class).setup().get().findViewById(R.id.main_message_top_left_setting_button).performClick();
        CNoticePopup pNotice = CAppHost.open(CNoticePopup.class);
        assertEquals(pNotice.getString(R.string.qt_teach_to_day_not_point), ((TextView) pNotice.findViewById(R.id.popup_notice_message_text_view)).getText().toString());
        assertEquals(nGold, CAppHost.balance()[0]);
    }
}
