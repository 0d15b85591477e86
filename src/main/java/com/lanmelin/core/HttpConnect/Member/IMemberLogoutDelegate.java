/*
 * Single callback reporting, as a boolean, whether logout succeeded.
 */
package com.lanmelin.core.HttpConnect.Member;

public interface IMemberLogoutDelegate {
    public void didFinishLogoutResult(boolean aIsSuccess);
}
