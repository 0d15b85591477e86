package com.lanmelin.core.Activity.Cam;

import android.content.Context;

import com.jalrinix.rtclib.PeerConnectionClient;
import com.jalrinix.rtclib.SocketIORTCClient;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The other member of a call, in the same JVM: its own SocketIORTCClient and PeerConnectionClient, signalling as AppRTCClient does. */
class CCamPartner implements SocketIORTCClient.ConnectionEvents, SocketIORTCClient.MessageEvents, PeerConnectionClient.PeerConnectionEvents
{
    final SocketIORTCClient m_pSocket = new SocketIORTCClient();
    final PeerConnectionClient m_pPeer = new PeerConnectionClient();
    final List<String> m_pReceived = new CopyOnWriteArrayList<>();
    volatile boolean m_bLoggedIn;
    volatile boolean m_bConnected;
    volatile int m_nClosed;

    CCamPartner(Context pContext, String sUrl, String sPeerId, String sToken)
    {
        m_pSocket.setEvents((SocketIORTCClient.ConnectionEvents) this);
        m_pSocket.setEvents((SocketIORTCClient.MessageEvents) this);
        m_pPeer.createPeerConnectionFactory(pContext, new PeerConnectionClient.PeerConnectionParameters(true, false, 480, 640, 30, 0, "VP8",
                true, false, 32, "OPUS", false, false, false, false, false, false, false, false,
                new PeerConnectionClient.DataChannelParameters(true, -1, -1, "", false, -1)), this);
        m_pPeer.startMediaCapture(null, new ArrayList<>(), null, null);
        m_pPeer.createPeerConnection(m_pSocket.getIceServers());
        m_pSocket.loginToServer(sUrl, sPeerId, sToken);
    }

    void invite(String sPeerId)
    {
        m_pSocket.setInitiator(true);
        m_pSocket.setPeer(sPeerId);
        m_pPeer.createOffer();
    }

    void send(String sJson)
    {
        m_pPeer.sendData(new DataChannel.Buffer(ByteBuffer.wrap(sJson.getBytes(StandardCharsets.UTF_8)), true));
    }

    void hangUp()
    {
        m_pSocket.sendMessageClose(m_pSocket.getPeer());
        m_pPeer.close(false);
    }

    void release()
    {
        m_pSocket.logoutFromServer();
        m_pPeer.dispose();
    }

    @Override public void onLoggedIn() { m_bLoggedIn = true; }
    @Override public void onLoggedOut() { m_bLoggedIn = false; }
    @Override public void onDisconnected() { m_bLoggedIn = false; }
    @Override public void onConnectError() { }
    @Override public void onLoginError(String sError) { }

    @Override
    public void onOffer(String sPeer, SessionDescription pSdp)
    {
        m_pSocket.setInitiator(false);
        m_pSocket.setPeer(sPeer);
        m_pPeer.setRemoteDescription(pSdp);
        m_pPeer.createAnswer();
    }

    @Override public void onAnswer(String sPeer, SessionDescription pSdp) { m_pPeer.setRemoteDescription(pSdp); }
    @Override public void onRemoteCandidate(IceCandidate pCandidate) { m_pPeer.addRemoteIceCandidate(pCandidate); }
    @Override public void onRemoteIceCandidatesRemoved(IceCandidate[] pCandidates) { m_pPeer.removeRemoteIceCandidates(pCandidates); }
    @Override public void onRemoteError(String sMessage) { }
    @Override public void onRemoteClosedEvent() { m_pPeer.close(false); }

    @Override
    public void onLocalDescription(SessionDescription pSdp)
    {
        if (m_pSocket.isInitiator()) m_pSocket.sendOfferSdp(pSdp);
        else m_pSocket.sendAnswerSdp(pSdp);
    }

    @Override public void onIceCandidate(IceCandidate pCandidate) { m_pSocket.sendLocalIceCandidate(pCandidate); }
    @Override public void onIceCandidatesRemoved(IceCandidate[] pCandidates) { m_pSocket.sendLocalIceCandidateRemovals(pCandidates); }
    @Override public void onIceConnected() { m_bConnected = true; }
    @Override public void onIceDisconnected() { }

    @Override
    public void onPeerConnectionClosed()
    {
        m_bConnected = false;
        m_nClosed++;
        m_pPeer.createPeerConnection(m_pSocket.getIceServers());
    }

    @Override public void onPeerConnectionCreated() { }
    @Override public void onPeerConnectionStatsReady(StatsReport[] pReports) { }
    @Override public void onPeerConnectionError(String sDescription) { }

    @Override
    public void onDataChannelMessage(DataChannel.Buffer pBuffer)
    {
        m_pReceived.add(StandardCharsets.UTF_8.decode(pBuffer.data).toString());
    }
}
