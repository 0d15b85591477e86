// Stand-in for the Kakao SDK v1 approval types (com.kakao.auth.ApprovalType).
package com.kakao.auth;

public enum ApprovalType
{
    INDIVIDUAL
}
