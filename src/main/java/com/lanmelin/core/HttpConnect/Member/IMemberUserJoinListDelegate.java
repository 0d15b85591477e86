/*
 * Callbacks delivering join info as a list of string maps, or an int error value.
 */
package com.lanmelin.core.HttpConnect.Member;

import java.util.List;
import java.util.Map;

public interface IMemberUserJoinListDelegate {
    public void didFinishMemberJoinInfoListResult(List<Map<String, String>> aMemberJoinInfoList);
    public void didFinishMemberJoinInfoListError(int aErrorType);


}
