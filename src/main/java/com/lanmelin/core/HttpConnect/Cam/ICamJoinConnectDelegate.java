/*
 * Join callbacks: a result flag, a diamond count, an app type, a user id and a gender, or an error
 * code.
 */
package com.lanmelin.core.HttpConnect.Cam;

public interface ICamJoinConnectDelegate {
    void didFinishCamConnectResult(boolean result, int diamond, String appType, String userId, String gender);
    void didFinishCamConnectError(int error);
}
