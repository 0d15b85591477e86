/*
 * Saves the image at url through ImageSaver and posts the outcome to the store's handler.
 */
package com.renmevio.sdk.store;

import android.os.Message;

final class FetchRunnable implements Runnable{
	private final String url;
	private NAStore.DownloadInterface owner;
	
	FetchRunnable( NAStore.DownloadInterface owner, String url ){
		this.owner = owner;
		this.url = url;
	}
	
	@Override
	public final void run() {
		int saveResult = ImageSaver.saveImage( owner.store.context, url );
		
		// 핸들로 처리결과 전달함.
		int message;
		// Only a result of 0 gives 100; -1 (cancelled) and -999 (exception) both give 200.
		if( saveResult == 0 ) message = 100;
		else message = 200;
		
		Message	msg = new Message();
		msg.what = message;
		owner.store.handler.sendMessage( msg );
	}
}
