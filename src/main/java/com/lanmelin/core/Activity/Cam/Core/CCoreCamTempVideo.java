/*
 * Runs one side of a video chat: it drives a WebRTC client for signaling, media and a data
 * channel, and passes connection callbacks to the owning activity on the UI thread. Outgoing chat
 * messages, heart animations, face-presence flags and the device language are sent as UTF-8 JSON
 * with a "type" field, and received JSON is dispatched on that field to the message view. Local
 * snapshots go either to requestAttacking or to face detection, chosen by the shot type stored
 * just before the snapshot is taken. init must run first, because the WebRTC setup reads the two
 * views it stores.
 */
package com.lanmelin.core.Activity.Cam.Core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import com.jalrinix.rtclib.AppRTCClient;
import com.jalrinix.rtclib.SocketIORTCClient;
import com.lanmelin.core.Activity.Cam.FaceDetector.CSafeFaceDetector;
import com.lanmelin.core.Activity.Cam.View.Video.CRemoteVideoView;
import com.lanmelin.core.R;
import com.lanmelin.tool.Ulit.JSON.CJSONData;
import com.lanmelin.tool.Ulit.Result.CResultLog;
import com.lanmelin.tool.Ulit.Result.CResultText;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Locale;

import org.webrtc.EglRenderer;
import org.wysaid.camera.CameraInstance;
import org.wysaid.view.CameraGLSurfaceView;
import org.wysaid.view.CameraRecordGLSurfaceView;

public class CCoreCamTempVideo extends CCoreCamTemp implements SocketIORTCClient.ConnectionEvents, AppRTCClient.PeerConnectionEvents, EglRenderer.FrameListener, CameraGLSurfaceView.TakePictureCallback {
    /**
     * The invite timeout, 1000 * 8 = 8000, that requestCamConnect passes to invitePeer.
     */
    private static final int CAM_TIME_OUT = 1000 * 8;

    /**
     * Chooses what takePictureOK does with a local snapshot: ATTACKING forwards the bitmap to
     * requestAttacking, and VIDEO_FILTER runs face detection and sends the result to the peer.
     */
    public enum E_TAKE_SHOT_EVENT{ATTACKING, VIDEO_FILTER}

    private String m_pConnectID;
    private String m_pParticipantID;
    private AppRTCClient m_pAppRTCClient;
    private Detector<Face> m_pSafeDetector;
    private SparseArray<Face> m_pFaceList;
    /**
     * Written by takeShotEvent just before the snapshot is requested and read in takePictureOK, so
     * a second takeShotEvent before the callback arrives changes how the first snapshot is
     * handled.
     */
    private E_TAKE_SHOT_EVENT m_eTakeShotType;
    private CameraRecordGLSurfaceView m_pLocalVideoView;
    private CRemoteVideoView m_pRemoteVideoView;
    /**
     * Values of the JSON "type" field on the data channel, used both when sending and when
     * matching received messages.
     */
    private static final String TYPE_FACE                   = "FACE";
    private static final String TYPE_MESSAGE                = "MESSAGE";
    private static final String TYPE_HEART                  = "HEART";
    private static final String TYPE_COUNTRY                = "COUNTRY";

    // Internal indices for received data channel message types
    private static final int TYPE_EVENT_COUNTRY             = 0;
    /**
     * getMessageData maps each received type string to one of these indices, and any other string
     * keeps -1, so the message is ignored.
     */
    private static final int TYPE_EVENT_MESSAGE             = 1;
    private static final int TYPE_EVENT_HEART               = 2;
    private static final int TYPE_EVENT_FACE                = 3;

    private E_TAKE_SHOT_EVENT getTakeShotType() {
        return m_eTakeShotType;
    }

    private void setTakeShotType(E_TAKE_SHOT_EVENT pValue) {
        m_eTakeShotType = pValue;
    }

    protected CCoreCamTempVideo(CCoreCamActivity pCoreCamActivity){
        super(pCoreCamActivity);
    }

    /**
     * The views are stored before initWebRTC because that method passes them to the client as
     * capturer and renderer.
     */
    public void init(CameraRecordGLSurfaceView pLocalVideoView, CRemoteVideoView pRemoteVideoView){
        setLocalVideoView(pLocalVideoView);
        setRemoteVideoView(pRemoteVideoView);
        initWebRTC();
    }

