package com.lanmelin.core.Activity.Notification;

import static com.lanmelin.core.CAppHost.await;
import static com.lanmelin.core.CAppHost.open;
import static com.lanmelin.core.CAppHost.screenText;
import static com.lanmelin.core.CAppHost.createMember;
import static com.lanmelin.core.CAppHost.signIn;
import static com.lanmelin.core.CAppHost.tapSetting;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.lanmelin.core.CAppHost;
import com.lanmelin.core.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The notification list opened from the Setting tab shows the backend's notifications; a header opens its text. */
@RunWith(RobolectricTestRunner.class)
public class CNotificationJobTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();

    @Test
    public void backendNotificationsAreListedAndAHeaderExpandsItsText() throws Exception
    {
        Activity pMain = signIn(createMember("Mina", "1", ""));
        m_pHost.m_pServer.addNotification("Server check", "The service stops at 2am");
        m_pHost.m_pServer.addNotification("New gifts", "Roses and rings are in the store");

        tapSetting(pMain, R.id.main_setting_sub_notification_layout);
        CNotificationActivity pScreen = open(CNotificationActivity.class);
        ViewGroup pList = pScreen.findViewById(R.id.notification_list_view);
        await(() -> screenText(pList).contains("Server check") && screenText(pList).contains("New gifts"));
        assertFalse(screenText(pList).contains("Roses and rings"));
        // the list asks for its next page once shown, and rebuilds (collapsed) when that answer comes
        long lEnd = System.currentTimeMillis() + 2000;
        await(() -> System.currentTimeMillis() > lEnd);

        pList.getChildAt(0).performClick();   // the newest: "New gifts"
        await(() -> screenText(pList).contains("Roses and rings are in the store"));
        String sShown = screenText(pList);
        assertTrue(sShown, sShown.indexOf("New gifts") < sShown.indexOf("Roses and rings") && sShown.indexOf("Roses and rings") < sShown.indexOf("Server check"));
        assertFalse(sShown.contains("The service stops"));
    }
}
