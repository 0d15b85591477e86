/*
 * Callbacks a host implements to receive chat-record, take-shot and filter open or close requests
 * from the option view.
 */
package com.lanmelin.core.Activity.Main.Camera.SearchMain;

public interface IMainSearchOptionViewDelegate {

    void didRequestChatRecordMoveEvent();
    void didTouchTakeShotEvent();

    void didRequestFilterOpenEvent(boolean bOpen);
}
