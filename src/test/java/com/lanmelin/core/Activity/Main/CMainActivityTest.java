package com.lanmelin.core.Activity.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lanmelin.core.Activity.Main.Call.CCallFragment;
import com.lanmelin.core.Activity.Main.Camera.CCameraFragment;
import com.lanmelin.core.Activity.Main.Member.CMemberFragment;
import com.lanmelin.core.Activity.Main.Message.CMessageFragment;
import com.lanmelin.core.Activity.Main.Setting.CSettingFragment;
import com.lanmelin.core.CAppHost;
import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Adapter.ViewPager.CFragmentPagerAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen after sign-in, its pages and the version check. */
@RunWith(RobolectricTestRunner.class)
public class CMainActivityTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();

    @Test
    public void mainScreenShowsItsPagesOnTheCameraPage() throws Exception
    {
        CMainActivity pMain = CAppHost.signIn(CAppHost.createMember("main_me", "0", ""));

        CMainViewPager pPager = pMain.findViewById(R.id.main_view_pager);
        CFragmentPagerAdapter pAdapter = (CFragmentPagerAdapter) pPager.getAdapter();
        Class<?>[] pPages = { CSettingFragment.class, CMessageFragment.class, CMemberFragment.class, CCameraFragment.class, CCallFragment.class };
        assertEquals(pPages.length, pAdapter.getCount());
        for (int i = 0; i < pPages.length; i++)
        {
            assertTrue(pPages[i].isInstance(pAdapter.getItem(i)));
            assertNotNull(pAdapter.getItem(i).getView());
        }
        assertEquals(3, pPager.getCurrentItem());
        assertEquals("main_me", ((TextView) pMain.findViewById(R.id.fragment_main_camera_nick_name_text_view)).getText().toString());

        pMain.findViewById(R.id.main_message_top_left_setting_button).performClick();
        assertEquals(0, pPager.getCurrentItem());
    }

    @Test
    public void newerVersionShowsTheUpdatePopup() throws Exception
    {
        m_pHost.m_pServer.setVersion("9.9.9", "4", "market://details?id=com.lanmelin.core");
        CAppHost.signIn(CAppHost.createMember("version_me", "0", ""));

        Activity pPopup = CAppHost.open(CNoticePopup.class);
        assertEquals(pPopup.getString(R.string.cm_update_necessary_text),
                ((TextView) pPopup.findViewById(R.id.popup_notice_message_text_view)).getText().toString());
    }
}
