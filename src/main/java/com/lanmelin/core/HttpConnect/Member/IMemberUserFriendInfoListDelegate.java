/*
 * Callbacks delivering friend info as a list of string maps, or an int error value.
 */
package com.lanmelin.core.HttpConnect.Member;

import java.util.List;
import java.util.Map;

public interface IMemberUserFriendInfoListDelegate {
    public void didFinishMemberFriendInfoListResult(List<Map<String, String>> aMemberFriendInfoList);
    public void didFinishMemberFriendInfoListError(int aErrorType);
}
