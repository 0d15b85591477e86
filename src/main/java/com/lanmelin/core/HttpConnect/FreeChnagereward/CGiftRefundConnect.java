/*
 * Sends a refund request to the "Freechargereward" path and reports the outcome to a delegate as a
 * single boolean. A caller builds it with create, which stores the context and the delegate, then
 * calls requestGiftRefund, which queues four fields and starts the request. It extends
 * CHttpConnectManager directly rather than CInAppConnectManager, so it sets connect_type itself.
 * The result and error overrides both end in the same delegate method, and the error path always
 * reports false.
 */
package com.lanmelin.core.HttpConnect.FreeChnagereward;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.HttpConnect.CHttpConnectManager;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CGiftRefundConnect extends CHttpConnectManager{



	/**
	 * Factory that stores the context and delegate; with a null delegate, later responses are
	 * dropped without being parsed.
	 */
	public static CGiftRefundConnect create( Context pContext, IGiftRefundConnectDelegate _delegate )
	{
		CGiftRefundConnect p = new CGiftRefundConnect();
		p.setContext( pContext );
		p.setMemberGiftRefundConnectDelegate( _delegate );
		return p;
	}


	/**
	 * All fields are added before requestConnectStart so they are part of the request it starts;
	 * the third argument is sent under store_id.
	 */
	public void requestGiftRefund( String _data1, String _data2, String imei ){
		this.addData( "connect_type", "requestReFundInApp" );
		this.addData( "app_type", _data1 );
		this.addData( "user_id", _data2 );
		this.addData( "store_id", imei );

		requestConnectStart();
	}

	@Override
	protected void didFinishResult( String _result )
	{
		if( this.getMemberGiftRefundConnectDelegate() != null )
		{
			CJSONData pJsonData = CJSONData.create( _result );
			// Success comes only from the RESULT flag; no other response field is read.
			boolean isRefundSuccess = pJsonData.isBoolean( "RESULT" );
			this.getMemberGiftRefundConnectDelegate().didFinishGiftRefundResult( isRefundSuccess );
		}
	}

	@Override
	protected void didFinishError( CHttpConnect.E_ERROR_TYPE _error )
	{
		if( this.getMemberGiftRefundConnectDelegate() != null )
		{
			this.getMemberGiftRefundConnectDelegate().didFinishGiftRefundResult( false );
		}
	}
	
	@Override
	protected String getPathURL()
	{
		return "Freechargereward";
	}	
	
	
	//////////////////////////////////////////////////////
	//////////////////////////////////////////////////////
	// Private Method
	//////////////////////////////////////////////////////
	//////////////////////////////////////////////////////
	
	///////////////////////////////
	// member Delegate
	///////////////////////////////
	private IGiftRefundConnectDelegate getMemberGiftRefundConnectDelegate()
	{
		return m_pMemberGiftRefundConnectDelegate;
	}

	private void setMemberGiftRefundConnectDelegate( IGiftRefundConnectDelegate _p )
	{
		m_pMemberGiftRefundConnectDelegate = _p;
	}

	private IGiftRefundConnectDelegate m_pMemberGiftRefundConnectDelegate;

	
}
