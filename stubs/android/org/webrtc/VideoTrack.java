// Stand-in for WebRTC's pre-M72 VideoTrack (org.webrtc): holds its renderers; no frames reach them.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoTrack extends MediaStreamTrack
{
    private final List<VideoRenderer> m_pRenderers = new CopyOnWriteArrayList<>();

    VideoTrack(String sId) { super(sId); }

    public void addRenderer(VideoRenderer pRenderer) { m_pRenderers.add(pRenderer); }

    public void removeRenderer(VideoRenderer pRenderer) { m_pRenderers.remove(pRenderer); }
}
