/*
 * Receives the diamond value as a string, or error code 0 or 1.
 */
package com.lanmelin.core.HttpConnect.InApp;

public interface IInAppResultConnectDelegate
{
	public void didFinishInAppResult( String _diamond );
	public void didFinishInAppError( int _iErrorCode );
}
