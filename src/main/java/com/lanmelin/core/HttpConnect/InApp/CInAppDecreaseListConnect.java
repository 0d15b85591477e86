/*
 * Requests one page of the point-info list with type 1 and hands the INFO rows, as a list of
 * string maps, to a delegate. create stores the context and delegate; requestInAppDecreaseList
 * queues the paging fields and starts the request, and CInAppConnectManager adds connect_type. The
 * connect type is shared with the increase-list request, and the two differ only in sending type 1
 * rather than 0. A false RESULT and a transport error both report code 0, so the delegate cannot
 * tell them apart.
 */
package com.lanmelin.core.HttpConnect.InApp;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CInAppDecreaseListConnect extends CInAppConnectManager
{
	public static CInAppDecreaseListConnect create( Context pContext, IInAppDecreaseListDelegate _delegate )
	{
		CInAppDecreaseListConnect p = new CInAppDecreaseListConnect();
		p.setContext( pContext );
		p.setInAppDecreaseListDelegate( _delegate );
		return p;
	}


	public void requestInAppDecreaseList( String _code, String _userId, int _page, int _pageLimit )
	{
		// Calls setLoadingState(false) before queuing fields; the point-change, result,
		// today-check and withdraw requests do not call it.
		this.setLoadingState( false );
		this.addData( "app_type", _code );
		this.addData( "user_id", _userId );
		// type 1 selects this list; the increase list sends 0 under the same connect type.
		this.addData( "type", 1 );
		this.addData( "page", _page );
		this.addData( "page_limit", _pageLimit );
		requestConnectStart();
	}

	@Override
	protected void didFinishResult( String _result )
	{
		if( this.getInAppDecreaseListDelegate() != null )
		{
			CJSONData pJsonData = CJSONData.create( _result );
			boolean bResult = pJsonData.isBoolean( "RESULT" );
			if( bResult )
			{
				// The INFO rows are passed only when RESULT is true.
				this.getInAppDecreaseListDelegate().didFinishDecreaseListResult( pJsonData.getResultMapStringList( "INFO" ) );
			}
			else
			{
				this.getInAppDecreaseListDelegate().didFinishDecreaseListError( 0 );
			}
		}
	}

	@Override
	protected void didFinishError( CHttpConnect.E_ERROR_TYPE _error )
	{
		if( this.getInAppDecreaseListDelegate() != null )
		{
			this.getInAppDecreaseListDelegate().didFinishDecreaseListError( 0 );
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

	private IInAppDecreaseListDelegate getInAppDecreaseListDelegate()
	{
		return m_pInAppDecreaseListDelegate;
	}

	private void setInAppDecreaseListDelegate( IInAppDecreaseListDelegate _p )
	{
		m_pInAppDecreaseListDelegate = _p;
	}

	private IInAppDecreaseListDelegate m_pInAppDecreaseListDelegate;
}
