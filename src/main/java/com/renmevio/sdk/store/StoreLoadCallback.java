/*
 * Handles the store's configuration response. It parses JSON, sizes and places the close button,
 * starts a separate fetch for the button image, and loads the first page into the web view with
 * the account and user values as query parameters. Any failure shows a short toast, informs the
 * close listener and finishes the store; (1) or (2) in the message tells a bad response apart from
 * a failed request.
 */
package com.renmevio.sdk.store;

import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.Toast;

import org.json.JSONObject;

final class StoreLoadCallback implements DataRequest.RequestCallback{
	private final String aidKey, aidPwd, userData;
	private final int userMoney;
	final NAStore store;
	
	StoreLoadCallback( NAStore store, String aidKey, String aidPwd, String userData, int userMoney ){
		this.store = store;
		this.aidKey = aidKey;
		this.aidPwd = aidPwd;
		this.userData = userData;
		this.userMoney = userMoney;
	}
	
	@Override
	public final void onError(){
		Toast.makeText( store.context , "(2) 서버에 접속할 수 없습니다.\n잠시 후 다시 이용해주세요.", Toast.LENGTH_SHORT ).show();
		if( store.closeListener != null ) store.closeListener.OnClose();
		store.finish();
	}

	@Override
	public final void onResponse( DataRequest dr ){
		boolean err = true;
		
		if( dr.html != null && dr.html != "" ){
			try{
				JSONObject json = new JSONObject( dr.html );
				String cmd = null, url = null;
				int cb_width = 35, cb_height = 35, cb_t_param = 7, cb_r_param = 7;
				
				// Missing or null string keys become empty strings, which later count as absent.
				cmd = json.has( "FirstPage" ) && !json.isNull( "FirstPage" ) ? json.getString( "FirstPage" ) : "";
				url = json.has( "CloseBtnImg" ) && !json.isNull( "CloseBtnImg" ) ? json.getString( "CloseBtnImg" ) : "";

				// Size and margins are in dp, with defaults of 35 and 7. A value that getInt
				// cannot convert throws and is treated as an error.
				cb_width = json.has( "CloseBtnWidth" ) ? json.getInt( "CloseBtnWidth" ) : 35;
				cb_height = json.has( "CloseBtnHeight" ) ? json.getInt( "CloseBtnHeight" ) : 35;
				cb_t_param = json.has( "CloseBtnTop" ) ? json.getInt( "CloseBtnTop" ) : 7;
				cb_r_param = json.has( "CloseBtnRight" ) ? json.getInt( "CloseBtnRight" ) : 7;
				
				// change close btn size
				RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) store.closeButton.getLayoutParams();
				// applyDimension scales dp by display density, so 35 dp on a 2.0 density screen
				// gives 70 px.
				rp.width = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, cb_width, store.getResources().getDisplayMetrics() );
				rp.height = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, cb_height, store.getResources().getDisplayMetrics() );
				rp.topMargin = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, cb_t_param, store.getResources().getDisplayMetrics() );
				rp.rightMargin = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, cb_r_param, store.getResources().getDisplayMetrics() );
				
				// load close button
				if( url != null && url != "" ) {
					// The image fetch runs on its own and reports to BitmapLoadCallback, so its
					// failure never closes the store.
					DataRequest drBmp = new DataRequest();
					drBmp.callback = new BitmapLoadCallback( this );
					drBmp.type = DataRequest.ContentType.DATA;
					drBmp.data = null;
					DataRequest.FetchTask fetchBmp = drBmp.new FetchTask();
					fetchBmp.execute( new String[]{ url } );
				}
				// Only a non-empty FirstPage clears err, so a response without one still closes
				// the store.
				if( cmd != null && !cmd.equals( "" ) ){
					err = false;
					store.webView.loadUrl( cmd + "?ver=1000" + "&aidkey=" + aidKey + "&aidpwd=" + aidPwd + "&ud=" + userData + "&ud_money=" + userMoney );
				}
			}catch( Exception e ){
				err = true;
			}
		}
		
		if( err ){
			Toast.makeText( store.context , "(1) 서버에 접속할 수 없습니다.\n잠시 후 다시 이용해주세요.", Toast.LENGTH_SHORT ).show();
			if( store.closeListener != null ) store.closeListener.OnClose();
			store.finish();
		}
	}
}
