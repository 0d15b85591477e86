/*
 * Callbacks delivering an audit list as string maps, one per entry, or an int error value.
 */
package com.lanmelin.core.HttpConnect.Member;

import java.util.List;
import java.util.Map;

public interface IMemberUserAuditListDelegate {
    public void didFinishMemberUserAuditListResult(List<Map<String, String>> aAuditList);
    public void didFinishMemberUserAuditListError(int aErrorType);
}
