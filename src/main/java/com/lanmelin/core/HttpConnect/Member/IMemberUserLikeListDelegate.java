/*
 * Callbacks delivering like info as a list of string maps, or an int error value.
 */
package com.lanmelin.core.HttpConnect.Member;

import java.util.List;
import java.util.Map;

public interface IMemberUserLikeListDelegate {

    public void didFinishMemberLikeInfoListResult(List<Map<String, String>> aMemberLikeInfoList);
    public void didFinishMemberListInfoListError(int aErrorType);


}
