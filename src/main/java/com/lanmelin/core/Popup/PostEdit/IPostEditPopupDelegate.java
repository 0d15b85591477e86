/*
 * Callbacks for the two options of the post edit popup, each passing back the caller's popup type.
 */
package com.lanmelin.core.Popup.PostEdit;

public interface IPostEditPopupDelegate
{
    void didTouchCenterEvent(int nPopupType);
    void didTouchBottomEvent(int nPopupType);
}
