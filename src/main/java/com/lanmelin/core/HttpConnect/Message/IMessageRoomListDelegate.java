/*
 * Callback for the room list: success gets each room as a string map, and failure gets an error
 * number.
 */
package com.lanmelin.core.HttpConnect.Message;

import java.util.List;
import java.util.Map;

public interface IMessageRoomListDelegate
{
	public void didFinishRoomListResult(List<Map<String, String>> arrListResult);
	public void didFinishRoomListError(int nError);
}
