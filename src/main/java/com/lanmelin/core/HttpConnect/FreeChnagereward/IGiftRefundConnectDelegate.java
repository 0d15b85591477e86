/*
 * Callback for the refund outcome: true on success, false on failure or error.
 */
package com.lanmelin.core.HttpConnect.FreeChnagereward;

public interface IGiftRefundConnectDelegate
{
	public void didFinishGiftRefundResult( boolean _isSuccess );
}
