/*
 * Callbacks for a gender event request: a diamond amount on success, or an error code.
 */
package com.lanmelin.core.HttpConnect.Cam;

public interface ICamGenderEventConnectDelegate {
    void didFinishCamGenderEventResult(int diamond);
    void didFinishCamGenderEventError(int error);
}
