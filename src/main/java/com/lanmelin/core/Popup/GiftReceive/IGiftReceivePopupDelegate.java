/*
 * Callback that hands back a user's info map when the gift join event is touched.
 */
package com.lanmelin.core.Popup.GiftReceive;

import java.util.Map;

public interface IGiftReceivePopupDelegate {
    void didTouchGiftJoinEvent(Map<String, String> pUserInfo);
}
