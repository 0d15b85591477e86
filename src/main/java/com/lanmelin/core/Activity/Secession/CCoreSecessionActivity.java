/*
 * Base for the account-withdrawal screen: requestSecession sends the request through
 * CSecessionConnectManager with this activity as delegate, and success is routed to the subclass's
 * resultSecession.
 */
package com.lanmelin.core.Activity.Secession;

import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.HttpConnect.Secession.CSecessionConnectManager;
import com.lanmelin.core.HttpConnect.Secession.ISecessionConnectDelegate;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Activity.CCustomAppCompatActivity;

public abstract class CCoreSecessionActivity extends CCustomAppCompatActivity implements ISecessionConnectDelegate
{
	protected void requestSecession()
	{
		// Passes app type, stored member key, and the global login ID and type; the last argument
		// is an empty string.
		CSecessionConnectManager.create(getApplicationContext(), this).requestSecession(getAppType(), CMemberFileStory.create().getMemberKey(), CGlobalApplication.getInstance().getLoginID(), CGlobalApplication.getInstance().getLoginType(), "");
	}

	@Override
	public void didFinishSecessionResult()
	{
		resultSecession();
	}

	@Override
	public void didFinishSecessionError(int errorCode)
	{
	
	}


	protected abstract void resultSecession();
}
