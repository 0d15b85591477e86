// Stand-in for android-gpuimage-plus's native filter library (org.wysaid.nativePort.CGENativeLibrary).
package org.wysaid.nativePort;

import android.graphics.Bitmap;

// The stand-in views apply no filter, so no image is ever loaded.
public class CGENativeLibrary
{
    public interface LoadImageCallback
    {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    public static void setLoadImageCallback(LoadImageCallback pCallback, Object pArg) {}
}
