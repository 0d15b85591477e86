// Stand-in for WebRTC's camera enumerator (org.webrtc.CameraEnumerator).
package org.webrtc;

public interface CameraEnumerator
{
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
