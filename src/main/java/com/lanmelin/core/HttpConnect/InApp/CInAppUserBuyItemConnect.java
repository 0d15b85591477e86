/*
 * Sends a buy-item request for a user and mode and gives a delegate the mode and diamond count
 * from the response. create stores the context and delegate; requestUserBuyItem turns the loading
 * state off, queues app_type, user_id and mode, and starts the request with connect_type
 * in_app_user_buy_item added by CInAppConnectManager. A false RESULT and a transport error both
 * report code 0.
 */
package com.lanmelin.core.HttpConnect.InApp;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CInAppUserBuyItemConnect extends CInAppConnectManager
{
	public static CInAppUserBuyItemConnect create( Context pContext, IInAppUserBuyItemDelegate _delegate )
	{
		CInAppUserBuyItemConnect p = new CInAppUserBuyItemConnect();
		p.setContext( pContext );
		p.setInAppUserBuyItemDelegate( _delegate );
		return p;
	}

	//////////////////////////////////////////////////////
	//////////////////////////////////////////////////////
	//  App Method
	//////////////////////////////////////////////////////
	//////////////////////////////////////////////////////

	public void requestUserBuyItem( String _code, String _userId, int _mode )
	{
		// Calls setLoadingState(false) before queuing fields, as the list requests do.
		this.setLoadingState( false );
		this.addData( "app_type", _code );
		this.addData( "user_id", _userId );
		this.addData( "mode", _mode );
		requestConnectStart();
	}


	@Override
	protected void didFinishResult( String _result )
	{
		if( this.getInAppUserBuyItemDelegate() != null )
		{
			CJSONData pJsonData = CJSONData.create( _result );
			boolean bResult = pJsonData.isBoolean( "RESULT" );
			if( bResult )
			{
				// mode is read back from the response, not taken from the mode argument, so the
				// delegate sees the server's value.
				int mode = pJsonData.getInt( "mode" );
				int diamond = pJsonData.getInt( "diamond" );
				this.getInAppUserBuyItemDelegate().didFinishUserBuyItemResult( mode, diamond );
			}
			else
			{
				this.getInAppUserBuyItemDelegate().didFinishUserBuyItemError( 0 );
			}
		}
	}

	@Override
	protected void didFinishError( CHttpConnect.E_ERROR_TYPE _error )
	{
		if( this.getInAppUserBuyItemDelegate() != null )
		{
			this.getInAppUserBuyItemDelegate().didFinishUserBuyItemError( 0 );
		}
	}

	@Override
	protected String getConnectType()
	{
		return "in_app_user_buy_item";
	}
	
	//////////////////////////////////////////////////////
	//////////////////////////////////////////////////////
	// Private Method
	//////////////////////////////////////////////////////
	//////////////////////////////////////////////////////

	private IInAppUserBuyItemDelegate getInAppUserBuyItemDelegate()
	{
		return m_pInAppUserBuyItemDelegate;
	}


	private void setInAppUserBuyItemDelegate( IInAppUserBuyItemDelegate _p )
	{
		m_pInAppUserBuyItemDelegate = _p;
	}




	private IInAppUserBuyItemDelegate m_pInAppUserBuyItemDelegate;
}
