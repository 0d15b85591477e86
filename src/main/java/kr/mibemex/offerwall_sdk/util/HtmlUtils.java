package kr.mibemex.offerwall_sdk.util;

import android.text.TextUtils;

import androidx.core.text.HtmlCompat;

public class HtmlUtils {

    public static CharSequence fromHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
