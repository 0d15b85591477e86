/*
 * Callback for room exit: success carries no data, and failure carries an error number.
 */
package com.lanmelin.core.HttpConnect.Message;

public interface IMessageRoomExitDelegate
{
	public void didFinishRoomExitResult();
	public void didFinishRoomExitError(int nError);
}
