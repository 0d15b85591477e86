/*
 * Callbacks delivering a WebRTC token string, or an int error value.
 */
package com.lanmelin.core.HttpConnect.Member;

public interface IMemberWebRTCTokenConnectDelegate {

    public void didFinishWebRTCTokenResult(String aToken);
    public void didFinishWebRTCTokenError(int aErrorType);
}
