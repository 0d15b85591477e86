package com.lanmelin.tool.Ulit.Color;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class CColorEdit
{
    public static int getColor(Context pContext, int nColorResID)
    {
        return ContextCompat.getColor(pContext, nColorResID);
    }
}
