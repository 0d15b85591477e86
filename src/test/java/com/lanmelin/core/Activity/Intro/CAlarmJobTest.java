package com.lanmelin.core.Activity.Intro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

/** The alarm the intro sets (AlarmManager -> CAlarmReceiver) posts the operator's notice. */
@RunWith(RobolectricTestRunner.class)
public class CAlarmJobTest
{
    private final Application m_pApp = RuntimeEnvironment.getApplication();

    @Test
    public void alarmReceiverPostsItsNotice() throws Exception
    {
        CMemberFileStory.init(m_pApp);
        CSettingFileStory.init(m_pApp);

        // set as CCoreIntroActivity.registerAlarm sets it
        AlarmManager pAlarms = (AlarmManager) m_pApp.getSystemService(Context.ALARM_SERVICE);
        pAlarms.set(AlarmManager.RTC, System.currentTimeMillis() + 10000,
                PendingIntent.getBroadcast(m_pApp, 0, new Intent(m_pApp, CAlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
        ShadowAlarmManager.ScheduledAlarm pAlarm = shadowOf(pAlarms).getNextScheduledAlarm();
        assertEquals(CAlarmReceiver.class.getName(), shadowOf(pAlarm.operation).getSavedIntent().getComponent().getClassName());

        // the alarm goes off: its broadcast reaches the receiver declared in the manifest
        pAlarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        List<Notification> pPosted = shadowOf((NotificationManager) m_pApp.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, pPosted.size());
        assertEquals("운영자", shadowOf(pPosted.get(0)).getContentTitle().toString());
        assertEquals("하이하이", shadowOf(pPosted.get(0)).getContentText().toString());
    }
}
