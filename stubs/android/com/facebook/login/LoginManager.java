// Stand-in for Facebook login (com.facebook.login.LoginManager): no network and no login screen; the account id is
// the system property facebook.user.id (set by the test or the run), and the callback gets a fresh token for it.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LoginManager
{
    public static final String USER_ID_PROPERTY = "facebook.user.id";

    private static final LoginManager INSTANCE = new LoginManager();

    private final Map<CallbackManager, FacebookCallback<LoginResult>> m_pCallbacks = new HashMap<>();

    public static LoginManager getInstance() { return INSTANCE; }

    public synchronized void registerCallback(CallbackManager pCallbackManager, FacebookCallback<LoginResult> pCallback)
    {
        m_pCallbacks.put(pCallbackManager, pCallback);
    }

    public synchronized void unregisterCallback(CallbackManager pCallbackManager)
    {
        m_pCallbacks.remove(pCallbackManager);
    }

    public void logInWithReadPermissions(Activity pActivity, final Collection<String> pPermissions)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run()
            {
                String sUserId = System.getProperty(USER_ID_PROPERTY, "").trim();
                for (FacebookCallback<LoginResult> pCallback : callbacks())
                {
                    if (sUserId.isEmpty()) { pCallback.onError(new FacebookException(USER_ID_PROPERTY + " is not set")); continue; }
                    pCallback.onSuccess(new LoginResult(new AccessToken(UUID.randomUUID().toString(), FacebookSdk.getApplicationId(), sUserId,
                            pPermissions, null, null, null, null, null, null)));
                }
            }
        });
    }

    private synchronized Collection<FacebookCallback<LoginResult>> callbacks()
    {
        return new java.util.ArrayList<>(m_pCallbacks.values());
    }
}
