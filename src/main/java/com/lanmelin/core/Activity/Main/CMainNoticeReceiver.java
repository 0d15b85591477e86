/*
 * Broadcast receiver that only logs each intent it receives. requestNotification builds a one-shot
 * PendingIntent for the given intent and looks up the NotificationManager, but does not post a
 * notification.
 */
package com.lanmelin.core.Activity.Main;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CMainNoticeReceiver extends BroadcastReceiver
{
    private final static String INTENT_ACTION = Intent.ACTION_BOOT_COMPLETED;


    @Override
    public void onReceive(Context pContext, Intent pIntent)
    {
		Log.i("TEST", "CMainNoticeReceiver : Intent + " + pIntent);
    }

    private void requestNotification(String _title, String _subTitle, Context pContext, Intent pIntent)
    {
        PendingIntent pIntentDelete = null;
        NotificationManager pNotificationManager;

        // FLAG_ONE_SHOT means the PendingIntent can be sent at most once.
        pIntentDelete = PendingIntent.getActivity(pContext, 0, pIntent, PendingIntent.FLAG_ONE_SHOT);
        pNotificationManager = (NotificationManager) pContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
