/*
 * Used by CCamRecordListConnect, where the list is null when the request failed in transport.
 */
package com.lanmelin.core.HttpConnect.Cam;

import java.util.List;
import java.util.Map;

public interface ICamRecordListConnectDelegate {
    void didFinishCamRecordList(boolean result, List<Map<String, String>> listCamRecord);
}
