/*
 * Single callback reporting, as a boolean, whether an attacking request succeeded.
 */
package com.lanmelin.core.HttpConnect.Member;

public interface IMemberAttackingDelegate {
    public void didFinishAttackingResult(boolean aIsSuccess);
}
