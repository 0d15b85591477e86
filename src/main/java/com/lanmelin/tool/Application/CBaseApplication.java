/*
 * Application base that runs a subclass startup hook from onCreate and keeps a process-wide
 * reference to whichever Activity was last passed to setCurrentActivity.
 */
package com.lanmelin.tool.Application;

import android.app.Activity;
import android.app.Application;

public abstract class CBaseApplication extends Application {
    /**
     * volatile so that a value set on one thread is seen by readers on other threads.
     */
    private static volatile Activity m_pCurrentActivity = null;

    @Override
    public void onCreate()
    {
        super.onCreate();
        create();
    }

    protected abstract void create();

    // 현재 Activity 를 리턴한다.
    public static Activity getCurrentActivity(){
        return m_pCurrentActivity;
    }

    public static void setCurrentActivity(Activity pActivity){
        m_pCurrentActivity = pActivity;
    }
}
