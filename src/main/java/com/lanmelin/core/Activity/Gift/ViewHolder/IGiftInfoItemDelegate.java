/*
 * Callbacks from a gift row holder, each carrying the tapped row's adapter position.
 */
package com.lanmelin.core.Activity.Gift.ViewHolder;

public interface IGiftInfoItemDelegate {
    void didTouchGiftInfoEvent(int nPosition);
    void didTouchGiftInfoRefundEvent(int nPosition);
}
