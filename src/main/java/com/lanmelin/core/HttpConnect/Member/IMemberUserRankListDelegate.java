/*
 * Callbacks delivering a rank list as string maps, one per entry, or an error.
 */
package com.lanmelin.core.HttpConnect.Member;

import java.util.List;
import java.util.Map;

public interface IMemberUserRankListDelegate {
    public void didFinishMemberUserRankListResult(List<Map<String, String>> aRankList);
    public void didFinishMemberUserRankListError(int aErrorType);
}
