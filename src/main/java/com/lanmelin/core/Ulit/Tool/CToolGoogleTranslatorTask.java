package com.lanmelin.core.Ulit.Tool;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

//**************************************************************************************************************************
//
//
//  CToolGoogleTranslatorTask
//      Translates a text through the translation service (R.string.translate_url):
//      posts what = 1 with "RESULT" on success, what = 2 on failure.
//
//**************************************************************************************************************************

public class CToolGoogleTranslatorTask extends AsyncTask<Void, Void, String>
{
    public static final int TRANSLATE_OK    = 1;
    public static final int TRANSLATE_FAIL  = 2;

    private String  m_sTarget;
    private String  m_sSource;
    private String  m_sText;
    private String  m_sURL;
    private Handler m_pHandler;

    public static CToolGoogleTranslatorTask create(String sTarget, String sSource, String sText, Handler pHandler)
    {
        CToolGoogleTranslatorTask pTask = new CToolGoogleTranslatorTask();
        pTask.m_sTarget = sTarget;
        pTask.m_sSource = sSource;
        pTask.m_sText = sText;
        pTask.m_pHandler = pHandler;
        pTask.m_sURL = CGlobalApplication.getInstance().getString(R.string.translate_url);
        return pTask;
    }

    @Override
    protected String doInBackground(Void... pParams)
    {
        HttpURLConnection pConnection = null;
        try
        {
            String sQuery = "?source=" + URLEncoder.encode(m_sSource, "UTF-8")
                    + "&target=" + URLEncoder.encode(m_sTarget, "UTF-8")
                    + "&q=" + URLEncoder.encode(m_sText, "UTF-8");
            pConnection = (HttpURLConnection) new URL(m_sURL + sQuery).openConnection();
            if (pConnection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                return null;
            }
            InputStream pInput = pConnection.getInputStream();
            ByteArrayOutputStream pOutput = new ByteArrayOutputStream();
            byte[] pBuffer = new byte[4096];
            for (int n; (n = pInput.read(pBuffer)) != -1; )
            {
                pOutput.write(pBuffer, 0, n);
            }
            pInput.close();
            return pOutput.toString("UTF-8");
        }
        catch (Exception e)
        {
            return null;
        }
        finally
        {
            if (pConnection != null)
            {
                pConnection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String sResult)
    {
        Message pMessage = m_pHandler.obtainMessage(sResult != null ? TRANSLATE_OK : TRANSLATE_FAIL);
        if (sResult != null)
        {
            Bundle pBundle = new Bundle();
            pBundle.putString("RESULT", sResult);
            pMessage.setData(pBundle);
        }
        m_pHandler.sendMessage(pMessage);
    }
}
