package com.lanmelin.core.Popup.Friend;

/**
 * Called only when the confirm button is pressed; the popup then closes.
 */
public interface IFriendPopupDelegate
{
    /// 유저가 친구 신청을 했다.
    void didTouchFriendRequest();
}
