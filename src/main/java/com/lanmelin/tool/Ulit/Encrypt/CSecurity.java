package com.lanmelin.tool.Ulit.Encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CSecurity
{
    // AES (16-byte key) of the text, as Base64.
    public static String encrypt(String strText, String strKey)
    {
        try
        {
            byte[] pKey = Arrays.copyOf(strKey.getBytes(StandardCharsets.UTF_8), 16);
            Cipher pCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            pCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(pKey, "AES"));
            return Base64.encodeToString(pCipher.doFinal(strText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        }
        catch (Exception e)
        {
            return "";
        }
    }
}
