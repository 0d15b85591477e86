package com.lanmelin.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.lanmelin.server.CBackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn -B -q test -Dtest=CAppRunner): the host's part only. Starts the stand-in backend,
 * grants the permissions the launcher asks for (location on, as on a phone), builds the launcher and every activity
 * it starts in turn, then prints the screen reached and saves it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CAppRunner
{
    @Test
    public void run() throws Exception
    {
        CBackendServer pServer = CAppHost.startBackend();   // on 18080, the port of base_url
        try
        {
            Application pApp = RuntimeEnvironment.getApplication();
            Activity pActivity = CAppHost.startLauncher(true);   // permissions granted, location on, as on a phone
            Activity pScreen = pActivity;
            for (int i = 0; i < 20; i++)
            {
                shadowOf(Looper.getMainLooper()).idle();
                Intent pNext = shadowOf(pApp).getNextStartedActivity();
                if (pNext == null) pNext = shadowOf(pActivity).getNextStartedActivity();
                if (pNext == null) break;
                pActivity = Robolectric.buildActivity(Class.forName(pNext.getComponent().getClassName()).asSubclass(Activity.class), pNext).setup().get();
                if (!pActivity.isFinishing()) pScreen = pActivity;
            }

            View pRoot = pScreen.getWindow().getDecorView();
            System.out.println("Screen: " + pScreen.getClass().getName());
            printTexts(pRoot);

            Bitmap pBitmap = Bitmap.createBitmap(pRoot.getWidth() > 0 ? pRoot.getWidth() : 1, pRoot.getHeight() > 0 ? pRoot.getHeight() : 1, Bitmap.Config.ARGB_8888);
            pRoot.draw(new android.graphics.Canvas(pBitmap));
            File pFile = new File("target/screen.png");
            try (FileOutputStream pOut = new FileOutputStream(pFile))
            {
                pBitmap.compress(Bitmap.CompressFormat.PNG, 100, pOut);
            }
            System.out.println("Saved: " + pFile.getAbsolutePath());
        }
        finally
        {
            pServer.stop();
        }
    }

    private static void printTexts(View pView)
    {
        if (pView.getVisibility() != View.VISIBLE) return;
        if (pView instanceof TextView && ((TextView) pView).getText().length() > 0)
        {
            System.out.println("  " + pView.getClass().getSimpleName() + ": " + ((TextView) pView).getText());
        }
        if (pView instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) printTexts(((ViewGroup) pView).getChildAt(i));
        }
    }
}
