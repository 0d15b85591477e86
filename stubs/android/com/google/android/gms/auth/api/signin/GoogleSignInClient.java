// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignInClient, play-services-auth).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignInClient
{
    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final Activity m_pActivity;

    GoogleSignInClient(Activity pActivity) { m_pActivity = pActivity; }

    // The host answers this request with an activity result; GoogleSignIn reads the account from it.
    public Intent getSignInIntent() { return new Intent(ACTION_SIGN_IN).setPackage(m_pActivity.getPackageName()); }
}
