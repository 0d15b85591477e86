package com.jalrinix.rtclib;

import android.content.Context;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

import java.util.List;

// One peer connection at a time over one factory: local camera and microphone tracks, the remote video to the
// remote renderers, and a data channel for the app's messages.
public class PeerConnectionClient {
    private static final String VIDEO_TRACK_ID = "ARDAMSv0";
    private static final String AUDIO_TRACK_ID = "ARDAMSa0";

    public static class DataChannelParameters {
        public final boolean ordered;
        public final int maxRetransmitTimeMs;
        public final int maxRetransmits;
        public final String protocol;
        public final boolean negotiated;
        public final int id;

        public DataChannelParameters(boolean ordered, int maxRetransmitTimeMs, int maxRetransmits, String protocol, boolean negotiated, int id) {
            this.ordered = ordered;
            this.maxRetransmitTimeMs = maxRetransmitTimeMs;
            this.maxRetransmits = maxRetransmits;
            this.protocol = protocol;
            this.negotiated = negotiated;
            this.id = id;
        }
    }

    public static class PeerConnectionParameters {
        public final boolean videoCallEnabled;
        public final int videoWidth;
        public final int videoHeight;
        public final int videoFps;
        public final int videoMaxBitrate;
        public final DataChannelParameters dataChannelParameters;

        public PeerConnectionParameters(boolean videoCallEnabled, boolean tracing, int videoWidth, int videoHeight, int videoFps,
                int videoMaxBitrate, String videoCodec, boolean videoCodecHwAcceleration, boolean videoFlexfecEnabled,
                int audioStartBitrate, String audioCodec, boolean noAudioProcessing, boolean aecDump, boolean useOpenSLES,
                boolean disableBuiltInAEC, boolean disableBuiltInAGC, boolean disableBuiltInNS, boolean enableLevelControl,
                boolean disableWebRtcAGCAndHPF, DataChannelParameters dataChannelParameters) {
            this.videoCallEnabled = videoCallEnabled;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.videoFps = videoFps;
            this.videoMaxBitrate = videoMaxBitrate;
            this.dataChannelParameters = dataChannelParameters;
        }
    }

    public interface PeerConnectionEvents {
        void onLocalDescription(SessionDescription sdp);
        void onIceCandidate(IceCandidate candidate);
        void onIceCandidatesRemoved(IceCandidate[] candidates);
        void onIceConnected();
        void onIceDisconnected();
        void onPeerConnectionClosed();
        void onPeerConnectionCreated();
        void onPeerConnectionStatsReady(StatsReport[] reports);
        void onPeerConnectionError(String description);
        void onDataChannelMessage(DataChannel.Buffer buffer);
    }

    private final EglBase rootEglBase = EglBase.create();
    private PeerConnectionFactory factory;
    private PeerConnectionParameters peerConnectionParameters;
    private PeerConnectionEvents events;
    private PeerConnection peerConnection;
    private DataChannel dataChannel;
    private VideoCapturer videoCapturer;
    private CameraSourceFilter cameraSourceFilter;
    private VideoTrack localVideoTrack;
    private AudioTrack localAudioTrack;
    private List<VideoRenderer.Callbacks> remoteRenders;
    private boolean enableAudio = true;
    private boolean videoCapturerStopped = true;

    public EglBase.Context getRenderContext() {
        return rootEglBase.getEglBaseContext();
    }

    public void createPeerConnectionFactory(Context context, PeerConnectionParameters peerConnectionParameters, PeerConnectionEvents events) {
        this.peerConnectionParameters = peerConnectionParameters;
        this.events = events;
        factory = new PeerConnectionFactory();
    }

    public void startMediaCapture(VideoRenderer.Callbacks localRender, List<VideoRenderer.Callbacks> remoteRenders,
            VideoCapturer videoCapturer, CameraSourceFilter cameraSourceFilter) {
        this.remoteRenders = remoteRenders;
        this.cameraSourceFilter = cameraSourceFilter;
        if (peerConnectionParameters.videoCallEnabled && videoCapturer != null) {
            this.videoCapturer = videoCapturer;
            VideoSource videoSource = factory.createVideoSource(videoCapturer);
            startVideoSource();
            localVideoTrack = factory.createVideoTrack(VIDEO_TRACK_ID, videoSource);
            localVideoTrack.addRenderer(new VideoRenderer(localRender));
        }
        AudioSource audioSource = factory.createAudioSource();
        localAudioTrack = factory.createAudioTrack(AUDIO_TRACK_ID, audioSource);
        localAudioTrack.setEnabled(enableAudio);
    }

