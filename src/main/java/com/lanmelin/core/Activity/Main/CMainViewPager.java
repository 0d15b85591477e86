/*
 * ViewPager subclass whose single flag blocks swipe paging by touch. While the flag is set, both
 * touch handlers return false without reaching ViewPager, so drags never turn pages;
 * setCurrentItem calls still work, because only touch handling is overridden.
 */
package com.lanmelin.core.Activity.Main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.lanmelin.tool.Ulit.Result.CResultLog;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Main 에서 이용되는 ViewPager : 구현 목적 -> PageDisabled
 */
public class CMainViewPager extends ViewPager
{
    private boolean m_bScrollLock = false;

    public CMainViewPager(Context pContext, AttributeSet pAttributeSet)
    {
        super(pContext, pAttributeSet);
    }


    @Override
    public boolean onTouchEvent(MotionEvent pMotionEvent)
    {
        // When unlocked, exceptions thrown by ViewPager's touch handling are caught and logged
        // with their stack trace, and the event is reported as unhandled.
        if (!isScrollLock())
        {
            try
            {
                return super.onTouchEvent(pMotionEvent);
            }
            catch (Exception e)
            {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                pw.flush();

                CResultLog.Log("TEST", "MAIN VIEW PAGER ERROR : " + sw.toString());
            }

        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Returning false while locked leaves touches to the child views instead of letting the
        // pager take them for a drag.
        if (!isScrollLock())
        {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    /**
     * 뷰페이저 스크롤을 막고자 할 때 이 메서드를 호출
     */
    public void setScrollLock(boolean bScrollLock)
    {
        this.m_bScrollLock = bScrollLock;
    }

    /**
     * 뷰페이저 페이징 ON
     */
    public void setPagingEnabled()
    {
        setScrollLock(false);
    }

    /**
     * 뷰페이저 페이징 OFF
     */
    public void setPagingDisabled()
    {
        setScrollLock(true);
    }

    /**
     * ViewPager 스크롤 상태 값
     *
     * @return 스크롤 락 상태 값
     */
    protected boolean isScrollLock()
    {
        return m_bScrollLock;
    }
}
