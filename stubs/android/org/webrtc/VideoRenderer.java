// Stand-in for WebRTC's pre-M72 VideoRenderer (org.webrtc): wraps the callbacks a video track draws into.
package org.webrtc;

public class VideoRenderer
{
    public interface Callbacks
    {
        void renderFrame(I420Frame frame);
    }

    // The stand-in has no frames to hand out.
    public static class I420Frame
    {
        private I420Frame() {}
    }

    final Callbacks m_pCallbacks;

    public VideoRenderer(Callbacks pCallbacks) { m_pCallbacks = pCallbacks; }

    public static void renderFrameDone(I420Frame frame) {}
}
