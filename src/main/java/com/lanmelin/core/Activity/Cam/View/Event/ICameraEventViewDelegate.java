/*
 * Receives CCameraEventView's button taps: one method for the exit button and one for the report
 * button, called only while this delegate is set on the view.
 */
package com.lanmelin.core.Activity.Cam.View.Event;

public interface ICameraEventViewDelegate {

    //--------------------------------------------------------------//
    // region > Touch Methods
    //--------------------------------------------------------------//

    void didTouchExitRequestEvent();
    void didTouchReportRequestEvent();
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//
}
