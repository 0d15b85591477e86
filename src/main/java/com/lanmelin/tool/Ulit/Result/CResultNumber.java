package com.lanmelin.tool.Ulit.Result;

import java.text.DecimalFormat;

public class CResultNumber
{
    // Thousands-separated text: 1000 -> "1,000".
    public static String getNumber(int nNumber)
    {
        return new DecimalFormat("#,##0").format(nNumber);
    }

    public static String getNumber(String strNumber)
    {
        return getNumber(CResultText.getNumber(strNumber));
    }
}
