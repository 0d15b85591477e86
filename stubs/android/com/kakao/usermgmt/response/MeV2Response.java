// Stand-in for the Kakao SDK v1 profile (com.kakao.usermgmt.response.MeV2Response): only the id is known.
package com.kakao.usermgmt.response;

import java.util.Collections;
import java.util.Map;

public class MeV2Response
{
    private final long m_nId;

    public MeV2Response(long nId) { m_nId = nId; }

    public long getId() { return m_nId; }

    public String getNickname() { return null; }

    public String getProfileImagePath() { return null; }

    public String getThumbnailImagePath() { return null; }

    public Map<String, String> getProperties() { return Collections.emptyMap(); }
}
