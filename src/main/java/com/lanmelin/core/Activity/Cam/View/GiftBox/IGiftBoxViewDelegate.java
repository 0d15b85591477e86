/*
 * Callbacks for the gift box finishing opening or closing, and for a confirmed gift's index and
 * price.
 */
package com.lanmelin.core.Activity.Cam.View.GiftBox;

public interface IGiftBoxViewDelegate {
    void didGiftBoxOpen();

    void didGiftBoxClose();

    void didTouchGiftSenderItem(final int nIndex, final int nDiamondValues);
}
