/*
 * Receives mode and diamond from the server, or error code 0.
 */
package com.lanmelin.core.HttpConnect.InApp;

public interface IInAppUserBuyItemDelegate
{
	public void didFinishUserBuyItemResult( int _mode, int _diamond );
	public void didFinishUserBuyItemError( int _iErrorCode );
}
