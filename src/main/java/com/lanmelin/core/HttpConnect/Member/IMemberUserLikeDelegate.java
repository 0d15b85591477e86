/*
 * Callbacks for a like selection: a success flag, or an int error.
 */
package com.lanmelin.core.HttpConnect.Member;

public interface IMemberUserLikeDelegate {
    public void didFinishMemberLikeSelectResult(boolean aSuccess);
    public void didFinishMemberLikeSelectError(int aErrorType);
}
