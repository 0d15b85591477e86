// Stand-in for WebRTC's DataChannel (org.webrtc): messages pass to the paired channel of the remote peer.
package org.webrtc;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

// Once its peer connection is connected, the channel is paired with one of the remote peer connection and
// send() delivers a copy of the message to it.
public class DataChannel
{
    public static class Init
    {
        public boolean ordered = true;
        public int maxRetransmitTimeMs = -1;
        public int maxRetransmits = -1;
        public String protocol = "";
        public boolean negotiated = false;
        public int id = -1;
    }

    public static class Buffer
    {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer pData, boolean bBinary)
        {
            data = pData;
            binary = bBinary;
        }
    }

    public interface Observer
    {
        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public enum State
    {
        CONNECTING, OPEN, CLOSED
    }

    private final String m_sLabel;
    final boolean m_bNegotiated;
    final int m_nId;
    private volatile State m_eState = State.CONNECTING;
    volatile DataChannel m_pPeer;
    // read and written on the signalling thread only
    private Observer m_pObserver;
    private final List<Buffer> m_pUnread = new ArrayList<>();

    DataChannel(String sLabel, boolean bNegotiated, int nId)
    {
        m_sLabel = sLabel;
        m_bNegotiated = bNegotiated;
        m_nId = nId;
    }

    public String label() { return m_sLabel; }

    public State state() { return m_eState; }

    public void registerObserver(Observer pObserver)
    {
        PeerConnection.SIGNALING.execute(() -> {
            m_pObserver = pObserver;
            for (Buffer pBuffer : m_pUnread) pObserver.onMessage(pBuffer);
            m_pUnread.clear();
        });
    }

    public boolean send(Buffer pBuffer)
    {
        DataChannel pPeer = m_pPeer;
        if (m_eState != State.OPEN || pPeer == null || pPeer.m_eState != State.OPEN) return false;
        ByteBuffer pCopy = ByteBuffer.allocate(pBuffer.data.remaining());
        pCopy.put(pBuffer.data.duplicate());
        pCopy.flip();
        Buffer pMessage = new Buffer(pCopy, pBuffer.binary);
        PeerConnection.SIGNALING.execute(() -> pPeer.receive(pMessage));
        return true;
    }

    public void close()
    {
        m_eState = State.CLOSED;
        DataChannel pPeer = m_pPeer;
        if (pPeer != null) pPeer.m_eState = State.CLOSED;
    }

    public void dispose() { close(); }

    private void receive(Buffer pMessage)
    {
        if (m_eState != State.OPEN) return;
        if (m_pObserver != null) m_pObserver.onMessage(pMessage);
        else m_pUnread.add(pMessage);
    }

    // Called on the signalling thread.
    static void link(DataChannel pFirst, DataChannel pSecond)
    {
        pFirst.m_pPeer = pSecond;
        pSecond.m_pPeer = pFirst;
        pFirst.open();
        pSecond.open();
    }

    private void open()
    {
        m_eState = State.OPEN;
        if (m_pObserver != null) m_pObserver.onStateChange();
    }
}
