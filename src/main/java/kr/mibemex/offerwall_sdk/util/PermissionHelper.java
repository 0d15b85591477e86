/*
 * Permission helpers. requestPermissions first shows an explanatory dialog and asks the system
 * only after the user confirms; the outcome arrives in the activity's permission-result callback
 * with the given requestCode. openAppSettings opens this app's system details screen.
 * hasPermissions checks the current grant state.
 */
package kr.mibemex.offerwall_sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kr.mibemex.offerwall_sdk.R;

public class PermissionHelper {

    public static void requestPermissions(final Activity activity, final String[] permissions, final int requestCode, @StringRes int messageResId) {
        DialogUtil2.showDialog(activity, messageResId, R.string.kr_mibemex_offerwall_sdk_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Runs only from the dialog's OK button, so dismissing the dialog in another way
                // requests nothing.
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        });
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + context.getPackageName());
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        boolean allGranted = true;

        // Stops at the first permission not granted. An empty array leaves allGranted true.
        for(String permission : permissions) {
            int permissionStatus = ContextCompat.checkSelfPermission(context, permission);

            if(permissionStatus != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }

        return allGranted;
    }
}
