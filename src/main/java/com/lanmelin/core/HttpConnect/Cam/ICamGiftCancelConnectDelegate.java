/*
 * Single callback reporting whether a gift cancel request succeeded.
 */
package com.lanmelin.core.HttpConnect.Cam;

public interface ICamGiftCancelConnectDelegate {
    void didFinishGiftCancelEventResult(boolean result);
}
