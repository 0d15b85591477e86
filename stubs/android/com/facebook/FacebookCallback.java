// Stand-in for the Facebook SDK login callback (com.facebook.FacebookCallback, facebook-common).
package com.facebook;

public interface FacebookCallback<RESULT>
{
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
