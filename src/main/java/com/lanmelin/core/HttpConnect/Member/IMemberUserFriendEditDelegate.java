/*
 * Callbacks for a friend edit: a success flag, or an int error.
 */
package com.lanmelin.core.HttpConnect.Member;

public interface IMemberUserFriendEditDelegate {
    public void didFinishMemberFriendResult(boolean aIsSuccess);
    public void didFinishMemberFriendError(int aErrorType);


}
