package com.lanmelin.core.Ulit.Tool;

import android.content.Context;

import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.tool.Ulit.Result.CResultCountry;
import com.lanmelin.tool.Ulit.Result.CResultText;

//**************************************************************************************************************************
//
//
//  CToolCountry
//      Country flags and the cam-search country options (0 = auto: the member's country, 1 = worldwide)
//
//**************************************************************************************************************************

public class CToolCountry
{
    public static final int     SEARCH_INDEX_AUTO   = 0;
    public static final String  SEARCH_ALL          = "ALL";

    private Context m_pContext;

    public static CToolCountry create(Context pContext)
    {
        CToolCountry pToolCountry = new CToolCountry();
        pToolCountry.m_pContext = pContext;
        return pToolCountry;
    }

    // **************************************************************************************************************************
    // Public Function
    // **************************************************************************************************************************

    // Flag drawable "flag_<code>", else the placeholder flag.
    public int getCountryImage(String pCountryCode)
    {
        int nResourceID = 0;
        if (!CResultText.checkBlank(pCountryCode))
        {
            nResourceID = m_pContext.getResources().getIdentifier("flag_" + pCountryCode.toLowerCase(), "drawable", m_pContext.getPackageName());
        }
        return (nResourceID != 0) ? nResourceID : R.drawable.flag_default;
    }

    public String getSearchCountryText(int nSearchIndex)
    {
        if (nSearchIndex == SEARCH_INDEX_AUTO)
        {
            return CResultCountry.create(m_pContext).getCountryName(getMyCountryCode());
        }
        return m_pContext.getString(R.string.qt_search_world);
    }

    public boolean isMyCountry(int nSearchIndex)
    {
        return getSearchCountryCode(nSearchIndex).equalsIgnoreCase(getMyCountryCode());
    }

    // The country and group of the saved cam-search option.
    public String getSearchCountryCode()
    {
        return getSearchCountryCode(CSettingFileStory.create().getCamSearchIndex());
    }

    public String getSearchGroup()
    {
        return (CSettingFileStory.create().getCamSearchIndex() == SEARCH_INDEX_AUTO) ? "" : SEARCH_ALL;
    }

    // **************************************************************************************************************************
    // Private Function
    // **************************************************************************************************************************

    private String getSearchCountryCode(int nSearchIndex)
    {
        return (nSearchIndex == SEARCH_INDEX_AUTO) ? getMyCountryCode() : SEARCH_ALL;
    }

    private String getMyCountryCode()
    {
        return CMemberFileStory.create().getCountryCode();
    }
}
