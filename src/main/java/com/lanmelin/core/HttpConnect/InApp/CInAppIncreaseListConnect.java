/*
 * Requests one page of the point-info list with type 0 and hands the INFO rows, as a list of
 * string maps, to a delegate. create stores the context and delegate; requestInAppIncreaseList
 * queues the paging fields and starts the request, and CInAppConnectManager adds connect_type. The
 * connect type is shared with the decrease-list request, and the two differ only in sending type 0
 * rather than 1. A false RESULT and a transport error both report code 0, so the delegate cannot
 * tell them apart.
 */
package com.lanmelin.core.HttpConnect.InApp;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CInAppIncreaseListConnect extends CInAppConnectManager
{
	public static CInAppIncreaseListConnect create( Context pContext, IInAppIncreaseListDelegate _delegate )
	{
		CInAppIncreaseListConnect p = new CInAppIncreaseListConnect();
		p.setContext( pContext );
		p.setInAppIncreaseListDelegate( _delegate );
		return p;
	}


	public void requestInAppIncreaseList( String _code, String _userId, int _page, int _pageLimit )
	{
		// Calls setLoadingState(false) before queuing fields, as the decrease-list request does.
		this.setLoadingState( false );
		this.addData( "app_type", _code );
		this.addData( "user_id", _userId );
		// type 0 selects this list; the decrease list sends 1 under the same connect type.
		this.addData( "type", 0 );
		this.addData( "page", _page );
		this.addData( "page_limit", _pageLimit );
		requestConnectStart();
	}

	@Override
	protected void didFinishResult( String _result )
	{
		if( this.getInAppIncreaseListDelegate() != null )
		{
			CJSONData pJsonData = CJSONData.create( _result );
			boolean bResult = pJsonData.isBoolean( "RESULT" );
			if( bResult )
			{
				// The INFO rows are passed only when RESULT is true.
				this.getInAppIncreaseListDelegate().didFinishIncreaseListResult( pJsonData.getResultMapStringList( "INFO" ) );
			}
			else
			{
				this.getInAppIncreaseListDelegate().didFinishIncreaseListError( 0 );
			}
		}
	}

	@Override
	protected void didFinishError( CHttpConnect.E_ERROR_TYPE _error )
	{
		if( this.getInAppIncreaseListDelegate() != null )
		{
			this.getInAppIncreaseListDelegate().didFinishIncreaseListError( 0 );
		}
	}
	
	@Override
	protected String getConnectType()
	{
		return "in_app_point_info_list";
	}
	
	
	
	//////////////////////////////////////////////////////
	//////////////////////////////////////////////////////
	// Private Method
	//////////////////////////////////////////////////////
	//////////////////////////////////////////////////////

	private IInAppIncreaseListDelegate getInAppIncreaseListDelegate()
	{
		return m_pInAppIncreaseListDelegate;
	}

	private void setInAppIncreaseListDelegate( IInAppIncreaseListDelegate _p )
	{
		m_pInAppIncreaseListDelegate = _p;
	}

	private IInAppIncreaseListDelegate m_pInAppIncreaseListDelegate;
}
