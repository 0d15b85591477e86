/*
 * Callback contract for CInAppBillingManager users: the server's result string or an int error
 * code.
 */
package com.lanmelin.core.InAppRequest;

public interface IInAppBillingManager {
    public void didFinishInAppResult(String result);
    public void didFinishInAppError(int eErrorType);
}
