package com.lanmelin.core.Application;

/**
 * Called from setDeviceToken before the new token is stored.
 */
public interface IGlobalApplicationDelegate
{
    // token 을 받는 부분
    void didFinishDeviceToken(String pDeviceTokenTemp);
}
