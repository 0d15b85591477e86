/*
 * Turns fetched bytes into a bitmap for the store's close button, and ignores failed fetches.
 */
package com.renmevio.sdk.store;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class BitmapLoadCallback implements DataRequest.RequestCallback{
	private StoreLoadCallback storeCallback;
	
	BitmapLoadCallback( StoreLoadCallback paramStoreCallback ){
		this.storeCallback = paramStoreCallback;
	}
	
	@Override
	public final void onError(){
	}

	@Override
	public final void onResponse( DataRequest dr ){
		Bitmap bitmap = BitmapFactory.decodeByteArray( dr.data.toByteArray(), 0, dr.data.toByteArray().length );
		// decodeByteArray returns null for bytes it cannot decode, and then the button is left
		// unchanged.
		if( bitmap != null ) storeCallback.store.setCloseButtonImage( storeCallback.store.context, storeCallback.store.closeButton, bitmap );
	}
}
