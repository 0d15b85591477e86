// Stand-in for WebRTC's video capturer (org.webrtc.VideoCapturer); the stand-in capturers deliver no frames.
package org.webrtc;

public interface VideoCapturer
{
    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();
}
