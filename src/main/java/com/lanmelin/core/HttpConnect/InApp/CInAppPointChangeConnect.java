/*
 * Sends a point-change request for a user and mode and returns the resulting point and diamond
 * counts to a delegate. create stores the context and delegate; requestUserPointItem queues
 * app_type, user_id and mode, and CInAppConnectManager adds connect_type in_app_user_point_change
 * before the start. On a true RESULT the delegate gets point and diamond; on a false one it gets
 * the server's CODE. A transport error is turned into an int taken from the error constant and
 * sent through the same error method.
 */
package com.lanmelin.core.HttpConnect.InApp;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CInAppPointChangeConnect extends CInAppConnectManager
{
	public static CInAppPointChangeConnect create( Context pContext, IInAppPointChangeDelegate _delegate )
	{
		CInAppPointChangeConnect p = new CInAppPointChangeConnect();
		p.setContext( pContext );
		p.setInAppPointChangeDelegate( _delegate );
		return p;
	}

	//////////////////////////////////////////////////////
	//////////////////////////////////////////////////////
	//  App Method
	//////////////////////////////////////////////////////
	//////////////////////////////////////////////////////

	public void requestUserPointItem( String _code, String _userId, int _mode )
	{
		this.addData( "app_type", _code );
		this.addData( "user_id", _userId );
		this.addData( "mode", _mode );
		requestConnectStart();
	}


	@Override
	protected void didFinishResult( String _result )
	{
		if( this.getInAppPointChangeDelegate() != null )
		{
			CJSONData pJsonData = CJSONData.create( _result );

			boolean bResult = pJsonData.isBoolean( "RESULT" );
			if( bResult )
			{
				// point and diamond are read only when RESULT is true; a false RESULT reads CODE
				// instead.
				int point = pJsonData.getInt( "point" );
				int diamond = pJsonData.getInt( "diamond" );

				this.getInAppPointChangeDelegate().didFinishPointChangeResult( point, diamond );
			}
			else
			{
				int errorCode = pJsonData.getInt( "CODE" );
				this.getInAppPointChangeDelegate().didFinishPointChangeError( errorCode );
			}
		}
	}

	@Override
	protected void didFinishError( CHttpConnect.E_ERROR_TYPE _error )
	{
		if( this.getInAppPointChangeDelegate() != null )
		{
			// The int passed on is the error constant's hashCode, which is the identity hash for
			// an enum constant; it is not one of the server CODE values from the false-RESULT
			// branch.
			int iErrorCode = _error.hashCode();
			this.getInAppPointChangeDelegate().didFinishPointChangeError( iErrorCode );
		}
	}

	@Override
	protected String getConnectType()
	{
		return "in_app_user_point_change";
	}
	
	//////////////////////////////////////////////////////
	//////////////////////////////////////////////////////
	// Private Method
	//////////////////////////////////////////////////////
	//////////////////////////////////////////////////////

	private IInAppPointChangeDelegate getInAppPointChangeDelegate()
	{
		return m_pInAppPointChangeDelegate;
	}


	private void setInAppPointChangeDelegate( IInAppPointChangeDelegate _p )
	{
		m_pInAppPointChangeDelegate = _p;
	}




	private IInAppPointChangeDelegate m_pInAppPointChangeDelegate;
}
