/*
 * Base for the InApp requests: each one goes to the "Inapp" path, and connect_type is filled from
 * the subclass's getConnectType just before the base start runs.
 */
package com.lanmelin.core.HttpConnect.InApp;

import com.lanmelin.tool.HttpConnect.CHttpConnectManager;

public abstract class CInAppConnectManager extends CHttpConnectManager
{
	@Override
	public void requestConnectStart()
	{
		this.addData( "connect_type", this.getConnectType() );
		super.requestConnectStart();
	}

	protected abstract String getConnectType();
	
	
	@Override
	protected String getPathURL()
	{
		return "Inapp";
	}
	
}
