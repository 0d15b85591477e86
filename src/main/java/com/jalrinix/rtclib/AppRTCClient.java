package com.jalrinix.rtclib;

import android.content.Context;
import android.view.View;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DataChannel;
import org.webrtc.FileVideoCapturer;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoRenderer;

public class AppRTCClient implements PeerConnectionClient.PeerConnectionEvents, SocketIORTCClient.MessageEvents {
    private enum CONNECTION_STATE {
        UNAVAILABLE, DISCONNECTED, CONNECTING, CONNECTED;
    }
    public enum CONNECTION_ERROR {TIME_OUT, PEER_BUSY, PEER_UNAVAILABLE, CONNECTION_NOT_READY, LIBRARY_ERROR };

    public interface PeerConnectionEvents {
        void onPeerConnected(String peer);
        void onPeerConnectionError(CONNECTION_ERROR error, String message);
        void onPeerDisconnected();
        void onDataReceived(ByteBuffer buffer, boolean binary);
    }

    private CONNECTION_STATE connection_state;
    private PeerConnectionClient peerConnectionClient = null;
    private ProxyRenderer remoteProxyRenderer = null;
    private ProxyRenderer localProxyRenderer = null;
    private AppRTCAudioManager audioManager = null;
    private List<VideoRenderer.Callbacks> remoteRenderers = null;
    private VideoFileRenderer videoFileRenderer;
    private SocketIORTCClient socketIORTCClient;
    private PeerConnectionClient.PeerConnectionParameters peerConnectionParameters;
    private PeerConnectionEvents connectionEvents;
    private Timer inviteTimer = new Timer();
    private boolean keepConnectionReady = false;
    private boolean peerDisconnectSent = false;
    private VideoCapturer _videoCapturer;

    public void initialize(Context appContext)
    {
        connection_state = CONNECTION_STATE.UNAVAILABLE;

        remoteProxyRenderer = new ProxyRenderer(false);
        localProxyRenderer = new ProxyRenderer(true);
        remoteRenderers = new ArrayList<VideoRenderer.Callbacks>();
        peerConnectionClient = new PeerConnectionClient();
        socketIORTCClient = SocketIORTCClient.getInstance();
        socketIORTCClient.setEvents(this);

        if (Settings.SAVE_REMOTE_VIDEO_TO_FILE != null) {
            int videoOutWidth = Settings.SAVE_REMOTE_VIDEO_TO_FILE_WIDTH;
            int videoOutHeight = Settings.SAVE_REMOTE_VIDEO_TO_FILE_HEIGHT;
            try {
                videoFileRenderer = new VideoFileRenderer(
                    Settings.SAVE_REMOTE_VIDEO_TO_FILE, videoOutWidth, videoOutHeight, peerConnectionClient.getRenderContext());
                remoteRenderers.add(videoFileRenderer);
            } catch (IOException e) {
                throw new RuntimeException(
                    "Failed to open video file for output: " + Settings.SAVE_REMOTE_VIDEO_TO_FILE, e);
            }
        }
        PeerConnectionClient.DataChannelParameters dataChannelParameters = null;
        if (Settings.DataChannel.ENABLED) {
            dataChannelParameters = new PeerConnectionClient.DataChannelParameters(Settings.DataChannel.ORDERED,
                Settings.DataChannel.MAX_RETRANSMITS_MS, Settings.DataChannel.MAX_RETRANSMITS,
                    Settings.DataChannel.SUB_PROTOCOL, Settings.DataChannel.NEGOTIATED, Settings.DataChannel.ID);
        }
        peerConnectionParameters =
            new PeerConnectionClient.PeerConnectionParameters(Settings.Video.ENABLED, Settings.TRACING, Settings.Video.WIDTH, Settings.Video.HEIGHT, Settings.Video.FPS, Settings.Video.BITRATE,
                Settings.Video.VIDEO_CODEC, Settings.Video.HWCODEC_ENABLED, Settings.Video.FLEXFEC_ENABLED, Settings.Audio.BITRATE, Settings.Audio.AUDO_CODEC, !Settings.Audio.ENABLED, Settings.Audio.AECDUMP_ENABLED,
                 Settings.Audio.OPENSLES_ENABLED, Settings.Audio.DISABLE_BUILT_IN_AEC, Settings.Audio.DISABLE_BUILT_IN_AGC, Settings.Audio.DISABLE_BUILT_IN_NS, Settings.Audio.ENABLE_LEVEL_CONTROL,
                 Settings.Audio.DISABLE_WEBRTC_AGC_AND_HPF, dataChannelParameters);

        peerConnectionClient.createPeerConnectionFactory(appContext, peerConnectionParameters, this);
    }

