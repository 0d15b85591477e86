package com.lanmelin.core.Activity.Cam;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** android-gif-drawable's native decoder is an Android .so the test JVM can't load: no library, no file opened, a 1x1 picture. */
public final class CShadowGifNative
{
    private CShadowGifNative()
    {
    }

    @Implements(className = "pl.droidsonroids.gif.LibraryLoader", isInAndroidSdk = false)
    public static class CShadowLibraryLoader
    {
        @Implementation
        protected static void loadLibrary()
        {
        }
    }

    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
    public static class CShadowGifInfoHandle
    {
        @Implementation
        protected void __constructor__(android.content.res.AssetFileDescriptor pDescriptor)
        {
        }

        @Implementation
        protected int getWidth()
        {
            return 1;
        }

        @Implementation
        protected int getHeight()
        {
            return 1;
        }
    }
}
