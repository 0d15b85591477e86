package com.lanmelin.core.Activity.Cam;

// The main screen's side of the cam screen: move to the call records.
public interface IMainCamActivityDelegate
{
    void didRequestChatRecordMoveEvent();
}
