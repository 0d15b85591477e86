package kr.mibemex.offerwall_sdk.data;

import android.content.Context;

import kr.mibemex.offerwall_sdk.R;

public class AdTypes {

    // type 1 is an install ad
    public static String getJoinButtonText(Context context, int adType) {
        return context.getString(adType == 1
                ? R.string.kr_mibemex_offerwall_sdk_join_install
                : R.string.kr_mibemex_offerwall_sdk_join);
    }
}
