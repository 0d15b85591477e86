/*
 * Overlay with report and exit buttons that forwards each tap to an ICameraEventViewDelegate.
 * create() attaches this view as the click listener to every ID in BUTTON_ID_LIST. onClick then
 * maps the tapped view's ID to the matching delegate call, and taps with no delegate set are
 * dropped.
 */
package com.lanmelin.core.Activity.Cam.View.Event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.View.CCustomView;

public class CCameraEventView extends CCustomView implements View.OnClickListener {

    /**
     * IDs that receive this view as their click listener. A new button also needs a branch in
     * onClick, otherwise its taps are ignored.
     */
    private static final int[] BUTTON_ID_LIST = new int[]{
            R.id.view_camera_event_report_image_button,
            R.id.view_camera_event_exit_image_button };

    private ICameraEventViewDelegate m_pCameraEventViewDelegate;

    //--------------------------------------------------------------//
    // region > Constructor
    //--------------------------------------------------------------//
    public CCameraEventView(Context context, AttributeSet set ) {
        super( context, set );
    }
    @Override
    protected int getResourceID() {
        return R.layout.view_camera_event;
    }
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//

    //--------------------------------------------------------------//
    // region > Create Methods
    //--------------------------------------------------------------//
    @Override
    protected void create() {
        createButton();
    }

    private void createButton() {
        // Each ID must be in the view_camera_event layout, because a missing view makes
        // findViewById return null and this call throw.
        for( int iButtonID : BUTTON_ID_LIST ) {
            findViewById(iButtonID).setOnClickListener(this);
        }
    }
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//

    //--------------------------------------------------------------//
    // region > Get Methods
    //--------------------------------------------------------------//
    private ICameraEventViewDelegate getCameraEventViewDelegate() {
        return m_pCameraEventViewDelegate;
    }
    /**
     * Can be set or replaced at any time, since onClick reads it on every tap.
     */
    public void setCameraEventViewDelegate(ICameraEventViewDelegate pCameraEventViewDelegate) {
        m_pCameraEventViewDelegate = pCameraEventViewDelegate;
    }
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//

    //----------------------------------------------------------------------//
    // region > Listener Methods
    //----------------------------------------------------------------------//
    @Override
    public void onClick(View v) {
        // The delegate is checked once before dispatch. Any ID other than the two listed falls
        // through with no call.
        if (getCameraEventViewDelegate() != null) {
            if( v.getId() == R.id.view_camera_event_report_image_button ) {
                getCameraEventViewDelegate().didTouchReportRequestEvent();
            } else if( v.getId() == R.id.view_camera_event_exit_image_button ) {
                getCameraEventViewDelegate().didTouchExitRequestEvent();
            }
        }
    }
    //----------------------------------------------------------------------//
    // endregion
    //----------------------------------------------------------------------//
}
