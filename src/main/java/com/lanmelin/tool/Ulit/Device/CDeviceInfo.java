package com.lanmelin.tool.Ulit.Device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;
import android.util.Base64;

import com.lanmelin.tool.Ulit.Result.CResultLog;

import java.security.MessageDigest;

public class CDeviceInfo
{
    public static String getDeviceUniqueID(Context pContext)
    {
        String strID = Settings.Secure.getString(pContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return strID == null ? "" : strID;
    }

    // Logs and returns the hash of the signing key (registered with the sign-in services).
    public static String getAppKeyHash(Context pContext)
    {
        String strKeyHash = "";
        try
        {
            PackageInfo pInfo = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (pInfo.signatures != null)
            {
                for (Signature pSignature : pInfo.signatures)
                {
                    MessageDigest pDigest = MessageDigest.getInstance("SHA");
                    pDigest.update(pSignature.toByteArray());
                    strKeyHash = Base64.encodeToString(pDigest.digest(), Base64.NO_WRAP);
                    CResultLog.Log("KeyHash", strKeyHash);
                }
            }
        }
        catch (Exception e)
        {
            CResultLog.Log("KeyHash", e.toString());
        }
        return strKeyHash;
    }
}
