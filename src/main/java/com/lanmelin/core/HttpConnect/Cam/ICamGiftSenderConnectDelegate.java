/*
 * Gift send callbacks: an id and a gift on success, an error code otherwise.
 */
package com.lanmelin.core.HttpConnect.Cam;

public interface ICamGiftSenderConnectDelegate {
    void didFinishGiftSenderResult(String id, String gift);
    void didFinishGiftSenderError(int error);
}
