/*
 * Receives a bare success signal, or error code 0 for any failure.
 */
package com.lanmelin.core.HttpConnect.InApp;

public interface IInAppTodayCheckDelegate
{
	public void didFinishTodayCheckResult();
	public void didFinishTodayCheckError( int _iErrorCode );
}
