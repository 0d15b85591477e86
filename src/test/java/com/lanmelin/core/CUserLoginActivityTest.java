package com.lanmelin.core;

import android.widget.TextView;

import com.lanmelin.core.Activity.Main.CMainActivity;
import com.lanmelin.core.Activity.UserEdit.UserCreate.CUserCreateActivity;
import com.lanmelin.core.Activity.UserEdit.UserLogin.CUserLoginActivity;
import com.lanmelin.core.Popup.ReportNotice.CReportNoticePopup;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Kakao sign-in -> backend login -> main screen; unknown user -> sign-up; blocked user -> report notice. */
@RunWith(RobolectricTestRunner.class)
public class CUserLoginActivityTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();

    private void signInWithKakao(String sKakaoId) throws Exception
    {
        System.setProperty("kakao.user.id", sKakaoId);
        CAppHost.startLauncher(true);
        CAppHost.open(CUserLoginActivity.class).findViewById(R.id.login_kakao_button).performClick();
    }

    @Test
    public void knownUserReachesTheMainScreen() throws Exception
    {
        String sUserId = m_pHost.m_pServer.addMember(CAppHost.APP_TYPE, "Kakao", "1001", "Alice", "1");

        signInWithKakao("1001");

        CAppHost.open(CMainActivity.class);
        CMemberFileStory pMember = CMemberFileStory.create();
        assertTrue(pMember.isLoginState());
        assertEquals(sUserId, pMember.getMemberKey());
        assertEquals("Alice", pMember.getUserNickName());
        assertEquals("Kakao", pMember.getLoginType());
    }

    @Test
    public void unknownUserGoesToSignUp() throws Exception
    {
        signInWithKakao("2002");

        assertNotNull(CAppHost.waitStarted(CUserCreateActivity.class));
    }

    @Test
    public void blockedUserSeesTheReportNotice() throws Exception
    {
        m_pHost.m_pServer.blockMember(m_pHost.m_pServer.addMember(CAppHost.APP_TYPE, "Kakao", "3003", "Bob", "0"), "1", "");

        signInWithKakao("3003");

        assertNotNull(CAppHost.waitStarted(CReportNoticePopup.class));
    }

    @Test
    public void memberBlockedUntilADateSeesThatDate() throws Exception
    {
        m_pHost.m_pServer.blockMember(m_pHost.m_pServer.addMember(CAppHost.APP_TYPE, "Kakao", "4004", "Carol", "1"), "2", "2027-01-31 12:00:00");

        signInWithKakao("4004");

        CReportNoticePopup pPopup = CAppHost.open(CReportNoticePopup.class);
        String sText = ((TextView) pPopup.findViewById(R.id.popup_report_notice_message_text_view)).getText().toString();
        assertTrue(sText, sText.contains("2027-01-31 12:00:00"));
        assertFalse(sText, sText.contains("[*]"));
    }
}
