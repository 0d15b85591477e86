package com.lanmelin.core;

import android.widget.EditText;

import com.lanmelin.core.Activity.Main.CMainActivity;
import com.lanmelin.core.Activity.UserEdit.UserCreate.CUserCreateActivity;
import com.lanmelin.core.Activity.UserEdit.UserLogin.CUserLoginActivity;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Sign-up of a new Kakao user: a taken nickname is refused, a new one creates the user and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class CUserCreateActivityTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();

    private static void signUp(CUserCreateActivity pCreate) throws Exception
    {
        pCreate.findViewById(R.id.user_create_sign_up_button).performClick();
        CAppHost.open(CChoicePopup.class).findViewById(R.id.popup_choice_confirm_button).performClick();
    }

    @Test
    public void takenNicknameIsRefusedAndANewOneCreatesTheUser() throws Exception
    {
        m_pHost.m_pServer.addMember(CAppHost.APP_TYPE, "Kakao", "1001", "Alice", "1");
        System.setProperty("kakao.user.id", "4004");
        CAppHost.startLauncher(true);
        CAppHost.open(CUserLoginActivity.class).findViewById(R.id.login_kakao_button).performClick();

        final CUserCreateActivity pCreate = CAppHost.open(CUserCreateActivity.class);
        final EditText pNickName = pCreate.findViewById(R.id.user_create_nick_name_edit_text);
        pNickName.setText("Alice");
        pCreate.findViewById(R.id.user_create_user_male_button).performClick();
        pCreate.findViewById(R.id.user_create_terms_check_image_view).performClick();
        signUp(pCreate);

        final String sTaken = pCreate.getString(R.string.qt_teach_have_nick_name);
        assertTrue(CAppHost.waitFor(() -> sTaken.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, m_pHost.m_pServer.findMember(CAppHost.APP_TYPE, "Kakao", "4004"));

        // the screen offers the nickname with a number added: sign up with it
        final String sNewNickName = pNickName.getText().toString();
        assertNotEquals("Alice", sNewNickName);
        signUp(pCreate);

        CAppHost.open(CMainActivity.class);
        String sUserId = m_pHost.m_pServer.findMember(CAppHost.APP_TYPE, "Kakao", "4004");
        assertNotNull(sUserId);
        assertEquals(sUserId, CMemberFileStory.create().getMemberKey());
        assertEquals(sNewNickName, CMemberFileStory.create().getUserNickName());
    }
}
