/*
 * Closes the store on click only while its isClosable flag is set, and notifies any close listener
 * first.
 */
package com.renmevio.sdk.store;

import android.view.View;

final class CloseClickListener implements View.OnClickListener{
	private NAStore store;
	
	CloseClickListener( NAStore store ){
		this.store = store;
	}
	
	@Override
	public final void onClick( View v ){
		if( store.isClosable ){
			if( store.closeListener != null ) store.closeListener.OnClose();
			store.finish();
		}
	}
}
