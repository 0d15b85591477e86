// Stand-in for WebRTC's MediaStream (org.webrtc): its audio and video tracks.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaStream
{
    public final List<AudioTrack> audioTracks = new ArrayList<>();
    public final List<VideoTrack> videoTracks = new ArrayList<>();

    MediaStream() {}

    public boolean addTrack(AudioTrack pTrack) { return audioTracks.add(pTrack); }

    public boolean addTrack(VideoTrack pTrack) { return videoTracks.add(pTrack); }

    // The stream as the remote side sees it: tracks of the same ids.
    MediaStream copy()
    {
        MediaStream pCopy = new MediaStream();
        for (AudioTrack pTrack : audioTracks) pCopy.addTrack(new AudioTrack(pTrack.m_sId));
        for (VideoTrack pTrack : videoTracks) pCopy.addTrack(new VideoTrack(pTrack.m_sId));
        return pCopy;
    }
}
