// Stand-in for the app's fork of android-gpuimage-plus's CameraRecordGLSurfaceView (org.wysaid.view).
package org.wysaid.view;

import android.content.Context;
import android.util.AttributeSet;

import org.webrtc.VideoCapturer;
import org.wysaid.camera.CameraInstance;

// The camera preview that is also the WebRTC video capturer: capturing opens the camera, no frames flow.
public class CameraRecordGLSurfaceView extends CameraGLSurfaceView implements VideoCapturer
{
    public CameraRecordGLSurfaceView(Context pContext, AttributeSet pAttrs)
    {
        super(pContext, pAttrs);
    }

    public void setCampturer(boolean bCapturer) {}

    // no filter is applied by the stand-in
    public void setFilterWithConfig(String sConfig) {}

    public void setFilterIntensity(float fIntensity) {}

    @Override
    public void startCapture(int nWidth, int nHeight, int nFramerate) { openCamera(); }

    @Override
    public void stopCapture() { CameraInstance.getInstance().stopCamera(); }

    @Override
    public void dispose() {}
}
