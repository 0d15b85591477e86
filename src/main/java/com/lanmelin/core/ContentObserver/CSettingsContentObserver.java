/*
 * A content observer that, on every change notification, reads the current voice-call stream
 * volume and forwards it to each registered listener. Listeners live in one static list shared by
 * all instances and created lazily, so they are added and removed through the static methods and
 * stay registered until removed. Each observer instance keeps only a Context, which it uses to
 * reach the AudioManager.
 */
package com.lanmelin.core.ContentObserver;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class CSettingsContentObserver extends ContentObserver
{
    public interface ISettingContentObserverDelegate
    {
        void didTouchSoundVolume(int a_iVolume);
    }

    private Context m_pContext;

    /**
     * Static, so one list serves the whole process and outlives any single observer instance.
     */
    private static List<ISettingContentObserverDelegate> m_pDelegateList;
    private static List<ISettingContentObserverDelegate> getDelegateList()
    {
        // Created on first access by any of the static or instance methods.
        if(null == m_pDelegateList)
        {
            m_pDelegateList = new ArrayList<>();
        }

        return m_pDelegateList;
    }



    // Standard
    public CSettingsContentObserver(Handler handler, Context a_pContext)
    {
        super(handler);
        setContext(a_pContext);
    }

    
    @Override
    public boolean deliverSelfNotifications()
    {
        return super.deliverSelfNotifications();
    }

    @Override
    public void onChange(boolean selfChange)
    {
        super.onChange( selfChange );

        // The volume is read whatever the change was; e.g. if the stream is at 5, every delegate
        // gets 5 even when the notification concerned another setting.
        int iCurrentVolume = ( (AudioManager) getContext().getSystemService( Context.AUDIO_SERVICE ) ).getStreamVolume( AudioManager.STREAM_VOICE_CALL );

        resultVolume( iCurrentVolume );
    }


    // Get Context
    private Context getContext()
    {
        return m_pContext;
    }

    // Set Context
    private void setContext(Context a_pContext)
    {
        m_pContext = a_pContext;
    }


    // Result Volume
    private void resultVolume(int a_iVolume)
    {
        // Delegates are called in the order they were added.
        for(ISettingContentObserverDelegate iDelegate : getDelegateList())
        {
            iDelegate.didTouchSoundVolume(a_iVolume);
        }
    }

    // Add SettingContentObserver Delegate
    public static void addSettingContentObserverDelegate(ISettingContentObserverDelegate a_pDelegate)
    {
        // Both branches add only when the delegate is absent (an empty list cannot contain it), so
        // each delegate appears at most once.
        if(0 >= getDelegateList().size())
        {
            getDelegateList().add(a_pDelegate);
        }
        else
        {
            if(false == getDelegateList().contains(a_pDelegate))
            {
                getDelegateList().add(a_pDelegate);
            }
        }
    }

    // Remove SettingContentObserver Delegate
    public static void removeSettingContentObserverDelegate(ISettingContentObserverDelegate a_pDelegate)
    {
        // Removing a delegate that was never added leaves the list unchanged.
        getDelegateList().remove(a_pDelegate);
    }

}
