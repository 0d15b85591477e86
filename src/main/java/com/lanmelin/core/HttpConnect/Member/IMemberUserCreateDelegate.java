/*
 * Callbacks delivering a created user's result as a string map, or an error.
 */
package com.lanmelin.core.HttpConnect.Member;

import java.util.Map;

public interface IMemberUserCreateDelegate {
    public void didFinishUserCreateResult(Map<String, String> aResult);
    public void didFinishUserCreateError(int aErrorType);


}
