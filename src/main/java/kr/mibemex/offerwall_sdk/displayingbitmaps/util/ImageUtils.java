package kr.mibemex.offerwall_sdk.displayingbitmaps.util;

public class ImageUtils {

    // false: image loading pauses while a list flings
    public static boolean isFlingPauseDisabled() {
        return false;
    }
}
