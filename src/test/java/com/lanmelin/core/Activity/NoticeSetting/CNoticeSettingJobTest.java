package com.lanmelin.core.Activity.NoticeSetting;

import static com.lanmelin.core.CAppHost.open;
import static com.lanmelin.core.CAppHost.createMember;
import static com.lanmelin.core.CAppHost.signIn;
import static com.lanmelin.core.CAppHost.tapSetting;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import com.lanmelin.core.CAppHost;
import com.lanmelin.core.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notice option and request switches, turned off from the Setting tab, are stored and shown off on reopening. */
@RunWith(RobolectricTestRunner.class)
public class CNoticeSettingJobTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();

    @Test
    public void switchesAreStoredAndReadBackOnReopening() throws Exception
    {
        Activity pMain = signIn(createMember("Mina", "1", ""));

        tapSetting(pMain, R.id.main_setting_sub_notice_option_layout);
        CNoticeOptionActivity pOption = open(CNoticeOptionActivity.class);
        assertTrue(isOn(pOption.findViewById(R.id.notice_more_sound_setting_switch_button)));
        pOption.findViewById(R.id.notice_more_sound_setting_switch_button).performClick();
        pOption.finish();

        tapSetting(pMain, R.id.main_setting_sub_notice_connect_layout);
        CNoticeRequestActivity pRequest = open(CNoticeRequestActivity.class);
        pRequest.findViewById(R.id.notice_select_news_switch_button).performClick();
        pRequest.finish();

        tapSetting(pMain, R.id.main_setting_sub_notice_option_layout);
        pOption = open(CNoticeOptionActivity.class);
        assertFalse(isOn(pOption.findViewById(R.id.notice_more_sound_setting_switch_button)));
        assertTrue(isOn(pOption.findViewById(R.id.notice_more_vibes_setting_switch_button)));

        tapSetting(pMain, R.id.main_setting_sub_notice_connect_layout);
        pRequest = open(CNoticeRequestActivity.class);
        assertFalse(isOn(pRequest.findViewById(R.id.notice_select_news_switch_button)));
        assertTrue(isOn(pRequest.findViewById(R.id.notice_select_event_switch_button)));
    }

    private static boolean isOn(Object pSwitch)
    {
        return ((CompoundButton) pSwitch).isChecked();
    }
}
