/*
 * Callback contract for CNotificationConnectManager: one method receives the parsed list, the
 * other an int error code.
 */
package com.lanmelin.core.HttpConnect.Notification;

import java.util.List;
import java.util.Map;

public interface INotificationConnectDelegate {
    public void didFinishNotificationListResult(List<Map<String, String>> resultList);

    public void didFinishNotificationListError(int eErrorType);
}
