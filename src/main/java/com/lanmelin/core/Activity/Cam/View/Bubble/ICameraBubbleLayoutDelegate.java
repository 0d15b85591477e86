/*
 * Callback through which CCameraBubbleLayout reports taps and long presses on its heart button.
 */
package com.lanmelin.core.Activity.Cam.View.Bubble;

public interface ICameraBubbleLayoutDelegate {
    void didTouchSingleEvent( int seconds );
    void didTouchMultiEvent();
}
