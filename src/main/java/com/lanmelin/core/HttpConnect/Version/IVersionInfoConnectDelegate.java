/*
 * Callback contract for CVersionInfoConnectManager: version number, market URL and state strings,
 * or an int error code.
 */
package com.lanmelin.core.HttpConnect.Version;

public interface IVersionInfoConnectDelegate {
    public void didFinishVersionInfoResult(String versionNumber, String marketUrl, String versionState);

    public void didFinishVersionInfoError(int eErrorType);
}
