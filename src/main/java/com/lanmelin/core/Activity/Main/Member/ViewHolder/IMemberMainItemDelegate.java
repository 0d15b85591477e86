/*
 * Receives a member row's tap, long press and camera-button tap, each with its adapter position.
 */
package com.lanmelin.core.Activity.Main.Member.ViewHolder;

public interface IMemberMainItemDelegate {
    public void resultMemberMainItemTouchEvent(int nIndex);
    public void resultMemberMainItemLongTouchEvent(int nIndex);
    public void resultMemberMainItemCamSenderEvent(int nIndex);
}
