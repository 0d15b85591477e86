/*
 * Callbacks delivering the full friend list as strings, or an int error value.
 */
package com.lanmelin.core.HttpConnect.Member;

import java.util.List;

public interface IMemberUserFriendAllListDelegate {
    public void didFinishMemberFriendListResult(List<String> aMemberFriendList);
    public void didFinishMemberFriendListError(int aErrorType);
}
