/*
 * Receives withdrawal outcomes from CMemberWithdrawalConnect: a diamond integer, or an error
 * value.
 */
package com.lanmelin.core.HttpConnect.Member;

public interface IMemberWithdrawalConnectDelegate {
    public void didFinishWithdrawResult(int aDiamond);
    public void didFinishWithdrawError(int aErrorType);

}
