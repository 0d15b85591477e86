/*
 * Callbacks delivering a member's sub-info as a string map, or an int error.
 */
package com.lanmelin.core.HttpConnect.Member;

import java.util.Map;

public interface IMemberUserSubInfoDelegate {

    public void didFinishMemberSubInfoResult(Map<String, String> aSubInfo);
    public void didFinishMemberSubInfoError(int aErrorType);

}
