package com.lanmelin.tool.Ulit.Result;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class CResultLog
{
    private static boolean m_bDebug = false;

    public static void init(Context pContext)
    {
        m_bDebug = (pContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug()
    {
        return m_bDebug;
    }

    public static void Log(String strTag, String strMessage)
    {
        if (m_bDebug)
        {
            Log.d(strTag, String.valueOf(strMessage));
        }
    }

    public static void Log(String strMessage)
    {
        Log("TEST", strMessage);
    }
}
