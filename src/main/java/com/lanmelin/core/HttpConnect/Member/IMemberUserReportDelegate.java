/*
 * Report callbacks: a limit outcome, a plain success, or an int error.
 */
package com.lanmelin.core.HttpConnect.Member;

public interface IMemberUserReportDelegate {
    public void didFinishMemberReportLimitResult();
    public void didFinishMemberReportResult();
    public void didFinishMemberReportError(int aErrorType);
}
