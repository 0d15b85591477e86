package com.lanmelin.core.Ulit.FileStory;

import android.content.Context;

import com.lanmelin.tool.Ulit.FileStory.CFileStory;

/** The server user id of the last sign-in, kept apart from the member data. */
public class CUserSecurePreferences extends CFileStory
{
    public static CUserSecurePreferences create(Context pContext)
    {
        setContext(pContext);
        return new CUserSecurePreferences();
    }

    @Override
    protected String getFileName()
    {
        return "user_secure";
    }

    public String getUserID() { return getString("user_id"); }
    public void setUserID(String strUserID) { setString("user_id", strUserID); }
}
