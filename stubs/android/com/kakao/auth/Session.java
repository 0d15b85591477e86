// Stand-in for the Kakao SDK v1 session (com.kakao.auth.Session): opens without network.
package com.kakao.auth;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Session
{
    private static final Session CURRENT = new Session();

    private final List<ISessionCallback> m_pCallbacks = new ArrayList<>();
    private volatile String m_sAccessToken;

    public static Session getCurrentSession() { return CURRENT; }

    // No login activity is started by the stand-in, so no result is ours.
    public boolean handleActivityResult(int nRequestCode, int nResultCode, Intent pData) { return false; }

    // Opens again a session that was opened before in this process.
    public boolean checkAndImplicitOpen()
    {
        if (m_sAccessToken == null) return false;
        notifyOpened();
        return true;
    }

    // Called by the login button: the session opens with a new token.
    public void open()
    {
        m_sAccessToken = UUID.randomUUID().toString();
        notifyOpened();
    }

    public void close() { m_sAccessToken = null; }

    public synchronized void clearCallbacks() { m_pCallbacks.clear(); }

    public synchronized void addCallback(ISessionCallback pCallback) { m_pCallbacks.add(pCallback); }

    public String getAccessToken() { return m_sAccessToken; }

    public TokenInfo getTokenInfo() { return new TokenInfo(m_sAccessToken); }

    private synchronized void notifyOpened()
    {
        for (final ISessionCallback pCallback : new ArrayList<>(m_pCallbacks))
        {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() { pCallback.onSessionOpened(); }
            });
        }
    }

    public static class TokenInfo
    {
        private final String m_sAccessToken;

        TokenInfo(String sAccessToken) { m_sAccessToken = sAccessToken; }

        public String getAccessToken() { return m_sAccessToken; }
    }
}