    /**
     * Registers for connection events, then wires the local camera view as capturer and the remote
     * view as renderer, starting capture before the peer connection. Then it builds the face
     * detector used for VIDEO_FILTER shots, with tracking off and all landmarks on, wrapped in
     * CSafeFaceDetector.
     */
    public void initWebRTC(){
        getAppRTCClient().setConnectionEvent(this);
        getAppRTCClient().setVideoCapturer(getLocalVideoView());
        getAppRTCClient().setRenderer(getRemoteVideoView(), true);
        getAppRTCClient().startMediaCapture(getContext());
        getAppRTCClient().startPeerConnection(true );
        FaceDetector pDetector = new FaceDetector.Builder(getContext()).setTrackingEnabled(false).setLandmarkType(FaceDetector.ALL_LANDMARKS).build();
        setSafeDetector(new CSafeFaceDetector(pDetector));
    }

    public String getConnectID(){
        return m_pConnectID;
    }

    public String getParticipantID(){
        return m_pParticipantID;
    }


    /**
     * Builds a peer ID from a numeric type padded to two digits and a key: "3" and "abc" give
     * "03_abc", and "123" gives "123_abc" with no truncation. A non-numeric type throws
     * NumberFormatException from Integer.valueOf.
     */
    private String getPeerID(String pType, String pKey){
        return String.format(Locale.US, "%02d", Integer.valueOf(pType)) + "_" + pKey;
    }

    private Detector<Face> getSafeDetector(){
        return m_pSafeDetector;
    }

    private SparseArray<Face> getFaceList(){
        return m_pFaceList;
    }

    /**
     * Creates and initializes the client on first use, so every caller shares one instance until
     * dispose.
     */
    public AppRTCClient getAppRTCClient(){
        if(m_pAppRTCClient == null) {
            m_pAppRTCClient = new AppRTCClient();
            m_pAppRTCClient.initialize(getContext());
        }
        return m_pAppRTCClient;
    }

    public CameraRecordGLSurfaceView getLocalVideoView() {
        return m_pLocalVideoView;
    }

    public CRemoteVideoView getRemoteVideoView() {
        return m_pRemoteVideoView;
    }

