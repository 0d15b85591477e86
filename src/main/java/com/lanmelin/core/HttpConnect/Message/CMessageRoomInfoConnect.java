/*
 * Fetches a message room's details. requestRoomInfo calls setLoadingState(false), adds five string
 * fields and starts the request. The reply is parsed as JSON. A true RESULT hands the INFO object
 * to the optional delegate as a string map, and a false one hands over the CODE number.
 */
package com.lanmelin.core.HttpConnect.Message;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMessageRoomInfoConnect extends CMessageConnectManager
{
	public static CMessageRoomInfoConnect create(Context context, IMessageRoomInfoDelegate pDelegate)
	{
		CMessageRoomInfoConnect result = new CMessageRoomInfoConnect();
		result.setContext(context);
		result.setMessageRoomInfoDelegate(pDelegate);
		return result;
	}
	
	private IMessageRoomInfoDelegate getMessageRoomInfoDelegate()
	{
		return m_pMessageRoomInfoDelegate;
	}
	
	private void setMessageRoomInfoDelegate(IMessageRoomInfoDelegate pDelegate)
	{
		this.m_pMessageRoomInfoDelegate = pDelegate;
	}
	
	public void requestRoomInfo(String app_type, String user_id, String from_app_type, String from_user_id, String type)
	{
		// Called before the fields are added; the create and exit requests do not make this call.
		setLoadingState(false);
		addData("app_type", app_type);
		addData("user_id", user_id);
		addData("from_app_type", from_app_type);
		addData("from_user_id", from_user_id);
		addData("type", type);
		requestConnectStart();
	}
	
	/**
	 * Parses the response only when a delegate is present. Success and failure reach the same
	 * delegate, which tells them apart by the method invoked.
	 */
	@Override
	protected void didFinishResult(String strResult)
	{
		if(getMessageRoomInfoDelegate() != null) {
			CJSONData jdResult = CJSONData.create(strResult);
			if(jdResult.isBoolean("RESULT") == true) {
				getMessageRoomInfoDelegate().didFinishRoomInfoResult(jdResult.getResultStringMap("INFO"));
			}
			else {
				getMessageRoomInfoDelegate().didFinishRoomInfoError(jdResult.getInt("CODE"));
			}
		}
	}
	
	@Override
	protected void didFinishError(CHttpConnect.E_ERROR_TYPE eError)
	{
		if(getMessageRoomInfoDelegate() != null) {
			getMessageRoomInfoDelegate().didFinishRoomInfoError(eError.hashCode());
		}
	}

	private IMessageRoomInfoDelegate	m_pMessageRoomInfoDelegate;

	@Override
	protected String getConnectType()
	{
		return "room_info";
	}
}
