// Stand-in for WebRTC's PeerConnection (org.webrtc): no media; SDP, ICE and data pass between peers of one JVM.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

// Offers, answers, ICE candidates and data-channel messages pass for real between the peer connections of
// this process (both peers of a call live in one JVM): a description and a candidate name the connection
// they come from, and that pairs the two peers. A side is connected when its local description is set and
// it has the remote description and a candidate of the same remote peer.
public class PeerConnection
{
    public static class IceServer
    {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String sUri, String sUsername, String sPassword)
        {
            uri = sUri;
            username = sUsername;
            password = sPassword;
        }
    }

    public enum IceConnectionState
    {
        CONNECTED, DISCONNECTED
    }

    public interface Observer
    {
        void onIceCandidate(IceCandidate candidate);

        void onIceConnectionChange(IceConnectionState newState);

        void onAddStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);
    }

    // All state changes and callbacks run on this thread, like WebRTC's signalling thread.
    static final ExecutorService SIGNALING = Executors.newSingleThreadExecutor(r -> {
        Thread pThread = new Thread(r, "PeerConnection signaling");
        pThread.setDaemon(true);
        return pThread;
    });

    private static final String PEER_ATTRIBUTE = "x-peer-connection";
    private static final Map<String, PeerConnection> REGISTRY = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_ID = new AtomicLong();

    private final String m_sId;
    private final Observer m_pObserver;
    private final List<MediaStream> m_pStreams = new ArrayList<>();
    private final List<DataChannel> m_pChannels = new ArrayList<>();
    private SessionDescription m_pRemoteDescription;
    private PeerConnection m_pPeer;
    private String m_sCandidatePeerId;
    private boolean m_bLocalSet;
    private boolean m_bConnected;
    private boolean m_bClosed;

    PeerConnection(Observer pObserver)
    {
        m_sId = String.valueOf(NEXT_ID.incrementAndGet());
        m_pObserver = pObserver;
        REGISTRY.put(m_sId, this);
    }

    public void createOffer(SdpObserver pObserver)
    {
        SIGNALING.execute(() -> {
            if (m_bClosed) pObserver.onCreateFailure("closed");
            else pObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, description()));
        });
    }

    public void createAnswer(SdpObserver pObserver)
    {
        SIGNALING.execute(() -> {
            if (m_bClosed || m_pRemoteDescription == null || m_pRemoteDescription.type != SessionDescription.Type.OFFER) pObserver.onCreateFailure("no remote offer");
            else pObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, description()));
        });
    }

    public void setLocalDescription(SdpObserver pObserver, SessionDescription pSdp)
    {
        SIGNALING.execute(() -> {
            if (m_bClosed || !m_sId.equals(peerId(pSdp.description))) { pObserver.onSetFailure("not this connection's description"); return; }
            boolean bFirst = !m_bLocalSet;
            m_bLocalSet = true;
            pObserver.onSetSuccess();
            if (bFirst) m_pObserver.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host " + PEER_ATTRIBUTE + " " + m_sId));
            checkConnected();
        });
    }

    public void setRemoteDescription(SdpObserver pObserver, SessionDescription pSdp)
    {
        SIGNALING.execute(() -> {
            PeerConnection pPeer = REGISTRY.get(peerId(pSdp.description));
            if (m_bClosed || pPeer == null || pPeer == this) { pObserver.onSetFailure("no peer connection for this description"); return; }
            m_pRemoteDescription = pSdp;
            m_pPeer = pPeer;
            pObserver.onSetSuccess();
            for (MediaStream pStream : pPeer.m_pStreams) m_pObserver.onAddStream(pStream.copy());
            checkConnected();
        });
    }

    public boolean addIceCandidate(IceCandidate pCandidate)
    {
        SIGNALING.execute(() -> {
            m_sCandidatePeerId = peerId(pCandidate.sdp);
            checkConnected();
        });
        return true;
    }

    public boolean removeIceCandidates(IceCandidate[] pCandidates)
    {
        SIGNALING.execute(() -> {
            for (IceCandidate pCandidate : pCandidates)
            {
                if (peerId(pCandidate.sdp).equals(m_sCandidatePeerId)) m_sCandidatePeerId = null;
            }
        });
        return true;
    }

    public boolean addStream(MediaStream pStream)
    {
        SIGNALING.execute(() -> m_pStreams.add(pStream));
        return true;
    }

    public DataChannel createDataChannel(String sLabel, DataChannel.Init pInit)
    {
        DataChannel pChannel = new DataChannel(sLabel, pInit.negotiated, pInit.id);
        SIGNALING.execute(() -> {
            m_pChannels.add(pChannel);
            if (m_bConnected) linkChannels();
        });
        return pChannel;
    }

    public void close()
    {
        SIGNALING.execute(() -> {
            if (m_bClosed) return;
            m_bClosed = true;
            REGISTRY.remove(m_sId);
            for (DataChannel pChannel : m_pChannels) pChannel.close();
        });
    }

    public void dispose() { close(); }

    private String description()
    {
        return "v=0\r\no=- " + m_sId + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=" + PEER_ATTRIBUTE + ":" + m_sId + "\r\n";
    }

    // The connection id named in a description or candidate, "" when none.
    private static String peerId(String sText)
    {
        int nStart = sText == null ? -1 : sText.indexOf(PEER_ATTRIBUTE);
        if (nStart < 0) return "";
        nStart += PEER_ATTRIBUTE.length() + 1;
        int nEnd = nStart;
        while (nEnd < sText.length() && Character.isDigit(sText.charAt(nEnd))) nEnd++;
        return sText.substring(nStart, nEnd);
    }

    private void checkConnected()
    {
        if (m_bConnected || m_bClosed || !m_bLocalSet || m_pPeer == null || m_pPeer.m_bClosed || !m_pPeer.m_sId.equals(m_sCandidatePeerId)) return;
        m_bConnected = true;
        m_pObserver.onIceConnectionChange(IceConnectionState.CONNECTED);
        linkChannels();
    }

    // Pairs this side's open-pending channels with the peer's: by id when negotiated, else with a new
    // channel announced to the peer.
    private void linkChannels()
    {
        if (m_pPeer.m_bClosed) return;
        for (DataChannel pChannel : m_pChannels)
        {
            if (pChannel.m_pPeer != null || pChannel.state() == DataChannel.State.CLOSED) continue;
            if (pChannel.m_bNegotiated)
            {
                for (DataChannel pOther : m_pPeer.m_pChannels)
                {
                    if (pOther.m_bNegotiated && pOther.m_nId == pChannel.m_nId && pOther.m_pPeer == null)
                    {
                        DataChannel.link(pChannel, pOther);
                        break;
                    }
                }
            }
            else
            {
                DataChannel pOther = new DataChannel(pChannel.label(), false, pChannel.m_nId);
                m_pPeer.m_pChannels.add(pOther);
                DataChannel.link(pChannel, pOther);
                m_pPeer.m_pObserver.onDataChannel(pOther);
            }
        }
    }
}
