/*
 * Callback through which a tapped liked-user row reports its list index.
 */
package com.lanmelin.core.Activity.UserEdit.UserSession.Fragment.Like.ViewHolder;

public interface IUserLikeItemDelegate {
    void didTouchUserLikeItem(int nIndex);
}
