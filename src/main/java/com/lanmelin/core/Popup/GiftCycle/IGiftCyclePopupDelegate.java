/*
 * Callback that receives the amount from the gift cycle popup once the amount is at least 10 and
 * within the user's balance.
 */
package com.lanmelin.core.Popup.GiftCycle;

public interface IGiftCyclePopupDelegate {
    void didTouchGiftCycleDiamondResult(int nGiftDiamond);
}
