// Stand-in for WebRTC's IceCandidate (org.webrtc): a candidate line and where it belongs.
package org.webrtc;

public class IceCandidate
{
    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sSdpMid, int nSdpMLineIndex, String sSdp)
    {
        sdpMid = sSdpMid;
        sdpMLineIndex = nSdpMLineIndex;
        sdp = sSdp;
    }

    @Override
    public String toString() { return sdpMid + ":" + sdpMLineIndex + ":" + sdp; }
}
