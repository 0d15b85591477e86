/*
 * Callback through which the camera fragment asks its host to toggle a sized view.
 */
package com.lanmelin.core.Activity.Main.Camera;

public interface ICameraFragmentDelegate {

    void requestFireViewOpen(boolean isOpen, float fHeight);
}
