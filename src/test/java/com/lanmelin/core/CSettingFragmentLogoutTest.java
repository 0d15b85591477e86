package com.lanmelin.core;

import android.app.Activity;
import android.view.View;

import com.lanmelin.core.Activity.Main.CMainActivity;
import com.lanmelin.core.Activity.UserEdit.UserLogin.CUserLoginActivity;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Log out from the Setting tab returns to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class CSettingFragmentLogoutTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();

    @Test
    public void logOutReturnsToTheLoginScreen() throws Exception
    {
        m_pHost.m_pServer.addMember(CAppHost.APP_TYPE, "Kakao", "6006", "Dave", "0");
        System.setProperty("kakao.user.id", "6006");
        CAppHost.startLauncher(true);
        CAppHost.open(CUserLoginActivity.class).findViewById(R.id.login_kakao_button).performClick();
        Activity pMain = CAppHost.open(CMainActivity.class);

        pMain.findViewById(R.id.main_setting_sub_log_out_layout).performClick();
        CAppHost.open(CChoicePopup.class).findViewById(R.id.popup_choice_confirm_button).performClick();

        CUserLoginActivity pLogin = CAppHost.open(CUserLoginActivity.class);
        assertEquals(View.VISIBLE, pLogin.findViewById(R.id.login_layout).getVisibility());
        assertFalse(CMemberFileStory.create().isLoginState());
    }
}
