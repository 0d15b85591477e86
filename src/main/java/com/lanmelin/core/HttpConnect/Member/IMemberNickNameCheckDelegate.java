/*
 * Single callback reporting, as a boolean, whether a nickname check passed.
 */
package com.lanmelin.core.HttpConnect.Member;

public interface IMemberNickNameCheckDelegate {
    public void didFinishNickNameCheckResult(boolean aIsSuccess);
}
