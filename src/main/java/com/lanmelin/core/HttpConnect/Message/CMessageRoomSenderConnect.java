/*
 * Sends a chat message to a room. senderPrivateMessage stores the caller's timeMillis, adds the
 * profile, device and message fields, can attach two bitmaps, and starts the request. Both hooks
 * report through one delegate method with a success flag and the stored timeMillis, which lets the
 * caller match the outcome to its message. To the delegate, a false RESULT and a transport failure
 * look the same.
 */
package com.lanmelin.core.HttpConnect.Message;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;
import com.lanmelin.tool.Ulit.Result.CResultLog;

public class CMessageRoomSenderConnect extends CMessageConnectManager
{
	public static CMessageRoomSenderConnect create(Context context, IMessageRoomSenderDelegate pDelegate)
	{
		CMessageRoomSenderConnect result = new CMessageRoomSenderConnect();
		result.setContext(context);
		result.setMessageRoomSenderDelegate(pDelegate);
		return result;
	}
	
	private IMessageRoomSenderDelegate getMessageRoomSenderDelegate()
	{
		return m_pMessageRoomSenderDelegate;
	}
	
	private void setMessageRoomSenderDelegate(IMessageRoomSenderDelegate pDelegate)
	{
		m_pMessageRoomSenderDelegate = pDelegate;
	}
	
	private String getTimeMillis()
	{
		return m_pTimeMillis;
	}
	
	private void setTimeMillis(String timeMillis)
	{
		m_pTimeMillis = timeMillis;
	}
	
	public void senderPrivateMessage(String app_type, String room_id, String from_app_type, String from_user_id, String user_id
			, String nick_name, String gender, String age, String upload_O, String upload_T, String device_token, String user_device_type, String user_device_token
			, String message, String file_O, String file_T, Bitmap bitmap_O, Bitmap bitmap_T, String date, String timeMillis)
	{
		setLoadingState(false);
		// Kept in a field because the hooks receive only the response and need this value to tag
		// the outcome.
		setTimeMillis(timeMillis);
		addData("app_type", app_type);
		addData("room_id", room_id);
		addData("from_app_type", from_app_type);
		addData("from_user_id", from_user_id);
		addData("user_id", user_id);
		addData("nick_name", nick_name);
		addData("gender", gender);
		addData("age", age);
		// The sender's device_type is fixed to Android, while user_device_type comes from the
		// caller.
		addData("device_type", "Android");
		addData("device_token", device_token);
		addData("user_device_type", user_device_type);
		addData("user_device_token", user_device_token);
		addData("message", message);
		addData("upload_o", upload_O);
		addData("upload_t", upload_T);
		addData("date", date);
		
		// images are attached only when both are present
		if(bitmap_O != null & bitmap_T != null) {
			addData("upload_o", file_O, bitmap_O);
			addData("upload_t", file_T, bitmap_T);
		}
		
		requestConnectStart();
	}
	
	@Override
	protected void didFinishResult(String strResult)
	{
		// RESULT is passed straight through as the success flag; neither INFO nor CODE is read.
		if(getMessageRoomSenderDelegate() != null) {
			CJSONData jdResult = CJSONData.create(strResult);
			getMessageRoomSenderDelegate().didRequestSenderMessageResult(jdResult.isBoolean("RESULT"), getTimeMillis());
		}
	}
	
	@Override
	protected void didFinishError(CHttpConnect.E_ERROR_TYPE eError)
	{
		// Logs the error type under the TEST tag before telling the delegate the send failed.
		CResultLog.Log("TEST", "SENDER MESSAGE : " + eError);
		if(getMessageRoomSenderDelegate() != null) {
			getMessageRoomSenderDelegate().didRequestSenderMessageResult(false, getTimeMillis());
		}
	}

	private IMessageRoomSenderDelegate	m_pMessageRoomSenderDelegate;
	/**
	 * Holds the timeMillis of the latest senderPrivateMessage call. A second call on this object
	 * overwrites it, and both hooks then report the newer value.
	 */
	private String	m_pTimeMillis;

	@Override
	protected String getConnectType()
	{
		return "message_sender";
	}
}
