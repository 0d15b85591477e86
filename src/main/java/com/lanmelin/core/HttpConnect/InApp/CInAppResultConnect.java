/*
 * Sends a purchase's order data to the in_app_compare request and passes the response's diamond
 * value to a delegate as a string. create stores the context and delegate; requestInAppItem queues
 * seven fields and starts the request, and CInAppConnectManager adds connect_type. A false RESULT
 * reports error code 0 and a transport error reports 1, so the delegate can tell the two apart.
 */
package com.lanmelin.core.HttpConnect.InApp;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CInAppResultConnect extends CInAppConnectManager
{
	public static CInAppResultConnect create( Context pContext, IInAppResultConnectDelegate _delegate )
	{
		CInAppResultConnect p = new CInAppResultConnect();
		p.setContext( pContext );
		p.setInAppResultConnectDelegate( _delegate );
		return p;
	}



	public void requestInAppItem(
		String _code,
		String _userId,
		String _orderId,
		String _productId,
		String _signature,
		String _dataDiamond)
	{
		this.addData( "app_type", _code );
		this.addData( "user_id", _userId );
		// device_type is always the literal "Android"; no argument controls it.
		this.addData( "device_type", "Android" );
		this.addData( "order_id", _orderId );
		// The fourth argument is sent under receipt and the sixth under type, so argument order
		// must match these keys.
		this.addData( "receipt", _productId );
		this.addData( "signature", _signature );
		this.addData( "type", _dataDiamond );
		requestConnectStart();
	}

	@Override
	protected void didFinishResult( String _result )
	{
		if( this.getInAppResultConnectDelegate() != null )
		{
			CJSONData pJsonData = CJSONData.create( _result );
			boolean bResult = pJsonData.isBoolean( "RESULT" );
			if( bResult )
			{
				// diamond is read as a string, while the other InApp responses read their counts
				// as ints.
				String diamond = pJsonData.getString( "diamond" );
				this.getInAppResultConnectDelegate().didFinishInAppResult(
					diamond
				);
			}
			else
			{
				this.getInAppResultConnectDelegate().didFinishInAppError( 0 );
			}
		}
	}

	@Override
	protected void didFinishError( CHttpConnect.E_ERROR_TYPE _error )
	{
		if( this.getInAppResultConnectDelegate() != null )
		{
			// Code 1 marks a transport error, distinct from the 0 sent for a false RESULT.
			this.getInAppResultConnectDelegate().didFinishInAppError( 1 );
		}
	}

	@Override
	protected String getConnectType()
	{
		return "in_app_compare";
	}





	//////////////////////////////////////////////////////
	//////////////////////////////////////////////////////
	// Private Method
	//////////////////////////////////////////////////////
	//////////////////////////////////////////////////////

	///////////////////////////////
	// member Delegate
	///////////////////////////////
	private IInAppResultConnectDelegate getInAppResultConnectDelegate()
	{
		return m_pInAppResultConnectDelegate;
	}

	private void setInAppResultConnectDelegate( IInAppResultConnectDelegate _p )
	{
		m_pInAppResultConnectDelegate = _p;
	}



	private IInAppResultConnectDelegate m_pInAppResultConnectDelegate;

}