    public void setConnectionEvent(PeerConnectionEvents connectionEvent){
        connectionEvents = connectionEvent;
    }

    private RenderFrameEvent renderEvents;
    public void setRenderFrameEvent(RenderFrameEvent renderFrameEvent){
        renderEvents = renderFrameEvent;
    }

    public void setRenderer(SurfaceViewRenderer renderView, boolean isPip){
        if (isPip){
            pipRenderer = renderView;
            pipRenderer.init(peerConnectionClient.getRenderContext(), null);
            remoteProxyRenderer.setTarget(pipRenderer);
            remoteRenderers.remove(remoteProxyRenderer);
            remoteRenderers.add(remoteProxyRenderer);
        }
        else{
            fullscreenRenderer = renderView;
            fullscreenRenderer.init(peerConnectionClient.getRenderContext(), null);
            localProxyRenderer.setTarget(fullscreenRenderer);
        }
    }

    public void setRenderTarget(SurfaceViewRenderer renderView, boolean isPip){
        if (isPip){
            pipRenderer = renderView;
            remoteProxyRenderer.setTarget(pipRenderer);
        }
        else{
            fullscreenRenderer = renderView;
            localProxyRenderer.setTarget(fullscreenRenderer);
        }
    }

    public void releaseRenderer(SurfaceViewRenderer renderView){
        if (fullscreenRenderer == renderView) {
            fullscreenRenderer.release();
            fullscreenRenderer = null;
        }
        else if (pipRenderer == renderView) {
            pipRenderer.release();
            pipRenderer = null;
        }
    }

    public void setVideoCapturer(VideoCapturer videoCapturer)
    {
        _videoCapturer = videoCapturer;
    }

    public void dispose() {
        CancelInviteTimer();
        socketIORTCClient.unregisterMessageEvents();

        remoteProxyRenderer.setTarget(null);
        localProxyRenderer.setTarget(null);
        remoteProxyRenderer = null;
        localProxyRenderer = null;
        remoteRenderers.clear();
        remoteRenderers = null;
        if (fullscreenRenderer != null ) fullscreenRenderer = null;
        if (pipRenderer != null) pipRenderer = null;

        if (videoFileRenderer != null) {
            videoFileRenderer.release();
            videoFileRenderer = null;
        }
        if (audioManager != null) {
            audioManager.stop();
            audioManager = null;
        }
        if (peerConnectionClient != null) {
            peerConnectionClient.dispose();
            peerConnectionClient = null;
        }
        socketIORTCClient = null;
    }

