/*
 * Callback that CVideoFilterView uses when the user asks to open the video filter.
 */
package com.lanmelin.core.Activity.Cam.View.VideoFilter;

/**
 *  CVideoFilterView Delegate
 */
public interface IVideoFilterViewDelegate {

    public void didTouchVideoFilterOpen();
}
