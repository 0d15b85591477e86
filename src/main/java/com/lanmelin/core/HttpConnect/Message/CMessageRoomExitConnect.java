/*
 * Asks the server to remove a user from a message room. requestRoomExit adds six caller fields
 * plus a fixed user_device_type of Android, then starts the request through the base class.
 * Outcomes go to an optional exit delegate. A true RESULT reports success with no data, and
 * anything else reports an error.
 */
package com.lanmelin.core.HttpConnect.Message;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMessageRoomExitConnect extends CMessageConnectManager
{
	public static CMessageRoomExitConnect create(Context context, IMessageRoomExitDelegate pDelegate)
	{
		CMessageRoomExitConnect result = new CMessageRoomExitConnect();
		result.setContext(context);
		result.setMessageRoomExitDelegate(pDelegate);
		return result;
	}
	
	private IMessageRoomExitDelegate getMessageRoomExitDelegate()
	{
		return m_pMessageRoomExitDelegate;
	}
	
	private void setMessageRoomExitDelegate(IMessageRoomExitDelegate pDelegate)
	{
		this.m_pMessageRoomExitDelegate = pDelegate;
	}
	
	public void requestRoomExit(String app_type, String room_id, String user_id, String from_app_type, String from_user_id, String type)
	{
		addData("app_type", app_type);
		addData("room_id", room_id);
		addData("user_id", user_id);
		addData("from_app_type", from_app_type);
		addData("from_user_id", from_user_id);
		addData("type", type);
		addData("user_device_type", "Android");
		requestConnectStart();
	}
	
	/**
	 * Unlike the info request, a false RESULT does not read CODE, so the delegate always receives
	 * 0 from this path.
	 */
	@Override
	protected void didFinishResult(String strResult)
	{
		if(getMessageRoomExitDelegate() != null) {
			CJSONData jdResult = CJSONData.create(strResult);
			if(jdResult.isBoolean("RESULT") == true) {
				getMessageRoomExitDelegate().didFinishRoomExitResult();
			}
			else {
				getMessageRoomExitDelegate().didFinishRoomExitError(0);
			}
		}
	}
	
	/**
	 * Transport failures also arrive at didFinishRoomExitError, so the delegate gets no separate
	 * method to tell them apart from a false RESULT.
	 */
	@Override
	protected void didFinishError(CHttpConnect.E_ERROR_TYPE eError)
	{
		if(getMessageRoomExitDelegate() != null) {
			getMessageRoomExitDelegate().didFinishRoomExitError(eError.hashCode());
		}
	}

	private IMessageRoomExitDelegate	m_pMessageRoomExitDelegate;

	@Override
	protected String getConnectType()
	{
		return "room_exit";
	}
}
