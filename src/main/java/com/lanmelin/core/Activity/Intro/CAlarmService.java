/*
 * Service with no behavior of its own; onBind returns null, so it cannot be bound.
 */
package com.lanmelin.core.Activity.Intro;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/*
    - CAlarmService  : 알람 서비스
 */
public class CAlarmService extends Service
{
    @Override
    public IBinder onBind(Intent pIntent)
    {
        return null;
    }
}
