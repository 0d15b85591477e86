// Stands in for the app's WebRTC signalling server (web_rtc_url): socket.io login by cam_token, relay between two members.
package com.lanmelin.server;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Events (all JSON objects):
 * "login" {id, token} + ack {result, ice_servers} or {result:false, error}; id is "%02d_user_id", token the member's cam_token.
 * "logout" + ack {result}.
 * "relay" {to, type, ...}: handed to the member logged in as "to" as "relay" {from, type, ...};
 * an offer to nobody comes back as {from:to, type:"error", error:"PEER_UNAVAILABLE"}.
 */
public final class CSignalServer
{
    private final SocketIOServer m_pServer;
    private final CBackendServer m_pBackend;
    private final Map<String, SocketIOClient> m_pLogins = new ConcurrentHashMap<>();

    private CSignalServer(int nPort, CBackendServer pBackend)
    {
        m_pBackend = pBackend;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(nPort);
        config.getSocketConfig().setReuseAddress(true);
        m_pServer = new SocketIOServer(config);
        m_pServer.addEventListener("login", Map.class, (client, data, ack) -> login(client, data, ack));
        m_pServer.addEventListener("logout", Map.class, (client, data, ack) ->
        {
            logout(client);
            ack.sendAckData(reply(true, null));
        });
        m_pServer.addEventListener("relay", Map.class, (client, data, ack) -> relay(client, data));
        m_pServer.addDisconnectListener(this::logout);
        m_pServer.start();
    }

    /** Starts the server on 127.0.0.1:nPort; members log in with the cam_token the backend holds for them. */
    public static CSignalServer start(int nPort, CBackendServer pBackend)
    {
        return new CSignalServer(nPort, pBackend);
    }

    public void stop()
    {
        m_pServer.stop();
    }

    private void login(SocketIOClient pClient, Map<?, ?> pData, AckRequest pAck)
    {
        String id = pData.get("id") == null ? "" : String.valueOf(pData.get("id"));
        String token = pData.get("token") == null ? "" : String.valueOf(pData.get("token"));
        String error = null;
        if (id.isEmpty() || token.isEmpty()) error = "TOKEN_PARAMETER_MISSING";
        else
        {
            String camToken = m_pBackend.getCamToken(id.substring(id.indexOf('_') + 1));
            SocketIOClient old = m_pLogins.get(id);
            if (camToken == null) error = "AUTH_TOKEN_ID_MISMATCH";
            else if (!camToken.equals(token)) error = "AUTH_TOKEN_EXPIRED";
            else if (old != null && old != pClient && old.isChannelOpen()) error = "ALREADY_LOGGED_IN";
        }
        if (error == null)
        {
            logout(pClient);
            pClient.set("id", id);
            m_pLogins.put(id, pClient);
        }
        pAck.sendAckData(reply(error == null, error));
    }

    private void logout(SocketIOClient pClient)
    {
        String id = pClient.get("id");
        if (id != null)
        {
            m_pLogins.remove(id, pClient);
            pClient.del("id");
        }
    }

    private void relay(SocketIOClient pClient, Map<String, Object> pData)
    {
        String from = pClient.get("id");
        if (from == null) return;
        String to = String.valueOf(pData.remove("to"));
        SocketIOClient target = m_pLogins.get(to);
        if (target != null)
        {
            pData.put("from", from);
            target.sendEvent("relay", pData);
        }
        else if ("offer".equals(pData.get("type")))
        {
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("from", to);
            error.put("type", "error");
            error.put("error", "PEER_UNAVAILABLE");
            pClient.sendEvent("relay", error);
        }
    }

    private static Map<String, Object> reply(boolean bResult, String sError)
    {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", bResult);
        if (sError != null) reply.put("error", sError);
        else reply.put("ice_servers", new ArrayList<>());
        return reply;
    }
}
