/*
 * Callbacks from CCameraEditView for its four buttons. The mike and rotation calls carry the
 * button's new selected state, and rotation taps stay locked until resultCameraState is called
 * back.
 */
package com.lanmelin.core.Activity.Cam.View.EditView;

public interface ICameraEditViewDelegate {

    //--------------------------------------------------------------//
    // region > Touch Methods
    //--------------------------------------------------------------//
    void didTouchGiftEvent();
    void didTouchFollowEvent();
    void didTouchMikeEvent( boolean bOn );
    void didTouchRotationEvent( boolean bOn );
    //--------------------------------------------------------------//
    // endregion
    //--------------------------------------------------------------//
}
