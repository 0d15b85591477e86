/*
 * Sends a today-check request for a user and tells a delegate only whether it succeeded. create
 * stores the context and delegate; requestTodayCheck queues app_type and user_id, and
 * CInAppConnectManager adds connect_type in_app_to_day_connect before the start. The success
 * callback carries no data, and a false RESULT and a transport error both report code 0.
 */
package com.lanmelin.core.HttpConnect.InApp;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CInAppTodayCheckConnect extends CInAppConnectManager
{
	public static CInAppTodayCheckConnect create( Context pContext, IInAppTodayCheckDelegate _delegate )
	{
		CInAppTodayCheckConnect p = new CInAppTodayCheckConnect();
		p.setContext( pContext );
		p.setInAppTodayCheckDelegate( _delegate );
		return p;
	}

	//////////////////////////////////////////////////////
	//////////////////////////////////////////////////////
	// inApp Method
	//////////////////////////////////////////////////////
	//////////////////////////////////////////////////////

	public void requestTodayCheck( String _code, String _userId )
	{
		this.addData( "app_type", _code );
		this.addData( "user_id", _userId );
		requestConnectStart();
	}


	@Override
	protected void didFinishResult( String _result )
	{
		if( this.getInAppTodayCheckDelegate() != null )
		{
			CJSONData pJsonData = CJSONData.create( _result );
			boolean bResult = pJsonData.isBoolean( "RESULT" );
			if( bResult )
			{
				// Nothing beyond RESULT is read on success.
				this.getInAppTodayCheckDelegate().didFinishTodayCheckResult();
			}
			else
			{
				this.getInAppTodayCheckDelegate().didFinishTodayCheckError( 0 );
			}
		}
	}

	@Override
	protected void didFinishError( CHttpConnect.E_ERROR_TYPE _error )
	{
		if( this.getInAppTodayCheckDelegate() != null )
		{
			this.getInAppTodayCheckDelegate().didFinishTodayCheckError( 0 );
		}
	}

	@Override
	protected String getConnectType()
	{
		return "in_app_to_day_connect";
	}
	
	
	
	//////////////////////////////////////////////////////
	//////////////////////////////////////////////////////
	// Private Method
	//////////////////////////////////////////////////////
	//////////////////////////////////////////////////////

	private IInAppTodayCheckDelegate getInAppTodayCheckDelegate()
	{
		return m_pInAppTodayCheckDelegate;
	}


	private void setInAppTodayCheckDelegate( IInAppTodayCheckDelegate _p )
	{
		m_pInAppTodayCheckDelegate = _p;
	}




	private IInAppTodayCheckDelegate m_pInAppTodayCheckDelegate;
}
