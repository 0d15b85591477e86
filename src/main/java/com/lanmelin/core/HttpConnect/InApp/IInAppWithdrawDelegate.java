/*
 * Receives the diamond count after a withdraw, or an error code.
 */
package com.lanmelin.core.HttpConnect.InApp;

public interface IInAppWithdrawDelegate
{
	public void didFinishWithdrawResult( int _diamond );
	public void didFinishWithdrawError( int _iErrorCode );
}
