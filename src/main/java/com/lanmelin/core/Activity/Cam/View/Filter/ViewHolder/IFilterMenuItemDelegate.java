/*
 * Callback a filter row uses to report which position was tapped.
 */
package com.lanmelin.core.Activity.Cam.View.Filter.ViewHolder;

public interface IFilterMenuItemDelegate {
    void didTouchFilterMenuItemIndex(final int nIndex);
}
