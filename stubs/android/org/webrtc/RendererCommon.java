// Stand-in for WebRTC's RendererCommon (org.webrtc): the renderer types that are named.
package org.webrtc;

public class RendererCommon
{
    public enum ScalingType
    {
        SCALE_ASPECT_FILL
    }

    public interface RendererEvents
    {
    }

    private RendererCommon() {}
}
