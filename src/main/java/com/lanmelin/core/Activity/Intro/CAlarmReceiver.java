/*
 * Broadcast receiver that shows a CAlarmNotice with a fixed nickname and message, using the
 * received intent as the notification's tap target.
 */
package com.lanmelin.core.Activity.Intro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/*
    - CAlarmReceiver : 알람 리시버
 */
public class CAlarmReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context pContext, Intent pIntent)
    {
        Log.i("TEST", "CAlarmReceiver : " + pIntent);
        // A new notice is built for each broadcast, and the received intent becomes the
        // notification's tap target.
        CAlarmNotice.create(pContext).setNickName("운영자").setMessage("하이하이").show(pIntent);
    }
}
