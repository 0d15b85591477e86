package com.lanmelin.core.Activity.Main.Setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kyleduo.switchbutton.SwitchButton;
import com.lanmelin.core.Activity.Main.CMainActivity;
import com.lanmelin.core.CAppHost;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A Setting tab switch is stored. */
@RunWith(RobolectricTestRunner.class)
public class CSettingFragmentTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();

    @Test
    public void faceOpenSwitchIsStored() throws Exception
    {
        CMainActivity pMain = CAppHost.signIn(CAppHost.createMember("setting_me", "0", ""));
        pMain.findViewById(R.id.main_message_top_left_setting_button).performClick();
        assertFalse(CSettingFileStory.create().isVideoFilterEvent());

        SwitchButton pSwitch = pMain.findViewById(R.id.main_setting_face_open_switch_button);
        pSwitch.performClick();
        assertTrue(pSwitch.isChecked());
        assertTrue(CSettingFileStory.create().isVideoFilterEvent());
    }
}
