// Stand-in for the Kakao SDK v1 error result (com.kakao.network.ErrorResult).
package com.kakao.network;

public class ErrorResult
{
    private final int m_nErrorCode;
    private final String m_sErrorMessage;

    public ErrorResult(int nErrorCode, String sErrorMessage)
    {
        m_nErrorCode = nErrorCode;
        m_sErrorMessage = sErrorMessage;
    }

    public int getErrorCode() { return m_nErrorCode; }

    @Override
    public String toString() { return "ErrorResult{" + m_nErrorCode + ", " + m_sErrorMessage + "}"; }
}
