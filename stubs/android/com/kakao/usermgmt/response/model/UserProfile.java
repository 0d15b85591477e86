// Stand-in for the Kakao SDK v1 old profile (com.kakao.usermgmt.response.model.UserProfile): only the id is known.
package com.kakao.usermgmt.response.model;

import java.util.Collections;
import java.util.Map;

public class UserProfile
{
    private final long m_nId;

    public UserProfile(long nId) { m_nId = nId; }

    public long getId() { return m_nId; }

    public String getEmail() { return null; }

    public String getNickname() { return null; }

    public String getProfileImagePath() { return null; }

    public String getThumbnailImagePath() { return null; }

    public String getUUID() { return null; }

    public boolean getEmailVerified() { return false; }

    public Map<String, String> getProperties() { return Collections.emptyMap(); }
}
