/*
 * Single callback for terms text: success flag, text and the key that was requested.
 */
package com.lanmelin.core.HttpConnect.Terms;

public abstract interface ITermsConnectDelegate {
    public void didFinishTermsTextResult(boolean result, String pText, String key);
}