    public void createPeerConnection(List<PeerConnection.IceServer> iceServers) {
        if (factory == null) return;
        peerConnection = factory.createPeerConnection(iceServers, new PCObserver());
        DataChannelParameters dataChannelParameters = peerConnectionParameters.dataChannelParameters;
        if (dataChannelParameters != null) {
            DataChannel.Init init = new DataChannel.Init();
            init.ordered = dataChannelParameters.ordered;
            init.maxRetransmitTimeMs = dataChannelParameters.maxRetransmitTimeMs;
            init.maxRetransmits = dataChannelParameters.maxRetransmits;
            init.protocol = dataChannelParameters.protocol;
            init.negotiated = dataChannelParameters.negotiated;
            init.id = dataChannelParameters.id;
            dataChannel = peerConnection.createDataChannel("ApprtcDemo data", init);
        }
        MediaStream mediaStream = factory.createLocalMediaStream("ARDAMS");
        if (localVideoTrack != null) mediaStream.addTrack(localVideoTrack);
        if (localAudioTrack != null) mediaStream.addTrack(localAudioTrack);
        peerConnection.addStream(mediaStream);
        events.onPeerConnectionCreated();
    }

    public void createOffer() {
        if (peerConnection != null) peerConnection.createOffer(new LocalSdpObserver(peerConnection));
    }

    public void createAnswer() {
        if (peerConnection != null) peerConnection.createAnswer(new LocalSdpObserver(peerConnection));
    }

    public void setRemoteDescription(SessionDescription sdp) {
        if (peerConnection != null) peerConnection.setRemoteDescription(new RemoteSdpObserver(), sdp);
    }

    public void addRemoteIceCandidate(IceCandidate candidate) {
        if (peerConnection != null) peerConnection.addIceCandidate(candidate);
    }

    public void removeRemoteIceCandidates(IceCandidate[] candidates) {
        if (peerConnection != null) peerConnection.removeIceCandidates(candidates);
    }

    public boolean sendData(DataChannel.Buffer buffer) {
        return dataChannel != null && dataChannel.send(buffer);
    }

    // Closes the current peer connection; a final close also stops the capture and reports nothing,
    // a plain one reports onPeerConnectionClosed so that a new connection can be made.
    public void close(boolean isFinal) {
        if (dataChannel != null) {
            dataChannel.dispose();
            dataChannel = null;
        }
        if (peerConnection != null) {
            peerConnection.dispose();
            peerConnection = null;
        }
        if (isFinal) stopVideoSource();
        else events.onPeerConnectionClosed();
    }

    public void dispose() {
        close(true);
        if (videoCapturer != null) {
            videoCapturer.dispose();
            videoCapturer = null;
        }
        factory = null;
        rootEglBase.release();
    }

    public void setAudioEnabled(boolean enable) {
        enableAudio = enable;
        if (localAudioTrack != null) localAudioTrack.setEnabled(enableAudio);
    }

    // the stand-in media has no RTP senders to limit
    public void setVideoMaxBitrate(Integer maxBitrateKbps) {
    }

    public void setCameraSourceFilter(CameraSourceFilter cameraSourceFilter) {
        this.cameraSourceFilter = cameraSourceFilter;
    }

    public void switchCamera() {
        if (videoCapturer instanceof CameraVideoCapturer) ((CameraVideoCapturer) videoCapturer).switchCamera(null);
    }

    public void stopVideoSource() {
        if (videoCapturer != null && !videoCapturerStopped) {
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            videoCapturerStopped = true;
        }
    }

    public void startVideoSource() {
        if (videoCapturer != null && videoCapturerStopped) {
            videoCapturer.startCapture(peerConnectionParameters.videoWidth, peerConnectionParameters.videoHeight, peerConnectionParameters.videoFps);
            videoCapturerStopped = false;
        }
    }

    private class PCObserver implements PeerConnection.Observer {
        @Override
        public void onIceCandidate(IceCandidate candidate) {
            events.onIceCandidate(candidate);
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
            if (newState == PeerConnection.IceConnectionState.CONNECTED) events.onIceConnected();
            else if (newState == PeerConnection.IceConnectionState.DISCONNECTED) events.onIceDisconnected();
        }

        @Override
        public void onAddStream(MediaStream stream) {
            if (stream.videoTracks.size() != 1 || remoteRenders == null) return;
            VideoTrack remoteVideoTrack = stream.videoTracks.get(0);
            for (VideoRenderer.Callbacks remoteRender : remoteRenders) remoteVideoTrack.addRenderer(new VideoRenderer(remoteRender));
        }

        @Override
        public void onDataChannel(DataChannel dc) {
            dc.registerObserver(new DataChannel.Observer() {
                @Override
                public void onStateChange() {
                }

                @Override
                public void onMessage(DataChannel.Buffer buffer) {
                    events.onDataChannelMessage(buffer);
                }
            });
        }
    }

    // Sets a created offer or answer as the local description and hands it out for signalling.
    private class LocalSdpObserver extends RemoteSdpObserver {
        private final PeerConnection connection;
        private SessionDescription localSdp;

        LocalSdpObserver(PeerConnection connection) {
            this.connection = connection;
        }

        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            localSdp = sdp;
            connection.setLocalDescription(this, sdp);
        }

        @Override
        public void onSetSuccess() {
            events.onLocalDescription(localSdp);
        }
    }

    private class RemoteSdpObserver implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
            events.onPeerConnectionError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            events.onPeerConnectionError("setSDP error: " + error);
        }
    }
}
