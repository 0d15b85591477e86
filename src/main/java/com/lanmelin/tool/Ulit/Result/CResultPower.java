package com.lanmelin.tool.Ulit.Result;

import android.content.Context;
import android.os.PowerManager;

public class CResultPower
{
    private static final long WAKE_LOCK_TIME = 10 * 1000;

    // Turns the screen on for a while (a push arrived).
    public static void acquireCpuWakeLock(Context pContext)
    {
        PowerManager pPowerManager = (PowerManager) pContext.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock pWakeLock = pPowerManager.newWakeLock(
                PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "lanmelin:push");
        pWakeLock.acquire(WAKE_LOCK_TIME);
    }
}
