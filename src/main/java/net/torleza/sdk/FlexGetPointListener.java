package net.torleza.sdk;

/**
 * Result of the point check (FlexTools.setOnPointGet).
 */
public interface FlexGetPointListener {
    void onSuccess(String rewardKey, int userPoint);

    void onFail(String resultCode);
}
