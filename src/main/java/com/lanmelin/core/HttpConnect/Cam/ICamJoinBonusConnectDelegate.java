package com.lanmelin.core.HttpConnect.Cam;

/**
 * Join bonus callbacks: a diamond amount on success, or an integer error code.
 */
public interface ICamJoinBonusConnectDelegate {
    void didFinishCamJoinBonusEventResult(int diamond);
    void didFinishCamJoinBonusEventError(int error);
}
