/*
 * Callback for a sent message: a success flag plus the caller's timeMillis, which identifies the
 * message.
 */
package com.lanmelin.core.HttpConnect.Message;

public interface IMessageRoomSenderDelegate
{
	public void didRequestSenderMessageResult(boolean bResult, String timeMillis);
}
