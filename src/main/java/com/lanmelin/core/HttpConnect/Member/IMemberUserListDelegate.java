/*
 * Callbacks delivering a member list as string maps, one per member, or an error.
 */
package com.lanmelin.core.HttpConnect.Member;

import java.util.List;
import java.util.Map;

public interface IMemberUserListDelegate {

    public void didFinishMemberListResult(List<Map<String, String>> aMemberList);
    public void didFinishMemberListError(int aErrorType);
}
