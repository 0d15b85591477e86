package com.lanmelin.tool.Ulit.Encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class CBase64Manager
{
    public static String getBase64Encrypted(String strText)
    {
        if (strText == null) return null;   // nothing to store (e.g. no push token yet at the first start)
        return Base64.encodeToString(strText.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String getBase64Decrypted(String strText)
    {
        return new String(Base64.decode(strText, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
