/*
 * Callback a comment row uses to report a tap with its adapter position.
 */
package com.lanmelin.core.Activity.UserEdit.UserSession.Fragment.Comment.ViewHolder;

public interface IUserCommentItemDelegate {
    void didTouchUserCommentItem(int nPosition);
}
