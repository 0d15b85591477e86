/*
 * Callbacks from CMemberMainItem carrying the adapter position for tap, long press and
 * camera-button events.
 */
package com.lanmelin.core.Cell.MemberItem;

public interface IMemberMainItemDelegate  {
    void resultMemberMainItemTouchEvent(int nPosition);
    void resultMemberMainItemLongTouchEvent(int nPosition);
    void resultMemberMainItemCamSenderEvent(int nPosition);
}
