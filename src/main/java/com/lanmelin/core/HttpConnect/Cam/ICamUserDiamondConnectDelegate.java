/*
 * Used by CCamUserDiamondConnect: the DIAMOND balance on success, otherwise an integer error.
 */
package com.lanmelin.core.HttpConnect.Cam;

public interface ICamUserDiamondConnectDelegate {
    void didFinishCamUserDiamondResult(int diamond);
    void didFinishCamUserDiamondError(int error);
}
