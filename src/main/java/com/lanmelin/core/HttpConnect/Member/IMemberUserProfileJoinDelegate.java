/*
 * Callbacks for a profile join: an int code, or an int error.
 */
package com.lanmelin.core.HttpConnect.Member;

public interface IMemberUserProfileJoinDelegate {
    public void didFinishUserProfileJoinResult(int aErrorCode);
    public void didFinishUserProfileJoinError(int aErrorType);


}
