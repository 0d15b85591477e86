// Stand-in for the Kakao SDK v1 API callback (com.kakao.auth.ApiResponseCallback).
package com.kakao.auth;

import com.kakao.network.ErrorResult;

public abstract class ApiResponseCallback<T>
{
    public abstract void onSuccess(T result);

    public abstract void onSessionClosed(ErrorResult errorResult);

    public void onNotSignedUp() {}

    public void onFailure(ErrorResult errorResult) {}
}
