package com.lanmelin.core.Ulit.Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** The cam-search country options (0 = the member's own country, 1 = worldwide) and the flag of a country. */
@RunWith(RobolectricTestRunner.class)
public class CToolCountryTest
{
    private Context m_pContext;

    @Before
    public void setUp()
    {
        m_pContext = RuntimeEnvironment.getApplication();
        CMemberFileStory.init(m_pContext);
        CSettingFileStory.init(m_pContext);
        CMemberFileStory.create().setCountryCode("KR");
    }

    @Test
    public void autoSearchesTheMembersCountryForFree()
    {
        CSettingFileStory.create().setCamSearchIndex(0);
        CToolCountry pCountry = CToolCountry.create(m_pContext);
        assertEquals("KR", pCountry.getSearchCountryCode());
        assertEquals("", pCountry.getSearchGroup());
        assertTrue(pCountry.isMyCountry(0));
        assertEquals(new Locale("", "KR").getDisplayCountry(m_pContext.getResources().getConfiguration().locale),
                pCountry.getSearchCountryText(0));
    }

    @Test
    public void worldwideSearchesEveryCountry()
    {
        CSettingFileStory.create().setCamSearchIndex(1);
        CToolCountry pCountry = CToolCountry.create(m_pContext);
        assertEquals("ALL", pCountry.getSearchCountryCode());
        assertEquals("ALL", pCountry.getSearchGroup());
        assertFalse(pCountry.isMyCountry(1));
        assertEquals(m_pContext.getString(R.string.qt_search_world), pCountry.getSearchCountryText(1));
    }

    @Test
    public void everyCountryCodeHasAFlagToShow()
    {
        CToolCountry pCountry = CToolCountry.create(m_pContext);
        assertNotNull(m_pContext.getDrawable(pCountry.getCountryImage("KR")));
        assertNotNull(m_pContext.getDrawable(pCountry.getCountryImage("")));
    }
}
