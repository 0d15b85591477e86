// Stand-in for WebRTC's StatsReport (org.webrtc): the stand-in gathers no statistics.
package org.webrtc;

public class StatsReport
{
    private StatsReport() {}
}
