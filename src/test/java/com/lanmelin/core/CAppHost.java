package com.lanmelin.core;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.lanmelin.core.Activity.Intro.CIntroActivity;
import com.lanmelin.server.CBackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the host does for the job tests: backend up, launcher built, started activities built in turn. */
final class CAppHost
{
    static final String APP_TYPE = "1";   // R.string.app_type

    private CAppHost()
    {
    }

    static CBackendServer startBackend() throws Exception
    {
        for (int i = 0; ; i++)
        {
            try
            {
                return CBackendServer.start(18080);   // the port of base_url
            }
            catch (java.net.BindException e)
            {
                if (i == 1200) throw e;   // another run on this machine holds the port: wait for it
                Thread.sleep(100);
            }
        }
    }

    static Application app()
    {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher, as the phone starts it; bGrant: the user allows camera, microphone and location. */
    static Activity startLauncher(boolean bGrant)
    {
        if (bGrant)
        {
            shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        LocationManager pLocationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(pLocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(pLocationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return Robolectric.buildActivity(CIntroActivity.class).setup().get();
    }

    /** Waits (main looper and the backend's replies) until an activity of class c is started; null if none comes. */
    static Intent waitStarted(Class<? extends Activity> c) throws InterruptedException
    {
        for (int i = 0; i < 200; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent pIntent = shadowOf(app()).getNextStartedActivity(); pIntent != null; pIntent = shadowOf(app()).getNextStartedActivity())
            {
                if (pIntent.getComponent() != null && pIntent.getComponent().getClassName().equals(c.getName())) return pIntent;
            }
            Thread.sleep(25);
        }
        return null;
    }

    /** Builds the started activity of class c, as the system would. */
    static <T extends Activity> T open(Class<T> c) throws InterruptedException
    {
        Intent pIntent = waitStarted(c);
        assertNotNull(c.getSimpleName() + " was not started", pIntent);
        return Robolectric.buildActivity(c, pIntent).setup().get();
    }

    /** Idles until the condition holds (backend replies arrive on other threads). */
    static boolean waitFor(java.util.concurrent.Callable<Boolean> pCondition) throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (pCondition.call()) return true;
            Thread.sleep(25);
        }
        return false;
    }
}
