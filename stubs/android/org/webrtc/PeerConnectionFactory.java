// Stand-in for WebRTC's PeerConnectionFactory (org.webrtc): makes the stand-in connections, streams and tracks.
package org.webrtc;

import java.util.List;

public class PeerConnectionFactory
{
    public PeerConnection createPeerConnection(List<PeerConnection.IceServer> pIceServers, PeerConnection.Observer pObserver)
    {
        return new PeerConnection(pObserver);
    }

    public MediaStream createLocalMediaStream(String sLabel) { return new MediaStream(); }

    public VideoSource createVideoSource(VideoCapturer pCapturer) { return new VideoSource(); }

    public AudioSource createAudioSource() { return new AudioSource(); }

    public VideoTrack createVideoTrack(String sId, VideoSource pSource) { return new VideoTrack(sId); }

    public AudioTrack createAudioTrack(String sId, AudioSource pSource) { return new AudioTrack(sId); }
}
