package com.lanmelin.core.Activity.Main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import com.lanmelin.core.Activity.Intro.CIntroActivity;
import com.lanmelin.core.Activity.UserEdit.UserLogin.CUserLoginActivity;
import com.lanmelin.core.HttpConnect.Member.CMemberUserCreateConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberUserCreateDelegate;
import com.lanmelin.core.R;
import com.lanmelin.server.CBackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Shared setup of the main-screen tests: the stand-in backend, users made through its sign-up call, and the main
 * screen reached from the launcher by a Kakao sign-in of one of them.
 */
public final class CMainScreenTestSetup
{
    private static final String KAKAO_USER_ID = "kakao.user.id";   // the Kakao stand-in's signed-in account

    private CMainScreenTestSetup()
    {
    }

    /** The stand-in backend on the port of base_url (waits while another run on this machine holds it). */
    public static CBackendServer startServer() throws Exception
    {
        int nPort = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
        for (int i = 0; ; i++)
        {
            try
            {
                return CBackendServer.start(nPort);
            }
            catch (BindException e)
            {
                if (i == 1200) throw e;
                Thread.sleep(100);
            }
        }
    }

    public static void stopServer(CBackendServer pServer)
    {
        pServer.stop();
        System.clearProperty(KAKAO_USER_ID);
    }

    /** A Kakao account (numeric id made from the nick name) signed up through the backend's sign-up call. */
    public static Map<String, String> createUser(String sNickName, String sGender, String sRecommender) throws Exception
    {
        final Map<String, String> pUser = new HashMap<>();
        CMemberUserCreateConnect.create(RuntimeEnvironment.getApplication(), new IMemberUserCreateDelegate()
        {
            @Override
            public void didFinishUserCreateResult(Map<String, String> aResult)
            {
                pUser.putAll(aResult);
            }

            @Override
            public void didFinishUserCreateError(int aErrorType)
            {
            }
        }).requestUserCreate("1", String.valueOf(Math.abs((long) sNickName.hashCode())), "Kakao", sNickName, sGender, "1990-00-00", "", sRecommender, "token_" + sNickName, 37.5f, 127.0f);
        waitFor(() -> !pUser.isEmpty());
        return pUser;
    }

    /** From the launcher (permissions granted) through the Kakao sign-in of the user to the main screen. */
    public static CMainActivity startMain(Map<String, String> pUser) throws Exception
    {
        Application pApp = RuntimeEnvironment.getApplication();
        System.setProperty(KAKAO_USER_ID, pUser.get("login_id"));
        shadowOf(pApp).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager pLocationManager = (LocationManager) pApp.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(pLocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(pLocationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        Robolectric.buildActivity(CIntroActivity.class).setup();
        startNext(CUserLoginActivity.class).findViewById(R.id.login_kakao_button).performClick();
        return startNext(CMainActivity.class);
    }

    /** The next started activity of the given class name (others, such as the loading popup, are passed over). */
    public static Intent nextStarted(String sClassName) throws Exception
    {
        Application pApp = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 200; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Intent pIntent = shadowOf(pApp).getNextStartedActivity();
            if (pIntent == null)
            {
                Thread.sleep(25);
            }
            else if (pIntent.getComponent() != null && pIntent.getComponent().getClassName().equals(sClassName))
            {
                return pIntent;
            }
        }
        throw new AssertionError(sClassName + " was not started");
    }

    public static <T extends Activity> T startNext(Class<T> pClass) throws Exception
    {
        return Robolectric.buildActivity(pClass, nextStarted(pClass.getName())).setup().get();
    }

    /** Runs the main looper until the condition holds (the HTTP calls answer on their own threads). */
    public static void waitFor(Callable<Boolean> pCondition) throws Exception
    {
        for (int i = 0; i < 250; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (pCondition.call())
            {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", pCondition.call());
    }
}
