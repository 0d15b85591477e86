// Stand-in for android-gpuimage-plus's camera preview (org.wysaid.view.CameraGLSurfaceView).
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.wysaid.camera.CameraInstance;

// A plain surface view: no frames are drawn and a shot is a blank bitmap of the view's size.
public class CameraGLSurfaceView extends SurfaceView
{
    public interface OnCreateCallback
    {
        void createOver(boolean success);
    }

    public interface TakePictureCallback
    {
        void takePictureOK(Bitmap bmp);
    }

    public interface ReleaseOKCallback
    {
        void releaseOK();
    }

    private OnCreateCallback m_pOnCreateCallback;

    public CameraGLSurfaceView(Context pContext, AttributeSet pAttrs)
    {
        super(pContext, pAttrs);
    }

    public void presetCameraForward(boolean bFront) {}

    public void setFitFullView(boolean bFit) {}

    public void setOnCreateCallback(OnCreateCallback pCallback) { m_pOnCreateCallback = pCallback; }

    public void onResume() { openCamera(); }

    public void onPause() { CameraInstance.getInstance().stopCamera(); }

    public void resumePreview() { openCamera(); }

    public void stopPreview() {}

    public void release(final ReleaseOKCallback pCallback)
    {
        CameraInstance.getInstance().stopCamera();
        if (pCallback != null) runOnMain(new Runnable() {
            @Override
            public void run() { pCallback.releaseOK(); }
        });
    }

    public void takeShot(TakePictureCallback pCallback) { shot(pCallback); }

    public void takePicture(TakePictureCallback pCallback, Camera.ShutterCallback pShutterCallback, String sConfig, float fIntensity, boolean bFrontMirror)
    {
        shot(pCallback);
    }

    // Opens the camera if it is closed, then tells the create callback.
    protected void openCamera()
    {
        final OnCreateCallback pCallback = m_pOnCreateCallback;
        if (CameraInstance.getInstance().tryOpenCamera() && pCallback != null) runOnMain(new Runnable() {
            @Override
            public void run() { pCallback.createOver(true); }
        });
    }

    private void shot(final TakePictureCallback pCallback)
    {
        final Bitmap pBitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        runOnMain(new Runnable() {
            @Override
            public void run() { pCallback.takePictureOK(pBitmap); }
        });
    }

    private static void runOnMain(Runnable pRunnable) { new Handler(Looper.getMainLooper()).post(pRunnable); }
}
