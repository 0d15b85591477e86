/*
 * Callback that takes a gift diamond amount, with the same method as the gift cycle delegate.
 */
package com.lanmelin.core.Popup.GiftItem.GiftCycle;

public interface IGiftItemPopupDelegate {
    void didTouchGiftCycleDiamondResult(int nGiftDiamond);
}
