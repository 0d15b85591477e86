package com.jalrinix.rtclib;

// A per-frame hook on the camera source, handed to PeerConnectionClient with the capturer.
public interface CameraSourceFilter {
}
