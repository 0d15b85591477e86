// Stand-in for the Kakao SDK v1 session settings (com.kakao.auth.ISessionConfig).
package com.kakao.auth;

public interface ISessionConfig
{
    AuthType[] getAuthTypes();

    boolean isUsingWebviewTimer();

    ApprovalType getApprovalType();

    boolean isSaveFormData();

    boolean isSecureMode();
}
