package com.lanmelin.core.Activity.Help;

import static com.lanmelin.core.CAppHost.open;
import static com.lanmelin.core.CAppHost.screenText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lanmelin.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The help pages page through to the last one, whose button ends the help. */
@RunWith(RobolectricTestRunner.class)
public class CHelpJobTest
{
    private final Application m_pApp = RuntimeEnvironment.getApplication();
    private int m_nFinished;

    @Test
    public void helpPagesPageThroughToTheLast() throws Exception
    {
        CHelpActivity.start(m_pApp, () -> m_nFinished++);
        CHelpActivity pScreen = open(CHelpActivity.class);
        ViewPager pPager = pScreen.findViewById(R.id.help_view_pager);
        View pFinish = pScreen.findViewById(R.id.help_finish_button);
        assertEquals(4, pPager.getAdapter().getCount());   // three help pages and the last one
        assertTrue(screenText(pPager).contains(m_pApp.getString(R.string.cm_help_page_01_title_text)));

        for (int i = 1; i < 4; i++)
        {
            pPager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            if (i < 3) assertEquals(View.GONE, pFinish.getVisibility());
        }
        assertTrue(screenText(pPager).contains(m_pApp.getString(R.string.cm_help_page_03_title_text)));
        assertEquals(View.VISIBLE, pFinish.getVisibility());
        pFinish.performClick();
        assertEquals(1, m_nFinished);
        assertTrue(pScreen.isFinishing());
    }
}
