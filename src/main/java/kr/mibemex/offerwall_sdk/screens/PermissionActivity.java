package kr.mibemex.offerwall_sdk.screens;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kr.mibemex.offerwall_sdk.Permissions;
import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.util.PermissionHelper;

/** Asks for Permissions.REQUIRED_PERMISSIONS and tells the ad list the outcome. */
public class PermissionActivity extends AppCompatActivity {
    private static final int REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (PermissionHelper.hasPermissions(this, Permissions.REQUIRED_PERMISSIONS)) {
            sendResult(true);
        } else if (savedInstanceState == null) {
            PermissionHelper.requestPermissions(this, Permissions.REQUIRED_PERMISSIONS, REQUEST_CODE,
                    R.string.kr_mibemex_offerwall_sdk_permission_desc);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE) {
            sendResult(PermissionHelper.hasPermissions(this, Permissions.REQUIRED_PERMISSIONS));
        }
    }

    private void sendResult(boolean granted) {
        Intent intent = new Intent("kr.mibemex.action.permission_check");
        intent.putExtra("bundle_key_permission_granted", granted);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }
}
