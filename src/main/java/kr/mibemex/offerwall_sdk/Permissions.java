package kr.mibemex.offerwall_sdk;

import android.Manifest;

public final class Permissions {
    // the device id sent at login (DeviceUtils.getDeviceId) needs the phone state
    public static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};
}
