/*
 * Base for the Message requests: each subclass supplies its connect_type, which is added to the
 * request data before the inherited request start runs.
 */
package com.lanmelin.core.HttpConnect.Message;

import com.lanmelin.tool.HttpConnect.CHttpConnectManager;

public abstract class CMessageConnectManager extends CHttpConnectManager
{
	protected abstract String getConnectType();
	
	@Override
	protected String getPathURL()
	{
		return "Message";
	}
	
	@Override
	public void requestConnectStart()
	{
		addData("connect_type", getConnectType());
		super.requestConnectStart();
	}
}
