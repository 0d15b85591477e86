package com.lanmelin.core.Activity.UserEdit;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.lanmelin.core.Activity.Main.CMainScreenTestSetup;
import com.lanmelin.core.HttpConnect.Member.CMemberUserCreateConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberUserCreateDelegate;
import com.lanmelin.core.R;
import com.lanmelin.server.CBackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the profile jobs: the stand-in backend, members created through the app's own connect class,
 * the signed-in member stored as the login stores it, taps, and the activities the app starts in turn.
 * The member signs in from the launcher; the tests then start the profile screens as the main screen's tabs do.
 */
public final class CUserEditTestHost
{
    public CBackendServer m_pServer;

    public static CUserEditTestHost start() throws Exception
    {
        CUserEditTestHost pHost = new CUserEditTestHost();
        for (int i = 0; pHost.m_pServer == null; i++)
        {
            try
            {
                pHost.m_pServer = CBackendServer.start(18080);   // the port of base_url
            }
            catch (java.net.BindException e)
            {
                if (i == 600) throw e;
                Thread.sleep(200);   // another run on this machine still holds the port
            }
        }
        return pHost;
    }

    public void stop()
    {
        CMainScreenTestSetup.stopServer(m_pServer);
    }

    public static Application app()
    {
        return RuntimeEnvironment.getApplication();
    }

    public static String appType()
    {
        return app().getString(R.string.app_type);
    }

    /** A member made through the app's sign-up call; returns the backend's login info. */
    public Map<String, String> createUser(String sNickName, String sGender) throws Exception
    {
        final Map<String, String>[] pResult = new Map[1];
        CMemberUserCreateConnect.create(app(), new IMemberUserCreateDelegate()
        {
            @Override
            public void didFinishUserCreateResult(Map<String, String> aResult)
            {
                pResult[0] = aResult;
            }

            @Override
            public void didFinishUserCreateError(int aErrorType)
            {
                fail("create " + aErrorType);
            }
        }).requestUserCreate(appType(), String.valueOf(Math.abs((long) sNickName.hashCode())), "Kakao", sNickName, sGender, "1995-01-01", "hi " + sNickName, "", "token_" + sNickName, 37.5f, 127.0f);
        waitFor(() -> pResult[0] != null);
        return pResult[0];
    }

    /** From the launcher through the Kakao sign-in of the member to the main screen (the login stores the member). */
    public static com.lanmelin.core.Activity.Main.CMainActivity signIn(Map<String, String> pInfo) throws Exception
    {
        com.lanmelin.core.Activity.Main.CMainActivity pMain = CMainScreenTestSetup.startMain(pInfo);
        idle();
        return pMain;
    }

    public static Bitmap image(int nColor)
    {
        Bitmap pBitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        pBitmap.eraseColor(nColor == 0 ? Color.RED : nColor);
        return pBitmap;
    }

    /** Runs the main looper (where the HTTP replies land) until the condition holds. */
    public static void waitFor(Callable<Boolean> pCondition) throws Exception
    {
        for (int i = 0; i < 400; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (pCondition.call()) return;
            Thread.sleep(25);
        }
        fail("timed out");
    }

    public static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(View pView)
    {
        pView.performClick();
        idle();
    }

    private static Activity m_pLast;

    /** Builds the next activity the app started if it is of the given class; null otherwise. */
    public static <T extends Activity> T startedNext(Class<T> pClass)
    {
        idle();
        Intent pIntent = shadowOf(app()).getNextStartedActivity();
        if (pIntent == null || !pClass.getName().equals(pIntent.getComponent().getClassName())) return null;
        T pActivity = Robolectric.buildActivity(pClass, pIntent).setup().get();
        idle();
        m_pLast = pActivity;
        return pActivity;
    }

    public static Activity last()
    {
        return m_pLast;
    }

    /** Builds the next activity the app started, which must be of the given class. */
    public static <T extends Activity> T next(Class<T> pClass) throws Exception
    {
        Intent pIntent = CMainScreenTestSetup.nextStarted(pClass.getName());
        T pActivity = Robolectric.buildActivity(pClass, pIntent).setup().get();
        idle();
        return pActivity;
    }
}
