package com.lanmelin.tool.Ulit.Result;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CResultFile
{
    // Saves the picture as a PNG in the app's files and returns its path ("" on failure).
    public static String requestSaveBitmap(Context pContext, Bitmap pBitmap)
    {
        File pFile = new File(pContext.getFilesDir(), "picture_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream pStream = new FileOutputStream(pFile))
        {
            pBitmap.compress(Bitmap.CompressFormat.PNG, 100, pStream);
            return pFile.getAbsolutePath();
        }
        catch (IOException e)
        {
            return "";
        }
    }
}
