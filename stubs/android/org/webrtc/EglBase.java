// Stand-in for WebRTC's EglBase (org.webrtc): a render context handle with no EGL behind it.
package org.webrtc;

public class EglBase
{
    public interface Context
    {
    }

    private final Context m_pContext = new Context() {};

    private EglBase() {}

    public static EglBase create() { return new EglBase(); }

    public Context getEglBaseContext() { return m_pContext; }

    public void release() {}
}
