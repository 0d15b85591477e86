// Stand-in for a Tapjoy placement (com.tapjoy.TJPlacement): content is ready only when a test made it available.
package com.tapjoy;

public class TJPlacement
{
    private final TJPlacementListener m_pListener;
    private volatile boolean m_bContentReady;

    TJPlacement(TJPlacementListener pListener) { m_pListener = pListener; }

    public boolean isContentReady() { return m_bContentReady; }

    public void requestContent()
    {
        Tapjoy.post(new Runnable() {
            @Override
            public void run()
            {
                if (!Tapjoy.isConnected()) { m_pListener.onRequestFailure(TJPlacement.this, new TJError("not connected")); return; }
                m_bContentReady = Tapjoy.isTestContentAvailable();
                m_pListener.onRequestSuccess(TJPlacement.this);
                if (m_bContentReady) m_pListener.onContentReady(TJPlacement.this);
            }
        });
    }

    public void showContent()
    {
        if (!m_bContentReady) return;
        m_bContentReady = false;
        m_pListener.onContentShow(this);
        m_pListener.onContentDismiss(this);
    }
}
