package com.lanmelin.core.Activity.Room;

/**
 * Every callback identifies the room by ID. The message callback also passes the text and its
 * chatting type.
 */
public interface IRoomActivityDelegate {
    // ┌────────────────────────────────────────────────────────┐ //
    // │ 채팅방 일시정지 및 나갔을 때 메세지 중계 처리 함수 Delegate callBack │ //
    // └────────────────────────────────────────────────────────┘ //
    void didFinishChattingExitEvent(String sRoomID);
    void didFinishSenderMessageRoomID(String sRoomID, String sChattingMessage, String sChattingType);
    void didFinishUserMessageExitEvent(String sRoomID);
}
