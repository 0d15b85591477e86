/*
 * Used by CCamRecordDeleteConnect, where false covers both a server rejection and a transport
 * failure.
 */
package com.lanmelin.core.HttpConnect.Cam;

public interface ICamRecordDeleteConnectDelegate {
    void didFinishCamRecordItemDeleteResult(boolean result);
}
