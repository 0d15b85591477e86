/*
 * Renders the remote WebRTC video stream as a SurfaceViewRenderer that can be inflated from layout
 * XML.
 */
package com.lanmelin.core.Activity.Cam.View.Video;

import android.content.Context;
import android.util.AttributeSet;

import org.webrtc.SurfaceViewRenderer;

public class CRemoteVideoView extends SurfaceViewRenderer {

    public CRemoteVideoView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

}
