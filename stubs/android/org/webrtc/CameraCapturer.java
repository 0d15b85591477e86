// Stand-in for WebRTC's camera capturers (org.webrtc Camera1/Camera2 capturer): no frames are captured.
package org.webrtc;

import java.util.Arrays;

// Keeps the chosen device and switches between the enumerated ones.
class CameraCapturer implements CameraVideoCapturer
{
    private final CameraEnumerator m_pEnumerator;
    private String m_sDeviceName;

    CameraCapturer(CameraEnumerator pEnumerator, String sDeviceName)
    {
        m_pEnumerator = pEnumerator;
        m_sDeviceName = sDeviceName;
    }

    @Override
    public void switchCamera(CameraSwitchHandler pHandler)
    {
        String[] pNames = m_pEnumerator.getDeviceNames();
        if (pNames.length < 2)
        {
            if (pHandler != null) pHandler.onCameraSwitchError("No camera to switch to.");
            return;
        }
        m_sDeviceName = pNames[(Arrays.asList(pNames).indexOf(m_sDeviceName) + 1) % pNames.length];
        if (pHandler != null) pHandler.onCameraSwitchDone(m_pEnumerator.isFrontFacing(m_sDeviceName));
    }

    @Override
    public void startCapture(int nWidth, int nHeight, int nFramerate) {}

    @Override
    public void stopCapture() {}

    @Override
    public void dispose() {}
}
