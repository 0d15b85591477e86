/*
 * Callback through which an implementer receives a user profile info map.
 */
package com.lanmelin.core.Activity.UserEdit.UserProfile;

import java.util.Map;

public interface IUserProfileActivityDelegate
{
    void resultUserProfileInfo(Map<String, String> userProfileInfo);
}
