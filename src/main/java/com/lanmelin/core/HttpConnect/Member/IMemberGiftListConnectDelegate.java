/*
 * Callbacks delivering a gift list as string maps, one per entry, or an int error value.
 */
package com.lanmelin.core.HttpConnect.Member;

import java.util.List;
import java.util.Map;

public interface IMemberGiftListConnectDelegate {

    public void didFinishGiftListResult(List<Map<String, String>> aGiftList);
    public void didFinishGiftListError(int aErrorType);

}
