/*
 * Callbacks delivering one gift item as a string map, or an error.
 */
package com.lanmelin.core.HttpConnect.Member;

import java.util.Map;

public interface IMemberGiftItemConnectDelegate {

    public void didFinishGiftItemResult(Map<String, String> aItem);
    public void didFinishGiftItemError(int aErrorType);

}
