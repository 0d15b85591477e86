// Stand-in for WebRTC's SurfaceViewRenderer (org.webrtc): a plain surface view; no frames are drawn.
package org.webrtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// While initialised, a frame listener gets one blank frame of the view's size, as a renderer that
// receives video calls each listener once with its next frame.
public class SurfaceViewRenderer extends SurfaceView implements VideoRenderer.Callbacks
{
    private static final ExecutorService RENDER_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread pThread = new Thread(r, "SurfaceViewRenderer");
        pThread.setDaemon(true);
        return pThread;
    });

    private final List<EglRenderer.FrameListener> m_pFrameListeners = new CopyOnWriteArrayList<>();
    private volatile boolean m_bInitialized;

    public SurfaceViewRenderer(Context pContext, AttributeSet pAttrs)
    {
        super(pContext, pAttrs);
    }

    public void init(EglBase.Context pSharedContext, RendererCommon.RendererEvents pRendererEvents) { m_bInitialized = true; }

    public void release()
    {
        m_bInitialized = false;
        m_pFrameListeners.clear();
    }

    public void setMirror(boolean bMirror) {}

    public void setScalingType(RendererCommon.ScalingType eScalingType) {}

    public void addFrameListener(final EglRenderer.FrameListener pListener, final float fScale)
    {
        m_pFrameListeners.add(pListener);
        RENDER_THREAD.execute(() -> {
            if (!m_bInitialized || !m_pFrameListeners.remove(pListener)) return;
            int nWidth = Math.max(1, Math.round(getWidth() * fScale));
            int nHeight = Math.max(1, Math.round(getHeight() * fScale));
            pListener.onFrame(Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888));
        });
    }

    public void removeFrameListener(EglRenderer.FrameListener pListener) { m_pFrameListeners.remove(pListener); }

    @Override
    public void renderFrame(VideoRenderer.I420Frame pFrame) { VideoRenderer.renderFrameDone(pFrame); }
}
