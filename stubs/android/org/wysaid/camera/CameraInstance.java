// Stand-in for android-gpuimage-plus's camera holder (org.wysaid.camera.CameraInstance).
package org.wysaid.camera;

// Tracks whether the camera is open; no device is opened.
public class CameraInstance
{
    private static final CameraInstance INSTANCE = new CameraInstance();

    private boolean m_bOpened;

    public static CameraInstance getInstance() { return INSTANCE; }

    // true when this call opened the camera, false when it was open already
    public synchronized boolean tryOpenCamera()
    {
        if (m_bOpened) return false;
        m_bOpened = true;
        return true;
    }

    public synchronized void stopCamera() { m_bOpened = false; }
}