    public void invitePeer(String peerName, int inviteTimeoutMs){
        if (peerConnectionClient != null && connection_state == CONNECTION_STATE.DISCONNECTED) {
            connection_state = CONNECTION_STATE.CONNECTING;

            socketIORTCClient.setInitiator(true);
            socketIORTCClient.setPeer(peerName);
            peerConnectionClient.createOffer();

            try {
                inviteTimer = new Timer();
                inviteTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        disconnect();
                        connectionEvents.onPeerConnectionError(CONNECTION_ERROR.TIME_OUT, "TIME_OUT");
                    }
                }, inviteTimeoutMs);
            }
            catch (Exception e){}
        }
        else{
            connectionEvents.onPeerConnectionError(CONNECTION_ERROR.PEER_UNAVAILABLE, "CONNECTION_NOT_READY");
        }
    }

    public boolean sendData(ByteBuffer buffer, boolean binary) {
        if (peerConnectionClient != null && connection_state == CONNECTION_STATE.CONNECTED) {
            DataChannel.Buffer buffer1 = new DataChannel.Buffer(buffer, binary);
            return peerConnectionClient.sendData(buffer1);
        }
        else{
            return false;
        }
    }

    public void disconnect(){
        CancelInviteTimer();
        if (connection_state == CONNECTION_STATE.CONNECTED) socketIORTCClient.sendMessageClose(socketIORTCClient.getPeer());
        if (connection_state != CONNECTION_STATE.UNAVAILABLE){
            connection_state = CONNECTION_STATE.UNAVAILABLE;
            if (peerConnectionClient != null) peerConnectionClient.close(false);
        }
    }

    public void clear(){
        connection_state = CONNECTION_STATE.UNAVAILABLE;
        if (peerConnectionClient != null) peerConnectionClient.close(true);
    }

    public void setCameraSourceFilter(CameraSourceFilter onCameraSourceFilter){
        if (peerConnectionClient != null) peerConnectionClient.setCameraSourceFilter(onCameraSourceFilter);
    }

    public void setLocalAudioMute(boolean localAudioMute){
        if (peerConnectionClient != null) peerConnectionClient.setAudioEnabled(!localAudioMute);
    }

    public void startMediaCapture(Context appContext) {
        startMediaCapture(appContext, null);
    }

    public void startMediaCapture(Context appContext, CameraSourceFilter onCameraSourceFilter){
        audioManager = AppRTCAudioManager.create(appContext);
        audioManager.start(new AppRTCAudioManager.AudioManagerEvents() {
            // This method will be called each time the number of available audio
            // devices has changed.
            @Override
            public void onAudioDeviceChanged(
                AppRTCAudioManager.AudioDevice audioDevice, Set<AppRTCAudioManager.AudioDevice> availableAudioDevices) {
                onAudioManagerDevicesChanged(audioDevice, availableAudioDevices);
            }
        });

        VideoCapturer videoCapturer = _videoCapturer;
        if (videoCapturer == null){
            videoCapturer = peerConnectionParameters.videoCallEnabled ? createVideoCapturer(appContext) : null;
        }

        peerConnectionClient.startMediaCapture(localProxyRenderer, remoteRenderers, videoCapturer, onCameraSourceFilter);
    }

    public boolean startPeerConnection(boolean keepConnectionReady) {
        if (socketIORTCClient.getIceServers() == null) return false;

        this.keepConnectionReady = keepConnectionReady;
        peerConnectionClient.createPeerConnection(socketIORTCClient.getIceServers());
        return true;
    }

    public void switchCamera(){
        if (peerConnectionClient != null) peerConnectionClient.switchCamera();
    }

    public void stopVideoSource() {
        if (peerConnectionClient != null) peerConnectionClient.stopVideoSource();
    }

    public void startVideoSource(){
        if (peerConnectionClient != null) peerConnectionClient.startVideoSource();
    }

    private boolean useCamera2(Context appContext) {
        return Camera2Enumerator.isSupported(appContext) && Settings.USE_CAMERA2;
    }

    private boolean captureToTexture() {
        return Settings.CAPTURETOTEXTURE_ENABLED;
    }

    private VideoCapturer createCameraCapturer(CameraEnumerator enumerator){
        final String[] deviceNames = enumerator.getDeviceNames();

        // First, try to find front facing camera
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                CameraVideoCapturer capturer = enumerator.createCapturer(deviceName, null);
                if (capturer != null) return capturer;
            }
        }

        // Front facing camera not found, try something else
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                CameraVideoCapturer capturer = enumerator.createCapturer(deviceName, null);
                if (capturer != null) return capturer;
            }
        }
        return null;
    }

    public VideoCapturer createVideoCapturer(Context appContext) {
        final VideoCapturer videoCapturer;
        String videoFileAsCamera = Settings.VIDEO_FILE_AS_CAMERA;
        if (videoFileAsCamera != null) {
            try {
                videoCapturer = new FileVideoCapturer(videoFileAsCamera);
            } catch (IOException e) {
                return null;
            }
        } else if (useCamera2(appContext)) {
            videoCapturer = createCameraCapturer(new Camera2Enumerator(appContext));
        } else {
            videoCapturer = createCameraCapturer(new Camera1Enumerator(captureToTexture()));
        }
        if (videoCapturer == null) {
            return null;
        }
        return videoCapturer;
    }

    @Override
    public void onOffer(final String peer, final SessionDescription sdp) {
        switch (connection_state){
            case UNAVAILABLE:
                socketIORTCClient.sendAnswerUnavailable(peer);
                break;
            case DISCONNECTED:
                connection_state = CONNECTION_STATE.CONNECTING;
                socketIORTCClient.setInitiator(false);
                socketIORTCClient.setPeer(peer);
                onRemoteDescription(sdp);
                break;
            case CONNECTED:
                socketIORTCClient.sendAnswerPeerBusy(peer);
                break;
            case CONNECTING:
                socketIORTCClient.sendAnswerPeerBusy(peer);
            default:
                break;
        }
    }

    @Override
    public void onAnswer(final String peer, final SessionDescription sdp) {
        switch (connection_state){
            case UNAVAILABLE:
                socketIORTCClient.sendAnswerUnavailable(peer);
                break;
            case DISCONNECTED:
                connection_state = CONNECTION_STATE.CONNECTING;
                CancelInviteTimer();
                onRemoteDescription(sdp);
                break;
            case CONNECTED:
                socketIORTCClient.sendAnswerPeerBusy(peer);
                break;
            case CONNECTING:
                CancelInviteTimer();
                onRemoteDescription(sdp);
                break;
            default:
                break;
        }
    }

    private void CancelInviteTimer(){
        if(inviteTimer != null){
            inviteTimer.cancel();
            inviteTimer = null;
        }
    }

    @Override
    public void onRemoteCandidate(final IceCandidate candidate) {
        if(peerConnectionClient != null) peerConnectionClient.addRemoteIceCandidate(candidate);
    }

    @Override
    public void onRemoteIceCandidatesRemoved(final IceCandidate[] candidates) {
        if(peerConnectionClient != null) peerConnectionClient.removeRemoteIceCandidates(candidates);
    }

    @Override
    public void onRemoteError(String message) {
        CancelInviteTimer();
        connection_state = CONNECTION_STATE.DISCONNECTED;

        if (message.equals("PEER_BUSY")){
            connectionEvents.onPeerConnectionError(CONNECTION_ERROR.PEER_BUSY, message);
        }
        else if (message.equals("PEER_UNAVAILABLE")){
            connectionEvents.onPeerConnectionError(CONNECTION_ERROR.PEER_UNAVAILABLE, message);
        }
        else{
            connectionEvents.onPeerConnectionError(CONNECTION_ERROR.LIBRARY_ERROR, message);
        }
    }

    @Override
    public void onRemoteClosedEvent() {
        if (peerConnectionClient != null) {
            peerConnectionClient.close(false);
        }
    }

    @Override
    public void onLocalDescription(final SessionDescription sdp) {
        if (socketIORTCClient.isInitiator()){
            socketIORTCClient.sendOfferSdp(sdp);
        }
        else {
            socketIORTCClient.sendAnswerSdp(sdp);
        }
        if (peerConnectionParameters.videoMaxBitrate > 0) {
            peerConnectionClient.setVideoMaxBitrate(peerConnectionParameters.videoMaxBitrate);
        }
    }

    public void onRemoteDescription(final SessionDescription sdp) {
        if (peerConnectionClient != null) {
            peerConnectionClient.setRemoteDescription(sdp);
            if (!socketIORTCClient.isInitiator()) {
                peerConnectionClient.createAnswer();
            }
        }
    }

    @Override
    public void onIceCandidate(final IceCandidate candidate) {
        socketIORTCClient.sendLocalIceCandidate(candidate);
    }

    @Override
    public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
        socketIORTCClient.sendLocalIceCandidateRemovals(candidates);
    }

    @Override
    public void onIceConnected() {
        connection_state = CONNECTION_STATE.CONNECTED;
        connectionEvents.onPeerConnected(socketIORTCClient.getPeer());
    }

    @Override
    public void onIceDisconnected() {
        disconnect();
    }

    @Override
    public void onPeerConnectionStatsReady(final StatsReport[] reports) {
    }

    @Override
    public void onPeerConnectionError(final String description) {
        connectionEvents.onPeerConnectionError(CONNECTION_ERROR.LIBRARY_ERROR, description);
    }

    @Override
    public void onPeerConnectionCreated(){
        connection_state = CONNECTION_STATE.DISCONNECTED;
        peerDisconnectSent = false;
    }

    @Override
    public void onPeerConnectionClosed() {
        connection_state = CONNECTION_STATE.UNAVAILABLE;

        if (!peerDisconnectSent) {
            peerDisconnectSent = true;
            connectionEvents.onPeerDisconnected();
        }

        if(keepConnectionReady){
            peerConnectionClient.createPeerConnection(socketIORTCClient.getIceServers());
        }
    }

    @Override
    public void onDataChannelMessage(DataChannel.Buffer buffer) {
        connectionEvents.onDataReceived(buffer.data, buffer.binary);
    }

    public interface RenderFrameEvent {
        public void onRenderFrame(VideoRenderer.I420Frame i420Frame, boolean isLocal);
    }

    private class ProxyRenderer implements VideoRenderer.Callbacks {
        private VideoRenderer.Callbacks target;
        private boolean isLocal;

        public ProxyRenderer(boolean isLocal){
            this.isLocal = isLocal;
        }

        synchronized public void renderFrame(VideoRenderer.I420Frame frame) {
            if (target == null) {
                VideoRenderer.renderFrameDone(frame);
                return;
            }

            if (renderEvents != null) renderEvents.onRenderFrame(frame, isLocal);

            target.renderFrame(frame);
        }

        synchronized public void setTarget(VideoRenderer.Callbacks target) {
            this.target = target;
        }
    }

    private boolean isSwappedFeeds = true;
    private SurfaceViewRenderer pipRenderer;
    private SurfaceViewRenderer fullscreenRenderer;

    public void setSwappedFeeds(boolean isSwappedFeeds) {
        if (this.isSwappedFeeds == isSwappedFeeds) return;

        this.isSwappedFeeds = isSwappedFeeds;
        if (isSwappedFeeds) {
            pipRenderer.setVisibility(View.INVISIBLE);
            fullscreenRenderer.setMirror(true);
            pipRenderer.setMirror(false);
            localProxyRenderer.setTarget(fullscreenRenderer);
            remoteProxyRenderer.setTarget(pipRenderer);
        } else {
            pipRenderer.setVisibility(View.VISIBLE);
            fullscreenRenderer.setMirror(false);
            pipRenderer.setMirror(true);
            localProxyRenderer.setTarget(pipRenderer);
            remoteProxyRenderer.setTarget(fullscreenRenderer);
        }
    }

    // Audio device changes are not handled.
    private void onAudioManagerDevicesChanged(AppRTCAudioManager.AudioDevice device, Set<AppRTCAudioManager.AudioDevice> availableDevices) {
    }

}
