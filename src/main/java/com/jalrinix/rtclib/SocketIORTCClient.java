package com.jalrinix.rtclib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

// The signalling client: one socket.io connection to web_rtc_url, logged in as "%02d_<user_id>" with the cam token.
// Offers, answers, ICE candidates, rejections and hang-ups go as "relay" {to, type, ...} and come back as {from, type, ...}.
public class SocketIORTCClient {
    public interface ConnectionEvents {
        void onLoggedIn();
        void onLoggedOut();
        void onDisconnected();
        void onConnectError();
        void onLoginError(String error);
    }

    public interface MessageEvents {
        void onOffer(String peer, SessionDescription sdp);
        void onAnswer(String peer, SessionDescription sdp);
        void onRemoteCandidate(IceCandidate candidate);
        void onRemoteIceCandidatesRemoved(IceCandidate[] candidates);
        void onRemoteError(String message);
        void onRemoteClosedEvent();
    }

    private static SocketIORTCClient instance;

    private Socket socket;
    private volatile boolean login = false;
    private boolean initiator;
    private String peer;
    // no ICE servers are needed until the server names some: a peer connection can be made before login
    private List<PeerConnection.IceServer> iceServers = new ArrayList<PeerConnection.IceServer>();
    private ConnectionEvents connectionEvents;
    private MessageEvents messageEvents;

    public static synchronized SocketIORTCClient getInstance() {
        if (instance == null) instance = new SocketIORTCClient();
        return instance;
    }

    public void setEvents(ConnectionEvents events) {
        connectionEvents = events;
    }

    public void setEvents(MessageEvents events) {
        messageEvents = events;
    }

    public void unregisterMessageEvents() {
        messageEvents = null;
    }

    public boolean isLogin() {
        return login;
    }

    public void setInitiator(boolean initiator) {
        this.initiator = initiator;
    }

    public boolean isInitiator() {
        return initiator;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public List<PeerConnection.IceServer> getIceServers() {
        return iceServers;
    }

    public synchronized void loginToServer(String url, final String userId, final String token) {
        closeSocket();
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.reconnection = false;
        final Socket s;
        try {
            s = IO.socket(url, options);
        } catch (URISyntaxException e) {
            if (connectionEvents != null) connectionEvents.onConnectError();
            return;
        }
        socket = s;
        s.on(Socket.EVENT_CONNECT, args -> s.emit("login", object("id", userId, "token", token), (Ack) reply -> onLoginReply((JSONObject) reply[0])));
        s.on(Socket.EVENT_CONNECT_ERROR, args -> {
            if (connectionEvents != null) connectionEvents.onConnectError();
        });
        s.on(Socket.EVENT_DISCONNECT, args -> {
            login = false;
            if (connectionEvents != null) connectionEvents.onDisconnected();
        });
        s.on("relay", args -> onRelay((JSONObject) args[0]));
        s.connect();
    }

    public synchronized void logoutFromServer() {
        final Socket s = socket;
        socket = null;
        login = false;
        if (s == null) return;
        s.off(Socket.EVENT_DISCONNECT);
        s.emit("logout", new JSONObject(), (Ack) reply -> {
            s.close();
            if (connectionEvents != null) connectionEvents.onLoggedOut();
        });
    }

    public void sendOfferSdp(SessionDescription sdp) {
        relay(peer, "offer", "sdp", sdp.description);
    }

    public void sendAnswerSdp(SessionDescription sdp) {
        relay(peer, "answer", "sdp", sdp.description);
    }

    public void sendLocalIceCandidate(IceCandidate candidate) {
        relay(peer, "candidate", "candidate", toJson(candidate));
    }

    public void sendLocalIceCandidateRemovals(IceCandidate[] candidates) {
        JSONArray array = new JSONArray();
        for (IceCandidate candidate : candidates) array.put(toJson(candidate));
        relay(peer, "remove-candidates", "candidates", array);
    }

    public void sendAnswerUnavailable(String peer) {
        relay(peer, "error", "error", "PEER_UNAVAILABLE");
    }

    public void sendAnswerPeerBusy(String peer) {
        relay(peer, "error", "error", "PEER_BUSY");
    }

    public void sendMessageClose(String peer) {
        relay(peer, "close");
    }

    private void onLoginReply(JSONObject reply) {
        if (reply.optBoolean("result")) {
            List<PeerConnection.IceServer> servers = new ArrayList<PeerConnection.IceServer>();
            JSONArray array = reply.optJSONArray("ice_servers");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject server = array.optJSONObject(i);
                servers.add(new PeerConnection.IceServer(server.optString("uri"), server.optString("username"), server.optString("password")));
            }
            iceServers = servers;
            login = true;
            if (connectionEvents != null) connectionEvents.onLoggedIn();
        }
        else if (connectionEvents != null) {
            connectionEvents.onLoginError(reply.optString("error"));
        }
    }

    private void onRelay(JSONObject message) {
        MessageEvents events = messageEvents;
        if (events == null) return;
        String from = message.optString("from");
        String type = message.optString("type");
        if (type.equals("offer")) {
            events.onOffer(from, new SessionDescription(SessionDescription.Type.OFFER, message.optString("sdp")));
            return;
        }
        if (type.equals("answer")) {
            events.onAnswer(from, new SessionDescription(SessionDescription.Type.ANSWER, message.optString("sdp")));
            return;
        }
        // the rest only counts from the peer of the current call
        if (!from.equals(peer)) return;
        switch (type) {
            case "candidate":
                events.onRemoteCandidate(toCandidate(message.optJSONObject("candidate")));
                break;
            case "remove-candidates": {
                JSONArray array = message.optJSONArray("candidates");
                IceCandidate[] candidates = new IceCandidate[array.length()];
                for (int i = 0; i < candidates.length; i++) candidates[i] = toCandidate(array.optJSONObject(i));
                events.onRemoteIceCandidatesRemoved(candidates);
                break;
            }
            case "error":
                events.onRemoteError(message.optString("error"));
                break;
            case "close":
                events.onRemoteClosedEvent();
                break;
        }
    }

    private void relay(String to, String type, Object... keyValues) {
        Socket s = socket;
        if (s == null || to == null) return;
        JSONObject message = object(keyValues);
        try {
            message.put("to", to);
            message.put("type", type);
        } catch (JSONException e) {
            return;
        }
        s.emit("relay", message);
    }

    private static JSONObject toJson(IceCandidate candidate) {
        return object("sdpMid", candidate.sdpMid, "sdpMLineIndex", candidate.sdpMLineIndex, "sdp", candidate.sdp);
    }

    private static IceCandidate toCandidate(JSONObject json) {
        return new IceCandidate(json.optString("sdpMid"), json.optInt("sdpMLineIndex"), json.optString("sdp"));
    }

    private static JSONObject object(Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) json.put((String) keyValues[i], keyValues[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    private void closeSocket() {
        if (socket != null) {
            socket.off();
            socket.close();
            socket = null;
        }
        login = false;
    }
}
