// Stand-in for WebRTC's EglRenderer (org.webrtc): only its frame listener type is used.
package org.webrtc;

import android.graphics.Bitmap;

public class EglRenderer
{
    public interface FrameListener
    {
        void onFrame(Bitmap frame);
    }

    private EglRenderer() {}
}
