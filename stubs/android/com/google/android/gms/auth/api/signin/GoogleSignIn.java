// Stand-in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignIn, play-services-auth): no network;
// the signed-in account id is the system property google.user.id (set by the test or the run).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public final class GoogleSignIn
{
    public static final String USER_ID_PROPERTY = "google.user.id";

    private GoogleSignIn() {}

    public static GoogleSignInClient getClient(Activity pActivity, GoogleSignInOptions pOptions) { return new GoogleSignInClient(pActivity); }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent pData)
    {
        String sUserId = System.getProperty(USER_ID_PROPERTY, "").trim();
        if (sUserId.isEmpty()) return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        try
        {
            // the account in the play-services JSON form that GoogleSignInAccount reads back
            JSONObject pJson = new JSONObject().put("id", sUserId).put("tokenId", UUID.randomUUID().toString())
                    .put("displayName", "").put("expirationTime", "0").put("grantedScopes", new JSONArray())
                    .put("obfuscatedIdentifier", sUserId);
            return Tasks.forResult(GoogleSignInAccount.zaa(pJson.toString()));
        }
        catch (JSONException e)
        {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.INTERNAL_ERROR)));
        }
    }
}
