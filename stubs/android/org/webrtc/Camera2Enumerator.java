// Stand-in for WebRTC's Camera2Enumerator (org.webrtc): lists the CameraManager devices.
package org.webrtc;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public class Camera2Enumerator implements CameraEnumerator
{
    private final CameraManager m_pCameraManager;

    public Camera2Enumerator(Context pContext)
    {
        m_pCameraManager = (CameraManager) pContext.getSystemService(Context.CAMERA_SERVICE);
    }

    public static boolean isSupported(Context pContext)
    {
        return new Camera2Enumerator(pContext).getDeviceNames().length > 0;
    }

    @Override
    public String[] getDeviceNames()
    {
        try
        {
            return m_pCameraManager.getCameraIdList();
        }
        catch (CameraAccessException | RuntimeException e)
        {
            return new String[0];
        }
    }

    @Override
    public boolean isFrontFacing(String sDeviceName)
    {
        try
        {
            Integer nFacing = m_pCameraManager.getCameraCharacteristics(sDeviceName).get(CameraCharacteristics.LENS_FACING);
            return nFacing != null && nFacing == CameraCharacteristics.LENS_FACING_FRONT;
        }
        catch (CameraAccessException | RuntimeException e)
        {
            return false;
        }
    }

    @Override
    public CameraVideoCapturer createCapturer(String sDeviceName, CameraVideoCapturer.CameraEventsHandler pEventsHandler)
    {
        return new CameraCapturer(this, sDeviceName);
    }
}
