/*
 * Login callbacks: a string map on success, an int error, or a block result string.
 */
package com.lanmelin.core.HttpConnect.Member;

import java.util.Map;

public interface IMemberLoginDelegate {
    public void didFinishLoginInfo(Map<String, String> aResult);
    public void didFinishLoginError(int aErrorType);
    public void didFinishLoginBlock(String aBlockResult);
}
