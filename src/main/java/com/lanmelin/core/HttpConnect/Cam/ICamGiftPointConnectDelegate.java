/*
 * Callbacks for a gift point send: a diamond amount on success, or an error code.
 */
package com.lanmelin.core.HttpConnect.Cam;

public interface ICamGiftPointConnectDelegate {
    void didFinishGiftDiamondSenderResult(int diamond);
    void didFinishGiftDiamondSenderError(int error);
}
