/*
 * Callbacks for a profile header's like toggle and modify event.
 */
package com.lanmelin.core.Activity.UserEdit.UserProfile.ViewHolder;

public interface IProfileHeaderItemDelegate {
    void didProfileHeaderLikeEvent  (boolean t_bLike);
    void didProfileModifyEvent      ();
}
