/*
 * Callbacks for a message change: plain success, or an int error value.
 */
package com.lanmelin.core.HttpConnect.Member;

public interface IMemberMessageChangeDelegate {
    public void didFinishUserMessageChangeResult();
    public void didFinishUserMessageChangeError(int aErrorType);
}
