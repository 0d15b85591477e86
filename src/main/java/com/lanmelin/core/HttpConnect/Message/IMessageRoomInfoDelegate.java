/*
 * Callback for room info: success gets the INFO fields as strings, and failure gets an error
 * number.
 */
package com.lanmelin.core.HttpConnect.Message;

import java.util.Map;

public interface IMessageRoomInfoDelegate
{
	public void didFinishRoomInfoResult(Map<String, String> mapResult);
	public void didFinishRoomInfoError(int nError);
}
