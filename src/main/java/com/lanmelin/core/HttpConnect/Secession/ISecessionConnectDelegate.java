/*
 * Callback contract for CSecessionConnectManager: a no-argument success signal and an int error
 * code.
 */
package com.lanmelin.core.HttpConnect.Secession;

public interface ISecessionConnectDelegate {
    public void didFinishSecessionResult();

    public void didFinishSecessionError(int eErrorType);
}
