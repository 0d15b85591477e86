package net.torleza.sdk;

/**
 * Result of the point use (FlexTools.setOnPointUse).
 */
public interface FlexUsePointListener {
    void onSuccess(String userKey, String itemId, int purchasePoint, int purchaseCount, int totalPoint);

    void onFail(String itemId, int purchaseCount, String resultCode);
}
