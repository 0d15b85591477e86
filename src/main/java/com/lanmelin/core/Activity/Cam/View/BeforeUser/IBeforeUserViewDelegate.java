/*
 * Callback a CBeforeUserView owner implements to receive OK button taps.
 */
package com.lanmelin.core.Activity.Cam.View.BeforeUser;

public interface IBeforeUserViewDelegate {
    void didTouchBeforeUserEvent();
}
