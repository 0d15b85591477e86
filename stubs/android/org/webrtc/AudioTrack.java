// Stand-in for WebRTC's AudioTrack (org.webrtc): no sound.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack
{
    AudioTrack(String sId) { super(sId); }
}
