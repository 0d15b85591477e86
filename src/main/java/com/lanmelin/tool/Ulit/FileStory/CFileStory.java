/*
 * Stores typed settings in a SharedPreferences file named by each subclass's getFileName(), and
 * reads raw text resources. All access goes through one static Context, so setContext must run
 * before any other call. Strings pass through CBase64Manager both when written and when read.
 * Values written with setString should therefore be read only with getString.
 */
package com.lanmelin.tool.Ulit.FileStory;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanmelin.tool.Ulit.Encrypt.CBase64Manager;
import com.lanmelin.tool.Ulit.Result.CResultText;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** 파일을 가져오거나 저장한다.
 * */
public abstract class CFileStory {
    private static final String UTF8 = "utf-8";
    /**
     * Shared by all subclasses, and null until setContext runs.
     */
    private static Context m_pContext;

    protected static void setContext(Context pContext){m_pContext = pContext;}
    /**
     * Each setter opens a new editor, and commit() writes synchronously before returning.
     */
    protected void setBoolean(String sKey, boolean bVal){this.getEditor().putBoolean(sKey,bVal).commit();}
    protected void setInt(String sKey, int nVal){this.getEditor().putInt(sKey,nVal).commit();}
    protected void setFloat(String sKey, float fVal){this.getEditor().putFloat(sKey,fVal).commit();}
    protected void setString(String sKey, String sVal)
    {
        this.getEditor().putString(sKey, CBase64Manager.getBase64Encrypted(sVal)).commit();
    }

    protected abstract String getFileName();
    protected Context getContext(){return m_pContext;}

    protected SharedPreferences getSharedPreferences(){
        return getContext().getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
    }

    protected SharedPreferences.Editor getEditor(){return this.getSharedPreferences().edit();}

    /**
     * An unset key reads back as 0, so it cannot be told apart from a stored 0. getFloat and
     * isBoolean behave the same way with 0.0 and false.
     */
    protected int getInt(String sKey){return this.getSharedPreferences().getInt(sKey, 0);}

    protected float getFloat(String sKey){return this.getSharedPreferences().getFloat(sKey, (float) 0.0);}

    protected String getString(String sKey)
    {
        String sResult = "";
        String sVal = null;
        try{
            sVal = this.getSharedPreferences().getString(sKey,"");
        }
        catch (NullPointerException pE){

        }

        // If the lookup throws a NullPointerException, sVal stays null. A value is decoded only
        // when checkBlank does not flag it; otherwise an empty string is returned.
        if(false == CResultText.checkBlank(sVal)){
            sResult = CBase64Manager.getBase64Decrypted(sVal);
        }

        return sResult;
    }

    public String getFileText(int nRawTextNum)
    {
        InputStream inputStream = this.getContext().getResources().openRawResource(nRawTextNum);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        String sReData = null;

        try {
            // Reads the resource byte by byte into memory and decodes it as UTF-8 only at the end,
            // so multi-byte characters are never split. An IOException leaves the result null.
            int i = inputStream.read();

            while (i != -1)
            {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
            sReData = new String(byteArrayOutputStream.toByteArray(), UTF8);
            inputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return sReData;

    }

    protected boolean isBoolean(String sKey){return this.getSharedPreferences().getBoolean(sKey, false);}

    protected void removeKey(String sKey){this.getEditor().remove(sKey).commit();}

    protected void removeAll(){this.getEditor().clear().commit();}
}
