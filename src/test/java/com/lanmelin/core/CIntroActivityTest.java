package com.lanmelin.core;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import com.karumi.dexter.DexterActivity;
import com.lanmelin.core.Activity.UserEdit.UserLogin.CUserLoginActivity;
import com.lanmelin.core.Popup.Choice.CChoicePopup;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The launcher asks for camera, microphone and location; granted -> login screen, denied -> choice popup. */
@RunWith(RobolectricTestRunner.class)
public class CIntroActivityTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();

    @After
    public void tearDown()
    {
        m_pHost.m_pServer.stop();
    }

    @Test
    public void grantedPermissionsOpenTheLoginScreen() throws Exception
    {
        CAppHost.startLauncher(true);

        CUserLoginActivity pLogin = CAppHost.open(CUserLoginActivity.class);
        assertEquals(View.VISIBLE, pLogin.findViewById(R.id.login_layout).getVisibility());
    }

    @Test
    public void deniedPermissionsOpenTheChoicePopup() throws Exception
    {
        CAppHost.startLauncher(false);

        // the user denies every permission in the system dialog
        Activity pDexter = CAppHost.open(DexterActivity.class);
        String[] pAsked = { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION };
        int[] pDenied = { PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED };
        pDexter.onRequestPermissionsResult(org.robolectric.Shadows.shadowOf(pDexter).getLastRequestedPermission().requestCode, pAsked, pDenied);

        assertNotNull(CAppHost.waitStarted(CChoicePopup.class));
    }
}
