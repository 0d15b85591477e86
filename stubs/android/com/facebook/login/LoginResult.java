// Stand-in for the Facebook login result (com.facebook.login.LoginResult): the access token of the signed-in account.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult
{
    private final AccessToken m_pAccessToken;

    LoginResult(AccessToken pAccessToken) { m_pAccessToken = pAccessToken; }

    public AccessToken getAccessToken() { return m_pAccessToken; }
}
