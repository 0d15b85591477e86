/*
 * ViewPager whose touch handling can be switched off. While m_bLocked is set, both intercept and
 * touch events return false, so the pager neither swipes nor claims gestures and the events stay
 * with the child views. The flag is private and changes only through setLocked and toggleLock.
 */
package com.lanmelin.core.Activity.Photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CPhotoInfoViewPager extends ViewPager
{
    //변수
    private boolean m_bLocked;

    /////////////////////////////////////////////////////////
    //생성자
    /////////////////////////////////////////////////////////
    public CPhotoInfoViewPager(Context context)
    {
        this(context, null);
    }

    public CPhotoInfoViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        m_bLocked = false;
    }

    /////////////////////////////////////////////////////////
    //콜백 함수
    /////////////////////////////////////////////////////////
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (!m_bLocked)
        {
            try
            {
                // An IllegalArgumentException thrown by the base intercept logic is logged and
                // treated as not intercepting, so the gesture stays with the child view instead of
                // ending the app.
                return super.onInterceptTouchEvent(event);
            }
            catch (IllegalArgumentException p_exception)
            {
                p_exception.printStackTrace();
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!m_bLocked)
            return super.onTouchEvent(event);

        return false;
    }

    /////////////////////////////////////////////////////////
    //접근자 함수
    /////////////////////////////////////////////////////////
    public void toggleLock()
    {
        m_bLocked = !m_bLocked;
    }

    public void setLocked(boolean p_bLocked)
    {
        m_bLocked = p_bLocked;
    }

    public boolean isLocked()
    {
        return m_bLocked;
    }
}
