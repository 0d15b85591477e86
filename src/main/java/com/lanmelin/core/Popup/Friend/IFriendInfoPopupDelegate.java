package com.lanmelin.core.Popup.Friend;

/**
 * nSelectIndex is the index handed to CFriendInfoPopup.start, returned unchanged.
 */
public interface IFriendInfoPopupDelegate
{
    /// 현재 프로필 보기를 터치했다.
    void didTouchUserProfileEvent(int nSelectIndex);

    /// 현재 캠 연결하기를 터치했다.
    void didTouchCamConnectEvent(int nSelectIndex);
}
