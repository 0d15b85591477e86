/*
 * Receives point and diamond after a change, or a server or transport error code.
 */
package com.lanmelin.core.HttpConnect.InApp;

public interface IInAppPointChangeDelegate
{
	public void didFinishPointChangeResult( int _point, int _diamong );
	public void didFinishPointChangeError( int _iErrorCode );
}
