/*
 * One callback carries a success flag, an item id and a gift string for a gift receive.
 */
package com.lanmelin.core.HttpConnect.Cam;

public interface ICamGiftReceiveConnectDelegate {
    void didFinishGiftReceiveResult(boolean isSuccess, String id, String gift);
}
