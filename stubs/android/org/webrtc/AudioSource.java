// Stand-in for WebRTC's AudioSource (org.webrtc): the microphone source of an audio track; no sound.
package org.webrtc;

public class AudioSource
{
    AudioSource() {}
}
