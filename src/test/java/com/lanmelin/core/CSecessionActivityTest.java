package com.lanmelin.core;

import android.app.Activity;

import com.lanmelin.core.Activity.Main.CMainActivity;
import com.lanmelin.core.Activity.Secession.CSecessionActivity;
import com.lanmelin.core.Activity.UserEdit.UserLogin.CUserLoginActivity;
import com.lanmelin.core.Popup.Choice.CChoicePopup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Deleting the account (Setting tab -> Secession screen) removes the member from the backend. */
@RunWith(RobolectricTestRunner.class)
public class CSecessionActivityTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();

    @Test
    public void deletionRemovesTheUserFromTheBackend() throws Exception
    {
        m_pHost.m_pServer.addMember(CAppHost.APP_TYPE, "Kakao", "5005", "Carol", "1");
        System.setProperty("kakao.user.id", "5005");
        CAppHost.startLauncher(true);
        CAppHost.open(CUserLoginActivity.class).findViewById(R.id.login_kakao_button).performClick();
        Activity pMain = CAppHost.open(CMainActivity.class);

        pMain.findViewById(R.id.main_setting_sub_secession_layout).performClick();
        CSecessionActivity pSecession = CAppHost.open(CSecessionActivity.class);
        pSecession.findViewById(R.id.secession_check_button).performClick();
        pSecession.findViewById(R.id.secession_confirm_button).performClick();
        CAppHost.open(CChoicePopup.class).findViewById(R.id.popup_choice_confirm_button).performClick();

        assertTrue(CAppHost.waitFor(() -> m_pHost.m_pServer.findMember(CAppHost.APP_TYPE, "Kakao", "5005") == null));
        assertNotNull(CAppHost.waitStarted(CUserLoginActivity.class));
    }
}