    /**
     * Returns the UTF-8 bytes of the JSON; UTF-8 is required on every Java platform, so the catch
     * branch, which leaves the result null, is not expected to run.
     */
    private ByteBuffer getSenderData(String pJson){
        ByteBuffer pBuffer = null;
        try {
            pBuffer = ByteBuffer.wrap(pJson.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException pException) {
            pException.printStackTrace();
        }
        return pBuffer;
    }

    private Runnable getLoginEvent(){
        return new Runnable() {
            @Override
            public void run() {
                getCoreCamActivity().requestWebRTCLogin();
            }
        };
    }

    private Runnable getLogoutEvent(){
        return new Runnable() {
            @Override
            public void run() {
                getCoreCamActivity().requestWebRTCLogout();
            }
        };
    }


    private Runnable getLoginDisconnect(){
        return new Runnable() {
            @Override
            public void run() {
                getCoreCamActivity().requestWebRTCDisconnect();
            }
        };
    }

    private Runnable getRequestWebRTCToken(){
        return new Runnable() {
            @Override
            public void run() {
                getCoreCamActivity().getTempConnect().requestWebRTCToken();
            }
        };
    }


    private Runnable getPeerConnectEvent(){
        return new Runnable() {
            @Override
            public void run() {
                getCoreCamActivity().getTempConnect().requestUserInfoData(getParticipantID());
                getCoreCamActivity().requestCamConnect();

            }
        };
    }

    private Runnable getPeerDisconnectedEvent(){
        return new Runnable() {
            @Override
            public void run() {
                getCoreCamActivity().requestCamDisconnected();
            }
        };
    }

    /**
     * A timeout event goes to the handler only outside user search mode. TIME_OUT keeps the
     * connection and any other error disconnects, but the network error toast is shown in every
     * case.
     */
    private Runnable getPeerConnectionError(AppRTCClient.CONNECTION_ERROR pError){
        return new Runnable() {
            @Override
            public void run() {
                if(getCoreCamActivity().isUserSearchMode() == false)getCoreCamActivity().getTempHandler().requestDealTimeoutEvent();
                switch (pError){
                    case  TIME_OUT:
                        break;


                    default:
                        disconnect();
                        break;
                }
                getCoreCamActivity().showToastMessage(getContext().getString(R.string.qt_error_network));
            }
        };
    }
    
    /**
     * The JSON is parsed by the caller; this only reads its fields on the UI thread. A HEART
     * message plays the multi animation when "mode" is true and the single one otherwise. A
     * COUNTRY message passes its "mode" string, a language code, to setCountryCode.
     */
    private Runnable getMessageData(CJSONData pJSONData){
        return new Runnable() {
            @Override
            public void run() {
                String pType = pJSONData.getString("type");
                int nTypes = -1;
                switch (pType) {
                    case TYPE_MESSAGE: nTypes = TYPE_EVENT_MESSAGE;  break;
                    case TYPE_HEART: nTypes = TYPE_EVENT_HEART; break;
                    case TYPE_FACE: nTypes = TYPE_EVENT_FACE; break;
                    case TYPE_COUNTRY: nTypes = TYPE_EVENT_COUNTRY; break;
                }
                switch (nTypes) {
                    case TYPE_EVENT_MESSAGE:
                        String pMessage = pJSONData.getString("message");
                        String pUploadTime = pJSONData.getString("upload_t");
                        getCoreCamActivity().getTempView().getCameraMessageEventView().addMessage(pMessage, pUploadTime, false);


                        break;
                    case TYPE_EVENT_HEART:

                        if( pJSONData.isBoolean("mode") == true){
                            getCoreCamActivity().getTempView().getCameraMessageEventView().startMultiAnimation();
                        }else{
                            getCoreCamActivity().getTempView().getCameraMessageEventView().startSingleAnimation(0);
                        }
                        break;

                    case TYPE_EVENT_FACE:
                        // A FACE flag from the peer is applied only when the local video filter
                        // setting is off and the activity is in user search mode. Boolean.valueOf
                        // yields true only for "true", ignoring case.
                        if(getSettingFileStory().isVideoFilterEvent() == false) {
                            if(getCoreCamActivity().isUserSearchMode() == true) {
                                getCoreCamActivity().getTempView().setFaceOpen(Boolean.valueOf(pJSONData.getString("mode")));
                            }
                        }
                        break;

                    case TYPE_EVENT_COUNTRY:
                        CResultLog.Log("TEST", "TYPE_COUNTRY");
                        getCoreCamActivity().getTempView().getCameraMessageEventView().setCountryCode(pJSONData.getString("mode"));
                        break;
                }
            }
        };
    }

    /**
     * The flag is inverted before it reaches the client: passing true calls
     * setLocalAudioMute(false).
     */
    public void setAudioMute(boolean pMute){
        getAppRTCClient().setLocalAudioMute(!pMute);
    }

    public void setConnectID(String pID, String pKey){
        setConnectID(getPeerID(pID, pKey));
    }
    public void setConnectID(String pConnectID){
        m_pConnectID = pConnectID;
    }


    public void setParticipantID(String pID){
        m_pParticipantID = pID;
    }

    private void setSafeDetector(Detector<Face> pDetector){
        m_pSafeDetector = pDetector;
    }

    private void setFaceList(SparseArray<Face> pFaceList){
        m_pFaceList = pFaceList;
    }

    private void setLocalVideoView(CameraRecordGLSurfaceView pLocalVideoView) {
        this.m_pLocalVideoView = pLocalVideoView;
    }

    private void setRemoteVideoView(CRemoteVideoView pRemoteVideoView) {
        this.m_pRemoteVideoView = pRemoteVideoView;
    }

    /**
     * True when the stored connect ID passes CResultText.checkBlank negated, meaning a previous
     * setConnectID value can be reused by requestWebRTCConnect.
     */
    public boolean isReConnectEvent(){
        return (!CResultText.checkBlank(getConnectID()));
    }

    /**
     * Sends the default locale's language code, for example "en", which the peer's COUNTRY branch
     * hands to setCountryCode.
     */
    public void addCountryData(){
        CResultLog.Log("TEST","addCountryData : " + Locale.getDefault().getLanguage());
        CJSONData pJSONData = CJSONData.create();
        pJSONData.set("type", TYPE_COUNTRY);
        pJSONData.set("mode", Locale.getDefault().getLanguage());
        CResultLog.Log("TEST","pJSONData Country Data : " + pJSONData.objectToString());
        sendData(getSenderData(pJSONData.objectToString()));

    }

    /**
     * The flag is sent as the string "true" or "false", which the receiving FACE branch reads back
     * with Boolean.valueOf.
     */
    private void addFaceEvent(boolean pMode){
        CJSONData pJSONData = CJSONData.create();
        pJSONData.set("type", TYPE_FACE);
        pJSONData.set("mode", String.valueOf(pMode));
        CResultLog.Log("TEST","pJSONData FACE Data : " + pJSONData.objectToString());

        sendData(getSenderData(pJSONData.objectToString()));
    }

    public void addSenderMessage(String pMessage, String pUploadTime){
        CJSONData pJSONData = CJSONData.create();
        pJSONData.set("type", TYPE_MESSAGE);
        pJSONData.set("message", pMessage);
        pJSONData.set("upload_t", pUploadTime);
        sendData(getSenderData(pJSONData.objectToString()));
    }

    /**
     * Unlike the face event, "mode" is set as a boolean here, and the receiving HEART branch tests
     * it with isBoolean.
     */
    public void addHeartEvent(boolean pHeart){
        CJSONData pJSONData = CJSONData.create();
        pJSONData.set("type", TYPE_HEART);
        pJSONData.set("mode", pHeart);
        sendData(getSenderData(pJSONData.objectToString()));
    }

    private void sendData(ByteBuffer pData){
        getAppRTCClient().sendData(pData, true);
    }

    public void requestCamConnect(String pID, String pKey){
        requestCamConnect(getPeerID(pID, pKey));
    }

    public void requestCamConnect(String pPeerID){
        Log.i("TEST", "APP_USER_ID : " + pPeerID);
        getAppRTCClient().invitePeer(pPeerID, CAM_TIME_OUT);
    }

    /**
     * Registers for one remote frame at full scale (1.0f); onFrame removes the listener after the
     * first frame arrives, so each call captures a single frame.
     */
    public void requestRemoteTakeShot(){
        getRemoteVideoView().addFrameListener(this, 1.0f);
    }

    public void requestWebRTCConnect(){
        requestCamConnect(getConnectID());
    }

    public  void requestWebRTCLogin(){
        // Logs in with the resource URL, a peer ID built from the app type and member key, and the
        // stored token; failures come back through onLoginError.
        SocketIORTCClient.getInstance().loginToServer(getContext().getString(R.string.web_rtc_url), getPeerID(getAppType(), getMemberFileStory().getMemberKey()), getMemberFileStory().getWebRtcToken());
    }

    public void requestWebRTCToken(){
        getCoreCamActivity().runOnUiThread(getRequestWebRTCToken());
    }

    /**
     * Disposes the client only if it was created, so no client is built just to be torn down.
     */
    public void dispose(){
        if(m_pAppRTCClient != null)m_pAppRTCClient.dispose();
    }

    public void disconnect(){
        CResultLog.Log("TEST", "CAM disconnect");
        getAppRTCClient().disconnect();
    }

    public void takeShotEvent(E_TAKE_SHOT_EVENT pType){
        setTakeShotType(pType);
        getLocalVideoView().takeShot(this);
    }

    @Override
    public void onLoggedIn() {
        CResultLog.Log("TEST", "CAM TOKEN onLoggedIn");
        getCoreCamActivity().runOnUiThread(getLoginEvent());
    }

    @Override
    public void onLoggedOut() {
        CResultLog.Log("TEST", "CAM TOKEN onLoggedOut");
        getCoreCamActivity().runOnUiThread(getLogoutEvent());
    }

    @Override
    public void onDisconnected() {
        CResultLog.Log("TEST", "CAM TOKEN onDisconnected");
        getCoreCamActivity().runOnUiThread(getLoginDisconnect());
    }

    @Override
    public void onConnectError() {
        CResultLog.Log("TEST", "CAM TOKEN onConnectError");
        // Unlike the other connection callbacks, this calls the activity directly on the callback
        // thread instead of posting to the UI thread.
        getCoreCamActivity().requestForceQuit();
    }

    /**
     * Login error strings map to codes 0 to 5, and any other string leaves 6. Codes 0 to 4, the
     * token errors, fetch a new token through requestWebRTCToken, while ALREADY_LOGGED_IN (5) and
     * unknown messages do nothing. A null message throws NullPointerException from the string
     * switch.
     */
    @Override
    public void onLoginError(String pMessage) {
        CResultLog.Log("TEST", "onLoginError : " + pMessage);
        int nTypes = 6;
        switch (pMessage){
            case "AUTH_INVALID_TOKEN_BUFFER" : nTypes = 0; break;
            case "TOKEN_PARAMETER_MISSING" : nTypes = 1; break;
            case "AUTH_INVALID_TOKEN_DATA" : nTypes = 2; break;
            case "AUTH_TOKEN_ID_MISMATCH" : nTypes = 3; break;
            case "AUTH_TOKEN_EXPIRED" : nTypes = 4; break;
            case "ALREADY_LOGGED_IN" : nTypes = 5; break;
        }

        switch (nTypes){
            case 0: requestWebRTCToken(); break;
            case 1: requestWebRTCToken(); break;
            case 2: requestWebRTCToken(); break;
            case 3: requestWebRTCToken(); break;
            case 4: requestWebRTCToken(); break;
            case 5: break;
        }
    }

    @Override
    public void onPeerConnected(final String pParticipantID) {
        CResultLog.Log("TEST", "onPeerConnected : " + pParticipantID);
        if(getCoreCamActivity().isFinishState() == false) {
            setParticipantID(pParticipantID);
            getCoreCamActivity().setConnectEvent(true);
            getCoreCamActivity().runOnUiThread(getPeerConnectEvent());
        }else{
            disconnect();
        }
    }

    @Override
    public void onPeerDisconnected() {
        CResultLog.Log("TEST", "onPeerDisconnected");
        if(getCoreCamActivity().isFinishState() == false) {
            getCoreCamActivity().runOnUiThread(getPeerDisconnectedEvent());
        }
    }

    @Override
    public void onPeerConnectionError(AppRTCClient.CONNECTION_ERROR pError, String pMessage) {
        CResultLog.Log("TEST", "onPeerConnectionError : " + pError.name() + ", Message : " + pMessage + ", TIME : " + System.currentTimeMillis());
        if(getCoreCamActivity().isFinishState() == false) {
            getCoreCamActivity().runOnUiThread(getPeerConnectionError(pError));
        }
    }

    @Override
    public void onDataReceived(ByteBuffer buffer, boolean binary) {
        // Decoding happens on the callback thread and advances the buffer's position. Only the
        // JSON parse and dispatch are moved to the UI thread.
        final String pData = Charset.forName("UTF-8").decode(buffer).toString();
        CResultLog.Log("onDataReceived : " + pData);
        getCoreCamActivity().runOnUiThread(() -> getMessageData(CJSONData.create(pData)).run());
    }

    @Override
    public void onFrame(final Bitmap pBitmap) {
        // Posted to the main looper because the frame arrives on the renderer's thread. The bitmap
        // is stored for the report only while connected, and the listener is removed either way,
        // so later frames are not delivered.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(getCoreCamActivity().isConnectEvent()) {
                    Log.i("TEST","IMAGE SENDER : " + pBitmap);
                    getCoreCamActivity().getTempReport().setReportBitmap(pBitmap);

                }
                getRemoteVideoView().removeFrameListener(CCoreCamTempVideo.this);
            }
        });
    }
    @Override
    public void takePictureOK(final Bitmap pBitmap) {
        // A null shot type throws NullPointerException from this switch, so takeShotEvent must set
        // it before the snapshot.
        switch (getTakeShotType()){
            case ATTACKING:
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        getCoreCamActivity().getTempConnect().requestAttacking(pBitmap);
                    }
                });
                break;
            case VIDEO_FILTER:
                // Face detection runs on the callback thread, not the main thread. The peer gets
                // true when at least one face is found, and false when none is found or the bitmap
                // is null.
                boolean pFaceEvent = false;
                if(pBitmap != null){
                    Frame pFrame = new Frame.Builder().setBitmap(pBitmap).build();
                    setFaceList(getSafeDetector().detect(pFrame));
                    Log.i("TEST","VIDEO FILTER BITMAP : " + getFaceList().size());
                    pFaceEvent = getFaceList().size() != 0 ;
                    addFaceEvent(pFaceEvent);
                }else{
                    addFaceEvent(pFaceEvent);
                }
                break;
        }
    }

    /**
     * Logs out from the signaling server before tearing down the camera and the views.
     */
    public void release(){
        SocketIORTCClient.getInstance().logoutFromServer();
        releaseCamera();
    }

    private void releaseCamera(){
        // getAppRTCClient creates a client if none exists yet, so clear always has an instance to
        // act on.
        getAppRTCClient().clear();
        if(getLocalVideoView() != null){
            getLocalVideoView().release(null);
            // The views are nulled after release, so a repeated call skips them and
            // getLocalVideoView returns null afterwards.
            setLocalVideoView(null);
        }
        if(getRemoteVideoView() != null){
            getRemoteVideoView().release();
            setRemoteVideoView(null);
        }
        // The shared camera instance is stopped last, after both views have been released.
        CameraInstance.getInstance().stopCamera();
    }
}
