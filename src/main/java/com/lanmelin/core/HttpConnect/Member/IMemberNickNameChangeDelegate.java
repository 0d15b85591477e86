/*
 * Callbacks for a nickname change: a diamond integer, or an int error.
 */
package com.lanmelin.core.HttpConnect.Member;

public interface IMemberNickNameChangeDelegate {
    public void didFinishNickNameChangeResult(int aDiamond);
    public void didFinishNickNameChangeError(int aErrorType);
}
