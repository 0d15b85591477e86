/*
 * Fetches a URL on an AsyncTask and keeps the body on the request, as UTF-8 text in html or raw
 * bytes in data depending on type. The worker reports success or failure through publishProgress,
 * so the callback runs on the UI thread in onProgressUpdate rather than on the worker.
 */
package com.renmevio.sdk.store;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

final class DataRequest{
	String html;
	ByteArrayBuffer data;
	
	ContentType type;
	DataRequest.RequestCallback callback;
	
	interface RequestCallback{
		void onError();
		void onResponse( DataRequest dr );
	}
	
	final class FetchTask extends AsyncTask<String, Boolean, String>{
		private DataRequest request;
		
		FetchTask(){
			super();
			// FetchTask is an inner class created as request.new FetchTask(), so its results are
			// written to that enclosing request.
			this.request = DataRequest.this;
		}

		@Override
		protected final String doInBackground( String... params ){
			try{
				final URL url = new URL( params[0] );
				final HttpURLConnection ucon = (HttpURLConnection) url.openConnection();
				ucon.setAllowUserInteraction( false );
				ucon.connect();
				
		        final BufferedInputStream bis = new BufferedInputStream( ucon.getInputStream() );
		        
		        final int BUFFER_SIZE = 512;
		        int read;
		        byte[] data = new byte[BUFFER_SIZE];
				// The buffer starts at capacity 0 and grows with each chunk of up to 512 bytes
				// that is appended.
				ByteArrayBuffer buffer = new ByteArrayBuffer( 0 );
				
				// read
				while(( read = bis.read( data ) ) != -1 ){
					buffer.append( data, 0, read );
				}

				if(request.type == DataRequest.ContentType.HTML ){
					request.html = new String( buffer.toByteArray(), "UTF-8" );
				}else if(request.type == DataRequest.ContentType.DATA){
					request.data = buffer;
				}

				// callback
				super.publishProgress( true );
				return null;
			}catch( Exception e ){}
			
			// Any exception, from a malformed URL to a read error, ends here and reports false, so
			// the callback's onError runs.
			super.publishProgress( false );
			return null;
		}

		@Override
		protected final void onProgressUpdate( Boolean... values ){
			boolean success = values[0];
			if(success){
				if( request.callback != null ) request.callback.onResponse( request );
			} else{
				if( request.callback != null ) request.callback.onError();
			}
		}
	}
	
	enum ContentType{
		HTML, DATA;
	}
}
