// Stand-in for the Kakao SDK v1 entry point (com.kakao.auth.KakaoSDK).
package com.kakao.auth;

public class KakaoSDK
{
    private static KakaoAdapter s_pAdapter;

    public static void init(KakaoAdapter pAdapter) { s_pAdapter = pAdapter; }
}
