/*
 * Callback that receives the profile map after the card refreshes it.
 */
package com.lanmelin.core.Popup.UserProfileSimple;

import java.util.Map;

public interface IUserProfileSimplePopupDelegate {
    public void didUserProfileChangeData(Map<String, String> a_pUserProfileInfo);
}
