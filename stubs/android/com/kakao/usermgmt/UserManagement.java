// Stand-in for the Kakao SDK v1 user API (com.kakao.usermgmt.UserManagement): no network.
package com.kakao.usermgmt;

import android.os.Handler;
import android.os.Looper;

import com.kakao.auth.ApiResponseCallback;
import com.kakao.auth.Session;
import com.kakao.network.ErrorResult;
import com.kakao.usermgmt.callback.MeV2ResponseCallback;
import com.kakao.usermgmt.response.MeV2Response;

import java.util.Map;

// The user id is the system property kakao.user.id, set by the test or the run.
public class UserManagement
{
    public static final String USER_ID_PROPERTY = "kakao.user.id";

    // the code the SDK gives when it cannot reach the server
    private static final int CLIENT_ERROR_CODE = -777;

    private static final UserManagement INSTANCE = new UserManagement();

    public static UserManagement getInstance() { return INSTANCE; }

    public void me(final MeV2ResponseCallback pCallback)
    {
        post(new Runnable() {
            @Override
            public void run()
            {
                if (Session.getCurrentSession().getAccessToken() == null) { pCallback.onSessionClosed(new ErrorResult(-401, "session closed")); return; }
                Long nId = getUserId();
                if (nId == null) { pCallback.onFailure(new ErrorResult(CLIENT_ERROR_CODE, USER_ID_PROPERTY + " is not set")); return; }
                pCallback.onSuccess(new MeV2Response(nId));
            }
        });
    }

    public void requestSignup(final ApiResponseCallback<Long> pCallback, Map<String, String> pProperties)
    {
        post(new Runnable() {
            @Override
            public void run()
            {
                if (Session.getCurrentSession().getAccessToken() == null) { pCallback.onSessionClosed(new ErrorResult(-401, "session closed")); return; }
                Long nId = getUserId();
                if (nId == null) { pCallback.onFailure(new ErrorResult(CLIENT_ERROR_CODE, USER_ID_PROPERTY + " is not set")); return; }
                pCallback.onSuccess(nId);
            }
        });
    }

    public void requestLogout(final ApiResponseCallback<Long> pCallback)
    {
        Session.getCurrentSession().close();
        if (pCallback != null)
        {
            post(new Runnable() {
                @Override
                public void run() { pCallback.onSuccess(getUserId()); }
            });
        }
    }

    private static Long getUserId()
    {
        try
        {
            return Long.valueOf(System.getProperty(USER_ID_PROPERTY, "").trim());
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }

    private static void post(Runnable pRunnable) { new Handler(Looper.getMainLooper()).post(pRunnable); }
}
