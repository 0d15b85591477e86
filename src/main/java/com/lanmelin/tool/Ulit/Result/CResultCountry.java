package com.lanmelin.tool.Ulit.Result;

import android.content.Context;

import java.util.Locale;

public class CResultCountry
{
    private Context m_pContext;

    public static CResultCountry create(Context pContext)
    {
        CResultCountry pResultCountry = new CResultCountry();
        pResultCountry.m_pContext = pContext;
        return pResultCountry;
    }

    // Language code of the device, e.g. "ko", "en".
    public String getCountryLanguage()
    {
        return m_pContext.getResources().getConfiguration().locale.getLanguage();
    }

    // Display name of an ISO country code, e.g. "KR" -> "South Korea".
    public String getCountryName(String strCountryCode)
    {
        return new Locale("", strCountryCode).getDisplayCountry(m_pContext.getResources().getConfiguration().locale);
    }
}
