/*
 * Runs when the download timer fires. It notifies the store, sets ImageSaver's shared cancel flag
 * so a running copy stops and deletes its file, then posts message 200 to the store's handler.
 */
package com.renmevio.sdk.store;

import android.os.Message;

import java.util.TimerTask;

final class CloseTimerTask extends TimerTask {
	private NAStore store;
	
	CloseTimerTask( NAStore store ){
		super();
		this.store = store;
	}
	
	@Override
	public final void run(){
		store.onDownloadTimeout();
		
		ImageSaver.cancelled = true;
		
		Message msg = new Message();
		msg.what = 200;
		store.handler.sendMessage( msg );
	}
}
