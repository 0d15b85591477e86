// Stand-in for Google's in-app billing v3 sample result (util.IabResult).
package util;

public class IabResult
{
    private final int m_nResponse;
    private final String m_sMessage;

    public IabResult(int nResponse, String sMessage)
    {
        m_nResponse = nResponse;
        m_sMessage = sMessage;
    }

    public boolean isSuccess() { return m_nResponse == 0; }

    public boolean isFailure() { return !isSuccess(); }

    @Override
    public String toString() { return "IabResult: " + m_sMessage + " (" + m_nResponse + ")"; }
}
