// Stand-in for the Kakao SDK v1 error codes (com.kakao.auth.ErrorCode).
package com.kakao.auth;

public enum ErrorCode
{
    CLIENT_ERROR_CODE(-777);

    private final int m_nCode;

    ErrorCode(int nCode) { m_nCode = nCode; }

    // null when the code is none of the above
    public static ErrorCode valueOf(Integer nCode)
    {
        for (ErrorCode eCode : values())
        {
            if (eCode.m_nCode == nCode) return eCode;
        }
        return null;
    }
}
