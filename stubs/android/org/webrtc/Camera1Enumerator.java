// Stand-in for WebRTC's Camera1Enumerator (org.webrtc): lists the android.hardware.Camera devices.
package org.webrtc;

import android.hardware.Camera;

public class Camera1Enumerator implements CameraEnumerator
{
    public Camera1Enumerator(boolean bCaptureToTexture) {}

    @Override
    public String[] getDeviceNames()
    {
        String[] pNames = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < pNames.length; i++) pNames[i] = String.valueOf(i);
        return pNames;
    }

    @Override
    public boolean isFrontFacing(String sDeviceName)
    {
        Camera.CameraInfo pInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(Integer.parseInt(sDeviceName), pInfo);
        return pInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public CameraVideoCapturer createCapturer(String sDeviceName, CameraVideoCapturer.CameraEventsHandler pEventsHandler)
    {
        return new CameraCapturer(this, sDeviceName);
    }
}
