/*
 * Sends a withdraw request with a diamond amount and recipient details and gives a delegate the
 * diamond count from the response. create stores the context and delegate; requestInAppWithdraw
 * queues six fields and starts the request, and CInAppConnectManager adds connect_type
 * in_app_user_withdraw. A false RESULT passes the server's CODE to the delegate; a transport error
 * passes an int derived from the error constant.
 */
package com.lanmelin.core.HttpConnect.InApp;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CInAppWithdrawConnect extends CInAppConnectManager
{
	public static CInAppWithdrawConnect create( Context pContext, IInAppWithdrawDelegate _delegate )
	{
		CInAppWithdrawConnect p = new CInAppWithdrawConnect();
		p.setContext( pContext );
		p.setInAppWithdrawDelegate( _delegate );
		return p;
	}

	//////////////////////////////////////////////////////
	//////////////////////////////////////////////////////
	//  App Method
	//////////////////////////////////////////////////////
	//////////////////////////////////////////////////////
	public void requestInAppWithdraw( String _connectType, String _userId, int _diamond, String _type_mobile, String _name, String _number )
	{
		// The first argument is sent as app_type and the fourth as type.
		this.addData( "app_type", _connectType );
		this.addData( "user_id", _userId );
		this.addData( "diamond", _diamond );
		this.addData( "type", _type_mobile );
		this.addData( "name", _name );
		this.addData( "number", _number );
		requestConnectStart();
	}


	private IInAppWithdrawDelegate getInAppWithdrawDelegate()
	{
		return m_pInAppWithdrawDelegate;
	}

	private void setInAppWithdrawDelegate( IInAppWithdrawDelegate _p )
	{
		m_pInAppWithdrawDelegate = _p;
	}


	@Override
	protected void didFinishResult( String _result )
	{
		if( this.getInAppWithdrawDelegate() != null )
		{
			CJSONData pJsonData = CJSONData.create( _result );
			boolean bResult = pJsonData.isBoolean( "RESULT" );
			if( bResult )
			{
				int diamond = pJsonData.getInt( "diamond" );
				this.getInAppWithdrawDelegate().didFinishWithdrawResult( diamond );
			}
			else
			{
				// CODE is read only when RESULT is false.
				int errorCode = pJsonData.getInt( "CODE" );
				this.getInAppWithdrawDelegate().didFinishWithdrawError( errorCode );
			}
		}
	}

	@Override
	protected void didFinishError( CHttpConnect.E_ERROR_TYPE _error )
	{
		if( this.getInAppWithdrawDelegate() != null )
		{
			// hashCode of an enum constant is its identity hash, not one of the server CODE
			// values.
			int iErrorCode = _error.hashCode();
			this.getInAppWithdrawDelegate().didFinishWithdrawError( iErrorCode );
		}
	}


	@Override
	protected String getConnectType()
	{
		return "in_app_user_withdraw";
	}
	

	
	
	private IInAppWithdrawDelegate m_pInAppWithdrawDelegate;
}
