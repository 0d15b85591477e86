/*
 * Fetches one page of a user's message rooms. requestRoomList adds app_type and user_id, plus the
 * page number and page size as integers, then starts the request. A true RESULT passes the INFO
 * array to the optional delegate as a list of string maps; otherwise an error is reported.
 */
package com.lanmelin.core.HttpConnect.Message;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMessageRoomListConnect extends CMessageConnectManager
{
	public static CMessageRoomListConnect create(Context context, IMessageRoomListDelegate pDelegate)
	{
		CMessageRoomListConnect result = new CMessageRoomListConnect();
		result.setContext(context);
		result.setMessageRoomListDelegate(pDelegate);
		return result;
	}
	
	private IMessageRoomListDelegate getMessageRoomListDelegate()
	{
		return m_pMessageRoomListDelegate;
	}
	
	private void setMessageRoomListDelegate(IMessageRoomListDelegate pDelegate)
	{
		this.m_pMessageRoomListDelegate = pDelegate;
	}
	
	public void requestRoomList(String app_type, String user_id, int curPage, int perCount)
	{
		setLoadingState(false);
		addData("app_type", app_type);
		addData("user_id", user_id);
		// curPage and perCount are sent as page and page_limit; nothing here checks them for zero
		// or negative values.
		addData("page", curPage);
		addData("page_limit", perCount);
		requestConnectStart();
	}
	
	@Override
	protected void didFinishResult(String strResult)
	{
		if(getMessageRoomListDelegate() != null) {
			CJSONData jdResult = CJSONData.create(strResult);
			if(jdResult.isBoolean("RESULT") == true) {
				getMessageRoomListDelegate().didFinishRoomListResult(jdResult.getResultMapStringList("INFO"));
			}
			else {
				// No CODE is read when RESULT is false, so this error number is always 0.
				getMessageRoomListDelegate().didFinishRoomListError(0);
			}
		}
	}
	
	@Override
	protected void didFinishError(CHttpConnect.E_ERROR_TYPE eError)
	{
		if(getMessageRoomListDelegate() != null) {
			getMessageRoomListDelegate().didFinishRoomListError(eError.hashCode());
		}
	}

	private IMessageRoomListDelegate	m_pMessageRoomListDelegate;

	@Override
	protected String getConnectType()
	{
		return "room_list";
	}
}
