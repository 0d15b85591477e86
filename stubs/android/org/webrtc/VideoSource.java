// Stand-in for WebRTC's VideoSource (org.webrtc): the capturer a video track is made from.
package org.webrtc;

public class VideoSource
{
    VideoSource() {}
}
