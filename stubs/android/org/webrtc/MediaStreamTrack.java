// Stand-in for WebRTC's MediaStreamTrack (org.webrtc): an id and an enabled flag; no media.
package org.webrtc;

public class MediaStreamTrack
{
    final String m_sId;
    private volatile boolean m_bEnabled = true;

    MediaStreamTrack(String sId) { m_sId = sId; }

    public boolean enabled() { return m_bEnabled; }

    public boolean setEnabled(boolean bEnable)
    {
        m_bEnabled = bEnable;
        return true;
    }
}
