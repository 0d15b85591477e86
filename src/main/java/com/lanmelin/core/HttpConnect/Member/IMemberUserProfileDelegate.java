/*
 * Callbacks delivering a member profile as a string map, or an int error value.
 */
package com.lanmelin.core.HttpConnect.Member;

import java.util.Map;

public interface IMemberUserProfileDelegate {

    public void didFinishMemberUserProfileResult(Map<String, String> aProfile);
    public void didFinishMemberUserProfileError(int aErrorType);
}
